/*
 * Pages a day's detail screen: each page is a new TimeDaily1DetailContainerFragment handed a
 * binder that carries the neighbour flags and position computed by the base class. Every binder
 * returns the same DailyDetailData instance, so all pages read and write one shared data object.
 * The page count is taken from that data once, in the constructor.
 */
package com.obrano.wand.worker.time.ui.adapters;

import androidx.fragment.app.FragmentManager;

import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.ui.TimeContainerFragment;
import com.obrano.wand.worker.time.ui.TimeDaily1DetailContainerFragment;

public class TimeDaily1DetailPagerAdapter extends PagerAdapter {
    private DailyDetailData data;

    public TimeDaily1DetailPagerAdapter(FragmentManager fm, DailyDetailData data) {
        super(fm, data.getPageCount());
        this.data = data;
    }

    /**
     * Captures the arguments in an anonymous binder; getData returns the adapter's own data
     * reference, so a fragment sees changes that other pages make to it.
     */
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
                return TimeDaily1DetailPagerAdapter.this.data;
            }

            @Override
            public int getPosition() {
                return position;
            }
        };
    }

    @Override
    protected TimeContainerFragment createFragment(final boolean hasPrevious, final boolean hasNext, final int position) {
        TimeContainerFragment fragment = new TimeDaily1DetailContainerFragment();
        fragment.setPagerDataBinder(createContainerArgs(hasPrevious, hasNext, position));
        return fragment;
    }

    /**
     * Per-position time entries of the day request; setTime and addTime both take the target
     * position.
     */
    public interface DailyDetailData extends PagerState {

        String getDetailTitle();

        void setTime(DailySubmitRequest.Time time, int position);

        void addTime(DailySubmitRequest.Time time, int position);

        DailySubmitRequest.Time getTime(int position);

        /** True while copying from the previous day may run on this request. */
        boolean isCopyLogicAllowed();
    }

}
