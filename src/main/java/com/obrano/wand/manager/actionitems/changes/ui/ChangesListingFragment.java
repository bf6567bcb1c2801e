/*
 * Shows the pending change items in ActionItemManager's shared changesCardItems in one of two
 * forms, chosen by the static isCardModeActive: a grouped list with approve and reject actions on
 * each item, or a selectable list with an approve-all button. loadChanges fetches through
 * ActionItemManager, then refreshView wraps the shared list in a new ChangesCardItemList and picks
 * the adapter. Approvals go to ChangeApprovalManager.approveItems. Rejections go through a comment
 * sheet, then to rejectItems. On a success status, applyChangesList drops the handled items from
 * the shared list and from changesState, then redraws. The filter sheet either selects everything
 * into card mode or sets ChangeApprovalManager's mode to 1 or 2 and rebuilds.
 */
package com.obrano.wand.manager.actionitems.changes.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.common.ui.FilterDialogFragment.FilterSelectionListener;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangesCardViewCell;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.dto.response.ChangesCardResponse;
import com.obrano.wand.manager.actionitems.request.dto.RequestApproveOrRejectResponse;
import com.obrano.wand.manager.actionitems.ui.ActionItemListBaseFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment.CommentSubmitListener;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.actionitems.adapter.EditableActionItemAdapter;
import app.actionitems.adapter.GroupHeaderAdapter;
import actionitems.manager.ActionItemManager;
import app.changeapproval.ChangeApprovalManager;
import app.changeapproval.ChangeApprovalManager.CompletionCallback;
import changes.ChangesListingAdapter;
import changes.ExpandableChangesAdapter;
import app.changes.approval.ChangesCardItemList;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.labels.ErrorMessages.ResultCallback2;
import app.navigation.ContentSuffixer;

public class ChangesListingFragment extends ActionItemListBaseFragment
    implements
    View.OnClickListener,
    EditableActionItemAdapter.ActionItemCallbacks
{

  // region Fields

  private final String         logTag            = this.getClass()
      .getName();
  /**
   * Static, so every instance shares this flag and it outlives the fragment. refreshView reads it
   * to pick the card list over the grouped list. showCardAdapter sets it, and showing the grouped
   * list or finishing an approve-all clears it.
   */
  public static boolean        isCardModeActive  = false;
  /**
   * Wraps the shared changesCardItems and holds the current selection. A new instance is built on
   * each refreshView, and it stays null until the first one; onDestroy and onRefresh check for
   * null before clearing the selection.
   */
  private       ChangesCardItemList changesState;
  /**
   * Set from the host in onAttach and consulted by onChildClick before it opens a detail page.
   */
  private       OnDetailRequestListener detailListener;
  // The sheet holds its listener weakly; this keeps the one it shows with.
  private       FilterSelectionListener filterCallback;

  // endregion


  // region Fragment life cycle

  @Override
  public void onAttach(Context activity)
  {
    super.onAttach(activity);
    // The host must implement OnDetailRequestListener; otherwise this cast throws
    // ClassCastException while attaching.
    this.detailListener = (OnDetailRequestListener) activity;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Starts hidden. Only showCardAdapter makes the approve button visible again, and
    // fetchAndRefresh and showGroupedAdapter hide it.
    this.approveButton.setVisibility(View.GONE);
    // A null shared list means nothing has been loaded yet, so it fetches with reason 1. Otherwise
    // it only redraws from the cached list, and only while this page is visible.
    if (ActionItemManager.getInstance().changesCardItems == null)
    {
      this.loadChanges(1, true);
    } else if (this.getUserVisibleHint())
    {
      this.refreshView();
    }
  }

  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    if (id == R.id.approve_btn)
    {
      this.confirmApproveAll();
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // changesState is null if refreshView never ran.
    if (this.changesState != null)
    {
      this.changesState.setAllSelected(false);
    }
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // Clearing the shared flag here lets the next onResume go through its loadChanges call.
    ActionItemManager.getInstance().changesLoading = false;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // With refreshView false, loadChanges does not fetch. It updates the subtitle and, when the
    // network is available and the page is visible, redraws from the cached list.
    if (!ActionItemManager.getInstance().changesLoading)
    {
      this.loadChanges(1, false);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    // Redraws on becoming visible only when the view exists and data is already loaded. In the
    // other cases, onActivityCreated or the load callback does the drawing.
    if (isVisibleToUser && (this.getView() != null) && (ActionItemManager.getInstance().changesCardItems != null))
    {
      this.refreshView();
    }
  }

  @Override
  public void onRefresh()
  {
    super.onRefresh();
    // Selection is cleared before a forced fetch with reason 2, which updateListState and
    // onActionDone receive.
    if (this.changesState != null)
    {
      this.changesState.setAllSelected(false);
    }
    this.loadChanges(2, true);
  }

  // endregion


  // region ActionItemCallbacks

  @Override
  public void onItemEdit(BaseActionItem item)
  {
    Set<ChangesCardActionItem> selectedApprovalItems   = new HashSet<>();
    Set<ChangesCardActionItem> selectedNonApprovalItems = new HashSet<>();
    // Items of type 3 go in the approval set and all others in the non-approval set. Exactly one
    // of the two sets gets this single item, and approveSelected later relies on that when it
    // builds its list.
    if (item.getItemType() == 3)
    {
      selectedApprovalItems.add((ChangesCardActionItem) item);
    } else
    {
      selectedNonApprovalItems.add((ChangesCardActionItem) item);
    }
    this.confirmApproveSelected(selectedApprovalItems, selectedNonApprovalItems);
  }

  @Override
  public void onItemRemove(BaseActionItem item)
  {
    Set<ChangesCardActionItem> removableItem = new HashSet<>();
    // Nothing is rejected yet. The comment sheet shows first, and only its submit calls
    // submitComment with this one-item set.
    removableItem.add((ChangesCardActionItem) item);
    this.showCommentDialog(removableItem);
  }

  // endregion


  // region ListActionItemAdapter

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
  {
    // Only ChangesCardViewCell rows open a detail page, and returning true consumes their click.
    // Other rows return false.
    if (v instanceof ChangesCardViewCell)
    {
      ChangesCardActionItem item = ((ChangesCardViewCell) v).getItem();
      if (this.detailListener != null)
      {
        // The detail position is the item's index in the shared changesCardItems list. indexOf
        // gives -1 when the item is not there.
        int itemPosition = ActionItemManager.getInstance().changesCardItems.indexOf(item);
        ((OnDetailRequestListener) this.getActivity()).openChangeDetail(itemPosition, false);
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean shouldShowTabs()
  {
    // When the selectable card adapter is showing, it switches back to the grouped list and
    // reports true. With the grouped adapter it changes nothing and reports false.
    if (this.listView.getExpandableListAdapter() instanceof ChangesListingAdapter)
    {
      this.resetToGroupedView();
      return true;
    }
    return false;
  }

  // endregion


  // region Load data

  private void loadChanges(int loadingReason, boolean refreshView)
  {
    // The subtitle is only touched while the page is visible, so a hidden tab does not overwrite
    // the shared status text.
    if (this.getUserVisibleHint())
    {
      this.updateSubtitle();
    }
    // Only the subtitle is updated until isNetworkAvailable() holds; no fetch or redraw happens.
    if (!this.isNetworkAvailable())
    {
      return;
    }
    if (this.getUserVisibleHint())
    {
      this.notifyHostAction(false, R.drawable.refresh_icon);
    }
    // true starts a network fetch through ActionItemManager, which is expected to fill
    // changesCardItems. false just redraws from whatever is cached.
    if (refreshView)
    {
      this.updateListState(loadingReason);
      ActionItemManager.getInstance()
          .loadChanges(
              this.getActivity()
                  .getApplication(), this.logTag, new ResultCallback2<ChangesCardResponse>()
              {
                @Override
                public void onError(com.obrano.wand.common.dto.Error error)
                {
                  // The same loadingReason given to updateListState is passed back to
                  // onActionDone, so the loading state that was started is the one that ends.
                  ChangesListingFragment.this.onActionDone(loadingReason);
                  ChangesListingFragment.this.showEmptyView(null);
                  ChangesListingFragment.this.showError(error);
                }

                @Override
                public void onSuccess(ChangesCardResponse result)
                {
                  // Loading state ends before the visibility check, so it is cleared even when the
                  // page has moved out of view.
                  ChangesListingFragment.this.onActionDone(loadingReason);
                  // Check if it is still visible
                  if (ChangesListingFragment.this.getUserVisibleHint())
                  {
                    ChangesListingFragment.this.refreshView();
                  }
                }
              }
          );
    } else
    {
      if (this.getUserVisibleHint())
      {
        this.refreshView();
      }
    }
  }

  // endregion


  private void expandAllGroups()
  {
    // Called after each adapter change, so every group shows expanded.
    int count = this.listView.getExpandableListAdapter()
        .getGroupCount();
    for (int position = 0; position < count; position++)
    {
      this.listView.expandGroup(position);
    }
  }

  // approvedAll: the approval came from the approve-all button, so the list is reset and reloaded afterwards
  private ResultCallback2<RequestApproveOrRejectResponse> approveOrRejectCallback(
      final List<ChangesCardActionItem> items,
      final boolean approvedAll
  )
  {
    // Status 206 or 1027 counts as success: items are removed and a success notice goes to the
    // parent. Status 1018 with messageParams has those params formatted into the message through
    // HTML, then turned back into plain text. Any other status shows a titled dialog. For
    // approve-all, card mode is cleared and a full reload runs whatever the status.
    return new ResultCallback2<RequestApproveOrRejectResponse>()
    {
      @Override
      public void onError(com.obrano.wand.common.dto.Error error)
      {
        ChangesListingFragment.this.hideProgress();
        ChangesListingFragment.this.showError(error);
      }

      @Override
      public void onSuccess(RequestApproveOrRejectResponse result)
      {
        ChangesListingFragment.this.hideProgress();
        String errorMessage = ErrorCodeManager.getSharedInstance()
            .getErrorMessage(result.response.status);
        // Success path: the given items, not the server response, decide what is removed locally.
        if (result.response.status == 206
            || result.response.status == 1027)
        {
          if (approvedAll)
          {
            ChangesListingFragment.this.approveButton.setVisibility(View.GONE);
          }
          ChangesListingFragment.this.applyChangesList(items);
          ChangesListingFragment.this.parentListener.onItemAction(errorMessage, R.drawable.ic_success);
          // After approve-all, the padding and subtitle go back to their grouped-list values,
          // matching what showGroupedAdapter uses.
          if (approvedAll)
          {
            ChangesListingFragment.this.updatePadding(2);
            ChangesListingFragment.this.parentListener.onStatusChanged(
                LocalizedLabels.getActionItems(ChangesListingFragment.this.getActivity()), true
            );
          }

        } else
        {
          // Only status 1018 gets its parameters substituted; other failures show the plain
          // looked-up message.
          if (result.response.status == 1018)
          {
            if ((result.response.messageParams != null) && (result.response.messageParams.length > 0))
            {
              errorMessage = Html.fromHtml(
                  ErrorCodeManager.getSharedInstance()
                      .formatMessage(errorMessage, result.response.messageParams)
              )
                  .toString();
            }
          }
          ChangesListingFragment.this.showTitledDialog(errorMessage);
        }
        // Runs on success and failure alike, so approve-all always leaves card mode and reloads
        // reason 1 from the server.
        if (approvedAll)
        {
          isCardModeActive = false;
          ChangesListingFragment.this.reloadData();
        }
      }
    };
  }

  /**
   * Approves the current selection in changesState; confirmApproveAll passes an empty
   * currencyUnit. The analytics label is "Multiple" when the approval and other selections hold
   * more than one item in total. For example, 1 approval plus 1 other gives 2, so "Multiple"; a
   * total of 1 or 0 gives "Single".
   */
  private void approveAll(String currencyUnit)
  {
    if (!this.isNetworkAvailable())
    {
      return;
    }

    this.showProgress(true, true);
    // Taken before the request, this list is what the callback removes on success.
    List<ChangesCardActionItem> allItems = this.changesState.getSelectedItems();
    currencyUnit = ContentSuffixer.appendSuffix(this.getActivity(), currencyUnit, 0);

    if (this.changesState.getSelectedApprovalItems()
        .size() + this.changesState.getSelectedOtherItems()
        .size() > 1)
    {
      this.trackEvent(
          "Approval Changes listing page",
          String.format(
              "%s_%s",
              "Approved From",
              "Approval Changes listing page"
          ),
          "Multiple"
      );
    } else
    {
      this.trackEvent(
          "Approval Changes listing page",
          String.format(
              "%s_%s",
              "Approved From",
              "Approval Changes listing page"
          ),
          "Single"
      );
    }

    // Non-approval and approval selections are passed separately, along with whether everything is
    // selected.
    ChangeApprovalManager.obtain()
        .approveItems(
            this.getActivity()
                .getApplication(),
            this.changesState.getSelectedOtherItems(),
            currencyUnit,
            this.logTag,
            this.changesState.areAllSelected(),
            true,
            this.changesState.getSelectedApprovalItems(),
            this.approveOrRejectCallback(allItems, true)
        );
  }

  private void approveSelected(
      String currencyUnit,
      Set<ChangesCardActionItem> selectedApprovalItems,
      Set<ChangesCardActionItem> selectedNonApprovalItems
  )
  {
    if (!this.isNetworkAvailable())
    {
      return;
    }

    this.showProgress(true, true);
    // From onItemEdit exactly one set holds one item, so this list is that single item, whichever
    // set it landed in.
    List<ChangesCardActionItem> allItems = !selectedApprovalItems.isEmpty()
        ? new ArrayList<>(selectedApprovalItems)
        : new ArrayList<>(selectedNonApprovalItems);
    currencyUnit = ContentSuffixer.appendSuffix(this.getActivity(), currencyUnit, 0);
    // The Single or Multiple label is decided from changesState's current selection, not from the
    // sets passed in.
    if (this.changesState.getSelectedApprovalItems()
        .size() + this.changesState.getSelectedOtherItems()
        .size() > 1)
    {
      this.trackEvent(
          "Approval Changes listing page",
          String.format(
              "%s_%s",
              "Approved From",
              "Approval Changes listing page"
          ),
          "Multiple"
      );
    } else
    {
      this.trackEvent(
          "Approval Changes listing page",
          String.format(
              "%s_%s",
              "Approved From",
              "Approval Changes listing page"
          ),
          "Single"
      );
    }
    // false here is the all-selected flag that approveAll fills from areAllSelected.
    ChangeApprovalManager.obtain()
        .approveItems(
            this.getActivity()
                .getApplication(),
            selectedNonApprovalItems,
            currencyUnit,
            this.logTag,
            false,
            true,
            selectedApprovalItems,
            this.approveOrRejectCallback(allItems, false)
        );
  }

  private void showMessageDialog(String errorMessage, boolean refresh)
  {

    // A message-only dialog with one OK button whose click does nothing beyond closing.
    UiUtils.showCustomAlertDialog(
        this.getActivity(),
        // Title
        null,
        // Message
        errorMessage,
        // Button 1
        this.getString(R.string.ok),
        // Button 2
        null,
        (v) -> {
        },
        null,
        false
    );
  }

  private void showTitledDialog(String errorMessage)
  {
    // splitMessage must return at least two entries: index 0 becomes the title and index 1 the
    // body.
    String[] titleAndMessage = ErrorCodeManager.getSharedInstance()
        .splitMessage(errorMessage);
    UiUtils.showCustomAlertDialog(
        this.getActivity(),
        // Title
        titleAndMessage[0],
        // Message
        titleAndMessage[1],
        // Button 1
        this.getString(R.string.continue_text),
        // Button 2
        null,
        (v) -> {
        },
        null,
        false
    );
  }

  /**
   * The shared manager list is updated first, so later refreshView calls and detail positions no
   * longer see these items. Local state follows, then the adapter is rebuilt from it.
   */
  private void applyChangesList(List<ChangesCardActionItem> approvedChanges)
  {
    ActionItemManager.getInstance()
        .removeApprovedItems(approvedChanges);
    this.changesState.removeItems(approvedChanges);
    this.refreshAdapter();

    // The approve button's visibility follows what is still selected after removal.
    this.updateApproveVisibility(this.changesState.getSelectedItems());

    if (this.changesState.hasNoItems())
    {
      this.showEmptyView(LocalizedLabels.getNoChangesToReviewLabel(this.getContext()), R.drawable.empty_changes_icon);
    }
  }

  private void refreshView()
  {
    // Built from the shared list on each call, so a refresh reflects any removals already made
    // there.
    this.changesState = new ChangesCardItemList(
        this.getActivity(),
        ActionItemManager.getInstance().changesCardItems
    );
    // Three outcomes: items with card mode off rebuild the grouped list through fetchAndRefresh
    // and enable the host's refresh action; items with card mode on show the selectable list with
    // that action disabled; no items show the empty view.
    if (!this.changesState.getItems().isEmpty() && !isCardModeActive)
    {
      this.fetchAndRefresh();
      this.notifyHostAction(true, R.drawable.refresh_icon);
    } else if (!this.changesState.getItems().isEmpty() && isCardModeActive)
    {
      this.showCardAdapter();
      this.notifyHostAction(false, R.drawable.refresh_icon);
    } else
    {
      this.notifyHostAction(false, R.drawable.refresh_icon);
      this.showEmptyView(LocalizedLabels.getNoChangesToReviewLabel(this.getContext()), R.drawable.empty_changes_icon);
    }
  }

  private void reloadData()
  {
    this.loadChanges(1, true);
  }

  private void submitComment(String comment, Set<ChangesCardActionItem> items)
  {
    if (!this.isNetworkAvailable())
    {
      return;
    }

    comment = ContentSuffixer.appendSuffix(this.getActivity(), comment, 0);
    if (this.changesState.getSelectedOtherItems()
        .isEmpty())
    {
      this.changesState.getSelectedApprovalItems();
    } else
    {
      this.changesState.getSelectedOtherItems();
    }
    this.showProgress(true, true);
    // Rejects exactly the items from the comment sheet with the suffixed comment. Only status 207
    // counts as success and removes them locally; any other status shows a plain OK dialog.
    ChangeApprovalManager.obtain()
        .rejectItems(
            this.getActivity()
                .getApplication(),
            items,
            comment,
            this.logTag,
            false,
            true,
            new ResultCallback2<RequestApproveOrRejectResponse>()
            {
              @Override
              public void onError(com.obrano.wand.common.dto.Error error)
              {
                ChangesListingFragment.this.hideProgress();
                ChangesListingFragment.this.showError(error);
              }

              @Override
              public void onSuccess(RequestApproveOrRejectResponse result)
              {
                ChangesListingFragment.this.hideProgress();
                String errorMessage = ErrorCodeManager.getSharedInstance()
                    .getErrorMessage(result.response.status);
                if (result.response.status == 207)
                {
                  ChangesListingFragment.this.applyChangesList(new ArrayList<>(items));
                  ChangesListingFragment.this.parentListener.onItemAction(errorMessage, R.drawable.ic_success);
                } else
                {
                  ChangesListingFragment.this.showMessageDialog(errorMessage, false);
                }
              }
            }
        );
  }

  /**
   * Shows the changes grouped list without selection.
   */
  private void showGroupedAdapter()
  {
    // Clears card mode so later refreshView calls keep showing this grouped form.
    isCardModeActive = false;
    this.approveButton.setVisibility(View.GONE);
    this.updatePadding(2);
    // The grouped adapter receives this fragment as ActionItemCallbacks, so its rows reach
    // onItemEdit (approve) and onItemRemove (reject).
    this.listView.setAdapter(
        new ExpandableChangesAdapter(
            this.getActivity(),
            this.changesState.buildSections(ChangeApprovalManager.obtain().mode),
            this
        )
    );
    this.expandAllGroups();
  }

  /**
   * Shows the selectable changes list used for approving.
   */
  private void showCardAdapter()
  {
    // In card mode approveButton is shown with this fragment as its click listener. onClick approves
    // all when the clicked view's id is approve_btn.
    this.approveButton.setVisibility(View.VISIBLE);
    // Sections come from changesState for the current ChangeApprovalManager mode, and checks
    // report to selectionListener.
    this.approveButton.setOnClickListener(this);
    // The subtitle shows the selection count; false is passed where updateSubtitle passes true.
    this.parentListener.onStatusChanged(
        LocalizedLabels.INSTANCE.getSelectedCountLabel(this.getContext(), this.changesState.countSelected()),
        false
    );
    // Padding 1 pairs with the visible approve button; the grouped list uses 2.
    this.updatePadding(1);
    isCardModeActive = true;
    this.listView.setAdapter(
        new ChangesListingAdapter(
            this.getActivity(),
            this.changesState.buildSections(ChangeApprovalManager.obtain().mode),
            this.selectionListener
        )
    );
    this.expandAllGroups();
  }

  public void resetToGroupedView()
  {
    // Public entry that leaves selection mode and restores the action-items subtitle.
    this.showGroupedAdapter();
    this.updateSubtitle();
  }

  private void refreshAdapter()
  {
    // With no adapter yet, it installs the grouped one. Otherwise it pushes freshly built sections
    // into whichever adapter is showing, so the current mode is kept.
    ExpandableListAdapter listAdapter = this.listView.getExpandableListAdapter();
    if (this.listView.getExpandableListAdapter() == null)
    {
      this.listView.setAdapter(
          new ExpandableChangesAdapter(
              this.getActivity(),
              this.changesState.buildSections(ChangeApprovalManager.obtain().mode),
              this
          )
      );
    } else if (listAdapter instanceof ExpandableChangesAdapter)
    {
      ((ExpandableChangesAdapter) this.listView.getExpandableListAdapter()).setChanges(
          this.changesState.buildSections(ChangeApprovalManager.obtain().mode)
      );
    } else if (listAdapter instanceof ChangesListingAdapter)
    {
      ((ChangesListingAdapter) this.listView.getExpandableListAdapter()).setChanges(
          this.changesState.buildSections(ChangeApprovalManager.obtain().mode)
      );
    }
    this.expandAllGroups();
  }

  private void updateSubtitle()
  {
    this.parentListener.onStatusChanged(LocalizedLabels.getActionItems(this.getActivity()), true);
  }

  private void confirmApproveAll()
  {
    // Confirming runs approveAll with an empty currencyUnit; cancel does nothing.
    UiUtils.showCustomAlertDialog(
        this.getActivity(),
        // Title
        LocalizedLabels.getApproveConfirmation(this.getContext()),
        // Message
        null,
        // Button 1
        LocalizedLabels.billingApprove(this.getContext()),
        // Button 2
        LocalizedLabels.getCancel(this.getContext()),
        (v) -> {
          this.approveAll("");
        },
        (v) -> {
        },
        true
    );
  }

  private void confirmApproveSelected(
      final Set<ChangesCardActionItem> selectedApprovalItems,
      final Set<ChangesCardActionItem> selectedNonApprovalItems
  )
  {
    // Confirming approves only the given sets, not the whole selection.
    UiUtils.showCustomAlertDialog(
        this.getActivity(),
        // Title
        LocalizedLabels.getApproveConfirmation(this.getContext()),
        // Message
        null,
        // Button 1
        LocalizedLabels.billingApprove(this.getContext()),
        // Button 2
        LocalizedLabels.getCancel(this.getContext()),
        (v) -> {
          this.approveSelected("", selectedApprovalItems, selectedNonApprovalItems);
        },
        (v) -> {
        },
        true
    );
  }

  private void showCommentDialog(final Set<ChangesCardActionItem> items)
  {
    // Callers pass a one-item set. An empty set would make get(0) throw IndexOutOfBoundsException.
    ChangesCardActionItem item = new ArrayList<>(items).get(0);
    String            parentTitle;
    // Approval items are looked up by bId and others by id. The title is the colon label plus the
    // requester when one is found, else the plain changes label.
    if (this.changesState.isApproval(item))
    {
      String requestedBy = this.changesState.findRequestedByBId(item.bId);
      if (requestedBy != null)
      {
        parentTitle = LocalizedLabels.getChangesWithColon(this.getContext()) + " " + requestedBy;
      } else
      {
        parentTitle = LocalizedLabels.getChanges(this.getContext());
      }
    } else
    {
      String requestedBy = this.changesState.findRequestedById(item.id);
      if (requestedBy != null)
      {
        parentTitle = LocalizedLabels.getChangesWithColon(this.getContext()) + " " + requestedBy;
      } else
      {
        parentTitle = LocalizedLabels.getChanges(this.getContext());
      }
    }
    // The comment sheet is added over android.R.id.content of the host, which must be a
    // ManagerBaseActivity. Its submit passes the same item set to submitComment.
    FragmentNavigator.addFragmentSlideUp(
        ((ManagerBaseActivity) this.getContext()).getSupportFragmentManager(),
        android.R.id.content,
        CommentsAddOrUpdateFragment.createWithTitle(
            parentTitle, new CommentSubmitListener()
            {
              @Override
              public void onSubmit(String comment)
              {
                ChangesListingFragment.this.submitComment(comment, items);
              }
            },
            0
        )
    );
  }

  private void fetchAndRefresh()
  {
    this.approveButton.setVisibility(View.GONE);
    this.showProgress(true, true);
    // Sections are rebuilt for the current mode in the background. The grouped list appears only
    // in onComplete, so the list is never drawn from half-built data.
    ChangeApprovalManager.executeTask(
        ChangeApprovalManager.obtain()
            .mode, new CompletionCallback()
        {

          @Override
          public void onComplete()
          {
            ChangesListingFragment.this.hideProgress();
            ChangesListingFragment.this.showGroupedAdapter();
          }
        }
    );
  }

  public void showFilterDialog(View view)
  {
    // The sheet receives the change action labels, the current mode and its heading.
    FilterDialogFragment filterMenu = FilterDialogFragment.newInstance(
        LocalizedLabels.getChangeActionLabels(this.getActivity()),
        ChangeApprovalManager.obtain().mode,
        LocalizedLabels.getFilterBy(this.getActivity())
    );
    filterMenu.setCallback(
        filterCallback = new FilterSelectionListener()
        {
          @Override
          public void onItemSelected(int position)
          {
            // Choices are ignored until the shared list is loaded and holds at least one item.
            if (ActionItemManager.getInstance().changesCardItems == null)
            {
              return;
            }
            if (ActionItemManager.getInstance().changesCardItems.isEmpty())
            {
              return;
            }
            switch (position)
            {
              // Position 0 selects every item and enters card mode, then updates the header title
              // with the selected count.
              case 0:
                ChangesListingFragment.this.changesState.setAllSelected(true);
                ChangesListingFragment.this.showCardAdapter();
                ChangesListingFragment.this.updateTitle();
                break;
              case 1:
                // Positions 1 and 2 set the shared mode that buildSections and executeTask read,
                // clear the selection and rebuild the grouped list. Any other position is ignored.
                ChangeApprovalManager.obtain().mode = 1;
                ChangesListingFragment.this.changesState.setAllSelected(false);
                ChangesListingFragment.this.fetchAndRefresh();
                break;
              case 2:
                ChangeApprovalManager.obtain().mode = 2;
                ChangesListingFragment.this.changesState.setAllSelected(false);
                ChangesListingFragment.this.fetchAndRefresh();
                break;
              default:
                break;
            }
          }
        }
    );
    //noinspection ConstantConditions
    filterMenu.show(
        ((ManagerBaseActivity) view.getContext()).getSupportFragmentManager(), filterMenu.getTag()
    );
  }

  private void updateTitle()
  {
    // The header title is only set when headerView exists.
    String title = LocalizedLabels.INSTANCE.getSelectedCountLabel(this.getContext(), this.changesState.countSelected());
    if (this.headerView != null)
    {
      this.headerView.setTitle(title);
    }
  }

  /**
   * Implemented by the host activity. Here position is an index into the shared changesCardItems,
   * and the flag is always passed as false.
   */
  public interface OnDetailRequestListener
  {

    void openChangeDetail(int position, boolean isShowingPendingItemsInChangesTab);

  }

  /**
   * Used only by the card adapter. Each check or uncheck updates changesState and the count shown
   * in the subtitle.
   */
  private final GroupHeaderAdapter.ItemCheckListener selectionListener = new GroupHeaderAdapter.ItemCheckListener()
  {
    @Override
    public void onItemChecked(boolean isSelected, BaseActionItem actionItem)
    {
      ChangesCardActionItem changes = (ChangesCardActionItem) actionItem;
      // Items with a blank id are keyed by bId. For example, an item with id "" and bId "b1" is
      // selected as "b1".
      String id = !TextUtils.isBlank(changes.id) ? changes.id : changes.bId;
      ChangesListingFragment.this.changesState.setSelectedById(id, isSelected);

      // Unchecking the last selected item leaves card mode and returns to the grouped list with
      // the normal subtitle.
      if (ChangesListingFragment.this.changesState.countSelected() == 0)
      {
        ChangesListingFragment.this.showGroupedAdapter();
        ChangesListingFragment.this.updateSubtitle();
        isCardModeActive = false;
      } else
      {
        ChangesListingFragment.this.parentListener.onStatusChanged(
            LocalizedLabels.INSTANCE.getSelectedCountLabel(ChangesListingFragment.this.getContext(),
                ChangesListingFragment.this.changesState.countSelected()), false
        );
      }
    }

  };
}
