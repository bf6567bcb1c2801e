/*
 * Builds the manage-interviews pager screen with four scrollable tabs, confirmed, pending,
 * canceled and completed, whose pages come from ManageInterviewsPagerAdapter on the child fragment
 * manager. A fragment-scoped InterviewsDetailViewModel is registered as the pager listener and
 * receives the header title and the flags for the secondary action and the left icon. onCreate
 * records a screen view, and onCreateView sets up the model before the base builds the view and
 * the tabs after.
 */
package com.obrano.wand.supplier.interviews.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BasePagerFragment
import com.obrano.wand.supplier.interviews.adapters.ManageInterviewsPagerAdapter
import interviews.InterviewsDetailViewModel

class ManageInterviewsFragment: BasePagerFragment() {

    override fun getScreenName(): String {
        return "Manage Interviews"
    }

    private lateinit var manageViewModel: InterviewsDetailViewModel

    private fun initViewModel() {
        // Scoped to this fragment and registered as the pager listener before super.onCreateView
        // runs.
        manageViewModel = ViewModelProviders.of(this).get(InterviewsDetailViewModel::class.java)
        setPagerListener(manageViewModel)
    }

    private fun setupView() {
        setTabMode(TabLayout.MODE_SCROLLABLE)
        // Tabs are added in this order, so index 0 in selectPage is the confirmed tab.
        addTab(getString(R.string.confirmed))
        addTab(getString(R.string.pending))
        addTab(getString(R.string.canceled))
        addTab(getString(R.string.completed))
        onPageChanged()
        manageViewModel.setHeaderTitle(getString(R.string.manage_interviews))
        manageViewModel.setShowSecondaryAction(true)
        manageViewModel.setShowLeftIcon(true)
        // Uses childFragmentManager, so the listing pages are nested under this fragment.
        setPagerAdapter(ManageInterviewsPagerAdapter(childFragmentManager))
        selectPage(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreenView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViewModel()
        // setupView runs only after the base has built its view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setupView()
        return view
    }
}
