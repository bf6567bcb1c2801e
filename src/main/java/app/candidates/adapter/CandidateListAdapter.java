/*
 * Renders the default candidate row for a list of CandidateItem objects, using the view-holder
 * pattern. getView inflates and caches the row views only when no recycled view is given. On every
 * call it rebinds the item's supplier, date, rate or salary, estimated total, rating, localized
 * status, role, request number and resume link. Each visual state is reset in every branch,
 * because a recycled row still carries the previous candidate's colours and visibility. The resume
 * button and label both carry the item as their tag and share the single click listener, which is
 * held weakly.
 */
package app.candidates.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public class CandidateListAdapter extends BaseCandidateAdapter {
    /**
     * Held weakly so the adapter does not keep the listener alive. Once the listener is collected,
     * get() returns null and the resume views get no click handler.
     */
    private final WeakReference<View.OnClickListener> listenerRef;

    public CandidateListAdapter(Context context, List<CandidateItem> items, View.OnClickListener listener) {
        super(context, items);
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Shows both the rate and its label only when billRate is non-empty and hides both otherwise.
     * billRate must be non-null here.
     */
    private void updateBillRateVisibility(CandidateViewHolder holder, CandidateItem candidateItem) {
        holder.billRate.setVisibility(!candidateItem.billRate.isEmpty() ? View.VISIBLE : View.GONE);
        holder.billRateLabel.setVisibility(candidateItem.billRate.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Looks only at the first resume entry.
     */
    private static boolean hasResume(CandidateItem candidateItem) {
        // The checks short-circuit from left to right, so get(0) runs only on a non-empty list and
        // fileUrl is read only from a non-null entry.
        return candidateItem.resumeList != null && !candidateItem.resumeList.isEmpty() && candidateItem.resumeList.get(0) != null && !android.text.TextUtils.isEmpty(candidateItem.resumeList.get(0).fileUrl);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        CandidateViewHolder holder;
        // Labels that never change per row are set once, when the row is created. Recycled rows
        // keep them.
        if (convertView == null) {
            holder = new CandidateViewHolder();
            convertView = inflater.inflate(R.layout.mgr_candidates_default_list_item, parent, false);

            holder.supplierName = convertView.findViewById(R.id.supplier_name);
            holder.candidateName = convertView.findViewById(R.id.candidate_name);
            holder.submittedLabel = convertView.findViewById(R.id.submitted_label);
            holder.submittedLabel.setText(LocalizedLabels.instance.getSubmitted(getContext()));
            holder.submittedText = convertView.findViewById(R.id.submitted_text);

            holder.billRateLabel = convertView.findViewById(R.id.bill_rate_label);
            holder.billRateLabel.setText(LocalizedLabels.billRate(getContext()));

            holder.billRate = convertView.findViewById(R.id.bill_rate);

            holder.totalAmountLabel = convertView.findViewById(R.id.total_amount_label);
            holder.totalAmountLabel.setText(LocalizedLabels.getCandidateTotalEst(getContext()));

            holder.totalAmount = convertView.findViewById(R.id.total_amount);
            holder.status = convertView.findViewById(R.id.status);
            holder.roleText = convertView.findViewById(R.id.role_text);
            holder.requestIdText = convertView.findViewById(R.id.request_id_text);
            holder.ratingBar = convertView.findViewById(R.id.rating_bar);
            holder.viewResumeButton = convertView.findViewById(R.id.view_resume_btn);
            holder.viewResumeLabel = convertView.findViewById(R.id.view_resume_label);
            holder.viewResumeLabel.setText(LocalizedLabels.getViewResume(getContext()));

            holder.resumeContainer = convertView.findViewById(R.id.resume_container);
            holder.contentView = convertView.findViewById(R.id.content_view);
            // The holder is stored as the tag so a recycled row can skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (CandidateViewHolder) convertView.getTag();
        }

        CandidateItem candidateItem = getItem(position);

        // A pinned row that is not selected gets the blue outline. Resource 0 clears the
        // background, so a recycled row does not keep the outline.
        if (candidateItem != null && candidateItem.isPinned && !candidateItem.isSelected) {
            holder.contentView.setBackgroundResource(R.drawable.mgr_rounded_corner_rectangle_blue);
        } else {
            holder.contentView.setBackgroundResource(0);
        }

        holder.supplierName.setText(candidateItem.supplierName);
        holder.candidateName.setText(candidateItem.statusText);

        // The date is formatted with a medium format from the context. A null date gives empty
        // text, which overwrites a recycled row's old date.
        if (candidateItem.submittedDate != null)
            holder.submittedText.setText(DateUtils2.mediumDateFormat(getContext()).format(candidateItem.submittedDate));
        else
            holder.submittedText.setText("");

        // The default colour is reset first, because a later branch paints the rate red and some
        // paths never touch the colour again.
        holder.billRate.setTextColor(getContext().getResources().getColor(R.color.title_color_2A394F));

        // Direct-hire rows hide the total, relabel the rate as base salary and show the
        // HTML-parsed salary string instead of a rate.
        if (candidateItem.isDirectHireRate()) {
            holder.totalAmountLabel.setVisibility(View.GONE);
            holder.totalAmount.setVisibility(View.GONE);
            holder.billRateLabel.setText(LocalizedLabels.baseSalary(getContext()));
            holder.billRate.setText(Html.fromHtml(candidateItem.baseSalaryInString));
        } else {
            holder.billRateLabel.setText(LocalizedLabels.billRate(getContext()));
            // Rates are compared only when both strings are present. maxBillRate is HTML-decoded
            // before parsing, while the row's own amount comes from billRateAmountInString.
            if (candidateItem.maxBillRate != null && !candidateItem.maxBillRate.isEmpty() && candidateItem.billRate != null && !candidateItem.billRate.isEmpty()) {
                BigDecimal maxBillRate = TextUtils.parseMoney(Html.fromHtml(candidateItem.maxBillRate).toString());
                BigDecimal billRate = TextUtils.parseMoney(candidateItem.billRateAmountInString);
                // compareTo returns 1 only when the rate is strictly higher. A rate of 55.00
                // against a maximum of 50.00 turns red; an equal rate keeps the default colour.
                if (billRate.compareTo(maxBillRate) == 1) {
                    holder.billRate.setTextColor(getContext().getResources().getColor(R.color.color_F16752));
                } else {
                    holder.billRate.setTextColor(getContext().getResources().getColor(R.color.title_color_2A394F));
                }
            }
            // Piece-pay rows show the not-applicable label instead of a rate. Visibility is
            // recomputed only when billRate is empty, which hides both rate views.
            if (candidateItem.engBillType != null && candidateItem.engBillType.equals("PIECEPAY")) {
                holder.billRate.setText(LocalizedLabels.getNotApplicable(getContext()));
                if (candidateItem.billRate.isEmpty())
                    updateBillRateVisibility(holder, candidateItem);
            } else {
                // When a rate type is present, its localized unit suffix from InterviewUtils is
                // appended before the HTML is parsed.
                if (candidateItem.billRateType != null) {
                    holder.billRate.setText(Html.fromHtml(candidateItem.billRate + InterviewUtils.getBillRateLabel(candidateItem.billRateType, getContext().getApplicationContext())));
                    updateBillRateVisibility(holder, candidateItem);
                } else {
                    holder.billRate.setText(Html.fromHtml(candidateItem.billRate));
                    updateBillRateVisibility(holder, candidateItem);
                }

            }
        }

        // A null estimated total becomes empty text.
        holder.totalAmount.setText(Html.fromHtml(candidateItem.estimatedTotal == null ? "" : candidateItem.estimatedTotal));
        if (!candidateItem.isDirectHireRate()) {
            // Visibility is tested on the rendered text, so HTML that renders to nothing also
            // hides the total and its label.
            holder.totalAmount.setVisibility((holder.totalAmount.getText().toString().isEmpty()) ? View.GONE : View.VISIBLE);
            holder.totalAmountLabel.setVisibility((holder.totalAmount.getText().toString().isEmpty()) ? View.GONE : View.VISIBLE);
        }
        holder.ratingBar.setRating(candidateItem.rating);
        holder.status.setText(BaseCandidateAdapter.localizeStatus(getContext(), candidateItem.candidateStatus));
        holder.roleText.setText(candidateItem.jobTitle);
        // Locale.US keeps the digits in a fixed form. The label is joined directly to the number,
        // so a prefix P and id 1234 give "P1234".
        holder.requestIdText.setText(String.format(Locale.US, "%s%d", LocalizedLabels.getRequisitionNumberLabel(getContext()), candidateItem.requestId));
        // The item is the tag so the shared click listener can tell which candidate's resume was
        // tapped.
        holder.viewResumeButton.setTag(candidateItem);
        if (hasResume(candidateItem)) {
            holder.resumeContainer.setVisibility(View.VISIBLE);
        } else {
            holder.resumeContainer.setVisibility(View.GONE);
        }
        // A weak reference that has been cleared sets a null listener, which removes any click
        // handler left from a recycled row.
        holder.viewResumeButton.setOnClickListener(listenerRef.get());
        holder.viewResumeLabel.setTag(candidateItem);
        holder.viewResumeLabel.setOnClickListener(listenerRef.get());
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no view lookups.
     */
    private static class CandidateViewHolder {
        TextView supplierName, candidateName, submittedText, billRate, totalAmount, status, roleText, requestIdText, billRateLabel, totalAmountLabel;

        RatingBar ratingBar;

        LinearLayout resumeContainer;
        ImageButton viewResumeButton;
        TextView viewResumeLabel;

        TextView submittedLabel;
        RelativeLayout contentView;
    }
}
