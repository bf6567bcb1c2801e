/*
 * Shows the suppliers for one requisition, identified by the reqId, reqType and reqTitle packed
 * into the fragment arguments by newInstance. Views and the header are built in onCreateView, and
 * onActivityCreated then either binds the cached response or fetches a fresh one from
 * PostingRepository. reqType picks the layout and the click behaviour: values 1–4 use a plain
 * title header and report supplier picks, 5 uses a quote header and reports supplier quotes, and
 * any other value gets neither header nor click action. Local broadcasts about assignments and
 * rejections clear the cached response so the list is fetched again.
 */
package com.obrano.wand.manager.posting.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse;
import com.obrano.wand.manager.posting.ui.views.PostingSupplierListQuoteHeaderView;
import com.obrano.wand.manager.posting.ui.views.PostingSupplierQuoteListCell;
import com.obrano.wand.manager.posting.ui.views.TitleHeaderView;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.posting.PostingRepository;
import app.posting.supplier.SupplierListAdapter;

public class PostingSupplierListFragment extends ManagerBaseFragment
		implements AdapterView.OnItemClickListener, PostingSupplierQuoteListCell.SupplierCellListener {
	
	/**
	 * The three values go into the arguments Bundle rather than fields, so they are still there
	 * when the system recreates the fragment and onCreate reads them back under the same keys.
	 */
	public static PostingSupplierListFragment newInstance(long reqId, String reqTitle, int reqType) {
		final PostingSupplierListFragment inst = new PostingSupplierListFragment();
		
		final Bundle args = new Bundle();
		args.putLong("reqId", reqId);
		args.putInt("reqType", reqType);
		args.putString("reqTitle", reqTitle);
		inst.setArguments(args);
		
		return inst;
	}
	
	private long reqId;
	private int reqType;
	private String reqTitle;
	
	private ViewGroup rootContainer;
	private TextView suppliersTitleView;
	private TitleHeaderView titleHeaderView;
	private PostingSupplierListQuoteHeaderView quoteHeaderView;
	private ListView supplierListView;
	
	/**
	 * Shared by all three registrations in registerReceivers. Clearing response makes the next
	 * onActivityCreated call loadSuppliers instead of rebinding stale data.
	 */
	private final BroadcastReceiver assignmentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			response = null;
		}
	};
	
	/**
	 * Set in onAttach and cleared in onDetach; click handlers call it without a null check, so
	 * they assume the fragment is attached.
	 */
	private SupplierCallbacks callbacks;
	/**
	 * Last successful fetch result. null means "not loaded or invalidated", which is the test
	 * onActivityCreated uses to choose between fetching and binding.
	 */
	private PostingSupplierListResponse response;
	
	/**
	 * Must run after the layout is inflated and before onActivityCreated, because addHeader
	 * creates the header view that updateHeader later fills. rootContainer is assigned first since
	 * addHeader inserts into it.
	 */
	private void setupViews(View view, LayoutInflater inflater) {
		rootContainer = view.findViewById(R.id.root_container);
		supplierListView = view.findViewById(R.id.supplier_list_view);
		suppliersTitleView = view.findViewById(R.id.suppliers_title);
		supplierListView.setOnItemClickListener(this);
		
		addHeader(inflater);
		
		suppliersTitleView.setText(LocalizedLabels.instance.getSuppliersHeader(getContext()));
		headerView.setTitle(LocalizedLabels.instance.getSupplierListTitle(getContext()));
		
		headerView.showLeftView();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ManagerBaseActivity whose createPagerAdapter(2) result implements
		// SupplierCallbacks; any other host throws ClassCastException here.
		callbacks = (SupplierCallbacks) ((ManagerBaseActivity) activity).createPagerAdapter(2);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Bundle args = getArguments();
		// Assumes newInstance created the fragment. Without arguments, args is null and this line
		// throws.
		reqId = args.getLong("reqId");
		reqType = args.getInt("reqType");
		reqTitle = args.getString("reqTitle");
		
		// Runs after onAttach, so getActivity() is non-null for the LocalBroadcastManager lookup.
		registerReceivers();
		
		setScreenName("Supplier Listing Page");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		View suppliersView = inflater.inflate(R.layout.mgr_posting_supplier_list_fragment, container, false);
		// suppliersView is not attached here (attachToRoot false) but handed to createContentView
		// of the base class; the method still returns the base class's root.
		createContentView(suppliersView);

		setupViews(suppliersView, inflater);
		
		return root;
	}
	
	@Override
	public void onDetach() {
		callbacks = null;
		// One unregisterReceiver call removes the receiver from every filter it was registered
		// with, so the three registrations need no separate calls.
		unregisterReceivers();
		super.onDetach();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item is cast to SupplierItem; a null item, for example from an empty slot,
		// ends the click with no callback.
		PostingSupplierListResponse.SupplierItem supplierItem =
				(PostingSupplierListResponse.SupplierItem) parent.getAdapter().getItem(position);
		if (supplierItem == null) {
			return;
		}

		// reqType 1–4 report the requisition and the whole item; 5 reports the supplier and
		// currency ids instead; other values ignore the click.
		switch (reqType) {
			case 1:
			case 2:
			case 3:
			case 4:
				callbacks.onSupplierSelected(reqId, supplierItem);
				break;
			
			case 5:
				callbacks.onSupplierQuoteSelected(supplierItem.supplierId, supplierItem.currencyId);
				break;
		}
	}
	
	@Override
	public void onSupplierItemSelected(PostingSupplierListResponse.SupplierItem supplierItem) {
		// Cell-level selection always reports through onSupplierSelected, whatever reqType is.
		trackEvent("Supplier Listing Page", "Supplier List Candidates Item Tapped", null);
		callbacks.onSupplierSelected(reqId, supplierItem);
	}
	
	@Override
	public void onQuoteClicked(long quoteId) {
		// A tapped quote is passed to onQuoteRejected together with the current reqId.
		callbacks.onQuoteRejected(reqId, quoteId);
	}
	
	private void registerReceivers() {
		// one receiver for all three actions; each of them drops the cached response
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(assignmentReceiver,
				new IntentFilter(".manager.belvalia.quotes.assignedOrRejected"));
		
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(assignmentReceiver,
				new IntentFilter(".manager.belvalia.candidates.Assigned"));
		
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(assignmentReceiver,
				new IntentFilter(".manager.belvalia.candidates.Rejected"));
	}
	
	private void unregisterReceivers() {
		// Uses getActivity(), so this must run while the fragment is still attached; onDetach
		// calls it before super.onDetach().
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(assignmentReceiver);
	}

	private void bindSupplierList() {
		// An empty list shows the no-content message and skips the header update and adapter; only
		// a non-empty or null list reaches the adapter below.
		if(response.data.supplierList != null && response.data.supplierList.isEmpty()){
			showEmptyView(LocalizedLabels.instance.getNoContentMessage(getContext()));
			return;
		}
		// Called again here because for reqType 5 the quote header can now use response.data
		// instead of only reqId and reqTitle.
		updateHeader();
		SupplierListAdapter adapter =
				new SupplierListAdapter(getActivity(), this, reqType, response.data.supplierList);
		supplierListView.setAdapter(adapter);
	}
	
	private void loadSuppliers() {
		// When isNetworkAvailable() is false, no request is made and the no-content message is shown instead.
		if(!isNetworkAvailable()){
			showEmptyView(LocalizedLabels.instance.getNoContentMessage(getContext()));
			return;
		}
		// The progress indicator is hidden in onSuccess after binding.
		showProgress();
		PostingRepository.getOrCreateInstance().fetchSupplierList(getActivity().getApplication(), PostingSupplierListFragment.class.getName(), reqId,
				new ErrorMessages.ResultCallback2<PostingSupplierListResponse>() {
					@Override
					public void onError(com.obrano.wand.common.dto.Error error) {
						showEmptyView(LocalizedLabels.instance.getNoContentMessage(getContext()));
						showError(error);
					}

					@Override
					public void onSuccess(PostingSupplierListResponse postingSupplierListResponse) {
						// Cached before binding so bindSupplierList and updateHeader read the new
						// data.
						response = postingSupplierListResponse;
						bindSupplierList();
						hideProgress();
					}
				});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fills the header from reqId and reqTitle before any data arrives; for reqType 5 with no
		// cached response this uses the two-argument quote header model.
		updateHeader();
		if (response == null) {
			loadSuppliers();
		} else {
			bindSupplierList();
		}
	}
	
	private void updateHeader() {
		// Must follow addHeader for the same reqType, since each branch uses the header view that
		// addHeader created for that branch.
		switch (reqType) {
			case 1:
			case 2:
			case 3:
			case 4:
				titleHeaderView.setModel(reqId, reqTitle, 0);
				break;
			
			case 5:
				// Uses the fetched data when present; before the first successful fetch, or after
				// a broadcast has cleared it, only reqId and reqTitle are shown.
				if (response != null) {
					quoteHeaderView.setModel(response.data, reqId, reqTitle);
				} else {
					quoteHeaderView.setModel(reqId, reqTitle);
				}
				break;
		}
	}
	
	private void addHeader(LayoutInflater inflater) {
		// Picks the header layout by reqType and inserts it at index 0 of rootContainer so it sits
		// above the list.
		switch (reqType) {
			case 1:
			case 2:
			case 3:
			case 4:
				trackEvent("Supplier Listing Page", "Supplier List Candidates Item Tapped",null);
				titleHeaderView = (TitleHeaderView) inflater.inflate(R.layout.title_header, rootContainer, false);
				rootContainer.addView(titleHeaderView, 0);

				// The suppliers title and its separator are only made visible for reqType 1–4; the
				// quote header branch leaves their visibility as the layout defines it.
				rootContainer.findViewById(R.id.suppliers_title).setVisibility(View.VISIBLE);
				rootContainer.findViewById(R.id.suppliers_title_separator).setVisibility(View.VISIBLE);
				styleListHeader(titleHeaderView, null);
				decorateListHeader(titleHeaderView, null);
				break;
			
			case 5:
				quoteHeaderView = (PostingSupplierListQuoteHeaderView) inflater
						.inflate(R.layout.mgr_posting_supplier_list_quote_header, rootContainer, false);
				rootContainer.addView(quoteHeaderView, 0);
				styleListHeader(quoteHeaderView, null);
				decorateListHeader(quoteHeaderView, null);
				break;
		}
	}

	/**
	 * Implemented by whatever the host's createPagerAdapter(2) returns; every click in this
	 * fragment ends in one of these three calls.
	 */
	public interface SupplierCallbacks {
		void onSupplierSelected(long reqId, PostingSupplierListResponse.SupplierItem supplierItem);
		void onSupplierQuoteSelected(long supplierId, long currencyId);
		void onQuoteRejected(long reqId, long supplierQuoteId);
	}
}
