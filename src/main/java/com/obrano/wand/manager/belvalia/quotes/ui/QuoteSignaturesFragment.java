/*
 * Loads and lists the client and supplier signatories and their titles for one quote. onCreateView
 * inflates a list and puts a supplier header view above it. onActivityCreated then fetches the
 * signatures through the QuoteManager singleton when a network is available, showing progress
 * meanwhile. On success the header is filled from the arguments and the rows from the response; on
 * error the progress is hidden and the error shown. Without a network, an empty view is shown and
 * no request is made.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.model2.DetailKeyValItem;
import app.quotes2.QuoteManager;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetSignaturesResponse;
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.QuoteDetailAdapter;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesSupplierDetailsHeaderView;

import java.util.ArrayList;

public class QuoteSignaturesFragment extends ManagerBaseFragment {

	private QuotesSupplierDetailsHeaderView supplierHeader;
	private ListView listView;

	public QuoteSignaturesFragment() {
	}

	/**
	 * Stores the quote id for the fetch, and the supplier name and rating for the header, under
	 * the keys that onActivityCreated and bindHeaderFromBundle read.
	 */
	public static QuoteSignaturesFragment newInstance(long quoteId, String name, float rating) {
		QuoteSignaturesFragment fragment = new QuoteSignaturesFragment();
		Bundle data = new Bundle();
		data.putLong("quoteId", quoteId);
		data.putString("supplierName", name);
		data.putFloat("rating", rating);
		fragment.setArguments(data);

		return fragment;
	}

	/**
	 * A missing rating reads as 0 from the bundle, so the header then shows a zero rating.
	 */
	private void bindHeaderFromBundle(Bundle bundle) {
		String name = bundle.getString("supplierName");
		float rating = bundle.getFloat("rating");

		supplierHeader.setModel(name, rating);
	}

	/**
	 * Builds at most four rows in fixed order: client signatory, client title, supplier signatory,
	 * supplier title, with the boolean flag true on the signatory rows and false on the title
	 * rows.
	 */
	private void populateSignatures(GetSignaturesResponse response) {
		ArrayList<DetailKeyValItem> items = new ArrayList<>();

		Activity activity = getActivity();

		// The callback can arrive after the fragment has left its activity; without an activity
		// the adapter cannot be built, so nothing is shown.
		if (activity == null) {
			return;
		}

		// When the response has no data an empty adapter is still set, so the list shows only the
		// header.
		if (response.data != null) {
			DetailKeyValItem item = new DetailKeyValItem(
					LocalizedLabels.getClientSignatory(getContext()),
					response.data.clientSignatory,
					true);
			items.add(item);

			item = new DetailKeyValItem(
					LocalizedLabels.getClientTitle(getContext()),
					response.data.clientTitle,
					false);
			items.add(item);

			item = new DetailKeyValItem(
					LocalizedLabels.getSupplierSignatory(getContext()),
					response.data.supplierSignatory,
					true);
			items.add(item);

			item = new DetailKeyValItem(
					LocalizedLabels.getSupplierTitle(getContext()),
					response.data.supplierTitle,
					false);
			items.add(item);
		}

		QuoteDetailAdapter adapter = new QuoteDetailAdapter(activity, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The bundle is final so the success callback can read the header values from it later.
		final Bundle extras = getArguments();
		long quoteId = extras.getLong("quoteId");

		if (isNetworkAvailable()) {
			showProgress(true, true);

			QuoteManager.getInstance()
					.fetchSignatures(getActivity().getApplication(), quoteId, QuotesAttachmentsFragment.class.getName(),
							new ErrorMessages.ResultCallback2<GetSignaturesResponse>() {
								@Override
								public void onError(com.obrano.wand.common.dto.Error e) {
									hideProgress();
									showError(e);
								}

								@Override
								public void onSuccess(GetSignaturesResponse response) {
									hideProgress();
									// The header is filled only after a successful fetch, so on
									// error or offline it stays unset.
									bindHeaderFromBundle(extras);
									populateSignatures(response);
								}
							});
		} else {
			showEmptyView(null);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View parent = super.onCreateView(inflater, container, savedInstanceState);

		View content = inflater.inflate(R.layout.mgr_quote_supplier_details_fragment, container, false);
		createContentView(content);

		listView = content.findViewById(R.id.list_view);
		// Inflating with the list as parent but not attaching gives the header list-compatible
		// layout params; it is added before any adapter is set.
		supplierHeader = (QuotesSupplierDetailsHeaderView) inflater.inflate(R.layout.mgr_quotes_supplier_details_header, listView, false);
		listView.addHeaderView(supplierHeader);

		headerView.setTitle(LocalizedLabels.instance.signaturesLabel(getContext()));

		return parent;
	}
}
