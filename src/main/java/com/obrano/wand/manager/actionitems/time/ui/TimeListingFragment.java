/*
 * Shows the manager's pending time cards in an expandable list that switches between a read-only
 * view with per-item approve and reject actions and a selection view with checkboxes and a bulk
 * approve button. Items come from the shared ActionItemManager cache and are wrapped in a
 * TimeListingDataSource by initData. They are grouped by the repository's pageNumber, which the
 * filter sheet sets. Approve and reject requests go through TimeCardActionRepository and both
 * report to approveRejectCallback, which shows the outcome, drops handled items from the cache and
 * reloads. Work asked for before the data is ready waits in pendingCallback and runs shortly after
 * initData.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardBaseActionItem;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardActionItemBaseResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListApproveResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardListRejectResponse;
import com.obrano.wand.manager.actionitems.dto.response.TimeCardResponse;
import com.obrano.wand.manager.actionitems.time.datasource.TimeListingDataSource;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeListingCardViewCell;
import com.obrano.wand.manager.actionitems.ui.ActionItemListBaseFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

import app.actionitems.adapter.EditableActionItemAdapter;
import app.actionitems.adapter.GroupHeaderAdapter;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import actionitems.manager.ActionItemManager;
import review.SupplierReviewRepository;
import timecard.action.TimeCardActionRepository;
import timecard.ReadOnlyTimeCardViewBinder;
import timecard.TimeCardViewBinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TimeListingFragment extends ActionItemListBaseFragment {
  //region Fields
  private final String className = getClass().getName();
  private String approvalBid;
  private String approvalType;
  /**
   * Boxed so that null marks a fragment built without arguments; initData opens the named time
   * card only while this is true, then sets it false so the open happens once.
   */
  private Boolean approvalBilling;

  /**
   * Null until the first initData, and rebuilt on every initData over the manager's cached list,
   * so selection changes go through whichever instance is current.
   */
  private TimeListingDataSource dataSource;
  private TimeListingListener listener;
  /**
   * Set by requestRefresh when the list cannot enter selection mode yet; initData runs it after a
   * delay, and it sets itself back to null when done.
   */
  private ErrorMessages.Completion pendingCallback;
  // The sheet holds its listener weakly; this keeps the one it shows with.
  private FilterDialogFragment.FilterSelectionListener filterCallback;

  /**
   * Keeps updateListing in selection mode after individual checks change; cleared by
   * updateCount(0) and by the approve/reject result handling.
   */
  private boolean filterActive;

  /**
   * Callbacks for the read-only adapter: edit means approve one item, remove means reject one item
   * with a comment.
   */
  private final EditableActionItemAdapter.ActionItemCallbacks itemListener = new EditableActionItemAdapter.ActionItemCallbacks() {
    @Override
    public void onItemEdit(final BaseActionItem item) {
      // A single item is wrapped in one-element lists so it goes through the same confirmation and
      // request as a bulk approval.
      final List<String> selectedIds = new ArrayList<>(1);
      final List<TimeCardActionItem> actionItems = new ArrayList<>(1);

      TimeCardActionItem titem = (TimeCardActionItem) item;
      selectedIds.add(String.valueOf(titem.id));
      actionItems.add(titem);

      showApproveConfirm(selectedIds, actionItems);
    }

    @Override
    public void onItemRemove(final BaseActionItem item) {
      // The item's type is passed as the comment dialog's request code.
      showCommentDialog(String.valueOf(((TimeCardActionItem) item).id), item.getItemType());
    }
  };

  private final GroupHeaderAdapter.ItemCheckListener selectionListener = new GroupHeaderAdapter.ItemCheckListener() {
    @Override
    public void onItemChecked(final boolean isSelected, final BaseActionItem item) {
      // Each check or uncheck is written into the data source first, so the approve button and
      // count below read the updated selection.
      TimeCardBaseActionItem titem = (TimeCardActionItem) item;
      dataSource.setItemSelected(titem.id, isSelected);
      updateApproveVisibility(dataSource.getSelectedItems());

      // A count of zero makes updateCount leave selection mode and return to the read-only list.
      updateCount(dataSource.getSelectedItems().size());
    }
  };

  /**
   * Shared by approve and reject requests; the typed result carries the ids that were sent so the
   * handled items can be looked up afterwards.
   */
  private final SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>> approveRejectCallback = new SupplierReviewRepository.TypedResultCallback<TimeCardActionItemBaseResponse, List<String>>() {

    @Override
    public void onSuccess(TimeCardActionItemBaseResponse result) {

    }

    @Override
    public void onError(Error error) {
      hideProgress();
      showError(error);
    }

    @Override
    public void onTypedResult(TimeCardActionItemBaseResponse result, List<String> actionItemIds) {
      // All outcomes, including error statuses, arrive here as a status code rather than through
      // onError.
      hideProgress();

      List<TimeCardActionItem> actionItems = new ArrayList<>();
      int status = 0;
      List<String> failedBillingItems = null;
      String[] messageParams = null;
      // The response subtype tells which action ran; only an approve response carries failed
      // billing ids and message parameters, so for a reject both stay null.
      boolean isReject = result instanceof TimeCardListRejectResponse;

      if (isReject) {
        TimeCardListRejectResponse response = (TimeCardListRejectResponse) result;
        status = response.data.statusCode;
      } else {
        TimeCardListApproveResponse response = (TimeCardListApproveResponse) result;
        status = response.data.statusCode;
        failedBillingItems = response.data.failedBillingItems;
        messageParams = response.data.messageParams;
      }

      // Each status group decides which items count as handled (collected into actionItems) and
      // how the result is shown; the default collects none, so nothing is removed before the
      // reload.
      switch (status) {
        case 739:
        case 740:
        case 741:
        case 215:
        case 1018:
          // Ids the server reports as failed are taken out of the sent id list itself, matched
          // case-insensitively. For example, sent [A1, B2, C3] with failed [b2] leaves [A1, C3],
          // and only those items are then removed.
          if (failedBillingItems != null) {
            for (String bid : failedBillingItems) {
              for (String id : actionItemIds) {
                if (id.equalsIgnoreCase(bid)) {
                  // Leaving the inner loop right after the removal means the list is never
                  // iterated again after it changed; only the first matching id is removed per
                  // failed entry.
                  actionItemIds.remove(id);
                  break;
                }
              }
            }
          }

          for (String id : actionItemIds) {
            TimeCardActionItem item = dataSource.findItemById(id);
            if (item != null) {
              actionItems.add(item);
            }
          }

          // These statuses also end selection mode, so the reload below shows the read-only list.
          dataSource.setAllSelected(false);
          filterActive = false;
          String message = ErrorCodeManager.getSharedInstance().getErrorMessage(status);
          if (messageParams != null && messageParams.length > 0) {
            // Parameters are merged into the message template, and the result is parsed as HTML
            // and turned back into plain text for the dialog.
            message = Html.fromHtml(ErrorCodeManager.getSharedInstance().formatMessage(message, messageParams)).toString();
          }
          // This status's message holds both a title and a body, which splitMessage separates into
          // the two dialog fields.
          if (status == 1018) {
            String[] splittedTitleMessage = ErrorCodeManager.getSharedInstance().splitMessage(message);
            UiUtils.showDialogWithTitle(getContext(), splittedTitleMessage[0], splittedTitleMessage[1],
                LocalizedStrings.getContinueText(getActivity()), "", null, null);
          } else {
            UiUtils.showTwoButtonDialog(getContext(), message, LocalizedLabels.okLabel(getActivity()), "", null, null);
          }
          break;

        // These statuses keep the selection and report through the parent's toast, with every sent
        // item treated as handled.
        case 206:
        case 1027:
          for (String id : actionItemIds) {
            TimeCardActionItem item = dataSource.findItemById(id);
            if (item != null) {
              actionItems.add(item);
            }
          }

          if (parentListener != null) {
            parentListener.onItemAction(ErrorCodeManager.getSharedInstance().getErrorMessage(status), R.drawable.ic_toast_error);
          }
          break;
        case 207:
          for (String id : actionItemIds) {
            TimeCardActionItem item = dataSource.findItemById(id);
            if (item != null) {
              actionItems.add(item);
            }
          }

          if (parentListener != null) {
            parentListener.onItemAction(ErrorCodeManager.getSharedInstance().getErrorMessage(status), R.drawable.icn_select_error);
          }
          break;
        // Unlisted statuses end selection mode and show the code's message, with no items removed.
        default:
          dataSource.setAllSelected(false);
          filterActive = false;

          UiUtils.showTwoButtonDialog(getContext(), ErrorCodeManager.getSharedInstance().getErrorMessage(status),
              LocalizedLabels.okLabel(getActivity()), "", null, null);
          break;
      }

      // A reject removes the handled items from both the cache and the current data source; an
      // approve removes them from the cache only, and the reload rebuilds the list.
      if (isReject) {
        saveItemList(actionItems);
      } else {
        ActionItemManager.getInstance().removeApprovedItems(actionItems);
      }

      // Refreshes the empty state from the current data source, then fetches the list again from
      // the server.
      reload();
    }
  };
  //endregion



  //region Lifecycle methods
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      approvalBid = arguments.getString("approval_bid");
      approvalType = arguments.getString("approval_type");
      // Read when arguments exist, so approvalBilling is then non-null; newInstance() leaves all
      // three null.
      approvalBilling = arguments.getBoolean("approval_billing");
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    //  data has not been fetched yet, get data
    if (ActionItemManager.getInstance().timeCardItems == null) {
      loadTimeCardList(1);
    }else if (getUserVisibleHint()) {
      initData();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The host may or may not implement TimeListingListener; when it doesn't, listener stays null
    // and item taps and the automatic time-card open are skipped.
    try {
      listener = (TimeListingListener) context;
    } catch (ClassCastException e) {
      // do nothing
    }
  }
  //endregion



  //region Interface (ExpandableListView.OnChildClickListener)
  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                              int childPosition, long id) {

    trackEvent("Approval Project Listing Page", "List Item Tapped", null);
    // Only taps on card cells are consumed and forwarded with their item; other views return false
    // so the list's default handling runs.
    if (v instanceof TimeListingCardViewCell) {
      TimeCardActionItem item = ((TimeListingCardViewCell) v).getItem();
      if (listener != null) {
        listener.onItemAction(item, 3);
      }

      return true;
    }

    return false;
  }
  //endregion



  //region API Methods
  public static TimeListingFragment newInstance() {
    return new TimeListingFragment();
  }

  /**
   * The keys written here are the ones onCreate reads back.
   */
  public static TimeListingFragment newInstanceWithArgs(String approvalBid, String approvalType, boolean approvalBilling) {
    TimeListingFragment instance = new TimeListingFragment();

    Bundle args = new Bundle();
    args.putString("approval_bid", approvalBid);
    args.putString("approval_type", approvalType);
    args.putBoolean("approval_billing", approvalBilling);

    instance.setArguments(args);
    return instance;
  }

  public void onFilterClick(View v) {
    trackEvent("Approval Project Listing Page", "Mgr Time Filter Tapped", null);

    // The repository's current pageNumber is passed to the sheet along with the labels, and the
    // sheet's choice is written back to it below.
    FilterDialogFragment dialog = FilterDialogFragment.newInstance(LocalizedLabels.getFilterLabels(getActivity()), TimeCardActionRepository.getInstance().pageNumber, LocalizedLabels.getFilterBy(getActivity()));
    dialog.setCallback(filterCallback = new FilterDialogFragment.FilterSelectionListener() {
      @Override public void onItemSelected(int position) {
        // Choices are ignored while there are no cached items.
        if (ActionItemManager.getInstance().timeCardItems == null || ActionItemManager.getInstance().timeCardItems.isEmpty()) {
          return;
        }

        String item = LocalizedLabels.getFilterLabels(getActivity())[position];
        trackEvent("Approval Project Listing Page", "Mgr Time Filter Item Tapped", item);

        // Position 0 selects every item and enters selection mode; positions 1 to 4 store that
        // value as the grouping passed to groupItems, clear the selection and redraw.
        switch (position) {
          case 0:
            dataSource.setAllSelected(true);
            updateListing();
            break;
          case 1:
            TimeCardActionRepository.getInstance().pageNumber = 1;
            dataSource.setAllSelected(false);
            updateListing();
            break;
          case 2:
            TimeCardActionRepository.getInstance().pageNumber = 2;
            dataSource.setAllSelected(false);
            updateListing();
            break;
          case 3:
            TimeCardActionRepository.getInstance().pageNumber = 3;
            dataSource.setAllSelected(false);
            updateListing();
            break;
          case 4:
            TimeCardActionRepository.getInstance().pageNumber = 4;
            dataSource.setAllSelected(false);
            updateListing();
            break;
        }
      }
    });

    // The view's context is cast to ManagerBaseActivity to reach its fragment manager, so the
    // button must sit inside that activity.
    dialog.show(((ManagerBaseActivity) v.getContext()).getSupportFragmentManager(), dialog.getTag());
  }

  /**
   * Clears the selection: updateCount(0) resets the filter flag, the header status and the list.
   */
  @Override public void onLeftClick(View v) {
    updateCount(0);
  }

  /**
   * Selection is dropped before the reload so the refreshed list starts in read-only mode; loader
   * id 2 is handed to the base class's list-state handling.
   */
  @Override public void onRefresh() {
    super.onRefresh();

    if (dataSource != null) {
      dataSource.setAllSelected(false);
    }

    loadTimeCardList(2);
  }

  @Override public void onResume() {
    super.onResume();
    // Only redraws once data exists and the page is shown.
    if (dataSource != null  && getUserVisibleHint()){
      updateEmptyState();
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Becoming visible builds the list from the cache only after the view exists and the data has
    // been fetched; otherwise onActivityCreated or the load callback does it.
    if (isVisibleToUser && getView() != null && ActionItemManager.getInstance().timeCardItems != null) {
      initData();
    }
  }
  //endregion



  //region Utility methods
  public void requestRefresh() {
    // With data and visibility, selection mode starts at once; otherwise the same steps wait in
    // pendingCallback until initData runs.
    if (dataSource != null && getUserVisibleHint()) {
      dataSource.setAllSelected(true);
      updateListing();
    } else {
      pendingCallback = new ErrorMessages.Completion() {
        @Override
        public void onComplete() {
          dataSource.setAllSelected(true);
          updateListing();
          pendingCallback = null;
        }
      };
    }
  }

  @Override protected void setupListView(View view) {
    super.setupListView(view);

    // Approves every selected item at once, using the data source's current selection.
    approveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showApproveConfirm(dataSource.getSelectedIds(), dataSource.getSelectedItems());
      }
    });
  }
  //endregion



  //region Private methods
  private void expandAllGroups() {
    // Every group is expanded after an adapter change, because groups of a newly set adapter start
    // collapsed.
    int groups = listView.getExpandableListAdapter().getGroupCount();

    for (int i = 0; i < groups; i++)
      listView.expandGroup(i);
  }

  /**
   * Tabs are shown only while the selection adapter is in place, and in that case the selection is
   * first cleared through onLeftClick.
   */
  @Override
  protected boolean shouldShowTabs() {
    boolean showTabs = false;
    if (listView.getExpandableListAdapter() instanceof TimeCardViewBinder) {
      onLeftClick(null);
      showTabs = true;
    }
    return showTabs;
  }


  private void initData() {
    // Rebuilds the data source from the shared cache and registers the same list in the manager
    // under the TimeCardActionItem class.
    dataSource = new TimeListingDataSource(getActivity(), ActionItemManager.getInstance().timeCardItems);
    ActionItemManager.getInstance().setItemsForClass(ActionItemManager.getInstance().timeCardItems, TimeCardActionItem.class);

    updateEmptyState();

    // A time card named by the arguments is opened directly when it is already cached; otherwise
    // its detail is fetched first, and loadTimeCard's success path can rely on listener because it
    // is checked here.
    if (approvalBilling != null && listener != null && approvalBilling) {
      // approvalBid must be a decimal number here, as Long.parseLong throws on anything else.
      if (ActionItemManager.getInstance().findTimeItem(Long.parseLong(approvalBid)) != null) {
        listener.openTimeCard(Long.parseLong(approvalBid), approvalType, 9);
      } else {
        loadTimeCard(1);
      }

      approvalBilling = false;
    }

    // The pending action runs 400 ms later, after the list has been set up by updateEmptyState.
    listView.postDelayed(new Runnable() {
      @Override public void run() {
        if (pendingCallback != null) {
          pendingCallback.onComplete();
        }
      }
    }, 400);
  }

  private void reload() {
    updateEmptyState();
    loadTimeCardList(1);
  }

  /**
   * Fetches the rollup detail for the time card named by the arguments and opens it; does nothing
   * without a network.
   */
  private void loadTimeCard(final int loaderId) {
    if (!isNetworkAvailable()) {
      return;
    }

    updateListState(loaderId);
    if (getUserVisibleHint()) {
      notifyHostAction(false, R.drawable.mail_approve_all);
    }

    TimeCardActionRepository.getInstance().fetchRollupDetail(getActivity().getApplication(), className, approvalBid, approvalType,
        new ErrorMessages.ResultCallback2<TimeCardBaseItem>() {
          @Override public void onSuccess(TimeCardBaseItem response) {
            onActionDone(loaderId);
            // The detailed subtype holds names and payload in its own fields, so they are copied
            // onto the base item before it becomes the manager's selected item.
            response.firstName = ((TimeCardRollupDetailedDailyHourly) response).data.fname;
            response.lastName = ((TimeCardRollupDetailedDailyHourly) response).data.lname;
            response.payload = ((TimeCardRollupDetailedDailyHourly) response).payload;
            ActionItemManager.getInstance().setSelectedItem(response);
            listener.openTimeCard(Long.parseLong(approvalBid), approvalType, 9);
          }

          @Override public void onError(Error error) {
            onActionDone(loaderId);
            showEmptyView(LocalizedLabels.instance.getNoReviewTimeText(getActivity()), R.drawable.ic_svg_unknown_error);
            showError(error);
          }
        });
  }

  /**
   * Fetches the full list into ActionItemManager's cache; on success the list is built only if the
   * page is visible, otherwise setUserVisibleHint builds it later.
   */
  private void loadTimeCardList(final int loaderId) {
    if (!isNetworkAvailable()) {
      return;
    }

    updateListState(loaderId);
    if (getUserVisibleHint()) {
      notifyHostAction(false, R.drawable.mail_approve_all);
    }

    ActionItemManager.getInstance().loadTimeCards(getActivity().getApplication(), className,
        new ErrorMessages.ResultCallback2<TimeCardResponse>() {
          @Override public void onSuccess(TimeCardResponse response) {
            onActionDone(loaderId);
            if (getUserVisibleHint()) {
              initData();
            }
          }

          // On failure the empty view is shown along with the error.
          @Override public void onError(Error error) {
            onActionDone(loaderId);
            showEmptyView(LocalizedLabels.instance.getNoReviewTimeText(getActivity()), R.drawable.ic_svg_unknown_error);
            showError(error);
          }
        });
  }

  /**
   * Sends the reject with the entered comment; does nothing without a network or when the item was
   * not found.
   */
  private void rejectItem(final TimeCardActionItem item, String message) {
    if (isNetworkAvailable() && item != null) {
      showProgress(true, true);

      TimeCardActionRepository.getInstance().rejectListing(getActivity().getApplication(), TimeListingFragment.class.getName(),
          String.valueOf(item.id), message, item.type, approveRejectCallback);
    }
  }

  /**
   * Removes the given items from the shared cache and from the current data source so the next
   * listing no longer shows them.
   */
  private void saveItemList(List<TimeCardActionItem> items) {
    ActionItemManager.getInstance().removeApprovedItems(items);
    dataSource.removeItems(items);
  }

  /**
   * Returns early before initData or after the fragment is detached.
   */
  private void updateListing() {
    if (dataSource == null || getActivity() == null) {
      return;
    }

    // Selection mode is used when all items are selected or a filter or checks already put the
    // list in it, and it replaces the adapter each time so the checkbox state follows the data
    // source.
    if (dataSource.areAllSelected() || filterActive)
    {
      filterActive = true;
      listView.setAdapter(new TimeCardViewBinder(getActivity(), dataSource.groupItems(TimeCardActionRepository.getInstance().pageNumber, getContext()), selectionListener));
      approveButton.setVisibility(View.VISIBLE);

      updatePadding(1);
      notifyHostAction(false, R.drawable.mail_approve_all);
    } else {
      filterActive = false;
      parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
      // The read-only adapter is reused with new groups when already in place, which keeps the
      // list from being replaced on every redraw.
      if (listView.getExpandableListAdapter() == null || !(listView.getExpandableListAdapter() instanceof ReadOnlyTimeCardViewBinder)) {
        listView.setAdapter(new ReadOnlyTimeCardViewBinder(getActivity(), dataSource.groupItems(TimeCardActionRepository.getInstance().pageNumber, getContext()), itemListener));
        approveButton.setVisibility(View.GONE);
      } else {
        ((ReadOnlyTimeCardViewBinder) listView.getExpandableListAdapter()).updateGroups(dataSource.groupItems(TimeCardActionRepository.getInstance().pageNumber, getContext()));
      }

      updatePadding(2);

      notifyHostAction(true, R.drawable.mail_approve_all);
    }
    expandAllGroups();
  }

  /**
   * Expects a non-empty list: the currency comes from the first item only, and the subtotal is the
   * sum of every item's amount.
   */
  private void showApproveConfirm(final List<String> ids, final List<TimeCardActionItem> selectedActionItems) {
    String currency = Html.fromHtml(selectedActionItems.get(0).amountCurrency).toString();
    // BigDecimal keeps the sum exact, for example 12.50 plus 7.25 gives 19.75, which is then
    // formatted in that currency.
    BigDecimal subtotal = new BigDecimal(0);
    for (TimeCardActionItem item : selectedActionItems) {
      subtotal = subtotal.add(item.amount);
    }

    String formattedSubtotal = TextUtils.formatCurrency(subtotal, currency).toString();
    String labelSubtotal = LocalizedLabels.instance.getTotalLabel(getActivity()) + " " + formattedSubtotal;
    UiUtils.showDialogWithTitle(getActivity(), LocalizedLabels.getApproveConfirmation(getActivity()), labelSubtotal,
        LocalizedLabels.billingApprove(getActivity()), LocalizedLabels.getCancel(getActivity()), new View.OnClickListener() {
          @Override public void onClick(View v) {
            trackEvent("Approval Project Listing Page", "Approved From", "Single");
            if (!isNetworkAvailable()) {
              return;
            }

            // The approve request goes out only after the confirm button is tapped and a network
            // is available; the all-selected flag is sent along with the ids.
            TimeListingFragment.this.showProgress(true, true);
            TimeCardActionRepository.getInstance().approveListing(getActivity().getApplication(), TimeListingFragment.class.getName(),
                ids, dataSource.areAllSelected(), "Time", approveRejectCallback);
          }
        }, null);

  }

  /**
   * A positive count shows "n selected" in the header; zero leaves selection mode, clears all
   * selections and redraws the list in read-only mode.
   */
  private void updateCount(int count) {
    if (count > 0) {
      parentListener.onStatusChanged(LocalizedLabels.instance.getSelectedCountLabel(getContext(), count), false);
    } else {
      filterActive = false;
      dataSource.setAllSelected(false);
      parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
      updateEmptyState();
    }
  }

  private void updateEmptyState() {
    // A null or empty list shows the empty view and resets the header; otherwise the listing is
    // redrawn.
    if (dataSource.getItems() == null || dataSource.getItems().isEmpty()) {
      updatePadding(2);
      parentListener.onStatusChanged(LocalizedLabels.getActionItems(getActivity()), true);
      notifyHostAction(false, R.drawable.mail_approve_all);

      showEmptyView(LocalizedLabels.instance.getNoReviewTimeText(getActivity()), R.drawable.ic_svg_unknown_error);
    } else {
      updateListing();
    }

    // the approve button is shown only in selection mode with at least one selected item
    if (!(listView.getExpandableListAdapter() instanceof TimeCardViewBinder) || dataSource.getSelectedItems() == null || dataSource.getSelectedItems().size() <= 0) {
      approveButton.setVisibility(View.GONE);
    } else {
      approveButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Looks the item up by id to build the dialog title from its first and last name, then rejects
   * it with the comment the user submits.
   */
  private void showCommentDialog(final String actionItemId, int requestCode) {
    final TimeCardActionItem item = dataSource.findItemById(actionItemId);

    String rejectTitle = LocalizedLabels.instance.getTimecardApprovalTypeLabel(getActivity());
    String title = rejectTitle + " " + item.firstName + " " + item.lastName;
    CommentsAddOrUpdateFragment commentDialog = CommentsAddOrUpdateFragment.createWithTitle(title, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
      @Override public void onSubmit(String message) {
        trackEvent("Approval Project Listing Page", "Reject Message Entered", "Single");
        rejectItem(item, message);
      }
    }, requestCode);

    // The comment sheet slides up over the activity's whole content area rather than inside this
    // fragment's view.
    FragmentNavigator.addFragmentSlideUp(getActivity().getSupportFragmentManager(), android.R.id.content, commentDialog);
  }
  //endregion

  public interface TimeListingListener {
    /**
     * Implemented by the hosting activity: openTimeCard gets the parsed bid, the type and a
     * request type, and onItemAction gets a tapped item with a key.
     */
    void openTimeCard(long bid, String type, int additionalRequestType);

    void onItemAction(TimeCardActionItem item, int key);
  }
}
