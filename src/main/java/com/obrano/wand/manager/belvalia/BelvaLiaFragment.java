/*
 * Shows a two-tab pager of candidate and quote listings under a header whose right button opens
 * the current listing's filter. setupTabs, run from onCreateView, adds both tabs and wires a
 * listener that moves the pager and mirrors the current listing's selection state onto the header
 * button. It then installs the pager adapter and sets up the header. selectedTab holds the last
 * chosen tab and is shared by that listener, onSelectionChanged and the package-level
 * setSelectedTab.
 */
package com.obrano.wand.manager.belvalia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBasePagerFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateListingFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesListingFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.BelvaLiaAdapter;

import app.labels.LocalizedLabels;

/**
 * Shows list of New Talent by tabs.
 */
public class BelvaLiaFragment extends ManagerBasePagerFragment  implements  CandidateListingFragment
		.ListingHost, BelvaLiaListingBaseFragment.SelectionListener {

	/**
	 * Tab index used to filter selection callbacks; 0 is the candidates tab and 1 the quotes tab,
	 * in the order the tabs are added.
	 */
	private int selectedTab;
	/**
	 * Reported to listings through isListingVisible and changed by setListingEnabled; this class
	 * only stores it.
	 */
	private boolean filterEnabled;

	@Override
	public boolean isListingVisible() {
		return filterEnabled;
	}

	@Override
	public void setListingEnabled(boolean enabled) {
		this.filterEnabled = enabled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs again when the fragment is recreated, so both fields go back to these
		// defaults each time.
		selectedTab = 0;
		filterEnabled = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Runs on every view creation, after the base view has been built.
		setupTabs();
		return v;
	}

	@Override
	protected void onBackButton(View v) {
		getActivity().onBackPressed();
	}

	/**
	 * Sets up the tabs
	 */
	private void setupTabs() {
		addTab(LocalizedLabels.interviewCandidates(getActivity()));
		addTab(LocalizedLabels.quotesTab(getActivity()));

		addTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				// The page is switched before the lookup, so the listing found below belongs to
				// the tab just selected.
				setCurrentPage(tab.getPosition());
				BelvaLiaListingBaseFragment currentFragment =
						getCurrentListingFragment(BelvaLiaFragment.this);

				if(currentFragment != null) {
					// The header button is enabled only while the newly shown listing reports an
					// active selection.
					headerView.setRightViewEnabled(currentFragment.isSelectionEnabled());
				}

				// Only positions 0 and 1 are recorded; any other position leaves selectedTab
				// unchanged.
				switch (tab.getPosition()){
					case 0:
						selectedTab = 0;
						break;

					case 1:
						selectedTab = 1;
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// no-op
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// no-op
			}
		});
		// The child fragment manager makes the pages children of this fragment.
		BelvaLiaAdapter pagerAdapter = new BelvaLiaAdapter(getChildFragmentManager());


		setPagerAdapter(pagerAdapter);
		addPageChangeListener();

		// setup header
		headerView.setTitle(LocalizedLabels.belvaLia(getActivity()), true);
		headerView.setRightImage(R.drawable.manager_sort_btn_selector);
		headerView.showRightView();

	}




	/**
	 * Header Right View Click
	 */
	@Override
	public void onRightClick(View v) {

		FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) getPagerAdapter();
		if(adapter == null) {
			return;
		}

		// On a FragmentStatePagerAdapter, instantiateItem returns the page already created for
		// this index when one exists.
		Fragment fragment =  (Fragment) adapter.instantiateItem(getViewPager(), getCurrentPageIndex());

		// Each listing type has its own filter method, and a page of any other type makes the
		// click do nothing.
		if(fragment instanceof CandidateListingFragment){
			((CandidateListingFragment)fragment).onFilterButtonClick(headerView);
		}

		if(fragment instanceof QuotesListingFragment){
			((QuotesListingFragment)fragment).onFilterClicked(headerView);
		}
	}

	@Override
	public void refreshListing() {

		// Switches to the second tab, the quotes listing.
		selectTab(1);
	}

	@Override
	public void onSelectionChanged(int idx, boolean selection) {

		// Changes from a listing that is not on the selected tab are ignored; for example, idx 1
		// while selectedTab is 0 leaves the header button unchanged.
		if(idx == selectedTab) {
			headerView.setRightViewEnabled(selection);
		}
	}


	/**
	 * Sets the field directly, without moving the pager or the tab strip.
	 */
	static void setSelectedTab(BelvaLiaFragment fragment, int pos) {
		fragment.selectedTab = pos;
	}

	/**
	 * Static entry point used by the anonymous tab listener in setupTabs.
	 */
	static BelvaLiaListingBaseFragment getCurrentListingFragment(BelvaLiaFragment fragment) {
		return fragment.findCurrentListingFragment();
	}

	private BelvaLiaListingBaseFragment findCurrentListingFragment() {


		FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) getPagerAdapter();
		// Requires a pager adapter to be set, and every page must be a
		// BelvaLiaListingBaseFragment.
		return (BelvaLiaListingBaseFragment) pagerAdapter.instantiateItem(getViewPager(), getCurrentPageIndex());
	}
}
