/*
 * Shows the billing entries of one engagement as a sectioned list, loads more pages as the user
 * scrolls, and lets a manager approve or reject the entries they select. onActivityCreated calls
 * loadData, which drives BillingLoader; onLoaded appends each page to billingItems and, once
 * WorkforceRepository has loaded details, refreshItemsList rebuilds displayItems with section
 * headers. onCheckedChanged keeps the item's selected flag and selectedItems in step, and
 * updateButtonStates counts those flags to show the action buttons. Approval asks for confirmation
 * and sends time cards first; their response handler then sends any expense requests. Rejection
 * first collects a comment, and loadState decides whether paging or refresh may start.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardActionItemBaseResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListApproveResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListRejectResponse;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse;
import com.obrano.wand.manager.workforce_temp.ui.views.BillingListItemCell;

import app.data.BillingBaseItem;
import app.data.BillingHeaderEntry;
import app.data.BillingItem;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.paging.BillingLoader;
import app.workforce2.BillingAdapter;
import app.workforce.list.WorkforceManager;
import app.workforce.list.WorkforceRepository;
import actionitems.manager.ActionItemManager;
import expense.approval.ExpenseApprovalManager;
import timecard.action.TimeCardActionRepository;
import review.SupplierReviewRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Listens to its own row checkboxes, to list scrolling for paging and button hiding, and to the
 * loader for page results and failures.
 */
public class WorkforceBillingListingFragment extends ManagerBaseFragment implements
        CompoundButton.OnCheckedChangeListener, AbsListView.OnScrollListener, BillingLoader.Listener
{
    /**
     * Read from the arguments, passed to the loader and shown in the list header as ENG #n.
     */
    private long engagementId;
    private String headerName;
    /**
     * Set to the class name in onCreate and passed as the screen name to the time card and expense
     * reject calls.
     */
    private String screenTag = "";

    /**
     * Raw billing items as loaded. After each refresh it is replaced by the items in section
     * order, so indexOf matches what the user sees. WorkforceRepository is handed this same list
     * for the item pager.
     */
    private List<WorkforceBillingResponse.WorkforceBillingItem> billingItems = new ArrayList<>();
    /**
     * The adapter's backing list; it is only cleared and refilled in place, because the adapter
     * holds this same reference.
     */
    private List<BillingBaseItem> displayItems;
    /**
     * Checked rows, all BillingItem instances. Created only in onActivityCreated on a fresh load.
     */
    private List<BillingBaseItem> selectedItems;
    private ListView listView;
    /**
     * Paging spinner below the list, visible only while loadState is 0.
     */
    private View footerView;
    // 0: loading next page, 1: pull-to-refresh, 2: full reload, 3: idle
    private int loadState = 3;
    private LinearLayout approveRejectView;
    private ImageView approveButton;
    private ImageView rejectButton;
    /**
     * Scroll offset recorded the last time scrolling stopped; comparing against it tells scroll
     * direction.
     */
    private int lastScrollOffset;
    /**
     * Created on the first loadData and reused; each reload resets it rather than replacing it.
     */
    private BillingLoader loader = null;
    /**
     * Source value from the arguments, passed on unchanged to ItemPager.openItem.
     */
    private int billingFrom;

    /**
     * Implemented by the adapter that the host activity returns from createPagerAdapter(3). index
     * is a position in billingItems.
     */
    public interface ItemPager {
        void openItem(int src, int index);
    }

    /**
     * Predicate used by filterItems to keep matching items.
     */
    interface ItemFilter<T> { boolean apply(T item); }

    /**
     * Group 0 and group 2 items are merged as time cards and group 1 items are treated as
     * requests. For example, selected ids 11 (group 0), 12 (group 2) and 13 (group 1) give time
     * cards [11, 12] and requests [13].
     */
    private void onApproveClicked() {
        trackEvent("Request Billing Listing Page", "Workforce Detail Approval Button Tapped", null);
        List<BillingBaseItem> timeCardItems = filterByGroup(selectedItems, 0);
        timeCardItems.addAll(filterByGroup(selectedItems, 2));
        List<BillingBaseItem> requestItems = filterByGroup(selectedItems, 1);
        List<String> approveTimeCards = new ArrayList<>();
        List<String> approveRequests = new ArrayList<>();

        if (!timeCardItems.isEmpty()) {
            for (BillingBaseItem item : timeCardItems) {
                approveTimeCards.add(String.valueOf(((BillingItem) item).getId()));
            }
        }
        if (!requestItems.isEmpty()) {
            for (BillingBaseItem item : requestItems) {
                approveRequests.add(String.valueOf(((BillingItem) item).getId()));
            }
        }

        showApproveConfirmation(approveTimeCards, approveRequests, timeCardItems, requestItems);
    }

    /**
     * Returns without a spinner or message when offline. The ids go into a HashSet, so duplicates
     * are sent once, and that same set is later used to remove the processed rows.
     */
    private void approveRequests(List<String> requestIds) {
        if (!isNetworkAvailable()) return;
        setLoading(true);

        Set<String> requestSet = new HashSet<>(requestIds);
        ExpenseApprovalManager.getInstance().approveItems(
                getActivity().getApplication(), requestSet, false, "approve_reject_cancel", true,
                "Expense", new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>()
                {
                    // Hides progress directly rather than through setLoading, so there is no
                    // detached-activity check here.
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();
                        showError(error);
                    }

                    @Override
                    public void onSuccess(RequestApproveOrRejectResponse result) {
                        handleRequestApproveResponse(result, requestSet);
                    }
                });
    }

    /**
     * Sends every id in one call. Only onTypedResult handles the result, because it also carries
     * the id list that removeProcessedItems needs; onSuccess is left empty.
     */
    private void approveTimecards(List<String> requestIds) {
        if (!isNetworkAvailable()) return;
        setLoading(true);
        TimeCardActionRepository.getInstance().approveListing(
                getActivity().getApplication(), screenTag, requestIds, false, "HOURLY",
                new SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>>() {
                    @Override
                    public void onTypedResult(TimeCardActionItemBaseResponse response, List<String> resultObj) {
                        handleTimeCardResponse(response, resultObj);
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        setLoading(false);
                        showError(error);
                    }

                    @Override
                    public void onSuccess(TimeCardActionItemBaseResponse result) {}
                });
    }

    /**
     * Takes the currency from the first request item, or else from the first time card, and sums
     * amountValue over both lists. For example, time cards of 100.00 and 50.50 plus a request of
     * 20 show 170.50. Confirming sends time cards when there are any, otherwise requests; when
     * both exist, handleTimeCardResponse sends the requests after the time cards.
     */
    private void showApproveConfirmation(final List<String> approveTimeCards, final List<String> approveRequests,
                                         List<BillingBaseItem> timeCardItems, List<BillingBaseItem> requestItems) {
        String currencyCode = !requestItems.isEmpty() ? ((BillingItem) requestItems.get(0)).getWorkforceItem().amountCurrency
                : !timeCardItems.isEmpty() ? ((BillingItem) timeCardItems.get(0)).getWorkforceItem().amountCurrency : null;
        // Html.fromHtml turns any HTML entities in the currency code into plain characters before
        // formatting.
        String formattedCurrency = Html.fromHtml(currencyCode).toString();
        // BigDecimal keeps the decimal total exact; floating-point addition could round it.
        BigDecimal totalAmount = new BigDecimal(0);

        for (BillingBaseItem item : timeCardItems) {
            totalAmount = totalAmount.add(((BillingItem) item).getWorkforceItem().amountValue);
        }
        for (BillingBaseItem item : requestItems) {
            totalAmount = totalAmount.add(((BillingItem) item).getWorkforceItem().amountValue);
        }

        Spanned formattedAmount = TextUtils.formatCurrency(totalAmount, formattedCurrency);
        LocalizedLabels labels = LocalizedLabels.instance;
        String title = labels.getApproveConfirmationTitle(getContext());
        String message = labels.getBillingTotalAmount(getContext(), formattedAmount.toString());

        UiUtils.showDialogWithTitle(
                getActivity(), title, message,
                LocalizedLabels.billingApprove(getContext()),
                LocalizedLabels.getCancelButtonText(getContext()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!approveTimeCards.isEmpty()) {
                            approveTimecards(approveTimeCards);
                        } else {
                            approveRequests(approveRequests);
                        }
                    }
                },
                null);
    }

    /**
     * Returns true only when the last adapter row is on screen and its bottom fits inside the
     * list, loadState is idle (3), loader.isLimitReached() is true, and at least one item is
     * loaded. For example, first 10, visible 5 and total 15 check child 4's bottom edge.
     */
    private boolean shouldLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atBottom = false;
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            int lastIndex = visibleItemCount - 1;
            atBottom = listView.getChildAt(lastIndex) != null &&
                    listView.getChildAt(lastIndex).getBottom() <= listView.getHeight();
        }

        return atBottom &&
                loadState == 3 &&
                loader.isLimitReached() &&
                !billingItems.isEmpty();
    }

    /**
     * Slides the comment sheet over the activity content. getContext() must be a
     * ManagerBaseActivity. On submit it logs whether one or several ids are rejected and forwards
     * the ids and type unchanged.
     */
    private void showCommentDialog(final String comment, final List<String> ids, final int workforceType, String title) {
        FragmentNavigator.addFragmentSlideUp(((ManagerBaseActivity) getContext()).getSupportFragmentManager(), android.R.id.content,
                CommentsAddOrUpdateFragment.createWithTitle(title, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
                    @Override
                    public void onSubmit(String comment) {
                        trackEvent("WorkForce Billing Rejection", "Reject Message Entered", ids.size() > 1 ? "Multiple" : "Single");
                        onRejectCommentSubmitted(comment, ids, workforceType);
                    }
                }, 0));
    }

    /**
     * Always returns a new list, so callers may add to the result without touching the original.
     */
    private <T> List<T> filterItems(List<T> original, ItemFilter<T> itemFilter) {
        List<T> result = new ArrayList<>();
        for (T item : original) {
            if (itemFilter.apply(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Resets the loader and clears billingItems before requesting the first page. That makes
     * onLoaded see an empty list and hide the full-screen progress. A swipe refresh skips
     * showProgress because the pull indicator is already shown.
     */
    private void loadData(boolean swipeUpdate) {
        if (loader == null) {
            loader = BillingLoader.create(getActivity(), engagementId, this);
        }
        loader.reset();
        billingItems.clear();
        if (!swipeUpdate) {
            showProgress();
        }
        loader.loadNextPage();
    }

    /**
     * Selects rows by item type; refreshItemsList uses it to build each section.
     */
    private List<BillingBaseItem> filterByType(List<BillingBaseItem> original, final int type) {
        return filterItems(original, new ItemFilter<BillingBaseItem>() {
            @Override
            public boolean apply(BillingBaseItem item) {
                return item.getType() == type;
            }
        });
    }

    /**
     * Casts every entry to BillingItem, so the list must not contain header entries.
     */
    private List<Long> toLongIds(List<BillingBaseItem> items) {
        List<Long> ids = new ArrayList<>();
        if (!items.isEmpty()) {
            for (BillingBaseItem item : items) {
                ids.add(((BillingItem) item).getId());
            }
        }
        return ids;
    }

    /**
     * Skips header entries. The result follows section order, not load order.
     */
    private List<WorkforceBillingResponse.WorkforceBillingItem> collectBillingItems() {
        List<WorkforceBillingResponse.WorkforceBillingItem> items = new ArrayList<>();
        for (BillingBaseItem base : displayItems) {
            if (base instanceof BillingItem) {
                items.add(((BillingItem) base).getWorkforceItem());
            }
        }
        return items;
    }

    /**
     * Precondition: ids is non-empty, because ids.get(0) throws on an empty list. onRejectClicked
     * passes labels here, not ids. Type 1 uses the expense label; any other value uses the time
     * card label.
     */
    private String buildApprovalLabel(List<String> ids, int workforceType) {
        String id = ids.get(0);
        return workforceType == 1 ? LocalizedLabels.instance.getExpenseLabel(getContext()) + " " + id :
                LocalizedLabels.instance.getTimecardApprovalTypeLabel(getContext()) + " " + id;
    }

    /**
     * Casts each entry to BillingItem, so it is only safe on selectedItems or other lists without
     * headers.
     */
    private List<BillingBaseItem> filterByGroup(List<BillingBaseItem> original, final int group) {
        return filterItems(original, new ItemFilter<BillingBaseItem>() {
            @Override
            public boolean apply(BillingBaseItem item) {
                return ((BillingItem) item).getGroup() == group;
            }
        });
    }

    /**
     * createContentView and setupContentView come from the base fragment and must run before
     * headerView is used.
     */
    private void setupViews(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.mgr_workforce_billing_fragment, container, false);
        createContentView(root);
        setupContentView(root);
        headerView.hideRightView();

        footerView = root.findViewById(R.id.workforce_listing_footer_view);
        footerView.setVisibility(View.GONE);

        listView = root.findViewById(R.id.workforce_billing_list_view);
        LinearLayout listHeader = root.findViewById(R.id.workforce_billing_list_header);

        // The list is created here and shared with the adapter; later refreshes mutate it and call
        // notifyDataSetChanged.
        displayItems = new LinkedList<>();
        BillingAdapter adapter = new BillingAdapter(getActivity(), displayItems);
        listView.setAdapter(adapter);

        // Only BillingListItemCell rows react, so taps on section headers do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (view instanceof BillingListItemCell) {
                    trackEvent("Request Billing Listing Page", "List Item Tapped", null);

                    BillingBaseItem selected = ((BillingBaseItem) adapterView.getItemAtPosition(position));
                    if (selected instanceof BillingItem) {
                        // Detaches the scroll listener so paging cannot start while the detail
                        // pager is open; onResume reattaches it. A page load already in progress
                        // has its footer dropped and the state set back to idle.
                        listView.setOnScrollListener(null);
                        if (loadState == 0) {
                            footerView.setVisibility(View.GONE);
                            loadState = 3;
                        }

                        // Finds the position through WorkforceBillingItem equality; the list
                        // passed to the repository is the one that index refers to.
                        int billingIndex = billingItems.indexOf(((BillingItem) selected).getWorkforceItem());
                        WorkforceRepository.getInstance().billingItems = billingItems;
                        ItemPager pager = (ItemPager) ((ManagerBaseActivity) getActivity()).createPagerAdapter(3);
                        pager.openItem(billingFrom, billingIndex);
                    }
                }
            }
        });

        TextView headerNameText = listHeader.findViewById(R.id.workforce_billing_list_header_name);
        headerNameText.setText(headerName);
        TextView headerEngIdText = listHeader.findViewById(R.id.workforce_billing_list_header_engid);
        // Locale.US keeps the engagement number in ASCII digits whatever the device locale.
        headerEngIdText.setText(String.format(Locale.US, "ENG #%d", engagementId));

        listView.setOnScrollListener(this);

        approveRejectView = root.findViewById(R.id.approve_reject_view);
        approveButton = approveRejectView.findViewById(R.id.approve_btn);
        rejectButton = approveRejectView.findViewById(R.id.reject_btn);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApproveClicked();
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRejectClicked();
            }
        });
        // Applies the initial button state for the current selection count.
        updateButtonStates();
        // Content and header are pushed down by the measured height of the toolbar plus the list
        // header.
        int totalHeight = UiUtils.measureHeight(headerView) + UiUtils.measureHeight(listHeader);
        setContentOffset(totalHeight, 0);
        setHeaderOffset(totalHeight, 0);
        headerView.setTitle(LocalizedLabels.instance.getWorkerBillingLabel(getContext()));
    }

    /**
     * The bundle keys here must match those read back in onCreate.
     */
    public static WorkforceBillingListingFragment newInstance(int source, String title, long engId) {
        WorkforceBillingListingFragment fragment = new WorkforceBillingListingFragment();
        Bundle args = new Bundle();
        args.putLong("com.obrano.wand.workforce.engagement_id", engId);
        args.putString("com.obrano.wand.workforce.billing_header_name", title);
        args.putInt("billing_from", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Statuses 206, 207 and 1027 remove the sent ids from the list. 206 and 1027 post a broadcast
     * message with one icon, 207 with another, and any other status opens a message dialog. All
     * messages come from ErrorCodeManager.
     */
    private void handleRequestApproveResponse(RequestApproveOrRejectResponse response, Set<String> ids) {
        int status = response.response.status;
        if (status == 206 || status == 207 || status == 1027) {
            removeProcessedItems(new ArrayList<>(ids));
        }
        String message = ErrorCodeManager.getSharedInstance().getErrorMessage(status);

        if (status == 206 || status == 1027) {
            sendMessageBroadcast(message, R.drawable.ic_toast_error);
        } else if (status == 207) {
            sendMessageBroadcast(message, R.drawable.icn_select_error);
        } else {
            UiUtils.showMessageDialog(getActivity(), message, null);
        }
        setLoading(false);
        updateButtonStates();
    }

    /**
     * The group 1 ids are collected before the time card rows are removed. When any exist, they
     * are sent for approval next and no time card message is shown. Otherwise the status message
     * is shown the same way as in handleRequestApproveResponse.
     */
    private void handleTimeCardResponse(TimeCardActionItemBaseResponse response, List<String> ids) {
        List<BillingBaseItem> selected = selectedItems;
        List<BillingBaseItem> requestItems = filterByGroup(selected, 1);
        boolean hasRequests = false;
        List<String> workforceIds = new ArrayList<>();

        if (!requestItems.isEmpty()) {
            hasRequests = true;
            for (BillingBaseItem item : requestItems) {
                workforceIds.add(String.valueOf(((BillingItem) item).getId()));
            }
        }

        // The status comes from the reject or the approve response subtype; any other subtype
        // throws ClassCastException.
        int status = (response instanceof TimeCardListRejectResponse) ? ((TimeCardListRejectResponse) response).data.statusCode :
                ((TimeCardListApproveResponse) response).data.statusCode;
        if (status == 206 || status == 207 || status == 1027) {
            removeProcessedItems(ids);
        }
        if (hasRequests) {
            approveRequests(workforceIds);
        } else {
            String message = ErrorCodeManager.getSharedInstance().getErrorMessage(status);
            if (status == 206 || status == 1027) {
                sendMessageBroadcast(message, R.drawable.ic_toast_error);
            } else if (status == 207) {
                sendMessageBroadcast(message, R.drawable.icn_select_error);
            } else {
                UiUtils.showMessageDialog(getActivity(), message, null);
            }
        }
        setLoading(false);
        updateButtonStates();
    }

    /**
     * Time cards take precedence over requests, and group 2 items are used only when there are no
     * group 0 items. The second list holds display labels, which build the comment sheet title.
     * workforceType 0 means time card and 1 means request.
     */
    private void onRejectClicked() {
        trackEvent("Request Billing Listing Page", "Reject Button Tapped", null);

        List<BillingBaseItem> selected = selectedItems;
        List<BillingBaseItem> timeCardItems = filterByGroup(selected, 0);
        if (timeCardItems.isEmpty()) {
            timeCardItems.addAll(filterByGroup(selectedItems, 2));
        }
        List<BillingBaseItem> requestItems = filterByGroup(selected, 1);
        List<String> rejectTimeCards = new ArrayList<>();
        List<String> rejectRequests = new ArrayList<>();
        int workforceType;

        if (!timeCardItems.isEmpty()) {
            workforceType = 0;
            for (BillingBaseItem item : timeCardItems) {
                BillingItem billing = (BillingItem) item;
                rejectTimeCards.add(String.valueOf(billing.getId()));
                rejectRequests.add(billing.getLabel());
            }
        } else if (!requestItems.isEmpty()) {
            workforceType = 1;
            for (BillingBaseItem item : requestItems) {
                BillingItem billing = (BillingItem) item;
                rejectTimeCards.add(String.valueOf(billing.getId()));
                rejectRequests.add(billing.getLabel());
            }
        } else {
            workforceType = 0;
        }

        startReject(rejectTimeCards, rejectRequests, workforceType);
    }

    /**
     * Same flow as approveRequests, except the comment and screen tag are sent with the
     * deduplicated ids.
     */
    private void rejectRequests(List<String> requestIds, String comment) {
        if (!isNetworkAvailable()) return;
        setLoading(true);

        Set<String> requestSet = new HashSet<>(requestIds);
        ExpenseApprovalManager.getInstance().rejectItems(
                getActivity().getApplication(), requestSet, comment, screenTag,
                new ErrorMessages.ResultCallback2<RequestApproveOrRejectResponse>() {
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();
                        showError(error);
                    }

                    @Override
                    public void onSuccess(RequestApproveOrRejectResponse result) {
                        handleRequestApproveResponse(result, requestSet);
                    }
                });
    }

    /**
     * Only requestIds.get(0) is sent, so the list must be non-empty.
     */
    private void rejectTimecards(List<String> requestIds, String comment) {
        if (!isNetworkAvailable()) return;
        setLoading(true);
        String screenName = screenTag;
        TimeCardActionRepository.getInstance().rejectListing(
                getActivity().getApplication(), screenName, requestIds.get(0), comment, "HOURLY",
                new SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>>() {
                    @Override
                    public void onTypedResult(TimeCardActionItemBaseResponse response, List<String> resultObj) {
                        handleTimeCardResponse(response, resultObj);
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        setLoading(false);
                        showError(error);
                    }

                    @Override
                    public void onSuccess(TimeCardActionItemBaseResponse result) {}
                });
    }

    /**
     * Hides the soft keyboard left by the comment sheet, then sends the ids down the expense path
     * for type 1 and the time card path for anything else.
     */
    private void onRejectCommentSubmitted(String comment, List<String> requestIds, int workforceType) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (workforceType == 1) {
            rejectRequests(requestIds, comment);
        } else {
            rejectTimecards(requestIds, comment);
        }
    }

    /**
     * The comment starts empty; the sheet title comes from the first label.
     */
    private void startReject(List<String> requestIds, List<String> requestLabels, int workforceType) {
        trackEvent("WorkForce Billing Rejection", String.format("%s_%s",
                        "Rejected From", "WorkForce Billing Rejection"),
                requestIds.size() > 1 ? "Multiple" : "Single");
        String comment = "";
        String title = buildApprovalLabel(requestLabels, workforceType);
        showCommentDialog(comment, requestIds, workforceType, title);
    }

    /**
     * Builds placeholder items that carry only an id, so removeAll can match them through
     * WorkforceBillingItem equality. Long.parseLong throws on a non-numeric id. ActionItemManager
     * is then given the ids of the whole selection, split by group, and the repository's
     * isRefreshing flag is set before the list is rebuilt.
     */
    private void removeProcessedItems(List<String> ids) {
        List<WorkforceBillingResponse.WorkforceBillingItem> removeList = new ArrayList<>();
        for (String id : ids) {
            WorkforceBillingResponse.WorkforceBillingItem item = new WorkforceBillingResponse.WorkforceBillingItem();
            item.id = Long.parseLong(id);
            removeList.add(item);
        }

        billingItems.removeAll(removeList);
        List<BillingBaseItem> group0Items = filterByGroup(selectedItems, 0);
        List<BillingBaseItem> group2Items = filterByGroup(selectedItems, 2);
        List<BillingBaseItem> requestItems = filterByGroup(selectedItems, 1);
        List<Long> timeCardIds = toLongIds(group0Items);
        List<Long> expenseIds2 = toLongIds(group2Items);
        List<Long> expenseIds = toLongIds(requestItems);

        ActionItemManager.getInstance().removeItemsByIds(timeCardIds, expenseIds2, expenseIds);
        WorkforceRepository.getInstance().isRefreshing = true;
        refreshItemsList();
    }

    /**
     * Does nothing once the fragment is detached, so late network callbacks do not touch a missing
     * activity.
     */
    private void setLoading(boolean active) {
        if (getActivity() == null) return;
        if (active) {
            showProgress(true, true);
        } else {
            hideProgress();
        }
    }

    /**
     * Rebuilds the sections in a fixed order: types 2, 1, 3, 4, 5, 6. A header is added only for a
     * non-empty section. For example, types [1, 2, 1, 5] give a header and one type 2 row, a
     * header and two type 1 rows, then a header and one type 5 row, for 7 rows. Items of any other
     * type are not shown.
     */
    private void refreshItemsList() {
        List<BillingBaseItem> items = new LinkedList<>();
        if (!billingItems.isEmpty()) {
            for (WorkforceBillingResponse.WorkforceBillingItem item : billingItems) {
                items.add(new BillingItem(item, getContext()));
            }
        }

        displayItems.clear();
        List<BillingBaseItem> pendingApproval = filterByType(items, 2);
        List<BillingBaseItem> pending = filterByType(items, 1);
        List<BillingBaseItem> processed = filterByType(items, 3);
        List<BillingBaseItem> rejected = filterByType(items, 4);
        List<BillingBaseItem> approved = filterByType(items, 5);
        List<BillingBaseItem> saved = filterByType(items, 6);

        LocalizedLabels labels = LocalizedLabels.instance;
        if (!pendingApproval.isEmpty()) {
            displayItems.add(new BillingHeaderEntry(labels.getPendingApprovalText(getContext())));
            displayItems.addAll(pendingApproval);
        }
        if (!pending.isEmpty()) {
            displayItems.add(new BillingHeaderEntry(labels.getPendingUpperCase(getContext())));
            displayItems.addAll(pending);
        }
        if (!processed.isEmpty()) {
            displayItems.add(new BillingHeaderEntry(labels.getProcessedStatusLabel(getContext())));
            displayItems.addAll(processed);
        }
        if (!rejected.isEmpty()) {
            displayItems.add(new BillingHeaderEntry(labels.getRejectedText(getContext())));
            displayItems.addAll(rejected);
        }
        if (!approved.isEmpty()) {
            displayItems.add(new BillingHeaderEntry(labels.getBillingApprovedStatus(getContext())));
            displayItems.addAll(approved);
        }
        if (!saved.isEmpty()) {
            displayItems.add(new BillingHeaderEntry(labels.getSavedStatusLabel(getContext())));
            displayItems.addAll(saved);
        }

        // Whichever load just finished, loadState returns to idle (3), hiding the paging footer or
        // stopping the pull indicator as needed.
        if (loadState == 0) {
            footerView.setVisibility(View.GONE);
            loadState = 3;
        } else if (loadState == 1) {
            stopRefreshing();
            loadState = 3;
        } else if (loadState == 2) {
            loadState = 3;
        }
        // Because billingItems is rebuilt from displayed rows, items of unlisted types drop out of
        // it too.
        billingItems = collectBillingItems();
        ((BillingAdapter) listView.getAdapter()).notifyDataSetChanged();
        // A local broadcast tells other screens that the billing count may have changed.
        Intent broadcast = new Intent("com.obrano.wand.manager.workforce.WORKFORCE_BILLING_COUNT_UPDATED");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcast);
    }

    /**
     * Super users never see the action bar. Otherwise isClickable records whether each button is
     * shown, so the show or hide animation plays only when the state actually changes.
     */
    private void updateButtons(boolean approveVisible, boolean rejectVisible) {
        if (WorkforceManager.getInstance().isSuperUser(requireActivity().getApplication())) {
            approveRejectView.setVisibility(View.GONE);
            return;
        }
        if (approveVisible) {
            if (!approveButton.isClickable()) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_show);
                approveButton.startAnimation(anim);
                approveButton.setClickable(true);
            }
        } else if (approveButton.isClickable()) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_hide);
            approveButton.startAnimation(anim);
            approveButton.setClickable(false);
        }

        if (rejectVisible) {
            if (!rejectButton.isClickable()) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_show);
                rejectButton.startAnimation(anim);
                rejectButton.setClickable(true);
            }
        } else if (rejectButton.isClickable()) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_hide);
            rejectButton.startAnimation(anim);
            rejectButton.setClickable(false);
        }
    }

    /**
     * No selection hides both buttons, exactly one shows approve and reject, and more than one
     * shows approve only.
     */
    private void updateButtonStates() {
        int selectedCount = 0;
        if (billingItems != null) {
            for (WorkforceBillingResponse.WorkforceBillingItem item : billingItems) {
                if (item.selected) {
                    selectedCount++;
                }
            }
        }

        if (selectedCount == 0) {
            updateButtons(false, false);
        } else if (1 == selectedCount) {
            updateButtons(true, true);
        } else {
            updateButtons(true, false);
        }
    }

    /**
     * Clears both refresh and paging state so the list can load again, then shows an empty view
     * and the error.
     */
    @Override
    public void onFailure(com.obrano.wand.common.dto.Error error) {
        stopRefreshing();
        loadState = 3;
        showEmptyView(null);
        showError(error);
    }

    /**
     * Progress is hidden only for the first page, while billingItems is still empty. The list is
     * redrawn after loadBillingDetails completes, and only while the fragment is attached. An
     * empty result shows the no-items view and hides the action bar.
     */
    @Override
    public void onLoaded(WorkforceBillingResponse data) {
        if (data != null && data.data.workforceBillingItems != null) {
            if (billingItems.isEmpty()) {
                hideProgress();
            }
            billingItems.addAll(data.data.workforceBillingItems);
            WorkforceRepository.getInstance().billingItems = billingItems;
            WorkforceRepository.getInstance().loadBillingDetails(new WorkforceRepository.CompleteListener() {
                @Override
                public void onComplete() {
                    if (getActivity() != null) {
                        refreshItemsList();
                    }
                }
            });
        }
        if (billingItems.isEmpty()) {
            showEmptyView(LocalizedLabels.instance.getNoBillingItemsText(getContext()), R.drawable.no_open_items);
            approveRejectView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty billingItems means the view was rebuilt over existing data, so it only redraws;
     * selectedItems is created only on the fresh-load path.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logScreen("Request Billing Listing Page");
        if (billingItems.isEmpty()) {
            if (isNetworkAvailable()) {
                selectedItems = new ArrayList<>();
                loadState = 2;
                loadData(false);
            } else {
                showEmptyView(null);
            }
        } else {
            refreshItemsList();
        }
    }

    /**
     * The row's BillingItem comes from the checkbox tag; a null tag is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BillingItem item = (BillingItem) buttonView.getTag();
        if (item != null) {
            item.getWorkforceItem().selected = isChecked;
            if (isChecked) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
            updateButtonStates();
        }
    }

    /**
     * screenTag is set here, before any network call uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        engagementId = args.getLong("com.obrano.wand.workforce.engagement_id");
        headerName = args.getString("com.obrano.wand.workforce.billing_header_name");
        billingFrom = args.getInt("billing_from");
        screenTag = getClass().getName();
    }

    /**
     * Returns the base class view; setupViews builds the content into it through
     * createContentView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupViews(inflater, container);
        return view;
    }

    /**
     * A pull refresh starts only from idle and online; in every other case the indicator is just
     * stopped.
     */
    @Override
    public void onRefresh() {
        if (loadState == 3) {
            if (isNetworkAvailable()) {
                loadState = 1;
                loadData(true);
            } else {
                stopRefreshing();
            }
        } else {
            stopRefreshing();
        }
    }

    /**
     * The repository's isFetching flag asks for a full reload. It is cleared here so the reload
     * runs once. The scroll listener removed on item click is put back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (WorkforceRepository.getInstance().isFetching) {
            loadState = 2;
            WorkforceRepository.getInstance().isFetching = false;
            WorkforceRepository.getInstance().isRefreshing = true;
            loadData(false);
        }
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    /**
     * Marks the paging state and shows the footer before requesting the next page, so
     * shouldLoadMore rejects further scroll events until the page arrives.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (shouldLoadMore(firstVisibleItem, visibleItemCount, totalItemCount) && isNetworkAvailable()) {
            loadState = 0;
            footerView.setVisibility(View.VISIBLE);
            loader.loadNextPage();
        }
    }

    /**
     * State 0 is AbsListView.SCROLL_STATE_IDLE, so buttons react only after scrolling stops and
     * only when something is selected.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            int selectedCount = 0;
            if (billingItems != null) {
                for (WorkforceBillingResponse.WorkforceBillingItem item : billingItems) {
                    if (item.selected) {
                        selectedCount++;
                    }
                }
            }

            if (selectedCount != 0) {
                View firstChild = listView.getChildAt(0);
                // Estimates the offset assuming equal row heights. For example, first visible
                // position 3, row height 100 and top -40 give 340.
                int scrollOffset = -firstChild.getTop() +
                        listView.getFirstVisiblePosition() * firstChild.getHeight();

                if (scrollOffset > 0) {
                    if (lastScrollOffset == scrollOffset) {
                        return;
                    }

                    // Scrolling down hides both buttons. Scrolling up, or reaching the top, shows
                    // them again using the same count rule as updateButtonStates.
                    if (scrollOffset > lastScrollOffset) {
                        if (selectedCount == 1) {
                            updateButtons(false, false);
                        } else {
                            updateButtons(false, false);
                        }
                    } else {
                        if (selectedCount == 1) {
                            updateButtons(true, true);
                        } else {
                            updateButtons(true, false);
                        }
                    }
                } else if (scrollOffset == 0) {
                    if (selectedCount == 1) {
                        updateButtons(true, true);
                    } else {
                        updateButtons(true, false);
                    }
                }
                lastScrollOffset = scrollOffset;
            }
        }
    }
}
