/*
 * Lists the quotes of one request for a page, reading live from the QuoteManager singleton on
 * every call. A positive requestId selects an entry in quotesByRequestId, and otherwise
 * requestIndex selects an entry of the requests list. getCount guards every null and out-of-range
 * step and returns 0, but getItem and getItemId assume the path exists, so they hold only for
 * positions below the current count. Row clicks are forwarded with the row position to the
 * listener from setOnItemClickListener.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.quotes2.QuoteManager;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.quotes.dto.Request;
import com.obrano.wand.manager.belvalia.quotes.dto.RequestWithQuotes;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesByRequestQuoteCell;

import java.util.List;
import java.util.Map;

public class QuotesByRequestQuoteAdapter extends BaseAdapter implements View.OnClickListener
{
    private final LayoutInflater inflater;
    /**
     * Used only when requestId is 0 or negative.
     */
    private final int requestIndex;
    private final long requestId;

    private AdapterView.OnItemClickListener itemClickListener;

    public QuotesByRequestQuoteAdapter(int index, Context context, long requestId)
    {
        requestIndex = index;
        inflater     = LayoutInflater.from(context);

        this.requestId = requestId;
    }

    public void attachApplication(Application app)
    {
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    @Override
    public int getCount()
    {
        int count = 0;
        // With requestId 0, requestIndex 2 and a requests list of two entries, the size check
        // fails and the page has 0 rows.
        if (requestId > 0L)
        {
            Map<Long, RequestWithQuotes> quotesByRequest = QuoteManager.getInstance().quotesByRequestId;
            count = (quotesByRequest != null && quotesByRequest.get(requestId) != null && quotesByRequest.get(requestId).quotes != null) ?
                    quotesByRequest.get(requestId).quotes.size() :
                    0;
        }
        else
        {
            List <Request> quotesByRequest = QuoteManager.getInstance().requests;
            count = (quotesByRequest != null && requestIndex < quotesByRequest.size()) &&
                    quotesByRequest.get(requestIndex).requestWithQuotes != null &&
                    quotesByRequest.get(requestIndex).requestWithQuotes.quotes != null ?
                    quotesByRequest.get(requestIndex).requestWithQuotes.quotes.size() : 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        Object item;
        if (requestId > 0L)
        {
            item = QuoteManager.getInstance().quotesByRequestId.get(requestId).quotes.get(position);
        }
        else
        {
            item = QuoteManager.getInstance().requests.get(requestIndex).requestWithQuotes.quotes.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position)
    {
        long itemId;
        if (requestId > 0L)
        {
            itemId = QuoteManager.getInstance().quotesByRequestId.get(requestId).quotes.get(position).id;
        }
        else
        {
            itemId = QuoteManager.getInstance().requests.get(requestIndex).requestWithQuotes.quotes.get(position).id;
        }
        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        QuotesByRequestQuoteCell view;
        if (convertView == null)
        {
            view = (QuotesByRequestQuoteCell)inflater.inflate(R.layout.mgr_quotes_by_request_listing_item, parent, false);
            // The click listener is attached once at inflation. The tag below is reset on each
            // bind, so a recycled row reports its current position.
            view.setOnClickListener(this);
        }
        else
        {
            view = (QuotesByRequestQuoteCell) convertView;
        }

        view.setTag(position);

        RequestWithQuotes.Quote currentItem = (RequestWithQuotes.Quote)getItem(position);
        // A null quote leaves a recycled cell showing its earlier data.
        if (currentItem != null)
        {
            view.setData(currentItem);
        }

        return view;
    }

    @Override
    public void onClick(View v)
    {
        // A listener must be set before rows are clicked. The forwarded call passes parent as null
        // and id as 0.
        itemClickListener.onItemClick(null, v, (Integer)v.getTag(), 0);
    }
}
