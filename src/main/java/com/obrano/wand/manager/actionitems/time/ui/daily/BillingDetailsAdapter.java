/*
 * Fills a list row of up to five title/value pairs from one timecard detail entry, with the set of
 * fields picked by the public mode value. getView reuses a recycled row through a view holder,
 * resolves a localized label for each slot, and then sets the visibility of every pair from
 * whether its value text is empty. Because each pair's visibility is set on every call, a recycled
 * row never keeps what an earlier item showed. Pairs three to five use the expandable text view,
 * and the two separators follow the visibility of pairs four and five.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.manager.actionitems.project.dto.TelvaRoDailyTimecardDetails;

import java.util.List;

import app.labels.LocalizedLabels;

class BillingDetailsAdapter extends BaseAdapter {

    /**
     * Picks the fields getView shows: 0 shows hours worked, balance hours, bill rate unit and
     * comments; 1 shows quantity, balance amount and comments; 2 shows balance amount and
     * comments; any other value shows only the name pair. Callers set it directly, and it is read
     * again on every getView call.
     */
    public int mode;

    private final Context context;

    /**
     * Public backing list; getCount treats null as empty, but getItem and getView index it
     * directly, so they must only get positions below getCount.
     */
    public List<TelvaRoDailyTimecardDetails.Data.Details.DetailItem> details;


    public BillingDetailsAdapter(Context context, List<TelvaRoDailyTimecardDetails.Data.Details.DetailItem> items) {
        this.context = context;
        this.details = items;
    }

    @Override
    public int getCount() {
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    /**
     * Caches the ten text views and two separators of one inflated row; it is stored as the row's
     * tag so findViewById runs once per inflated row.
     */
    private static class BillingDetailsViewHolder {

        TextView title1;
        TextView value1;
        TextView title2;
        TextView value2;
        TextView title3;
        SeeMoreLessTextView value3;
        TextView title4;
        SeeMoreLessTextView value4;
        TextView title5;
        SeeMoreLessTextView value5;

        View separator3;
        View separator4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BillingDetailsViewHolder holder;

        // convertView is null only for a new row; a recycled row already carries its holder in the
        // tag set below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mgr_action_item_project_billing_daily_detail_billing_details_fragment_cell, parent, false);

            holder = new BillingDetailsViewHolder();
            holder.title1 = convertView.findViewById(R.id.title1);
            holder.value1 = convertView.findViewById(R.id.value1);
            holder.title2 = convertView.findViewById(R.id.title2);
            holder.value2 = convertView.findViewById(R.id.value2);
            holder.title3 = convertView.findViewById(R.id.title3);
            holder.value3 = convertView.findViewById(R.id.value3);
            holder.title4 = convertView.findViewById(R.id.title4);
            holder.value4 = convertView.findViewById(R.id.value4);
            holder.title5 = convertView.findViewById(R.id.title5);
            holder.value5 = convertView.findViewById(R.id.value5);

            holder.separator3 = convertView.findViewById(R.id.seperator3);
            holder.separator4 = convertView.findViewById(R.id.seperator4);

            convertView.setTag(holder);
        }
        else {
            holder = (BillingDetailsViewHolder) convertView.getTag();
        }

        TelvaRoDailyTimecardDetails.Data.Details.DetailItem item = details.get(position);

        LocalizedLabels labels = LocalizedLabels.INSTANCE;

        String value2Title = labels.getBalanceAmount(context);
        String value3Title = labels.getSupplierCommentsLabel(context);

        int hideComments = 0;

        // Row one is filled crosswise: value1 gets the localized label and is shown in title1,
        // while value1Title holds the item's name and is shown in value1. That pair's visibility
        // follows the name.
        String value1Title = item.name;
        String value1 = "";

        String value2 = "";

        String value3 = "";

        String value4 = "";
        String value4Title = "";

        String value5 = "";
        String value5Title = "";

        switch (mode) {
            case 0: {

                hideComments = 0;

                value1 = labels.getPositionLabel(context);

                value2 = item.hours_worked;
                value2Title = labels.getUnitsWorkedLabel(context);

                value3 = item.balance_hrs;
                value3Title = labels.getBalanceUnits(context);

                value4 = item.billRateUOM;
                value4Title = labels.getBillRateUom(context);

                value5 = item.comments;
                value5Title = labels.getSupplierCommentsLabel(context);

                break;
            }
            case 1: {

                hideComments = 1;

                value1 = labels.getMaterial(context);

                value2 = item.quantity;
                value2Title = labels.getQuantity(context);

                // The currency and balance amount strings are joined, parsed as HTML and flattened
                // to plain text, so entities such as "&amp;" become "&" and any tags are dropped.
                value3 = new SpannedString(Html.fromHtml(item.amount_cur + item.balance_amnt)).toString();
                value3Title = labels.getBalanceAmount(context);

                value4 = item.comments;
                value4Title = labels.getSupplierCommentsLabel(context);

                break;
            }
            // Mode 2 puts the comments in pair three, so at most pairs one to three have text.
            case 2: {

                value1 = labels.getMilestone(context);

                value2 = new SpannedString(Html.fromHtml(item.amount_cur + item.balance_amnt)).toString();
                value2Title = labels.getBalanceAmount(context);

                value3 = item.comments;
                value3Title = labels.getSupplierCommentsLabel(context);

                hideComments = 2;

                break;
            }
            default:
                hideComments = 1;
                break;
        }

        if (hideComments != 0) {
            holder.title4.setVisibility(View.GONE);
            holder.value4.setVisibility(View.GONE);
            holder.title5.setVisibility(View.GONE);
            holder.value5.setVisibility(View.GONE);

            holder.separator3.setVisibility(View.GONE);
            holder.separator4.setVisibility(View.GONE);
        }

        // A pair is hidden when its value text is empty. The strings tested here must be non-null
        // or isEmpty throws, so item.name and the item fields read by the chosen mode must be
        // present.
        int separatorVisibility = value1Title.isEmpty() ? View.GONE : View.VISIBLE;
        holder.title1.setVisibility(separatorVisibility);
        holder.value1.setVisibility(separatorVisibility);
        holder.title1.setText(value1);
        holder.value1.setText(value1Title);

        separatorVisibility = value2.isEmpty() ? View.GONE : View.VISIBLE;
        holder.title2.setVisibility(separatorVisibility);
        holder.value2.setVisibility(separatorVisibility);
        holder.title2.setText(value2Title);
        holder.value2.setText(value2);

        separatorVisibility = value3.isEmpty() ? View.GONE : View.VISIBLE;
        holder.title3.setVisibility(separatorVisibility);
        holder.value3.setVisibility(separatorVisibility);
        holder.title3.setText(value3Title);
        // Pairs three to five go through setCompleteText of the expandable view rather than
        // setText.
        holder.value3.setCompleteText(value3);

        separatorVisibility = value4.isEmpty() ? View.GONE : View.VISIBLE;
        holder.title4.setVisibility(separatorVisibility);
        holder.value4.setVisibility(separatorVisibility);
        holder.title4.setText(value4Title);
        holder.value4.setCompleteText(value4);

        // The third separator shares pair four's visibility, so it shows only when pair four has
        // text; the fourth separator follows pair five in the same way below.
        holder.separator3.setVisibility(separatorVisibility);

        separatorVisibility = value5.isEmpty() ? View.GONE : View.VISIBLE;
        holder.title5.setVisibility(separatorVisibility);
        holder.value5.setVisibility(separatorVisibility);
        holder.title5.setText(value5Title);
        holder.value5.setCompleteText(value5);

        holder.separator4.setVisibility(separatorVisibility);

        return convertView;
    }


}
