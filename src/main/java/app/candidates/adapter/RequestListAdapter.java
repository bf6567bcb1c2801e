/*
 * Renders the request row for a CandidateItem, using the view-holder pattern. When no recycled
 * view is given, the row is inflated once and its static start and end labels are set. Each call
 * then writes the job title, the request number, the request type and the formatted dates. The end
 * date and its label are shown or hidden depending on whether the item is direct-hire.
 */
package app.candidates.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;

import java.util.List;
import java.util.Locale;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

public class RequestListAdapter extends BaseCandidateAdapter {

    public RequestListAdapter(Context context, List<CandidateItem> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        RequestViewHolder holder;

        // Inflation, view lookups and label text happen only for a new row. A recycled row takes
        // its holder from the tag instead.
        if (convertView == null) {
            holder = new RequestViewHolder();
            convertView = inflater.inflate(R.layout.mgr_candidates_request_list_item, parent, false);

            holder.jobTitle = convertView.findViewById(R.id.job_title);
            holder.requestId = convertView.findViewById(R.id.req_id);
            holder.requestType = convertView.findViewById(R.id.request_type);
            holder.startDate = convertView.findViewById(R.id.start_date);
            holder.endDate = convertView.findViewById(R.id.end_date);
            holder.endDateLabel = convertView.findViewById(R.id.end_date_label);
            holder.startDateLabel = convertView.findViewById(R.id.start_date_label);
            holder.startDateLabel.setText(LocalizedLabels.requisitionStartDate(getContext()));
            holder.endDateLabel.setText(LocalizedLabels.requisitionEndDate(getContext()));
            convertView.setTag(holder);

        } else {
            holder = (RequestViewHolder) convertView.getTag();
        }

        CandidateItem candidateItem = getItem(position);
        holder.jobTitle.setText(candidateItem != null ? candidateItem.jobTitle : "");
        // Locale.US fixes the digit form. The localized requisition prefix is joined directly to
        // the numeric request id.
        holder.requestId.setText(String.format(Locale.US, "%s%d", LocalizedLabels.getRequisitionNumberLabel(getContext()), candidateItem.requestId));
        holder.requestType.setText(candidateItem.reqDescriptionForDisplay);
        // A request may name no start date (it is then picked on assignment): its row shows none.
        holder.startDate.setText(candidateItem.reqStartDate == null ? "" : DateUtils2.mediumDateFormat(getContext()).format(candidateItem.reqStartDate));
        // Direct-hire requests have no end date to show, so both the date and its label are
        // hidden. The else branch makes them visible again for recycled rows.
        if (candidateItem.isDirectHireRate()) {
            holder.endDateLabel.setVisibility(View.GONE);
            holder.endDate.setVisibility(View.GONE);
        } else {
            holder.endDateLabel.setVisibility(View.VISIBLE);
            holder.endDate.setVisibility(View.VISIBLE);
            // The end date is formatted without a null check, so reqEndDate must be set for every
            // item that is not direct-hire.
            holder.endDate.setText(DateUtils2.mediumDateFormat(getContext()).format(candidateItem.reqEndDate));
        }
        return convertView;
    }

    /**
     * Caches the row's text views and is stored as the row's tag.
     */
    private static class RequestViewHolder {
        TextView jobTitle, requestId, requestType, startDate, endDate, endDateLabel, startDateLabel;
    }
}
