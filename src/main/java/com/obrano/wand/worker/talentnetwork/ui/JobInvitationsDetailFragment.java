/*
 * Shows one job invitation as a list with a header and, for a new invitation that is not closed, a
 * not-interested footer and an interested button. When the activity is created it fetches the
 * detail through JobInvitationRepository unless a model is already held, then fills the list from
 * the job description, qualification and additional-info groups. Tapping interested opens
 * AcceptJobInvitationActivity with request code 1, and its result is passed on to the target
 * fragment. Not interested asks for confirmation before sending a decline update. Loading a new
 * invitation also starts a background status call.
 */
package com.obrano.wand.worker.talentnetwork.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.talentnetwork.JobInvitationRepository;
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationDetailResponse;
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationUpdateResponse;
import com.obrano.wand.worker.talentnetwork.ui.views.JobInvitationsDetailFooterView;
import com.obrano.wand.worker.talentnetwork.ui.views.JobInvitationsDetailHeaderView;

import app.account.UserSession;
import app.items2.ItemKind;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.talent.adapter.JobInvitationDetailAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import detail.JobInvitationDetailModel;

public class JobInvitationsDetailFragment extends WorkerBaseFragment implements JobInvitationsDetailFooterView.NotInterestedListener {

    private ListView listView;
    private JobInvitationsDetailHeaderView headerView;
    private JobInvitationsDetailFooterView footerView;

    /**
     * Null until the first fetch succeeds; onActivityCreated uses it to choose between fetching
     * and rebuilding the list from the cached model.
     */
    private JobInvitationDetailModel detail;
    /**
     * Copied from the model in populateList and sent as an extra with the accept intent.
     */
    private String currency;
    private String jobTitle;
    /**
     * Read from the arguments in onCreate; getLong returns 0 when the key is absent.
     */
    private long jobInvitationId;

    private Button interestedButton;

    /**
     * A non-empty title becomes the page title at once in initViews; otherwise the title comes
     * from the loaded detail.
     */
    public static JobInvitationsDetailFragment newInstanceWithTitle(long jobInvitationId, String jobTitle) {
        JobInvitationsDetailFragment fragment = new JobInvitationsDetailFragment();
        Bundle args = new Bundle();
        args.putLong("jobInvitationId", jobInvitationId);
        args.putString("jobTitle", jobTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate reads the "from" flag, but no field keeps its value.
     */
    public static JobInvitationsDetailFragment newInstanceWithFlag(long jobInvitationId, boolean from) {
        JobInvitationsDetailFragment fragment = new JobInvitationsDetailFragment();
        Bundle args = new Bundle();
        args.putLong("jobInvitationId", jobInvitationId);
        args.putBoolean("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getSelectedMenuItem() {
        return 6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the id stays 0 and jobTitle stays null, so the title is taken from the
        // fetched detail.
        if (null != getArguments()) {
            jobInvitationId = getArguments().getLong("jobInvitationId");
            jobTitle = getArguments().getString("jobTitle");
            getArguments().getBoolean("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned is the base class view; the inflated layout is handed to
        // wrapWithDrawer rather than returned directly.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.talent_network_job_invitations_detail_fragment, container, false);
        wrapWithDrawer(view);
        initViews(inflater, view);
        return result;
    }

    private void initViews(LayoutInflater inflater, View view) {
        listView = view.findViewById(R.id.list_view);
        if (!TextUtils.isEmpty(jobTitle)) {
            pageHeader.setTitle(jobTitle);
        }
        // Header and footer are inflated against listView only to get layout params (attachToRoot
        // is false); the footer is added later, and only by showFooterIfNew.
        headerView = (JobInvitationsDetailHeaderView) inflater.inflate(R.layout.worker_talent_network_job_inivitaion_detail_header_view, listView, false);
        footerView = (JobInvitationsDetailFooterView) inflater.inflate(R.layout.worker_talent_network_job_invitation_detail_footer_view, listView, false);
        interestedButton = view.findViewById(R.id.btn_interested);
        interestedButton.setText(LocalizedLabels.instance.getInterested(interestedButton.getContext()));
        // This fragment is the listener; onClick picks the action by view id.
        interestedButton.setOnClickListener(this);
        // The header goes in before any adapter is set, which older ListView versions require;
        // showFooterIfNew also runs before populateList for the same reason.
        listView.addHeaderView(headerView);
    }

    @Override
    public void onNotInterested() {
        // Yes logs the tap, dismisses and declines; No only dismisses.
        UiUtils.showMessageWithTypeface(getActivity(), LocalizedLabels.instance.getJobInterestQuestion(getActivity()), LocalizedLabels.instance.getYesText(getActivity()), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logEvent("TN-Job Description Page", "Not interested button tapped", "");
                dialog.dismiss();
                declineInvitation();
            }
        }, LocalizedLabels.instance.getNo2(getActivity()), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logScreen("TN-Job Description Page");
        // A held model means the view was rebuilt, for example on return from the back stack, so
        // the fresh ListView is refilled without a new request.
        if (null == detail) {
            loadInvitationDetail();
        } else {
            showFooterIfNew();
            populateList();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call in onClick. RESULT_OK marks the
        // invitation read, hides the controls, notifies the target and goes back. RESULT_CANCELED
        // only notifies the target. Any other result code is ignored here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                refreshInvitationStatus();
                hideInterestControls();
                finishWithResult(resultCode, true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finishWithResult(resultCode, false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishWithResult(int resultCode, boolean finish) {
        // Without a target fragment nothing happens, and the screen is not closed even when finish
        // is true.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            fragment.onActivityResult(getTargetRequestCode(), resultCode, null);
            if (finish) {
                // Going back is skipped when the fragment is detached or the activity is already
                // finishing.
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().onBackPressed();
                }
            }
        }
    }

    private void hideInterestControls() {
        footerView.setVisibility(View.GONE);
        interestedButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the interested button is handled here.
        super.onClick(v);

        if (v.getId() == R.id.btn_interested) {
            logEvent("TN-Job Description Page", "Interested button tapped", "");
            Intent intent = new Intent(getActivity(), AcceptJobInvitationActivity.class);
            intent.putExtra("com.obrano.wand.talentnetwork.job_invitation_id", jobInvitationId);
            intent.putExtra("com.obrano.wand.talentnetwork.job_invitation_currency", currency);
            intent.putExtra("com.obrano.wand.talentnetwork.desired_rate_type", detail.getDesiredRateType());
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Groups are joined in this order: description, qualifications, additional info. A null group
     * is skipped. For example, 3 description items, 2 qualification items and a null group give 5
     * rows below the header.
     */
    private void populateList() {

        headerView.setModel(detail.getHeader());
        List<ItemKind> items = new ArrayList<>();
        LinkedList<ItemKind> jobDescriptionItems = detail.getJobDescriptionItems();
        if (null != jobDescriptionItems) {
            items.addAll(jobDescriptionItems);
        }
        LinkedList<ItemKind> qualificationItems = detail.getQualificationItems();
        if (null != qualificationItems) {
            items.addAll(qualificationItems);
        }
        LinkedList<ItemKind> additionalInfoItems = detail.getAdditionalInfoItems();
        if (null != additionalInfoItems) {
            items.addAll(additionalInfoItems);
        }

        currency = detail.getCurrency();
        listView.setAdapter(new JobInvitationDetailAdapter(getActivity(), items));
    }

    private void loadInvitationDetail() {
        // When offline, no request is made and no progress is shown, so the list stays empty.
        if (isNetworkAvailable()) {
            showProgress(true, true);
            JobInvitationRepository.getInstance(getActivity())
                .fetchDetail(getActivity().getApplication(), jobInvitationId, getClass().getName(), new ErrorMessages.ResultCallback2<JobInvitationDetailResponse>() {

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();

                        // On failure the screen shows an empty-state message as well as the error
                        // itself.
                        showErrorState(LocalizedLabels.instance.getNoContentMessage(getContext()));

                        showError(error);
                    }

                    @Override
                    public void onSuccess(JobInvitationDetailResponse result) {
                        // The model is built first because every later step reads it. The footer
                        // is added before populateList sets the adapter, and progress is hidden
                        // last.
                        detail = new JobInvitationDetailModel(getActivity(), result);
                        markNewInvitationViewed();
                        if (TextUtils.isEmpty(jobTitle)) {
                            pageHeader.setTitle(detail.getJobTitle());
                        }
                        showFooterIfNew();
                        populateList();
                        hideProgress();
                    }
                });
        }
    }

    private void declineInvitation() {
        if (isNetworkAvailable()) {
            showProgress(true, true);
            JobInvitationRepository.getInstance(getActivity())
                .updateInvitation(getActivity().getApplication(), getClass().getName(), jobInvitationId, false, null, null, new ErrorMessages.ResultCallback2<JobInvitationUpdateResponse>() {

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();
                        showError(error);
                        // On failure the target receives RESULT_CANCELED and this screen stays
                        // open.
                        finishWithResult(Activity.RESULT_CANCELED, false);
                    }

                    @Override
                    public void onSuccess(JobInvitationUpdateResponse result) {
                        hideProgress();
                        // On success a confirmation toast is shown, the invitation is marked read,
                        // and the target receives RESULT_OK before the screen goes back.
                        showAcceptedDialog();
                        refreshInvitationStatus();
                        finishWithResult(Activity.RESULT_OK, true);
                    }
                });
        }
    }

    private void showAcceptedDialog() {
        if (null != getActivity() && !getActivity().isFinishing()) {
            // The icon size of 56 is scaled by screen density to a pixel value before it is passed
            // to the toast.
            UiUtils.showConfirmationToast(getActivity(), LocalizedLabels.instance.getCompleteLabel(getActivity()), LocalizedLabels.instance.getNotInterestedInvitationText(getActivity()), R.drawable.icn_not_interested, (int) UiUtils.scaleByDensity(56.0F, getContext()));
        }
    }

    private void refreshInvitationStatus() {
        // Uses the signed-in user's id from the current user profile along with this invitation's
        // id.
        JobInvitationRepository.getInstance(getActivity())
            .submitRead(UserSession.ApiClient.getUserProfile()
                .getUserId(), jobInvitationId);
    }

    private void markInvitationViewed() {
        JobInvitationRepository.getInstance(getActivity())
            .submitStatusChange(UserSession.ApiClient.getUserProfile()
                .getUserId(), jobInvitationId, 1);
    }

    private void markNewInvitationViewed() {
        // Runs only when the status is "New" in any letter case.
        if ("New".equalsIgnoreCase(detail.getStatus())) {
            JobInvitationRepository.getInstance(getActivity())
                .runInBackground(UserSession.ApiClient.getUserProfile()
                        .getUserId(),
                    jobInvitationId,
                    detail.getStatus(),
                    new JobInvitationRepository.StatusListener() {

                        @Override
                        public void onStatusChanged(boolean result) {
                            // Only a false result sends the "refresh_job_invites" local broadcast
                            // and then a status change with code 1 through markInvitationViewed.
                            if (!result) {
                                LocalBroadcastManager.getInstance(getActivity())
                                    .sendBroadcast(new Intent("refresh_job_invites"));
                                markInvitationViewed();
                            }
                        }
                    });
        }
    }

    private void showFooterIfNew() {
        String status = detail.getStatus();
        // The footer and button appear only for a non-empty status equal to NEW in any case, and
        // only when the invitation is not closed.
        if (null != status && !status.isEmpty() && status.equalsIgnoreCase("NEW")) {
            if (!detail.isClosed()) {
                listView.addFooterView(footerView);
                // The footer holds this fragment through a WeakReference, so the footer does not
                // keep the fragment reachable.
                footerView.setFooterViewListener(new WeakReference<>(this));
                interestedButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on pause, using the window token of the fragment's view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
