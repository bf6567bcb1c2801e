/*
 * Abstract base for a time-listing screen that inflates a shared layout, binds its header, total,
 * copy-button and did-not-work views with localized labels, then lets a subclass build the rest of
 * the content. Submitting trims a daily request down to the days the user edited, sends it through
 * DailyTimecardManager, and turns the response into one of three outcomes: a dialog that finishes
 * the activity, a dated message followed by a reload, or an error. The host activity must
 * implement both ListingListener and ListingSaveListener, which onAttach enforces, and it receives
 * the progress, reload and submit-complete callbacks. Subclasses supply the submitted and pending
 * states and the action taken once a dated message is confirmed.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.dto.DailySubmitResponse;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import app.engagement2.EngagementManager;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.schedule2.DeepCopier;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public abstract class TimeListingFragment extends BaseFragment {

    /*
    Time Editor data and ui
     */
    DynamicLinearLayout dynamicList;
    TextView totalLabel;
    TextView totalValue;
    Button copyButton;
    View copyButtonLayout;
    View dividerBelowTotal;
    LinearLayout didNotWorkLayout;
    LinearLayout timeListLayout;
    ToggleButton didNotWorkToggle;
    private TextView jobTitleView;
    /**
     * Listener for return of time editor
     */
    TimeListingFragment.ListingSaveListener saveListener;
    /**
     * Listener for common stuff
     */
    ListingListener listener;
    boolean submitting = false;
    public TimeListingFragment() {
    }

    /**
     * Static entry point to the private showMessageThenLoad, used by the submit callback to show a
     * message and then hand the date to onMessageConfirmed.
     */
    static void showMessageForDate(TimeListingFragment frag, String date, String message) {
        frag.showMessageThenLoad(date, message);
    }

    /**
     * Returns the position of the first day whose timeDate matches ignoring case, so for dates [A,
     * B, C] the search "b" gives 1. It returns -1 when the request or its list is null or nothing
     * matches.
     */
    static int findDayIndex(DailySubmitRequest dailySubmitRequest, String timeDate) {
        int i = 0;
        if (dailySubmitRequest != null && dailySubmitRequest.timeList != null) {
            for (DailySubmitRequest.Time day : dailySubmitRequest.timeList) {
                if (day.timeDate.equalsIgnoreCase(timeDate)) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Fallback filter keyed on billStatus rather than status. It keeps a day only if billStatus is
     * empty and the day was edited, or billStatus equals "Saved" in any case. The list of the
     * copied request is replaced, while the list of data is left as it is.
     */
    private DailySubmitRequest filterSavedTimes(DailySubmitRequest data) {
        DailySubmitRequest filteredData = (DailySubmitRequest) DeepCopier.deepCopy(data);
        ArrayList<DailySubmitRequest.Time> timeList = new ArrayList<>(data.timeList.size());
        for (DailySubmitRequest.Time day : filteredData.timeList) {
            boolean isEmptyButEdited = TextUtils.isEmpty(day.dayItem.billStatus) && day.dayItem.isUpdated;
            boolean isSaved = !TextUtils.isEmpty(day.dayItem.billStatus) && day.dayItem.billStatus.equalsIgnoreCase("Saved");
            if (isEmptyButEdited || isSaved) {
                timeList.add(day);
            }
        }
        filteredData.timeList = timeList;
        return filteredData;
    }

    /**
     * Keeps only days the user edited whose status is empty or "Saved". For example, an edited day
     * with status "Approved" is dropped.
     */
    private static DailySubmitRequest prepareSubmitRequest(DailySubmitRequest data) {
        DailySubmitRequest filteredData = (DailySubmitRequest) DeepCopier.deepCopy(data);
        // This removes all entries which are not edited by user
        ArrayList<DailySubmitRequest.Time> timeList = new ArrayList<>(data.timeList.size());
        for (DailySubmitRequest.Time day : filteredData.timeList) {
            boolean draftStateWithNoStatus = day.dayItem.isUpdated && (TextUtils.isEmpty(day.dayItem.status) || "Saved".equalsIgnoreCase(day.dayItem.status));
            if (draftStateWithNoStatus) {
                // Default the day-off reason for days marked as not worked.
                if (!day.isWorked && (TextUtils.isEmpty(day.dayOffReason) || day.dayOffReason.contains("Not Scheduled"))) {
                    day.note = "";
                    day.dayOffReason = "Not Scheduled to Work";
                }
                // This runs after the defaulting above, so for period or daily engagements every
                // kept day's dayOffReason ends up null, even one that was just defaulted.
                if (EngagementManager.sharedInstance().isPeriodOrDailyType() && day.dayOffReason != null) {
                    day.dayOffReason = null;
                }
                timeList.add(day);
            }
        }
        filteredData.timeList = timeList;
        return filteredData;
    }

    /**
     * The dialog offers only a positive button. Pressing it dismisses the dialog and passes the
     * date to the subclass through onMessageConfirmed.
     */
    private void showMessageThenLoad(final String reqDate, String message) {
        UiUtils.showMessageNoNegative(getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onMessageConfirmed(reqDate);
            }
        }, false);
    }

    /**
     * Both the reload and the request tag come from the parent fragment, so the parent must be a
     * TimeContainerFragment or the casts throw ClassCastException. Nothing is sent once the view
     * is no longer active.
     */
    private void submitDailyRequest(final DailySubmitRequest dailySubmitRequest, final String reqDate) {
        if(!isViewActive())return;
        ((TimeContainerFragment) getParentFragment()).reloadData();
        final String requestTag = ((TimeContainerFragment) getParentFragment()).getRequestTag();
        if (listener != null) {
            listener.showProgress();
        }
        if (DailyTimecardManager.getInstance() == null) return;

        DailyTimecardManager.getInstance().submitDailyTime(requestTag, requireActivity().getApplication(), dailySubmitRequest, new ErrorMessages.ResultCallback2<DailySubmitResponse>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                // The response can arrive after the fragment has lost its activity or view, so UI
                // work is skipped in that case.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                ((TimeContainerFragment) getParentFragment()).hideProgress();
                if (listener != null) listener.hideProgress();
                showError(error);
            }

            @Override
            public void onSuccess(DailySubmitResponse response) {
                DailySubmitResponse.Data responseData = response.data;
                String fullMessage = "";
                if (getActivity() == null || getView() == null) return;

                // When directSubmit is "T" and the status is 743, the localized submitted message
                // is used. Otherwise the text is looked up by status code. If ErrorCodeManager is
                // unavailable, fullMessage stays empty.
                if (dailySubmitRequest.directSubmit != null && dailySubmitRequest.directSubmit.equals("T") && responseData.status == 743) {
                    fullMessage = LocalizedLabels.INSTANCE.getTimecardSubmittedMessage(requireContext());
                } else if (ErrorCodeManager.getSharedInstance() != null) {
                    fullMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(responseData.status);
                }
                ((TimeContainerFragment) getParentFragment()).hideProgress();
                if (listener != null) listener.hideProgress();
                // Only these status codes carry placeholders, which are filled from the response's
                // messageParams.
                if ((responseData.status == 668 || responseData.status == 676 || responseData.status == 705 ||
                        responseData.status == 726 || responseData.status == 732 || responseData.status == 718 || responseData.status == 719)
                        && ErrorCodeManager.getSharedInstance() != null) {
                    fullMessage = ErrorCodeManager.getSharedInstance().formatMessage(fullMessage, response.data.messageParams);
                }

                // A billing id takes priority. Otherwise a message date is honored only for the
                // "DAILY1" request, and every other response is shown as an error with code 0.
                if (!TextUtils.isEmpty(responseData.billingId)) {
                    // finish the activity once a billing id is returned
                    showMessageThenFinish(fullMessage);
                } else if (!TextUtils.isEmpty(responseData.mesgDate)
                        && reqDate.equals("DAILY1")) {
                    showMessageForDate(TimeListingFragment.this, response.data.mesgDate, fullMessage);
                } else {
                    showError(new com.obrano.wand.common.dto.Error(0, fullMessage));
                }
            }
        });
    }

    /**
     * The root is set INVISIBLE, which keeps its space in the layout, before its children are
     * looked up and stored in the fields.
     */
    private void bindViews(final View view) {
        view.setVisibility(View.INVISIBLE);
        jobTitleView = view.findViewById(R.id.txt_job_title);
        totalLabel = view.findViewById(R.id.txt_total_label);

        totalValue = view.findViewById(R.id.txt_total_value);
        copyButtonLayout = view.findViewById(R.id.lyt_time_week_copy_button);
        copyButton = view.findViewById(R.id.btn_time_week_copy);
        dynamicList = view.findViewById(R.id.dynamic_list);
        // The list uses thin 0.5 dividers with a left margin, and no divider follows its last row.
        dynamicList.setDividerAtTheEndVisibility(false);
        dynamicList.setDividerHeight(0.5f);
        dynamicList.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.common_divider_with_left_margin));
        dividerBelowTotal = view.findViewById(R.id.divider_below_total_layout);

        didNotWorkLayout = view.findViewById(R.id.layout_did_not_work_this_week);
        timeListLayout = view.findViewById(R.id.layout_time_list);

        didNotWorkToggle = view.findViewById(R.id.toggle_did_not_work);
        // This call must come last because bindLabels writes to totalLabel and copyButton, which
        // are assigned above.
        bindLabels(view);
    }

    /**
     * An empty or null message falls back to the localized submittal confirmation. Any other
     * message is parsed as HTML in legacy mode.
     */
    protected CharSequence toHtmlMessage(String msg) {
        if (msg == null || TextUtils.isEmpty(msg)) {
            return LocalizedLabels.INSTANCE.getTimecardSubmittalConfirmation(requireContext());
        }
        return Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY);
    }
    public abstract void showSubmitted();
    public abstract void showPending();

    /**
     * The label is reset to the weekly wording on every call, so a view reused after a monthly
     * period does not keep the period text. The period wording replaces it only when the layout is
     * shown and the period is monthly.
     */
    void updateDidNotWorkLayout(boolean showLayout) {
        didNotWorkLayout.setVisibility(showLayout ? View.VISIBLE : View.GONE);
        TextView mDidNotWorkLabel = didNotWorkLayout.findViewById(R.id.did_not_work_label);
        mDidNotWorkLabel.setText(LocalizedLabels.INSTANCE.getDidNotWorkThisWeek(getContext()));
        if (showLayout && isMonthlyPeriod()) {
            mDidNotWorkLabel.setText(LocalizedLabels.INSTANCE.getEntirePeriodNotWorked(getContext()));
        }
    }

    /**
     * True only when an engagement is selected and its periodName contains the app's localized
     * "monthly" string. The contains check is case-sensitive.
     */
    boolean isMonthlyPeriod() {
        // get current period name from engagement
        return EngagementManager.sharedInstance().getSelectedEngagement() != null && EngagementManager
                .sharedInstance().getSelectedEngagement().periodName.contains(getString(R.string.monthly));
    }

    protected abstract View buildContentView(View view);

    /**
     * Asks the host to reload with the request's draft flag, passing true for both showLoading and
     * retry. Nothing happens without a listener.
     */
    protected void refreshWeek(DailySubmitRequest response) {
        if (listener != null) {
            boolean draft = response.draftFlag;
            listener.onReload(draft, true, true);
        }
    }

    protected abstract void onMessageConfirmed(String reqDate);


    /**
     * Filters to the edited days first. If none remain and copy logic is enabled, it shows the
     * message for code 723 with a dismiss-only button and submits nothing.
     */
    void submitRequest(final DailySubmitRequest dailySubmitRequest, final String reqDate) {

        DailySubmitRequest filterRequest = prepareSubmitRequest(dailySubmitRequest);
        if (filterRequest.timeList == null || filterRequest.timeList.isEmpty()) {
            if (dailySubmitRequest.extraFields.isCopyLogicEnabled) {
                UiUtils.showMessageNoNegative(getActivity(), ErrorCodeManager.getSharedInstance().getErrorMessage(723),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);
                return;
            } else {
                // Without copy logic, the days marked "Saved" by billStatus are submitted instead,
                // and that list may itself be empty.
                filterRequest = filterSavedTimes(dailySubmitRequest);
            }
        }

        submitDailyRequest(filterRequest, reqDate);
        if (listener != null) {
            // This is called as soon as submitDailyRequest returns, which need not be after the
            // response callback has run.
            listener.onSubmitComplete();
        }

    }

    /**
     * Needs bindViews to have run first, otherwise jobTitleView is null.
     */
    void setJobTitle(String jobTitle) {
        jobTitleView.setText(jobTitle);
    }

    public void bindLabels(View rootView) {
        TextView tvJobTitleLabel = rootView.findViewById(R.id.tv_job_title_label);
        tvJobTitleLabel.setText(LocalizedLabels.INSTANCE.getJobTitleLabel(rootView.getContext()));
        totalLabel.setText(LocalizedLabels.INSTANCE.getTotalHours(rootView.getContext()));
        copyButton.setText(LocalizedLabels.INSTANCE.getCopyPreviousWeek(getContext()));
    }

    /**
     * Dismissing the dialog finishes the host activity, so this is used once a billing id shows
     * that the submission is complete.
     */
    void showMessageThenFinish(String finalMessage) {
        UiUtils.showMessageNoNegative(getActivity(), finalMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        }, false);
    }

    /**
     * Callbacks to the host activity.
     */
    public interface ListingListener {

        void setEnabledState(boolean enabled);


        /**
         * Notify Activity to show progress
         */
        void showProgress();


        /**
         * Hide the progress
         */
        void hideProgress();

        void onDataLoaded();


        /**
         * refreshWeek calls this with the request's draft flag and true for both showLoading and
         * retry.
         */
        void onReload(final boolean draft, final boolean showLoading, final boolean retry);

        void hideLoading();

        void showLoading();

        void onCancel();

        void onDateSelected(long date);

        void onNoData();

        /** A locked did-not-work day is open: the pager shows it without save or submit. */
        void showViewMode();

        void refresh();

        /**
         * submitRequest invokes this right after handing the request to submitDailyRequest.
         */
        void onSubmitComplete();
    }

    /**
     * Listener when returning from time editor.
     */
    public interface ListingSaveListener {
        void onHourlySaved(HourlyFinishSaveRequest<Object> divisionRequests, int position, String hourlyTitle, boolean isTemplate);

        void onDailySaved(DailySubmitRequest dailySubmitRequest, int position, String dailyTitle);
    }

    /**
     * Interface for listener to set / get hourly editor data
     */
    public interface HourlyRequestProvider {
        /**
         * Return all the divisions and rows as a hourly data request object.
         */
        @NonNull
        HourlyFinishSaveRequest<Object> getHourlyRequest();

        @NonNull
        String getHourlyTitle();

        boolean isHourlyEditable();

    }

    /**
     * Interface for listener to get daily editor data
     */
    public interface DailyRequestProvider {
        /**
         * Return all the days as a daily data request object.
         */
        @NonNull
        DailySubmitRequest getRequest();

        @NonNull
        String getRequestTitle();

        boolean isEditable();
    }

    /**
     * The activity is cast to both listener interfaces, and failing either cast is rethrown as a
     * ClassCastException naming the activity. Both listeners are therefore set before any view is
     * created.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            listener = (ListingListener) activity;
            saveListener = (TimeListingFragment.ListingSaveListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Hourly Frgament Listner");
        }
    }

    /**
     * Inflates the shared layout and binds its views and labels. It then returns whatever the
     * subclass's buildContentView produces from that bound root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.worker_time_listing_fragment, container,
                false);
        bindViews(rootView);
        return buildContentView(rootView);
    }
}
