/*
 * Base for the time pagers: it fixes the page count at construction and, for each requested page,
 * works out whether a page exists before and after it. It then lets the subclass build the
 * container fragment with those flags. PagerData and PagerState are the contracts that subclasses
 * hand to their fragments.
 */
package com.obrano.wand.worker.time.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrano.wand.worker.time.ui.TimeContainerFragment;

/**
 * Pager adapter base class.
 * Implements methods which creates content to pager.
 */
public abstract class PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set once; getCount returns it unchanged even if the backing data later changes size.
     */
    private final int pageCount;

    PagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    protected abstract TimeContainerFragment createFragment(final boolean hasPrevious,
                                                            final boolean hasNext,
                                                            final int position);

    @Override
    public Fragment getItem(final int position) {
        boolean hasPrevious = false;
        boolean hasNext = false;
        // With three pages, position 0 gives false/true, 1 gives true/true and 2 gives true/false;
        // a single page gets false for both.
        if (pageCount > 1) {
            hasPrevious = position != 0;
            hasNext = position != pageCount - 1;
        }

        return createFragment(hasPrevious, hasNext, position);
    }

    public interface PagerState extends PagerData {

        boolean isFirstPage();

        boolean isLastPage();
    }

    public interface PagerData {

        String getTitle();

        String getPageTitle(int index);

        /**
         * Return total number of pages of the pager.
         */
        int getPageCount();
    }
}
