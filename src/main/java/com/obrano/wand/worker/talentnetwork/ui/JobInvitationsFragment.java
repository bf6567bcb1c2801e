/*
 * Loads two lists of job invitations through JobInvitationRepository and shows them in a ListView
 * through JobInvitationAdapter. A fetch with refresh false fills invitations, and a fetch with
 * refresh true fills refreshedInvitations, which is listed under an archived header. Every fetch
 * or update calls beginRequest and ends in onRequestFinished, and the list is built only when the
 * shared pendingRequests counter falls to zero. Taps on cells store selectedInvitation and then
 * open the detail screen through the host Listener, start AcceptJobInvitationActivity, or send a
 * not-interested update. Results arrive in onActivityResult, and the refresh broadcast sets
 * needsReload, which onActivityCreated reads to choose between a full load, a refetch or only a
 * redraw.
 */
package com.obrano.wand.worker.talentnetwork.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.UserSession;
import app.items2.HeaderItem;
import app.items2.ItemType;
import app.items2.PaymentItem;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.talent.adapter.JobInvitationAdapter;
import app.util.NetworkUtils;

import com.google.common.collect.Iterables;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.talentnetwork.JobInvitationRepository;
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationUpdateResponse;
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationsResponse;
import com.obrano.wand.worker.talentnetwork.ui.views.JobInvitationWarningCell;

import java.util.ArrayList;
import java.util.List;

public class JobInvitationsFragment extends WorkerBaseFragment implements
        JobInvitationAdapter.JobInvitationListener, JobInvitationWarningCell.ActionListener {

    private static final String ANALYTICS_PAGE_NAME = "TN- Job Opportunities Page";
    /**
     * Load states. STATE_NONE is set in onCreate and again when the connection is lost, and it
     * makes onActivityCreated start a full load.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_READY = 2;
    private ListView listView;
    private Listener listener;
    private int loadState;
    /**
     * Each beginRequest adds one and each onRequestFinished removes one; the list is built only
     * when the count reaches zero.
     */
    private int pendingRequests;
    /**
     * Set by the broadcast receiver and by a result from the detail screen, and cleared when any
     * fetch completes; onActivityCreated reads it.
     */
    private boolean needsReload;
    private List<JobInvitationsResponse.JobInvitation> invitations;
    private List<JobInvitationsResponse.JobInvitation> refreshedInvitations;
    private JobInvitationWarningCell warningCell;
    /**
     * A null value means the rows must be rebuilt: buildListItems fills the list only when it is
     * null, so refetchInvitations nulls it first.
     */
    private List<ItemType> listItems;
    /**
     * Last tapped item, which is read by openAcceptInvitation, markNotInterested and
     * onActivityResult, so it must be set before any of them runs.
     */
    private PaymentItem selectedInvitation;
    /**
     * Only raises the flag; the reload itself happens the next time onActivityCreated runs.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needsReload = true;
        }
    };


    public static interface Listener {
        public void openInvitationDetail(long jobInvitationId, JobInvitationsFragment targetFragment, int requestCode, String analyticsParentPageName);
        public void openSettings();
    }

    /**
     * Offline, it drops every outstanding request, zeroes the counter and returns to STATE_NONE
     * without building rows. Online, it counts down, so after reloadInvitations starts two fetches
     * the first completion takes 2 to 1 and only the second (1 to 0) builds the list. The activity
     * check keeps UI work from running on a finishing screen.
     */
    private synchronized void onRequestFinished() {
        boolean connected = NetworkUtils.isConnected(getActivity());
        if (!connected) {
            pendingRequests = 0;
            loadState = STATE_NONE;
            ApiServiceManager.Companion.getInstance().cancelAll();

            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgress();
            }
        } else if (--pendingRequests <= 0) {
            loadState = STATE_READY;

            if (getActivity() != null && !getActivity().isFinishing()) {
                hideProgress();
                buildListItems();
            }
        }
    }

    private void fetchInvitations(final boolean refresh) {
        beginRequest();
        JobInvitationRepository repo = JobInvitationRepository.getInstance(getActivity());
        repo.fetchList(getActivity().getApplication(), refresh, getClass().getName(), new ErrorMessages.ResultCallback2<JobInvitationsResponse>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                showError(error);
                // Clearing the flag even on failure keeps a broadcast-triggered reload from
                // repeating on the next onActivityCreated.
                needsReload = false;
                onRequestFinished();
            }

            @Override
            public void onSuccess(JobInvitationsResponse result) {
                // The same callback serves both fetches, so refresh decides which of the two lists
                // the copied result replaces.
                if (refresh) {
                    refreshedInvitations = new ArrayList<>(result.data.jobInvitations);
                } else {
                    invitations = new ArrayList<>(result.data.jobInvitations);
                }
                needsReload = false;
                onRequestFinished();
            }
        });
    }

    /**
     * True only for the last current invitation, and only when archived rows follow it. For
     * example, with three invitations finalIndex is 2, so i = 2 returns true if
     * refreshedInvitations is non-empty.
     */
    private boolean isLastOldItem(int index, int finalIndex) {
        if (index == finalIndex) {
            if (refreshedInvitations != null && !refreshedInvitations.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    private boolean isNewInvitation(PaymentItem item) {
        // Case-insensitive, so "new" and "NEW" also count as unread.
        return "New".equalsIgnoreCase(item.getStatus());
    }

    public static JobInvitationsFragment newInstance() {
        return new JobInvitationsFragment();
    }

    private void beginRequest() {
        pendingRequests++;
        showProgress(true, true);
        loadState = STATE_LOADING;
    }

    /**
     * Request code 1 is matched in onActivityResult, where a RESULT_OK marks the item Interested.
     */
    private void openAcceptInvitation() {
        Intent intent = new Intent(getActivity(), AcceptJobInvitationActivity.class);
        intent.putExtra("com.obrano.wand.talentnetwork.job_invitation_id", selectedInvitation.getTimestamp());
        intent.putExtra("com.obrano.wand.talentnetwork.job_invitation_currency", selectedInvitation.getDescription());
        intent.putExtra("com.obrano.wand.talentnetwork.desired_rate_type", selectedInvitation.getAmount());
        startActivityForResult(intent, 1);
    }

    private void showNotInterestedDialog() {
        // Only the Yes button logs the tap and sends the update; No just closes the dialog.
        UiUtils.showMessageWithTypeface(getActivity(),
                LocalizedLabels.instance.getJobInterestQuestion(getActivity()),
                LocalizedLabels.instance.getYesText(getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logEvent(ANALYTICS_PAGE_NAME, "Not interested button tapped", "");
                        dialog.dismiss();
                        markNotInterested();
                    }
                }, LocalizedLabels.instance.getNo2(getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
    }

    private void markNotInterested() {
        beginRequest();

        JobInvitationRepository repository = JobInvitationRepository.getInstance(getActivity());
        // Sends a not-interested update for the selected invitation, with false and two null
        // values.
        repository.updateInvitation(getActivity().getApplication(), getClass().getName(), selectedInvitation.getTimestamp(), false, null, null, new ErrorMessages.ResultCallback2<JobInvitationUpdateResponse>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                showError(error);
                onRequestFinished();
            }

            @Override
            public void onSuccess(JobInvitationUpdateResponse result) {
                // The status is changed locally before acknowledging, so the row shows the new
                // state even before the refetch arrives.
                selectedInvitation.setStatus("Not Interested");
                acknowledgeInvitation(selectedInvitation);

                if (getActivity() != null && !getActivity().isFinishing()) {
                    UiUtils.showConfirmationToast(getActivity(),
                            LocalizedLabels.instance.getCompleteLabel(getActivity()),
                            LocalizedLabels.instance.getNotInterestedInvitationText(getActivity()),
                            R.drawable.icn_not_interested,
                            (int) UiUtils.scaleByDensity(56.0F, getActivity().getApplicationContext()));
                }
                // The refetch runs before this request is counted down, so the counter goes 1,
                // then 3, then 2, and the rows are rebuilt only after both new fetches finish.
                // Offline, refetch does nothing and onRequestFinished resets the state instead.
                refetchInvitations();
                onRequestFinished();
            }
        });
    }

    /**
     * Drops the built list items and their adapter and fetches the current invitations again.
     */
    private void refetchInvitations() {
        // Clearing both listItems and the adapter makes buildListItems create fresh rows and
        // refreshList attach a new adapter. Unlike reloadInvitations, it leaves the counter as it
        // is.
        if (isNetworkAvailable()) {
            listItems = null;
            listView.setAdapter(null);
            fetchInvitations(false);
            fetchInvitations(true);
        }
    }

    /**
     * Rows already built are reused and only redrawn. Otherwise the order is an optional blank
     * header (when the talent network is enabled), the current invitations, then an archived
     * header and the archived invitations flagged true. With both lists empty, listItems stays
     * empty and refreshList shows the empty message.
     */
    private void buildListItems() {
        if (listItems == null) {
            listItems = new ArrayList<>();

            if (invitations != null && !invitations.isEmpty()) {
                if (UserSession.ApiClient.getInstance().isTalentNetworkEnabled()) {
                    HeaderItem header = new HeaderItem("");
                    listItems.add(header);
                }

                JobInvitationsResponse.JobInvitation invitation;
                int finalIndex = Iterables.size(invitations);

                for (int i = 0; i < finalIndex; ++i) {
                    invitation = invitations.get(i);
                    PaymentItem item = new PaymentItem(invitation.jobTitle, invitation.clientName,
                            invitation.location, invitation.id, invitation.localTag,
                            invitation.status, false, isLastOldItem(i, finalIndex - 1), invitation.currencySymbol,
                            invitation.desiredRateType);
                    listItems.add(item);
                }
            }

            if (refreshedInvitations != null && !refreshedInvitations.isEmpty()) {
                HeaderItem header = new HeaderItem(LocalizedLabels.instance.getArchivedInvitesLabel(getActivity()));
                listItems.add(header);

                for (JobInvitationsResponse.JobInvitation invitation : refreshedInvitations) {
                    PaymentItem item = new PaymentItem(invitation.jobTitle, invitation.clientName,
                            invitation.location, invitation.id, invitation.localTag,
                            invitation.status, true, false, invitation.currencySymbol,
                            invitation.desiredRateType);
                    listItems.add(item);
                }
            }
        }

        refreshList();
    }

    /**
     * Only an invitation with status New is changed: it becomes Read locally and the repository
     * gets a status change with the value 1 for the current user.
     */
    private void markInvitationRead(PaymentItem paymentItem) {
        if (!isNewInvitation(paymentItem)) {
            return;
        }

        selectedInvitation.setStatus("Read");

        long userId = UserSession.ApiClient.getUserProfile().getUserId();
        JobInvitationRepository repository = JobInvitationRepository.getInstance(getActivity());
        repository.submitStatusChange(userId, paymentItem.getTimestamp(), 1);
    }

    private void refreshList() {
        // A null or empty list shows the localized no-opportunities message in place of the rows.
        if (listItems == null || listItems.isEmpty()) {
            showErrorState(LocalizedLabels.instance.getNoJobOpportunitiesText(getActivity()));
        } else {
            // The adapter is created once per listItems list; later calls only notify it so the
            // existing rows redraw.
            if (listView.getAdapter() == null) {
                listView.setAdapter(new JobInvitationAdapter(getActivity(), listItems, this));
            } else {
                ((JobInvitationAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Must run from onCreateView before onActivityCreated, which reads warningCell and listView.
     */
    private void setupDrawer(View layout) {
        listView = layout.findViewById(R.id.list_view);
        pageHeader.setTitle(LocalizedLabels.instance.getJobOpportunities(pageHeader.getContext()));
        pageHeader.setLeftImage(R.drawable.close_header_icon);

        warningCell = layout.findViewById(R.id.warning_header);
        warningCell.setListener(this);

        TextView emptyText = layout.findViewById(R.id.empty_text_view);
    }

    /**
     * Reports the item as read for the current user through the repository.
     */
    private void acknowledgeInvitation(PaymentItem item) {
        long userId = UserSession.ApiClient.getUserProfile().getUserId();
        JobInvitationRepository repository = JobInvitationRepository.getInstance(getActivity());
        repository.submitRead(userId, item.getTimestamp());
    }

    private void reloadInvitations() {
        if (isNetworkAvailable()) {
            // Zeroing the counter first means the two fetches alone decide when the list is built.
            pendingRequests = 0;
            fetchInvitations(false);
            fetchInvitations(true);  // always load archived invites as well
        }
    }

    /*
     * Public instance methods
     */

    @Override
    public void onWarningAction() {
        // Does nothing while no host is attached, because onDetach clears the listener.
        if (listener != null) {
            logEvent(ANALYTICS_PAGE_NAME, "Settings link tapped", "");
            listener.openSettings();
        }
    }

    @Override
    public void onCellClicked(PaymentItem item) {
        logEvent(ANALYTICS_PAGE_NAME, "Job Opportunity item tapped", "");
        selectedInvitation = item;
        markInvitationRead(selectedInvitation);

        if (listener != null) {
            // Request code 2 comes back to onActivityResult and only flags a reload. The item
            // title is passed as the analytics parent page name.
            listener.openInvitationDetail(item.getTimestamp(), this, 2, item.getTitle());
        }
    }

    @Override
    public void onInterested(PaymentItem item) {
        logEvent(ANALYTICS_PAGE_NAME, "Interested button tapped", "");
        // The result of the accept screen is handled under request code 1.
        selectedInvitation = item;
        openAcceptInvitation();
    }

    @Override
    public int getSelectedMenuItem() {
        return 6;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        logScreen(ANALYTICS_PAGE_NAME);

        // When the talent network is disabled, the warning cell is pinned to the top and the
        // content is laid out below it; otherwise it is hidden.
        if (!UserSession.ApiClient.getInstance().isTalentNetworkEnabled()) {
            warningCell.setVisibility(View.VISIBLE);
            attachTopView(warningCell, null);
            alignContentBelow(warningCell, null);
            warningCell.setModel();
        } else {
            warningCell.setVisibility(View.GONE);
        }

        // A fragment that has never finished a load fetches everything. A flagged one clears its
        // rows and refetches, and any other one only redraws the rows it already has.
        if (loadState == STATE_NONE) {
            reloadInvitations();
        } else if (needsReload) {
            refetchInvitations();
        } else {
            refreshList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and any unknown request code, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    selectedInvitation.setStatus("Interested");
                    acknowledgeInvitation(selectedInvitation);
                    refetchInvitations();
                    break;

                case 2:
                    // The detail screen only flags a reload, which runs on the next
                    // onActivityCreated.
                    needsReload = true;
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement Listener; otherwise attaching fails with a
        // ClassCastException that names the context.
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement JobInvitationsFragment");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadState = STATE_NONE;
        // Registered for the whole life of the fragment and unregistered in onDetach.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("refresh_job_invites"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class root view is returned; the inflated content is given to wrapWithDrawer
        // and then searched for its child views.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.talent_network_job_invitations_fragment, container, false);
        wrapWithDrawer(contentView);

        setupDrawer(contentView);
        return rootView;
    }

    @Override
    public void onDetach() {
        // Clearing the listener turns the settings and detail callbacks into no-ops once the host
        // is gone.
        listener = null;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDetach();
    }

    @Override
    public void onNotInterested(PaymentItem item) {
        selectedInvitation = item;
        // Only stores the item; no update is sent until the dialog is confirmed.
        showNotInterestedDialog();
    }
}
