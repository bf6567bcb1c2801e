/*
 * Renders the supplier's view of a candidate row from a CandidateItem, using the view-holder
 * pattern. The row is built once, and on every call it is rebound with the pin outline, the
 * submitted date, and either the base salary or a bill rate coloured against the maximum. The
 * estimated total, rating, raw status and request number follow. The attachments area is clickable
 * only when the first resume has a file URL. The click listener comes from the caller already
 * wrapped in a WeakReference, so the caller decides what is held.
 */
package app.candidates.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import app.candidate.requests.InterviewUtils;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

public class SupplierCandidateListAdapter extends ArrayAdapter<CandidateItem> {
    /**
     * Taken from the caller as it is. When the reference has been cleared, get() yields null and
     * the attachments area gets no handler.
     */
    private final WeakReference<View.OnClickListener> listenerRef;
    private final LayoutInflater inflater;

    public SupplierCandidateListAdapter(Context context, List<CandidateItem> items, WeakReference<View.OnClickListener> listenerRef) {
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
        this.listenerRef = listenerRef;
    }

    private static boolean hasResume(CandidateItem candidateItem) {
        return candidateItem.resumeList != null && !candidateItem.resumeList.isEmpty() &&
                candidateItem.resumeList.get(0) != null &&
                !android.text.TextUtils.isEmpty(candidateItem.resumeList.get(0).fileUrl);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        SupplierCandidateViewHolder holder;
        if (convertView == null) {
            holder = new SupplierCandidateViewHolder();
            convertView = inflater.inflate(R.layout.mgr_candidate_supplier_candidate_list_item, parent, false);

            holder.card = convertView.findViewById(R.id.card);
            holder.supplierName = convertView.findViewById(R.id.supplier_name);
            holder.candidateName = convertView.findViewById(R.id.candidate_name);
            holder.submittedText = convertView.findViewById(R.id.submitted_text);

            holder.billRateLabel = convertView.findViewById(R.id.bill_rate_label);
            holder.billRate = convertView.findViewById(R.id.bill_rate);
            // Captures the bill-rate label text from the inflated layout. Non-direct-hire rows can
            // then restore it after a direct-hire row replaced it with the salary label.
            holder.defaultBillRateLabel = holder.billRateLabel.getText();

            holder.totalAmountLabel = convertView.findViewById(R.id.total_amount_label);
            // The estimated-total label is set once per created row, because its text does not
            // depend on the item.
            holder.totalAmountLabel.setText(LocalizedLabels.instance.getEstimatedTotalLabel(getContext()));
            holder.totalAmount = convertView.findViewById(R.id.total_amount);
            holder.status = convertView.findViewById(R.id.status);
            holder.roleText = convertView.findViewById(R.id.role_text);
            holder.requestIdText = convertView.findViewById(R.id.request_id_text);
            holder.ratingBar = convertView.findViewById(R.id.rating_bar);
            holder.attachmentsLayout = convertView.findViewById(R.id.view_attchments_layout);
            convertView.setTag(holder);

        } else {
            holder = (SupplierCandidateViewHolder) convertView.getTag();
        }
        // Items are dereferenced without a null check, so the list must hold no null entries.
        CandidateItem item = getItem(position);
        // A pinned row that is not selected gets the blue border; any other row gets a plain white
        // background, which also replaces a recycled border.
        if (item.isPinned && !item.isSelected)
            holder.card.setBackgroundResource(R.drawable.blue_border);
        else
            holder.card.setBackgroundResource(R.color.white);
        holder.supplierName.setText(item.supplierName);
        holder.candidateName.setText(item.statusText);
        // The date uses the default medium format, not one derived from the context. A null date
        // clears the text.
        if (item.submittedDate != null)
            holder.submittedText.setText(DateUtils2.defaultMediumDateFormat().format(item.submittedDate));
        else
            holder.submittedText.setText("");
        // Direct-hire rows hide the total and show the salary label and salary. The else branch
        // makes the total visible again for recycled rows.
        if (item.isDirectHireRate()) {
            holder.totalAmountLabel.setVisibility(View.GONE);
            holder.totalAmount.setVisibility(View.GONE);
            holder.billRateLabel.setText(getContext().getString(R.string.mgr_candidate_base_salary_label));
            holder.billRate.setText(Html.fromHtml(item.baseSalaryInString));
        } else {
            holder.totalAmountLabel.setVisibility(View.VISIBLE);
            holder.totalAmount.setVisibility(View.VISIBLE);
            holder.billRateLabel.setText(holder.defaultBillRateLabel);
            // The colour is set in every branch. A rate strictly above the parsed maximum uses the
            // high colour; for example, 60 against a maximum of 50 is high, and 50 against 50 is
            // normal.
            if (item.maxBillRate != null && !item.maxBillRate.isEmpty() && item.billRate != null && !item.billRate.isEmpty()) {
                BigDecimal maxBillRate = TextUtils.parseMoney(Html.fromHtml(item.maxBillRate).toString());
                BigDecimal billRate = TextUtils.parseMoney(item.billRateAmountInString);
                if (billRate.compareTo(maxBillRate) == 1) {
                    holder.billRate.setTextColor(getContext().getResources().getColor(R.color.candidate_high_bill_rate_color));
                } else {
                    holder.billRate.setTextColor(getContext().getResources().getColor(R.color.candidate_normal_bill_rate_color));
                }
            } else {
                holder.billRate.setTextColor(getContext().getResources().getColor(R.color.candidate_normal_bill_rate_color));
            }
            // When a rate type is present, its localized unit suffix is appended before the HTML
            // is parsed. Without one, the raw billRate string is parsed alone.
            if (item.billRateType != null) {
                holder.billRate.setText(Html.fromHtml(item.billRate + InterviewUtils.getBillRateLabel(item.billRateType, getContext().getApplicationContext())));
            } else {
                holder.billRate.setText(Html.fromHtml(item.billRate));
            }
        }
        // A null estimated total is shown as empty text.
        holder.totalAmount.setText(Html.fromHtml(item.estimatedTotal == null ? "" : item.estimatedTotal));
        holder.ratingBar.setRating(item.rating);
        // Unlike the default row, the status is shown as it is, without localizing or
        // upper-casing.
        holder.status.setText(item.candidateStatus);
        holder.roleText.setText(item.jobTitle);
        // The prefix comes from a string resource. Locale.US keeps the request id's digits in a
        // fixed form.
        holder.requestIdText.setText(String.format(Locale.US, "%s%d", getContext().getString(R.string.mgr_candidate_request_prefix_text), item.requestId));
        if (hasResume(item)) {
            holder.attachmentsLayout.setVisibility(View.VISIBLE);
            // The item is the tag so the click listener can find which candidate's attachments
            // were tapped.
            holder.attachmentsLayout.setTag(item);
            holder.attachmentsLayout.setOnClickListener(listenerRef.get());
        } else {
            // a recycled row must not keep another candidate's attachments link
            holder.attachmentsLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class SupplierCandidateViewHolder {
        TextView supplierName, candidateName, submittedText,
                billRate, totalAmount, status, roleText,
                requestIdText, billRateLabel, totalAmountLabel;

        /**
         * Holds the layout's own bill-rate label text, captured when the row was created.
         */
        CharSequence defaultBillRateLabel;

        RatingBar ratingBar;

        LinearLayout attachmentsLayout;
        RelativeLayout card;
    }
}
