/*
 * Lists every request in the QuoteManager requests list, reading it live on each call, with one
 * QuotesListingRequestCell per row. Clicks go through BaseQuotesListingAdapter with the row
 * position taken from the tag.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.quotes2.QuoteManager;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesListingRequestCell;

public class QuotesListingByRequestAdapter extends BaseQuotesListingAdapter
{
    @Override
    public int getCount()
    {
        return QuoteManager.getInstance().requests != null ? QuoteManager.getInstance().requests.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return QuoteManager.getInstance().requests.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are each request's own requestId, not its position.
        return QuoteManager.getInstance().requests.get(position).requestId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater  = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.mgr_quotes_listing_request_item, parent, false);

            // The budget label is the same on every row, so it is set once at inflation and
            // survives recycling.
            TextView labelView  = convertView.findViewById(R.id.estimated_cost_label);
            labelView.setText(LocalizedLabels.instance.estimatedBudgetLabel(parent.getContext()));

            convertView.setOnClickListener(this);
        }

        QuotesListingRequestCell requestCell = (QuotesListingRequestCell)convertView;
        requestCell.setData(QuoteManager.getInstance().requests.get(position));
        // The tag is reset on each bind so a recycled row reports its current position to onClick.
        requestCell.setTag(position);

        return convertView;
    }
}
