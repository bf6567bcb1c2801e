/*
 * Renders each allocation as a row holding a total percentage and a styled list of key/value
 * lines. getView formats the percentage with the shared currency formatter plus a percent sign,
 * then walks the allocation's items. It wraps each item that has a key, together with its value,
 * in colored, typeface-styled spans through buildStyledLabel and joins the results. The typeface
 * is loaded from assets once and kept in a static cache shared by every adapter instance.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.project.dto.TelvaRoDailyTimecardDetails;

import java.util.HashMap;
import java.util.List;

import app.labels.LocalizedLabels;

class ProjectAllocationAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Public backing list; getCount treats null as empty, while getItem and getView index it
     * directly.
     */
    public List<TelvaRoDailyTimecardDetails.Data.Allocation.Alloc> allocations;

    public ProjectAllocationAdapter(Context context, List<TelvaRoDailyTimecardDetails.Data.Allocation.Alloc> items) {
        this.context = context;
        this.allocations = items;
    }

    @Override
    public int getCount() {
        return allocations != null ? allocations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return allocations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the three text views of a row so they are looked up once per inflated row; it is
     * stored in the row's tag.
     */
    private static class AllocationViewHolder {
        TextView valueView;
        TextView titleView;
        TextView percentageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AllocationViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mgr_action_item_project_billing_daily_detail_allocations_fragment_cell, parent, false);

            holder = new AllocationViewHolder();
            holder.valueView = convertView.findViewById(R.id.custom_field_value);
            holder.titleView = convertView.findViewById(R.id.total_percentage_title);
            holder.percentageView = convertView.findViewById(R.id.total_percentage_value);

            convertView.setTag(holder);
        }
        else {
            holder = (AllocationViewHolder) convertView.getTag();
        }

        String totalPercentageText = LocalizedLabels.INSTANCE.getTotal(context);

        TelvaRoDailyTimecardDetails.Data.Allocation.Alloc allocation = allocations.get(position);
        // The percentage goes through formatCurrency with an empty symbol, gets "%" appended, and
        // is parsed as HTML so entities in the formatted text show as characters.
        String allocationText = TextUtils.formatCurrency(allocation.percentage, "").toString();
        allocationText += "%";
        Spanned styledAllocation = Html.fromHtml(allocationText);

        // Stays null when no item has a non-empty key; the value view then shows no text.
        CharSequence valueString = null;

        // Both builders are reused across iterations and cleared at the start of each one.
        StringBuilder nameSb = new StringBuilder();
        StringBuilder valueSb = new StringBuilder();

        boolean isFirst = true;

        for (TelvaRoDailyTimecardDetails.Data.Allocation.Alloc.Item item : allocation.items) {

            nameSb.delete(0, nameSb.length());
            valueSb.delete(0, valueSb.length());

            String name = item.key;
            String value = item.value;

            // An item with an empty key is skipped, value included; a null key would throw here.
            if (name.isEmpty()) {
                continue;
            }

            // The first shown pair starts with one newline and each later pair with two, and each
            // value sits on its own line under its key: items (A, 1) and (B, 2) give
            // "\nA\n1\n\nB\n2". A null value is appended by StringBuilder as the text "null".
            if (isFirst) {
                nameSb.append('\n');
                isFirst = false;
            } else {
                nameSb.append("\n\n");
            }

            nameSb.append(name);

            valueSb.append('\n');
            valueSb.append(value);

            // Each pair is styled on its own and then joined, and TextUtils.concat keeps the spans
            // of the earlier pairs.
            CharSequence keyVal = buildStyledLabel(context, nameSb.toString(), valueSb.toString());

            if (valueString == null) {
                valueString = keyVal;
            } else {
                valueString = android.text.TextUtils.concat(valueString, keyVal);
            }
        }

        holder.valueView.setText(valueString);
        holder.titleView.setText(totalPercentageText);
        holder.percentageView.setText(styledAllocation);

        return convertView;
    }

    /**
     * Maps a font name to its loaded typeface; being static, it is shared by all instances and
     * rows.
     */
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    /**
     * Returns the label followed by the value as one styled sequence. Each part gets its own
     * foreground color, both get the cached WorkSans-Medium typeface, and the value is also scaled
     * to 1.06667 times the base size.
     */
    private static CharSequence buildStyledLabel(final Context context, final String label, final String val) {

        // Differing paint attributes for different regions of text
        ForegroundColorSpan blueFgColor = new ForegroundColorSpan(Color.rgb(99, 122, 137));
        ForegroundColorSpan greenFgColor = new ForegroundColorSpan(Color.rgb(42, 57, 79));

        String fontName = "WorkSans-Medium";
        Typeface regularTypeface = typefaceCache.get(fontName);

        // On a cache miss the font is read from assets at fonts/WorkSans-Medium.ttf and stored, so
        // later calls skip the asset read.
        if (regularTypeface == null) {
            String fontLocation = "fonts/" + fontName + ".ttf";
            regularTypeface = Typeface.createFromAsset(context.getAssets(), fontLocation);
            typefaceCache.put(fontName, regularTypeface);
        }

        Typeface typeface = typefaceCache.get(fontName);
        // This one typeface span instance is attached to both the label and the value spannables.
        TextUtils.CustomTypefaceSpan customTypefaceSpan = new TextUtils.CustomTypefaceSpan("", typeface);

        final Spannable nameSpan  = new SpannableString(label);
        final Spannable valSpan = new SpannableString(val);

        nameSpan.setSpan(blueFgColor, 0, label.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        nameSpan.setSpan(customTypefaceSpan, 0, label.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        valSpan.setSpan(greenFgColor, 0, val.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        valSpan.setSpan(customTypefaceSpan, 0, val.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Only the value text is enlarged; the exclusive flags keep the size from spreading to
        // text inserted at its ends.
        valSpan.setSpan(new RelativeSizeSpan(1.06667f),0, val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return android.text.TextUtils.concat(nameSpan, valSpan);
    }
}
