/*
 * Base class for the hourly and daily time-entry fragments. It holds the listing listener taken
 * from the host activity, a submitted flag and a position, plus helpers that move meal-break codes
 * into draft fields and pass a flag and message to a TimeContainerFragment parent.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.worker.time.dto.FinishSaveTime;

/**
 * Fragment that presets base methods and vars for
 * Hourly and Daily time entry.
 */
public abstract class TimeDetailFragment extends BaseFragment {

    /**
     * Set in onAttach; the host activity must implement ListingListener.
     */
    TimeListingFragment.ListingListener listener;
    Boolean submitted = false;
    int position;


    /**
     * Moves the meal break codes into the draft fields and clears the meal break values.
     */
    protected <T> void clearMealBreaks(FinishSaveTime<T> finishSaveTime) {

        boolean hasMealBreak = finishSaveTime.mealBreakCode != null && !finishSaveTime.mealBreakCode.isEmpty();
        boolean hasMealBreak2 = finishSaveTime.mealBreakCode2 != null && !finishSaveTime.mealBreakCode2.isEmpty();

        // Runs when either code is non-empty and always overwrites both draft fields, so with only
        // the second code set, draftNote takes the first code's null or empty value.
        if ((hasMealBreak || hasMealBreak2)) {
            finishSaveTime.draftNote = finishSaveTime.mealBreakCode;
            finishSaveTime.draftReason = finishSaveTime.mealBreakCode2;
            finishSaveTime.mealBreakCode2 = "";
            finishSaveTime.mealBreakCode = "";
            finishSaveTime.mealBreakSelection = "";
            finishSaveTime.secondMealBreakSelection = "";
        }
    }

    public abstract void refreshData();

    protected void notifyContainer(Boolean val, String message) {
        Fragment parent = getParentFragment();
        // With any other parent, or none, the call does nothing.
        if (parent != null && parent instanceof TimeContainerFragment) {
            ((TimeContainerFragment) parent).setHdyVisible(val, message);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, and the rethrown exception
            // message names the activity.
            listener = (TimeListingFragment.ListingListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Hourly Frgament Listner");
        }
    }

}
