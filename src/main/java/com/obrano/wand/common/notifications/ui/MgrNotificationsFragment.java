/*
 * Shows the manager's notification list and lets the user open a notification or delete several at
 * once. The rows come from the shared list in the NotificationRepository singleton; this fragment
 * never keeps its own copy. Two fetches, notifications and the pending time card count, run side
 * by side, and two flags record when each has finished. Only when both are done does refreshList
 * hide the progress or show the empty view. A long press turns on selection mode; the header's
 * right button then deletes the selected items from the shared list. While resumed, the fragment
 * registers itself with the host activity as its back handler. The repository's isSyncing and
 * isRefreshing flags, read in onResume, decide whether it reloads the list or closes itself.
 */
package com.obrano.wand.common.notifications.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.obrano.wand.R;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.common.notification.dto.BaseNotification.NotificationItemType;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.notification.dto.PendingTimeCardCount;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CancelInterviewResponse;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.CandidateAlvoViaFragment;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.EditInterviewFragment;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewTimeReviewFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileFragment;
import com.obrano.wand.worker.workerNotifications.WorkerNotificationListFragment;

import java.util.ArrayList;
import java.util.List;

import app.candidate.requests.CandidateSession;
import app.candidate.requests.InterviewUtils;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import notification.NotificationAdapter;
import app.notification.NotificationRepository;

/**
 * The fragment is the list's click and long-click listener, the adapter's Listener and
 * SelectionHost, and the host activity's back handler. Its selection state is kept in step between
 * the selectedItems list and each item's mIsSelected flag.
 */
@Instrumented
public class MgrNotificationsFragment extends ManagerBaseFragment implements CompoundButton
        .OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
        NotificationAdapter.Listener, AdapterView.OnItemLongClickListener,
        ManagerBaseFragment.BackHandler,
        NotificationAdapter.SelectionHost {

    private static final String TAG = "MgrNotificationsFragment";
    /**
     * Set in onAttach by casting the host activity, so that activity must implement
     * NotificationActionListener. It is null again after onDetach.
     */
    private NotificationActionListener actionListener;

    private NotificationAdapter notificationAdapter;
    /**
     * Created in setupViews, so clicks and back presses rely on onCreateView having run. It holds
     * the notifications marked for deletion, and toggleSelection and handleBack keep each item's
     * mIsSelected flag matching membership here.
     */
    private List<BaseNotification> selectedItems;
    /**
     * selectionMode is what the adapter reads through isInSelectionMode. pendingCountLoaded is one
     * of the two completion flags that refreshList needs before it settles the screen.
     */
    private boolean selectionMode, pendingCountLoaded;
    /**
     * Records the row view from the latest tap or long press.
     */
    private View selectedView;
    /**
     * Loaded from R.anim.delete_animation each time onActivityCreated runs.
     */
    private Animation deleteAnimation;

    /**
     * These flags live on the fragment instance, not on its view. If the view is rebuilt after
     * both fetches have finished, onActivityCreated can rebind the list without fetching again.
     */
    private boolean notificationsLoaded;
    /**
     * Shows the progress, then asks the candidate session to cancel the interview. On success the
     * progress is not hidden here; reloadAll refetches, and refreshList clears the progress once
     * both fetches are back and the list is not empty. On error the progress is hidden before the
     * error is shown.
     */
    private void cancelInterview(long id, long candidateInterviewId, String reason) {
        showProgress(true, true);

        // Both ids are sent as strings; the session tags the request itself.
        CandidateSession.getInstance().cancelInterviewNew(
                String.valueOf(id), String.valueOf(candidateInterviewId),
                "0", reason, new ErrorMessages.ResultCallback2<CancelInterviewResponse>() {
                    @Override
                    public void onSuccess(CancelInterviewResponse cancelInterviewResponse) {
                        // The server's message text travels in a broadcast together with the
                        // cancelled-interview icon.
                        sendMessageBroadcast(cancelInterviewResponse.data.msg, R.drawable.ic_tv_interview_cancelled);

                        //update the UI
                        reloadAll();
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();

                        showError(error);
                    }
                });
    }

    /**
     * Maps the notification's subtype to an analytics event name, for example an UpcomingInterview
     * gives "UpcomingNotifictaionDeleted". Subtypes not listed, such as PendingTimeCardCount, keep
     * the empty string.
     */
    private void trackNotificationDeleted(BaseNotification baseNotification) {
        String notificationType = "";
        if (baseNotification instanceof Notification.ProgramOffice) {
            notificationType = "ProgramOfficeNotificationDeleted";
        } else if (baseNotification instanceof Notification.UpcomingInterview) {
            notificationType = "UpcomingNotifictaionDeleted";
        } else if (baseNotification instanceof Notification.RequestedInterView) {
            notificationType = "ReqInterviewOfficeNotifictaionDeleted";
        } else if (baseNotification instanceof Notification.EngagementEnd) {
            notificationType = "EngagementStopNotifictaionDeleted";
        } else if (baseNotification instanceof Notification.EngagementStart) {
            notificationType = "EngagementStartsNotifictaionDeleted";
        } else if (baseNotification instanceof Notification.CancelledInterview) {
            notificationType = "CanceledInterviewNotifictaionDeleted ";
        }

        // An unmatched subtype still reaches trackEvent, with an empty name.
        trackEvent(notificationType, null, null);
    }

    /**
     * Does nothing without a network, and then leaves notificationsLoaded as it was. Otherwise the
     * flag is cleared before the request, so a pending-count result arriving in between cannot
     * settle the screen too early.
     */
    private void loadNotifications() {
        if (isNetworkAvailable()) {
            showProgress(false, false);

            notificationsLoaded = false;

            // The callback's result object is not read; refreshList reads the repository's shared
            // notifications list instead.
            NotificationRepository.getInstance().loadNotifications(getActivity().getApplication(), getClass().getName(),
                    new ErrorMessages.ResultCallback2<Notification>() {
                        @Override
                        public void onSuccess(Notification notification) {
                            notificationsLoaded = true;
                            refreshList();
                        }

                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            // A failed fetch also counts as finished, so the progress does not
                            // stay up forever. refreshList then shows either the rows already held
                            // or the empty view.
                            notificationsLoaded = true;
                            refreshList();

                            showError(error);
                        }
                    });
        }
    }

    /**
     * Runs the same flag-and-refresh cycle as loadNotifications, but for the pending time card
     * count. Whichever fetch finishes second settles the screen. For example, if notifications
     * return first, refreshList only updates the adapter; when the count returns, both flags are
     * true and the progress is hidden or the empty view shown.
     */
    private void loadPendingCount() {
        if (isNetworkAvailable()) {
            showProgress(false, false);

            pendingCountLoaded = false;

            NotificationRepository.getInstance().loadPendingTimeCardCount(getActivity().getApplication(), getClass().getName(),
                    new ErrorMessages.ResultCallback2<PendingTimeCardCount>() {
                        @Override
                        public void onSuccess(PendingTimeCardCount pendingTimeCard) {
                            pendingCountLoaded = true;
                            refreshList();
                        }

                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            pendingCountLoaded = true;
                            refreshList();

                            showError(error);
                        }
                    });
        }
    }

    /**
     * Reads the nested "cancel_interview_bundle". Without it, nothing happens, not even a reload.
     * A missing id key reads as 0 through Bundle.getLong, and a missing reason reads as null.
     */
    private void handleCancelInterviewResult(Intent intent) {
        Bundle bundle = intent.getBundleExtra("cancel_interview_bundle");
        if (bundle == null) {
            return;
        }

        cancelInterview(bundle.getLong("id"), bundle.getLong("candidate_interview_id"),
                bundle.getString("previous_reajection_reason"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared here so that the first onResume after creation does not pop this fragment
        // straight away.
        NotificationRepository.getInstance().isRefreshing = false;
        deleteAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.delete_animation);

        // Both flags true means this instance already holds loaded data, so the adapter is only
        // rebound; otherwise both fetches start.
        if (pendingCountLoaded && notificationsLoaded) {
            refreshList();
        } else {
            loadNotifications();
            loadPendingCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 with RESULT_OK is handled. Data with a cancel bundle cancels the
        // interview, null data reloads everything, and data without the bundle is ignored.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                handleCancelInterviewResult(data);
            } else {
                reloadAll();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // NotificationActionListener. The same activity must also be a BackHandlerOwner.
        actionListener = (NotificationActionListener) activity;
        ((ManagerBaseFragment.BackHandlerOwner) getActivity()).setBackHandler(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the header's left checkbox is handled. Every change switches the adapter's
        // selection support, but only checking it records the analytics event.
        if (buttonView.getId() == R.id.header_left_check_box) {
            if (isChecked) trackEvent("Notificaton Edit Button Tapped", null,null);
            notificationAdapter.setSelectionEnabled(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_header_left:
                onBackButton(v);
                break;

            // Deletes every selected notification, in the same steps as onRightClick: reset the
            // header, track and delete each item, clear the selection, redraw, broadcast, and show
            // the empty view if nothing is left.
            case R.id.manager_header_right:
                selectionMode = false;
                headerView.showLeftView();
                headerView.setLeftImage(R.drawable.ic_back_arrow);
                headerView.setTitle(LocalizedLabels.INSTANCE.getNotificationsHeader(getContext()), false);

                // The loop runs over selectedItems, not the repository list, so removing entries
                // from the shared list does not disturb it. Each deletion gets the item, the
                // shared list and the application executor.
                for (BaseNotification baseNotification : selectedItems) {
                    trackNotificationDeleted(baseNotification);
                    baseNotification.deleteNotificationItem(baseNotification,
                            NotificationRepository.getInstance().notifications, WandApplication
                                    .getExecutor());
                }
                // Clearing the list leaves exitSelectionIfEmpty and updateSelectionTitle in their
                // empty-selection state.
                selectedItems.clear();

                headerView.hideRightView();
                notificationAdapter.notifyDataSetChanged();
                // A local broadcast with action "refresh" announces the change in the shared list
                // inside the app process.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(
                        "refresh"));

                // Reads the list right after the deletions, so removing the last item switches
                // straight to the empty messages view.
                if (NotificationRepository.getInstance().notifications.size() == 0) {
                    showEmptyView(LocalizedLabels.messagesFromWand(getContext()), R.drawable.empty_messages_icon);
                }
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreen("Manager Notifications");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class builds the outer view; createContentView places the inflated list layout
        // inside it. The outer view is what gets returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout
                .common_notification_list_fragment, container, false);

        // setupViews must follow, because it looks up the list and empty text inside this content
        // view.
        createContentView(contentView);
        setupViews(contentView);
        return view;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so no stale activity reference is kept.
        actionListener = null;
        super.onDetach();
    }

    /**
     * In normal mode a tap opens the notification. In selection mode it toggles that row, except
     * for type 4. exitSelectionIfEmpty runs in both cases; for example, deselecting the only
     * selected row empties the list, hides the delete button and leaves selection mode.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedView = view;
        hideProgress();
        if (!selectionMode) {
            openNotification(position);
        } else {
            // The position indexes the repository list directly, so the adapter must show that
            // list in the same order.
            BaseNotification listItem = NotificationRepository.getInstance().notifications.get(position);
            // notifications of type 4 can't be selected for deletion
            if (listItem.getNotificationType() != 4) {
                toggleSelection(view, listItem);
                updateSelectionTitle();
            } else {
                LogInstrumentation.d(TAG, "Cant be deleted:");
            }
        }

        exitSelectionIfEmpty();
    }

    /**
     * A long press starts or extends the selection. The checks on mIsSelected and
     * selectedItems.size() run before toggleSelection, so they see the state before this press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long
            id) {
        selectedView = view;
        BaseNotification listItem = NotificationRepository.getInstance().notifications.get(position);
        if (listItem.getNotificationType() != 4) {
            selectionMode = true;

            // Long-pressing a selected row deselects it. With two selected, one stays and
            // selection mode goes on; with one selected, the selection becomes empty and the mode
            // ends.
            if (listItem.mIsSelected) {
                if (selectedItems.size() > 1) {
                    selectionMode = true;
                    headerView.showRightView();
                } else {
                    selectionMode = false;
                    headerView.hideRightView();
                }
            } else {
                // An unselected row is about to be added, so the delete button is shown at once.
                selectionMode = true;
                headerView.showRightView();
            }
            // The right image is set again on every accepted long press, whichever branch ran.
            headerView.setRightImage(R.drawable.no_notifications_select);
            toggleSelection(view, listItem);

            updateSelectionTitle();

            // Returning true consumes the long press.
            return true;
        }
        // For type 4, selection mode is turned off and returning false leaves the event
        // unconsumed.
        selectionMode = false;
        return false;
    }

    /**
     * Deregisters the back handler while the fragment is not in the foreground; onResume registers
     * it again.
     */
    @Override
    public void onPause() {
        ((ManagerBaseFragment.BackHandlerOwner) getActivity()).clearBackHandler(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ManagerBaseFragment.BackHandlerOwner) getActivity()).setBackHandler(this);
        // isSyncing (reload) wins over isRefreshing (close). It is cleared only after both fetches have
        // started, so a later resume does not fetch again.
        if (NotificationRepository.getInstance().isSyncing) {
            loadNotifications();
            loadPendingCount();
            NotificationRepository.getInstance().isSyncing = false;
        } else if (NotificationRepository.getInstance().isRefreshing) {
            // The pop closes this screen. The null check covers a resume while the fragment is not
            // attached to an activity.
            if(getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Creates the selection list and the adapter, passing this fragment as both its Listener and
     * its SelectionHost. It also puts the header into its normal state: no delete button, a back
     * arrow and the notifications title.
     */
    private void setupViews(View contentView) {
        ListView notificationList = contentView.findViewById(R.id
                .notifiaction_list);

        selectedItems = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(getActivity(), this, this);
        notificationList.setAdapter(notificationAdapter);

        headerView.hideRightView();
        headerView.setLeftImage(R.drawable.ic_back_arrow);
        headerView.setTitle(LocalizedLabels.INSTANCE.getNotificationsHeader(getContext()), false);
        // Both click listeners are this fragment, so onItemClick and onItemLongClick share
        // selectionMode and selectedItems.
        notificationList.setOnItemLongClickListener(this);
        notificationList.setOnItemClickListener(this);

        TextView emptyTextView = contentView.findViewById(R.id
                .empty_text_view);

        // Gives the list's empty text the same localized message that showEmptyView uses.
        emptyTextView.setText(LocalizedLabels.messagesFromWand(getContext()));
    }

    /**
     * The item is read from the shared list by position. Inside the handled case, each subtype is
     * a separate instanceof check rather than an else-if, so an item matching several checks would
     * run each branch. Most branches record an event, mark the item as viewed, then open a screen
     * through the host activity or add a fragment over android.R.id.content.
     */
    private void openNotification(int position) {
        BaseNotification item = NotificationRepository.getInstance()
                .notifications.get(position);

        if (item != null) {
            // only notifications of type 99 are opened
            switch (item.notificationType) {
                case NotificationItemType.ACTUAL_NOTIFICATION:
                    // This "refresh" broadcast goes out before any subtype branch runs, for every
                    // notification of the handled type.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent
                            ("refresh"));

                    if (item instanceof Notification.ProgramOffice) {
                        trackEvent("NotificationList", "ShowProgramOfficeNotification", null);
                        // Marking as viewed is passed the subtype class and the application
                        // executor.
                        NotificationRepository.markAsViewed(item, Notification
                                .ProgramOffice
                                .class, WandApplication.getExecutor());

                        Notification.ProgramOffice po =
                                (Notification.ProgramOffice) item;

                        // The subject and body come straight from the notification and go to the
                        // host activity's program office screen.
                        actionListener.showProgramOffice(po.subject, po.body, false);
                    }

                    // This is the only branch that records no viewed state before it acts.
                    if (item instanceof PendingTimeCardCount) {
                        trackEvent("NotificationList", "ShowPendingTimeCardNotification", null);
                        // The handler is posted before openActionItems runs. Because of the 50 ms
                        // delay, the back stack is popped only after openActionItems has been
                        // called.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Pops the whole back stack through FragmentNavigator, using the
                                // activity's support fragment manager at the moment the runnable
                                // runs.
                                FragmentNavigator.popAll(getActivity().getSupportFragmentManager());
                            }
                        }, 50);
                        actionListener.openActionItems(false);
                    }

                    if (item instanceof Notification.UpcomingInterview) {
                        trackEvent("NotificationList", "ShowUpcomingInterviewNotification", null);
                        NotificationRepository.markAsViewed(item, Notification.UpcomingInterview.class,
                                WandApplication.getExecutor());

                        Notification.UpcomingInterview tempListItem = (Notification
                                .UpcomingInterview) item;
                        // The candidate and interview items passed to the new fragment are both
                        // built from this one notification.
                        CandidateItem candidateItem = InterviewUtils.candidateFromUpcoming(tempListItem);

                        // The new fragment is added over android.R.id.content, with this fragment
                        // passed as the last argument to newInstance.
                        FragmentNavigator.addFragmentWithTransition(
                                ((ManagerBaseActivity) getContext()).getSupportFragmentManager(),
                                android.R.id.content,
                                CandidateAlvoViaFragment.newInstance("INTERVIEW",
                                        InterviewUtils.interviewItemFromUpcoming(tempListItem),
                                        candidateItem, this));
                    }

                    if (item instanceof Notification.RequestedInterView) {
                        trackEvent("NotificationList", "ShowRequestInterviewNotification", null);
                        NotificationRepository.markAsViewed(item, Notification
                                        .RequestedInterView
                                        .class,
                                WandApplication.getExecutor());
                        Notification.RequestedInterView tempListItem = (Notification
                                .RequestedInterView) item;
                        // Compared against the localized supplier string resource, so only text
                        // equal to that string in the current locale takes the supplier path.
                        if (tempListItem.requestedBy.equals(getString(R.string.supplier))) {
                            CandidateItem candidateItem = InterviewUtils.candidateFromRequested(tempListItem);

                            // Supplier requests open the time review screen with null as the last
                            // argument; all other requests open the edit screen with this
                            // fragment.
                            FragmentNavigator.addFragmentWithTransition(((ManagerBaseActivity) getContext()).getSupportFragmentManager(),
                                    android.R.id.content,
                                    InterviewTimeReviewFragment.newInstance("PROPOSE_TIME",
                                            InterviewUtils.interviewItemFromRequested(tempListItem),
                                            candidateItem, null));
                        } else {
                            CandidateItem candidateItem = InterviewUtils.candidateFromRequested(tempListItem);

                            FragmentNavigator.addFragmentWithTransition(((ManagerBaseActivity) getContext()).getSupportFragmentManager(),
                                    android.R.id.content,
                                    EditInterviewFragment.newInstance("REQ_INTERVIEW",
                                            InterviewUtils.interviewItemFromRequested(tempListItem),
                                            candidateItem, this));
                        }
                    }

                    if (item instanceof Notification.EngagementEnd) {
                        trackEvent("NotificationList", "ShowEngagementEndNotification", null);
                        NotificationRepository.markAsViewed(item, Notification.EngagementEnd.class,
                                WandApplication.getExecutor());

                        // Engagement end and start screens are left to the host activity rather
                        // than added here.
                        actionListener.openEngagementEnd((Notification.EngagementEnd) item);
                    }

                    if (item instanceof Notification.EngagementStart) {
                        trackEvent("NotificationList", "ShowEngagementStartsNotification", null);
                        NotificationRepository.markAsViewed(item, Notification
                                        .EngagementStart
                                        .class,
                                WandApplication.getExecutor());
                        actionListener.openEngagementStart((Notification.EngagementStart)
                                item);
                    }

                    if (item instanceof Notification.CancelledInterview) {
                        trackEvent("NotificationList", "ShowCancelNotification", null);
                        NotificationRepository.markAsViewed(item, Notification
                                        .CancelledInterview.class,
                                WandApplication.getExecutor());
                        Notification.CancelledInterview cancelledInList = (Notification
                                .CancelledInterview) item;

                        CandidateItem candidateItem = InterviewUtils.candidateFromCancelled(cancelledInList);

                        // Cancelled interviews reuse the same fragment as upcoming ones, told
                        // apart by the "CAN_INTERVIEW" mode string.
                        FragmentNavigator.addFragmentWithTransition(((ManagerBaseActivity) getContext()).getSupportFragmentManager(),
                                android.R.id.content,
                                CandidateAlvoViaFragment.newInstance("CAN_INTERVIEW",
                                        InterviewUtils.interviewItemFromCancelled(cancelledInList),
                                        candidateItem, this));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Restarts both fetches. Each resets its own flag, so the screen settles again only after both
     * return.
     */
    private void reloadAll() {
        loadNotifications();
        loadPendingCount();
    }

    /**
     * The null check covers a call before setupViews has created the list. An empty selection
     * hides the delete button and ends selection mode.
     */
    private void exitSelectionIfEmpty() {
        if (selectedItems != null && selectedItems.isEmpty()) {
            headerView.hideRightView();
            selectionMode = false;
        }
    }



    /**
     * Membership is checked through List.contains, so it relies on BaseNotification's equals.
     * Adding a row highlights it and sets mIsSelected; removing it paints it white and clears the
     * flag.
     */
    private void toggleSelection(View view, BaseNotification listItem) {
        if (!selectedItems.contains(listItem)) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color
                    .mgr_notification_long_click_background));
            selectedItems.add(listItem);
            listItem.mIsSelected = true;
        } else if (selectedItems.contains(listItem)) {
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            selectedItems.remove(listItem);
            listItem.mIsSelected = false;
        }
    }

    /**
     * A non-empty selection shows a count title, for example three items gives
     * getSelectedCountLabel(context, 3). At zero, the notifications title and the left view
     * return.
     */
    private void updateSelectionTitle() {
        if (selectedItems.size() > 0) {
            headerView.setTitle(LocalizedLabels.INSTANCE.getSelectedCountLabel(getContext(), selectedItems.size()), false);
        } else {
            headerView.setTitle(LocalizedLabels.INSTANCE.getNotificationsHeader(getContext()), false);
            headerView.showLeftView();
        }
    }

    /**
     * The null check covers fetch callbacks that arrive while no adapter exists. The adapter is
     * refreshed on every call, but the progress or empty view is settled only once both fetches
     * have finished.
     */
    private void refreshList() {
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();

            if (notificationsLoaded && pendingCountLoaded) {
                // A null list and an empty list both lead to the empty messages view.
                if (NotificationRepository.getInstance().notifications != null
                        && !NotificationRepository.getInstance().notifications.isEmpty()) {
                    hideProgress();
                } else {
                    showEmptyView(LocalizedLabels.messagesFromWand(getContext()), R.drawable.empty_messages_icon);
                }
            }
        }
    }

    /**
     * The activity calls this while the fragment is registered as its back handler.
     */
    @Override
    public void handleBack() {
        LogInstrumentation.d(TAG, "Back pressed called:");
        // With items selected, back only clears the selection and restores the normal header. The
        // selection flag on each item is cleared as well.
        if (selectedItems.size() > 0) {
            // Every selected item's flag is cleared before the list is emptied; otherwise those
            // items would still show as selected.
            for (BaseNotification baseNotification : selectedItems) {
                baseNotification.mIsSelected = false;
            }
            selectedItems.clear();
            selectionMode = false;
            headerView.showLeftView();
            headerView.setLeftImage(R.drawable.ic_back_arrow);
            headerView.hideRightView();
            headerView.setTitle(LocalizedLabels.INSTANCE.getNotificationsHeader(getContext()));
            // Turning off adapter selection here matches what unchecking the header checkbox does.
            notificationAdapter.setSelectionEnabled(false);
        } else {
            ((ManagerBaseFragment.BackHandlerOwner) getActivity()).clearBackHandler(null);
            // The handler is cleared first, so this onBackPressed goes to the activity's default
            // handling instead of coming back to handleBack.
            if(getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * The adapter reads this through SelectionHost, and it mirrors the selectionMode flag set by
     * clicks, deletions and back.
     */
    @Override
    public boolean isInSelectionMode() {
        return selectionMode;
    }

    /**
     * Records the back tap before the base class handles it.
     */
    @Override
    protected void onBackButton(View v) {
        trackEvent("NotificationList", "NotificationList_Back_to_list_Tapped", null);
        super.onBackButton(v);
    }

    /**
     * The base class handles the right click first, then every selected item is tracked and
     * deleted from the shared list. The header and empty view are updated in the same way as the
     * header-right branch of onClick.
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        selectionMode = false;
        headerView.showLeftView();
        headerView.setLeftImage(R.drawable.ic_back_arrow);
        headerView.setTitle(LocalizedLabels.INSTANCE.getNotificationsHeader(getContext()), false);

        // The loop again runs over selectedItems, so removals from the repository list do not
        // disturb it.
        for (BaseNotification baseNotification : selectedItems) {
            trackNotificationDeleted(baseNotification);
            baseNotification.deleteNotificationItem(baseNotification,
                    NotificationRepository.getInstance().notifications, WandApplication
                            .getExecutor());
        }
        selectedItems.clear();

        headerView.hideRightView();
        notificationAdapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(
                "refresh"));

        // If no notifications remain, the empty view replaces the list at once.
        if (NotificationRepository.getInstance().notifications.size() == 0) {
            showEmptyView(LocalizedLabels.messagesFromWand(getContext()), R.drawable.empty_messages_icon);
        }
    }

    /**
     * The host activity must implement this contract, since onAttach casts it; it opens detail
     * screens on the fragment's behalf. It also inherits showProgramOffice from the worker list's
     * ProgramOfficeListener.
     */
    public interface NotificationActionListener extends WorkerNotificationListFragment
            .ProgramOfficeListener {
        void openEngagementEnd(Notification.EngagementEnd engagementEnd);

        void openCancelledInterview(Notification.CancelledInterview cancelledInterview);

        void openUpcomingInterview(Notification.UpcomingInterview item);

        void openRequestedInterview(Notification.RequestedInterView item);

        void openEngagementStart(Notification.EngagementStart engagementStart);

        void openActionItems(boolean flag);

        void openProposeTime(Notification.RequestedInterView item);

        void openCancelledInterviewRequest(Notification.CancelledInterview cancelledInterview);
    }
}
