/*
 * An abstract base fragment for one page of the time pager. It inflates a shared container layout
 * with previous and next arrows, status banners, conflict, holiday and error messages, a
 * touch-blocking progress layer and an overlay, and leaves the page body to the subclass's
 * bindViews. The host activity must implement NavigationListener, which onAttach enforces, and
 * arrow and calendar clicks are forwarded to it. A PagerDataBinder, set before the view is built,
 * supplies page data and position and decides which arrows appear. Static helpers map English
 * status and label keys to and from localized text. The banner setters read each other's
 * visibility to place dividers and margins, so the results depend on the order of calls.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.config2.AppConfig;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.util.CallUtils;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.TemplateInfoResponse;
import com.obrano.wand.worker.time.ui.adapters.PagerAdapter;

public abstract class TimeContainerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Implemented by the host activity, which receives the arrow and calendar clicks from every
     * page.
     */
    public static interface NavigationListener {
        public void onNextDay();

        public void onPreviousDay();

        public void onCalendarPicked(String title);
    }

    /**
     * hasPrevious and hasNext are read only once, when the view is created. Later changes in the
     * binder do not update the arrows.
     */
    public interface PagerDataBinder {
        PagerAdapter.PagerData getData();

        int getPosition();

        boolean hasPrevious();

        boolean hasNext();
    }

    private NavigationListener navigationListener;
    private LinearLayout progressLayout;
    /**
     * Sent as the pay template id in loadCustomFields' template-info request.
     */
    String payTemplateId;

    private PagerDataBinder pagerDataBinder;
    private AppCompatTextView processedHoursView;
    private AppCompatTextView periodOffView;
    private AppCompatTextView conflictView;
    private AppCompatTextView timecardErrorView;
    private LinearLayout hdyLayout;
    private AppCompatTextView hdyMessageView;
    private TextView hdyReasonView;
    private AppCompatTextView entireDayOffView;
    private View conflictDivider;
    private View overlayView;
    private View dividerSpace;

    /**
     * Compares case-insensitively against the current localized labels, and the first match wins.
     * For example, text equal to getBillingSick ignoring case becomes "Sick". Unmatched text is
     * returned unchanged, and statusLabel must not be null.
     */
    public static String localizedToEnglishStatus(Context context, String statusLabel) {

        if(statusLabel.equalsIgnoreCase(LocalizedLabels.instance.getNotScheduledLabel(context))){
            statusLabel = "Not Scheduled";
        }else if(statusLabel.equalsIgnoreCase(LocalizedLabels.instance.getBillingSick(context))){
            statusLabel = "Sick";
        }else if(statusLabel.equalsIgnoreCase(LocalizedLabels.instance.getVoluntaryLabel(context))){
            statusLabel = "Voluntary";
        }else if(statusLabel.equalsIgnoreCase(LocalizedLabels.instance.getOtherPn(context))){
            statusLabel = "Other";
        }

        return statusLabel;
    }
    /**
     * Inverse of localizedToEnglishStatus over the same four keys. Unknown keys pass through
     * untouched.
     */
    public static String englishToLocalizedStatus(Context context, String statusLabel) {

        if(statusLabel.equalsIgnoreCase("Not Scheduled")){
            statusLabel = LocalizedLabels.instance.getNotScheduledLabel(context);
        }else if(statusLabel.equalsIgnoreCase("Sick")){
            statusLabel = LocalizedLabels.instance.getBillingSick(context);
        }else if(statusLabel.equalsIgnoreCase("Voluntary")){
            statusLabel = LocalizedLabels.instance.getVoluntaryLabel(context);
        }else if(statusLabel.equalsIgnoreCase("Other")){
            statusLabel = LocalizedLabels.instance.getOtherPn(context);
        }

        return statusLabel;
    }

    /**
     * Matching is exact apart from case, so "Hours" never captures "Hours worked". For example,
     * "hours WORKED" maps to hoursWorkedLabel. The label must not be null.
     */
    public static String englishToLocalizedLabel(Context context, String label) {

        if(label.equalsIgnoreCase("Labor")){
            label = LocalizedLabels.instance.getLaborLabel(context);
        }else if(label.equalsIgnoreCase("Lunch")){
            label = LocalizedLabels.instance.lunchLabel(context);
        }else if(label.equalsIgnoreCase("Hours")){
            label = LocalizedLabels.instance.getBillingHoursLabel2(context);
        }else if(label.equalsIgnoreCase("Sick")){
            label = LocalizedLabels.instance.getBillingSick(context);
        }else if(label.equalsIgnoreCase("Paid Break")){
            label = LocalizedLabels.instance.getPaidBreakLabel(context);
        }else if(label.equalsIgnoreCase("Hours worked")){
            label = LocalizedLabels.instance.hoursWorkedLabel(context);
        }

        return label;
    }

    /**
     * If two localized labels share the same text, the earlier branch wins. Unmatched labels are
     * returned as given.
     */
    public static String localizedToEnglishLabel(Context context, String label) {

        if(label.equalsIgnoreCase(LocalizedLabels.instance.getLaborLabel(context))){
            label = "Labor";
        }else if(label.equalsIgnoreCase(LocalizedLabels.instance.lunchLabel(context))){
            label = "Lunch";
        }else if(label.equalsIgnoreCase(LocalizedLabels.instance.getBillingHoursLabel2(context))){
            label = "Hours";
        }else if(label.equalsIgnoreCase(LocalizedLabels.instance.getBillingSick(context))){
            label = "Sick";
        }else if(label.equalsIgnoreCase(LocalizedLabels.instance.getPaidBreakLabel(context))){
            label = "Paid Break";
        }else if(label.equalsIgnoreCase(LocalizedLabels.instance.hoursWorkedLabel(context))){
            label = "Hours worked";
        }

        return label;
    }

    @Override
    public void finishLoading(String title) {
        // A NullPointerException from the base implementation is swallowed, while any other
        // exception still propagates.
        try {
            super.finishLoading(title);
        }catch(NullPointerException e){
            // ignored
        }
    }

    /**
     * Runs two requests in sequence. Template info is fetched first, and custom field allocations
     * are requested only when the template's showCustomFields is set. Otherwise the caller's
     * callback gets onSuccess(null), so callers must treat null as "no custom fields". On a
     * template error the caller's callback is never called. The error is shown only while the
     * activity is alive and not finishing, and finishLoading(null) always runs.
     */
    void loadCustomFields(final Application ctx, final String engagementId, final ErrorMessages.ResultCallback2<WCFAllocAll> callback) {
        ErrorMessages.ResultCallback2<TemplateInfoResponse> infoCallback = new ErrorMessages.ResultCallback2<TemplateInfoResponse>() {

            @Override
            public void onSuccess(TemplateInfoResponse result) {
                if(result.data.showCustomFields) {
                    // fetch all custom fields
                    DailyTimecardManager.getInstance().loadCustomFieldAllocations(ctx, getClass().getName(), engagementId, callback);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                if(getActivity() != null && !getActivity().isFinishing()) {
                    showError(error);
                }

                finishLoading(null);
            }
        };

        DailyTimecardManager.getInstance().fetchTemplateInfo(ctx, engagementId, payTemplateId, "", infoCallback);
    }

    public void setPagerDataBinder(PagerDataBinder dataBinder) {
        this.pagerDataBinder = dataBinder;
    }

    /**
     * With a view, the base fragment's progress is shown and the local layer is hidden. Without a
     * view, the local layer is shown only if it was bound earlier.
     */
    public void reloadData() {
        if(getView() != null) {
            showProgress(true, true);

            hideLocalProgress();
        } else {
            showLocalProgress();
        }
    }

    public void stopLoading(){
        if(getView() != null) {
            hideProgress();
        }

        hideLocalProgress();
    }

    protected abstract void bindViews(View rootView);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement NavigationListener fails at attach time with a
            // ClassCastException naming the activity.
            navigationListener = (NavigationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PageChangeListener");
        }
    }



    protected abstract String getRequestTag();

    private void hideLocalProgress(){
        if(progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    protected void setSummaryText(FinishSaveTime<Object> finishSaveTime, boolean editMode, String payType) {
        // The summary is hidden unless the record is present, the page is in edit mode and
        // validFlag is set. When both comment and reference are empty, the amount shown is
        // accumulatedHours with the units label for PER_UNIT or PER_UNIT_ALLOC pay types, and
        // total_hours with the hours label otherwise. If either is non-empty, the text is "comment
        // - reference". For example, comment "A" with an empty reference gives "A - ". The result
        // fills the processed-warning template together with workDescription and dayLabel.
        if(finishSaveTime == null || !editMode || !finishSaveTime.validFlag) {
            processedHoursView.setVisibility(View.GONE);
        } else {
            processedHoursView.setVisibility(View.VISIBLE);
            String timeText = "";
            String totalHours = "";
            if(finishSaveTime.comment.isEmpty() && finishSaveTime.reference.isEmpty()) {
                if("PER_UNIT".equalsIgnoreCase(payType) || "PER_UNIT_ALLOC".equalsIgnoreCase(payType)){
                    totalHours = String.format("%s %s", finishSaveTime.accumulatedHours, LocalizedLabels.instance.getBillingUnits(requireContext()));
                }else{
                    totalHours = String.format("%s %s", finishSaveTime.total_hours, LocalizedLabels.instance.getBillingHoursLabel2(requireContext()));
                }
            } else {
                timeText = String.format("%s - %s", finishSaveTime.comment, finishSaveTime.reference);
            }

            processedHoursView.setText(String.format(LocalizedLabels.instance.getProcessedWarning(requireContext()), timeText.isEmpty() ? totalHours : timeText, finishSaveTime.workDescription, finishSaveTime.dayLabel));
        }
    }


    protected void updateStatusMessage(String status, boolean backendEdit, boolean isWeekly, boolean isWorkDay) {
        // Non-work days never show the period-off banner.
        if(!isWorkDay) {
            hidePeriodOffText();
            return;
        }

        // AUTO_TIMECARD_CREATED is ignored when backendEdit is set. ALLOCATION_NEEDED shows only
        // on weekly pages, and any other status hides the banner. For example, ALLOCATION_NEEDED
        // on a daily page hides it.
        if("AUTO_TIMECARD_CREATED".equalsIgnoreCase(status) && !backendEdit) {
            if(isWeekly) {
                showPeriodOffText(LocalizedLabels.instance.getFullWeekOffText(requireContext()));
            } else {
                showPeriodOffText(LocalizedLabels.instance.getFullWeekOff(requireContext()));
            }
        } else if("TIME_REVIEW_NEEDED".equalsIgnoreCase(status)) {
            if(isWeekly) {
                showPeriodOffText(LocalizedLabels.instance.getLeaveTimeUpdatesRevisit(requireContext()));
            } else {
                showPeriodOffText(LocalizedLabels.instance.getLeaveTimeUpdatesResave(requireContext()));
            }
        } else if("ALLOCATION_NEEDED".equalsIgnoreCase(status) && isWeekly) {
            showPeriodOffText(LocalizedLabels.instance.getLeaveTimeAllocationNeeded(requireContext()));
        } else {
            hidePeriodOffText();
        }
    }

    protected void setEntireDayOffVisible(Boolean entireDayDayOff) {
        // The Boolean is unboxed, so null throws. The click listener is attached only when the
        // banner is shown, and tapping it shows the cannot-add-labor toast in onClick.
        entireDayOffView.setVisibility(entireDayDayOff ? View.VISIBLE : View.GONE);
        if(entireDayDayOff) {
            entireDayOffView.setText(LocalizedLabels.instance.getEntireDayOffText(requireContext()));
            entireDayOffView.setOnClickListener(this);
        }
    }

    protected void updateDividerVisibility() {
        // The divider shows if either the day-off or the processed-hours view is visible, so call
        // this after changing either of them.
        dividerSpace.setVisibility(entireDayOffView.getVisibility() == View.VISIBLE || processedHoursView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(pagerDataBinder == null) {
            // A missing binder is only logged. Creation continues, and the arrows keep their
            // layout visibility with no click listeners.
            Logger.debug(this.getClass().getName(), this.getClass().getName() + " Must set fragment data binder before returning fragment in pager adapter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup saveContainer, Bundle savedInstanceState) {
        View baseView = super.onCreateView(inflater, saveContainer, savedInstanceState);
        View view = inflater.inflate(R.layout.worker_time_container_fragment, saveContainer, false);

        setContentView(view);

        final ImageButton prevButton = view.findViewById(R.id.ibtn_time_arrow_left);
        final ImageButton nextButton = view.findViewById(R.id.ibtn_time_arrow_right);
        entireDayOffView = view.findViewById(R.id.txt_entire_day_off);
        processedHoursView = view.findViewById(R.id.processed_hours_info_tv);
        dividerSpace = view.findViewById(R.id.divider_space);
        conflictView = view.findViewById(R.id.time_conflict_tv);
        timecardErrorView = view.findViewById(R.id.timecard_error_tv);
        hdyLayout = view.findViewById(R.id.time_hdy_tv);
        hdyMessageView = view.findViewById(R.id.time_hdy_message);
        hdyReasonView = view.findViewById(R.id.time_hdy_reason_text);
        conflictDivider = view.findViewById(R.id.time_conflict_divider);
        periodOffView = view.findViewById(R.id.entire_period_off_tv);
        overlayView = view.findViewById(R.id.view_overlay);

        if(pagerDataBinder != null) {
            // Arrows without a neighbouring page become INVISIBLE rather than GONE, so the header
            // keeps its layout.
            if(pagerDataBinder.hasPrevious()) {
                prevButton.setOnClickListener(this);
            } else {
                prevButton.setVisibility(View.INVISIBLE);
            }

            if(pagerDataBinder.hasNext()) {
                nextButton.setOnClickListener(this);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }

        progressLayout = view.findViewById(R.id.lyt_view_pager_progress);
        // Returning true consumes every touch, so the page beneath cannot be touched while the
        // progress layer is visible. performClick on ACTION_UP keeps click handling consistent for
        // accessibility. ACTION_MASK strips the pointer index bits before the comparison.
        progressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.performClick();
                }

                return true;
            }
        });

        // bindViews runs after the shared views are found, and setupOverlay runs after bindViews,
        // so the overlay always starts GONE.
        bindViews(view);

        setupOverlay();

        // The base view is returned; the inflated layout is handed over through setContentView.
        return baseView;
    }

    private void setupOverlay() {
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.performClick();
                }

                return true;
            }
        });
        overlayView.setVisibility(View.GONE);
    }

    private void showPeriodOffText(String text) {
        periodOffView.setText(text);
        periodOffView.setVisibility(View.VISIBLE);
        // Side margins are 16dp scaled by density, for example 32px at density 2.0. The top margin
        // collapses to 0 when the conflict divider is showing, and the bottom margin when the
        // processed-hours or day-off view is showing, so stacked banners sit flush.
        int leftMargin = (int) UiUtils.scaleByDensity(16.0f, requireContext());
        int rightMargin = (int) UiUtils.scaleByDensity(16.0f, requireContext());
        int topMargin = conflictDivider.getVisibility() == View.VISIBLE ? 0 : (int) UiUtils.scaleByDensity(16.0f, requireContext());
        int bottomMargin = processedHoursView.getVisibility() == View.VISIBLE || entireDayOffView.getVisibility() == View.VISIBLE ? 0 : (int) UiUtils.scaleByDensity(16.0f, requireContext());
        UiUtils.setMargins2(periodOffView, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    private void hidePeriodOffText() {
        periodOffView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any navigation, so it does not carry over to the next
        // page.
        hideKeyboard();

        switch(v.getId()) {
            case R.id.ibtn_time_arrow_right:
                navigationListener.onNextDay();
                break;
            case R.id.ibtn_time_arrow_left:
                navigationListener.onPreviousDay();
                break;
            case R.id.ibtn_time_calendar:
                navigationListener.onCalendarPicked(pagerDataBinder.getData().getPageTitle(getPagerPosition()));
                break;
            case R.id.txt_entire_day_off:
                // The last case has no break because nothing follows it.
                UiUtils.showToast(this.requireContext(),LocalizedLabels.instance.getCannotAddLaborDayOffText(this.requireContext()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending API requests tagged with the subclass's getRequestTag are cancelled whenever the
        // fragment stops.
        ApiServiceManager.Companion.getInstance().cancelRequest(getRequestTag());
    }

    private void hideKeyboard() {
        if(this.getActivity() != null && this.getView() != null && !this.getActivity().isFinishing()) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        }
    }

    private void showLocalProgress() {
        if(progressLayout != null) {
            Logger.verbose("MSG", "Local Progressbar visible");
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Falls back to null, or to position 0 in getPagerPosition, when no binder is set.
     */
    final PagerAdapter.PagerData getPagerData() {
        if(pagerDataBinder != null) {
            return pagerDataBinder.getData();
        }
        return null;
    }

    final int getPagerPosition() {
        if(pagerDataBinder != null) {
            return pagerDataBinder.getPosition();
        }
        return 0;
    }

    void updateHdyLayoutMargin() {
        // Requires the holiday layout's params to be MarginLayoutParams. The bottom margin is 0
        // when the conflict message shows beneath it and dimen_16 otherwise.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) hdyLayout.getLayoutParams();
        if (conflictView.getVisibility() == View.VISIBLE) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_16);
        }
        hdyLayout.setLayoutParams(layoutParams);
    }

    public void setTimeConflictVisible(boolean isVisible) {
        conflictView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden. The divider is suppressed while the
        // processed-hours or day-off view is showing, and the holiday margin is then recomputed.
        conflictView.setText(LocalizedLabels.instance.getStartTimeMessage(requireContext()));

        if(processedHoursView.getVisibility() == View.VISIBLE || entireDayOffView.getVisibility() == View.VISIBLE) {
            isVisible = false;
        }
        conflictDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        updateHdyLayoutMargin();
    }

    public void setHdyVisible(boolean isVisible, String reason) {
        hdyLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        hdyMessageView.setText(LocalizedLabels.instance.getClientHolidayMessage(requireContext()));
        hdyReasonView.setText(reason);
        // The reason line shows only for non-null, non-empty text, while the holiday message
        // itself follows isVisible.
        if(reason != null && !reason.isEmpty()) {
            hdyReasonView.setVisibility(View.VISIBLE);
        } else {
            hdyReasonView.setVisibility(View.GONE);
        }
        updateHdyLayoutMargin();
    }

    public void setTimecardErrorVisible(boolean isVisible) {
        timecardErrorView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        timecardErrorView.setText(LocalizedLabels.instance.getTimecardSubmittedErrorMessage(requireContext()));

        // The overlay appears with the error and consumes all touches, which blocks input to the
        // page content until the error is hidden.
        if(isVisible) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }

        if(processedHoursView.getVisibility() == View.VISIBLE || entireDayOffView.getVisibility() == View.VISIBLE) {
            isVisible = false;
        }
        conflictDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        updateHdyLayoutMargin();

        // Replaces the plain error text just set with the linked version.
        showSupportLink();
    }

    private void showSupportLink() {

        String secondaryText = LocalizedLabels.instance.getTimecardSubmittedErrorMessage(this.requireContext());
        // UiUtils.setClickableText gets the contact-us label and the error message. The returned
        // spannable replaces the view's text, and LinkMovementMethod lets taps reach the span,
        // which opens the support URL from AppConfig.
        UiUtils.setClickableText(LocalizedLabels.instance.getContactUsText(this.requireContext()), secondaryText, new UiUtils.SpanClickListener() {

            @Override
            public void onSpannableReady(SpannableStringBuilder messageString) {
                getTimecardErrorView(TimeContainerFragment.this).setText(messageString);
                getTimecardErrorView(TimeContainerFragment.this).setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onSpanClicked() {
                CallUtils.openUrl(AppConfig.getInstance(getActivity()).getValue("visit_support_center_url"), getActivity());
            }
        }, this.requireContext());
    }

    // accessor used by the support link callback
    static AppCompatTextView getTimecardErrorView(TimeContainerFragment fragment) {
        return fragment.timecardErrorView;
    }

    void showDiscardDialog() {
        if(this.getActivity() != null) {
            // The confirm button dismisses the dialog and calls the host's onBackPressed. In
            // TimeBaseActivity that runs the same back-stack and unsaved-data logic as the system
            // back button.
            UiUtils.showTitleDialog(getActivity(), LocalizedLabels.instance.getTimeCardNotSupportedLabel(getActivity()), LocalizedLabels.instance.getUnsupportedTimecardTitle(getActivity()), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getActivity().onBackPressed();
                }

            }, false);
        }
    }
}
