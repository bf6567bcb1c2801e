/*
 * Pages the hourly time detail screen the same way the daily adapter does. The base class supplies
 * the neighbour flags, and createFragment builds a TimeHourlyDetailContainerFragment bound to an
 * anonymous binder that returns this adapter's single HourlyDetailData. The interface gives each
 * page index its own editable, locked, billing and modified state. The page count comes from that
 * data once, at construction.
 */
package com.obrano.wand.worker.time.ui.adapters;

import androidx.fragment.app.FragmentManager;

import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.ui.TimeContainerFragment;
import com.obrano.wand.worker.time.ui.TimeHourlyDetailContainerFragment;

public class TimeHourlyDetailPagerAdapter extends PagerAdapter {
    private HourlyDetailData data;

    public TimeHourlyDetailPagerAdapter(FragmentManager fm, HourlyDetailData data) {
        super(fm, data.getPageCount());
        this.data = data;
    }

    /**
     * Each binder keeps its own flags and position but shares the data object, so a save from one
     * page is visible to the others.
     */
    private TimeContainerFragment.PagerDataBinder createContainerArgs(final boolean hasPrevious, final boolean hasNext, final int position) {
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
                return TimeHourlyDetailPagerAdapter.this.data;
            }

            @Override
            public int getPosition() {
                return position;
            }
        };
    }

    @Override
    protected TimeContainerFragment createFragment(final boolean hasPrevious,
                                                   final boolean hasNext, final int position) {
        TimeContainerFragment container = new TimeHourlyDetailContainerFragment();
        container.setPagerDataBinder(createContainerArgs(hasPrevious, hasNext, position));
        return container;
    }

    /**
     * Re-declares getTitle from PagerData and adds a read-only flag for the whole request next to
     * per-index editable, locked and missing-billing checks.
     */
    public interface HourlyDetailData extends PagerState {

        @Override
        String getTitle();

        boolean isReadOnly();

        boolean isEditable(int index);

        String getHeader();

        String getSummary();

        FinishSaveTime<Object> getTime(int index);

        void setTime(FinishSaveTime<Object> time, int index);

        void addTime(FinishSaveTime<Object> time);

        /** The time card type of the request. */
        String getFooter();

        boolean isLocked(int index);

        /** True once the day was applied to all days. */
        boolean isCopyAllApplied();

        /** True when the server turned the copy logic on for this request. */
        boolean isCopyEnabled();

        /** The worker flow type the pager was opened with (1111, 1112, 1113). */
        int getFlowType();

        boolean isWeekly();

        boolean hasMissingBillingId(int index);

        /** True when a day was edited and finished here; isDayModified tells which. */
        boolean hasModifiedDays();

        boolean isDayModified(int index);

        /**
         * Unlike setTime, saveTime takes the time at an index together with the four break and
         * lunch flags.
         */
        void saveTime(FinishSaveTime<Object> object, int index, boolean breakTaken, boolean breakPaid,
                      boolean lunchTaken, boolean lunchPaid);
    }
}
