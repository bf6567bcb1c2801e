/*
 * Shows one expense roll-up for approval: it works out which roll-up to show from its arguments,
 * fetches it through ExpenseApprovalManager, then builds a list header and an expandable list
 * adapter from the cached ExpenseRollUp in rollUpsById. Checkbox listeners keep the selectedSubIds
 * set in step with each detail's selected flag, and that set is what the approve and reject
 * requests send. After a response, the fragment either reloads the roll-up or closes the screen.
 * The call order is onAttach (resolves the host callbacks), onCreate (reads the arguments),
 * onCreateView (builds the list), then onActivityCreated (creates the fetch callback and starts
 * the load).
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.R;
import com.obrano.wand.base.BaseFragmentKT;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.all.ui.adapters.AllActionItemsDetailViewPagerAdapter;
import com.obrano.wand.manager.actionitems.all.ui.views.ApproveRejectView;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRejectRequest;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;
import app.util.Logger;
import app.workforce.list.WorkforceRepository;
import actionitems.manager.ActionItemManager;
import expense.approval.ExpenseApprovalManager;
import app.expense.adapters.DefaultExpenseRollUpAdapter;
import app.expense.adapters.ExpenseRollUpAdapter;

/**
 * Expects a RollupHostCallbacks host (parent fragment or activity) to be resolved in onAttach,
 * because the header, bottom-bar and approve-enabled updates go through hostCallbacks once the
 * fragment is visible.
 */
@Instrumented
public class ExpenseRollupFragment extends ManagerBaseFragment  implements View.OnClickListener, ApproveRejectView.ApproveRejectListener{

    /**
     * Scroll position measured the last time the list went idle. The scroll listener compares each
     * new measurement with it to tell scrolling down from scrolling up.
     */
    private int scrollOffset;
    /**
     * List header inflated only once by addHeaderView and reused on every later fetch, so a reload
     * refills the same header instead of adding a second one.
     */
    private View headerView2;
    private AllActionItemsDetailViewPagerAdapter.DetailPagerListener detailPagerListener;
    /**
     * Entry mode taken from the "from" argument. It decides how readArguments finds the roll-up
     * id, and in updateHeader it takes precedence over cardType.
     */
    private int fromType;
    /**
     * Position in the ActionItemManager list or the billing items list, depending on fromType; it
     * is also passed to the adapter.
     */
    private int index;
    private TimeRollUpFragment.RollUpNestedCallbacks timeRollUpListener;
    private ExpenseRollupListener rollupListener;

    /**
     * Set by reloadRollup and cleared in finishPendingApproval. While it is set, the fetch
     * callback does not auto-open a single detail and instead updates amounts and may close the
     * screen.
     */
    private boolean pendingRefresh = false;
    private boolean showPrevious;
    private boolean showNext;
    private ExpandableListView listView;
    private ExpenseRollUpAdapter adapter;
    /**
     * Copied from each fetched roll-up; its negation is passed as the hide-deleted flag when a
     * detail is opened.
     */
    private boolean showButtons = true;
    /**
     * Set only for fromType 9; it enables the auto-open and request-more-details paths in the
     * fetch callback.
     */
    private boolean openedDirectly;
    private String rollupId;
    /**
     * 2 selects the project header layout and DefaultExpenseRollUpAdapter, any other value the
     * expense header and ExpenseRollUpAdapter; addHeaderView forces 2 when the fetched roll-up is
     * a project.
     */
    private int cardType;
    /**
     * Item type of the matching action item, passed on to the comment fragment when rejecting.
     */
    private int accountId;
    private ErrorMessages.ResultCallback2<ExpenseRollUp> rollupCallback;
    /**
     * Read from the is.editable argument, defaulting to true; the bottom bar is shown for a
     * selection only while it is true.
     */
    private boolean editable = true;

    /**
     * Logs the approve or reject event with "Multiple" when more than one sub id is selected,
     * otherwise "Single". For example, approving three items logs "Approved From_Approval Expenses
     * Rollup" with "Multiple"; an empty set still logs "Single", and only a null set logs nothing.
     */
    private void trackApprovalAction(boolean isApprove) {
        if (selectedSubIds != null) {
            if (selectedSubIds.size() > 1) {
                trackEvent("Approval Expenses Rollup", isApprove ? String.format("%s_%s", "Approved From", "Approval Expenses Rollup") : String.format("%s_%s", "Rejected From", "Approval Expenses Rollup"), "Multiple");
            } else {
                trackEvent("Approval Expenses Rollup", isApprove ? String.format("%s_%s", "Approved From", "Approval Expenses Rollup") : String.format("%s_%s", "Rejected From", "Approval Expenses Rollup"), "Single");
            }
        }
    }

    /**
     * Runs only while the page is visible and the roll-up is cached. The second header line puts
     * the end date in "MMM dd" first, then the start date in medium format.
     */
    private void updateHeader() {
        if (getUserVisibleHint()) {
            final ExpenseRollUp rollUp = ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId);

            if (rollUp != null) {

                final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", LabelStore.INSTANCE.getLocale(getContext()));
                final StringBuilder date2Builder = new StringBuilder();
                date2Builder.append(dateFormat.format(rollUp.data.endDate));
                date2Builder.append(" - ");
                date2Builder.append(DateUtils2.mediumDateFormat(getContext()).format(rollUp.data.startDate));

                // fromType 8 and 7 pick the header form regardless of cardType; every other mode
                // falls back to cardType, where 2 means supplier and project, otherwise person
                // name and date range.
                if (fromType == 8) {
                    hostCallbacks.setHeader(rollUp.data.supplierName, rollUp.data.projectName);
                } else if (fromType == 7) {
                    // Project roll-ups show the supplier name, others the approver's first and
                    // last name joined by a space.
                    final String title = rollUp.data.isProject ? rollUp.data.supplierName : rollUp.data.fname + " " + rollUp.data.lname;
                    hostCallbacks.setHeader(title, date2Builder.toString());
                } else {

                    if (cardType == 2) {
                        hostCallbacks.setHeader(rollUp.data.supplierName, rollUp.data.projectName);
                    } else {
                        final String title = rollUp.data.isProject ? rollUp.data.supplierName : rollUp.data.fname + " " + rollUp.data.lname;
                        hostCallbacks.setHeader(title, date2Builder.toString());
                    }
                }
            }
        }
    }

    /**
     * Must run after addHeaderView, because it fills headerView2. Both adapter types receive the
     * same check, check-all and navigation listeners, so selection behaves the same for project
     * and expense cards.
     */
    private void bindListAdapter() {

        if (cardType == 2) {
            bindTotals(headerView2);
            adapter = new DefaultExpenseRollUpAdapter(getActivity(), checkAllListener, rollupId, checkItemListener, rollupNavListener, fromType, index, showPrevious, showNext);
        } else {
            bindDetailsHeader(headerView2);
            adapter = new ExpenseRollUpAdapter(getActivity(), checkAllListener, rollupId, checkItemListener, rollupNavListener, fromType, index, showPrevious, showNext);
        }
        listView.setVisibility(View.VISIBLE);

        // The approve/reject layout exists only once the view is built; revealing it here also
        // syncs the bottom bar with any selection kept across a reload.
        if (getView() != null) {
            View viewById = getView().findViewById(R.id.approveRejectLayout);
            if (viewById != null) {
                viewById.setVisibility(View.VISIBLE);
                updateApproveRejectButtons();
            }
        }

        listView.setAdapter(adapter);
        // Child rows carry their ExpenseRollUp.Details in the view tag, and the click opens that
        // detail by sub id. Returning true consumes every child click, including rows without such
        // a tag.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                final Object tag = view.getTag();
                if (tag instanceof ExpenseRollUp.Details) {
                    final ExpenseRollUp.Details details = (ExpenseRollUp.Details) tag;
                    openDetailById(details.subId);
                }
                return true;
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Allocation groups consume the click so they cannot be collapsed; they are
                // expanded up front by the loop at the end of this method.
                final Object group = adapter.getGroup(i);
                if (group instanceof ExpenseRollUp.Alloc) {
                    return true;
                }
                trackEvent("Approval Expenses Rollup", "Expenses Category Tapped", null);
                // A category with a single entry opens that entry directly
                if (group instanceof String) {
                    // A String group is a category key into detailsMap. With exactly one entry,
                    // that entry opens directly and the click is consumed; otherwise returning
                    // false lets the list expand or collapse the group as usual.
                    if (adapter.rollUp.detailsMap.get(group).size() == 1) {
                        final List<ExpenseRollUp.Details> details = adapter.rollUp.detailsMap.get(group);
                        if (details != null && !details.isEmpty()) {
                            openDetailById(details.get(0).subId);
                            return true;
                        }
                    }
                }

                return false;
            }
        });
        // Expands every allocation group once the adapter is set, so allocation rows are visible
        // without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getGroup(i) instanceof ExpenseRollUp.Alloc) {
                listView.expandGroup(i);
            }
        }

    }

    /**
     * The checkbox tag holds the collection of details for a whole group. Each detail's flag is
     * set and its sub id added to or removed from the set; adding a sub id that is already in the
     * set has no effect. For example, checking a group of 3 adds 3 ids, then the list, bottom bar
     * and approve-all state are refreshed.
     */
    private final CompoundButton.OnCheckedChangeListener checkAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            Object tag = compoundButton.getTag();
            if (tag != null) {
                Collection list = (Collection) tag;
                final Object[] array = list.toArray();
                final int length = array.length;

                ExpenseRollUp.Details d;
                for (int i = 0; i < length; i++) {
                    d = (ExpenseRollUp.Details) array[i];
                    d.selected = isChecked;
                    if (isChecked) {
                        selectedSubIds.add(d.subId);
                    } else {
                        selectedSubIds.remove(d.subId);
                    }
                }
                adapter.notifyDataSetChanged();
                updateApproveRejectButtons();
                updateApproveAllEnabled();
            }
        }
    };

    /**
     * Same as the group listener, but for the single ExpenseRollUp.Details held in the checkbox
     * tag.
     */
    private final CompoundButton.OnCheckedChangeListener checkItemListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            Object tag = compoundButton.getTag();
            if (tag != null) {
                ExpenseRollUp.Details d;
                d = (ExpenseRollUp.Details) tag;
                d.selected = isChecked;
                if (isChecked) {
                    selectedSubIds.add(d.subId);
                } else {
                    selectedSubIds.remove(d.subId);
                }
                adapter.notifyDataSetChanged();
                updateApproveRejectButtons();
                updateApproveAllEnabled();
            }

        }
    };

    /**
     * Sub ids currently checked; this is the payload of approve and reject. It is recreated in
     * onActivityCreated and cleared after each approve or reject response.
     */
    private Set<String> selectedSubIds = new HashSet<>();

    /**
     * Must be called before loadRollup, which passes this field to the fetch. Both branches do
     * nothing if the activity is gone or finishing, so a late response cannot touch a dead screen.
     */
    private void createRollupCallback() {
        rollupCallback = new ErrorMessages.ResultCallback2<ExpenseRollUp>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showErrorView(null);
                    showNetworkError(error);
                }
            }

            @Override
            public void onSuccess(ExpenseRollUp expenseRollUp) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    addHeaderView(expenseRollUp);
                    showButtons = expenseRollUp.data.showButtons;

                    // Opened directly with no action buttons and more than one detail: the nested
                    // host is told to stop background updating and fetch more details, but only
                    // while this page is visible.
                    if (!pendingRefresh && !showButtons && openedDirectly && timeRollUpListener != null && expenseRollUp.data.details.size() > 1) {
                        if (getUserVisibleHint()) {
                            timeRollUpListener.setBackgroundUpdate(false);
                            timeRollUpListener.onRequestMoreDetails();
                        }
                    }
                    // A directly opened roll-up with exactly one detail skips the list and opens
                    // that detail at once; a reload never does this, because pendingRefresh is
                    // set.
                    if (!pendingRefresh && openedDirectly && expenseRollUp.data.details.size() == 1) {
                        openDetailById(expenseRollUp.data.details.get(0).subId);
                        if (timeRollUpListener != null) {
                            timeRollUpListener.setBackgroundUpdate(false);
                        }
                    }
                    // Order matters: the header and list are bound before finishPendingApproval,
                    // so the amount update and the close check read the freshly fetched roll-up.
                    if (getActivity() != null) {
                        hideProgress();
                        if (getActivity() != null) {
                            if (getUserVisibleHint()) {
                                applyRollupStatus();
                            }
                            bindListAdapter();
                        }
                    }
                    finishPendingApproval();
                }
            }
        };
    }

    /**
     * The selected total is turned into a string and its commas removed so Double.parseDouble
     * accepts it; for example, "1,250.50" becomes 1250.5. The currency symbol comes from the first
     * detail's HTML-decoded payAmountCurrency. Cancel only dismisses the dialog; confirm calls
     * submitApprove.
     */
    private void showApproveConfirmation() {
        String title = LocalizedLabels.getApproveConfirmation(getContext());
        String amo = String.valueOf(ExpenseApprovalManager.getInstance().selectedAmount(selectedSubIds, rollupId));
        amo = amo.replaceAll(",", "");
        final ExpenseRollUp item = ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId);
        String messageText = TextUtils.formatCurrency(Double.parseDouble(amo), Html.fromHtml(item.data.details.get(0).payAmountCurrency).toString()).toString();
        messageText = LocalizedLabels.INSTANCE.getAmountLabel(getContext()) + " " + messageText;

        String positiveButtonText = LocalizedLabels.billingApprove(getContext());
        String negativeButtonText = LocalizedLabels.getCancel(getContext());
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitApprove();
            }
        };

        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };

        UiUtils.showCustomAlertDialog(getActivity(), title, messageText, positiveButtonText, negativeButtonText, positiveListener, negativeListener, true);

    }

    /**
     * Builds the subtitle from the cached roll-up, with the supplier for projects and the person's
     * name otherwise. It opens a slide-up comment screen over android.R.id.content, whose submit
     * hands the comment and the prebuilt request to submitReject. The context must be a
     * ManagerBaseActivity.
     */
    private void showRejectCommentDialog(String title, final TimeCardRejectRequest timeRejectRequest) {

        ExpenseRollUp item = ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId);
        String subtitle = null;
        if (item.data.isProject) {
            subtitle = LocalizedLabels.INSTANCE.getTelvaRoExpenseWithColon(getActivity())
                    + " " + item.data.supplierName;
        } else {
            subtitle = LocalizedLabels.INSTANCE.getExpenseCardTitle(getActivity())
                    + " " + item.data.fname + " " + item.data.lname;
        }

        CommentsAddOrUpdateFragment frag = CommentsAddOrUpdateFragment.createWithTitle(subtitle, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                submitReject(timeRejectRequest, comment);

            }
        }, accountId);

        FragmentNavigator.addFragmentSlideUp(((ManagerBaseActivity) getContext()).getSupportFragmentManager(), android.R.id.content, frag);
    }

    /**
     * The bottom bar is shown only when at least one sub id is selected and the card is editable,
     * and it is only toggled while this page is visible to the user.
     */
    private void updateApproveRejectButtons() {

        View view = getView();
        if (view != null) {
            if(selectedSubIds == null || selectedSubIds.isEmpty()){
                if(getUserVisibleHint()) {
                    hostCallbacks.setBottomBarVisible(false);
                }
                return;
            }
            if (selectedSubIds.size() >= 1 && editable) {
                if (getUserVisibleHint()) {
                    hostCallbacks.setBottomBarVisible(true);
                }
            } else {
                if (getUserVisibleHint()) {
                    hostCallbacks.setBottomBarVisible(false);
                }
            }
            return;
        }
        if (view != null) {
            if (getUserVisibleHint()) {
                hostCallbacks.setBottomBarVisible(false);
            }
        }

    }

    /**
     * Approve-all is enabled only when the selection count equals the detail count. For example, 4
     * details with 4 selected enables it, and 3 selected disables it. Any missing link in the
     * chain returns without changing the host.
     */
    private void updateApproveAllEnabled() {

        if (selectedSubIds == null || ExpenseApprovalManager.getInstance().rollUpsById == null
                || ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId) == null
                || ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId).data == null || ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId).data.details == null
                || getActivity() == null || hostCallbacks == null) {
            return;
        }
        final int selectedSubIdsSize = selectedSubIds.size();
        if (selectedSubIdsSize == ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId).data.details.size()) {
            hostCallbacks.setApproveEnabled(true);
        } else {
            hostCallbacks.setApproveEnabled(false);
        }
    }

    /**
     * The left arrow reports onPageEmpty and the right arrow onPageChanged to the pager listener;
     * any other view id is ignored.
     */
    private View.OnClickListener rollupNavListener = new View.OnClickListener() {
        @Override
        public void onClick(View View) {

            switch (View.getId()) {
                case R.id.btn_expense_week_arrow_left:
                    if (detailPagerListener != null) {
                        detailPagerListener.onPageEmpty();
                    }
                    break;
                case R.id.btn_expense_week_arrow_right:
                    if (detailPagerListener != null) {
                        detailPagerListener.onPageChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing without a network. Otherwise it hides the bar, shows progress and approves the
     * selected sub ids. Status 206 shows an error-icon toast and then closes or reloads according
     * to the response's refresh flag; any other status shows the result dialog.
     */
    private void submitApprove() {
        if (isNetworkAvailable()) {
            hideBottomBar();
            showProgress(true, true);
            ExpenseApprovalManager.getInstance().approveRollUp(getActivity().getApplication()
                    , rollupId, selectedSubIds, false, ExpenseRollupFragment.class.getName(), new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            hideProgress();
                            showNetworkError(error);
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse requestApproveOrRejectResponse) {
                            if (getActivity() != null) {
                                String message = ErrorCodeManager.getSharedInstance().getErrorMessage(requestApproveOrRejectResponse.response.status);
                                if (requestApproveOrRejectResponse.response.status == 206) {
                                    hostCallbacks.showMessage3(message, R.drawable.ic_toast_error);
                                    handleResultClose(requestApproveOrRejectResponse.response.refresh);
                                } else {
                                    showResult(message, true);
                                }
                                // Clearing the selection after a response keeps a later approve or
                                // reject from resending the same ids.
                                selectedSubIds.clear();
                            }
                        }
                    });
        }
    }

    /**
     * The rejection reason label is read here on the main thread and handed to the task, which
     * also uses it as the dialog title.
     */
    private void runAsyncLoad() {
        final String reason = LocalizedLabels.INSTANCE.getRejectionReasonText(getActivity());
        AsyncTaskInstrumentation.execute(new RejectRequestTask(this, reason), new Void[0]);

    }

    /**
     * Builds the reject request for the selected details off the main thread, one item per sub id
     * carrying the rejection reason, then asks for the comment that goes with it.
     */
    private static class RejectRequestTask extends AsyncTask<Void, Void, TimeCardRejectRequest> {
        /**
         * Weak reference, so a pending task does not keep a detached fragment alive.
         */
        private final WeakReference<ExpenseRollupFragment> fragmentRef;
        private final String reason;
        private List<String> subIds;

        RejectRequestTask(ExpenseRollupFragment fragment, String reason) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.reason = reason;
        }

        @Override
        protected void onPreExecute() {
            // Copies the selection on the main thread before the background step, so
            // doInBackground iterates a snapshot instead of the live set.
            ExpenseRollupFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.selectedSubIds != null) {
                subIds = new ArrayList<>(fragment.selectedSubIds);
            }
        }

        @Override
        protected TimeCardRejectRequest doInBackground(Void... params) {
            TimeCardRejectRequest request = new TimeCardRejectRequest();
            request.rejectItems = new ArrayList<>();
            // If the fragment was gone before execution, the request goes out with an empty item
            // list.
            if (subIds != null) {
                for (String subId : subIds) {
                    TimeCardRejectRequest.RejectItem item = new TimeCardRejectRequest.RejectItem();
                    item.subId = subId;
                    item.rejectNote = reason;
                    request.rejectItems.add(item);
                }
            }
            return request;
        }

        @Override
        protected void onPostExecute(TimeCardRejectRequest request) {
            // The comment dialog opens only if the fragment is still attached to an activity when
            // the task finishes.
            ExpenseRollupFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null) {
                fragment.showRejectCommentDialog(reason, request);
            }
        }
    }

    /**
     * Does nothing without a network. The selected ids are joined with commas, for example
     * {"a","b"} becomes "a,b", in the set's iteration order. Status 207 shows an error toast and
     * closes or reloads; other statuses show the result dialog. Both success and error clear the
     * selection.
     */
    private void submitReject(TimeCardRejectRequest timeCardRejectRequest, String comment) {
        if (isNetworkAvailable()) {
            hideBottomBar();
            showProgress(true, true);
            String subIds = "";
            if (selectedSubIds != null && !selectedSubIds.isEmpty()) {
                subIds = android.text.TextUtils.join(",", selectedSubIds);
            }
            StringBuilder commentBuilder = new StringBuilder();
            for (TimeCardRejectRequest.RejectItem item : timeCardRejectRequest.rejectItems) {
                // The builder is emptied on each pass, so every reject item carries just the
                // entered comment.
                commentBuilder.delete(0, commentBuilder.length());
                commentBuilder.append(comment);

                item.comment = commentBuilder.toString();
            }
            ExpenseApprovalManager.getInstance().rejectRollUp(getActivity().getApplication()
                    , rollupId, subIds, String.valueOf(false), new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            if (getActivity() != null) {
                                selectedSubIds.clear();
                                hideProgress();
                                showNetworkError(error);
                            }
                        }

                        @Override
                        public void onSuccess(RequestApproveOrRejectResponse requestApproveOrRejectResponse) {

                            if (getActivity() != null) {
                                String message = ErrorCodeManager.getSharedInstance().getErrorMessage(requestApproveOrRejectResponse.response.status);
                                if (requestApproveOrRejectResponse.response.status == 207) {

                                    hostCallbacks.showMessage3(message, R.drawable.ic_toast_error);
                                    handleResultClose(requestApproveOrRejectResponse.response.refresh);

                                } else {
                                    showResult(message, false);
                                }
                                selectedSubIds.clear();
                            }

                        }

                    }, ExpenseRollupFragment.class.getName(), timeCardRejectRequest);
        }
    }

    /**
     * Hides progress before showing the dialog. Its OK button logs the done event and runs
     * handleResultClose(false), so after one detail the screen closes, otherwise the roll-up
     * reloads.
     */
    private void showResult(String message, boolean isApprove) {
        hideProgress();
        UiUtils.showCustomAlertDialog(getActivity(), null, message, LocalizedLabels.okLabel(getActivity())

                , null
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackEvent("Approval Expenses Rollup", "Done Button Tapped", null);
                        handleResultClose(false);
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, false);
    }

    /**
     * Without a network only the error view is shown. The fragment's toString is passed along with
     * the fetch.
     */
    private void loadRollup() {

        if (isNetworkAvailable()) {
            showProgress();
            ExpenseApprovalManager.getInstance().fetchRollUp(getActivity().getApplication(), rollupId, rollupCallback, toString());
        } else {
            showErrorView(null);
        }
    }

    /**
     * Arguments must be set. Modes 2, 7 and 8 take the roll-up from a list at index; the others
     * read the id argument. Mode 2 uses cardType 1 for an ExpenseCardActionItem and 2 otherwise, 7
     * uses 1 and 8 uses 2.
     */
    private void readArguments() {

        Bundle args = getArguments();
        fromType = args.getInt("from", 0);
        index = args.getInt("index", 0);
        showNext = args.getBoolean("show_next");
        showPrevious = args.getBoolean("show_previous");
        if (fromType == 2) {
            BaseActionItem baseActionItem = ActionItemManager.getInstance().getItem(index);
            rollupId = String.valueOf(baseActionItem.getItemId());
            if (baseActionItem instanceof ExpenseCardActionItem) {
                cardType = 1;
            } else {
                cardType = 2;
            }
            accountId = baseActionItem.getItemType();
        } else if (fromType == 7) {
            rollupId = String.valueOf(WorkforceRepository.getInstance().billingItems.get(index).id);
            cardType = 1;
        } else if (fromType == 8) {
            rollupId = String.valueOf(WorkforceRepository.getInstance().billingItems.get(index).id);
            cardType = 2;
        } else if (fromType == 9) {
            openedDirectly = true;
            rollupId = String.valueOf(getArguments().getLong("com.obrano.wand.manger_rollup_id"));
            cardType = getArguments().getInt("com.obrano.wand.manger_rollup_card_type");
            // For a direct open, accountId comes from the action item with this id if one exists,
            // otherwise from the currently selected item.
            if (ActionItemManager.getInstance().findItemById(Long.parseLong(rollupId)) != null) {
                accountId = ActionItemManager.getInstance().findItemById(Long.parseLong(rollupId)).getItemType();
            } else {
                accountId = ActionItemManager.getInstance().getSelectedItem().getItemType();
            }
        } else if (fromType == 5) {
            rollupId = getArguments().getLong("com.obrano.wand.manger_rollup_id")+ "";
            cardType = 2;
            accountId = ActionItemManager.getInstance().findItemById(getArguments().getLong("com.obrano.wand.manger_rollup_id")).getItemType();
        } else if (fromType == 1) {

            rollupId = String.valueOf(getArguments().getLong("com.obrano.wand.manger_rollup_id"));
            final BaseActionItem item = ActionItemManager.getInstance().findProjectItem(Long.parseLong(rollupId));
            // cardType becomes 2 when a project item with this id exists, otherwise 1; accountId
            // is not set in this mode.
            if (item == null) {
                cardType = 1;
            } else {
                cardType = 2;
            }
        } else {
            rollupId = String.valueOf(getArguments().getLong("com.obrano.wand.manger_rollup_id"));
            cardType = 1;
            accountId = ActionItemManager.getInstance().findItemById(getArguments().getLong("com.obrano.wand.manger_rollup_id")).getItemType();
        }
        editable = args.getBoolean("com.obrano.wand.manger.expense.is.editable", true);

    }

    /**
     * Any message closes the screen with a result; finishPendingApproval posts one after a delay
     * once nothing is left to act on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            finishWithResult();
            return false;
        }
    });

    /**
     * The broadcast goes out first so listeners see the change before this screen reloads or
     * closes. A null reload flag counts as false. Without a reload, a single-detail roll-up is
     * removed from its list and the screen goes back, and a larger one reloads to show what is
     * left.
     */
    private void handleResultClose(Boolean reload) {
        sendApprovedBroadcast();

        WorkforceRepository.getInstance().isFetching = true;
        if (reload != null && reload) {
            reloadRollup();
        } else {
            if (isSingleDetail()) {
                removeFromBillingList();
                getActivity().onBackPressed();
            } else {
                reloadRollup();
            }
        }
    }

    /**
     * Runs only after a reload. It pushes the new total to ActionItemManager and counts details
     * still "Pending" or "Processed", case-insensitively. For example, 3 details all "Approved"
     * give a count of 0, so a close is posted 800 ms later.
     */
    private void finishPendingApproval() {
        if (pendingRefresh) {
            pendingRefresh = false;
            final ExpenseRollUp item = ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId);
            final BigDecimal totalAmount = item.data.totalAmount;
            ActionItemManager.getInstance().updateAmount(rollupId, totalAmount.doubleValue());
            int count = 0;
            for (ExpenseRollUp.Details detail : item.data.details) {
                if (detail.status.equalsIgnoreCase("Pending") || detail.status.equalsIgnoreCase("Processed")) {
                    count++;
                }
            }
            // Nothing left to act on: close the screen after a short delay
            if (count == 0) {
                handler.sendEmptyMessageDelayed(100, 800L);
            }
        }
    }

    private void hideBottomBar() {
        if (getUserVisibleHint()) {
            hostCallbacks.setBottomBarVisible(false);
        }
    }

    private void bindDetailsHeader(View headerView) {
        final ExpenseRollUp item = ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId);
        // The purpose text and total come from the cached roll-up. The total line is the currency
        // unit followed by the decimal-formatted amount, passed through Html.fromHtml.
        final SeeMoreLessTextView feeLabel = headerView.findViewById(R.id.expense_rollup_purpose_detail);
        final TextView feeTravelLabel = headerView.findViewById(R.id.tv_purpose);
        final LocalizedLabels labels = LocalizedLabels.INSTANCE;
        feeTravelLabel.setText(labels.getBillingPurposeLabel(getActivity()));

        final TextView value = headerView.findViewById(R.id.travelTotal);
        final TextView travelLabel = headerView.findViewById(R.id.travelTotalText);
        final ExpenseRollUp.Data data = item.data;
        boolean feeTravel = true;
        // The total label switches between travel and non-travel only when the first detail has a
        // non-empty type; otherwise the layout's own text stays.
        if (!data.details.isEmpty()) {
            if (item.data.details.get(0) != null) {
                if (!android.text.TextUtils.isEmpty(item.data.details.get(0).type)) {
                    feeTravel = item.data.details.get(0).isTravel;

                    travelLabel.setText(feeTravel ? labels.getTravelTotalLabel(getContext()) : labels.getNonTravelTotal(getContext()));

                }
            }
        }

        feeLabel.setCompleteText(UiUtils.htmlToText(data.bizPurpose), false);
        value.setText(Html.fromHtml(data.curncyUnit + FormatConstants.decimalFormat.format(data.totalAmount)));
    }

    /**
     * Writes the date range in end-date-first order, month-day then long date, and the total after
     * stripping commas from totalAmountString. For example, "2,000.00" is parsed as 2000.0 before
     * currency formatting.
     */
    private void bindTotals(View headerView) {
        final ExpenseRollUp item = ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId);
        final TextView weekText = headerView.findViewById(R.id.date_text_view);
        final TextView totalsText = headerView.findViewById(R.id.total_billed_value_text_view);

        final ExpenseRollUp.Data data = item.data;
        weekText.setText(String.format(Locale.US, "%s - %s", DateUtils2.monthDayFormat(getContext()).format(data.endDate), DateUtils2.longDateFormat(getContext()).format(data.startDate)));

        totalsText.setText(TextUtils.formatCurrency(Double.parseDouble(data.totalAmountString.replaceAll(",", "")), data.curncyUnit));
    }

    /**
     * True only when the roll-up has exactly one detail (size minus one equals zero).
     */
    private boolean isSingleDetail() {
        return ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId).data.details.size() - 1 == 0;
    }

    /**
     * Needs rollupListener, which is set in onAttach. selectDetails turns the sub id into the
     * index handed to the listener. The project name falls back to an empty string when the
     * roll-up or its data is not cached.
     */
    private void openDetailById(String id) {
        if (rollupListener != null && ExpenseApprovalManager.getInstance() != null) {
            trackEvent("Approval Expenses Rollup", "List Item Tapped", null);
            final int detail = ExpenseApprovalManager.getInstance().selectDetails(rollupId, id);

            Map<String, ExpenseRollUp> expenseRollUpsMap = ExpenseApprovalManager.getInstance().rollUpsById;
            String projectName = "";
            if(expenseRollUpsMap != null && expenseRollUpsMap.get(rollupId) != null && expenseRollUpsMap.get(rollupId).data != null){
                projectName = expenseRollUpsMap.get(rollupId).data.projectName;
            }

            rollupListener.openRollupItem(detail, fromType, cardType,!showButtons, editable, projectName);
        }
    }

    /**
     * Result code 1001 is set before going back, so the activity's caller receives it; the roll-up
     * is also dropped from its list first.
     */
    private void finishWithResult() {
        removeFromBillingList();
        getActivity().setResult(1001);
        getActivity().onBackPressed();

    }

    /**
     * Puts no roll-up id in the arguments, so readArguments must resolve it through index for the
     * given fromType.
     */
    public static BaseFragmentKT newInstance(int index, int fromType, boolean hideMenu) {
        final ExpenseRollupFragment frag = new ExpenseRollupFragment();

        Bundle args = new Bundle(3);
        args.putInt("from", fromType);
        args.putInt("index", index);
        args.putBoolean("com.obrano.wand.manger.expense.is.scrolling_available", hideMenu);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Same as newInstance, plus the is.editable flag that readArguments copies into editable.
     */
    public static BaseFragmentKT newInstanceEditable(int index, int fromType, boolean hideMenu, boolean isEditable) {
        final ExpenseRollupFragment frag = new ExpenseRollupFragment();

        Bundle args = new Bundle(4);
        args.putInt("from", fromType);
        args.putInt("index", index);
        args.putBoolean("com.obrano.wand.manger.expense.is.scrolling_available", hideMenu);
        args.putBoolean("com.obrano.wand.manger.expense.is.editable", isEditable);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The only factory that stores a card type, which readArguments reads in mode 9.
     */
    public static ExpenseRollupFragment newInstanceForRollup(long rollupId, int cardType, boolean hideDelete, int from, int index, boolean showPrevious, boolean showNext) {

        final ExpenseRollupFragment frag = new ExpenseRollupFragment();

        Bundle args = new Bundle(2);
        args.putLong("com.obrano.wand.manger_rollup_id", rollupId);
        args.putInt("com.obrano.wand.manger_rollup_card_type", cardType);
        args.putInt("from", from);
        args.putInt("index", index);
        args.putBoolean("com.obrano.wand.manger.expense.is.scrolling_available", hideDelete);
        args.putBoolean("show_next", showNext);
        args.putBoolean("show_previous", showPrevious);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Stores the id but no card type, so readArguments derives cardType from the mode.
     */
    public static ExpenseRollupFragment newInstanceForRollupById(long projectId, boolean hideDelete, int from, int index, boolean showPrevious, boolean showNext) {
        final ExpenseRollupFragment frag = new ExpenseRollupFragment();

        Bundle args = new Bundle(2);
        args.putLong("com.obrano.wand.manger_rollup_id", projectId);
        args.putInt("from", from);
        args.putInt("index", index);
        args.putBoolean("com.obrano.wand.manger.expense.is.scrolling_available", hideDelete);
        args.putBoolean("show_next", showNext);
        args.putBoolean("show_previous", showPrevious);
        frag.setArguments(args);
        return frag;
    }

    private void confirmReject() {

        String message;
        if (selectedSubIds.size() == 1) {
            message = LocalizedLabels.instance.getRejectConfirmationMessage(getActivity());
        } else {
            message = LocalizedLabels.INSTANCE.getRejectItemsMessage(getActivity(), selectedSubIds.size());
        }

        // Rejecting goes straight to the background request build and then the comment dialog; no
        // confirmation dialog is shown.
        runAsyncLoad();
    }

    /**
     * For billing modes 7 and 8, a probe item carrying only the id is removed from billingItems,
     * so List.remove matches the entry through WorkforceBillingItem.equals. Other modes clear the
     * checked state for this roll-up id instead.
     */
    private void removeFromBillingList() {
        if (fromType == 8 || fromType == 7) {
            WorkforceBillingResponse.WorkforceBillingItem billingItem = new WorkforceBillingResponse.WorkforceBillingItem();
            billingItem.id = Long.parseLong(rollupId);
            WorkforceRepository.getInstance().billingItems.remove(billingItem);
        } else {
            Set<String> ids = new HashSet<>();
            ids.add(rollupId);
            ExpenseApprovalManager.getInstance().clearChecked(ids);
        }
    }

    private void addHeaderView(ExpenseRollUp rollup) {
        // A project roll-up forces cardType 2 before the layout is chosen, even if the arguments
        // said otherwise.
        if (rollup.data.isProject) {
            cardType = 2;
        }
        if (headerView2 == null) {
            if (cardType == 2) {
                // Inflated with the list as parent but not attached, so the list's layout params
                // apply when the view is added as a header.
                headerView2 = LayoutInflater.from(getActivity())
                        .inflate(R.layout.mgr_action_project_roll_up_header_layout, listView, false);
                final TextView totalTitle = headerView2.findViewById(R.id.total_billed_label_text_view);
                totalTitle.setText(LocalizedLabels.INSTANCE.getTotalBilledLabel(getActivity()));
            } else {
                headerView2 = LayoutInflater.from(getActivity()).inflate(R.layout.mgr_action_item_expense_rollup_header_layout_one, listView, false);
            }

            listView.addHeaderView(headerView2);

        }
    }

    /**
     * sendBroadcastSync runs the local receivers before returning, so they have handled the
     * approve/reject event before handleResultClose continues.
     */
    private void sendApprovedBroadcast() {
        Intent intent = new Intent("com.obrano.wand.manager.actionitems.project.ui.TIME_CARD_APPROVED_REJECTED");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcastSync(intent);
    }

    /**
     * Only stored and returned through its setter and getter.
     */
    private boolean selectionLocked;

    /**
     * Implemented by the parent fragment or the activity; onAttach picks the parent first.
     */
    public interface RollupHostCallbacks {
        void setApproveEnabled(boolean enable);

        void setHeader(String line1, String line2);

        void setBottomBarDelay(int ms);

        void showMessage3(String title, int iconRes);

        void setBottomBarVisible(boolean show);
    }

    private RollupHostCallbacks hostCallbacks;

    public void setSelectionLocked(boolean locked) {
        this.selectionLocked = locked;
    }

    /**
     * Sets the bottom-bar delay: 100 ms normally, 200 ms if any detail is already approved or
     * rejected, and 300 ms when the card is neither editable nor shows buttons. It then refreshes
     * the header.
     */
    public void applyRollupStatus() {

        if (editable || showButtons) {
            final ExpenseRollUp item = ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId);
            if (item != null && item.data != null && item.data.details != null) {
                int delayBarTime = 100;

                for (ExpenseRollUp.Details detail : item.data.details) {
                    if (detail.status.equalsIgnoreCase("Approved") || detail.status.equalsIgnoreCase("Rejected")) {
                        delayBarTime = 200;
                        break;
                    }
                }
                hostCallbacks.setBottomBarDelay(delayBarTime);
            }
        } else {
            hostCallbacks.setBottomBarDelay(300);
        }
        updateHeader();

    }

    /**
     * Checking adds every detail's sub id to the set. Unchecking resets the flags and then empties
     * the whole set, including ids from other sources. The adapter is null until the first fetch
     * binds it.
     */
    public void setAllSelected(boolean checked) {

        ExpenseRollUp item = ExpenseApprovalManager.getInstance().rollUpsById.get(rollupId);
        if (item != null && item.data != null && item.data.details != null) {
            for (ExpenseRollUp.Details detail : item.data.details) {
                detail.selected = checked;
                if (checked) {
                    selectedSubIds.add(detail.subId);
                }
            }
        }
        if (!checked) {
            selectedSubIds.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateApproveRejectButtons();
        updateApproveAllEnabled();
    }

    public ExpenseRollUpAdapter getAdapter() {
        return adapter;
    }

    /**
     * Same path as the reject button: log the event, then start the reject flow.
     */
    public void onRejectAllClicked() {
        trackApprovalAction(false);
        confirmReject();
    }

    public boolean isSelectionLocked() {
        return selectionLocked;
    }

    public interface ExpenseRollupListener {
        void openRollupItem(int index, int from, int cardType, boolean hideDeleted, boolean isEditable, String projectName);
    }

    /**
     * A fresh set drops any selection from an earlier view. The callback has to exist before
     * loadRollup passes it on.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        selectedSubIds = new HashSet<>();
        Logger.verbose("Expense Roll Up ", getClass().getName());
        createRollupCallback();
        loadRollup();
        getUserVisibleHint();
        logScreen("Approval Expenses Rollup");

    }

    /**
     * The detail listener comes from the activity's pager adapter for type 4, and a failed cast is
     * rethrown with a message. For the pager listener and host callbacks the parent fragment wins
     * over the activity; the nested time roll-up callbacks come only from the parent.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            rollupListener = (ExpenseRollupListener) ((ManagerBaseActivity) activity).createPagerAdapter(4);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement ExpenseRollupFragmentListener");
        }

        Fragment parent = getParentFragment();
        if (parent instanceof AllActionItemsDetailViewPagerAdapter.DetailPagerListener) {
            detailPagerListener = (AllActionItemsDetailViewPagerAdapter.DetailPagerListener) parent;
        } else {
            if (getActivity() instanceof AllActionItemsDetailViewPagerAdapter.DetailPagerListener) {
                detailPagerListener = (AllActionItemsDetailViewPagerAdapter.DetailPagerListener) getActivity();
            }
        }

        if (parent instanceof RollupHostCallbacks) {
            hostCallbacks = (RollupHostCallbacks) parent;
        } else if (getActivity() instanceof RollupHostCallbacks) {
            hostCallbacks = (RollupHostCallbacks) getActivity();

        }

        if (parent instanceof TimeRollUpFragment.RollUpNestedCallbacks) {
            timeRollUpListener = (TimeRollUpFragment.RollUpNestedCallbacks) parent;
        }

    }

    /**
     * Both buttons log the action first, then start their confirm flow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.approve_btn:
                trackApprovalAction(true);
                showApproveConfirmation();
                break;
            case R.id.reject_btn:
                trackApprovalAction(false);
                confirmReject();
                break;
        }
    }

    /**
     * Arguments are read here, before any view exists, because readArguments looks up items in
     * ActionItemManager and WorkforceRepository.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned is the base class's content view; this fragment's own layout is placed
        // inside it through createContentView.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.mgr_action_item_expense_rollup_layout, container, false);
        listView = v.findViewById(R.id.expendableListview);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                // Hide the bottom bar while scrolling down, show it again when scrolling up
                if (getUserVisibleHint()) {
                    // Scroll-driven showing and hiding applies only while visible, editable and
                    // with a selection, and only when scrolling stops.
                    if (getView() != null && selectedSubIds != null && !selectedSubIds.isEmpty() && selectedSubIds.size() >= 1 && editable) {
                        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            final View c = listView.getChildAt(0);
                            // Estimates the scroll distance as the first row's hidden height plus
                            // the rows above it, assuming equal row heights. For example, first
                            // visible position 2, row height 100 and top -30 give 230. A larger
                            // value than last time means scrolling down, so the bar hides.
                            final int calcScroll = -c.getTop() + listView.getFirstVisiblePosition() * c.getHeight();
                            if (calcScroll > 0) {
                                if (scrollOffset == calcScroll) {
                                    return;
                                }
                                if (calcScroll > scrollOffset) {
                                    hostCallbacks.setBottomBarVisible(false);
                                } else {
                                    hostCallbacks.setBottomBarVisible(true);
                                }
                            } else if (calcScroll == 0) {
                                hostCallbacks.setBottomBarVisible(true);
                            }
                            scrollOffset = calcScroll;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        // The bottom bar starts hidden until a selection is made.
        if (getUserVisibleHint()) {
            hostCallbacks.setBottomBarVisible(false);
        }
        createContentView(v);
        return contentView;
    }

    @Override
    public void onDetach() {

        // Deselecting runs before hostCallbacks is cleared, because setAllSelected updates the
        // host through the buttons and approve-all checks. Removing the handler's messages cancels
        // any delayed close posted by finishPendingApproval.
        setAllSelected(false);
        super.onDetach();
        hostCallbacks = null;
        if (selectedSubIds != null) {
            selectedSubIds.clear();
        }

        rollupListener = null;
        detailPagerListener = null;
        rollupNavListener = null;
        rollupCallback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onRejectClicked() {
        trackApprovalAction(false);
        confirmReject();
    }

    /**
     * When the page is hidden, a pending delayed close is cancelled so it cannot fire for an
     * off-screen page. Becoming visible refreshes the header and starts with the bottom bar
     * hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisible()) {
            if (!isVisibleToUser && handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            updateHeader();
            if (getUserVisibleHint()) {
                hostCallbacks.setBottomBarVisible(false);
            }

        }
    }

    /**
     * Entry point for an approve request from outside; it follows the same path as the approve
     * button.
     */
    public void onApproveRequested() {
        trackApprovalAction(true);
        showApproveConfirmation();
    }

    /**
     * Setting pendingRefresh makes the next successful fetch update the amount and possibly close
     * the screen, and stops it from auto-opening a single detail. Does nothing once detached.
     */
    public void reloadRollup() {
        if (getActivity() != null) {
            ExpenseApprovalManager.getInstance().hasChanges = false;
            pendingRefresh = true;
            listView.setVisibility(View.VISIBLE);
            loadRollup();
        }
    }

    /**
     * Approve from the approve/reject view follows the same path as the button.
     */
    @Override
    public void onApproveClicked() {
        trackApprovalAction(true);
        showApproveConfirmation();
    }
}
