/*
 * Shared base for the quote listing adapters. Rows call onClick, which forwards the row's position
 * to an AdapterView.OnItemClickListener, and the owning fragment is held through a weak reference.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class BaseQuotesListingAdapter extends BaseAdapter implements View.OnClickListener
{
    /**
     * The reference is weak so the adapter does not keep the fragment alive, and get() returns
     * null once the fragment is gone.
     */
    WeakReference<Fragment> mFragment;
    private AdapterView.OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View v)
    {
        // Subclasses must tag each row with its Integer position, and a listener must be set
        // first. Parent is passed as null and id as 0.
        mItemClickListener.onItemClick(null, v, (Integer)v.getTag(), 0);
    }

    public void setFragment(Fragment fragment)
    {
        mFragment = new WeakReference<>(fragment);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        mItemClickListener = listener;
    }
}
