/*
 * Supplies three pages, each a fresh SearchFragment created with no arguments, and takes each tab
 * title from a localized label array indexed by position, so that array needs at least three
 * entries.
 */
package com.obrano.wand.manager.search.ui.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrano.wand.manager.search.ui.SearchFragment;

import app.labels.LocalizedLabels;

public class SearchBasePagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public SearchBasePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored here; pages differ only by the searchType the host passes when
        // searching.
        return SearchFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return LocalizedLabels.getHeaderLabels2(context)[position];
    }
}
