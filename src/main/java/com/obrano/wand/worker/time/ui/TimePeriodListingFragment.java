/*
 * Shows one work period's daily time entries for editing, with a running total, a shared note, and
 * buttons to fill or clear every day and to copy the previous period's allocations. setPeriodData
 * must run before onActivityCreated, because setup reads the stored DailySubmitRequest and is
 * skipped when that request has no days. Every submit or server callback works on that one
 * request: a callback replaces the field with the server's request, refreshes the adapter and
 * tells the parent TimeContainerFragment to hide its progress. The note is read from the days on
 * setup, edited in signatureView and written back to each touched day before a save.
 */
package com.obrano.wand.worker.time.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.DateUtils2;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.SignatureEditTextView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.CopyPrevAllocationResponse;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.util.List;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

import app.schedule2.DeepCopier;

import app.time.adapters.TimeSheetAdapter;

public class TimePeriodListingFragment extends TimeDayListingFragment {

    private String noteText;
    private boolean hasLockedDays;
    /**
     * Title from the request provider; it is passed with every submit and used when building the
     * adapter.
     */
    private String sourceId;
    /**
     * Created in setupAdapter; stays null when the request has no time list, and updateTotalHours
     * then shows zero.
     */
    private TimeSheetAdapter allocationAdapter;
    /**
     * Only ever set to false here and in setupNote, so validateNote's empty-note check does not
     * fire unless this changes.
     */
    private boolean noteRequired = false;
    /**
     * Set once the user edits the note; it makes applyNoteToDays write the note back even when it
     * is empty, so an erased note also clears the days.
     */
    private boolean noteSubmitted;
    private DailySubmitRequest submitRequest;

    /**
     * Must be called before onActivityCreated. The stored lock flag is taken from the provider's
     * isEditable() and is later combined with the first day's own editable flag in setupOverlay.
     */
    public void setPeriodData(@NonNull TimeListingFragment.DailyRequestProvider requestProvider) {
        this.submitRequest = requestProvider.getRequest();
        this.sourceId = requestProvider.getRequestTitle();
        hasLockedDays = requestProvider.isEditable();
    }

    @Override
    public void onNoteInflated() {

    }

    @Override
    public void showSubmitted() {
        logEvent("Worker Enter time daily and view week time page", "Worker page save button tapped", null);
        performSubmitAction();
    }

    /**
     * Saves without direct submission ("F"), but only after the note check passes and the note is
     * copied into the days. The submit call receives DeepCopier.copy(submitRequest) rather than
     * the field itself.
     */
    private void performSubmitAction() {
        if (validateNote()) {
            applyNoteToDays();
            submitRequest.directSubmit = "F";
            submitRequest(DeepCopier.copy(submitRequest), sourceId);
        }
    }

    @Override
    public void showPending() {
        // Asks the user to confirm, showing the draft note as HTML. Only confirming sends the
        // request with directSubmit "T"; cancelling leaves it untouched.
        CharSequence message = toHtmlMessage(submitRequest.draftNote);
        UiUtils.showCustomDialogWithSequence(requireContext(), message, LocalizedLabels.instance.getConfirmLabel(
                        requireContext()), LocalizedLabels.getCancel(getContext()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitRequest.directSubmit = "T";
                        submitRequest(DeepCopier.copy(submitRequest), sourceId);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, false);
    }

    /**
     * Writes the note text into the days. Nothing changes if the note is empty and was never
     * edited. A non-empty note gets the small "submitted" label appended when it was edited or the
     * signature is showing; setupNote strips that label again on load. For example, an edited note
     * "late start" becomes "late start <label>" on every day that is updated or already has data.
     * Other days are skipped, and each day written to is marked updated.
     */
    private void applyNoteToDays() {
        String note = signatureView.getData();
        if (!note.isEmpty() || noteSubmitted) {
            if (!note.isEmpty() && (noteSubmitted || signatureView.getSignatureVisibility() == View.VISIBLE)) {
                note += " " + getString(R.string.label_note_submitted_msg_small);
            }
            for (DailySubmitRequest.Time time : submitRequest.timeList) {
                if (!time.dayItem.isUpdated && !time.dayItem.isDataExists)
                    continue;
                time.note = note;
                time.dayItem.isUpdated = true;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only for a request with at least one day. Otherwise a warning is logged and
        // the view keeps whatever visibility it was created with.
        if (submitRequest != null && submitRequest.timeList != null && submitRequest.timeList.size() > 0) {
            logScreen("Worker Enter time daily and view week time page");
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
            setupJobLabel();
            // Runs before the steps that depend on it: it creates allocationAdapter, which the
            // header buttons' callbacks and updateTotalHours use.
            setupAdapter();
            setupEngagementTitle();
            setupHeaderAction();
            resetLoadingState();
            // The boolean result decides both whether the allocation section is shown and whether
            // the copy-from-previous button is visible and enabled.
            boolean loadAllocations = loadAllocations(submitRequest.allocsList, "Period", submitRequest.extraFields.weekEndDate);
            setAllocationVisible(loadAllocations);
            setupAddButton(loadAllocations);
            setupNote();
            // Runs last. It reads timeList.get(0), which relies on the non-empty check above.
            setupOverlay();
        } else {
            Logger.warn(getClass().getName(), getClass().getName() + " must set " + getClass().getName() + " before setting the Ofragmwnt");
        }
    }

    private boolean isCopyEnabled() {
        return submitRequest.extraFields.isCopyLogicEnabled;
    }

    /**
     * Sends the whole week through submitWeekDataAsync. On delivery it adopts the returned
     * request, puts the header button back to its "worked all" label, clears the note and calls
     * notifyListenerPrimary. The other header action, submitTimesheet, calls
     * notifyListenerSecondary instead.
     */
    private void saveTimesheet() {
        ((TimeContainerFragment) getParentFragment()).reloadData();

        DailyTimecardManager.submitWeekDataAsync(submitRequest, new DailyTimecardManager.DailySubmitCallback2() {
            @Override
            public void deliver(DailySubmitRequest submitRequest) {
                TimePeriodListingFragment.this.submitRequest = submitRequest;
                allocationAdapter.notifyDataSetChanged();
                copyButton.setText(LocalizedLabels.instance.getWorkedAllWorkPeriodLabel(getContext()));
                noteText = "";
                signatureView.setModel(noteText, getString(R.string.label_note_submitted_msg_small));
                notifyListenerPrimary();
                ((TimeContainerFragment) getParentFragment()).hideProgress();
            }
        });
    }

    /**
     * Requests the previous period's allocations for the day before weekStartDate (format
     * MM/dd/yyyy), under the parent's request tag. Without a network the parent shows a network
     * error and nothing is requested.
     */
    private void copyPreviousAllocations() {
        if (isNetworkAvailable()) {
            ((TimeContainerFragment) getParentFragment()).reloadData();
            String requestTag = ((TimeContainerFragment) getParentFragment()).getRequestTag();
            DailyTimecardManager.getInstance().observePrevWeekAllocation(requestTag, getActivity().getApplication(), DateUtils2
                            .previousDay(submitRequest.extraFields.weekStartDate,
                                    "MM/dd/yyyy"),
                    submitRequest.engagementId, new ErrorMessages.ResultCallback2<CopyPrevAllocationResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            ((TimeContainerFragment) getParentFragment()).hideProgress();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(CopyPrevAllocationResponse result) {
                            // Only a non-empty list replaces the current allocations and refreshes
                            // the week. A null or empty list leaves them as they are and shows a
                            // message instead. Progress is hidden in both cases.
                            if (result.allocsList != null && result.allocsList.size() > 0) {
                                notifyListenerSecondary();
                                submitRequest.allocsList = result.allocsList;
                                loadAllocations(submitRequest.allocsList, "Period", submitRequest.extraFields.weekEndDate);
                                refreshWeek(submitRequest);
                            } else {
                                UiUtils.showMessageWithOk(getActivity(), LocalizedLabels.instance.getNoCustomFieldsMessage(
                                        getActivity()), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            ((TimeContainerFragment) getParentFragment()).hideProgress();
                        }
                    });
        } else {
            ((TimeContainerFragment) getParentFragment()).showNetworkError(null);
        }
    }

    @Override
    protected View buildContentView(View parentView) {
        return parentView;
    }

    /**
     * The copy button's layout is shown only when copy logic is enabled on the request. The button
     * always starts with the "worked all" label, and that label decides which action the click
     * listener runs.
     */
    private void setupHeaderAction() {
        if (isCopyEnabled()) {
            copyButtonLayout.setVisibility(View.VISIBLE);
        } else {
            copyButtonLayout.setVisibility(View.GONE);
        }
        copyButton.setText(LocalizedLabels.instance.getWorkedAllWorkPeriodLabel(getContext()));
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles between filling all days and clearing them again
                if (copyButton.getText().toString().equals(LocalizedLabels.instance.clearAllLabel(getContext())))
                    saveTimesheet();
                else
                    submitTimesheet();
            }
        });
    }

    /**
     * Builds the day adapter over the request's time list and attaches it to dynamicList. Total
     * hours are recomputed on pull-to-refresh, on item add and on data-set changes. Removals and
     * plain updates trigger nothing here.
     */
    private void setupAdapter() {
        List<DailySubmitRequest.Time> list = submitRequest.timeList;
        setupListHeader();
        if (list != null) {
            allocationAdapter = new TimeSheetAdapter(getActivity(), sourceId, list);
            dynamicList.setOnRefreshListener(new DynamicLinearLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    updateTotalHours();
                }
            });

            allocationAdapter.setListener(new TimeSheetAdapter.TimeSheetListener() {
                @Override
                public void onItemRemoved() {

                }

                @Override
                public void onItemAdded() {
                    updateTotalHours();
                    notifyListenerSecondary();
                    refreshWeek(submitRequest);
                }

                @Override
                public void onItemUpdated() {

                }

                @Override
                public void onDataSetChanged() {
                    updateTotalHours();
                }

                @Override
                public void onWorkedChanged(boolean worked, boolean userAction) {
                    // A user toggle reloads with the request's draft flag as is. A programmatic
                    // change counts as a draft only if the draft flag is set, the draft timestamp
                    // is positive and draftAllocation equals "Saved" ignoring case.
                    if (userAction) {
                        notifyListenerSecondary();
                        listener.onReload(submitRequest.draftFlag, true, true);
                    } else {
                        boolean draft = submitRequest.draftFlag && submitRequest.draftTimestamp > 0 && submitRequest
                                .draftAllocation.equalsIgnoreCase("Saved");
                        listener.onReload(draft, true, true);
                    }
                }
            });
            dynamicList.setAdapter(allocationAdapter);
        }
    }

    private void resetLoadingState() {
        ((TimeContainerFragment) getParentFragment()).hideProgress();
    }

    private void setupEngagementTitle() {
        setJobTitle(submitRequest.extraFields.engagementName);
    }

    /**
     * Loads the first non-empty day note into signatureView. A stored note containing the small
     * "submitted" label has the label removed and the signature shown; a note without it hides the
     * signature; with no note the signature is shown. Any later text change marks the note as
     * edited.
     */
    private void setupNote() {
        noteText = findExistingNote();
        noteRequired = false;
        setSignatureHint(false);
        if (!noteText.isEmpty()) {
            if (noteText.contains(getString(R.string.label_note_submitted_msg_small))) {
                noteText = noteText.replace(getString(R.string.label_note_submitted_msg_small), "");
                signatureView.setSignatureVisibility(View.VISIBLE);
            } else {
                signatureView.setSignatureVisibility(View.GONE);
            }
            signatureView.setModel(UiUtils.htmlToText(noteText), getString(R.string.label_note_submitted_msg_small));
        } else {
            signatureView.setSignatureVisibility(View.VISIBLE);
        }

        signatureView.setEditTextListener(new SignatureEditTextView.TextChangeListener() {

            @Override
            public void onTextChanged() {
                noteSubmitted = true;
                notifyListenerSecondary();
            }
        });
    }

    /**
     * The adapter returns the worked total as text, which is parsed to a double and shown with at
     * most four decimals; for example "2.5" is parsed as 2.5 before formatting. Without an adapter
     * the total is shown as zero.
     */
    private void updateTotalHours() {
        if (allocationAdapter != null) {
            totalValue.setText(TextUtils.formatUpTo4Decimals(Double.parseDouble(allocationAdapter.getWorkedDaysText())));
        } else {
            totalValue.setText(TextUtils.formatUpTo4Decimals(0D));
        }
    }

    private void setupJobLabel() {
        totalLabel.setText(LocalizedLabels.instance.getTotalDaysSuffix(getContext()));

    }

    /**
     * Returns the note of the first day that has one, or "" so that setupNote can test isEmpty
     * without a null check.
     */
    private String findExistingNote() {
        for (DailySubmitRequest.Time time : submitRequest.timeList) {
            if (!android.text.TextUtils.isEmpty(time.note))
                return time.note;
        }
        return "";
    }

    /**
     * One flag drives the copy-from-previous button's visibility, the divider's visibility and
     * whether the button is enabled.
     */
    private void setupAddButton(boolean isShouldVisible) {
        copyButton2.setVisibility(isShouldVisible ? View.VISIBLE : View.GONE);
        divider.setVisibility(!isShouldVisible ? View.GONE : View.VISIBLE);
        copyButton2.setText(LocalizedLabels.instance.getCopyFromPreviousWorkPeriodLabel(getContext()));

        copyButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyPreviousAllocations();
            }
        });

        copyButton2.setEnabled(isShouldVisible);
    }

    private void setupOverlay() {
        if (getView() != null) {
            final View overlay = getView().findViewById(R.id.view_overlay);
            // Consumes every touch (returns true) so nothing beneath the overlay receives it.
            // Masking the action makes multi-touch events still match ACTION_UP, which then
            // triggers performClick.
            overlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        overlay.performClick();
                    }
                    return true;
                }
            });
            // Swallows all touches while the period's days can't be edited
            if (hasLockedDays && !submitRequest.timeList.get(0).dayItem.isEditable) {
                overlay.setVisibility(View.VISIBLE);
            } else {
                overlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onMessageConfirmed(String tag) {

    }

    /**
     * Fails only when a note is required and signatureView holds nothing but whitespace. On
     * failure the user is shown a dialog asking for notes.
     */
    private boolean validateNote() {
        boolean valid = true;
        if (noteRequired && signatureView.getData().trim().length() <= 0) {
            valid = false;
        }

        if (!valid) {
            UiUtils.showMessageWithOk(getActivity(), LocalizedLabels.instance.getEnterNotes(getContext()),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        return valid;
    }

    /**
     * Sends the request through submitDailyRequest. On success it adopts the returned request,
     * switches the header button to the "clear all" label so the next tap runs saveTimesheet, and
     * reloads the listener with the returned draft flag when a listener is set.
     */
    private void submitTimesheet() {
        ((TimeContainerFragment) getParentFragment()).reloadData();
        DailyTimecardManager.submitDailyRequest(submitRequest, new DailyTimecardManager.DailySubmitConsumer() {
            @Override
            public void onDailySubmitted(DailySubmitRequest submitRequest) {
                TimePeriodListingFragment.this.submitRequest = submitRequest;
                allocationAdapter.notifyDataSetChanged();
                copyButton.setText(LocalizedLabels.instance.clearAllLabel(getContext()));
                notifyListenerSecondary();
                if (listener != null) {
                    listener.onReload(TimePeriodListingFragment.this.submitRequest.draftFlag, true, true);
                }
                ((TimeContainerFragment) getParentFragment()).hideProgress();
            }
        });
    }
}
