/*
 * Shows and edits one day of a daily timecard inside a pager. onActivityCreated deep-copies that
 * day's Time from the pager data, inflates the worker row and wires the copy/clear button, cost
 * allocations with their total, note and read-only overlay. It then builds the rows through
 * refreshRows, which runs again whenever the day changes. All edits go to the copy. When the
 * container calls refreshData, the note is folded in and the copy is handed back through the pager
 * data, directly or after an "apply to all" prompt. setPagerAndIndex must be called before
 * onActivityCreated. Changes are signalled to the host through listener.onNoData.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DateUtils2;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.SignatureEditTextView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.ui.adapters.TimeDaily1DetailPagerAdapter;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;
import com.obrano.wand.worker.time.ui.views.TimeBaseRow;
import com.obrano.wand.worker.time.ui.views.TimeUSWorkerRow;
import com.obrano.wand.worker.time.ui.views.TimeWorkedInUsRow;

import app.time.adapters.AllocationAdapter;
import app.time.adapters.RowAdapter;

import java.text.MessageFormat;

import app.engagement2.EngagementManager;

import app.labels.LocalizedLabels;

import app.schedule2.DeepCopier;

/**
 * Child fragment of {@link TimeDaily1DetailContainerFragment} that shows and edits the time of
 * a single day: the worker row, the cost allocations with their total and the note.
 */

public class TimeDaily1DetailFragment extends TimeDetailFragment  {
    /**
     * Deep copy of the pager's Time for this position; all edits land here until saveOrConfirm
     * hands it back. It stays null when no pager data was set.
     */
    private DailySubmitRequest.Time time;
    private View weekCopyContainer;
    private TimeUSWorkerRow workerRow;
    private TimeDaily1DetailPagerAdapter.DailyDetailData pagerAdapter = null;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout rowPlaceHolder;
    private TextView totalValueText;
    private Button copyButton;
    /**
     * Becomes true once the note text is edited. refreshData then appends the submitted-note
     * marker even if the signature is hidden.
     */
    private boolean allowSignature;
    private TextView addButton;
    private TextView removeButton;
    /**
     * Records whether the "Other" day-off reason picked the required-note hint; setupNote
     * reapplies it when the note is set up.
     */
    private boolean otherReasonSelected;
    private DynamicLinearLayout customFieldsList;
    private ViewGroup allocationContainer;
    private AllocationAdapter allocationAdapter;
    private SignatureEditTextView signatureView;
    private View noteStubView;


    /**
     * A worked toggle shows or hides allocations directly. A reason change re-evaluates visibility
     * through onReasonChanged.
     */
    private final TimeUSWorkerRow.RowListener usWorkerRowListener = new TimeUSWorkerRow.RowListener() {
        @Override
        public void onWorkedChanged(boolean isWorked, boolean isForSelectedWorkedInUS) {
            setAllocationVisible(isWorked);
        }

        @Override
        public void onDayOffReasonChanged(String reason, boolean isForSelectedWorkedAmericaReason) {
            onReasonChanged(reason);

        }
    };
    private final TimeWorkedInUsRow.WorkedInUsListener workedInUsListener = new TimeWorkedInUsRow.WorkedInUsListener() {
        @Override
        public void onWorkedChanged(boolean isUs) {
            setAllocationVisible(isUs);
        }
    };
    /**
     * Toggles the adapter between editable and non-editable instead of removing an item.
     * updateRemoveButton keeps the button invisible unless more than one allocation exists.
     */
    private final View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            allocationAdapter.setEditable(!allocationAdapter.isEditable());
        }

    };
    private final View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new common allocation is appended to the day. If the list was empty before,
            // setupAllocations created no adapter, so refreshAllocations builds one now that the
            // list has an entry.
            time.allocsList.add(DailyTimecardManager.getInstance().createDailyCommonAllocation());
            if (allocationAdapter == null) {
                refreshAllocations();
            } else {
                allocationAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Every change recomputes the total. Add, update and remove also signal the host, while a
     * data-set change updates the remove button instead.
     */
    private final RowAdapter.RowEventListener allocationListener = new RowAdapter.RowEventListener() {
        @Override
        public void onItemAdded() {
            notifyListingChangedInstance();
            updateTotalValue();
        }

        @Override
        public void onItemUpdated() {
            updateTotalValue();
            notifyListingChangedInstance();
        }

        @Override
        public void onDataSetChanged() {
            updateTotalValue();
            updateRemoveButton();
        }

        @Override
        public void onItemRemoved() {
            updateTotalValue();
            notifyListingChangedInstance();
        }
    };

    /**
     * Creates a fresh adapter over the day's allocation list only when the list is non-empty. It
     * returns false otherwise, leaving any earlier adapter field untouched. The constant arguments
     * are passed as they stand.
     */
    private boolean setupAllocations() {
        if (time.allocsList != null && time.allocsList.size() > 0) {
            allocationAdapter = new AllocationAdapter(getActivity(),
                    8,
                    time.allocsList,
                    "Daily",
                    time != null ? time.timeDate : null,
                    0);
            allocationAdapter.setListener(allocationListener);
            customFieldsList.setAdapter(allocationAdapter);
            return true;
        }
        return false;
    }


    private void updateRemoveButton() {
        // Example: two allocations make the button visible; one or none make it INVISIBLE, which
        // keeps its layout space.
        if (allocationAdapter != null && allocationAdapter.getCount() > 1) {
            removeButton.setVisibility(View.VISIBLE);
        } else {
            removeButton.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    private void saveOrConfirm() {
        // Dates are checked in "MM/dd/yyyy" form. On the first page, a weekday that is not a
        // holiday and has no saved data asks whether to apply to all days. A Saturday, a later
        // page or a day with saved data is added directly.
        if (pagerAdapter.isFirstPage()
                && !DateUtils2.isSaturday(time.timeDate, "MM/dd/yyyy")
                && !DateUtils2.isSunday(time.timeDate, "MM/dd/yyyy")
                && !time.dayItem.isHoliday && !time.dayItem.isDataExists
                ) {
            showCopyConfirm();
        } else {
            pagerAdapter.addTime(time, position);
        }

    }

    private void setAllocationVisible(boolean isVisible) {
        // GONE removes the section from layout so nothing below leaves a gap.
        allocationContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void bindLabels() {
        TextView label = allocationContainer.findViewById(R.id.tv_custom_fields_label);
        label.setText(LocalizedLabels.instance.getCustomFieldsCaps(getContext()));
        label = noteStubView.findViewById(R.id.tv_certify_text);
        label.setText(LocalizedLabels.instance.getTimeCertifyMessage(getContext()));

    }

    private void setNoteHint(boolean isRequired) {
        // Without a signature view neither the hint nor otherReasonSelected changes.
        if (signatureView != null) {
            if (isRequired) {
                otherReasonSelected = true;
                signatureView.setHint(LocalizedLabels.instance.getNotesRequiredLabel(getContext()));
            } else {
                otherReasonSelected = false;
                signatureView.setHint(LocalizedLabels.instance.getNotesOptionalLabel(getContext()));

            }
        }

    }

    private void showCopyConfirm() {
        // "Apply" calls setTime and "Don't apply" calls addTime for this position on the pager
        // data.
        UiUtils.showConfirmDialog(getActivity(),
                LocalizedLabels.instance.getApplyToAllTitle(getActivity()),
                LocalizedLabels.instance.getCopyToAllAlertMessage(getActivity()),
                LocalizedLabels.instance.getApplyLabel(getActivity()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pagerAdapter.setTime(time, position);
                    }
                },
                LocalizedLabels.instance.getDontApplyLabel(getActivity()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pagerAdapter.addTime(time, position);
                    }
                }, false);


    }

    private void resetDay() {
        // Clears reason, note and the worked flag on the copy only; nothing reaches the pager data
        // until saveOrConfirm.
        time.dayOffReason = "";
        signatureView.setModel("", getString(R.string.label_note_submitted_msg_small));
        time.note = "";
        time.isWorked = false;

        // A day with no saved data is marked as temporarily cleared and not updated. A day with
        // saved data is marked updated, so the clearing counts as a change.
        if (!time.dayItem.isDataExists) {
            time.dayItem.isTemporaryDataCleared = true;
            time.dayItem.isUpdated = false;
        } else {
            time.dayItem.isUpdated = true;
            time.dayItem.isTemporaryDataCleared = false;
        }
        // The button text switching back to the copy label is what the click handler uses to
        // choose the copy path next time.
        copyButton.setText(LocalizedLabels.instance.getCopyFromPreviousWorkdayLabel(getContext()));
        refreshRows();
        notifyListingChangedInstance();
    }

    private void notifyListingChangedInstance() {
        if (listener != null) {
            // onNoData serves here as the general signal that the day's content changed.
            listener.onNoData();
        }
    }

    private void showMessage(String message) {
        // Empty messages, or a fragment no longer attached to an activity and view, produce no
        // dialog.
        if (TextUtils.isEmpty(message)
                || getActivity() == null
                || getView() == null) {
            return;
        }
        UiUtils.showMessageWithOk(getActivity(),
                message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void handleCopyRequest(DailySubmitRequest.Time previousPayDay) {
        // The three branches cover every non-null day: worked, or a non-empty reason other than
        // "ADD TIME", copies. Otherwise the day counts as empty. Example: not worked with reason
        // "Add time" matches case-insensitively and shows the empty-day message.
        if (previousPayDay == null) {
            showMessage(LocalizedLabels.instance.getNoPreviousWorkdayText(getContext()));
        } else if (previousPayDay.isWorked ||
                (!TextUtils.isEmpty(previousPayDay.dayOffReason) && !previousPayDay.dayOffReason.equalsIgnoreCase("ADD TIME"))) {
            copyFromPreviousDay(previousPayDay);
        } else if (TextUtils.isEmpty(previousPayDay.dayOffReason) ||
                previousPayDay.dayOffReason.equalsIgnoreCase("ADD TIME")) {
            showMessage(LocalizedLabels.instance.getPreviousDayEmptyMessage(getContext()));
        }
    }

    private void copyFromPreviousDay(final DailySubmitRequest.Time previousPayDay) {
        // If the pager data disallows copying, the request is dropped without any message.
        if (!pagerAdapter.isCopyLogicAllowed()) {
            return;
        }
        logEvent("Worker Enter time Daily and view day time page", "Worker copy from prev workday tapped", null);
        // Asks the parent to reload, which shows its loading state; onDismissed or onError below
        // hides it again.
        setContainerLoading(true);
        String callerTag = null;
        if (getParentFragment() != null) {
            callerTag = ((TimeContainerFragment) getParentFragment()).getRequestTag();
        }
        FinishSaveTime finishSaveTime = new FinishSaveTime<>();
        finishSaveTime.timeDate = time.timeDate;
        // The copy into this day only happens in onDismissed. onSuccess and onFinishSave leave the
        // day unchanged.
        DailyTimecardManager.getInstance().observeDailyTimecard(
                callerTag,
                requireActivity().getApplication(),
                finishSaveTime,
                pagerAdapter.getDetailTitle(),
                pagerAdapter.getTitle(),
                true,
                new DailyTimecardManager.FinishSaveCallback<Object>() {
                    @Override
                    public void onDismissed() {
                        // The callback can arrive after the fragment lost its activity or view, so
                        // the UI is left alone then.
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        setContainerLoading(false);
                        // Writes the previous day's values into this fragment's copy.
                        // previousPayDay was itself deep-copied by the click handler, so no
                        // objects are shared with the pager.
                        DailyTimecardManager.copyDayFrom(time, previousPayDay);
                        copyButton.setText(LocalizedLabels.instance.getClearThisDay(TimeDaily1DetailFragment.this.requireContext()));
                        refreshRows();
                        notifyListingChangedInstance();
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        showError(error);
                        setContainerLoading(false);
                    }

                    @Override
                    public void onFinishSave(FinishSaveTime<Object> finish, String errorMessage) {
                    }
                });

    }

    private TimeBaseRow.RowViewListener createRowListener() {

        // Any worker row update signals the host; row selection is ignored.
        return new TimeBaseRow.RowViewListener() {
            @Override
            public void onRowUpdated(Object request, int row) {
                if (listener != null) {
                    listener.onNoData();
                }
            }

            @Override
            public void onRowSelected(int row) {

            }
        };
    }

    private void onReasonChanged(String reason) {
        // Visibility is re-derived from the day's current state through shouldShowAllocations
        // rather than from the reason argument.
        setAllocationVisible(shouldShowAllocations());
        // A case-insensitive match of "Other" makes the note hint say it is required.
        if (reason.equalsIgnoreCase("Other")) {
            setNoteHint(true);
        } else {
            setNoteHint(false);
        }
    }

    /**
     * The parent is cast to TimeContainerFragment; true triggers its reloadData and false its
     * hideProgress.
     */
    private void setContainerLoading(Boolean isLoading) {
        if (getParentFragment() == null) {
            return;
        }
        if (isLoading) {
            ((TimeContainerFragment) getParentFragment()).reloadData();
        } else {
            ((TimeContainerFragment) getParentFragment()).hideProgress();
        }
    }

    private void setupViews() {
        // setupAllocationSection inflates the total stub that updateTotalValue writes to, so it
        // must run before refreshRows in onActivityCreated.
        setupCopyButton();
        setupLabels();
        setupAllocationSection();
        setupNote();
        setupOverlay();
    }

    private void setupCopyButton() {

        /**
         * Hide the copy button when the day is not editable
         */
        if (!time.dayItem.isEditable) {
            weekCopyContainer.setVisibility(View.GONE);
            return;
        }else{
            weekCopyContainer.setVisibility(View.VISIBLE);
        }

        // The initial label depends on whether the day already has content: worked or a reason
        // gives "clear", otherwise "copy".
        if (hasWorkedOrReason()) {
            copyButton.setText(LocalizedLabels.instance.getClearThisDay(getContext()));
        } else {
            copyButton.setText(LocalizedLabels.instance.getCopyFromPreviousWorkdayLabel(getContext()));
        }
        copyButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // The displayed text decides the action, so it must exactly equal the localized
                // clear label for a reset to happen.
                if (copyButton.getText().toString()
                        .equals(LocalizedLabels.instance.getClearThisDay(getContext()))) {
                    resetDay();

                } else {
                    DailySubmitRequest.Time previousPayDay = null;
                    // Position 0 has no previous day, so previousPayDay stays null and
                    // handleCopyRequest shows the no-previous-workday message.
                    if (position != 0) {
                        DailySubmitRequest.Time timeInPreviousPosition = pagerAdapter.getTime(position - 1);
                        previousPayDay = DeepCopier.copy(timeInPreviousPosition);
                    }
                    handleCopyRequest(previousPayDay);
                }
            }
        });
    }

    private boolean hasWorkedOrReason() {
        return time.isWorked || !TextUtils.isEmpty(time.dayOffReason);
    }


    private void setupAllocationSection() {
        setupAllocations();
        addButton.setText(LocalizedLabels.instance.getAddAllocationLabel(getContext()));
        addButton.setOnClickListener(addClickListener);

        removeButton.setText(LocalizedLabels.instance.getRemoveAllocation(getContext()));
        removeButton.setOnClickListener(removeClickListener);

        if (getView() != null) {
            // Inflating replaces the stub in the hierarchy, so this lookup works only once per
            // view.
            ViewStub stub = getView().findViewById(R.id.stub_cost_alloc_grand_total);
            View view = stub.inflate();
            TextView label = view.findViewById(R.id.txt_total_label);
            totalValueText = view.findViewById(R.id.txt_total_value);
            label.setText(LocalizedLabels.instance.getTotalPercentLabel(getContext()));
        }

    }

    private void setupLabels() {
        titleText.setText(LocalizedLabels.instance.getWorkedLabel(getContext()));
        subtitleText.setText(LocalizedLabels.instance.getDaysOffLabel(getContext()));
        // The days-off subtitle is hidden for period or daily engagement types.
        subtitleText.setVisibility(EngagementManager.sharedInstance().isPeriodOrDailyType() ? View.GONE : View.VISIBLE);

        workerRow.setRowViewListener(createRowListener());

    }

    private void setupNote() {
        setNoteHint(otherReasonSelected);
        // Example: note "Late <marker>" loses the marker, leaving "Late " for the editor with the
        // signature shown. A note without the marker hides the signature, and an empty note shows
        // it.
        if (!time.note.isEmpty()) {
            if (time.note.contains(getString(R.string.label_note_submitted_msg_small))) {
                time.note = time.note.replace(getString(R.string.label_note_submitted_msg_small), "");
                signatureView.setSignatureVisibility(View.VISIBLE);
            } else {
                signatureView.setSignatureVisibility(View.GONE);
            }
            // The stored note may hold HTML; it is turned to plain text before going into the
            // editor.
            signatureView.setModel(UiUtils.htmlToText(time.note), getString(R.string.label_note_submitted_msg_small));
        } else {
            signatureView.setSignatureVisibility(View.VISIBLE);
        }
        signatureView.setEditTextListener(new SignatureEditTextView.TextChangeListener() {
            @Override
            public void onTextChanged() {
                // Any edit enables the marker in refreshData and tells the host the day changed.
                allowSignature = true;
                notifyListingChangedInstance();
            }
        });
    }

    private void setupOverlay() {
        if (getView() == null) {
            return;
        }
        View view = getView().findViewById(R.id.view_overlay);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_MASK strips the pointer-index bits so multi-touch ups match too.
                // Returning true consumes every touch so the views underneath get none.
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return true;
            }
        });
        // The overlay covers the form only for a non-editable day, making it read-only.
        if (time.dayItem.isEditable) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

    }


    private void initViews(View view) {
        rowPlaceHolder = view.findViewById(R.id.lyt_daily1_place_holder);
        titleText = view.findViewById(R.id.worker_time_txt_1);
        subtitleText = view.findViewById(R.id.worker_time_txt_2);
        weekCopyContainer = view.findViewById(R.id.lyt_time_week_copy_button);
        copyButton = view.findViewById(R.id.btn_copy);
        allocationContainer = view.findViewById(R.id.lyt_cost_allocation);
        // The allocation section's own week-copy button is hidden; day copying goes through
        // btn_copy.
        allocationContainer.findViewById(R.id.btn_time_week_copy).setVisibility(View.GONE);
        customFieldsList = allocationContainer.findViewById(R.id.dynamic_list_custom_field);
        customFieldsList.setDividerAtTheEndVisibility(true);
        // The divider is drawn from a color resource with a height of 0.5.
        customFieldsList.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.color.pinkish_grey));
        customFieldsList.setDividerHeight(0.5f);
        addButton = allocationContainer.findViewById(R.id.btn_add);
        removeButton = allocationContainer.findViewById(R.id.btn_remove);
        // The note stub is inflated here, and bindLabels reads noteStubView, so it must come
        // after.
        noteStubView = ((ViewStub) view.findViewById(R.id.stub_note)).inflate();
        signatureView = noteStubView.findViewById(R.id.signature_text_view);
        bindLabels();

    }


    private boolean shouldShowAllocations() {
        // Example: not worked with reason "Voluntary" (any case) or containing "Not Scheduled"
        // (exact case) hides allocations. "Sick" shows them, and worked always shows them.
        return time.isWorked || (!TextUtils.isEmpty(time.dayOffReason) && !time.dayOffReason.contains("Not Scheduled") && !time.dayOffReason.equalsIgnoreCase("Voluntary"));

    }

    private void updateTotalValue() {
        if (allocationAdapter == null) {
            return;
        }
        // The formatted total is parsed back with Double.parseDouble, so getTotalFormatted must
        // return a plain number. It is then reformatted to at most four decimals with a "%"
        // suffix.
        totalValueText.setText(MessageFormat.format("{0}%",
                com.obrano.wand.common.utils.TextUtils.formatUpTo4Decimals(Double.parseDouble(allocationAdapter.getTotalFormatted()))));
    }

    private void refreshAllocations() {
        if (setupAllocations()) {
            // Example: a worked day with one allocation shows the section. A day with no
            // allocations hides it even if worked.
            setAllocationVisible(shouldShowAllocations());
            updateTotalValue();
            updateRemoveButton();
        } else {
            setAllocationVisible(false);
        }

    }

    private void refreshRows() {
        rebuildWorkerRow();
        refreshAllocations();
    }

    private void rebuildWorkerRow() {
        /** rebuilding the worker row */
        if (rowPlaceHolder != null) {
            // The same workerRow instance is detached, given the current time as row 0, then
            // re-added.
            rowPlaceHolder.removeAllViews();
            if (workerRow != null) {
                workerRow.setModel(time, 0, usWorkerRowListener);
                rowPlaceHolder.addView(workerRow);
            }
        }
    }



    @SuppressWarnings("unchecked")
    public void setPagerAndIndex(TimeDaily1DetailPagerAdapter.DailyDetailData pagerAdapter, int position) {
        // Must be called before onActivityCreated; otherwise that method only logs a warning and
        // builds nothing.
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public void refreshData() {
        String myNote = signatureView.getData();
        // Example: "Late" with the note edited or the signature visible is stored as "Late
        // <marker>". An empty note gets no marker.
        if (!myNote.isEmpty()) {
            if (allowSignature || signatureView.getSignatureVisibility() == View.VISIBLE) {
                myNote += " " + getString(R.string.label_note_submitted_msg_small);
            }
        }
        time.note = myNote;
        // Hands the updated copy back to the pager data, possibly after a dialog.
        saveOrConfirm();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pagerAdapter == null) {
            Logger.warn(getClass().getName(), getClass().getName() + " must set " + getClass().getName() + " before setting the fragment");
        } else {
            // a deep copy, so that changes made to this day do not affect the pager data
            time = DeepCopier.copy(pagerAdapter.getTime(position));
            // The flag is reset on the copy so resetDay alone sets it for this session.
            time.dayItem.isTemporaryDataCleared = false;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflated with rowPlaceHolder for layout params only; rebuildWorkerRow attaches it.
            workerRow = (TimeUSWorkerRow) inflater.inflate(R.layout.worker_time_us_worker_row, rowPlaceHolder, false);

            setupViews();
            refreshRows();
            logScreen("Worker Enter time daily1 and view day time page");
        }

        // Tells the container about the holiday flag only once a day has been loaded.
        if (time != null && time.dayItem != null) {
            notifyContainer(time.dayItem.isHoliday, "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.worker_time_daily1_detail_fragment, container, false);
        // Binds all views before onActivityCreated, which the setup methods rely on.
        initViews(view);
        return view;
    }


}
