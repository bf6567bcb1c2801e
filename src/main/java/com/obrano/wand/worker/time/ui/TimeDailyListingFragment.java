/*
 * Shows a daily timecard week with an editable note, a copy/clear button and an optional read-only
 * overlay. loadArguments supplies the request, source tag and overlay flag. onActivityCreated then
 * builds the list, button, totals, allocations, overlay and note, in that order, from the shared
 * request. The copy button alternates between a copy action and a clear action, each routed
 * through DailyTimecardManager while the parent TimeContainerFragment shows progress. Weekly users
 * copy by fetching the previous week, and others through submitDailyRequest. On submit, the note
 * typed in the signature view is written into the eligible time entries before a copy of the
 * request goes to submitRequest.
 */
package com.obrano.wand.worker.time.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.SignatureEditTextView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.util.List;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.schedule2.DeepCopier;
import app.time.adapters.TimeSheetAdapter;

public class TimeDailyListingFragment extends TimeDayListingFragment {

    /**
     * Holds provider.isEditable(); when true, setupOverlay shows the touch-blocking overlay if the
     * first day is not editable.
     */
    private boolean readOnlyOverlay;

    private DailySubmitRequest dailySubmitRequest;

    private TimeSheetAdapter listAdapter;

    private String sourceTag;

    /**
     * Label the copy button returns to after a clear; setupCopyButton picks it by user type.
     */
    private String copyLabel;

    /**
     * Set by any text change in the signature view; lets applyNoteToTimes write an emptied note
     * instead of skipping it.
     */
    private boolean noteEdited;

    /**
     * Note shown in the signature view with the submitted-message suffix removed; reset to empty
     * after a clear.
     */
    private String noteText;


    @Override
    public void onNoteInflated() {
    }

    /**
     * Copies the note from the signature view into each qualifying time entry and marks it
     * updated. An empty, never-edited note changes nothing, while an empty but edited note clears
     * the note on those entries. A non-empty note gets a space and the short submitted-message
     * string appended when it was edited or the signature part is visible, restoring what
     * setupNote stripped; for example "Late start" becomes "Late start " followed by that string.
     */
    private void applyNoteToTimes() {
        String note = this.signatureView.getData();
        if(note.isEmpty() && !this.noteEdited) {
            return;
        }

        if(!note.isEmpty() &&
                (this.noteEdited || this.signatureView.getSignatureVisibility() == View.VISIBLE)) {
            note = note + " " + getString(R.string.label_note_submitted_msg_small);
        }

        for(DailySubmitRequest.Time time : this.dailySubmitRequest.timeList) {
            // Entries that are neither already updated nor editable with existing data keep their
            // old note.
            boolean allowNoteEdit = time.dayItem.isUpdated ||
                    (time.dayItem.isDataExists && time.dayItem.isEditable);
            if(!allowNoteEdit) {
                continue;
            }

            time.note = note;
            time.dayItem.isUpdated = true;
        }
    }

    /**
     * Only the copy flag counts here; whether the user is weekly picks which copy runs, not
     * whether the button shows.
     */
    private boolean isCopyLogicEnabled() {
        return this.dailySubmitRequest.extraFields.isCopyLogicEnabled;
    }

    /**
     * Clears the week: the returned request replaces the field, the button goes back to its copy
     * label and the note view is emptied, then the primary listener is notified and the parent's
     * progress hidden.
     */
    private void saveRequest() {
        ((TimeContainerFragment)getParentFragment()).reloadData();
        DailyTimecardManager.submitWeekDataAsync(dailySubmitRequest, new DailyTimecardManager.DailySubmitCallback2() {
            @Override
            public void deliver(DailySubmitRequest request) {
                dailySubmitRequest = request;
                listAdapter.notifyDataSetChanged();
                copyButton.setText(copyLabel);
                noteText = "";
                signatureView.setModel(noteText, getString(R.string.label_note_submitted_msg_small));
                notifyListenerPrimary();
                ((TimeContainerFragment)getParentFragment()).hideProgress();
            }
        });
    }

    private void runSaveRequest() {
        saveRequest();
    }

    /**
     * Non-weekly copy path: submitDailyRequest returns the new request, and the button switches to
     * the clear-all label so the next tap clears.
     */
    private void copyFromPreviousDay() {
        ((TimeContainerFragment)getParentFragment()).reloadData();
        DailyTimecardManager.submitDailyRequest(dailySubmitRequest, new DailyTimecardManager.DailySubmitConsumer() {
            @Override
            public void onDailySubmitted(DailySubmitRequest request) {
                dailySubmitRequest = request;

                listAdapter.notifyDataSetChanged();
                notifyListenerSecondary();
                copyButton.setText(LocalizedLabels.instance.clearAllLabel(getContext()));
                ((TimeContainerFragment) getParentFragment()).hideProgress();
            }
        });
    }

    /**
     * Weekly copy path, run only with a network; the key is built from the week end date and
     * engagement id in MM/dd/yyyy form, and sourceTag is passed in the slot where the other daily
     * screen passes a fixed "DAILY1".
     */
    private void copyFromPreviousWeek(){
        if (isNetworkAvailable()) {
            logEvent("Worker Enter time daily and view week time page", "Worker copy from prev week tapped", null);
            ((TimeContainerFragment)getParentFragment()).reloadData();

            String activeRequestTag = ((TimeContainerFragment)getParentFragment()).getRequestTag();
            DailyTimecardManager.getInstance().fetchDailyPrevWeek(activeRequestTag, getActivity().getApplication(),
                    dailySubmitRequest,
                    DailyTimecardManager.buildTimeKey(dailySubmitRequest.extraFields.weekEndDate, dailySubmitRequest.engagementId
                            , "MM/dd/yyyy", getContext()),
                    sourceTag, new ErrorMessages.ResultCallback2<DailySubmitRequest>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            // Results arriving after the fragment lost its activity or view are
                            // ignored, and a null success result leaves the request unchanged.
                            if(getActivity()!=null && getView()!=null) {
                                ((TimeContainerFragment) getParentFragment()).hideProgress();
                                showError(error);
                            }
                        }

                        @Override
                        public void onSuccess(DailySubmitRequest object) {
                            if(getActivity()!=null && getView()!=null) {
                                ((TimeContainerFragment) getParentFragment()).hideProgress();

                                if (object != null) {
                                    dailySubmitRequest = object;
                                    listAdapter.notifyDataSetChanged();
                                    copyButton.setText(LocalizedLabels.instance.clearAllLabel(getContext()));

                                    notifyListenerSecondary();
                                    refreshWeek(dailySubmitRequest);
                                }
                            }
                        }
                    });
        } else {
            ((TimeContainerFragment)getParentFragment()).showNetworkError(null);
        }
    }

    private void runCopyOrSave() {
        if (this.dailySubmitRequest.extraFields.isWeeklyUser) {
            copyFromPreviousWeek();
        } else {
            copyFromPreviousDay();
        }
    }

    private void setupCopyButton() {
        if (isCopyLogicEnabled()){
            this.copyButtonLayout.setVisibility(View.VISIBLE);
        } else {
            this.copyButtonLayout.setVisibility(View.GONE);
        }

        if(!this.dailySubmitRequest.extraFields.isWeeklyUser) {
            this.copyLabel = LocalizedLabels.instance.getWorkedAllWorkPeriodLabel(getContext());
        } else {
            this.copyLabel = LocalizedLabels.instance.getCopyPreviousWeek(getContext());
        }

        this.copyButton.setText(this.copyLabel);
        // The button text decides the action: the clear-all label clears the week, any other label
        // runs the copy for this user type.
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String resetWeekText = copyButton.getText().toString();
                if(resetWeekText.equals(LocalizedLabels.instance.clearAllLabel(getContext()))) {
                    runSaveRequest();
                }else {
                    runCopyOrSave();
                }
            }
        });
    }

    /**
     * Uses the inherited dynamicList; with a null timeList no adapter is created and the total
     * shows zero.
     */
    private void setupList() {
        List<DailySubmitRequest.Time> timeList = dailySubmitRequest.timeList;
        setupListHeader();

        if (timeList!=null) {
            listAdapter = new TimeSheetAdapter(getActivity(), sourceTag, timeList);
            dynamicList.setOnRefreshListener(new DynamicLinearLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    updateTotal();
                }
            });

            listAdapter.setListener(new TimeSheetAdapter.TimeSheetListener() {
                @Override
                public void onItemAdded() {
                    updateTotal();
                    notifyListenerSecondary();
                }

                @Override
                public void onItemUpdated() {
                }

                @Override
                public void onDataSetChanged() {
                    updateTotal();
                }

                @Override
                public void onItemRemoved() {
                }

                @Override
                public void onWorkedChanged(boolean worked, boolean changedByUserInput) {
                    // A user toggle reloads with the raw draftFlag. A programmatic change counts
                    // as saved only when draftFlag is set, draftTimestamp is positive and
                    // draftAllocation is "Saved" in any letter case; draftFlag true with timestamp
                    // 0 gives false.
                    if(changedByUserInput) {
                        notifyListenerSecondary();
                        listener.onReload(dailySubmitRequest.draftFlag,true, true);
                    }
                    else {
                        boolean saved = dailySubmitRequest.draftFlag && dailySubmitRequest.draftTimestamp>0L
                                && dailySubmitRequest.draftAllocation.equalsIgnoreCase("Saved");
                        listener.onReload(saved, true, true);
                    }
                }
            });

            dynamicList.setAdapter(listAdapter);
        }
    }

    private void loadWeekData(){
        updateDidNotWorkLayout(false);
    }

    private void setupEngagementName() {
        String title = dailySubmitRequest.extraFields.engagementName;
        setJobTitle(title);
    }

    /**
     * Loads the first non-empty note from the entries. If it contains the submitted-message
     * suffix, the suffix is stripped and the signature part shown; a note without it hides the
     * signature part, and no note at all shows it. The stored HTML is converted to text before
     * display.
     */
    private void setupNote(){
        this.noteText = findFirstNote();
        setSignatureHint(false);

        if(!this.noteText.isEmpty()) {
            if(this.noteText.contains(this.getString(R.string.label_note_submitted_msg_small))) {
                this.noteText = this.noteText.replace(this.getString(R.string.label_note_submitted_msg_small), "");
                this.signatureView.setSignatureVisibility(View.VISIBLE);
            }
            else {
                this.signatureView.setSignatureVisibility(View.GONE);
            }

            this.signatureView.setModel(UiUtils.htmlToText(this.noteText),
                    this.getString(R.string.label_note_submitted_msg_small));
        }
        else {
            this.signatureView.setSignatureVisibility(View.VISIBLE);
        }

        // Registered after the stored note is loaded; any later edit marks the note edited and
        // notifies the secondary listener.
        this.signatureView.setEditTextListener(new SignatureEditTextView.TextChangeListener() {
            @Override
            public void onTextChanged() {
                noteEdited = true;
                notifyListenerSecondary();
            }
        });
    }

    /**
     * Parses the adapter's worked-days text and shows it with up to four decimals; non-numeric
     * text throws NumberFormatException, and with no adapter zero is shown.
     */
    private void updateTotal() {
        if (listAdapter != null)
            totalValue.setText(TextUtils.formatUpTo4Decimals(Double.parseDouble(listAdapter.getWorkedDaysText())));
        else
            totalValue.setText(TextUtils.formatUpTo4Decimals(0.0));
    }

    private void setupTitle(){
        totalLabel.setText(LocalizedLabels.instance.getTotalDaysSuffix(getContext()));
    }

    /**
     * Returns the first note that is neither null nor empty, or an empty string when no entry has
     * one.
     */
    private String findFirstNote(){
        for (DailySubmitRequest.Time time : dailySubmitRequest.timeList){
            if(!android.text.TextUtils.isEmpty(time.note)){
                return time.note;
            }
        }
        return "";
    }

    private void setupOverlay(){
        if (getView() != null) {
            View viewOverlay = getView().findViewById(R.id.view_overlay);

            // Consumes every touch; a click is still reported on release
            viewOverlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    return true;
                }
            });

            // With an empty time list the overlay's visibility is left as it is; otherwise only
            // the first entry's editable flag decides.
            if (dailySubmitRequest.timeList.size()>0) {
                if (readOnlyOverlay && !dailySubmitRequest.timeList.get(0).dayItem.isEditable){
                    viewOverlay.setVisibility(View.VISIBLE);
                }else {
                    viewOverlay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Must run before onActivityCreated so setup has a request, tag and overlay flag to work from.
     */
    public void loadArguments(@NonNull DailyRequestProvider provider) {
        this.dailySubmitRequest = provider.getRequest();
        this.sourceTag = provider.getRequestTitle();
        this.readOnlyOverlay = provider.isEditable();
    }

    @Override
    protected View buildContentView(View rootView) {
        return rootView;
    }

    @Override
    public void showSubmitted() {
        logEvent("Worker Enter time daily and view week time page", "Worker page save button tapped", null);
        // Notes are written into the entries before directSubmit is set and the copy is taken, so
        // the submitted copy carries them.
        applyNoteToTimes();

        dailySubmitRequest.directSubmit = "F";
        submitRequest(DeepCopier.copy(dailySubmitRequest), sourceTag);
    }

    @Override
    public void showPending() {
        // Confirming the draft-note dialog submits with directSubmit "T"; cancelling does nothing.
        CharSequence htmlMessage = toHtmlMessage(dailySubmitRequest.draftNote);
        String confirmLabel = LocalizedLabels.instance.getConfirmLabel(requireContext());
        String cancelLabel = LocalizedLabels.getCancel(getContext());
        UiUtils.showCustomDialogWithSequence(requireContext(), htmlMessage, confirmLabel, cancelLabel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dailySubmitRequest.directSubmit = "T";
                        submitRequest(DeepCopier.copy(dailySubmitRequest), sourceTag);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, false);
    }

    @Override
    protected void onMessageConfirmed(String message) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup is skipped only when both the request and the source tag are missing; a tag
        // without a request still enters setup.
        if (this.dailySubmitRequest == null && this.sourceTag == null) {
            Logger.debug(getClass().getName(), getClass().getName() + " must set " + getClass().getName() + " before setting the Ofragmwnt");
        } else {
            logScreen("Worker Enter time daily and view week time page");
            if (getView() != null) getView().setVisibility(View.VISIBLE);
            setupList();
            setupEngagementName();
            setupCopyButton();
            setupTitle();
            loadWeekData();
            // Allocation section visibility comes from loadAllocations over the request's
            // allocations, the "Daily" type and the week end date.
            setAllocationVisible(loadAllocations(dailySubmitRequest.allocsList, "Daily", dailySubmitRequest.extraFields.weekEndDate));
            setupOverlay();
            setupNote();
        }
    }
}
