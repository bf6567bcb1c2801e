/*
 * Hosts a pager of time-listing pages for one engagement, with one page per date string in the
 * AddTimeBundle tags. A bundle that already has a title and a supported template type loads its
 * pages at once. Otherwise the fragment builds a bundle from the selected engagement, runs
 * checkPrerequisites, and asks the server about outstanding timecards before loading pages. The
 * server reply, and the buttons of an optional outstanding-timecard dialog, decide which tag list
 * backs the pager. The host activity must implement TimeListingListener, and daily and hourly edit
 * results are forwarded to whichever page is current.
 */
package com.obrano.wand.worker.time.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.engagement2.EngagementManager;
import app.util.DateUtils2;
import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.AddTimeBundle;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.dto.HasTimeCardResponse;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest;
import com.obrano.wand.worker.time.ui.adapters.PagerAdapter;
import com.obrano.wand.worker.time.ui.adapters.TimeListingPagerAdapter;

import java.util.List;

public class TimeListingPagerFragment extends TimePagerFragment {
    /**
     * Backs the pager. Set in onActivityCreated, and its tags list is replaced before each
     * loadPages call.
     */
    private AddTimeBundle addTimeBundle;
    private TimeListingListener listener;
    /**
     * Last flag received under the WEEK_DATA_FOR_TIME_CARD_SUBMISSION fragment result; it drives
     * submit button visibility.
     */
    private boolean timeCardSubmissionAllowed = false;
    /**
     * Keeps the outstanding-timecard dialog to one showing per fragment instance, even if the
     * server reply arrives again.
     */
    private boolean earningsDialogShown;


    /**
     * The mode is later read in onCreate into viewMode, with a default of 1111 when absent.
     */
    public static TimeListingPagerFragment newInstance(AddTimeBundle data, int mode) {
        TimeListingPagerFragment frag = new TimeListingPagerFragment();
        Bundle args = new Bundle();
        args.putInt("com.obrano.wand.WORKER_FLOW_TYPE", mode);
        args.putParcelable("com.obrano.wand.WORKER_ADDTIME_BUNDLE", data);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Checks run in a fixed order, and only the first failure's code is reported. For example, an
     * engagement that passes the first two checks but is not allowed to add time yields 113,
     * whatever the later checks would say.
     */
    private boolean checkPrerequisites() {
        boolean valid = false;
        int errorCode = 0;
        if (EngagementManager.sharedInstance().isProjectById(addTimeBundle.title)) {
            errorCode = 111;
        } else if (!EngagementManager.sharedInstance().isInvoiceById(addTimeBundle.title)) {
            errorCode = 112;
        } else if (!DailyTimecardManager.getInstance().isAddTimeAllowed(addTimeBundle.title)) {
            errorCode = 113;
        } else if (!DailyTimecardManager.getInstance().isEngagementTimeTemplate(addTimeBundle.title)) {
            errorCode = 114;
        } else if (!EngagementManager.sharedInstance().hasAllDates(addTimeBundle.title)) {
            errorCode = 115;
        } else {
            valid = true;
        }

        // The failure goes to the listener only when attached; the false return still stops the
        // caller from requesting timecard data.
        if (!valid) {
            if (listener != null) {
                listener.onValidationFailed(errorCode);
            }
        }

        return valid;
    }


    /**
     * Works only while connected. Otherwise it shows a network error and no pages are ever loaded
     * for this attempt.
     */
    private void requestHasTimeCard() {
        if (NetworkUtils.isConnected(getActivity())) {
            String workEndDate = DailyTimecardManager.getInstance().getWorkEndDate(addTimeBundle.title);
            showProgress();
            // The fragment's toString() is the request tag, and onStop cancels by that same tag.
            DailyTimecardManager.getInstance().observeHasTimeCard(toString(), workEndDate, getActivity().getApplication(), addTimeBundle.title, createHasTimeCardCallback());
        } else {
            showNetworkError(null);
        }
    }

    /**
     * Runs for the "don't remind" button. It turns the reminder off and pages over the
     * engagement's full time strings instead of the outstanding dates.
     */
    private DialogInterface.OnClickListener createConfirmListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isViewActive()) {
                    // Persisted, so later instances skip the dialog in onSuccess.
                    PreferenceStore.getInstance(getActivity()).setShowOutstandingTimcardDialog(false);
                    addTimeBundle.tags = DailyTimecardManager.getTimeStrings(addTimeBundle.title);
                    loadPages(true, addTimeBundle);
                } else {
                    showNetworkError(null);
                }
            }
        };
    }

    /**
     * Decides which tag list fills the pager, based on the earningsEndDates in the server reply.
     */
    private ErrorMessages.ResultCallback2<HasTimeCardResponse> createHasTimeCardCallback() {
        return new ErrorMessages.ResultCallback2<HasTimeCardResponse>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error output) {
                hideProgress();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showError(output);
                }
            }

            @Override
            public void onSuccess(HasTimeCardResponse response) {
                // Replies that arrive after the activity finishes are ignored, so no pages or
                // dialogs are created on a dying activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    hideProgress();
                    List<String> tags = response.data.earningsEndDates;
                    if (tags != null && tags.size() > 0) {
                        // The dialog needs outstanding dates, a first showing for this instance,
                        // and the stored preference still on; failing any of these falls through
                        // to the full time strings.
                        if (!earningsDialogShown && PreferenceStore.getInstance(getActivity()).isShowOutstandingTimcardDialog()) {
                            // Outstanding dates are stored now so the "OK" path, which loads pages
                            // without resetting tags, pages over exactly these dates.
                            addTimeBundle.tags = tags;
                            earningsDialogShown = true;
                            String dialogMsgLabel;
                            long workPeriodInDays = DailyTimecardManager.countDaysBetween(
                                    DailyTimecardManager.getInstance().getWorkStartDate(addTimeBundle.title),
                                    DailyTimecardManager.getInstance().getWorkEndDate(addTimeBundle.title));
                            // A work period of at most 7 days uses the week wording; for example,
                            // a 14-day period takes the period wording.
                            if (workPeriodInDays <= 7L) {
                                dialogMsgLabel = LocalizedLabels.INSTANCE.getOutstandingTimecardWeek(getActivity());
                            } else {
                                dialogMsgLabel = LocalizedLabels.INSTANCE.getOutstandingTimecardPeriod(getActivity());
                            }
                            // Only the first outstanding date is shown in the message, reformatted
                            // to the "MMM dd, yyyy" pattern.
                            String dateString = DateUtils2.convertDate(getContext(),
                                    "MMM dd, yyyy",
                                    "MMM dd, yyyy",
                                    DateUtils2.formatNumericDate(tags.get(0),
                                            "MMM dd, yyyy"));
                            String msg = dialogMsgLabel.concat(" ").concat(dateString);
                            // The positive button ("don't remind") and negative button ("OK") lead
                            // to different tag lists; see the two listener factories.
                            UiUtils.showConfirmDialog(getActivity(),
                                    LocalizedLabels.INSTANCE.getOutstandingTimecard(getActivity()),
                                    msg,
                                    LocalizedLabels.INSTANCE.dontRemindLabel(getActivity()), createConfirmListener(),
                                    LocalizedLabels.okLabel(getActivity()), createDeclineListener(),
                                    false);
                        } else {
                            // Same result as the no-outstanding case: pages cover the engagement's
                            // full time strings, opened with top set.
                            addTimeBundle.tags = DailyTimecardManager.getTimeStrings(addTimeBundle.title);
                            loadPages(true, addTimeBundle);
                        }
                    } else {
                        addTimeBundle.tags = DailyTimecardManager.getTimeStrings(addTimeBundle.title);
                        loadPages(true, addTimeBundle);
                    }
                }
            }
        };
    }

    /**
     * Runs for the "OK" button. It keeps the reminder on and loads pages from the outstanding
     * dates already stored in tags, starting at page 0.
     */
    private DialogInterface.OnClickListener createDeclineListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isViewActive()) {
                    PreferenceStore.getInstance(getActivity()).setShowOutstandingTimcardDialog(true);
                    loadPages(false, addTimeBundle);
                } else {
                    showNetworkError(null);
                }
            }
        };
    }

    /**
     * The top flag picks the starting page: true passes the adapter's page count to
     * setAdapterAndPage, false passes 0.
     */
    private void loadPages(boolean top, AddTimeBundle addTimeBundle) {
        // activity state changed
        if (!isViewActive()) {
            return;
        }
        if (addTimeBundle.tags != null && addTimeBundle.tags.size() > 0) {
            // ListingData reads the bundle on every call rather than copying it, so the page
            // titles and count follow whatever tags list the bundle holds at that time.
            PagerAdapter adapter = new TimeListingPagerAdapter(getActivity().getSupportFragmentManager(), new TimeListingPagerAdapter.ListingData() {
                @Override
                public String getHeader() {
                    return addTimeBundle.title;
                }

                @Override
                public String getTitle() {
                    return addTimeBundle.title;
                }

                @Override
                public String getPageTitle(int position) {
                    return addTimeBundle.tags.get(position);
                }

                @Override
                public String getFooter() {
                    return addTimeBundle.footer;
                }

                @Override
                public String getSummary() {
                    return addTimeBundle.subtitle;
                }

                @Override
                public int getPageCount() {
                    return addTimeBundle.tags.size();
                }
            });
            setAdapterAndPage(adapter, top ? adapter.getCount() : 0);
        } else {
            // With no tags there is nothing to page. Error message 462 is shown, and dismissing it
            // finishes the host activity.
            String msg = ErrorCodeManager.getSharedInstance().getErrorMessage(462);
            if (getActivity() != null && !getActivity().isFinishing()) {
                UiUtils.showMessageNoNegative(getActivity(), msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }, false);
            }
        }
    }

    /**
     * Returns true when the caller may proceed at once. With unsaved changes it returns false and
     * defers to the dialog, whose confirm button calls onConfirmSubmit with the same date.
     */
    public boolean checkAndConfirm(String weekEndDate) {
        if (hasUnsavedChanges) {
            showConfirmDialog(getActivity(), LocalizedLabels.INSTANCE.getUnsavedDataAlert(getActivity()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onConfirmSubmit(weekEndDate);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, not in onCreate, because the fallback path below needs the
        // selected engagement from EngagementManager.
        addTimeBundle = getArguments().getParcelable("com.obrano.wand.WORKER_ADDTIME_BUNDLE");
        // A bundle with a missing or empty title is rebuilt from the selected engagement. The
        // engagement's id becomes the title and its template type the description.
        if (addTimeBundle == null || TextUtils.isEmpty(addTimeBundle.title)) {
            addTimeBundle = new AddTimeBundle();
            EngagementResponse.Engagement selected = EngagementManager.sharedInstance().getSelectedEngagement();
            if (selected != null && !TextUtils.isEmpty(selected.id)) {
                addTimeBundle.title = selected.id;
                addTimeBundle.description = selected.tmpType;
                // The server request is sent only when every prerequisite passes; a failure has
                // already been reported to the listener.
                boolean valid = checkPrerequisites();

                if (valid) {
                    requestHasTimeCard();
                }
            } else {
                showEmptyView(LocalizedLabels.INSTANCE.getAddTimeOnEngText(requireActivity()),
                        R.drawable.icn_time_add_on_engagement);
            }
        } else if (DailyTimecardManager.isSupportedTimecardType(addTimeBundle.description)) {
            // Pre-filled bundles skip prerequisites and the server check and page over the tags
            // they already carry.
            loadPages(true, addTimeBundle);
        } else {
            if (listener != null) {
                // An unsupported template type reports the same code, 114, that checkPrerequisites
                // uses for the template check.
                listener.onValidationFailed(114);
            }
        }
        updateTitle();
        // The listener is bound to the view lifecycle, so results are delivered only while this
        // fragment's view exists.
        requireActivity().getSupportFragmentManager().
                setFragmentResultListener("WEEK_DATA_FOR_TIME_CARD_SUBMISSION", getViewLifecycleOwner(), new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        boolean localIsTimeCardSubmissionAllowed = result.getBoolean("IS_TIME_CARD_SUBMISSION_ALLOWED", false);
                        timeCardSubmissionAllowed = localIsTimeCardSubmissionAllowed;
                        setSubmitVisible(timeCardSubmissionAllowed);
                    }
                });
    }

    @Override
    protected int getLeftImageRes() {
        // Mode 1111, also the default from onCreate, shows the done icon; any other mode shows the
        // back arrow.
        return viewMode == 1111 ? R.drawable.icn_select_done : R.drawable.ic_toolbar_back;
    }

    @Override
    protected String getStatusText() {
        return LocalizedLabels.INSTANCE.getBiometricOnboardingText(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host activity does not implement TimeListingListener, so only
        // such activities can host this fragment.
        listener = (TimeListingListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMode = getArguments().getInt("com.obrano.wand.WORKER_FLOW_TYPE", 1111);
    }

    public void onDailyDataResult(Intent data) {
        // determine which one to update
        if (mAdapter != null && mPager != null) {
            // Asks the adapter for the item at the current position, so only the page in view
            // receives the update.
            Fragment current = (Fragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
            if (current instanceof TimeListingContainerFragment) {
                // The extra is cast without a null check, so callers must supply a
                // DailySubmitRequest under this key.
                DailySubmitRequest request = (DailySubmitRequest) data.getSerializableExtra("com.obrano.wand.DAILY_DATA");
                ((TimeListingContainerFragment) current).updateDailyListing(request);
            }
        }
    }

    public void onHourlyDataResult(Intent data) {
        if (mAdapter != null && mPager != null) {
            Fragment current = (Fragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
            if (current instanceof TimeListingContainerFragment) {
                // With no hourly payload the page just refreshes its time state; otherwise the
                // payload is updated in place and passed on.
                if (data.getSerializableExtra("com.obrano.wand.OURLY_DAYTA") == null) {
                    ((TimeListingContainerFragment) current).refreshTimeState();
                } else {
                    HourlyFinishSaveRequest request = (HourlyFinishSaveRequest) data.getSerializableExtra("com.obrano.wand.OURLY_DAYTA");
                    // Each extra is copied into the request field named on the left. Missing
                    // booleans default to false and the missing long to 0.
                    request.isSaving = data.getBooleanExtra("IS_TIME_CARD_SUBMISSION_ALLOWED", false);
                    request.startTimeMillis = data.getLongExtra("BILL_ID", 0l);
                    request.requestKey = data.getStringExtra("TIME_CARD_STATUS");
                    String state = data.getStringExtra("com.obrano.wand.WORKER_TIMECARD_TEMPLATE_TYPE");
                    boolean propogateChanges = data.getBooleanExtra("IS_TIMECARD_CHANGES_APPLIED_TO_ALL_DAYS", false);
                    ((TimeListingContainerFragment) current).updateHourlyListing(state, request, propogateChanges);
                }

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the has-timecard request tagged in requestHasTimeCard, so a stopped fragment
        // stops waiting on it.
        ApiServiceManager.Companion.getInstance().cancelRequest(toString());
    }


    /**
     * Implemented by the host activity. onValidationFailed receives codes 111 to 115, and
     * onConfirmSubmit receives the date from checkAndConfirm once the user accepts losing unsaved
     * changes.
     */
    public interface TimeListingListener {
        void onValidationFailed(int errorCode);

        void onConfirmSubmit(String weekEndDate);
    }
}
