/*
 * Hosts the time-entry detail screens and acts as the host for their pickers. On a fresh create it
 * reads the worker flow extras from the launching intent and puts an hourly or daily
 * TimeDetailPagerFragment in the content area, depending on which save bundle the intent carries.
 * Child fragments call back through the implemented interfaces, and each call adds a picker,
 * allocation or custom-field fragment over the content area. A custom-field request stores its
 * callback, and onValueSelected later hands the chosen value to it.
 */
package com.obrano.wand.worker.time.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.worker.customfield.ui.WorkerCustomFieldPagerFragment;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest;
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest;
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateAllocRow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeDetailActivity extends TimeBaseActivity implements TimeMultiRateAllocRow.AllocationListener, TimeMultiRateDetailFragment.TypePickerHost, TimeMultiRateAllocFragment.Listener, TimeMultiPieceRateAddTypeFragment.PieceRateListener, TimePieceRateDetailsFragment.PieceRatePickerHost, TimePieceRateCustomFieldFragment.TimePieceRateListener {

    /**
     * Holds only the latest custom-field callback; each new request replaces it.
     */
    private DailyTimecardManager.StringResultCallback customFieldCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //keyboard always hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent = getIntent();
        // Without the flow-type extra nothing is read and no fragment is placed here.
        if (intent != null && intent.hasExtra("com.obrano.wand.WORKER_FLOW_TYPE")) {
            workerName = intent.getStringExtra("com.obrano.wand.ENGAGEMENT_ID");
            selectedType = intent.getStringExtra("com.obrano.wand.WORKER_ENGAGEMENT_END_DATE");
            int position = intent.getIntExtra("com.obrano.wand.WORKER_FLOW_TYPE", 0);
            String existingTemplateCode = intent.getStringExtra("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE");
            int dayPos = intent.getIntExtra("com.obrano.wand.WORKER_DAY_POSITION", 0);
            // On recreation the fragment manager restores the existing pager, so it is not
            // replaced again, but the fields above are still set from the intent.
            if (savedInstanceState != null) return;

            // If both bundles are present, the hourly one is used.
            if (intent.hasExtra("com.obrano.wand.WORKER_HOURLY_SAVE_BUNDLE")) {
                HourlyFinishSaveRequest request = (HourlyFinishSaveRequest) intent.getSerializableExtra("com.obrano.wand.WORKER_HOURLY_SAVE_BUNDLE");
                boolean needSave = intent.getBooleanExtra("com.obrano.wand.WORKER_LOCAL_SAVE", false);
               request.isSaving = intent.getBooleanExtra("IS_TIME_CARD_SUBMISSION_ALLOWED", false);
                request.startTimeMillis = intent.getLongExtra("BILL_ID", 0);
                FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, TimeDetailPagerFragment.newHourlyInstance(request,existingTemplateCode,needSave,dayPos, position));
            } else if (intent.hasExtra("com.obrano.wand.WORKER_DAILY_SAVE_BUNDLE")) {
                DailySubmitRequest request = (DailySubmitRequest) intent.getSerializableExtra("com.obrano.wand.WORKER_DAILY_SAVE_BUNDLE");
                FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, TimeDetailPagerFragment.newDailyInstance(request,existingTemplateCode, dayPos, position));
            }
        }
    }

    /**
     * The picker returns its result to the target's parent under requestCode and keeps the target
     * itself as the return fragment. It is added under TAG so onFinished can pop it.
     */
    @Override
    public void openPieceRatePicker(Fragment target, int requestCode, String title, List<String> options, PieceRateAllocationRequest request, String engagementId) {
        TimeMultiPieceRateAddTypeFragment fragment = TimeMultiPieceRateAddTypeFragment.newInstance(title, options);
        fragment.setReturnFragment(target);
        fragment.setTargetFragment(target.getParentFragment(), requestCode);
        fragment.setPieceRateRequest(request, engagementId);
        FragmentNavigator.addFragmentWithBackStackTag(getSupportFragmentManager(), android.R.id.content, fragment, TimeMultiPieceRateAddTypeFragment.TAG);
    }

    /**
     * Same pattern as the piece-rate picker, with the custom-field fragment under its own tag.
     */
    @Override
    public void onAssignProject(Fragment target, int requestCode, PieceRateAllocationRequest request, String engagementId) {
        TimePieceRateCustomFieldFragment fragment = TimePieceRateCustomFieldFragment.newInstance();
        fragment.setResultFragment(target);
        fragment.setTargetFragment(target.getParentFragment(), requestCode);
        fragment.setRequestData(request, engagementId);
        FragmentNavigator.addFragmentWithBackStackTag(getSupportFragmentManager(), android.R.id.content, fragment, TimePieceRateCustomFieldFragment.TAG);
    }

    @Override
    public void requestAllocation(MultiRateAllocationRequest request, TimeMultiRateAllocRow.AllocationCallback callback, String engagementId) {
        TimeMultiRateAllocFragment fragment = TimeMultiRateAllocFragment.newInstance();
        fragment.setData(request, callback, engagementId);
        // Added with a transition rather than under a back-stack tag.
        FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    /**
     * Reuses the piece-rate type picker without a piece-rate request, added with a transition
     * instead of under TAG.
     */
    @Override
    public void showTypePicker(Fragment target, int requestCode, String headerText, List<String> options) {
        TimeMultiPieceRateAddTypeFragment fragment = TimeMultiPieceRateAddTypeFragment.newInstance(headerText, options);
        fragment.setReturnFragment(target);
        fragment.setTargetFragment(target.getParentFragment(), requestCode);
        FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override
    public void onFinished() {
        // POP_BACK_STACK_INCLUSIVE removes the tagged picker entry and anything added after it; if
        // no entry has the tag, nothing is popped.
        getSupportFragmentManager().popBackStack(TimeMultiPieceRateAddTypeFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void requestFieldValue(String fieldId, String fieldName, DailyTimecardManager.StringResultCallback callback, String consumerIdentifier) {
        // The callback is stored before the custom-field screen opens so onValueSelected can reach
        // it. selectedDate is set to today in MM/dd/yyyy form using the default locale.
        customFieldCallback = callback;
        //today's date
        selectedDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content,
                WorkerCustomFieldPagerFragment.newInstance(333, fieldName, fieldId, selectedDate, consumerIdentifier));
    }

    /**
     * Opens the same custom-field screen as requestFieldValue; only the order of the two
     * assignments differs.
     */
    @Override
    public void updateFieldValue(String fieldId, String fieldName, DailyTimecardManager.StringResultCallback callback, String consumerIdentifier) {
        //today's date
        selectedDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        customFieldCallback = callback;
        FragmentNavigator.addFragmentWithTransition(getSupportFragmentManager(), android.R.id.content,
               WorkerCustomFieldPagerFragment.newInstance(333, fieldName, fieldId, selectedDate, consumerIdentifier));
    }

    @Override
    public void onValueSelected(String fieldValue) {
        // The callback is not cleared after use, so a later selection reaches it again until
        // another request replaces it.
        super.onValueSelected(fieldValue);
        if (customFieldCallback != null)
            customFieldCallback .onStringResult(fieldValue);
    }
}
