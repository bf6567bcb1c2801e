/*
 * Shows one candidate per page in a swipeable pager, picking the candidate source from the section
 * argument: section 0 reads the shared CandidateSession's all-candidates map, section 3 its
 * interview map, section 1 the candidates of one request and section 2 those of one supplier.
 * reloadCandidates either builds pages from what the session already holds or, when nothing is
 * cached or a local broadcast has marked the data stale, calls a session listing method whose
 * callback builds the pages. The loading and stale flags are shared by every load path and cleared
 * on success or failure. onPageSelected keeps position so each rebuild returns to the page the
 * user was on.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.candidate.requests.CandidateSession;
import app.labels.LocalizedLabels;
import app.labels.ErrorMessages.ResultCallback2;
import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateListingResponse;
import com.obrano.wand.manager.belvalia.candidates.ui.adapters.CandidateRequestDetailPagerAdapter;
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse;
import com.obrano.wand.common.dto.LinkedMultiValueMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CandidateRequestDetailPagerFragment extends ManagerBaseFragment
		implements CandidateRequestDetailFragment.CandidateRequestDetailListener, ViewPager.OnPageChangeListener {
	/**
	 * Index of the page to show; read from arguments, updated by onPageSelected and applied after
	 * every adapter rebuild.
	 */
	private int position;
	/**
	 * Selects the data source: 0 all candidates, 1 one request's candidates, 2 one supplier's
	 * candidates, 3 interview candidates; any other value makes reloadCandidates only show
	 * progress.
	 */
	private int section;
	/**
	 * Read from arguments only for sections 1 and 2; otherwise it stays 0.
	 */
	private long requestId;
	private boolean fromPostings;

	// For supplier's candidate
	private PostingSupplierListResponse.SupplierItem supplier;

	/**
	 * True while a listing request is in flight; each load method returns early while it is set,
	 * and it is cleared on success, in resetAndShowError, or by reloadCandidates before a stale
	 * reload of all candidates.
	 */
	private boolean loading;
	private ViewPager pager;

	/**
	 * Replaced on most rebuilds; onRightClick reads it to reach the current page.
	 */
	private CandidateRequestDetailPagerAdapter adapter;

	// Set by a candidate broadcast; the candidates must be loaded again
	private boolean stale;


	/**
	 * One receiver serves all three actions and only flags the data; the next reloadCandidates
	 * call does the actual reload.
	 */
	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			stale = true;
		}
	};

	/**
	 * Called from onCreate; when the activity is missing or finishing, no receiver is registered
	 * and stale is never set by broadcasts.
	 */
	private void registerReceivers() {
		if(getActivity() != null && !getActivity().isFinishing()) {
			LocalBroadcastManager.getInstance(getActivity())
					.registerReceiver(refreshReceiver, new IntentFilter(".manager.belvalia.candidates.Assigned"));

			LocalBroadcastManager.getInstance(getActivity())
					.registerReceiver(refreshReceiver, new IntentFilter(".manager.belvalia.candidates.InterviewRequested"));

			LocalBroadcastManager.getInstance(getActivity())
					.registerReceiver(refreshReceiver, new IntentFilter(".manager.belvalia.candidates.Rejected"));
		}
	}

	private void unregisterReceivers() {
		if(getActivity() != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
		}
	}

	/**
	 * Binds pager from the inflated content view and sets the header. Section 2 gets the interview
	 * title and its own screen name; every other section gets the new-candidates title.
	 */
	private void bindContainer(View view) {
		pager = view.findViewById(R.id.pager);
		pager.addOnPageChangeListener(this);

		if(section == 2) {
			headerView.setTitle(LocalizedLabels.INSTANCE.getInterviewCandidatesTitle(headerView.getContext()));
			logScreen("Supplier List Candidates Page");
		} else {
			headerView.setTitle(LocalizedLabels.INSTANCE.getNewCandidatesLabel(headerView.getContext()));
			logScreen("New Candidates Page");
		}

		headerView.showRightView();
		headerView.setRightImage(R.drawable.mail_approve_all);
	}

	/**
	 * Used for sections 0 and 3. The first call builds the adapter from getCandidatesForSection;
	 * later calls do not call getCandidatesForSection again and only notify the existing adapter.
	 */
	private void displayCandidatePages() {
		if(pager.getAdapter() == null) {
			adapter = new CandidateRequestDetailPagerAdapter(
					getChildFragmentManager(), getCandidatesForSection(), section, fromPostings);
			pager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		pager.setCurrentItem(position);
	}


	/**
	 * Entry point from onActivityCreated and callable from outside: shows progress, then per
	 * section uses cached session data unless stale is set. Sections 1 and 2 also reload when
	 * their session entry is null or empty.
	 */
	public void reloadCandidates() {
		CandidateSession session = CandidateSession.getInstance();

		showProgress();

		switch(section) {
			case 0:
				if(!stale) {
					displayCandidatePages();
				} else {
					// Clears loading so the guard in loadAllCandidates cannot stop this reload
					// while an earlier request is still marked in flight.
					loading = false;
					loadAllCandidates();
				}
				break;
			case 1:
				if(session.requestCandidates.get(requestId) != null &&
						!session.requestCandidates.get(requestId).isEmpty() &&
						!stale) {
					displayRequestPages();
				} else {
					loadRequestCandidates();
				}
				break;
			case 2:
				// Supplier's candidates
				if(session.supplierCandidates.get(supplier.supplierId) != null &&
						!session.supplierCandidates.get(supplier.supplierId).isEmpty() &&
						!stale) {
					displaySupplierPages();
				} else {
					loadSupplierCandidates();
				}
				break;
			case 3:
				if(!stale) {
					displayCandidatePages();
				} else {
					loading = false;
					loadAllCandidates();
				}
				break;
		}
	}

	/**
	 * Builds one page per inner list stored under requestId: each page is that list's first
	 * candidate, with experienceYears overwritten by the list's size. For example, lists of sizes
	 * 3 and 1 give two pages with values 3 and 1; an empty inner list adds no page. Unlike
	 * displayCandidatePages, it always makes a new adapter.
	 */
	private void displayRequestPages() {
		CandidateSession session = CandidateSession.getInstance();

		List<CandidateItem> candidateItems = new ArrayList<>();
		if(!session.requestCandidates.isEmpty()) {
			Collection<List<CandidateItem>> items = session.requestCandidates.get(requestId);
			if(!items.isEmpty()) {
				for(List<CandidateItem> item : items) {
					for(CandidateItem candidate : item) {
						candidate.experienceYears = item.size();
						candidateItems.add(candidate);
						break;
					}
				}
			}
		}

		adapter = new CandidateRequestDetailPagerAdapter(
				getChildFragmentManager(), candidateItems, section, fromPostings);
		pager.setAdapter(adapter);

		pager.setCurrentItem(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Same page building as displayRequestPages, but from the supplier map keyed by
	 * supplier.supplierId.
	 */
	private void displaySupplierPages() {
		CandidateSession session = CandidateSession.getInstance();

		List<CandidateItem> candidateItems = new ArrayList<>();
		if(!session.supplierCandidates.isEmpty()) {
			Collection<List<CandidateItem>> items = session.supplierCandidates.get(supplier.supplierId);
			if(!items.isEmpty()) {
				for(List<CandidateItem> item : items) {
					for(CandidateItem candidate : item) {
						candidate.experienceYears = item.size();
						candidateItems.add(candidate);
						break;
					}
				}
			}
		}

		adapter = new CandidateRequestDetailPagerAdapter(
				getChildFragmentManager(), candidateItems, section, fromPostings);
		pager.setAdapter(adapter);

		pager.setCurrentItem(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Guard: a load already running or an inactive view shows the empty view instead of starting a
	 * request.
	 */
	private void loadRequestCandidates() {
		final CandidateSession session = CandidateSession.getInstance();

		if(!isViewActive() || loading) {
			showEmptyView(LocalizedLabels.INSTANCE.getNoCandidatesText(getActivity()), R.drawable.ic_warning_no_expenses);
			return;
		}

		loading = true;

		// On success the pages are built from session.requestCandidates, not from the response
		// list, which here only decides between showing pages and the empty view.
		session.getPostingCandidateListing(String.valueOf(requestId), true, new ResultCallback2<CandidateListingResponse>() {
					@Override
					public void onError(Error error) {
						showError(error);
						resetAndShowError();
					}

					@Override
					public void onSuccess(CandidateListingResponse response) {
						List<? extends CandidateItem> candidates = response.data.candidates;

						if(candidates != null && !candidates.isEmpty()) {
							loading = false;
							stale = false;
							displayRequestPages();
						} else {
							resetAndShowError();
						}
					}
				});
	}
	
	private void loadSupplierCandidates() {
		final CandidateSession session = CandidateSession.getInstance();

		if(!isViewActive() || loading) {
			showEmptyView(LocalizedLabels.INSTANCE.getNoCandidatesText(getActivity()), R.drawable.ic_warning_no_expenses);
			return;
		}

		loading = true;

		// Sends both supplier and request ids; on success the page builder is chosen by section,
		// so section 3 is shown through displayCandidatePages instead of the supplier map.
		session.getSupplierCandidateListing(String.valueOf(supplier.supplierId),
				String.valueOf(requestId), true,
				new ResultCallback2<CandidateListingResponse>() {
					@Override
					public void onError(Error error) {
						showError(error);
						resetAndShowError();
					}

					@Override
					public void onSuccess(CandidateListingResponse response) {
						List<? extends CandidateItem> candidates = response.data.candidates;

						if(candidates != null && !candidates.isEmpty()) {
							loading = false;
							stale = false;

							if(section == 3) {
								displayCandidatePages();
							} else {
								displaySupplierPages();
							}
						} else {
							resetAndShowError();
						}
					}
				});
	}

	/**
	 * Two steps: the listing call, then session.fetchCandidates, whose callback rebuilds the
	 * adapter from getCandidatesForSection rather than from either response. loading stays set
	 * until that second callback runs or an error arrives.
	 */
	private void loadAllCandidates() {
		final CandidateSession session = CandidateSession.getInstance();

		if(!isViewActive() || loading) {
			showEmptyView(LocalizedLabels.INSTANCE.getNoCandidatesText(getActivity()), R.drawable.ic_warning_no_expenses);
			return;
		}

		loading = true;

		session.getCandidateListing(true,
				new ResultCallback2<CandidateListingResponse>() {
					@Override
					public void onError(Error error) {
						showError(error);
						resetAndShowError();
					}

					@Override
					public void onSuccess(CandidateListingResponse response) {
						List<? extends CandidateItem> candidates = response.data.candidates;

						// The pages are shown only once the session has fetched the candidates
						if(candidates != null && !candidates.isEmpty()) {
							session.fetchCandidates(new CandidateSession.CandidateLoadCallback() {
								@Override
								public void onCandidatesLoaded(List<? extends CandidateItem> candidateItems) {
									loading = false;
									stale = false;
									adapter = new CandidateRequestDetailPagerAdapter(
											getChildFragmentManager(), getCandidatesForSection(), section, fromPostings);

									pager.setAdapter(adapter);
									pager.setCurrentItem(position);
									adapter.notifyDataSetChanged();
								}
							});
						} else {
							resetAndShowError();
						}
					}
				});

	}

	/**
	 * Shared failure path for every load: clearing both flags lets the next reloadCandidates start
	 * a new request, or use cached data for sections 0 and 3 until another broadcast arrives.
	 */
	private void resetAndShowError() {
		loading = false;
		stale = false;
		showEmptyView(LocalizedLabels.INSTANCE.getNoCandidatesText(getActivity()), R.drawable.ic_warning_no_expenses);
		hideProgress();
	}

	/**
	 * Section 3 reads interview candidates; every other section, including 0, reads all
	 * candidates.
	 */
	private List<CandidateItem> getCandidatesForSection() {
		List<CandidateItem> result;

		if(section == 3) {
			result = resolveCandidates(CandidateSession.getInstance().interviewCandidates);
		} else {
			result = resolveCandidates(CandidateSession.getInstance().allCandidates);
		}

		return result;
	}

	// Takes the first candidate of each job request and stores the request's candidate count on it
	private List<CandidateItem> resolveCandidates(LinkedMultiValueMap<Long, CandidateItem> candidates) {
		List<CandidateItem> candidateItems = new ArrayList<>();
		// The labeled continue leaves the inner loop after its first item, so keys 7 → [a, b, c]
		// and 9 → [d] give [a, d] with experienceYears 3 and 1, in keySet order.
		paramCandidate:
		for(Long jobRequestId : candidates.keySet()) {
			Collection<CandidateItem> items = candidates.get(jobRequestId);
			for(CandidateItem item : items) {
				item.experienceYears = items.size();
				candidateItems.add(item);
				continue paramCandidate;
			}
		}

		return candidateItems;
	}

	public PostingSupplierListResponse.SupplierItem getSupplier() {
		return supplier;
	}

	/**
	 * The arguments carry no request id or supplier, which sections 1 and 2 read.
	 */
	public static CandidateRequestDetailPagerFragment newInstance(int position, int section) {
		CandidateRequestDetailPagerFragment fragment = new CandidateRequestDetailPagerFragment();

		Bundle args = new Bundle();
		args.putInt("com.obrano.wand.REQUEST_POSITION", position);
		args.putInt("section", section);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * supplier must be non-null for section 2, since reloadCandidates reads supplier.supplierId
	 * there.
	 */
	public static CandidateRequestDetailPagerFragment newSupplierInstance(int position, int section, long requestId, PostingSupplierListResponse.SupplierItem supplier) {
		CandidateRequestDetailPagerFragment fragment = new CandidateRequestDetailPagerFragment();

		Bundle args = new Bundle();
		args.putInt("com.obrano.wand.REQUEST_POSITION", position);
		args.putInt("section", section);
		args.putLong("request_id", requestId);
		args.putParcelable("supplier", supplier);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * onCreate reads request_id only for sections 1 and 2, so with another section the id is
	 * ignored; from_postings is read for every section and passed to each adapter.
	 */
	public static CandidateRequestDetailPagerFragment newPostingInstance(int position, int section, long requestId, boolean fromPostings) {
		CandidateRequestDetailPagerFragment fragment = new CandidateRequestDetailPagerFragment();

		Bundle args = new Bundle();
		args.putInt("com.obrano.wand.REQUEST_POSITION", position);
		args.putInt("section", section);
		args.putLong("request_id", requestId);
		args.putBoolean("from_postings", fromPostings);
		fragment.setArguments(args);

		return fragment;
	}

	public void showLoadingIndicator() {
		showProgress(true, true);
	}

	public boolean isStale() {
		return stale;
	}

	/**
	 * Hides progress only when no listing request is in flight; it does not start a load.
	 */
	public void reloadIfIdle() {
		if(!loading) {
			hideProgress();
		}
	}

	public void hideLoadingIndicator() {
		hideProgress();
	}

	/**
	 * Loads only after the view exists, because every display path uses pager.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		reloadCandidates();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing arguments leave section and position at 0.
		Bundle args = getArguments();
		if(args != null) {
			fromPostings = args.getBoolean("from_postings");
			position = args.getInt("com.obrano.wand.REQUEST_POSITION");
			section = args.getInt("section");

			switch(section) {
				case 1:
					requestId = args.getLong("request_id");
					break;
				case 2:
					requestId = args.getLong("request_id");
					supplier = args.getParcelable("supplier");
					break;
			}
		}

		registerReceivers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view is returned, while the inflated content is handed to createContentView
		// before bindContainer looks up pager in it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.mgr_candidate_request_detail_fragment, container, false);
		createContentView(contentView);
		bindContainer(contentView);

		return view;
	}

	@Override
	public void onDetach() {
		unregisterReceivers();
		super.onDetach();
	}

	@Override
	protected void onBackButton(View v) {
		if(getActivity() != null)
			getActivity().onBackPressed();
	}

	/**
	 * Asks the adapter for the page at the current index and casts it, so every page the adapter
	 * makes must be a CandidateRequestDetailFragment; nothing happens before the first adapter is
	 * built.
	 */
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		if(adapter != null) {
			CandidateRequestDetailFragment fragment = (CandidateRequestDetailFragment)
					adapter.instantiateItem(pager, pager.getCurrentItem());
			fragment.showFilterDialog(v);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Kept so adapter rebuilds after a reload reopen the same page.
	 */
	@Override
	public void onPageSelected(int position) {
		this.position = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
