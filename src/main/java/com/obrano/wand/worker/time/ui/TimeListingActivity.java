/*
 * Lists timecards in a pager fragment and routes that fragment's callbacks to other screens.
 * Hourly and daily saves open TimeDetailActivity with the request bundle, day position, template
 * title, flow type and engagement fields. A picked calendar date can open WorkerCalendarActivity,
 * limited to the engagement's dates. Validation failures map error codes to dialogs, and most of
 * these dialogs close the activity when dismissed. flowType and workerName are set in onCreate
 * from the launching intent and are copied into every detail launch.
 */
package com.obrano.wand.worker.time.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.engagement2.EngagementManager;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.account.ui.LoginHelpDeskFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerCalendarActivity;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.dto.AddTimeBundle;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest;

import java.text.ParseException;
import java.util.Date;

public class TimeListingActivity extends TimeBaseActivity implements TimeListingPagerFragment.TimeListingListener, TimeListingFragment.ListingSaveListener{
    /**
     * Read from the launching intent in onCreate, defaulting to 1111 when that extra is absent; it
     * stays 0 when the intent carries no extras at all.
     */
    private int flowType;

    private void showLoginErrorDialog(){
        String title = "";
        // The positive button opens the help-desk screen over the content, and the cancel button
        // finishes the activity.
        String notSupportedText = LocalizedLabels.instance.getWorkCalendarHelpdeskError(this);
        String contactHelpDesk = LocalizedLabels.instance.getContactHelpdesk(this);
        String confirmLabel = LocalizedLabels.getCancelButtonText(this);
        UiUtils.showConfirmDialog(this, title, notSupportedText, contactHelpDesk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
            }
        }, confirmLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeListingActivity.this.finish();
            }
        }, false);
    }

    private void showServerErrorDialog(){
        String title = "";
        // Offers the same two buttons as the login dialog, but its text is error message 729 from
        // ErrorCodeManager.
        String serverErrorMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(729);
        String contactHelpDesk = LocalizedLabels.instance.getContactHelpdesk(this);
        String confirmLabel = LocalizedLabels.getCancelButtonText(this);
        UiUtils.showConfirmDialog(this, title, serverErrorMessage, contactHelpDesk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
            }
        }, confirmLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeListingActivity.this.finish();
            }
        }, false);
    }

    private void showMessageDialog(){
        // A single-button dialog whose only action finishes the activity.
        String notSupportedText = ErrorCodeManager.getSharedInstance().getErrorMessage(463);
        UiUtils.showMessageNoNegative(this, notSupportedText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeListingActivity.this.finish();
            }
        }, false);
    }

    private void showAlertDialog(){
        String title = LocalizedLabels.instance.getTimeCardNotSupportedLabel(this);
        String notSupportedText = LocalizedLabels.instance.getUnsupportedTimecardTitle(this);
        UiUtils.showTitleDialog(this, title, notSupportedText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeListingActivity.this.finish();
            }
        }, false);
    }

    private void showInfoDialog(){
        String notSupportedText = LocalizedLabels.instance.getTimeEntryNotSupportedLabel(this);
        UiUtils.showMessageNoNegative(this, notSupportedText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeListingActivity.this.finish();
            }
        }, false);
    }

    @Override
    public void onHourlySaved(HourlyFinishSaveRequest<Object> requestBundle, int listingPosition, String listingTitle, boolean hasAllocation){
        Intent timeDetailIntent = new Intent(this, TimeDetailActivity.class);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_HOURLY_SAVE_BUNDLE", requestBundle);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_DAY_POSITION", listingPosition);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE", listingTitle);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", this.flowType);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_LOCAL_SAVE", hasAllocation);
        // workerName holds the engagement id, and selectedType is sent as the engagement end date.
        timeDetailIntent.putExtra("com.obrano.wand.ENGAGEMENT_ID", workerName);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_END_DATE", selectedType);
        // Submission permission is taken from the request's isSaving flag, and the bill id from
        // its startTimeMillis.
        timeDetailIntent.putExtra("IS_TIME_CARD_SUBMISSION_ALLOWED", requestBundle.isSaving);
        timeDetailIntent.putExtra("BILL_ID", requestBundle.startTimeMillis);
        startActivityForResult(timeDetailIntent, 11112);
    }


    @Override
    public void onValidationFailed(int errorCode) {
        // Codes 111 to 115 each open one dialog; any other code is ignored and the screen stays
        // open.
        switch (errorCode){
            case 111:
                showMessageDialog();
                break;

            case 112:
                showServerErrorDialog();
            break;

            case 113:
                showInfoDialog();
            break;

            case 114:
                showAlertDialog();
            break;

            case 115:
                showLoginErrorDialog();
            break;

            default:
            break;
        }


    }

    @Override
    public void onDailySaved(DailySubmitRequest requestBundle, int listingPosition, String listingTitle) {
        Intent timeDetailIntent = new Intent(this, TimeDetailActivity.class);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_DAILY_SAVE_BUNDLE", requestBundle);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_DAY_POSITION", listingPosition);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE", listingTitle);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", this.flowType);
        timeDetailIntent.putExtra("com.obrano.wand.ENGAGEMENT_ID", workerName);
        timeDetailIntent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_END_DATE", selectedType);
        startActivityForResult(timeDetailIntent, 11111);
    }

    @Override
    public void onCalendarPicked(String formattedDate) {
        Fragment topFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (topFragment instanceof TimeListingPagerFragment){
            TimeListingPagerFragment pager = (TimeListingPagerFragment) topFragment;
            // The calendar opens only when the pager returns true for this date; nothing happens
            // when the top fragment is not the listing pager.
            boolean willRequestConfirmation = pager.checkAndConfirm(formattedDate);
            if (willRequestConfirmation){
                onConfirmSubmit(formattedDate);
            }
        }
    }

    @Override
    public void onConfirmSubmit(String formattedDate) {
        Date startDate = null, startEndDate = null, selectedDate = null;
        // A parse failure or a null value skips the rest of this block, leaving that date and
        // every later one null; the calendar still opens, with those extras null.
        try {
            EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getEngagementById(workerName);
            startDate = DateUtils2.usNumericDateFormat().parse(engagement.startDate);
            int endDateCompare = engagement.parsedEndDate.compareTo(engagement.parsedWorkStartDate);
            // Picks the earlier of the engagement end date and the work start date, taking the end
            // date on a tie; for example, an end of 03/10 and a work start of 03/15 gives 03/10.
            startEndDate = endDateCompare <= 0 ? engagement.parsedEndDate : engagement.parsedWorkStartDate;
            selectedDate = DateUtils2.usNumericDateFormat().parse(formattedDate);
        } catch (ParseException | NullPointerException ex){
            ex.printStackTrace();
        }

        Intent calendarIntent = new Intent(this, WorkerCalendarActivity.class);
        calendarIntent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_START_DATE", startDate);
        calendarIntent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_END_DATE", startEndDate);
        calendarIntent.putExtra("DATE_CHOICE_MODE_KEY", true);
        // The picked date is sent as both the start and the end of the last selection, so the
        // calendar opens on a single day.
        calendarIntent.putExtra("com.obrano.wand.WORKER_LAST_SELECTED_START_DATE", selectedDate);
        calendarIntent.putExtra("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE", selectedDate);
        startActivityForResult(calendarIntent, 11110);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent incoming = getIntent();
        if (incoming != null && incoming.getExtras() != null){
            // flowType is also passed to the pager fragment and to every detail launch.
            this.flowType = incoming.getIntExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1111);
            AddTimeBundle bundle = incoming.getParcelableExtra("com.obrano.wand.WORKER_ADDTIME_BUNDLE");
            // A non-empty bundle title is used as the engagement id; otherwise the selected
            // engagement's id is used, and workerName stays unchanged when no engagement is
            // selected.
            if (bundle != null && !TextUtils.isEmpty(bundle.title)){
                this.workerName = bundle.title;
            } else {
                EngagementResponse.Engagement selection = EngagementManager.sharedInstance().getSelectedEngagement();
                if (selection != null){
                    this.workerName = selection.id;
                }
            }
            // Runs only on first creation; after recreation the fragment manager restores the
            // existing pager fragment instead of replacing it.
            if (savedInstanceState == null) FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content, TimeListingPagerFragment.newInstance(bundle, flowType));
        }
    }

}
