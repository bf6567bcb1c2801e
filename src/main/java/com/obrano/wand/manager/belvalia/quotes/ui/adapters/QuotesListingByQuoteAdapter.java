/*
 * Lists every quote in the QuoteManager quotes list, reading it live on each call. Each row cell
 * is bound with its quote and the owning fragment, and row clicks go through
 * BaseQuotesListingAdapter to the item click listener.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.quotes2.QuoteManager;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesListingQuoteCell;

public class QuotesListingByQuoteAdapter extends BaseQuotesListingAdapter
{
    @Override
    public int getCount()
    {
        return QuoteManager.getInstance().quotes != null ? QuoteManager.getInstance().quotes.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Assumes the list exists and the position is below getCount. A null list throws
        // NullPointerException here.
        return QuoteManager.getInstance().quotes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return QuoteManager.getInstance().quotes.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater  = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.mgr_quotes_listing_quote_item, parent, false);
            // The click listener is set once per inflated row, and setTag below refreshes the
            // position on every bind.
            convertView.setOnClickListener(this);
        }

        QuotesListingQuoteCell quoteCell = (QuotesListingQuoteCell)convertView;
        // setFragment must have been called first, since mFragment is dereferenced here. Even
        // then, get() passes null if the fragment has been collected.
        quoteCell.setData(QuoteManager.getInstance().quotes.get(position), mFragment.get());
        quoteCell.setTag(position);

        return convertView;
    }
}
