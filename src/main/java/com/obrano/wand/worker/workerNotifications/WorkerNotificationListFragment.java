/*
 * Shows the worker's notifications in a list and routes a tapped item to the host activity, which
 * must implement ExpenseNotificationListener. onCreateView puts the layout inside the drawer and
 * builds the adapter over a copy of the NotificationRepository list. A delete animates the row and
 * then removes the item from that copy. Tapping a rejected expense may first load expense
 * categories under requestTag, after which openRejectedExpense passes the selected item to the
 * host. On resume, requestTag is cleared, and the list is reloaded when the remembered selection
 * is a rejected expense.
 */
package com.obrano.wand.worker.workerNotifications;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import app.resources.ViewIds;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.common.notification.dto.BaseNotification.NotificationItemType;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.home.dto.EngagementResponse;

import app.labels.ErrorMessages.ResultCallback2;
import app.labels.ErrorMessages;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.engagement2.EngagementManager;
import expense.ExpenseManager;
import app.notification.NotificationRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adapters.AddCandidateListListener;

public class WorkerNotificationListFragment extends WorkerBaseFragment implements AddCandidateListListener.ItemDeleteListener, AddCandidateListListener.ItemClickListener {

    /**
     * Tag of the category request in flight. It starts as the class name and becomes the tapped
     * expense's reqId, so a second tap on the same reqId reuses loaded categories instead of
     * loading them again.
     */
    private String requestTag = getClass().getName();
    /**
     * A weak reference, so the fragment's hold alone does not keep the host activity from being
     * collected; onItemClick and openRejectedExpense check get() for null.
     */
    private WeakReference<ExpenseNotificationListener> listenerRef;
    private Animation deleteAnimation;
    /**
     * The adapter's own copy of the repository list, which deletes and reloads change. onItemClick
     * and getSelectedNotification instead index the repository list by the same position.
     */
    private List<BaseNotification> notifications;
    private Paint paint = new Paint();
    private AddCandidateListListener adapter;
    /**
     * Position of the last tapped row. It is read back after categories load and again in
     * onResume.
     */
    private int selectedIndex;

    @Override
    public int getSelectedMenuItem() {
        return 9;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logScreen("Worker Notification Page");
        // Loaded here first. Each delete loads a fresh instance and gives it its own listener.
        deleteAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.delete_animation);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement ExpenseNotificationListener throws
        // ClassCastException here.
        listenerRef = new WeakReference<ExpenseNotificationListener>((ExpenseNotificationListener) context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root view that is returned; the notification layout is
        // inflated without attaching and passed to wrapWithDrawer.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View childView = inflater.inflate(R.layout.worker_notification_fragment, container, false);
        wrapWithDrawer(childView);
        setupDrawer(childView);
        return rootView;
    }

    private void setupDrawer(View rootView) {
        ListView listView = rootView.findViewById(ViewIds.notification_list_view);
        // The list is copied so that removing items on delete leaves the repository's own list as
        // it was.
        notifications = new ArrayList<>(NotificationRepository.getInstance().notifications);
        adapter = new AddCandidateListListener(getActivity(), notifications, this, this);
        listView.setAdapter(adapter);
        pageHeader.setTitle(LocalizedLabels.instance.getNotificationsHeader(getContext()));
        pageHeader.setLeftImage(R.drawable.ic_back_arrow);
        // The empty view is shown only when the copy holds no items.
        showEmptyState(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()), R.drawable.empty_messages_icon);
    }

    @Override
    public void onItemDelete(BaseNotification item, int position, View itemView) {
        deleteAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.delete_animation);
        // The animation runs on the row's parent view, which is flagged transient from start to
        // end so the list keeps that view while it animates.
        deleteAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            @SuppressLint("NewApi")
            public void onAnimationStart(Animation animation) {
                ((View) itemView.getParent()).setHasTransientState(true);
            }

            @Override
            @SuppressLint("NewApi")
            public void onAnimationEnd(Animation animation) {
                // The item is removed only when the animation ends. notifyDataSetChanged then
                // redraws without it, and the empty view appears if it was the last item.
                item.deleteNotificationItem(item, notifications, WandApplication.getExecutor());
                adapter.notifyDataSetChanged();
                ((View) itemView.getParent()).setHasTransientState(false);
                showEmptyState(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()), R.drawable.empty_messages_icon);
            }

            @Override
            @SuppressLint("NewApi")
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ((View) itemView.getParent()).startAnimation(deleteAnimation);
    }

    @Override
    public void onItemClick(int position) {
        // A cleared host reference ends the tap here, before anything is marked viewed.
        if (listenerRef.get() == null) {
            return;
        }
        // The item comes from the repository list by position, while the switch reads its type
        // from the adapter's copy at that same position.
        BaseNotification event = NotificationRepository.getInstance().notifications.get(position);
        selectedIndex = position;
        // Only ACTUAL_NOTIFICATION items act on a tap; every other item type is ignored.
        if (event.notificationType == NotificationItemType.ACTUAL_NOTIFICATION) {
            switch (notifications.get(position).getNotificationType()) {
                case NotificationItemType.REJECTED_EXPENSE:
                    // The item is marked viewed before any engagement check, so the tap counts as
                    // viewed even when no screen opens.
                    NotificationRepository.markAsViewed(event, Notification.RejectedExpense.class, WandApplication.getExecutor());
                    Notification.RejectedExpense expense = (Notification.RejectedExpense) event;
                    // Stops when there is no engagement map, no entry for this reqId, or an empty
                    // entry. Otherwise the first engagement in the entry decides the route.
                    if (EngagementManager.sharedInstance().getEngagementsById() == null
                            || EngagementManager.sharedInstance().getEngagementsById().get(String.valueOf(expense.reqId)) == null
                            || ((List) EngagementManager.sharedInstance().getEngagementsById().get(String.valueOf(expense.reqId))).isEmpty()) {
                        break;
                    }
                    // Project engagements show error message 463 instead of opening anything.
                    if (EngagementManager.isProject((EngagementResponse.Engagement) ((List) EngagementManager.sharedInstance().getEngagementsById().get(String.valueOf(expense.reqId))).get(0))) {
                        UiUtils.showMessageNoNegative(getContext(), ErrorCodeManager.getSharedInstance().getErrorMessage(463), null, false);
                    } else if (expense.isMultipleExpensesAreSubmittedWithSameBid) {
                        listenerRef.get().openRejectedExpenseItem(expense);
                    } else {
                        String tag = String.valueOf(expense.reqId);
                        // A new reqId cancels the earlier request by its tag, clears cached
                        // categories and starts a fresh load. The same reqId opens details only if
                        // categories are already loaded, and otherwise does nothing. For example,
                        // tapping reqId 12 loads; tapping 12 again opens details once categoryList
                        // is set.
                        if (!requestTag.equalsIgnoreCase(tag)) {
                            ApiServiceManager.Companion.getInstance().cancelRequest(requestTag);
                            ExpenseManager.getInstance().clearCategories();
                            requestTag = tag;
                            loadExpenseCategories(event);
                        } else if (ExpenseManager.getInstance().categoryList != null) {
                            openRejectedExpense();
                        }
                    }
                    break;
                case NotificationItemType.REJECTED_TIME_CARD:
                    NotificationRepository.markAsViewed(event, Notification.RejectedTimeCards.class, WandApplication.getExecutor());
                    Notification.RejectedTimeCards timeCardDto = (Notification.RejectedTimeCards) event;
                    if (EngagementManager.sharedInstance().getEngagementsById() != null) {
                        // Project engagements show message 463; all others open the time entry
                        // with reqId, bid and weekEnding.
                        if (EngagementManager.isProject((EngagementResponse.Engagement) ((List) EngagementManager.sharedInstance().getEngagementsById().get(String.valueOf(timeCardDto.reqId))).get(0))) {
                            UiUtils.showMessageNoNegative(getContext(), ErrorCodeManager.getSharedInstance().getErrorMessage(463), null, false);
                        } else {
                            listenerRef.get().openTimeEntry(timeCardDto.reqId, timeCardDto.bid, timeCardDto.weekEnding);
                        }
                    }
                    break;
                case NotificationItemType.PROGRAM_OFFICE:
                    NotificationRepository.markAsViewed(event, Notification.ProgramOffice.class, WandApplication.getExecutor());
                    Notification.ProgramOffice programObj = (Notification.ProgramOffice) event;
                    // The subject is passed as the title, with isTitleMandatory set to false.
                    listenerRef.get().showProgramOffice(programObj.subject, programObj.body, false);
                    break;
            }
        }
    }

    private void loadExpenseCategories(final BaseNotification event) {
        // Nothing is requested and no progress is shown while the view is not active.
        if (isViewActive()) {
            showProgress();
            // The request carries requestTag so that the next tap on a different reqId can cancel
            // it by that tag.
            ExpenseManager.getInstance().loadCategories(getActivity().getApplication(), ((Notification.RejectedExpense)event).reqId, requestTag, new ResultCallback2<ExpenseCategoryList>() {
                @Override
                public void onSuccess(ExpenseCategoryList expenseCategoryList) {
                    // openRejectedExpense reads the selection again through selectedIndex, so it
                    // opens whatever sits at that position when the result arrives.
                    openRejectedExpense();
                    hideProgress();
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    showError(error);
                    hideProgress();
                }
            });
        }
    }

    /**
     * Returns null when selectedIndex is outside the repository list, including when it is empty.
     */
    private BaseNotification getSelectedNotification() {
        if (selectedIndex < NotificationRepository.getInstance().notifications.size()) {
            return NotificationRepository.getInstance().notifications.get(selectedIndex);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NotificationRepository.isWorkerRole()) {
            // With the tag empty, the next rejected-expense tap no longer equals requestTag, so
            // categories are loaded again.
            requestTag = "";
            BaseNotification notification = getSelectedNotification();
            // The list is reloaded only when the remembered position in the repository list holds
            // a rejected expense.
            if (NotificationRepository.isWorkerRole() && isRejectedExpense(notification)) {
                reloadNotifications();
            }
        }
    }

    private void reloadNotifications() {
        if (isViewActive()) {
            showProgress(true, false);
            // This load is tagged with the class name, not with requestTag.
            NotificationRepository.getInstance().loadNotifications(getActivity().getApplication(), getClass().getName(), new ResultCallback2<Notification>() {

                @Override
                public void onSuccess(Notification notification) {
                    // The copy is cleared and then refilled from the repository, and the adapter
                    // is notified after each step.
                    notifications.clear();
                    adapter.notifyDataSetChanged();
                    notifications.addAll(NotificationRepository.getInstance().notifications);
                    hideProgress();
                    adapter.notifyDataSetChanged();
                    showEmptyState(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()), R.drawable.empty_messages_icon);
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    hideProgress();
                    // On error the copy keeps its current items; the list is only redrawn and the
                    // error shown.
                    adapter.notifyDataSetChanged();
                    showError(error);
                }
            });
        }
    }

    private void showEmptyState(String message, int imageId) {
        // This only ever shows the empty view; nothing here hides it when items exist.
        if (notifications.isEmpty()) {
            showEmptyView(message, imageId);
        }
    }

    private void openRejectedExpense() {
        BaseNotification notification = getSelectedNotification();
        ExpenseNotificationListener listener = listenerRef.get();
        // A null item fails the instanceof check, so an out-of-range selection opens nothing.
        if (listener != null && isRejectedExpense(notification)) {
            listener.openExpenseDetails((Notification.RejectedExpense) notification);
        }
    }

    private static boolean isRejectedExpense(BaseNotification notification) {
        return notification instanceof Notification.RejectedExpense;
    }

    /**
     * Navigation the host activity supplies; WorkerPushNotificationActivity implements it, and
     * ProgramOfficeListener adds the program office view.
     */
    public interface ExpenseNotificationListener extends ProgramOfficeListener {

        void openTimeEntry(String id, String bid, String weekEnding);

        void openTalentNetworkJob(String jobId);

        void openRejectedExpenseItem(Notification.RejectedExpense item);

        void openExpenseDetails(Notification.RejectedExpense item);
    }

    public interface ProgramOfficeListener {
        void showProgramOffice(String title, String body, boolean isTitleMandatory);
    }
}
