/*
 * Pages the quote lists. A positive requestId gives one page for that request, and otherwise there
 * is one page per entry of the QuoteManager requests list. Each page is a QuotesByRequestFragment
 * built by id or by index. The adapter also remembers the fragment at each live position so
 * callers can reach it through getFragment.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.quotes2.QuoteManager;

import com.obrano.wand.manager.belvalia.quotes.dto.Request;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesByRequestFragment;

import java.util.List;

public class QuotesByRequestViewPagerAdapter extends FragmentPagerAdapter
{
    private final long requestId;
    /**
     * Holds only pages that are currently instantiated, so getFragment returns null for any other
     * position.
     */
    private final SparseArray<QuotesByRequestFragment> fragmentsByPosition = new SparseArray<>();

    public QuotesByRequestViewPagerAdapter(FragmentManager fm, long requestId)
    {
        super(fm);

        this.requestId = requestId;
    }

    public QuotesByRequestFragment getFragment(int position)
    {
        return fragmentsByPosition.get(position);
    }

    @Override public Object instantiateItem(ViewGroup container, int position)
    {
        // FragmentPagerAdapter reuses a fragment already in the FragmentManager and calls getItem
        // only when none exists. Caching the returned instance therefore records the fragment
        // actually shown, including one restored after recreation.
        QuotesByRequestFragment fragment = (QuotesByRequestFragment) super.instantiateItem(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removed before the base call so getFragment never returns a page that has been taken
        // down.
        fragmentsByPosition.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount()
    {
        int count = 0;
        // A positive requestId gives a single page regardless of the requests list.
        if (requestId > 0L)
        {
            count = 1;
        }
        else
        {
            List <Request> quotesByRequest = QuoteManager.getInstance().requests;
            count = (quotesByRequest != null) ? quotesByRequest.size() : 0;
        }
        return count;
    }

    @Override
    public Fragment getItem(int position)
    {
        QuotesByRequestFragment fragment =  null;
        if (requestId > 0L)
        {
            fragment = QuotesByRequestFragment.newInstanceByRequestId(requestId);
        }
        else
        {
            fragment = QuotesByRequestFragment.newInstanceByIndex(position);
        }
        fragmentsByPosition.put(position, fragment);

        return fragment;
    }

    //get item returns a new fragment every time and its necessary to reload the items in the relevant position and show the changes accordingly for the view pager.
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
