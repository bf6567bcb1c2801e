/*
 * Pages the time listing: each page is a TimeListingContainerFragment bound to its position, the
 * neighbour flags and the adapter's one ListingData object. The page count is read from that data
 * when the adapter is built.
 */
package com.obrano.wand.worker.time.ui.adapters;

import androidx.fragment.app.FragmentManager;

import com.obrano.wand.worker.time.ui.TimeContainerFragment;
import com.obrano.wand.worker.time.ui.TimeListingContainerFragment;

public class TimeListingPagerAdapter extends PagerAdapter {

    /**
     * Final and shared by every page's binder; getData returns this same reference.
     */
    private final ListingData data;

    public TimeListingPagerAdapter(FragmentManager fm, ListingData data) {
        super(fm, data.getPageCount());
        this.data = data;
    }

    private TimeContainerFragment.PagerDataBinder createContainerArgs(final boolean hasPrevious, final boolean hasNext,
                                                final int position) {
        return new TimeContainerFragment.PagerDataBinder() {
            @Override
            public boolean hasPrevious() {
                return hasPrevious;
            }

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public PagerData getData() {
                return TimeListingPagerAdapter.this.data;
            }

            @Override
            public int getPosition() {
                return position;
            }
        };
    }

    @Override
    protected TimeContainerFragment createFragment(final boolean hasPrevious, final boolean hasNext,
                                                   final int position) {
        TimeContainerFragment fragment = new TimeListingContainerFragment();
        fragment.setPagerDataBinder(createContainerArgs(hasPrevious, hasNext, position));
        return fragment;
    }

    /**
     * Extends PagerData rather than PagerState, so listing data has no first-page or last-page
     * queries. The binder's hasPrevious and hasNext are the only neighbour information passed to
     * the fragment.
     */
    public interface ListingData extends PagerData {
        String getHeader();

        @Override
        String getPageTitle(int position);

        String getFooter();

        String getSummary();
    }
}
