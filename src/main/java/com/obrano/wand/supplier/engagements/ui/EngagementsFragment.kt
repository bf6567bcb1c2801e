/*
 * Hosts two engagement list tabs, workers and projects, in a pager and drives the shared header
 * with its sort action. onCreate reads whether the fragment was opened from supplier acceptance.
 * onCreateView creates a RetryViewModel and hooks its retry signal to the current page, then
 * builds the tabs, header and pager adapter and selects page 0. From onResume it listens on the
 * ObserverRegistry for download-success events, which set whether the sort action is enabled and
 * which sort icon is shown.
 */
package com.obrano.wand.supplier.engagements.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BasePagerFragment
import com.obrano.wand.supplier.engagements.adapter.EngagementListingPagerAdapter
import app.feature.toggles.RetryViewModel
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.engagements.EngagementStore

class EngagementsFragment : BasePagerFragment(), ObserverRegistry.Observer {


    private lateinit var engagementsViewModel: RetryViewModel

    /**
     * Passed to the pager adapter; stays false when no argument was given.
     */
    private var fromSupplierAcceptance: Boolean = false

    companion object {

        fun newInstance(fromSupplierAcceptance: Boolean): EngagementsFragment {
            val fragment = EngagementsFragment()
            val bundle = bundleOf("from_supplier_acceptance" to fromSupplierAcceptance)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun readFromSupplierAcceptance() {
        arguments?.let {
            fromSupplierAcceptance = it.getBoolean("from_supplier_acceptance", false)
        }
    }

    private fun setupActionBar() {
        engagementsViewModel.setHeaderRightImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort), getString(R.string.sort))
        engagementsViewModel.setHeaderTitle(getString(R.string.my_engagements))
        engagementsViewModel.setShowSecondaryAction(true)
        engagementsViewModel.setShowLeftIcon(true)
        // The header action stays disabled until a download reports engagements to sort.
        engagementsViewModel.setEnabledState(false)
    }

    private fun observeViewModel() {
        engagementsViewModel.retryRequested.observe(viewLifecycleOwner, Observer { _ ->
            if (getPagerAdapter() != null && getViewPager() != null) {
                // The cast assumes the page at the current index is a
                // BaseEngagementListingFragment; a retry then re-runs that page's onPageSelected.
                val fragment = getPagerAdapter()?.instantiateItem(getViewPager()!!, getCurrentPageIndex()) as Fragment
                (fragment as BaseEngagementListingFragment).onPageSelected()
            }
        })
    }

    private fun initViewModel() {
        engagementsViewModel = ViewModelProviders.of(this).get(RetryViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is created and observed before super.onCreateView, so setPagerListener
        // hands the base class a ready instance.
        initViewModel()
        observeViewModel()
        setPagerListener(engagementsViewModel)
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        initTabs()
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readFromSupplierAcceptance()
    }

    private fun initTabs() {
        setTabMode(TabLayout.MODE_SCROLLABLE)
        addTab(getString(R.string.workers))
        addTab(getString(R.string.projects))
        // The header is set up after both tabs are added and before the adapter exists;
        // onPageChanged is then called once for the initial page 0.
        setupActionBar()
        setupPager()
        onPageChanged()
    }

    private fun setupPager() {
        setPagerAdapter(EngagementListingPagerAdapter(requireFragmentManager(), fromSupplierAcceptance))
        selectPage(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer is registered in onResume and removed only in onDestroy, so it stays
        // registered while paused or stopped; onEvent's isAdded check covers events after detach.
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_ENGAGEMENT_LIST_DOWNLOAD_SUCCESS,this)
    }

    override fun onResume() {
        super.onResume()
        engagementsViewModel.setStatusBarColor(R.color.smoke_white)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_ENGAGEMENT_LIST_DOWNLOAD_SUCCESS,this)
    }

    override fun onEvent(type: ObserverDataType?, bundle: Bundle?) {
        if (!isAdded) return
        if (type == ObserverDataType.ON_ENGAGEMENT_LIST_DOWNLOAD_SUCCESS) {
            // A missing bundle leaves the enabled state as it was; a bundle without filter_status
            // reads false and disables the action.
            if (bundle != null) {
                if (bundle.getBoolean("filter_status")) {
                    engagementsViewModel.setEnabledState(true)
                } else {
                    engagementsViewModel.setEnabledState(false)
                }
            }
            // Only the first tab, index 0, can show the selected sort icon, and only while the
            // store has a status filter; the other tab always shows the plain icon.
            if (getCurrentPageIndex() == 0) {
                if (EngagementStore.getInstance().hasStatusFilter()) {
                    engagementsViewModel.setHeaderRightImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_selected), getString(R.string.sort))
                } else {
                    engagementsViewModel.setHeaderRightImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort), getString(R.string.sort))
                }
            } else {
                engagementsViewModel.setHeaderRightImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort), getString(R.string.sort))
            }

        }
    }
}
