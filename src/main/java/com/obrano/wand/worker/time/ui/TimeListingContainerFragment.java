/*
 * Hosts one pager page of a worker's time listing. onCreate reads the engagement code, engagement
 * id, template id and saved status from the pager data. Each time the page becomes visible, it
 * first clears the submission flag and then loads the listing, loading custom fields first for
 * some template types. The timecard callback fills in the week-ending header, picks a child
 * listing fragment by pay type, places it in child_fragment_container under tag "TAG_WEEK", and
 * publishes through a fragment result whether time card submission is allowed.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest;
import com.obrano.wand.worker.time.ui.adapters.TimeListingPagerAdapter;

public class TimeListingContainerFragment extends TimeContainerFragment {
    /**
     * Taken from the pager header in onCreate; used to look up the engagement and to build the
     * timecard key.
     */
    private String engagementCode;
    /**
     * Taken from the pager summary. When non-empty, the listings become editable, the calendar
     * button stays hidden, and publishTimeCardState parses it as the start timestamp.
     */
    private String engagementId;
    /**
     * Set to false when onCreate cannot read the pager data, which stops loadEngagementListing
     * right after reloadData.
     */
    private boolean argsValid = true;
    /**
     * Stays null until the first timecard callback, and updateWeekEnding does nothing while it is
     * null.
     */
    private Boolean isWeeklyUser;
    /**
     * Holds the didNotWork flag from the finish-save callback, which showHourlyListing passes to
     * the hourly fragment.
     */
    private boolean timeCardAllowed;
    /**
     * Taken from the pager footer; it is sent with the details request and, when non-empty,
     * replaces the hourly request key in publishTimeCardState.
     */
    private String savedStatus;

    /**
     * Returns "" when the fragment is not attached, because requireContext would throw in that
     * case.
     */
    private String getFormattedWeekDate() {
        if(isAdded()) {
            String timecardKey = DailyTimecardManager.buildTimeKey(payTemplateId, engagementCode, "MM/dd/yyyy", requireContext());
            return timecardKey;
        }
        return "";
    }

    /**
     * Publishes false so submission stays off while a reload is in flight; publishTimeCardState
     * sends the real value once a listing is shown.
     */
    private void disableTimeCardSubmission() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_TIME_CARD_SUBMISSION_ALLOWED", false);
        if(getActivity() != null) {
            getActivity().getSupportFragmentManager().setFragmentResult("WEEK_DATA_FOR_TIME_CARD_SUBMISSION", bundle);
        }
    }

    private void loadEngagementListing() {
        // When offline, only the error state is shown and no reload is attempted.
        if (isNetworkAvailable()) {
            reloadData();
            if (!argsValid) return;
            if(getActivity() != null) {
                // The application is captured now so the custom-field callback can use it later.
                final Application application = getActivity().getApplication();
                EngagementResponse.Engagement engagement = DailyTimecardManager.getInstance().getEngagement(engagementCode);
                // these template types need their custom fields loaded before the listing
                if(engagement != null && (engagement.tmpType.equalsIgnoreCase("Period 1") ||
                        engagement.tmpType.equalsIgnoreCase("Daily 1"))) {
                    // The loaded custom fields are not used here; success only unlocks the listing
                    // load, and on error the listing is never requested.
                    loadCustomFields(getActivity().getApplication(), engagementCode, new ErrorMessages.ResultCallback2<WCFAllocAll>() {
                        @Override
                        public void onError(Error error) {
                            showError(error);
                            showErrorState(null);
                        }

                        @Override
                        public void onSuccess(WCFAllocAll customFields) {
                            loadListing(application);
                        }
                    });
                } else {
                    loadListing(application);
                }

            }
        } else {
            showErrorState(null);
        }
    }

    private void loadListing(Application application) {
        // onSuccess is ignored, so results come through either onDailySubmitRequested or
        // onFinishSaveRequested.
        DailyTimecardManager.getInstance().getTimecardDetails(getRequestTag(), application, payTemplateId, getFormattedWeekDate(), engagementCode, engagementId, savedStatus, new DailyTimecardManager.DailySubmitFinishCallback<Object>() {
            @Override
            public void onError(Error error) {
                // The response can arrive after the fragment has left the screen, so the UI is
                // touched only while both the activity and the view exist.
                if (getActivity() != null && getView() != null) {
                    hideProgress();
                    showError(error);
                }
            }

            @Override
            public void onSuccess(Object candidateResponse) {
                //ignored
            }


            @Override
            public void onDailySubmitRequested(String payType, final DailySubmitRequest dailySubmitRequest, String statusDate) {
                if ( dailySubmitRequest != null && getView() != null && getActivity() != null) {
                    // isWeeklyUser is assigned before updateWeekEnding, which returns early while
                    // that field is null.
                    isWeeklyUser = dailySubmitRequest.extraFields.isWeeklyUser;
                    updateWeekEnding(dailySubmitRequest.extraFields.weekEndDate);
                    TimeListingFragment.DailyRequestProvider listingArgs = createDailyListingArgs(payType, dailySubmitRequest);
                    // If the template and status date are not a daily alloc template, a discard
                    // dialog is shown instead. Pay type is matched ignoring case: "daily1" gives
                    // the Daily1 listing, "Period3" the period listing, and anything else the
                    // plain daily listing.
                    if(DailyTimecardManager.isDailyAllocTemplate(listingArgs.getRequestTitle(), statusDate)){
                        if(payType.equalsIgnoreCase("DAILY1")) {
                            showDaily1Listing(listingArgs);
                        } else if (payType.equalsIgnoreCase("PERIOD1") || payType.equalsIgnoreCase("PERIOD3")) {
                            showPeriodListing(listingArgs);
                        } else {
                            showDailyListing(listingArgs);
                        }
                    }
                    else{
                        showDiscardDialog();
                    }


                }
            }

            @Override
            public void onFinishSaveRequested(String payType, final HourlyFinishSaveRequest<Object> finishSaveRequest, boolean didNotWork, String statusDate) {
                if ( finishSaveRequest != null && getView() != null && getActivity() != null) {
                    // Must be stored before showHourlyListing, which reads it when it builds the
                    // hourly fragment.
                    timeCardAllowed = didNotWork;
                    isWeeklyUser = finishSaveRequest.extraFields.isWeeklyUser;
                    updateWeekEnding(finishSaveRequest.extraFields.weekEndDate);
                    if(DailyTimecardManager.isDailyAllocTemplate(payType, statusDate)){
                        // Unlike the daily branch, these pay types are matched exactly, so
                        // "per_unit" falls through to the hourly listing.
                        if(payType.equals("PER_UNIT") || payType.equals("PER_UNIT_ALLOC")){
                            showPieceRateListing(createPieceRateListingArgs(payType, finishSaveRequest));
                        }
                        else{
                            showHourlyListing(payType, finishSaveRequest);

                            // The status message is updated only when a request key is present.
                            // The local isSaved is true only for a key equal to "Saved" ignoring
                            // case, which is separate from the request's own isSaved field.
                            if (finishSaveRequest.requestKey != null && !finishSaveRequest.requestKey.isEmpty()) {
                                boolean isSaved = "Saved".equalsIgnoreCase(finishSaveRequest.requestKey);

                                updateStatusMessage(finishSaveRequest.statusText, finishSaveRequest.isSaved, true, isSaved);
                            }
                            // For MULTI_RATES2, the timecard error visibility follows isPending,
                            // and a pending request also tells the activity to disable the save
                            // and submit buttons. When the request is not pending, no button
                            // message is sent from here.
                            if(payType.equals("MULTI_RATES2")) {
                                applyWeeklyFlag(finishSaveRequest.isPending);
                                if(finishSaveRequest.isPending) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("DISABLE_SAVE_SUBMIT", true);
                                    getActivity().getSupportFragmentManager().setFragmentResult("SAVE_SUBMIT_BUTTON_CONTROLS", bundle);
                                }
                            }
                        }
                    }
                    else{
                        showDiscardDialog();
                    }

                }
            }
        });
    }

    /**
     * Wraps the pay type and request in an anonymous provider that the piece-rate fragment reads
     * from.
     */
    private TimePieceRateListingFragment.PieceRateArgs createPieceRateListingArgs(String payType, final HourlyFinishSaveRequest<Object> finishSaveRequest) {
        return new TimePieceRateListingFragment.PieceRateArgs() {
            @NonNull
            @Override
            public HourlyFinishSaveRequest<Object> getRequest() {
                return finishSaveRequest;
            }

            @NonNull
            @Override
            public String getPayType() {
                return payType;
            }

        };
    }


    /**
     * The title is the pay type, and the listing is editable only when an engagement id is
     * present.
     */
    private TimeListingFragment.HourlyRequestProvider createHourlyListingArgs(final String payType, final HourlyFinishSaveRequest<Object> finishSaveRequest) {
        return new TimeListingFragment.HourlyRequestProvider() {
            @Override
            public String getHourlyTitle() {
                return payType;
            }

            @Override
            public boolean isHourlyEditable() {
                return !TextUtils.isEmpty(engagementId);
            }

            @Override
            public HourlyFinishSaveRequest<Object> getHourlyRequest() {
                return finishSaveRequest;
            }
        };
    }

    /**
     * Same pattern as the hourly provider, but for daily requests.
     */
    private TimeListingFragment.DailyRequestProvider createDailyListingArgs(final String payType, final DailySubmitRequest dailySubmitRequest) {
        return new TimeListingFragment.DailyRequestProvider() {
            @Override
            public String getRequestTitle() {
                return payType;
            }

            @Override
            public boolean isEditable() {
                return !TextUtils.isEmpty(engagementId);
            }

            @Override
            public DailySubmitRequest getRequest() {
                return dailySubmitRequest;
            }

        };
    }

    /**
     * Runs only for supported templates. Submission is allowed only when the show flag is set, the
     * start time is positive and the request key is exactly "Saved", matched with case. For
     * example, engagementId "12345", isSaving true and savedStatus "Saved" give startTimeMillis
     * 12345, so the result is true. Every caller passes exactly one of the two requests.
     */
    private void publishTimeCardState(String payType, HourlyFinishSaveRequest<Object> finishSaveRequest, DailySubmitRequest dailySubmitRequest) {
        if(DailyTimecardManager.isSupportedTemplate(payType)) {
            Bundle bundle = new Bundle();

            boolean isSelected = false;
            long startTimeMillis = 0;
            boolean isShowFlag = false;
            String requestKey = "";


            if(finishSaveRequest != null) {
                try {
                    // A non-empty engagement id takes the place of the request's timestamp. If the
                    // id is not numeric, such as "abc", the exception falls back to the request's
                    // timestamp.
                    startTimeMillis = engagementId != null && !TextUtils.isEmpty(engagementId) ?
                            Long.parseLong(engagementId) :finishSaveRequest.startTimeMillis;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    startTimeMillis = finishSaveRequest.startTimeMillis;
                }
                isShowFlag = finishSaveRequest.isSaving;
                // savedStatus wins over the request's own key, so a page opened with a saved
                // status keeps it whatever the response says.
                requestKey = savedStatus != null && !TextUtils.isEmpty(savedStatus) ? savedStatus : finishSaveRequest.requestKey;
            }

            if(dailySubmitRequest != null) {
                try {
                    // The daily path follows the same id-first rule, but its key comes only from
                    // draftAllocation and ignores savedStatus.
                    startTimeMillis = engagementId != null && !TextUtils.isEmpty(engagementId) ?
                            Long.parseLong(engagementId) :dailySubmitRequest.draftTimestamp;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    startTimeMillis = dailySubmitRequest.draftTimestamp;
                }
                isShowFlag = dailySubmitRequest.draftFlag;
                requestKey = dailySubmitRequest.draftAllocation;
            }

            // "Saved" is compared with case here, unlike the ignore-case check in the finish-save
            // callback.
            isSelected = isShowFlag && startTimeMillis > 0  && "Saved".equals(requestKey);

            bundle.putBoolean("IS_TIME_CARD_SUBMISSION_ALLOWED", isSelected);
            if(getActivity() != null) {
                getActivity().getSupportFragmentManager().setFragmentResult("WEEK_DATA_FOR_TIME_CARD_SUBMISSION", bundle);
            }

        }
    }

    /**
     * Only forwards the pending flag to the timecard error visibility.
     */
    private void applyWeeklyFlag(boolean isPending) {
        setTimecardErrorVisible(isPending);
    }

    /**
     * Each show method replaces the child under tag "TAG_WEEK", which saveChildListing and
     * submitChildListing look up. A commit after the state is saved throws IllegalStateException;
     * it is caught, and progress is still hidden and the state still published.
     */
    private void showDaily1Listing(TimeListingFragment.DailyRequestProvider request) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            TimeDaily1ListingFragment pickerFragment = new TimeDaily1ListingFragment();
            pickerFragment.loadArguments(request);
            transaction.replace(
                    R.id.child_fragment_container,
                    pickerFragment,
                    "TAG_WEEK");
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        hideProgress();
        publishTimeCardState(request.getRequestTitle(), null, request.getRequest());
    }


    /**
     * Same flow as showDaily1Listing, but it shows the plain daily fragment.
     */
    private void showDailyListing(TimeListingFragment.DailyRequestProvider request) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            TimeDailyListingFragment pickerFragment = new TimeDailyListingFragment();
            pickerFragment.loadArguments(request);
            transaction.replace(
                    R.id.child_fragment_container,
                    pickerFragment,
                    "TAG_WEEK");
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        hideProgress();
        publishTimeCardState(request.getRequestTitle(), null, request.getRequest());
    }

    /**
     * The parameter payTemplateId holds the pay type from the callback and shadows the field with
     * the same name, so the field is not used here.
     */
    private void showHourlyListing(String payTemplateId, HourlyFinishSaveRequest<Object> finishSaveRequest) {
        try {
            TimeListingFragment.HourlyRequestProvider args = createHourlyListingArgs(payTemplateId, finishSaveRequest);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            TimeHourlyListingFragment pickerFragment = new TimeHourlyListingFragment();
            pickerFragment.setData(args);
            pickerFragment.setDidNotWork(timeCardAllowed);
            transaction.replace(
                    R.id.child_fragment_container,
                    pickerFragment,
                    "TAG_WEEK");
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        publishTimeCardState(payTemplateId, finishSaveRequest, null);
        hideProgress();
    }


    /**
     * The period fragment takes its provider through setPeriodData rather than loadArguments.
     */
    private void showPeriodListing(TimeListingFragment.DailyRequestProvider request) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            TimePeriodListingFragment periodListingFragment = new TimePeriodListingFragment();
            periodListingFragment.setPeriodData(request);
            transaction.replace(
                    R.id.child_fragment_container,
                    periodListingFragment,
                    "TAG_WEEK");
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        hideProgress();
        publishTimeCardState(request.getRequestTitle(), null, request.getRequest());

    }

    /**
     * Publishes using the pay type and request held by the piece-rate args.
     */
    private void showPieceRateListing(TimePieceRateListingFragment.PieceRateArgs pieceRateArgs) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            TimePieceRateListingFragment periodListingFragment = new TimePieceRateListingFragment();
            periodListingFragment.setPickerArgs(pieceRateArgs);
            transaction.replace(
                    R.id.child_fragment_container,
                    periodListingFragment,
                    "TAG_WEEK");
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        publishTimeCardState(pieceRateArgs.getPayType(), pieceRateArgs.getRequest(), null);
        hideProgress();
    }

    /**
     * Acts only when the current "TAG_WEEK" child is a TimeListingFragment and tells it to show
     * the submitted state; any other child is left untouched.
     */
    public void saveChildListing() {
        Fragment timeWeekFragment = getChildFragmentManager().findFragmentByTag("TAG_WEEK");
        if (timeWeekFragment != null && timeWeekFragment instanceof TimeListingFragment) {
            ((TimeListingFragment) timeWeekFragment).showSubmitted();
        }
    }

    /**
     * Same lookup as saveChildListing, but it asks the child to show the pending state.
     */
    public void submitChildListing() {
        Fragment timeWeekFragment = getChildFragmentManager().findFragmentByTag("TAG_WEEK");
        if (timeWeekFragment != null && timeWeekFragment instanceof TimeListingFragment) {
            ((TimeListingFragment) timeWeekFragment).showPending();
        }
    }

    /**
     * The fragment's own toString serves as the tag that links timecard requests to this instance.
     */
    @Override
    protected String getRequestTag() {
        return toString();
    }

    /**
     * Runs the same two steps as a visibility change: clear submission, then reload.
     */
    public void refreshTimeState() {
        disableTimeCardSubmission();
        loadEngagementListing();
    }

    /**
     * The date is first formatted numerically to "MMM dd, yyyy" and then passed to convertDate
     * with that pattern on both sides, using the context. The label reads "work period ending" for
     * non-weekly users and uses the week-ending label otherwise.
     */
    protected void updateWeekEnding(String dateString) {
        if(getView() == null || isWeeklyUser == null) return;
        String originFormat = DateUtils2.formatNumericDate(dateString, "MMM dd, yyyy");
        String convertedDate = DateUtils2.convertDate(requireContext(),
                "MMM dd, yyyy",
                "MMM dd, yyyy",
                originFormat);

        ((TextView)getView().findViewById(R.id.txt_time_ending_value)).setText(convertedDate);
        if(!isWeeklyUser) {
            ((TextView) getView().findViewById(R.id.txt_time_ending_label)).setText(LocalizedLabels.workPeriodEnding(requireContext()));
        } else {
            ((TextView)getView().findViewById(R.id.txt_time_ending_label)).setText(LocalizedLabels.instance.getWeekEndingLabel2(requireContext()));
        }

    }

    /**
     * Casts whatever child sits in the container to the Daily1 fragment. If the container is
     * empty, it builds a fresh DAILY1 listing; otherwise the existing fragment gets the new
     * request.
     */
    public void updateDailyListing(DailySubmitRequest dailySubmitRequest) {
        TimeDaily1ListingFragment fragment =(TimeDaily1ListingFragment) getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
        if(fragment == null) {
            showDaily1Listing(createDailyListingArgs("DAILY1", dailySubmitRequest));
        } else {
            fragment.updateRequest(dailySubmitRequest);
        }

    }

    /**
     * Returns early when detached, since child fragment access needs an attached fragment. An
     * existing hourly child gets the request with true as the second argument and the preview flag
     * passed through.
     */
    public void updateHourlyListing(String payType, HourlyFinishSaveRequest<Object> finishSaveRequest, boolean isPreview) {
        if(getActivity() == null || !isAdded()) return;
        TimeHourlyListingFragment fragment = (TimeHourlyListingFragment) getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
        if(fragment == null) {
            showHourlyListing(payType, finishSaveRequest);
        } else {
            fragment.applyRequest(finishSaveRequest, true, isPreview);
        }
    }

    /**
     * Loads here only if the page is already marked visible; setUserVisibleHint covers the case
     * where the page becomes visible after the activity exists, so the load happens whichever
     * comes second.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            disableTimeCardSubmission();
            loadEngagementListing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any missing or wrongly typed pager data ends in the catch below. The page title at
            // this pager position serves as the template id.
            TimeListingPagerAdapter.ListingData listingData = (TimeListingPagerAdapter.ListingData) getPagerData();
            engagementCode = listingData.getHeader();
            engagementId = listingData.getSummary();
            payTemplateId = listingData.getPageTitle(getPagerPosition());
            savedStatus = listingData.getFooter();


            argsValid = true;
        } catch (ClassCastException | NullPointerException c) {
            argsValid = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            disableTimeCardSubmission();
            loadEngagementListing();
        }
    }

    @Override
    protected void bindViews(View view) {
        // The calendar button is shown only when there is no engagement id, and this fragment
        // handles its clicks.
        if(TextUtils.isEmpty(engagementId)) {
            ImageButton calendarButton = view.findViewById(R.id.ibtn_time_calendar);
            calendarButton.setOnClickListener(this);
            calendarButton.setVisibility(View.VISIBLE);
        }

    }

}
