/*
 * Shows one daily timecard week as a tappable list of day rows and lets a weekly user copy the
 * previous week into it or clear it again. A DailyRequestProvider hands over the request through
 * loadArguments before onActivityCreated, which then builds the views from it. The request, the
 * adapter built over its timeList and the source tag are shared by every handler. Copy and clear
 * go through DailyTimecardManager, bracketed by the parent TimeContainerFragment's reloadData and
 * hideProgress. Submissions go through submitRequest, and row taps or confirmed messages hand the
 * request and a day index to saveListener.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.util.DateUtils2;
import app.util.Logger;

import com.obrano.wand.R;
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

public class TimeDaily1ListingFragment extends TimeListingFragment {

    /**
     * Replaced wholesale by the manager callbacks and by updateRequest; the anonymous handlers
     * read this field when they run, not a value captured when they were created.
     */
    private DailySubmitRequest dailySubmitRequest;

    private TimeSheetAdapter listAdapter;

    private String sourceTag;

    /**
     * Runs once from onActivityCreated; setupList creates listAdapter, which the later total and
     * copy handlers use, and the final step passes false to updateDidNotWorkLayout.
     */
    private void setupViews() {
        if (getView() != null) getView().setVisibility(View.VISIBLE);
        setupEngagementName();
        setupTitle();
        setupCopyButton();
        setupList();
        loadWeekData();
    }

    /**
     * Copying is offered only when both flags are set, so a non-weekly user never sees the copy
     * button even when copy logic is on.
     */
    private boolean isCopyLogicEnabled() {
        return this.dailySubmitRequest.extraFields.isCopyLogicEnabled &&
                this.dailySubmitRequest.extraFields.isWeeklyUser;
    }

    /**
     * Clears the week: the parent's reloadData is called first and hideProgress only inside the
     * callback, after the returned request has been swapped in, the adapter pointed at its new
     * time list and the listener told. Unlike saveDaily there is no network check here.
     */
    private void submitDaily() {
        ((TimeContainerFragment)getParentFragment()).reloadData();
        DailyTimecardManager.getInstance().clearWeekData(dailySubmitRequest, new DailyTimecardManager.ClearWeekDataCallback() {
            @Override
            public void onClearWeekData(DailySubmitRequest request) {
                dailySubmitRequest = request;
                if (listAdapter!=null){
                    listAdapter.setTimes(request.timeList);
                }
                if(listener!=null) {
                    listener.onNoData();
                }
                ((TimeContainerFragment)getParentFragment()).hideProgress();
            }
        });
    }

    /**
     * Copies the previous week into this one. The date passed to the manager is the day before the
     * first entry's timeDate in MM/dd/yyyy form, so the list must be non-empty; the early return
     * comes before reloadData, so no progress state is left to hide.
     */
    private void saveDaily() {
        if (isNetworkAvailable()) {
            if (dailySubmitRequest.timeList == null || dailySubmitRequest.timeList.isEmpty()) return;
            ((TimeContainerFragment)getParentFragment()).reloadData();
            String activeRequestTag = ((TimeContainerFragment)getParentFragment()).getRequestTag();
            DailyTimecardManager.getInstance().fetchDailyPrevWeek(activeRequestTag, getActivity().getApplication(), dailySubmitRequest,
                    DateUtils2.previousDay(dailySubmitRequest.timeList.get(0).timeDate, "MM/dd/yyyy")
            , "DAILY1", new ErrorMessages.ResultCallback2<DailySubmitRequest>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    // Both callbacks ignore the result once the fragment has lost its activity or
                    // view, since the request can finish after the user leaves the screen.
                    if(getActivity()!=null && getView()!=null) {
                        ((TimeContainerFragment)getParentFragment()).hideProgress();
                        showError(error);
                    }
                }

                @Override
                public void onSuccess(DailySubmitRequest object) {
                    if(getActivity()!=null && getView()!=null) {
                        ((TimeContainerFragment)getParentFragment()).hideProgress();
                        // A null result leaves the current request and list untouched; only the
                        // progress indicator is hidden.
                        if (object != null) {
                            // Switching to the clear-all label is what makes the next tap on the
                            // button clear the week instead of copying again.
                            copyButton.setText(LocalizedLabels.instance.clearAllLabel(getContext()));
                            dailySubmitRequest = object;
                            if (listAdapter!=null){
                                listAdapter.setTimes(dailySubmitRequest.timeList);
                            }
                            if(listener!=null) {
                                listener.onNoData();
                            }
                            refreshWeek(dailySubmitRequest);
                        }
                    }
                }
            });
        } else {
            ((TimeContainerFragment)getParentFragment()).showNetworkError(null);
        }
    }

    private void setupCopyButton() {
        if (isCopyLogicEnabled()){
            this.copyButtonLayout.setVisibility(View.VISIBLE);
        } else {
            this.copyButtonLayout.setVisibility(View.GONE);
        }

        this.copyButton.setText(LocalizedLabels.instance.getCopyPreviousWeek(getContext()));
        // The button's visible text is its only state: the copy-previous-week label triggers
        // saveDaily, and any other text, normally the clear-all label set after a successful copy,
        // resets the label and triggers submitDaily.
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button copyButtonTemp = (Button) v;

                String resetWeekText = copyButtonTemp.getText().toString();
                if(resetWeekText.equals(LocalizedLabels.instance.getCopyPreviousWeek(getContext()))) {
                    saveDaily();
                }else {
                    copyButtonTemp.setText(LocalizedLabels.instance.getCopyPreviousWeek(getContext()));
                    submitDaily();
                }
            }
        });
    }

    /**
     * Builds the list only while the root view exists. When timeList is null no adapter is
     * created, listAdapter stays null and updateTotal falls back to zero.
     */
    private void setupList() {
        if (getView() != null) {
            DynamicLinearLayout dynamicList = getView().findViewById(R.id.dynamic_list);
            dynamicList.setOnRowItemClickListener(new DynamicLinearLayout.RowItemClickListener() {
                @Override
                public void onRowItemClick(View view, int rowNum) {
                    // A row tap hands the whole request, the tapped row's index and the source tag
                    // to saveListener, when one is set.
                    logEvent("Worker Enter time daily1 and view week time page", "Wkr daily1 week view list item tapped", null);
                    if (saveListener != null)
                        saveListener.onDailySaved(dailySubmitRequest, rowNum, sourceTag);
                }
            });
            List<DailySubmitRequest.Time> timeList = dailySubmitRequest.timeList;

            if (timeList != null) {
                listAdapter = new TimeSheetAdapter(getActivity(), sourceTag, timeList);
                dynamicList.setOnRefreshListener(new DynamicLinearLayout.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        updateTotal();
                    }
                });

                // Additions and data-set changes recompute the total, and additions also notify
                // the listener; updates, removals and worked toggles do nothing here.
                listAdapter.setListener(new TimeSheetAdapter.TimeSheetListener() {
                    @Override
                    public void onItemAdded() {
                        updateTotal();
                        if(listener!=null) {
                            listener.onNoData();
                        }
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

                    }
                });
                dynamicList.setAdapter(listAdapter);
            }
        }
    }

    private void loadWeekData(){
        updateDidNotWorkLayout(false);
    }

    private void setupEngagementName() {
        setJobTitle(dailySubmitRequest.extraFields.engagementName);
    }

    /**
     * The adapter reports worked days as text, which is parsed to a double and reformatted with at
     * most four decimals; text that is not a number makes parseDouble throw NumberFormatException.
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
     * Applies a request produced elsewhere; it is dropped when no adapter exists yet or the
     * request is null, and refreshWeek runs only when a listener is registered.
     */
    public void updateRequest(DailySubmitRequest dailySubmitRequest) {
        if(listAdapter!=null && dailySubmitRequest !=null){
            this.dailySubmitRequest = dailySubmitRequest;
            listAdapter.setTimes(dailySubmitRequest.timeList);
            if(listener!=null) {
                listener.onNoData();
                refreshWeek(dailySubmitRequest);
            }
        }
    }


    /**
     * Must be called before onActivityCreated, otherwise that method finds no request and skips
     * setup.
     */
    public void loadArguments(@NonNull DailyRequestProvider provider) {
        this.dailySubmitRequest = provider.getRequest();
        this.sourceTag = provider.getRequestTitle();
    }

    @Override
    protected View buildContentView(View rootView) {
        return rootView;
    }

    @Override
    public void showSubmitted() {
        logEvent("Worker Enter time daily1 and view week time page", "Worker page save button tapped", null);
        // "F" is written onto the fragment's own request before DeepCopier.copy is taken, so the
        // submitted copy carries it.
        dailySubmitRequest.directSubmit = "F";
        submitRequest(DeepCopier.copy(dailySubmitRequest), sourceTag);
    }

    @Override
    public void showPending() {
        // Shows the draft note as an HTML dialog; confirming submits with directSubmit set to "T",
        // while cancelling does nothing.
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
        if(saveListener!=null){
            // findDayIndex runs on a plain background thread and the result is posted back to the
            // UI thread; nothing is delivered when the index is negative or the fragment has
            // already left its activity.
            new Thread(){
                @Override
                public void run() {
                    int dayIndex = findDayIndex(dailySubmitRequest,message);
                    final Activity activity = getActivity();
                    if(dayIndex>-1 && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveListener.onDailySaved(dailySubmitRequest, dayIndex, sourceTag);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is skipped when no request came through loadArguments.
        if (this.dailySubmitRequest == null) {
            Logger.warn(getClass().getName(), getClass().getName() + " must set " + getClass().getName() + " before setting the Ofragmwnt");
        } else {
            logScreen("Worker Enter time daily1 and view week time page");
            setupViews();
        }
    }
}
