/*
 * Shows a list of rejection reasons for a candidate or a quote, optionally under a header
 * describing it, and passes the chosen reason to a listener. Reasons come from the argument array
 * when present; otherwise CandidateSession config decides between a list and a request for
 * free-text entry. Setup runs in lifecycle order: onAttach gets both listeners from the activity,
 * onCreateView builds the list, and onActivityCreated reads the arguments, adds any header, then
 * fills the list. A row tap submits at once; the right header button resubmits the earlier choice.
 */
package com.obrano.wand.manager.belvalia.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.candidate.requests.CandidateSession;

import app.labels.LocalizedLabels;

/**
 * Fragment class fo maintaining common functionality for the rejection reason of quotes and the
 * candidates.
 */
public class RejectReasonsFragment extends ManagerBaseFragment implements AdapterView.OnItemClickListener {
	private FreeTextListener freeTextListener;
	private RejectReasonsListener listener;
	private CandidateItem candidate;
	private String previousReason;
	private boolean hasHeader;
	private ListView listView;
	private String[] rejectionReasons;
	/**
	 * -1 means no earlier choice; it is also the adapter's marked row and gates the right button.
	 */
	private int previousIndex = -1;
	/**
	 * Adapter-relative index sent on submit; it starts at the earlier choice and is replaced by a
	 * row tap.
	 */
	private int selectedIndex;

	private void populateReasons(boolean fromArguments) {
		if (fromArguments) {
			// Copied into an ArrayList because Arrays.asList returns a fixed-size list.
			setReasonAdapter(new ArrayList<>(Arrays.asList(rejectionReasons)));
		} else {
			loadReasonsFromConfig();
		}
	}

	private void setReasonAdapter(List<String> reasons) {
		// Positions given to the adapter exclude ListView headers, so previousIndex marks the
		// right row even when a header is present.
		RejectReasonAdapter adapter = new RejectReasonAdapter(getActivity(),
				reasons, previousIndex);
		listView.setAdapter(adapter);
	}

	private void loadReasonsFromConfig() {
		CandidateSession session = CandidateSession.getInstance();

		// With a type set and a non-empty list: "Both" and "Single Select" show the list, "Free
		// Text" asks for free text, and any other type does nothing.
		if (session.rejectionType != null && session.rejectionReasons != null && !session.rejectionReasons.isEmpty()) {
			switch (session.rejectionType) {
				case "Both":
				case "Single Select":
					setReasonAdapter(session.rejectionReasons);
					break;

				case "Free Text":
					freeTextListener.onFreeTextRequired(candidate);
					break;
			}
		} else if (session.rejectionType == null) {
			setReasonAdapter(session.rejectionReasons);
		} else {
			if (session.rejectionReasons == null || session.rejectionReasons.isEmpty()) {
				freeTextListener.onFreeTextRequired(candidate);
			}
		}
	}

	private void submitSelection() {
		Bundle args = getArguments();

		// Without arguments nothing is submitted, not even the chosen reason.
		if (args == null) {
			return;
		}

		String supplierName = args.getString("supplierName", null);
		float rating = args.getFloat("rating", 0f);
		String quotesProjectTitle = args.getString("quotes_project_title", null);
		long quotesRequestId = args.getLong("quotes_request_id", 0L);

		if (candidate != null) {
			// When a candidate is present, the activity itself replaces the listener taken in
			// onAttach.
			listener = (RejectReasonsListener) getActivity();
		}

		listener.onReasonSubmitted(previousReason,
				selectedIndex,
				getTargetFragment(),
				supplierName,
				quotesProjectTitle,
				rating,
				quotesRequestId,
				hasHeader);
	}

	private void bindCandidateHeader(View view, CandidateItem item) {
		TextView candidateNameView = view.findViewById(R.id.candidate_name);
		TextView candidateSupplierView = view.findViewById(R.id.supplier_detail);
		RatingBar candidateRatingBar = view.findViewById(R.id.candidate_rating);
		TextView candidateNameLabel = view.findViewById(R.id.candidate_designation);
		TextView candidateRequestIdView = view.findViewById(R.id.candidate_request_id);

		candidateNameView.setText(item.statusText);
		candidateRatingBar.setRating(item.rating);
		candidateNameLabel.setText(item.jobTitle);
		candidateSupplierView.setText(item.supplierName);

		// The prefix is followed directly by the id, with no separator, and Locale.US keeps the
		// digits ASCII.
		String requestIdFormat = String.format(Locale.US, "%s%d",
				getString(R.string.mgr_candidate_request_prefix_text), item.requestId);
		candidateRequestIdView.setText(requestIdFormat);
	}

	private void bindContainer(View view) {
		listView = view.findViewById(R.id.reasonsList);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setSelector(R.drawable.mgr_candidate_reject_reason_list_item_selector);
		// The right button starts disabled; nothing shown here enables it.
		listView.setSelected(true);
		listView.setOnItemClickListener(this);

		headerView.setRightViewEnabled(false);
	}

	/**
	 * These arguments never hold the candidate or set_header keys, so they lead to the quote
	 * header or to no header. The previous-reason key must match the one read in onActivityCreated
	 * exactly, spelling included.
	 */
	public static RejectReasonsFragment newInstance(String supplierName,
													float rating,
													String projectTitle,
													long requestId,
													String[] rejectionReasons,
													int previousRejectionIndex,
													boolean setQuoteHeader,
													String previousRejReason) {
		RejectReasonsFragment rejectReasonsFragment = new RejectReasonsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("supplierName", supplierName);
		bundle.putFloat("rating", rating);
		bundle.putString("quotes_project_title", projectTitle);
		bundle.putLong("quotes_request_id", requestId);
		bundle.putStringArray("rejection_reasons", rejectionReasons);
		bundle.putInt("previous_rejection_index", previousRejectionIndex);
		bundle.putBoolean("set_quote_header", setQuoteHeader);
		bundle.putString("previous_reajection_reason", previousRejReason);
		rejectReasonsFragment.setArguments(bundle);
		return rejectReasonsFragment;
	}

	private View createQuotesHeader(String supplierName, float rating, String jobTitle, long requestId) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against listView for layout params but not attached, since addHeaderView adds
		// it.
		View view = inflater.inflate(R.layout.mgr_quotes_header, listView, false);
		((TextView) view.findViewById(R.id.supplier_name)).setText(supplierName);
		((RatingBar) view.findViewById(R.id.rating)).setRating(rating);
		((TextView) view.findViewById(R.id.title)).setText(jobTitle);

		String requestIdFormat = String.format(Locale.US, "%s%d",
				getString(R.string.mgr_candidate_request_prefix_text), requestId);
		((TextView) view.findViewById(R.id.req_number)).setText(requestIdFormat);

		return view;
	}

	private View createCandidateHeader(CandidateItem item) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.mgr_candidate_rejection_header, listView,
				false);
		bindCandidateHeader(view, item);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so listView is already bound here.
		Bundle args = getArguments();

		if (args != null) {
			rejectionReasons = args.getStringArray("rejection_reasons");
			// getInt yields 0, not -1, when the key is missing.
			previousIndex = args.getInt("previous_rejection_index");
			previousReason = args.getString("previous_reajection_reason");
			candidate = args.getParcelable("com.obrano.wand.CANDIDATE");
			selectedIndex = previousIndex;

			// Only the key's presence matters, and a candidate header takes priority over a quote
			// header.
			if (args.containsKey("set_header")) {
				hasHeader = true;
				View candidateHeader = createCandidateHeader(candidate);
				// Added before populateReasons sets the adapter; false makes the header
				// unselectable, so taps on it never reach onItemClick.
				listView.addHeaderView(candidateHeader, null, false);
				logScreen("Candidate Rejection Reason Page");
			} else {
				if (args.getBoolean("set_quote_header")) {
					hasHeader = true;
					View quoteHeader = createQuotesHeader(
							args.getString("supplierName"),
							args.getFloat("rating"),
							args.getString("quotes_project_title"),
							args.getLong("quotes_request_id"));
					listView.addHeaderView(quoteHeader, null, false);
				}
			}

			if (!hasHeader) {
				headerView.setTitle(LocalizedLabels.instance.getRejectionReasonsTitle(getActivity()));
			} else {
				headerView.setTitle(LocalizedLabels.instance.getRejectLabel(getActivity()));
			}


			// A non-null argument array wins over session config.
			populateReasons(rejectionReasons != null);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Both listeners come from the activity's createPagerAdapter(1); any failure, including a
		// context that is not a ManagerBaseActivity, is rethrown as ClassCastException.
		try {
			freeTextListener = (FreeTextListener) ((ManagerBaseActivity) context).createPagerAdapter(1);
			listener = (RejectReasonsListener) ((ManagerBaseActivity) context).createPagerAdapter(1);
		} catch (Exception e) {
			throw new ClassCastException(context.toString() + "must implement RejectionReasonsOptionFreeTextAndListEmptyListener and RejectReasonsFragmentListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mgr_candidate_quotes_reject_reasons_list_fragment, container, false);
		// The base class supplies the returned view, while the inflated list layout goes to
		// createContentView; bindContainer must run here because onActivityCreated uses listView.
		View content = super.onCreateView(inflater, container, savedInstanceState);
		createContentView(view);
		bindContainer(view);

		return content;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count the header; with one, a tap on the first reason arrives as 1
		// and becomes index 0.
		int modifiedPosition = hasHeader ? position - 1 : position;
		// Uses the raw position because getItemAtPosition goes through the header-aware wrapped
		// adapter.
		previousReason = (String) parent.getItemAtPosition(position);
		selectedIndex = modifiedPosition;
		submitSelection();
	}

	@Override
	public void onLeftClick(View v) {
		if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	@Override
	public void onRightClick(View v) {
		// Blocks only when there is no reason text and previousIndex is still -1; otherwise the
		// stored choice is resubmitted.
		if (TextUtils.isEmpty(previousReason) && previousIndex == -1) {
			UiUtils.showMessageWithOk(getActivity(),
					LocalizedLabels.instance.getSelectRejectionReasonMessage(getContext()),
					null);
		} else {
			submitSelection();
		}
	}


	/**
	 * Gets the chosen reason, its adapter index, the target fragment, the quote fields read from
	 * the arguments, and whether a header was shown.
	 */
	public interface RejectReasonsListener {
		void onReasonSubmitted(String reason,
							   int selectedIndex,
							   Fragment targetFragment,
							   String supplierName,
							   String projectTitle,
							   float rating,
							   long requestId,
							   boolean hasHeader);
	}

	/**
	 * Called with the candidate when config asks for free text instead of a list; the candidate
	 * may be null.
	 */
	public interface FreeTextListener {
		void onFreeTextRequired(CandidateItem item);
	}
}
