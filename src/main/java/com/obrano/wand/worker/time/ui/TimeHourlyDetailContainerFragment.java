/*
 * Shows one day of an hourly-style timecard inside a pager page, choosing between fetching the day
 * from the server and building it locally. Loading starts once the page is visible and has an
 * activity: reloadData, then custom fields, then chooseSaveFlow, which ends in either
 * submitDayTime or saveDayLocally. Both paths write the day's FinishSaveTime into the shared pager
 * data at dayPosition. Both then reach showDayDetailFor, which swaps in a child detail fragment
 * chosen by the template title. The static forceRefresh flag is sent with each fetch and cleared
 * after a detail fragment is committed.
 */
package com.obrano.wand.worker.time.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.labels.ErrorMessages;
import app.util.DateUtils2;

import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.ui.adapters.TimeHourlyDetailPagerAdapter;

public class TimeHourlyDetailContainerFragment extends TimeContainerFragment{
    /**
     * Shared pager data; this page reads and writes only the entry at dayPosition.
     */
    private TimeHourlyDetailPagerAdapter.HourlyDetailData pagerData;
    private int dayPosition;
    private boolean ptoEnabled;

    /**
     * Static, so every instance of this container shares it; it is passed as the refresh argument
     * to fetchTimecardDaily and reset to false once a detail fragment is committed.
     */
    public static boolean forceRefresh = false;

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected String getRequestTag(){
        // The same tag is used for the day fetch and for cancelRequest in onHourlyCancel, so
        // cancelling reaches the fetch this instance started.
        return this.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // payTemplateId is also passed as the pattern, so the day-name label and the date label
        // both come from the value set in onCreate.
        showTimeEndingLabels(this.payTemplateId);
        // PTO handling is on only when the stored worker flow type is 1112; the value is later
        // handed to saveDayLocally.
        this.ptoEnabled = (PreferenceStore.getInstance(getActivity()).getWorkerFlowType() == 1112);

        // Only the visible page loads here; a page that becomes visible later loads through
        // setUserVisibleHint.
        if (getUserVisibleHint()){
            this.loadDayData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.pagerData = (TimeHourlyDetailPagerAdapter.HourlyDetailData) getPagerData();
        this.dayPosition = getPagerPosition();
        if(this.pagerData != null) {
            // The page title at dayPosition serves as this day's date string, which
            // showTimeEndingLabels parses; it stays unset when no pager data was supplied.
            this.payTemplateId = pagerData.getPageTitle(dayPosition);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // The pager can report visibility before the fragment has an activity; in that case
            // the load waits for onActivityCreated.
            if (getActivity() != null){
                loadDayData();
            }
        }
    }

    private void loadDayData() {
        if (this.pagerData != null){
            this.reloadData();
            // Custom fields must finish loading before the save flow is chosen; on failure the day
            // is shown in the error state and no save flow runs.
            this.loadCustomFields(getActivity().getApplication(), pagerData.getHeader(), new ErrorMessages.ResultCallback2<WCFAllocAll>() {

                @Override
                public void onSuccess(WCFAllocAll wcfAllocAll) {
                    // The callback can arrive while the host is closing, so UI work is skipped
                    // then.
                    if (getActivity() != null && !getActivity().isFinishing()){
                        chooseSaveFlow();
                    }
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    if (getActivity() != null && !getActivity().isFinishing()){
                        hideProgress();
                        showError(error);
                        showErrorState(null);
                    }

                }
            });
        }
    }


    private void chooseSaveFlow() {
        // Goes to the server when the day has no entry yet, when its entry has a span, or when the
        // template title is HOURLY8, MIXED4 or HOURLY5, ignoring case. Otherwise a read-only card
        // builds the day locally, except an editable day with extraTrackEnabled, which is fetched.
        // For example, a read-only card whose day is not editable takes saveDayLocally.
        if(pagerData.getTime(dayPosition) == null || pagerData.getTime(dayPosition).span != null || pagerData.getTitle().equalsIgnoreCase("HOURLY8") || pagerData.getTitle().equalsIgnoreCase("MIXED4") || pagerData.getTitle().equalsIgnoreCase("HOURLY5")) {
            submitDayTime();
        } else if(pagerData.isReadOnly()){
            if (pagerData.isEditable(dayPosition)) {
                if(DailyTimecardManager.extraTrackEnabled) {
                    submitDayTime();
                }else {
                    saveDayLocally(ptoEnabled);
                }
            } else {
                saveDayLocally(ptoEnabled);
            }
        } else{
            if(pagerData.hasModifiedDays()){
                submitDayTime();
            } else {
                submitDayTime();
            }
        }
    }

    private void showDayDetailFor(){
        if (getActivity() != null && getView() != null){
            if (pagerData != null){
                try {
                    FragmentManager fm = getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();

                    FinishSaveTime time = pagerData.getTime(dayPosition);
                    TimeDetailFragment detailFragment = null;
                    // The template title picks the detail view: PER_UNIT and PER_UNIT_ALLOC get
                    // the piece-rate view, MULTI_RATES1 to MULTI_RATES3 get the multi-rate view,
                    // and every other title gets the hourly view; only the hourly branch can show
                    // the entire-day-off control.
                    if(pagerData.getTitle().equals("PER_UNIT") || pagerData.getTitle().equals("PER_UNIT_ALLOC")){
                        detailFragment = new TimePieceRateDetailsFragment();
                        TimePieceRateDetailsFragment fragment = (TimePieceRateDetailsFragment) detailFragment;
                        fragment.setDetailsSource(pagerData, dayPosition);
                        setEntireDayOffVisible(Boolean.FALSE);


                    }else if(pagerData.getTitle().equals("MULTI_RATES1") || pagerData.getTitle().equals("MULTI_RATES2")|| pagerData.getTitle().equals("MULTI_RATES3")){
                        detailFragment = new TimeMultiRateDetailFragment();
                        TimeMultiRateDetailFragment noTimeFragment = (TimeMultiRateDetailFragment) detailFragment;
                        noTimeFragment.setPagerData(pagerData, dayPosition);
                        setEntireDayOffVisible(Boolean.FALSE);
                    }else{
                        detailFragment = new TimeHourlyDetailFragment();
                        TimeHourlyDetailFragment hourlyFragment = (TimeHourlyDetailFragment) detailFragment;
                        hourlyFragment.bindPager(pagerData, dayPosition, pagerData.getHeader());
                        if(time != null) {
                            if (time.dayItem.isFlagged) {
                                // For a flagged day the control shows only when the day is cleared
                                // and validFlag is false; for example, isCleared true with
                                // validFlag true hides it.
                                setEntireDayOffVisible(!time.validFlag && time.dayItem.isCleared);
                                updateStatusMessage(time.warning, time.saveInProgress, false, time.dayItem.isEditable);
                            } else {
                                setEntireDayOffVisible(Boolean.FALSE);
                            }
                        }
                    }
                    if(time != null) {
                        setSummaryText(time, time.dayItem.isEditable, pagerData.getTitle());
                    }
                    updateDividerVisibility();
                    // refreshDayDetail finds the current detail fragment by the "tag_day" tag.
                    ft.replace(R.id.child_fragment_container, detailFragment, "tag_day");
                    ft.addToBackStack(null);
                    ft.commit();
                    forceRefresh = false;
                    // Runs the transaction now so the new detail fragment can be found by tag
                    // right away.
                    fm.executePendingTransactions();
                } catch (IllegalStateException e){
                    e.printStackTrace();
                }

                hideProgress();

            }
        }
    }


    private void submitDayTime(){
        if (isNetworkAvailable()){
            FinishSaveTime time = pagerData.getTime(dayPosition);
            // Flow types 1111 and 1113 are sent as two separate flags, alongside the read-only
            // state and the shared forceRefresh.
            DailyTimecardManager.getInstance().fetchTimecardDaily(getRequestTag(), getActivity().getApplication(),
                    this.payTemplateId, pagerData.getHeader(), time.dayItem.billingId, pagerData.getTitle(), pagerData.getFlowType() == 1111,
                    pagerData.getFlowType() == 1113, pagerData.isReadOnly() , forceRefresh, new DailyTimecardManager.FinishSaveCallback2<Object>(){

                        @Override
                        public void onSuccess(Object result) {

                        }

                        @Override
                        public void onTimeUpdated(String taskType, FinishSaveTime<Object> time) {
                            hideProgress();
                            // A read-only card keeps its existing entry and copies in only the PTO
                            // data and sick-time eligibility. An editable day then goes through
                            // saveDayLocally, which shows the detail itself, so the method returns
                            // early.
                            if (pagerData.isReadOnly()) {
                                pagerData.getTime(dayPosition).ptoData = time.ptoData;
                                pagerData.getTime(dayPosition).dayItem.isEligibleForSickTime = time.dayItem.isEligibleForSickTime;

                                if (pagerData.isEditable(dayPosition)) {
                                    saveDayLocally(ptoEnabled);
                                    return;
                                }
                            } else {
                                // The server copy replaces the entry unless this day holds unsaved
                                // edits, that is, some days are modified and this one is among
                                // them.
                                if(!pagerData.hasModifiedDays() || !pagerData.isDayModified(dayPosition)) {
                                    pagerData.setTime(time, dayPosition);
                                }
                            }
                            showDayDetailFor();
                        }

                        @Override
                        public void onErrorMessage(String errorMessage) {
                            hideProgress();
                            UiUtils.showMessageDialog(getActivity(), errorMessage, null);
                        }

                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            if (getActivity() != null && !getActivity().isFinishing()){
                                hideProgress();
                                showError(error);
                            }
                        }
                    });
        } else {
            // Without a network the day is shown in the error state and nothing is fetched.
            showErrorState(null);
        }
    }

    private void saveDayLocally(boolean isPTO){
        // Builds the day from the current entry, the template title and the PTO flag without a
        // network call, then stores it back at this page's position.
        FinishSaveTime time = DailyTimecardManager.getInstance().prepareFinishSaveTime(pagerData.getTime(dayPosition), pagerData.getTitle(), isPTO);
        pagerData.setTime(time, dayPosition);
        showDayDetailFor();
    }

    /** Drops the day fetch still running under this container's tag, so a new save goes alone. */
    public void onHourlyCancel() {
        ApiServiceManager.Companion.getInstance().cancelRequest(getRequestTag());
    }

    public void refreshDayDetail(){
        // Does nothing when no detail fragment has been committed yet or when the tagged fragment
        // is not a TimeDetailFragment.
        Fragment detail = getChildFragmentManager().findFragmentByTag("tag_day");
        if (detail instanceof TimeDetailFragment){
            TimeDetailFragment dailyDetail = (TimeDetailFragment) detail;
            dailyDetail.refreshData();
        }
    }

    protected void showTimeEndingLabels(String pattern){
        // Needs both a view and a date; otherwise the labels keep their previous text.
        if (getView() != null && this.payTemplateId != null){
            String day = DateUtils2.formatNumericDate(this.payTemplateId, "EEEE");
            day = DateUtils2.convertDate(getContext(), "EEEE", "EEEE", day);
            ((TextView) getView().findViewById(R.id.txt_time_ending_label)).setText(day);

            String timeEndingValueText = DateUtils2.formatNumericDate(pattern, "MMM dd, yyyy");
            timeEndingValueText = DateUtils2.convertDate(getContext(), "MMM dd, yyyy", "MMM dd, yyyy", timeEndingValueText);
            ((TextView) getView().findViewById(R.id.txt_time_ending_value)).setText(timeEndingValueText);
        }
    }

    public void resubmitDay() {
        // Reloads and fetches directly, skipping the custom-field load and chooseSaveFlow, so the
        // day comes from the server whenever the network is up.
        this.reloadData();
        this.submitDayTime();
    }



}
