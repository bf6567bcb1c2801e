/*
 * Renders one search result row, filling its text fields according to the result type chosen by
 * the pager: 0 for requests, 1 for engagements, 2 for workers. setModel first picks the row
 * background and arrow from the status and from whether the signed-in user is the manager. It then
 * sets the title and hands off to a per-type binder. The id-like field goes through
 * setHighlightedText, which shows the highlighted match only when the caller says the query
 * matched by id.
 */
package com.obrano.wand.manager.search.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.manager.search.dto.SearchResponse;

import app.account.UserSession;

import java.util.Locale;

import app.labels.LocalizedLabels;

public class SearchItemView extends LinearLayout {

    private View rootView;
    private TextView titleView;
    private TextView idView;
    private TextView detailsView;
    private TextView statusView;
    private ImageView arrowView;

    public SearchItemView(Context context) {
        super(context);
        initViews(null);
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * Uses only the first worker and needs both names: "Ana" and "Ruiz" give "Ana Ruiz", while an
     * empty or missing name part gives an empty string, which callers treat as no worker.
     */
    private static String getWorkerFullName(SearchResponse.SearchDetail detail) {
        if (detail.workerDetailsList == null || detail.workerDetailsList.isEmpty()) {
            return "";
        }

        SearchResponse.WorkerDetail workerDetail = detail.workerDetailsList.get(0);
        if (workerDetail == null || TextUtils.isEmpty(workerDetail.candidateFname) || TextUtils.isEmpty(workerDetail.candidateLname)) {
            return "";
        }

        return workerDetail.candidateFname + " " + workerDetail.candidateLname;
    }

    private void initViews(AttributeSet args) {
        // Inflating with this view as root attaches the layout and returns this view, so rootView
        // is the item itself and its background is what setModel changes.
        rootView = View.inflate(getContext(), R.layout.mgr_common_search_result_item, this);
        if (rootView != null) {
            idView = rootView.findViewById(R.id.search_field_one);
            titleView = rootView.findViewById(R.id.search_field_two);
            detailsView = rootView.findViewById(R.id.search_field_three);
            statusView = rootView.findViewById(R.id.search_field_four);
            arrowView = rootView.findViewById(R.id.arrow_right);
        }
    }

    private static void setHighlightedText(String searchableText, TextView textView, String queryText, boolean isEqualsSearchingByIdText) {
        // A non-null match shows the highlighted text when the flag is set and the plain text
        // otherwise; with no match, non-empty plain text is shown, and otherwise the view keeps
        // what it already showed.
        CharSequence searchText = com.obrano.wand.common.utils.TextUtils.highlightMatch(searchableText, queryText);
        boolean isSet = false;
        if (searchText != null) {
            textView.setText(isEqualsSearchingByIdText ? searchText : searchableText);
            isSet = true;
        }
        if (!isSet && !TextUtils.isEmpty(searchableText)) {
            textView.setText(searchableText);
        }
    }

    private void bindByType(SearchResponse.SearchDetail model, int type, String query, boolean isTextMatchesById) {
        // Types outside 0 to 2 bind nothing, leaving the id, details and status views as they
        // were.
        switch (type) {
            case 0:
                bindRequestDetail(model, query, isTextMatchesById);
                break;
            case 1:
                bindEngagementDetail(model, query, isTextMatchesById);
                break;
            case 2:
                bindWorkerDetail(model, query, isTextMatchesById);
                break;
        }
    }

    private void bindEngagementDetail(SearchResponse.SearchDetail detail, String query, boolean isTextMatchesById) {
        // Locale.US keeps the id in ASCII digits whatever the device locale; the label and id are
        // joined with no separator.
        setHighlightedText(String.format(Locale.US, "%s%d", LocalizedLabels.instance.getEngagementHash(getContext()), detail.id), idView, query, isTextMatchesById);
        setWorkerName(detail);
        String statusWithDates = String.format(Locale.US, "%s%s", LocalizedLabels.instance.getStatusLabel2(getContext()), detail.status);
        // The date range is added only when both dates format to non-empty text, giving the status
        // followed by " ( start", the to-label, "end )".
        if (!DateUtils2.formatMediumDate(detail.startDate).isEmpty() && !DateUtils2.formatMediumDate(detail.endDate).isEmpty()) {
            statusWithDates += " ( " + DateUtils2.formatMediumDate(detail.startDate) + LocalizedLabels.instance.getToLabel(getContext()) + DateUtils2.formatMediumDate(detail.endDate) + " )";
        }
        statusView.setText(statusWithDates);
        statusView.setVisibility(View.VISIBLE);
    }

    private void bindRequestDetail(SearchResponse.SearchDetail detail, String query, boolean isTextMatchesById) {
        StringBuilder detailText = new StringBuilder(LocalizedLabels.instance.getStatusLabel2(getContext()));
        setHighlightedText(String.format(Locale.US, "%s%d", LocalizedLabels.instance.getRequestId(getContext()), detail.id), idView, query, isTextMatchesById);
        // If either date is missing, a space separates label and status; otherwise they are joined
        // directly and the date range follows.
        if (TextUtils.isEmpty(DateUtils2.formatMediumDate(detail.endDate)) || TextUtils.isEmpty(DateUtils2.formatMediumDate(detail.startDate))) {
            detailText.append(" ").append(detail.status);
            detailsView.setText(detailText.toString());
        } else {
            detailText.append(detail.status)
                    .append(' ')
                    .append("( ")
                    .append(DateUtils2.formatMediumDate(detail.startDate))
                    .append(LocalizedLabels.instance.getToLabel(getContext()))
                    .append(DateUtils2.formatMediumDate(detail.endDate))
                    .append(" )");
            detailsView.setText(detailText.toString());
        }
        statusView.setVisibility(View.GONE);
    }

    private void bindWorkerDetail(SearchResponse.SearchDetail detail, String query, boolean isTextMatchesById) {
        // The worker name takes the id slot and is hidden when absent; the engagement number moves
        // to the details view.
        if (!TextUtils.isEmpty(getWorkerFullName(detail))) {
            setHighlightedText(getWorkerFullName(detail), idView, query, isTextMatchesById);
            idView.setVisibility(View.VISIBLE);
        } else {
            idView.setVisibility(View.GONE);
        }
        detailsView.setText(String.format(Locale.US, "%s%d", LocalizedLabels.instance.getEngagementHash(getContext()), detail.id));
        statusView.setVisibility(View.GONE);
    }

    private void setWorkerName(SearchResponse.SearchDetail detail) {
        if (TextUtils.isEmpty(getWorkerFullName(detail))) {
            detailsView.setVisibility(View.GONE);
        } else {
            detailsView.setText(String.format(Locale.US, "%s%s%s", LocalizedLabels.instance.getWorker2(getContext()), " ", getWorkerFullName(detail)));
            detailsView.setVisibility(View.VISIBLE);
        }
    }

    public void setModel(SearchResponse.SearchDetail model, int type, String query, boolean isTextMatchesById) {
        // Closed or cancelled rows are greyed with no arrow whoever manages them; otherwise rows
        // managed by someone other than the signed-in user get the delegate background, and the
        // user's own rows get the white one. Status is compared as exact, case-sensitive text.
        if (model.status.equals("Closed") || model.status.equals("Cancelled")) {
            rootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mgr_search_grey_selector));
            arrowView.setVisibility(View.GONE);
        } else if (!(model.managerId == (UserSession.ApiClient.getCurrentUser().getUserId()))) {
            rootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mgr_request_list_item_selector_delegate));
            arrowView.setVisibility(View.VISIBLE);
        } else {
            rootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.common_white_widget_press_selector));
            arrowView.setVisibility(View.VISIBLE);
        }

        // The title is set for every type before the type binder fills the rest.
        titleView.setText(model.title);
        bindByType(model, type, query, isTextMatchesById);
    }
}
