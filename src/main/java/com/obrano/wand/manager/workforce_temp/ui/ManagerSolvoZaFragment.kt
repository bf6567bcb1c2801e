/*
 * Hosts a two-tab screen for one project position: a tab of filled workers and a tab of workers
 * pending onboarding, each labelled with its count. Launch arguments are packed by newInstance and
 * read back in onCreate. onCreateView inflates the content layout and binds its views and header
 * text, and only then can onViewCreated build the tabs and pager, because those lateinit views are
 * assigned during binding. The TabLayout and ViewPager are linked in both directions, and the
 * screen opens on the pending tab when nothing is filled.
 */
package com.obrano.wand.manager.workforce_temp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.labels.LocalizedLabels
import app.workforce.list.WorkforceRepository
import com.google.android.material.tabs.TabLayout
import com.obrano.wand.R
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.common.ui.views.ManagerCustomTabLayout
import com.obrano.wand.manager.workforce_temp.ui.adapter.SolvoZaViewPagerAdapter

class ManagerSolvoZaFragment : ManagerBaseFragment() {

    /**
     * These fields are filled from the arguments bundle in onCreate; a missing key leaves the
     * Bundle default (0 for numbers, null for the title).
     */
    private var projectId: Long = 0
    private var positionId: Long = 0
    private var projectTitle: String? = null
    private var filledCount: Int = 0
    private var pendingCount: Int = 0
    private lateinit var jobTitle: TextView
    private lateinit var projectTitleTextView: TextView
    private lateinit var projectIdTextView: TextView
    private lateinit var solvozaTab: ManagerCustomTabLayout
    private lateinit var viewPager: ViewPager

    companion object {
        /**
         * The keys written here must match the ones onCreate reads, or those values silently fall
         * back to their defaults.
         */
        fun newInstance(projectId: Long, projectTitle: String, positionId: Long, filledCount: Int, pendingCount: Int) =
            ManagerSolvoZaFragment().apply {
                arguments = bundleOf(
                    "com.obrano.wand.workforce.project_id" to projectId,
                    "com.obrano.wand.workforce.project_title" to projectTitle,
                    "com.obrano.wand.workforce.position_id" to positionId,
                    "com.obrano.wand.workforce.project_workers_filled_count" to filledCount,
                    "com.obrano.wand.workforce.project_workers_pending_count" to pendingCount
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            projectId = it.getLong("com.obrano.wand.workforce.project_id")
            projectTitle = it.getString("com.obrano.wand.workforce.project_title")
            positionId = it.getLong("com.obrano.wand.workforce.position_id")
            filledCount = it.getInt("com.obrano.wand.workforce.project_workers_filled_count")
            pendingCount = it.getInt("com.obrano.wand.workforce.project_workers_pending_count")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base fragment's view is what gets returned; the inflated layout is handed to
        // createContentView rather than returned directly.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val solvoZaLayoutContainer: View =
            inflater.inflate(R.layout.manager_project_workers_fragment, container, false)
        createContentView(solvoZaLayoutContainer)
        headerView?.setTitle(LocalizedLabels.getSolvoZa(requireContext()))
        // Assigns the lateinit tab and pager views, so it must run before onViewCreated calls
        // setupTabsAndPager, or an uninitialized-property exception is thrown.
        bindContainer(solvoZaLayoutContainer)
        return view
    }

    //region Initialization and View Setup methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabsAndPager()
    }

    private fun setupTabsAndPager() {
        // The counts passed in at creation become part of the tab labels; they are not refreshed
        // while this screen is open.
        val filledTabTitle = LocalizedLabels.getFilledCount(requireContext(),filledCount)
        val pendingTabTitle = LocalizedLabels.getPendingOnboardingCount(requireContext(),pendingCount)

        solvozaTab.addTab(solvozaTab.newTab().setText(filledTabTitle))
        solvozaTab.addTab(solvozaTab.newTab().setText(pendingTabTitle))

        // The adapter is told the page count from tabCount, which is 2 here, so the tabs must be
        // added before this line.
        val pagerAdapter = SolvoZaViewPagerAdapter(
                childFragmentManager, solvozaTab.tabCount,projectId,positionId
        )

        viewPager.adapter = pagerAdapter

        // Pager swipes select the matching tab; this is attached before the initial page is set so
        // the tab strip follows that first selection too.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(solvozaTab))

        // For example, filledCount 0 opens index 1, the pending tab; any non-zero count opens
        // index 0, the filled tab.
        viewPager.currentItem = if (filledCount == 0) 1 else 0

        solvozaTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) { }

            override fun onTabReselected(tab: TabLayout.Tab?) { }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A tab tap moves the pager to the same index, which completes the two-way link
                // with the page-change listener above.
                viewPager.currentItem = solvozaTab.selectedTabPosition
            }
        })
    }
    //endregion

    //region Control Binding methods
    private fun bindContainer(step4Container: View) {
        // These ids must exist in manager_project_workers_fragment, the layout inflated in
        // onCreateView.
        projectTitleTextView = step4Container.findViewById(R.id.title)
        projectIdTextView = step4Container.findViewById(R.id.req_number)
        jobTitle = step4Container.findViewById(R.id.job_title)
        solvozaTab = step4Container.findViewById(R.id.project_workers_tabs)
        viewPager = step4Container.findViewById(R.id.project_workers_viewpager)

        //Prefilling the project details info
        projectTitleTextView.text = projectTitle
        // The eng_id string resource is used as a format pattern with the project id as its text
        // argument.
        projectIdTextView.text = String.format(getString(R.string.eng_id), projectId.toString())
        // The job title is looked up by positionId in the shared repository instance; it is not
        // passed in through the arguments.
        jobTitle.text =  WorkforceRepository.getInstance()?.getPositionName(positionId).toString()
    }
    //endregion

}
