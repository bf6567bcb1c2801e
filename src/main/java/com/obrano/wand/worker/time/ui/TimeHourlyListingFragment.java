/*
 * Shows one week of hourly time entries for a single engagement and lets the worker copy the
 * previous week, clear a copied week, mark the period as not worked, save or submit. The host
 * first hands over the week's request, engagement id and read-only flag through setData;
 * onActivityCreated then builds the list adapter, header, copy button and did-not-work toggle from
 * that state. Edits flow through the adapter, which triggers a recomputation of the displayed
 * total. Saving and submitting run through submitTimes, which keeps only updated days and cleans
 * their spans, then saveHourly, whose server response decides between an exit prompt, a
 * skip-validation dialog, a meal-break dialog, a leave warning or an error. The request, the
 * copied-from-previous-week flag, the skip-validation flag and the last meal-break choices are
 * shared across these steps and their asynchronous callbacks.
 */
package com.obrano.wand.worker.time.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import app.engagement2.EngagementManager;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.schedule2.DeepCopier;
import app.schedule2.ScheduleUtils;
import app.time.adapters.HourlyListingAdapter;
import app.time.adapters.RowAdapter;
import app.util.DateUtils2;
import app.util.Logger;

import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse;
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse;
import com.obrano.wand.worker.time.dto.SaveDidNotWorkResponse;
import com.obrano.wand.worker.time.dto.TimeSpan;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;
import com.obrano.wand.worker.time.ui.views.MealBreakDialogFragment;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.obrano.wand.worker.time.ui.views.MealBreakDialogFragment.MealBreakListener;

/**
 * Builds on TimeListingFragment, from which the views and listeners used here are inherited, such
 * as copyButton, totalValue, timeListLayout, listener, saveListener and the submitting flag.
 */
public class TimeHourlyListingFragment extends TimeListingFragment {

    /**
     * Did-not-work state supplied by the host; setupDidNotWork uses it to pre-check and lock the
     * toggle, and the toggle callback reads it to tell a user action from that initial setup.
     */
    private boolean didNotWork;
    /**
     * Remembered from the latest applyRequest call and passed to every startSaveHourly request.
     */
    private boolean skipValidation;
    /**
     * Set to true once a previous week has been copied in, and back to false after reloadWeek
     * clears it; it is sent with each save as the fromPreviousWeek argument.
     */
    private boolean copiedFromPrevWeek;

    private HourlyListingAdapter adapter;
    /**
     * Week currently displayed; replaced whenever applyRequest receives a non-null request while
     * an adapter exists.
     */
    private HourlyFinishSaveRequest<Object> request;
    private String engagementId;
    /**
     * Filled from the provider's isHourlyEditable(); when true, onActivityCreated hides the
     * did-not-work layout instead of wiring up the toggle.
     */
    private boolean isReadOnly;

    /**
     * Last meal-break choices from the meal-break dialog, used to pre-fill the next dialog; they
     * stay empty until the first selection.
     */
    private String mealBreakStart = "";
    private String mealBreakEnd = "";

    /**
     * Attaches the toggle listener; setupDidNotWork calls this before setChecked, so a pre-checked
     * state also runs the checked branch below.
     */
    private void setupDidNotWorkToggle() {
        didNotWorkToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the toggle on disables copying and sets submitting, which makes
                // showSubmitted and showPending open the did-not-work confirmation instead of
                // saving hours; the total is shown as zero.
                if (buttonView.isChecked()) {
                    copyButton.setAlpha(0.5f);
                    copyButton.setEnabled(false);
                    submitting = true;
                    totalValue.setText(TextUtils.formatUpTo4Decimals(0.0));
                    if (listener != null) {
                        // Enabling the host's action only when the week was not already marked
                        // did-not-work separates a user tap from the programmatic check made
                        // during setup.
                        if (!getDidNotWork(TimeHourlyListingFragment.this)) {
                            listener.setEnabledState(true);
                        }
                        // The hour list is hidden only when a listener is attached.
                        timeListLayout.setVisibility(View.GONE);
                    }
                } else {
                    copyButton.setAlpha(1.0f);
                    copyButton.setEnabled(true);
                    // Turning the toggle off clears submitting and recomputes the total from the
                    // adapter's current rows.
                    submitting = false;
                    triggerUpdateTotal(TimeHourlyListingFragment.this);
                    timeListLayout.setVisibility(View.VISIBLE);
                    // A copied week is reported again through onNoData and, for supported
                    // templates, onReload with the request's saving state; otherwise the host
                    // action is disabled and the week's start date is re-selected.
                    if (isCopiedFromPrevWeek(TimeHourlyListingFragment.this)) {
                        listener.onNoData();
                        if (DailyTimecardManager.isSupportedTemplate(getEngagementId(TimeHourlyListingFragment.this))) {
                            listener.onReload(getRequest(TimeHourlyListingFragment.this).isSaving, true, true);
                        }
                    } else {
                        listener.setEnabledState(false);
                        listener.onDateSelected(getRequest(TimeHourlyListingFragment.this).startTimeMillis);
                    }
                }
            }
        });
    }

    /**
     * Reached from the copy button when its label is no longer the copy-previous-week text; it
     * clears the copied week and applies the week returned by the manager.
     */
    private void reloadWeek() {
        ((TimeContainerFragment)this.getParentFragment()).reloadData();
        // The callback restores the copy label and clears the copied flag before applying the
        // returned week with fromPreviousWeek false, so the host receives onDataLoaded for it.
        DailyTimecardManager.clearPrevWeekHourlyDataAsync(this.request, engagementId, new DailyTimecardManager.HourlyRequestCallback<Object>() {
            @Override
            public void onPrevWeekCleared(String tag, HourlyFinishSaveRequest<Object> pendingRequest) {
                copyButton.setText(LocalizedLabels.instance.getCopyPreviousWeek(getContext()));
                ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment()).hideProgress();
                setCopiedFromPrevWeek(TimeHourlyListingFragment.this,false);
                applyRequest(pendingRequest, false, false);
            }
        });
    }

    /**
     * The content view is returned unchanged.
     */
    @Override
    protected View buildContentView(View contentView) {
        return contentView;
    }

    /**
     * Needs a network connection; without one the parent container shows its network error and
     * nothing is fetched.
     */
    private void copyFromPrevWeek() {
        if (this.isNetworkAvailable()) {
            this.logEvent("Worker Enter time hourly and view week time page", "Worker copy from prev week tapped", null);
            ((TimeContainerFragment)this.getParentFragment()).reloadData();
            String tag = ((TimeContainerFragment)this.getParentFragment()).getRequestTag();
            // The week-end key from getWeekEndDateString identifies which week to copy from, and
            // the parent container's request tag is passed with the call.
            DailyTimecardManager.getInstance().fetchHourlyPrevWeek(tag,  this.getActivity().getApplication(), this.request, getWeekEndDateString(), this.engagementId, new DailyTimecardManager.HourlyPrevWeekCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(Error error) {
                    // Callbacks may arrive after the fragment has lost its activity or view, so
                    // each one touches the UI only when both are still present.
                    if (getActivity() != null && getView() != null) {
                        ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment()).hideProgress();
                        showError(error);
                    }
                }

                @Override
                public void onPrevWeekLoaded(String tag, HourlyPrevWeekResponse<Object> response) {
                    if (getActivity() != null && getView() != null) {
                        ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment()).hideProgress();
                        // Only status 769 produces a message here; the text comes from
                        // ErrorCodeManager for that status.
                        if (769 == response.data.status) {
                            triggerMessage(TimeHourlyListingFragment.this, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status));
                        }
                    }
                }

                @Override
                public void onFinishSaveLoaded(String tag, HourlyFinishSaveRequest<Object> request) {
                    if (getActivity() != null && getView() != null) {
                        ((TimeContainerFragment) TimeHourlyListingFragment.this.getParentFragment()).hideProgress();
                        setCopiedFromPrevWeek(TimeHourlyListingFragment.this, true);
                        double hourlyTotal = DailyTimecardManager.getHourlyTotal(request);

                        if (hourlyTotal > 0) {
                            copyButton.setText(LocalizedLabels.instance.clearAllLabel(getContext()));
                        }

                        applyRequest(request, hourlyTotal > 0, false);

                        // For PTO message code "791" the localized message is used as a
                        // MessageFormat pattern, with the leave tracking name filling argument
                        // {0}.
                        if ("791".equals(request.ptoMessageCode)) {
                            triggerMessage(TimeHourlyListingFragment.this,
                                    MessageFormat.format(
                                            ErrorCodeManager.getSharedInstance().getErrorMessage(
                                                    Integer.parseInt(request.ptoMessageCode)),
                                            request.leaveTrackingName));
                        }

                        // The meal-time code is compared as text with the string form of 769 and
                        // then parsed back to an int to look up its message.
                        if (String.valueOf(769).equals(request.mealTimeEnhancementCode)) {
                            triggerMessage(TimeHourlyListingFragment.this,
                                    ErrorCodeManager.getSharedInstance().getErrorMessage(
                                            Integer.parseInt(request.mealTimeEnhancementCode)));
                        }
                    }
                }
            });
        } else {
            ((TimeContainerFragment)this.getParentFragment()).showNetworkError(null);
        }
    }

    /**
     * Single-button dialog: the OK label is the only action, the second label is empty and no
     * click handlers are attached.
     */
    private void showMessage(String copyErrorMsg) {
        UiUtils.showCustomDialogWithSequence(this.requireContext(), copyErrorMsg,
                LocalizedLabels.okLabel(this.requireContext()), "", null, null, false);
    }

    /**
     * Shows the copy area only when isCopyAllowed holds and resets the label to the
     * copy-previous-week text.
     */
    private void setupCopyButton() {
        if (this.isCopyAllowed()) {
            copyButtonLayout.setVisibility(View.VISIBLE);
        } else {
            copyButtonLayout.setVisibility(View.GONE);
        }
        copyButton.setText(LocalizedLabels.instance.getCopyPreviousWeek(getContext()));
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current label doubles as its state: the copy-previous-week text
                // starts a copy, and any other text, such as the clear-all label set after a copy,
                // reloads the week. Changing either label elsewhere changes what a tap does.
                if (copyButton.getText().toString()
                        .equals(LocalizedLabels.instance.getCopyPreviousWeek(getContext()))) {
                    triggerCopyPrevWeek(TimeHourlyListingFragment.this);
                } else {
                    triggerReload(TimeHourlyListingFragment.this);
                }
            }
        });
    }

    /**
     * Stores skipValidation before the null checks, so the flag changes even when the request
     * itself is ignored because the adapter does not exist yet or the request is null.
     */
    public void applyRequest(HourlyFinishSaveRequest<Object> request, boolean fromPreviousWeek, boolean skipValidation) {
        this.skipValidation = skipValidation;
        if (this.adapter == null || request == null) {
            return;
        }
        this.request = request;
        this.adapter.setItems(request.dayTimesList);
        // Without a listener the adapter rows are still updated, but the host is not notified.
        if (listener == null) {
            return;
        }
        if (fromPreviousWeek) {
            listener.onNoData();
            if (DailyTimecardManager.isSupportedTemplate(this.engagementId)) {
                // After the assignment above, this.request is the same object as request, so the
                // week counts as saving either when it was copied and is saving, or when it is
                // saving with a non-zero start time and the "Saved" request key; for example
                // copied=false, isSaving=true and startTimeMillis=0 gives false.
                boolean isSaving = (this.copiedFromPrevWeek && this.request.isSaving)
                        || (request.isSaving && request.startTimeMillis > 0
                            && "Saved".equals(request.requestKey));
                listener.onReload(isSaving, true, this.copiedFromPrevWeek);
                // The host's progress indicator is hidden here only when validation is being
                // skipped.
                if (skipValidation) {
                    this.listener.hideProgress();
                }
            }
        } else {
            // Any request not marked as coming from the previous week is reported through
            // onDataLoaded, including the one reloadWeek applies.
            listener.onDataLoaded();
        }
    }

    /**
     * Without a day list no adapter is created, so applyRequest and updateTotalHours then do
     * nothing for this fragment.
     */
    private void setupListAdapter() {
        if (this.request.dayTimesList == null) {
            return;
        }

        this.adapter = new HourlyListingAdapter(this.requireActivity(), this.request.dayTimesList);
        // A row tap hands the whole current request, the tapped position, the engagement id and
        // the copied flag to saveListener, which opens that day.
        this.dynamicList.setOnRowItemClickListener(new DynamicLinearLayout.RowItemClickListener() {
            @Override
            public void onRowItemClick(View view, int position) {
                if (saveListener != null) {
                    logEvent("Worker Enter time hourly and view week time page",
                            "Wkr hourly week view list item tapped", null);
                    saveListener.onHourlySaved(getRequest(TimeHourlyListingFragment.this), position,
                            getEngagementId(TimeHourlyListingFragment.this),
                            isCopiedFromPrevWeek(TimeHourlyListingFragment.this));
                }
            }
        });
        // Of the adapter events, only a data-set change recomputes the displayed total.
        this.adapter.setListener(new RowAdapter.RowEventListener() {
            @Override
            public void onItemAdded() {
                // no-op
            }

            @Override
            public void onItemUpdated() {
                // no-op
            }

            @Override
            public void onDataSetChanged() {
                triggerUpdateTotal(TimeHourlyListingFragment.this);
            }

            @Override
            public void onItemRemoved() {
                // no-op
            }
        });
        // A pull-to-refresh on the list only recomputes the total; it does not fetch data.
        this.dynamicList.setOnRefreshListener(new DynamicLinearLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                triggerUpdateTotal(TimeHourlyListingFragment.this);
            }
        });

        // The adapter is attached after its listeners are in place, so its first data change
        // already updates the total.
        this.dynamicList.setAdapter(this.adapter);
    }

    /**
     * The toggle listener is installed first, so setChecked(true) below fires it and applies the
     * did-not-work state to the screen; setChecked(false) on an unchecked toggle fires nothing.
     */
    private void setupDidNotWork() {
        setupDidNotWorkToggle();

        if (EngagementManager.sharedInstance().getSelectedEngagement().isDidNotWorkAllowed) {
            updateDidNotWorkLayout(true);
            didNotWorkToggle.setChecked(this.didNotWork);
            // A week already marked as not worked keeps the toggle checked and disabled, so it
            // cannot be switched back here.
            didNotWorkToggle.setEnabled(!this.didNotWork);
            // The host's progress indicator is shown after a 10 ms post rather than immediately,
            // and only when the week is marked did-not-work and a listener exists.
            didNotWorkToggle.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getDidNotWork(TimeHourlyListingFragment.this) && listener != null) {
                        listener.showProgress();
                    }
                }
            }, 10);
        } else {
            updateDidNotWorkLayout(false);
        }
    }

    private void setupTitle() {
        setJobTitle(this.request.extraFields.engagementName);
    }

    /**
     * The adapter's total is a string that must parse as a double; it is reformatted to at most
     * four decimals, so "7.5" shows as produced by formatUpTo4Decimals(7.5).
     */
    private void updateTotalHours() {
        if (this.adapter != null && this.totalValue != null) {
            this.totalValue.setText(TextUtils.formatUpTo4Decimals(Double.parseDouble(this.adapter.getTotalWorkedHours())));
        }
    }

    private void setupHeader() {
        this.totalLabel.setText(LocalizedLabels.instance.getTotalHoursLabel(getContext()));
    }

    /**
     * Returns the position of the first day whose timeDate, parsed with the US numeric date
     * format, equals the given date to the millisecond; days that fail to parse are skipped, and
     * -1 is returned when nothing matches.
     */
    private int findDayIndex(Date date) {
        for (FinishSaveTime<Object> finishSaveTime : this.request.dayTimesList) {
            Date checkDate;
            try {
                checkDate = DateUtils2.usNumericDateFormat().parse(finishSaveTime.timeDate);
            } catch (ParseException e) {
                e.printStackTrace();
                checkDate = null;
            }
            if (checkDate != null && checkDate.compareTo(date) == 0) {
                return this.request.dayTimesList.indexOf(finishSaveTime);
            }
        }
        return -1;
    }

    /**
     * The key is built from the request's own engagementId and week-end date with the "MM/dd/yyyy"
     * pattern, not from this fragment's engagementId field.
     */
    private String getWeekEndDateString() {
        return DailyTimecardManager.buildTimeKey(
                this.request.extraFields.weekEndDate, this.request.engagementId,
                "MM/dd/yyyy", getContext());
    }

    /**
     * Returns a copy of the request whose day list holds only days flagged isUpdated; for a
     * seven-day week with two edited days the list has two entries. Those entries are the same
     * objects as in the passed request, not elements of the copy.
     */
    private static <T> HourlyFinishSaveRequest<T> copyUpdatedDays(
            HourlyFinishSaveRequest<T> request, String engagementId) {
        HourlyFinishSaveRequest<T> copy = DeepCopier.copy(request);
        ArrayList<FinishSaveTime<T>> spans = new ArrayList<>(request.dayTimesList.size());
        for (FinishSaveTime<T> date : request.dayTimesList) {
            if (date.dayItem.isUpdated) {
                spans.add(date);
            }
        }
        copy.dayTimesList = spans;
        return copy;
    }

    /**
     * Hides the did-not-work layout; the copy button layout keeps the visibility set by
     * setupCopyButton.
     */
    private void hideCopyButton() {
        didNotWorkLayout.setVisibility(View.GONE);
    }

    /**
     * True when any span on the day has the track "Lunch", in any letter case, with isLunchTaken
     * set; a day with no span list counts as no lunch taken.
     */
    private static <T> boolean hasLunchTaken(FinishSaveTime<T> date) {
        List<TimeSpan> spans = date.span;
        if (spans == null) {
            return false;
        }
        for (TimeSpan span : spans) {
            if (span.track.equalsIgnoreCase("Lunch") && span.isLunchTaken) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prepares and sends a save or submit: only updated days are kept, each is normalized, and the
     * result goes to saveHourly.
     */
    private <T> void submitTimes(HourlyFinishSaveRequest<T> request, String engagementId,  boolean submit) {
        ((TimeContainerFragment)this.getParentFragment()).reloadData();
        HourlyFinishSaveRequest<T> clone = TimeHourlyListingFragment.copyUpdatedDays(request, engagementId);

        for (FinishSaveTime<T> date : clone.dayTimesList) {
            // noLunchBreak is computed before any spans are removed, so a taken lunch span is
            // still counted even if removeEmptySpans would drop it for having zero times.
            date.noLunchBreak = !hasLunchTaken(date);
            date.wrkinUS = date.isWorkedInUs;
            removeEmptySpans(date);
            removeUnpaidLunch(date);
        }

        // With no updated days, a save is cancelled when copy logic is on; otherwise the full request is sent
        if (clone.dayTimesList.isEmpty() && !submit) {
            if (request.extraFields.isCopyLogicEnabled) {
                if (this.listener != null) {
                    this.listener.onCancel();
                }
                return;
            }
        } else {
            // Reached when at least one day was updated, or on every submit; a submit with no
            // updated days therefore sends the clone with an empty day list.
            request = clone;
        }

        // onSubmitComplete is reported right after the asynchronous save is started, not after the
        // server answers.
        this.saveHourly(request, engagementId, submit, copiedFromPrevWeek);
        if (this.listener != null) {
            this.listener.onSubmitComplete();
        }
    }

    /**
     * The submit path used after the pending-confirmation dialog; it always passes submit=true.
     */
    private void submitHourlyData() {
        Logger.verbose("HTTP", "on Hourly Data Submit" + this.request.date);
        submitTimes(DeepCopier.copy(this.request), this.engagementId, true);
    }

    /**
     * Drops spans whose start and end hours and minutes are all zero or below, such as 0:00 to
     * 0:00; a span from 0:00 to 0:30 is kept. The same list object is refilled in place.
     */
    private static <T> void removeEmptySpans(FinishSaveTime<T> date) {
        List<TimeSpan> spans = date.span;
        if (spans == null || spans.isEmpty()) {
            return;
        }
        List<TimeSpan> updatedSpans = new ArrayList<>(date.span.size());
        for (TimeSpan timeSpan : date.span) {
            if (timeSpan.endHour <= 0 && timeSpan.endMinute <= 0
                    && timeSpan.startHour <= 0 && timeSpan.startMinute <= 0) {
                continue;
            }
            updatedSpans.add(timeSpan);
        }
        date.span.clear();
        date.span.addAll(updatedSpans);
    }

    /**
     * Keeps every non-lunch span and only those lunch spans marked as taken; the list is refilled
     * in place like removeEmptySpans.
     */
    private static <T> void removeUnpaidLunch(FinishSaveTime<T> date) {
        List<TimeSpan> originalSpans = date.span;
        if (originalSpans == null || originalSpans.isEmpty()) {
            return;
        }
        List<TimeSpan> updatedSpans = new ArrayList<>(date.span.size());
        for (TimeSpan timeSpan : date.span) {
            if (timeSpan.track.equalsIgnoreCase("Lunch")) {
                if (timeSpan.isLunchTaken) {
                    updatedSpans.add(timeSpan);
                }
            } else {
                updatedSpans.add(timeSpan);
            }
        }
        date.span.clear();
        date.span.addAll(updatedSpans);
    }

    /**
     * Sends the did-not-work save with only the updated days of a copy of the current week.
     */
    private void saveDidNotWork() {
        final HourlyFinishSaveRequest<Object> request = TimeHourlyListingFragment.copyUpdatedDays(
                DeepCopier.copy(this.request), this.engagementId);
        ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment()).reloadData();
        String tag = ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment()).getRequestTag();
        if (this.listener != null) {
            this.listener.showLoading();
        }
        DailyTimecardManager.getInstance().saveDidNotWork(tag,
                TimeHourlyListingFragment.this.getActivity().getApplication(),
                request, new ErrorMessages.ResultCallback2<SaveDidNotWorkResponse>() {
                    @Override
                    public void onError(Error error) {
                        if (getActivity() != null
                                && getView() != null) {
                            if (TimeHourlyListingFragment.this.listener != null) {
                                TimeHourlyListingFragment.this.listener.hideLoading();
                            }
                            ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment())
                                    .hideProgress();
                            showError(error);
                        }
                    }

                    // On success the exit prompt shows the saved message, because submit is passed
                    // as false.
                    @Override
                    public void onSuccess(
                            SaveDidNotWorkResponse saveDidNotWorkResponse) {
                        if (getActivity() != null
                                && getView() != null) {
                            ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment())
                                    .hideProgress();
                            if (TimeHourlyListingFragment.this.listener != null) {
                                TimeHourlyListingFragment.this.listener.hideLoading();
                            }
                            promptExit(TimeHourlyListingFragment.this, false);
                        }
                    }
                });
    }

    /**
     * Sends the timecard when a network connection exists, together with the skip-validation flag
     * from the latest applyRequest and whether the week was copied.
     */
    private <T> void saveHourly(HourlyFinishSaveRequest<T> timeCard,
                                String engagementId, boolean submit, boolean fromPreviousWeek) {
        if (this.isNetworkAvailable()) {
            ((TimeContainerFragment)this.getParentFragment()).reloadData();
            String tag = ((TimeContainerFragment)this.getParentFragment()).getRequestTag();
            if (this.listener != null) {
                this.listener.showLoading();
            }
            DailyTimecardManager.getInstance().startSaveHourly(tag,
                    TimeHourlyListingFragment.this.getActivity().getApplication(),
                    engagementId, timeCard, submit, fromPreviousWeek, this.skipValidation,
                    new ErrorMessages.ResultCallback2<HourlyFinishSaveResponse>() {
                        @Override
                        public void onError(Error error) {
                            if (getActivity() != null && getView() != null) {
                                if (TimeHourlyListingFragment.this.listener != null) {
                                    TimeHourlyListingFragment.this.listener.hideLoading();
                                }
                                ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment())
                                        .hideProgress();
                                showError(error);
                            }
                        }

                        @Override
                        public void onSuccess(HourlyFinishSaveResponse response) {
                            // The message starts as the localized text for the returned status;
                            // the listed statuses fill that text with the response's message
                            // parameters, while 752, 754, 768 and 777 use the server's own message
                            // as the pattern. Any other status keeps the unformatted text.
                            String message = ErrorCodeManager.getSharedInstance().getErrorMessage(
                                    response.data.status);
                            switch (response.data.status) {
                                case 668:
                                case 676:
                                case 705:
                                case 707:
                                case 722:
                                case 726:
                                    message = ErrorCodeManager.getSharedInstance()
                                        .formatMessage(message, response.data.messageParams);
                                    break;
                                case 718:
                                case 719:
                                case 731:
                                case 732:
                                case 733:
                                case 734:
                                    message = ErrorCodeManager.getSharedInstance()
                                            .formatMessage(message, response.data.messageParams);
                                    break;
                                case 744:
                                case 745:
                                case 746:
                                case 747:
                                case 748:
                                case 749:
                                    message = ErrorCodeManager.getSharedInstance()
                                            .formatMessage(message, response.data.messageParams);
                                    break;
                                case 752:
                                case 754:
                                case 768:
                                case 777:
                                    message = ErrorCodeManager.getSharedInstance().formatMessage(
                                            response.data.message, response.data.messageParams);
                                    break;
                                default:
                                    break;
                            }
                            if (getActivity() != null
                                    && getView() != null) {
                                ((TimeContainerFragment)TimeHourlyListingFragment.this.getParentFragment())
                                        .hideProgress();
                                if (TimeHourlyListingFragment.this.listener != null) {
                                    TimeHourlyListingFragment.this.listener.hideLoading();
                                }
                                // Outcomes are checked in order: a returned id means the save went
                                // through and the exit prompt follows; statuses 752 and 754 offer
                                // a skip-validation resubmit; special template statuses on an
                                // hourly template open the meal-break dialog; a message date shows
                                // a leave warning that then opens that day; anything else is shown
                                // as an error with code 0.
                                if (!android.text.TextUtils.isEmpty(response.data.id)) {
                                    promptExit(TimeHourlyListingFragment.this, submit);
                                } else if (response.data.status == 752
                                        || response.data.status == 754) {
                                    triggerSkipValidation(TimeHourlyListingFragment.this, message,
                                            timeCard, engagementId, submit);
                                } else if (ScheduleUtils.isSpecialTemplateType(response.data.status)
                                        && ScheduleUtils.isHourlyTemplate(engagementId)) {
                                    ScheduleUtils.MealBreakFlags mealBreakFlags
                                            = ScheduleUtils.parseMealBreakFlags(
                                            response.data.status, response.data.messageParams);
                                    triggerMealBreak(TimeHourlyListingFragment.this, message,
                                            timeCard, getEngagementId(TimeHourlyListingFragment.this), submit,
                                            response.data.status, mealBreakFlags.showMealBreak,
                                            mealBreakFlags.showSecondMealBreak);
                                } else if (!android.text.TextUtils.isEmpty(response.data.messageDate)) {
                                    triggerLeaveWarning(TimeHourlyListingFragment.this,
                                            response.data.messageDate, message);
                                } else {
                                    showError(new Error(0, message));
                                }
                            }
                        }
                    });
        } else {
            ((TimeContainerFragment)this.getParentFragment()).showNetworkError(null);
        }
    }

    /**
     * Copying is offered only with copy logic enabled, a weekly user, a start time of 0 and an
     * engagement id other than the three listed; for example any non-zero startTimeMillis hides
     * the copy area. The engagementId must be non-null, which onActivityCreated checks before this
     * runs.
     */
    private boolean isCopyAllowed() {
        return this.request.extraFields.isCopyLogicEnabled
                && this.request.extraFields.isWeeklyUser
                && this.request.startTimeMillis == 0
                && !this.engagementId.equals("MULTI_RATES1")
                && !this.engagementId.equals("MULTI_RATES2")
                && !this.engagementId.equals("MULTI_RATES3");
    }

    /**
     * The dialog has only a positive action; confirming it opens the day matching the given date
     * through onMessageConfirmed.
     */
    private void showMessageThenLoad(final String date, String message) {
        UiUtils.showMessageNoNegative(getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TimeHourlyListingFragment.this.onMessageConfirmed(date);
            }
        }, false);
    }

    /**
     * Confirms the did-not-work save; the monthly-period text replaces the weekly one when
     * isMonthlyPeriod holds, Yes saves and No leaves everything as it is.
     */
    private void showUnsavedDialog() {
        String message = LocalizedLabels.instance.getDidNotWorkWeekConfirmText(getContext());
        if (TimeHourlyListingFragment.this.isMonthlyPeriod()) {
            message = LocalizedLabels.instance.getServicePeriodToggleTitle(getContext());
        }
        UiUtils.showDialogWithTitle(getActivity(),
                message, LocalizedLabels.instance.getDidNotWorkToggleAlert(getContext()),
                LocalizedLabels.instance.getYes(getContext()),
                LocalizedLabels.instance.getNo2(getContext()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        triggerSaveDidNotWork(TimeHourlyListingFragment.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
    }

    /**
     * The dialog is pre-filled with the previous choices; a selection is stored, applied to the
     * same request object, and that request is resent with the same submit flag. An empty day list
     * skips the resend, but the dialog is still dismissed.
     */
    private <T> void showMealBreakDialog(String message, final HourlyFinishSaveRequest<T> request,
                                         final String engagementId, final boolean submit, final int status,
                                         boolean showMealBreak, boolean showSecondMealBreak) {
        final MealBreakDialogFragment dialog = MealBreakDialogFragment.newInstance(message, status,
                mealBreakStart, mealBreakEnd, showMealBreak, showSecondMealBreak);
        dialog.setListener(new MealBreakListener() {
            @Override
            public void onMealBreakSelected(@NonNull String mealBreak, @NonNull String secondMealBreak) {
                if (!request.dayTimesList.isEmpty()) {
                    setMealBreakStart(TimeHourlyListingFragment.this, mealBreak);
                    setMealBreakEnd(TimeHourlyListingFragment.this, secondMealBreak);
                    ScheduleUtils.applyMealBreakSelections(request, mealBreak, secondMealBreak);
                    triggerSaveHourly(TimeHourlyListingFragment.this, request, engagementId, submit,
                            isCopiedFromPrevWeek(TimeHourlyListingFragment.this));
                }
                dialog.dismiss();
            }
        });
        // The dialog is shown only when a fragment manager is available.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), null);
        }
    }

    /**
     * The message is rendered from HTML to plain text; Submit sets skipLeaveValidation on the same
     * request and resends it, while Cancel only closes the dialog.
     */
    private <T> void showSkipValidationDialog(String message, final HourlyFinishSaveRequest<T> request,
                                              final String engagementId, final boolean submit) {
        UiUtils.showMessageWithTypeface(getActivity(), Html.fromHtml(message).toString(),
                LocalizedLabels.instance.getSubmit2(getContext()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.skipLeaveValidation = true;
                        triggerSaveHourly(TimeHourlyListingFragment.this, request, engagementId, submit,
                                isCopiedFromPrevWeek(TimeHourlyListingFragment.this));
                        dialog.dismiss();
                    }
                },LocalizedLabels.getCancelButtonText(getContext()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },false);
    }

    /**
     * Parsing the date and searching the days run on a new thread, and only the saveListener call
     * is posted back to the UI thread; an unparseable date ends the work silently, and an index of
     * -1 is passed on when no day matches.
     */
    @Override
    protected void onMessageConfirmed(final String dateString) {
        new Thread() {
            @Override
            public void run() {
                Date date;
                try {
                    date = DateUtils2.usNumericDateFormat().parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = null;
                }

                if (date != null) {
                    final int dayIndex = triggerFindDay(
                            TimeHourlyListingFragment.this, date);
                    TimeHourlyListingFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (saveListener != null) {
                                saveListener.onHourlySaved(getRequest(TimeHourlyListingFragment.this),
                                        dayIndex,
                                        getEngagementId(TimeHourlyListingFragment.this),
                                        isCopiedFromPrevWeek(TimeHourlyListingFragment.this));
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Static entry point so the callbacks can show the exit prompt.
     */
    static void promptExit(TimeHourlyListingFragment fragment, boolean submit) {
        fragment.showExitPrompt(submit);
    }

    /**
     * Chooses the submitted or saved text from submit; confirming closes the hosting activity.
     */
    private void showExitPrompt(boolean submit) {
        String message = submit? LocalizedLabels.instance.getTimecardSubmittedMessage(this.requireContext())
                : LocalizedLabels.instance.getTimecardSaved(this.requireContext());
        UiUtils.showMessageNoNegative(getActivity(),
                message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TimeHourlyListingFragment.this.getActivity().finish();
                    }
                }, false);
    }

    /**
     * While did-not-work is active, saving asks to confirm the did-not-work save; otherwise only
     * updated days are saved with submit=false.
     */
    @Override
    public void showSubmitted() {
        if (this.submitting) {
            showUnsavedDialog();
        } else {
            Logger.verbose("HTTP", "on Hourly Data Save" + this.request.date);
            this.logEvent("Worker Enter time hourly and view week time page", "Worker page save button tapped", null);
            submitTimes(DeepCopier.copy(this.request), this.engagementId, false);
        }
    }

    /**
     * While did-not-work is active the same confirmation appears; otherwise a confirm dialog built
     * from the start-time text leads to submitHourlyData.
     */
    @Override
    public void showPending() {
        if (this.submitting) {
            this.showUnsavedDialog();
        } else {
            CharSequence html = this.toHtmlMessage(this.request.startTimeText);
            UiUtils.showCustomDialogWithSequence(this.requireContext(), html,
                    LocalizedLabels.instance.getConfirmLabel(this.requireContext()),
                    LocalizedLabels.getCancel(getContext()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            triggerSubmit(TimeHourlyListingFragment.this);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, false);
        }
    }

    /**
     * Must be called before onActivityCreated for the toggle to start in this state, since
     * setupDidNotWork reads it there.
     */
    public void setDidNotWork(boolean didNotWork) {
        this.didNotWork = didNotWork;
    }

    /**
     * Must be called before onActivityCreated; the engagement id comes from getHourlyTitle() and
     * the read-only flag from isHourlyEditable().
     */
    public void setData(@NonNull HourlyRequestProvider provider) {
        if (provider != null) {
            this.request = provider.getHourlyRequest();
            this.engagementId = provider.getHourlyTitle();
            this.isReadOnly = provider.isHourlyEditable();
        }
    }

    /**
     * Builds the screen only when setData supplied a request and engagement id; otherwise it logs
     * a warning and leaves the screen unbuilt. The adapter is set up before the copy button and
     * did-not-work toggle, whose callbacks rely on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.request != null && this.engagementId != null) {
            logScreen("Worker Enter time hourly and view week time page");
            if (this.getView() != null) {
                this.getView().setVisibility(View.VISIBLE);
            }
            this.setupListAdapter();
            this.setupTitle();
            this.setupHeader();
            this.setupCopyButton();
            if (this.isReadOnly) {
                this.hideCopyButton();
            } else {
                this.setupDidNotWork();
            }
        } else {
            Logger.warn(this.getClass().getName(), this.getClass().getName()
                    + " must set " + this.getClass().getName() + " before setting the Ofragmwnt");
        }
    }

    /**
     * Static accessors and trigger helpers through which the anonymous listeners and callbacks
     * above read fields and reach private methods of a given fragment.
     */
    static HourlyFinishSaveRequest getRequest(TimeHourlyListingFragment fragment) {
        return fragment.request;
    }

    static boolean getDidNotWork(TimeHourlyListingFragment fragment) {
        return fragment.didNotWork;
    }

    static boolean isCopiedFromPrevWeek(TimeHourlyListingFragment fragment) {
        return fragment.copiedFromPrevWeek;
    }

    static String getEngagementId(TimeHourlyListingFragment fragment) {
        return fragment.engagementId;
    }

    static void setMealBreakStart(TimeHourlyListingFragment fragment, String mealBreakStart) {
        fragment.mealBreakStart = mealBreakStart;
    }

    static void setMealBreakEnd(TimeHourlyListingFragment fragment, String mealBreakEnd) {
        fragment.mealBreakEnd = mealBreakEnd;
    }

    static void setCopiedFromPrevWeek(TimeHourlyListingFragment fragment, boolean copiedFromPrevWeek) {
        fragment.copiedFromPrevWeek = copiedFromPrevWeek;
    }

    /**
     * Used by the copy button when its label is not the copy-previous-week text.
     */
    static void triggerReload(TimeHourlyListingFragment fragment) {
        fragment.reloadWeek();
    }

    static void triggerCopyPrevWeek(TimeHourlyListingFragment fragment) {
        fragment.copyFromPrevWeek();
    }

    static void triggerMessage(TimeHourlyListingFragment fragment, String message) {
        fragment.showMessage(message);
    }

    static void triggerUpdateTotal(TimeHourlyListingFragment fragment) {
        fragment.updateTotalHours();
    }

    /**
     * Called from the background thread started in onMessageConfirmed, so the day list is read off
     * the UI thread.
     */
    static int triggerFindDay(TimeHourlyListingFragment fragment, Date date) {
        return fragment.findDayIndex(date);
    }

    static void triggerSubmit(TimeHourlyListingFragment fragment) {
        fragment.submitHourlyData();
    }

    static void triggerSaveDidNotWork(TimeHourlyListingFragment fragment) {
        fragment.saveDidNotWork();
    }

    /**
     * Used by the meal-break and skip-validation dialogs to resend a request with the copied flag
     * read at the time of the tap.
     */
    static void triggerSaveHourly(TimeHourlyListingFragment fragment, HourlyFinishSaveRequest timecard,
                                         String engagementId, boolean submit, boolean fromPreviousWeek) {
        fragment.saveHourly(timecard, engagementId, submit, fromPreviousWeek);
    }

    static void triggerLeaveWarning(TimeHourlyListingFragment fragment, String date, String message) {
        fragment.showMessageThenLoad(date, message);
    }

    static void triggerMealBreak(TimeHourlyListingFragment fragment, String message, HourlyFinishSaveRequest request,
                                 String engagementId, boolean submit, int status, boolean showMealBreak, boolean showSecondMealBreak) {
        fragment.showMealBreakDialog(message, request, engagementId, submit, status,
                showMealBreak, showSecondMealBreak);
    }

    /**
     * Used when a save returns status 752 or 754.
     */
    static void triggerSkipValidation(TimeHourlyListingFragment fragment, String message, HourlyFinishSaveRequest request,
                                String engagementId, boolean submit) {
        fragment.showSkipValidationDialog(message, request, engagementId, submit);
    }

}
