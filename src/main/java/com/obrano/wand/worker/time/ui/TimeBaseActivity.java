/*
 * An abstract base activity for the time screens, acting as the single listener for its fragments'
 * navigation, cost-allocation picker, listing, custom field and hourly detail callbacks. Most
 * callbacks look up the fragment in android.R.id.content and forward to it only if it is a
 * TimePagerFragment. If another fragment is there, the callback is dropped. The activity also
 * handles results from activities it started, opens a time listing for a date chosen on a
 * calendar, and runs back navigation with an unsaved-data confirmation. costAllocCallback carries
 * the picker listener from showValuePicker to onValueSelected.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.labels.LocalizedLabels;
import app.engagement2.EngagementManager;
import app.util.CallUtils;
import app.util.DateUtils2;

import com.roomorama.caldroid.CalendarHelper;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerBaseActivity;
import com.obrano.wand.worker.customfield.ui.WorkerCustomFieldFragment;
import com.obrano.wand.worker.customfield.ui.WorkerCustomFieldPagerFragment;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.dto.AddTimeBundle;
import com.obrano.wand.worker.time.ui.views.TimeBaseCostAllocRow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import hirondelle.date4j.DateTime;

public abstract class TimeBaseActivity extends WorkerBaseActivity implements TimeContainerFragment.NavigationListener,
        TimeBaseCostAllocRow.CustomFieldPicker, TimeListingFragment.ListingListener, WorkerCustomFieldFragment.WorkerCustomFieldListener, TimeHourlyDetailFragment.TimeHourlyDetailListener {

    /**
     * Overwritten with today's date, formatted MM/dd/yyyy, on each showValuePicker call, and
     * handed to the picker fragment.
     */
    String selectedDate;
    String selectedType;
    /**
     * Handed to the custom field picker fragment as its worker name argument.
     */
    String workerName;
    /**
     * Holds only the listener from the most recent showValuePicker call, so a value picked later
     * always goes to the row that opened the picker last.
     */
    private TimeBaseCostAllocRow.ValueSelectListener costAllocCallback;

    /**
     * Builds the listing bundle from the currently selected engagement: the engagement id as
     * title, tmpType as description, and a one-element tag list holding the date string. It
     * assumes EngagementManager has a selected engagement, since a null one makes the field reads
     * throw.
     */
    private void openTimeListing(String date){
        EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getSelectedEngagement();
        Intent intent = new Intent(this, TimeListingActivity.class);
        AddTimeBundle timeBundle = new AddTimeBundle();
        timeBundle.title = engagement.id;
        timeBundle.subtitle = "";
        timeBundle.description = engagement.tmpType;
        List<String> tags = new ArrayList<>(1);
        tags.add(date);
        timeBundle.tags = tags;
        intent.putExtra("com.obrano.wand.WORKER_ADDTIME_BUNDLE", timeBundle);
        intent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1111);

        startActivity(intent);
    }

    /**
     * findFragmentById returns the most recently added fragment in the container. While the picker
     * fragment is added on top, this returns null and every forwarding callback does nothing.
     */
    private TimePagerFragment getTimePagerFragment(){
        Fragment primary = getSupportFragmentManager().findFragmentById(android.R.id.content);
        return primary instanceof TimePagerFragment ? (TimePagerFragment)primary : null;
    }

    /**
     * Starting progress is mapped to setSubmitPending(false) on the pager. The matching
     * hideProgress re-enables editing.
     */
    @Override
    public void showProgress() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            pagerFragment.setSubmitPending(false);
        }
    }

    @Override
    public void hideProgress() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            pagerFragment.enableEditing();
        }
    }

    @Override
    public void onSubmitComplete() {

    }

    @Override
    public void showValuePicker(int type, long fieldId, TimeBaseCostAllocRow.ValueSelectListener selectListener, String fieldValue) {
        costAllocCallback = selectListener;
        selectedDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis()));

        // The picker is added over the pager rather than replacing it, so the pager keeps its
        // state underneath. 333 is passed through as the fragment's first argument.
        WorkerCustomFieldPagerFragment fragment = WorkerCustomFieldPagerFragment.newInstance(
                333, String.valueOf(fieldId), workerName, selectedDate, fieldValue);
        FragmentNavigator.addFragment(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override
    public void onValueSelected(String customValue) {
        // A selection that arrives before any showValuePicker call is ignored.
        if(costAllocCallback != null)
            costAllocCallback.onValueSelected(customValue);
    }

    @Override
    public void setEnabledState(boolean enabled) {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            // Detail pagers toggle their save action, and all other pagers toggle the
            // pending-submit state with the same flag.
            if(pagerFragment instanceof TimeDetailPagerFragment) {
                pagerFragment.setSaveEnabled(enabled);
            } else {
                pagerFragment.setSubmitPending(enabled);
            }
        }
    }

    @Override
    public void showLoading() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            pagerFragment.updateSaveButton();
        }
    }

    @Override
    public void hideLoading() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            pagerFragment.updateSaveButtonSaved();
        }
    }

    @Override
    public void onCancel() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            pagerFragment.resetSaveButton();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results that carry an Intent are handled. Request code 11111 routes to
        // the listing pager's daily handler, 11112 to its hourly handler, and 11110 carries a
        // calendar selection.
        if(resultCode == Activity.RESULT_OK && data != null) {
            Fragment fragment;
            switch (requestCode) {
                case 11111:
                    fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
                    if (fragment instanceof TimeListingPagerFragment) {
                        ((TimeListingPagerFragment) fragment).onDailyDataResult(data);
                    }
                    break;
                case 11112:
                    fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
                    if (fragment instanceof TimeListingPagerFragment) {
                        ((TimeListingPagerFragment) fragment).onHourlyDataResult(data);
                    }
                    break;
                case 11110:
                    Bundle bundle = data.getExtras();
                    // The picked date arrives as a date4j DateTime under the min-date extra. It is
                    // converted to java.util.Date, then formatted with DateUtils2's US numeric
                    // format for the listing tag. This activity finishes after starting the
                    // listing, so the listing replaces it. If the extra is missing, nothing
                    // happens.
                    DateTime dateHolder = (DateTime)bundle.get("com.obrano.wand.TRIP_SELECTED_MIN_DATE");
                    if(dateHolder != null) {
                        // open time listing for selected date
                        Date date = CalendarHelper.convertDateTimeToDate(dateHolder);

                        openTimeListing(DateUtils2.usNumericDateFormat().format(date));
                        finish();
                    }
                    break;
            }



        }
    }

    /**
     * Passes true to returnHomeIfStackEmpty only when the flow flag is set and the pager is not a
     * detail pager. For example, a detail pager in viewMode 1111 gives isDateTime=true and
     * isFlow2=true, so false is passed. The default back behaviour runs whenever
     * returnHomeIfStackEmpty returns false.
     */
    private void handleBackPress(boolean isDateTime, boolean isFlow2){
        if(!returnHomeIfStackEmpty(isFlow2 && !isDateTime)){
            super.onBackPressed();
        }
    }

    /**
     * Static route into handleBackPress, used by the confirmation dialog's positive button.
     */
    static void handleBackFromDialog(TimeBaseActivity activity, final boolean isDateTime, final boolean isFlow2){
        activity.handleBackPress(isDateTime, isFlow2);
    }

    @Override
    public void onBackPressed() {
        // Back-stack entries are popped first, so an overlaid fragment closes before any exit or
        // unsaved-data check runs.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        final TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            // With unsaved changes, exit waits for the Yes button, and No just dismisses the
            // dialog. Without a pager fragment in the container, the activity finishes directly.
            if(pagerFragment.shouldConfirmExit()) {
                UiUtils.showMessageYesNo(this, LocalizedLabels.instance.getUnsavedDataAlert(this), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handleBackFromDialog(TimeBaseActivity.this, pagerFragment instanceof TimeDetailPagerFragment, pagerFragment.viewMode == 1111);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                handleBackPress(pagerFragment instanceof TimeDetailPagerFragment, pagerFragment.viewMode == 1111);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDataLoaded() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            // Loaded data puts the pager into its locked state, and no data puts it into edit
            // mode.
            pagerFragment.showLockedState();
        }
    }

    @Override
    public void onNoData() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            pagerFragment.showEditMode();
        }
    }

    @Override
    public void refresh() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            TimePagerFragment.refreshButtons(pagerFragment);
        }
    }

    @Override
    public void showViewMode() {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            pagerFragment.showViewMode();
        }
    }

    @Override
    public void onNextDay() {
        TimePagerFragment listingFragment = getTimePagerFragment();
        if(listingFragment != null) {
            // Arrow taps in a page's container reach here through NavigationListener and turn the
            // pager by one page. onPreviousDay does the same in the other direction.
            listingFragment.goToNextPage();
        }
    }

    @Override
    public void onPreviousDay() {
        TimePagerFragment listingFragment = getTimePagerFragment();
        if(listingFragment != null) {
            listingFragment.goToPreviousPage();
        }
    }

    @Override
    public void onCalendarPicked(String title) {

    }

    @Override
    public void onReload(boolean sickLeaveTitle, boolean addTimeTitle, boolean subTitle) {
        TimePagerFragment listingFragment = getTimePagerFragment();
        if(listingFragment != null) {
            listingFragment.applyButtonState(sickLeaveTitle, addTimeTitle, subTitle);
        }
    }


    @Override
    public void onDateSelected(long date) {
        TimePagerFragment pagerFragment = getTimePagerFragment();
        if(pagerFragment != null) {
            // The long from the hourly detail fragment is passed unchanged to the pager's
            // setTotalTime.
            pagerFragment.setTotalTime(date);
        }
    }

    @Override
    public void openRedirectUrl(String url, String label) {
        CallUtils.openUrl(label, this);
    }


}
