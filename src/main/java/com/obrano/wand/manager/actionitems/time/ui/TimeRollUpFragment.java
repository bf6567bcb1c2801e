/*
 * Shows one time-card roll-up as a page inside a parent fragment: it finds the card from its
 * arguments and the shared ActionItemManager or WorkforceRepository, fetches the roll-up detail,
 * and binds a summary header, the day rows, allocations, billable leave-type rows and, for period
 * cards, status notes. Checking day rows updates the selection held in TimeCardDetailDataSource,
 * and the fragment tells the parent through RollUpParentCallbacks whether approve and reject
 * actions should show. Approve goes through a confirm dialog and reject through a comment sheet;
 * both then call TimeCardActionRepository. A result writes new statuses and totals into the cached
 * action item, rebinds, sends a local broadcast and closes the page once no day is pending.
 * onCreate reads the arguments first, onActivityCreated wires the parent listeners and then loads
 * or binds, and setUserVisibleHint binds again each time the page becomes visible.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.base.BaseFragmentKT;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.views.CustomScrollView;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.all.ui.adapters.AllActionItemsDetailViewPagerAdapter;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardBaseActionItem;
import com.obrano.wand.manager.actionitems.time.datasource.TimeCardDetailDataSource;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardApproveRequest;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseAllocationItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsDailyHourly;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRejectRequest;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupApprove;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupReject;
import com.obrano.wand.manager.actionitems.time.ui.daily.TimeCardDailyDetailsActivity;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeRollUpAllocHeaderCell;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeRollUpDayCell;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeRollUpHeaderCell;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeRollUpStatusNotesCell;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import app.labels.ErrorMessages.ResultCallback2;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.timecard2.SummaryRow;
import app.workforce.list.WorkforceRepository;
import actionitems.manager.ActionItemManager;
import timecard.action.TimeCardActionRepository;
import adapters.DayAdapter;
import adapters.LeaveTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Most parent calls go through parentListener, which onActivityCreated sets only when the parent
 * fragment implements RollUpParentCallbacks; a failed cast is swallowed and leaves it null.
 */
public class TimeRollUpFragment extends ManagerBaseFragment {

    //region Fields
    private RollUpParentCallbacks parentListener;
    /**
     * Set only when the parent also implements RollUpNestedCallbacks; otherwise it stays null.
     */
    private RollUpNestedCallbacks nestedListener;

    /**
     * Decimal form of the card id; it is parsed back with Long.parseLong and Long.valueOf in
     * several places, so it must stay numeric.
     */
    private String itemId;
    /**
     * Pay type of the card, compared case-insensitively with "Period"; rejectItems capitalizes it
     * before sending, so it must not be empty.
     */
    private String itemType;
    /**
     * Item type code passed to the reject comment sheet; readArguments defaults it to 13 when the
     * from value is 1 and the id is not found.
     */
    private int actionItemType;
    /**
     * Null until the first successful load; bindHourly replaces it on every bind, so its per-day
     * selection does not survive a reload.
     */
    private TimeCardDetailDataSource dataSource;
    /**
     * Cached action item whose payload bindDetails replaces with the fetched roll-up; status,
     * amount and total updates are written into that payload.
     */
    private TimeCardActionItem actionItem;
    /**
     * Position in the source list; for from values 1 and 9 it is looked up from the id and is -1
     * when the id is absent.
     */
    private int index;
    /**
     * Chooses how readArguments finds the card, whether amounts and totals go to a manager lookup
     * (2) or to actionItem, and whether finishing removes the item by id (7).
     */
    private int from;
    /**
     * Reset to false by refreshButtons whenever a roll-up is loaded.
     */
    private boolean editing;
    /**
     * Cleared after each approve or reject; the live selection is kept in dataSource, not here.
     */
    private final List<String> selectedIds = new ArrayList<>();
    /**
     * Billable leave-type rows of the first detail, refilled by bindDetails before the leave-type
     * adapter is built.
     */
    public List<TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetails> leaveTypeDetailsList = new ArrayList<>();

    /* Views */
    private ViewGroup containerLayout;
    private TimeRollUpHeaderCell rollUpHeader;
    private TimeRollUpStatusNotesCell statusNotesCell;
    private TimeRollUpAllocHeaderCell allocationHeader;

    /**
     * Shows the billable leave-type rows; its adapter is set to null when there are none, which
     * clears earlier rows.
     */
    private RecyclerView rollUpRecyclerView;
    private LeaveTypeAdapter leaveTypeAdapter;
    /**
     * Day rows filled by a new DayAdapter on each bind, with dayCellListener receiving the checks.
     */
    private DynamicLinearLayout weekDayList;
    private DayAdapter dayAdapter;
    private DynamicLinearLayout allocationList;

    /**
     * Bill-rate header views, shown only for hourly cards whose payload asks for bill-rate info.
     */
    private TextView billRateValueText, billHoursValueText;
    private LinearLayout billRateHeader, billHoursLayout, billRateHoursLayout;

    /**
     * True unless from is 7 or 8 and the billing list holds the index, in which case
     * EXTRA_TIME_IS_EDITABLE decides; it gates the action buttons and is passed on as
     * IS_READ_ONLY.
     */
    private boolean timeEditable = true;
    /**
     * Set after an approve or reject result; from then on the auto-navigation to details is
     * skipped and recalculateTotals runs even when the item is not marked selected.
     */
    private boolean refreshed;

    /**
     * Copied from payload.data.showButtons on each bind and after each status change.
     */
    private boolean showButtons = true;
    /**
     * True only for the from value 9; it enables the automatic move to details and stops
     * finishAndNotify from calling refreshParent.
     */
    private boolean isDirectItem = false;
    //endregion

    //region Listeners
    private final TimeRollUpDayCell.DayCheckListener dayCellListener = new TimeRollUpDayCell.DayCheckListener() {

        // Latches: it becomes true the first time a check arrives with wasSelection false and is
        // never reset, so action buttons show only after such a check.
        Boolean pendingCheck = false;

        @Override
        public void onDayChecked(String subId, boolean checked, boolean wasSelection, boolean all, boolean none) {
            // The per-day flag is stored first so that updateAllSelected and updateNoneSelected
            // below count it.
            dataSource.setSelected(subId, checked);
            // The all and none hints from the cell win; only a mixed change makes the data source
            // recount both flags from the per-day state.
            if (all) {
                dataSource.setAllSelected(true);
                dataSource.setNoneSelected(false);
            } else if (none) {
                dataSource.setAllSelected(false);
                dataSource.setNoneSelected(true);
            } else {
                dataSource.updateAllSelected();
                dataSource.updateNoneSelected();
            }

            if (!pendingCheck) {
                pendingCheck = !wasSelection;
            }
            // When multiple time cards are blocked, a partial selection (neither all nor none) is
            // refused: the parent shows the partial message, finishIfDone may close the page, and
            // the buttons hide.
            if (!dataSource.isAllSelected() && !dataSource.isNoneSelected() && dataSource.isBlockMultipleTimecards()) {
                notifyParentAndFinish(LocalizedLabels.instance.getPartialApprovalRejectionMessage(requireContext()), R.drawable.img_error);
                hideActionButtons();
            } else if (dataSource.getSelectedIds().size() > 0 && timeEditable && pendingCheck) {
                notifyVisibleToParent();
            } else {
                hideActionButtons();
            }

            // Paging to the next card is allowed only while every day is selected.
            parentListener.setSwipeEnabled(dataSource.isAllSelected());
            // Id and type are taken again from the bound roll-up so that approve and reject target
            // the card on screen.
            itemId = String.valueOf(dataSource.getRollup().data.id);
            itemType = dataSource.getRollup().data.type;
        }
    };

    //endregion

    //region Static factory
    public static TimeRollUpFragment newInstance(int index, int from) {
        // The card is found by its position in the list that the from value selects; see
        // readArguments. The Bundle size is only a starting capacity.
        Bundle bundle = new Bundle(2);
        bundle.putInt("EXTRA_FROM", from);
        bundle.putInt("EXTRA_INDEX", index);

        TimeRollUpFragment timeRoll = new TimeRollUpFragment();
        timeRoll.setArguments(bundle);
        return timeRoll;
    }

    public static TimeRollUpFragment newInstanceByItemId(final long cardId, int from) {
        // Only the from branches 1 and 9 read EXTRA_ITEM_ID; the others look the card up by
        // EXTRA_INDEX, which then defaults to 0.
        Bundle bundle = new Bundle(2);
        bundle.putInt("EXTRA_FROM", from);
        bundle.putLong("EXTRA_ITEM_ID", cardId);

        TimeRollUpFragment timeRoll = new TimeRollUpFragment();
        timeRoll.setArguments(bundle);
        return timeRoll;
    }

    public static TimeRollUpFragment newInstanceByItemTypeAndId(final long cardId, int from, String cardType) {
        // EXTRA_ITEM_TYPE is read only in the from branch 1, when the id is not found in the
        // manager's time-card list.
        Bundle bundle = new Bundle(2);
        bundle.putInt("EXTRA_FROM", from);
        bundle.putLong("EXTRA_ITEM_ID", cardId);
        bundle.putString("EXTRA_ITEM_TYPE", cardType);
        TimeRollUpFragment timeRoll = new TimeRollUpFragment();
        timeRoll.setArguments(bundle);
        return timeRoll;
    }

    public static BaseFragmentKT newInstanceEditable(int index, int from, boolean isEditable) {
        // EXTRA_TIME_IS_EDITABLE is read only in the from branches 7 and 8.
        Bundle bundle = new Bundle(2);
        bundle.putInt("EXTRA_FROM", from);
        bundle.putInt("EXTRA_INDEX", index);
        bundle.putBoolean("EXTRA_TIME_IS_EDITABLE", isEditable);

        TimeRollUpFragment timeRoll = new TimeRollUpFragment();
        timeRoll.setArguments(bundle);
        return timeRoll;
    }
    //endregion

    //region Public actions
    public void showApproveDialog() {
        // Does nothing until the view is active and a roll-up has been bound.
        if (!isViewActive() || dataSource == null) return;
        showApproveDialogWithAmounts(true);
    }

    public void showRejectDialog() {
        if (!isViewActive() || dataSource == null) return;
        showApproveDialogWithAmounts(false);
    }

    public void setEditMode(boolean editing) {
        // The adapter exists only after bindDayList, so an earlier call only stores the flag; the
        // analytics event is logged either way.
        this.editing = editing;
        if (dayAdapter != null) dayAdapter.setEditMode(editing);

        trackEvent(getAnalyticsTitle(), "Edit Button Tapped", null);
    }

    public void setSelectionMode(boolean selectionMode, boolean checkAll) {
        if (dayAdapter != null) dayAdapter.setSelectionMode(selectionMode, checkAll);
    }

    public void setReadOnly(boolean readOnly) {
        // Passing true marks every day selected in the data source; passing false clears only the
        // all-selected flag.
        if (dataSource != null) dataSource.setAllSelected(readOnly);
        if (dayAdapter != null) dayAdapter.setReadOnly(readOnly);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }

    public void refreshButtons() {

        // Sets the header and footer text, then picks a navigation state for daily or hourly
        // cards; period cards put the parent into check mode instead.
        if (getActivity() == null) return;
        notifyParentSelection();

        if (dataSource != null && dataSource.getRollup() != null) {

            editing = false;
            if (!"Period".equalsIgnoreCase(dataSource.getRollup().data.type)) {
                // State 300 is chosen only when time is not editable and the payload hides the
                // buttons. Example: statuses Pending, Approved stop the loop at the second row
                // with 200.
                if (timeEditable || showButtons) {
                    // 100 while every day is pending, 200 once any day is not
                    int navigationState = 100;
                    for (int i = 0; i < dataSource.getRollup().data.details.size(); i++) {
                        if (!dataSource.getRollup().data.details.get(i).status.equalsIgnoreCase("Pending")) {
                            navigationState = 200;
                            break;
                        }
                    }
                    parentListener.setNavigationState(navigationState);
                } else {
                    parentListener.setNavigationState(300);
                }
                // updateButtons runs after the state above and may replace it.
                updateButtons();
            } else {
                parentListener.setCheckMode(true);
            }
        }
    }
    //endregion

    //region Reject action
    private void rejectItems(final TimeCardRejectRequest request) {

        // Capitalizes the type for the request, e.g. "PERIOD" becomes "period" and then "Period".
        String lowerType = itemType.toLowerCase(Locale.getDefault());
        String type = Character.toString(lowerType.charAt(0)).toUpperCase(Locale.getDefault()) + lowerType.substring(1);
        // The analytics event is logged before the activity check, so it fires even when the
        // request is not sent.
        trackEvent(getAnalyticsTitle(), String.format("%s_%s", "Rejected From", getAnalyticsTitle()), dataSource.getSelectedIds().size() == 1 ? "Single" : "Multiple");
        if (getActivity() == null || !isViewActive()) return;

        showProgress(true, true);
        hideActionButtons();
        TimeCardActionRepository
                .getInstance()
                .rejectRollup(getActivity().getApplication(), toString(),
                        itemId, type, request,
                        new ResultCallback2<TimeCardRollupReject>() {
                            @Override
                            public void onError(Error error) {
                                hideProgress();
                                showError(error);
                            }

                            @Override
                            public void onSuccess(TimeCardRollupReject data) {
                                hideProgress();
                                // The selected ids are handed over before the clears below;
                                // handleRejectResult rebinds, so the clears act on the data source
                                // it creates.
                                handleRejectResult(data, dataSource.getSelectedIds());
                                TimeRollUpFragment.this.selectedIds.clear();
                                dataSource.clearPeriodIds();
                                dataSource.clearSelectedIds();
                                dataSource.clearNotWorkedIds();
                                // The screen closes here only when the server sets refresh in the
                                // reject response.
                                finishIfTrue(data.data.refresh);
                            }
                        });
    }
    //endregion

    private void finishIfDone() {

        // Period cards close at once; other cards close only when no day is still Pending.
        if ("Period".equalsIgnoreCase(itemType)) {
            if (getActivity() != null) {
                finishAndNotify();
            }
        } else {
            if (!hasPendingDetails() && getActivity() != null) {
                finishAndNotify();
            }
        }
    }
    private static void dismissItem(String id) {
        // The id must be numeric or parseLong throws; the other two removal arguments are passed
        // as null.
        List<Long> ids = new ArrayList<>();
        ids.add(Long.parseLong(id));
        ActionItemManager.getInstance().removeItemsByIds(ids, null, null);
    }

    private void finishAndNotify() {
        final List<TimeCardActionItem> timeCardActionItems = new ArrayList<>();
        // Backs out of the screen first, then removes the card from the shared lists so the list
        // behind it no longer shows it.
        if (getActivity() != null) getActivity().onBackPressed();
        // From 7 the item is removed by id; otherwise it is found with findTimeItem and removed
        // through removeApprovedItems.
        if (from == 7) {
            TimeRollUpFragment.this.dismissItem(itemId);
        } else {
            timeCardActionItems.add(ActionItemManager
                    .getInstance()
                    .findTimeItem(Long.parseLong(itemId)));
            ActionItemManager.getInstance().removeApprovedItems(timeCardActionItems);
        }
        // The parent list is refreshed except for the from value 1 and for direct items.
        if (from != 1 && !isDirectItem && parentListener != null) {
            parentListener.refreshParent();
        }
    }

    private void broadcastApprovalChange() {
        Intent intent = new Intent("com.obrano.wand.manager.actionitems.project.ui.TIME_CARD_APPROVED_REJECTED");
        // sendBroadcastSync runs any registered receivers before returning, so listeners update
        // before the result is handled.
        LocalBroadcastManager.getInstance(this.requireActivity().getApplicationContext()).sendBroadcastSync(intent);
    }

    //region Helper functions

    private void bindAllocations() {

        // The allocation header is shown when any allocation item has a non-empty key or, for
        // Hourly cards, any of hours, othrs, dthrs or ptoHours differs from the string "0.0"; e.g.
        // an Hourly allocation with hours "8.0" shows it.
        TimeCardRollupDetailedDailyHourly rollup = dataSource.getRollup();
        boolean hasAlloc = false;
        if (rollup.data.allocations.size() > 0) {
            for (TimeCardRollupDetailedDailyHourly.Data.Allocation a : rollup.data.allocations) {
                for (TimeCardBaseAllocationItem.AllocationItem ai : a.allocationItems) {
                    // The break only leaves the inner loop; the check on hasAlloc below stops the
                    // outer one.
                    if (!ai.key.isEmpty() ||
                            ((rollup.data.type.equalsIgnoreCase("Hourly") && (!"0.0".equals(a.hours) || !"0.0".equals(a.othrs) || !"0.0".equals(a.dthrs) || !"0.0".equals(a.ptoHours))))) {
                        hasAlloc = true;
                        break;
                    }
                }
                if (hasAlloc) break;
            }
        }

        if (hasAlloc) {
            allocationHeader.setVisibility(View.VISIBLE);
            // The header text comes from the first allocation only.
            allocationHeader.setModel(dataSource.getFirstAllocation().getText());
            allocationList.setDividerVisibility(false);
            // set adapter
            if (rollup.data.type.equalsIgnoreCase("Daily")) {
                if (rollup.data.subType.equalsIgnoreCase("Multiple Rates 1") ||
                        rollup.data.subType.equalsIgnoreCase("Multiple Rates 2") ||
                        rollup.data.subType.equalsIgnoreCase("Multiple Rates 3")) {

                    List<TimeCardRollupDetailedDailyHourly.Data.Allocation> allocationItems = rollup.data.allocations;
                    if (!allocationItems.isEmpty()) {
                        TimeCardHourlyAllocationAdapter adapter = new TimeCardHourlyAllocationAdapter(getActivity(),
                                allocationItems, rollup.data.hasTafwLeaveHours);
                        adapter.setPayMode(rollup.data.type);
                        adapter.setRateType(rollup.data.subType);
                        adapter.setPtoLabel(rollup.data.leaveAbbreviation);
                        allocationList.setAdapter(adapter);
                    }
                } else if (!rollup.data.allocations.isEmpty()) {
                    DailyAllocationAdapter adapter = new DailyAllocationAdapter(getActivity(),
                            rollup.data.allocations);
                    allocationList.setAdapter(adapter);
                }
            } else if (rollup.data.type.equalsIgnoreCase("Period")) {
                if (!rollup.data.allocations.isEmpty()) {
                    DailyAllocationAdapter adapter = new DailyAllocationAdapter(getActivity(),
                            rollup.data.allocations);
                    allocationList.setAdapter(adapter);
                }
            } else {
                List<TimeCardRollupDetailedDailyHourly.Data.Allocation> allocationItems = rollup.data.allocations;
                if (!allocationItems.isEmpty()) {
                    List<TimeCardBaseAllocationItem.allocationTafwItem> allocationTafwItemLst;
                    // Each tafwHours map of leave key to hour string becomes a list of items with
                    // parsed values; a value that is not numeric makes parseDouble throw.
                    for (int i = 0; i < allocationItems.size(); i++) {
                        allocationTafwItemLst = new ArrayList<>();
                        // Allocations without tafwHours keep whatever tafwItems they already had.
                        if (allocationItems.get(i).tafwHours != null) {
                            for (String key : allocationItems.get(i).tafwHours.keySet()) {
                                double value = Double.parseDouble(allocationItems.get(i).tafwHours.get(key));
                                allocationTafwItemLst.add(new TimeCardBaseAllocationItem.allocationTafwItem(key, value));
                            }
                            allocationItems.get(i).tafwItems = allocationTafwItemLst;
                        }
                    }
                    // requireActivity throws when the fragment is detached, where the Daily branch
                    // above passes a possibly null getActivity().
                    TimeCardHourlyAllocationAdapter adapter = new TimeCardHourlyAllocationAdapter(requireActivity(),
                            allocationItems, rollup.data.hasTafwLeaveHours);
                    adapter.setPayMode(rollup.data.type);
                    adapter.setRateType(rollup.data.subType);
                    adapter.setPtoLabel(rollup.data.leaveAbbreviation);
                    allocationList.setAdapter(adapter);
                }
            }
        } else {
            allocationHeader.setVisibility(View.GONE);
        }
    }

    private void bindDayList() {
        // A new adapter is built over the data source's detail rows on each bind, so earlier check
        // marks in the cells are not kept.
        dayAdapter = new DayAdapter(getContext(), dataSource.getDetailRows(), dayCellListener);
        weekDayList.setDividerHeight(0.5f);

        boolean isPeriodType = dataSource.getRollup().data.type.equalsIgnoreCase("Period");
        // Only period cards show a divider after the last day row.
        weekDayList.setDividerAtTheEndVisibility(isPeriodType);
        weekDayList.setAdapter(dayAdapter);

        weekDayList.setOnRowItemClickListener((view, position) -> {
                    // Taps are ignored on views that are not day cells, on not-worked days and on
                    // period cards; other taps open the daily details for that row.
                    if (!(view instanceof TimeRollUpDayCell) || dataSource.isDayNotWorked(position))
                        return;
                    if (dataSource.getRollup().data.type.equalsIgnoreCase("Period")) return;
                    trackEvent(getAnalyticsTitle(), "List Item Tapped", null);
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), TimeCardDailyDetailsActivity.class);
                        intent.putExtra("CARD_ID", Long.valueOf(itemId));
                        // The row position is passed as the sub index, so the rows must keep the
                        // order of the sorted details.
                        intent.putExtra("CARD_SUB_INDEX", position);
                        if (isDirectItem) intent.putExtra("FROM", true);
                        // From 7 the details screen is also told it comes from the workforce list
                        // and whether it is read-only.
                        if (from == 7) {
                            intent.putExtra("IS_FROM_WORKFORCE", true);
                            intent.putExtra("IS_READ_ONLY", !timeEditable);
                        }
                        intent.putExtra("BLOCK_MULTIPLE_TIME_CARDS", dataSource.isBlockMultipleTimecards());
                        startActivity(intent);
                    }
                }
        );
    }

    private void bindHeader() {

        // The summary is cast to SummaryRow; any other type throws ClassCastException.
        rollUpHeader.setModel((SummaryRow) dataSource.buildSummary());
    }

    private void notifyParentSelection() {
        if (parentListener != null && dataSource != null) {
            // The employee name goes to the parent's header and the data source's header title to
            // its footer.
            parentListener.setHeaderText(dataSource.getEmployeeName());
            parentListener.setFooterText(dataSource.getHeaderTitle());
        }
    }

    private void bindStatusNotes() {

        // Notes are shown only on period cards; the divider appears only when the notes value is
        // not blank.
        if (dataSource.getRollup().data.type.equalsIgnoreCase("Period")) {
            statusNotesCell.setVisibility(View.VISIBLE);
            statusNotesCell.setModel(dataSource.getNotes());
            statusNotesCell.setDividerVisibility(!TextUtils.isBlank(dataSource.getNotes().getValue()));
        } else {
            statusNotesCell.setVisibility(View.GONE);
        }
    }

    private void bindView() {

        // Binding needs both a data source and an activity; a missing one skips it silently.
        if (dataSource == null || getActivity() == null) return;
        // Brings the content back to full opacity before filling it in.
        containerLayout.setAlpha(1f);
        // Order is header, day rows, allocations, then period notes; then the pager parent
        // refreshes the page and unchecks its neighbours, and totals are recomputed.
        bindHeader();

        bindDayList();
        bindAllocations();
        if (dataSource.getRollup().data.type.equalsIgnoreCase("Period")) {
            bindStatusNotes();
            // Period cards show their actions on bind, without a day check, when editable and
            // multiple time cards are not blocked.
            if (timeEditable && !dataSource.isBlockMultipleTimecards()) notifyVisibleToParent();
        }

        if (getParentFragment() != null
                && getParentFragment() instanceof TimeCardRollupSlidePagerFragment) {
            ((TimeCardRollupSlidePagerFragment) getParentFragment()).refreshCurrentPage();
            ((TimeCardRollupSlidePagerFragment) getParentFragment()).uncheckAdjacentPages();
        }

        // Does nothing for period cards or when neither a result has arrived nor the item is
        // marked selected.
        recalculateTotals();
    }

    private void notifyVisibleToParent() {
        // Only the page the user sees may show the parent's actions, so pages bound off-screen in
        // the pager do not toggle the shared buttons.
        if (parentListener != null && getUserVisibleHint()) {
            parentListener.setActionsVisible2(true);
        }
        if (nestedListener != null) {
            // A direct item whose buttons are hidden turns off the nested parent's background
            // update.
            if (isDirectItem && !showButtons) {
                nestedListener.setBackgroundUpdate(false);
            }
        }
    }

    private void showApproveDialogWithAmounts(final boolean isApprove) {
        // The message is the total-amount label followed by the currency and an amount; for reject
        // it stays the label alone and is not used by showConfirmDialog.
        String message = (LocalizedLabels.instance.getTotalAmount(requireActivity()));
        if (isApprove && !itemType.equalsIgnoreCase("Period")) {
            // Non-period approval sums billAmount over the selected days, e.g. "120.50" and "80"
            // give 200.5, shown with FormatConstants.decimalFormat.
            float billAmount = 0f;
            for (String selectedId : dataSource.getSelectedIds()) {
                for (TimeCardRollupDetailedDailyHourly.Data.Details details : dataSource.getRollup().data.details) {
                    if (details.subId.equals(selectedId)) {
                        // Each billAmount must parse as a plain float with no grouping commas, or
                        // parseFloat throws.
                        billAmount += Float.parseFloat(details.billAmount);
                    }
                }
            }
            // Html.fromHtml turns the HTML-encoded currency into text, which the string
            // concatenation then uses.
            message += Html.fromHtml(dataSource.getRollup().data.amountCur);
            message += FormatConstants.decimalFormat.format(billAmount);
        } else if (isApprove && itemType.equalsIgnoreCase("Period")) {
            message += Html.fromHtml(dataSource.getRollup().data.amountCur);
            // Period cards show the server's amount string as it is.
            message += dataSource.getRollup().data.amount;
        }
        showConfirmDialog(isApprove, message);
    }

    private void showConfirmDialog(final boolean isApprove, String message) {

        // Approval asks for confirmation and sends only if the view is still active on confirm;
        // rejection opens the comment sheet filled with the current status notes.
        if (isApprove) {
            UiUtils.showDialogWithTitle(getActivity(),
                    LocalizedLabels.getApproveConfirmation(getActivity()), message,
                    LocalizedLabels.billingApprove(getActivity()),
                    LocalizedLabels.getCancelLower(getActivity()), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isViewActive()) approveItems();
                        }
                    }, null);
        } else {
            showRejectComment(statusNotesCell != null ? statusNotesCell.getStatusNotes() : "");
        }
    }

    private void applyStatusToDetails(int status, String amount, List<String> selectedIds) {

        // Updates the cached payload in place before rebinding, so the screen shows the new
        // statuses without a reload.
        TimeCardRollupDetailedDailyHourly rollup = (TimeCardRollupDetailedDailyHourly) actionItem.payload;
        // A null amount leaves the stored amount as it was.
        if (amount != null) applyAmount(amount);

        for (String subId : selectedIds) {
            // Every selected id must match a detail, because the lookup result is used without a
            // null check.
            TimeCardRollupDetailedDailyHourly.Data.Details details = rollup.findDetailBySubId(subId);
            switch (status) {
                // 206 marks each selected day with codeToStatus(1) and flags the item partly
                // approved; 207 uses codeToStatus(2) and flags it partly rejected; other codes
                // change nothing.
                case 206:
                    details.status = TimeCardBaseItem.codeToStatus(1);
                    actionItem.partiallyApproved = true;
                    break;
                case 207:
                    details.status = TimeCardBaseItem.codeToStatus(2);
                    actionItem.partiallyRejected = true;
                    break;
                default:
                    break;
            }
        }
    }

    private void applyAmount(String value) {
        // The local variable shadows the field with its base type; both refer to the same item.
        TimeCardBaseActionItem actionItem = this.actionItem;
        ((TimeCardRollupDetailedDailyHourly) actionItem.payload).data.amount = value;
        if (from == 2) {
            TimeCardActionItem timeCardActionItem = ActionItemManager.getInstance()
                    .findTimeItem(Long.parseLong(itemId));
            // Commas are stripped before parsing, e.g. "1,234.50" becomes 1234.5; from 2 writes to
            // the item found by id in the manager, other values to actionItem.
            timeCardActionItem.amount = BigDecimal.valueOf(Double.parseDouble(value.replace(",", "")));
        } else {
            actionItem.amount = BigDecimal.valueOf(Double.parseDouble(value.replace(",", "")));
        }
    }

    private void setTotalHours(float totalHours) {
        // Same routing as applyAmount: from 2 writes through the manager lookup, others straight
        // into actionItem.
        if (from == 2) {
            ActionItemManager.getInstance().findTimeItem(Long.parseLong(itemId))
                    .totalHours = totalHours;
        } else {
            actionItem.totalHours = totalHours;
        }
    }

    private void setTotalUnits(float totalUnits) {
        if (from == 2) {
            ActionItemManager.getInstance().findTimeItem(Long.parseLong(itemId))
                    .totalUnits = totalUnits;
        } else {
            actionItem.totalUnits = totalUnits;
        }
    }

    private void updateButtons() {
        // Scans the days for one not worked and for any status other than Approved or Rejected.
        boolean hasNotWorkedDay = false;
        boolean allComplete = true;
        for (int i = 0; i < dataSource.getRollup().data.details.size(); i++) {
            if (!dataSource.getRollup().data.details.get(i).status.equalsIgnoreCase("Approved") && !dataSource.getRollup().data.details.get(i).status.equalsIgnoreCase("Rejected"))
                allComplete = false;
            if (dataSource.getRollup().data.details.get(i).isDidNotWorkedDaily) {
                hasNotWorkedDay = true;
                // The loop stops at the first not-worked day, so allComplete covers only the rows
                // up to there.
                break;
            }
        }
        // && binds tighter than ||, so this reads hasNotWorkedDay or (allComplete and buttons
        // hidden).
        if (hasNotWorkedDay || allComplete && !showButtons) parentListener.setNavigationState(300);
        // A not-worked day then replaces that 300 with 100, so any not-worked day ends in state
        // 100.
        if (hasNotWorkedDay) parentListener.setNavigationState(100);
    }

    private void approveItems() {

        final List<String> subIds;
        // Period cards send their period sub ids, others the selected days; both are copied so
        // that clearing the data source later does not empty the request.
        if ("Period".equalsIgnoreCase(itemType)) {
            subIds = new ArrayList<>(dataSource.getPeriodSubIds());
        } else {
            subIds = new ArrayList<>(dataSource.getSelectedIds());
        }
        trackEvent(getAnalyticsTitle(), String.format("%s_%s", "Approved From", getAnalyticsTitle()), dataSource.getSelectedIds().size() == 1 ? "Single" : "Multiple");
        if (getActivity() == null || !isViewActive()) return;
        hideActionButtons();
        showProgress(true, true);
        // Period 1 and Period 3 send one item per sub id carrying the status notes, so
        // statusNotesCell must be bound; a 206 reply is shown by the parent, any other through the
        // info dialog.
        if (dataSource.getRollup().data.subType.equalsIgnoreCase("Period 1") || dataSource.getRollup().data.subType.equalsIgnoreCase("Period 3")) {
            List<TimeCardApproveRequest.ApproveItem> items = new ArrayList<>();
            for (String id : subIds) {
                TimeCardApproveRequest.ApproveItem aitem = new TimeCardApproveRequest.ApproveItem();
                aitem.subId = id;
                aitem.comment = statusNotesCell.getStatusNotes();
                items.add(aitem);
            }
            TimeCardApproveRequest tcar = new TimeCardApproveRequest();
            tcar.approveItems = items;
            TimeCardActionRepository.getInstance().approveRollupWithComments(
                    getActivity().getApplication(),
                    TimeRollUpFragment.this.toString(), itemId, itemType, tcar,
                    new ResultCallback2<TimeCardRollupApprove>() {
                        @Override
                        public void onError(Error error) {
                            hideProgress();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(TimeCardRollupApprove data) {
                            hideProgress();
                            dataSource.clearSelectedIds();
                            selectedIds.clear();
                            dataSource.clearPeriodIds();
                            // The message text is looked up from the status code of the reply.
                            String message = ErrorCodeManager.getSharedInstance().getErrorMessage(data.data.status);

                            if (data.data.status == 206) {
                                notifyParentAndFinish(message, R.drawable.img_success);
                            } else {
                                showInfoDialog(message);
                            }
                        }
                    });
        } else {
            // Other subtypes send the all-selected flag with the ids; the reply is applied to the
            // cached payload and then the roll-up is loaded again from the server.
            TimeCardActionRepository.getInstance().approveRollup(
                    getActivity().getApplication(),
                    TimeRollUpFragment.this.toString(),
                    dataSource.isAllSelected(),
                    itemId, itemType, subIds,
                    new ResultCallback2<TimeCardRollupApprove>() {
                        @Override
                        public void onError(Error error) {
                            hideProgress();
                            showError(error);
                        }

                        @Override
                        public void onSuccess(TimeCardRollupApprove data) {
                            hideProgress();
                            // The selection is handed over before it is cleared;
                            // handleApproveResult rebinds with a new data source.
                            handleApproveResult(data, dataSource.getSelectedIds());
                            selectedIds.clear();
                            loadData();
                            dataSource.clearPeriodIds();
                            dataSource.clearPeriodIds();
                        }
                    });
        }
    }

    private void recalculateTotals() {

        TimeCardRollupDetailedDailyHourly rollup = (TimeCardRollupDetailedDailyHourly) actionItem.payload;
        // Totals are only recomputed for non-period cards.
        if ("Period".equalsIgnoreCase(rollup.data.type)) return;

        // Runs only after an approve or reject result or when the item is marked selected, and
        // clears the mark at the end.
        boolean shouldUpdate = refreshed || actionItem.selected;
        if (!shouldUpdate) return;

        boolean isPerUnit = rollup.data.type.equalsIgnoreCase("PER_UNIT");
        float total = 0f;
        // Days with a null status or a Rejected status are skipped in every branch below.
        if (isPerUnit) {
            for (TimeCardRollupDetailedDailyHourly.Data.Details details : rollup.data.details) {
                if (details.status == null) continue;
                if (!details.status.equalsIgnoreCase("Rejected")) total += details.units;
            }
            setTotalUnits(total);
            rollup.data.totalUnits = total;
        } else if (rollup.data.type.equalsIgnoreCase("Daily")) {
            // Multiple-rate daily cards count days, stored through setTotalHours and as totalDays;
            // e.g. Approved, Pending and Rejected days give 2.
            if (rollup.data.subType.equalsIgnoreCase("Multiple Rates 1")
                    || rollup.data.subType.equalsIgnoreCase("Multiple Rates 2")
                    || rollup.data.subType.equalsIgnoreCase("Multiple Rates 3")) {
                // Count days
                int dayCount = 0;
                for (TimeCardRollupDetailedDailyHourly.Data.Details details : rollup.data.details) {
                    if (details.status == null) continue;
                    if (!details.status.equalsIgnoreCase("Rejected")) dayCount++;
                }
                setTotalHours(dayCount);
                rollup.data.totalDays = dayCount;
            } else {
                for (TimeCardRollupDetailedDailyHourly.Data.Details details : rollup.data.details) {
                    if (details.status == null) continue;
                    if (!details.status.equalsIgnoreCase("Rejected")) {
                        // Sick or Other day-off days count as 1 and other days add their hours,
                        // e.g. 8 hours Pending, a Sick day and 6 hours Rejected give 9;
                        // dayOffReason must not be null.
                        boolean countAsDay = details.dayOffReason.equalsIgnoreCase("Sick")
                                || details.dayOffReason.equalsIgnoreCase("Other");
                        total += countAsDay ? 1 : details.hours;
                    }
                }
                setTotalHours(total);
                rollup.data.totalHours = total;
            }
        } else {
            // All other types, including hourly, sum the hours of days that are not rejected.
            for (TimeCardRollupDetailedDailyHourly.Data.Details details : rollup.data.details) {
                if (details.status == null) continue;
                if (!details.status.equalsIgnoreCase("Rejected")) total += details.hours;
            }
            setTotalHours(total);
            rollup.data.totalHours = total;
        }
        actionItem.selected = false;
    }

    private void maybeNavigateToDetails(TimeCardRollupDetailedDailyHourly rollup) {

        // Direct items only: with hidden buttons, the page visible and several days, the nested
        // parent is asked for more details; with a single day its daily details open directly.
        if (!showButtons && isDirectItem && getUserVisibleHint() && rollup.data.details.size() > 1) {
            nestedListener.onRequestMoreDetails();
        }
        if (isDirectItem && rollup.data.details.size() == 1) {
            openDetailsActivity();
        }
    }

    private void showRejectComment(final String comments) {
        String titleText;
        // With period sub ids the title is the approval-type label plus the employee name;
        // otherwise it is the label, the count and "day" or "days", e.g. 3 selected days.
        if (dataSource.getPeriodSubIds() != null && !dataSource.getPeriodSubIds().isEmpty()) {
            titleText = LocalizedLabels.instance.getTimecardApprovalTypeLabel(getActivity()) + " " + this.dataSource.getEmployeeName();
        } else {
            String dayTypeText = dataSource.getSelectedIds().size() == 1 ? LocalizedLabels.instance.getDayLabel(getActivity()) : LocalizedLabels.instance.getDaysLabel(getActivity());
            titleText = LocalizedLabels.instance.getTimecardApprovalTypeLabel(getActivity()) + " " + dataSource.getSelectedIds().size() + " " + dayTypeText;
        }

        // Hides the keyboard before the comment sheet slides up over the content.
        UiUtils.hideKeyboard(getContext(), containerLayout);
        FragmentNavigator.addFragmentSlideUp(
                getActivity().getSupportFragmentManager(),
                android.R.id.content,
                CommentsAddOrUpdateFragment
                        .createWithTitleAndSubtitle(titleText, comments, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
                            @Override
                            public void onSubmit(String message) {
                                trackEvent(getAnalyticsTitle(), "Reject Message Entered", dataSource.getSelectedIds().size() == 1 ? "Single" : "Multiple");

                                List<TimeCardRejectRequest.RejectItem> items;
                                // Each target sub id gets a reject item with the same comment: the
                                // selected days when there are no period sub ids, otherwise the
                                // period sub ids.
                                if (dataSource.getPeriodSubIds() == null || dataSource.getPeriodSubIds().size() <= 0) {
                                    items = new ArrayList<>(dataSource.getSelectedIds().size());
                                    for (String subId : dataSource.getSelectedIds()) {
                                        TimeCardRejectRequest.RejectItem vm = new TimeCardRejectRequest.RejectItem();
                                        vm.subId = subId;
                                        vm.comment = message;
                                        items.add(vm);
                                    }
                                } else {
                                    items = new ArrayList<>(dataSource.getPeriodSubIds().size());
                                    for (String subId : dataSource.getPeriodSubIds()) {
                                        TimeCardRejectRequest.RejectItem vm = new TimeCardRejectRequest.RejectItem();
                                        vm.subId = subId;
                                        vm.comment = message;
                                        items.add(vm);
                                    }
                                }

                                // Not-worked sub ids are rejected along with the selection
                                List<String> notWorked = dataSource.getNotWorkedSubIds();
                                if (notWorked != null && notWorked.size() > 0) {
                                    for (String subId : notWorked) {
                                        TimeCardRejectRequest.RejectItem vm = new TimeCardRejectRequest.RejectItem();
                                        vm.subId = subId;
                                        vm.comment = message;
                                        items.add(vm);
                                    }
                                }

                                TimeCardRejectRequest request = new TimeCardRejectRequest();
                                request.rejectItems = items;
                                rejectItems(request);
                            }
                        }, actionItemType));
    }

    private void showInfoDialog(String message) {
        // Marks the workforce list for refresh, then shows the message; OK finishes when nothing is pending
        WorkforceRepository.getInstance().isFetching = true;
        // The workforce refresh flag is set even when the page is gone and no dialog appears.
        if (getActivity() == null || !isViewActive()) return;
        UiUtils.showCustomDialogWithSequence(getContext(), message, LocalizedLabels.okLabel(getActivity()), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing OK closes the page only if finishIfDone finds nothing pending, or for
                // period cards.
                finishIfDone();
            }
        }, null, false);
    }

    private void notifyParentAndFinish(String message, int resource) {
        // Lets the parent show the message, then finishes when nothing is pending
        WorkforceRepository.getInstance().isFetching = true;
        // parentListener must be set here; the message and icon are shown by the parent.
        parentListener.showMessage2(message, resource);
        finishIfDone();
    }

    private void loadData() {

        // Needs an activity; without one nothing is fetched and no progress is shown.
        if (getActivity() == null) return;

        if (getView() != null) showProgress(false, false);

        // Fetches only while the view is active; otherwise, when a view exists, the empty view is
        // shown.
        if (isViewActive()) {
            TimeCardActionRepository.getInstance().fetchRollupDetail(getActivity().getApplication(),
                    TimeRollUpFragment.this.toString(), itemId, itemType,
                    new ResultCallback2<TimeCardBaseItem>() {
                        @Override
                        public void onError(Error error) {
                            hideProgress();
                            // Errors are shown only on the page the user sees, so neighbouring
                            // pages fail quietly.
                            if (getUserVisibleHint()) showError(error);
                        }

                        @Override
                        public void onSuccess(TimeCardBaseItem data) {
                            // an approval's reload can answer after the settled roll-up has closed
                            if (getActivity() == null) return;
                            TimeCardRollupDetailedDailyHourly details = (TimeCardRollupDetailedDailyHourly) data;
                            // Status 766 shows the server message and leaves the screen on OK
                            // without binding anything.
                            if (details.data.status == 766) {
                                String errorMessage = details.data.message;
                                UiUtils.showMessageDialog(getActivity(), errorMessage, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (getActivity() != null) getActivity().onBackPressed();
                                    }
                                });
                                return;
                            }
                            bindDetails(details);
                        }
                    });
        } else if (getView() != null) showEmptyView(null);
    }

    private void readArguments() {
        // getArguments() must be non-null, as the factory methods ensure.
        final Bundle args = getArguments();
        from = args.getInt("EXTRA_FROM", 0);
        index = args.getInt("EXTRA_INDEX", 0);
        List<TimeCardActionItem> actionItems;
        // From 1 looks up by id; 3 and 2 by index in the manager; 7 and 8 through the workforce
        // billing list; 9 by id with the manager's selected item as fallback; any other value
        // leaves the card fields unset.
        switch (from) {
            case 1:
                actionItems = ActionItemManager.getInstance().timeCardItems;
                itemId = String.valueOf(args.getLong("EXTRA_ITEM_ID"));
                this.index = ActionItemManager.getInstance().indexOfTimeItem(args.getLong("EXTRA_ITEM_ID"));
                // Unknown ids default the item type code to 13.
                actionItemType = ActionItemManager.getInstance().findItemById(args.getLong("EXTRA_ITEM_ID")) != null ? ActionItemManager.getInstance().findItemById(args.getLong("EXTRA_ITEM_ID")).getItemType() : 13;
                this.actionItem = ActionItemManager.getInstance().findTimeItem(Long.parseLong(itemId));
                // A missing id takes its type from EXTRA_ITEM_TYPE instead of the list.
                if (this.index > -1) this.itemType = actionItems.get(index).type;
                else this.itemType = args.getString("EXTRA_ITEM_TYPE");
                break;
            case 3: {
                actionItems = ActionItemManager.getInstance().timeCardItems;
                // An empty or absent list leaves the card unset.
                if (actionItems != null && !actionItems.isEmpty()) {
                    itemId = String.valueOf(actionItems.get(index).id);
                    this.actionItem = ActionItemManager.getInstance().findTimeItem(Long.parseLong(itemId));
                    this.actionItemType = ActionItemManager.getInstance().getItem(index).getItemType();
                    if (this.index > -1) this.itemType = actionItems.get(index).type;
                }
                break;
            }
            // getItem(index) must return a TimeCardActionItem; the cast throws
            // otherwise.
            case 2:
                TimeCardActionItem actionItem = (TimeCardActionItem) ActionItemManager
                        .getInstance().getItem(index);
                itemId = String.valueOf(actionItem.id);
                this.itemType = actionItem.type;
                this.actionItem = ActionItemManager.getInstance().findTimeItem(Long.parseLong(itemId));
                this.actionItemType = ActionItemManager.getInstance().getItem(index).getItemType();
                break;
            case 7:
            case 8:
                // Reads only when the billing list holds the index; loadTimeFromBilling runs first
                // so that findTimeItemById can find the card.
                if (WorkforceRepository.getInstance().billingItems != null && WorkforceRepository.getInstance().billingItems.size() > index) {
                    timeEditable = args.getBoolean("EXTRA_TIME_IS_EDITABLE");
                    itemId = String.valueOf(WorkforceRepository.getInstance().billingItems.get(index).id);
                    this.itemType = WorkforceRepository.getInstance().billingItems.get(index).type;
                    ActionItemManager.getInstance().loadTimeFromBilling(index);
                    this.actionItem = ActionItemManager.getInstance().findTimeItemById(Long.valueOf(itemId));
                }
                break;
            case 9:
                isDirectItem = true;
                itemId = String.valueOf(args.getLong("EXTRA_ITEM_ID"));
                this.index = ActionItemManager.getInstance().indexOfTimeItem(args.getLong("EXTRA_ITEM_ID"));
                // When the id is not in the list, the manager's selected item is used and must be
                // a TimeCardActionItem.
                if (this.index != -1) {
                    this.actionItemType = ActionItemManager.getInstance().getItem(index).getItemType();
                    this.actionItem = ActionItemManager.getInstance().findTimeItem(Long.valueOf(itemId));
                    itemType = this.actionItem.type;
                } else {
                    this.actionItem = (TimeCardActionItem) ActionItemManager.getInstance().getSelectedItem();
                    this.actionItemType = this.actionItem.getItemType();
                    itemType = this.actionItem.type;
                }
                break;
        }
    }

    private List<TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetail> buildLeaveTypeDetails(List<TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetails> leaveTypeDetails) {
        // Drops LABOR and LUNCH rows and rows without a positive bill rate, then merges the rest
        // by leave type.
        List<TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetails> filteredDetails = new ArrayList<>();
        if (leaveTypeDetails != null) {
            for (int j = 0; j < leaveTypeDetails.size(); j++) {
                if (!leaveTypeDetails.get(j).leaveType.leaveType.equals(TimeCardRollupDetailedDailyHourly.Data.HoursLog.LABOR) &&
                        !leaveTypeDetails.get(j).leaveType.leaveType.equals(TimeCardRollupDetailedDailyHourly.Data.HoursLog.LUNCH) &&
                        leaveTypeDetails.get(j).leaveType.leaveBillRate != null &&
                        !leaveTypeDetails.get(j).leaveType.leaveBillRate.isBlank() &&
                        Double.parseDouble(leaveTypeDetails.get(j).leaveType.leaveBillRate) > 0) {
                    filteredDetails.add(leaveTypeDetails.get(j));
                }
            }
        }

        Map<String, TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetail> hourMap = new HashMap<>();
        for (TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetails details : filteredDetails) {
            String leaveType = details.leaveType.leaveType;
            // getOrDefault returns a fresh summary for a new leave type, so summary is not null
            // here.
            TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetail summary = hourMap.getOrDefault(leaveType, new TimeCardRollupDetailedDailyHourly.Data.LeaveTypeDetail());

            // Billable rows add their hours and keep the last abbreviation and rate; e.g. two
            // Vacation rows of 4.0 and 3.5 hours at rate 25 give one entry of 7.5 hours at 25.
            if (summary != null && details.leaveType.billable.equals("true")) {
                summary.typeName = details.leaveType.leaveType;
                summary.hours += Double.parseDouble(details.leaveType.totalHours);
                summary.abbreviation = details.leaveType.leaveAbbreviation;
                summary.amount = Double.parseDouble(details.leaveType.leaveBillRate);
            }
            hourMap.put(leaveType, summary);
        }

        // HashMap values come in no fixed order, so the leave rows may appear in any order.
        return new ArrayList<>(hourMap.values());
    }

    private String getAnalyticsTitle() {
        // Item types 12 and 13 are tracked as hourly roll-ups and 15 as project billing; a missing
        // item or any other type uses the default title.
        if (this.actionItem == null) return "Approval Time Rollup";
        switch (this.actionItem.getItemType()) {
            case 12:
            case 13:
                return "Approval Hourly Time Rollup";
            case 15:
                return "Project Billing Rollup";
            default:
                return "Approval Time Rollup";
        }
    }

    private void loadDailyDetails(final TimeCardRollupDetailedDailyHourly dailyRollup) {

        if (getActivity() == null || !isViewActive()) return;

        // Fetches the daily details of the first day only, so the roll-up needs at least one
        // detail.
        TimeCardActionRepository.getInstance().fetchDailyDetails(getActivity().getApplication(), TimeRollUpFragment.this.toString(),
                String.valueOf(dailyRollup.data.id), dailyRollup.data.details.get(0).subId, dailyRollup.data.type,
                new ResultCallback2<TimeCardBaseItem>() {
                    @Override
                    public void onError(Error error) {
                        hideProgress();
                        if (getUserVisibleHint()) showError(error);
                    }

                    @Override
                    public void onSuccess(TimeCardBaseItem data) {
                        hideProgress();
                        // The roll-up is bound only after the notes have been merged in.
                        mergeDailyDetails((TimeCardDailyDetailsDailyHourly) data, dailyRollup);
                    }
                });
    }

    private void finishIfTrue(Boolean success) {
        // Unboxing a null refresh flag throws, so the server must always send it.
        if (success) {
            finishAndNotify();
        }
    }

    private void mergeDailyDetails(final TimeCardDailyDetailsDailyHourly source, final TimeCardRollupDetailedDailyHourly destination) {

        // Notes and status notes are taken from the first daily detail onto the roll-up before
        // binding.
        destination.data.notes = source.data.details.get(0).notes;
        destination.data.statusNotes = source.data.details.get(0).statusNotes;

        bindHourly(destination);
    }

    private void bindHourly(final TimeCardRollupDetailedDailyHourly payload) {

        if (getActivity() == null || getActivity() == null || getActivity().isFinishing())
            return;
        // Each bind builds a fresh data source from the payload, so the old selection is dropped.
        dataSource = new TimeCardDetailDataSource(getActivity(), payload);
        showButtons = payload.data.showButtons;
        /* data source set - now navigate */
        if (!refreshed) maybeNavigateToDetails(payload);
        // Off-screen pages only store the data source; setUserVisibleHint binds them when they
        // come into view.
        if (getUserVisibleHint()) {
            refreshButtons();
            bindView();
        }
    }

    private void handleApproveResult(TimeCardRollupApprove data, List<String> selectedIds) {
        final int status = data.data.status;
        final String amount = data.data.totalAmount;
        // The broadcast goes out before the cached payload is updated and rebound.
        broadcastApprovalChange();
        handleStatusChange(status, amount, selectedIds);
    }

    private void handleRejectResult(TimeCardRollupReject data, List<String> selectedIds) {
        final int status = data.data.status;
        final String amount = data.data.totalAmount;
        // Same handling as for approval, with the reject reply's status and total amount.
        broadcastApprovalChange();
        handleStatusChange(status, amount, selectedIds);
    }

    private void handleStatusChange(int status, String amount, List<String> selectedIds) {

        // Set first so that recalculateTotals below does not skip the update.
        refreshed = true;
        applyStatusToDetails(status, amount, selectedIds);
        recalculateTotals();
        // Order matters: statuses and totals go into the cached payload before the buttons are
        // refreshed and the page is rebound from it.
        showButtons = ((TimeCardRollupDetailedDailyHourly) actionItem.payload).data.showButtons;
        refreshButtons();
        bindHourly((TimeCardRollupDetailedDailyHourly) actionItem.payload);

        String message = ErrorCodeManager.getSharedInstance().getErrorMessage(status);

        // 206 is reported with the success icon and 207 with the error icon, both through the
        // parent; any other status opens the info dialog.
        switch (status) {
            case 206:
                notifyParentAndFinish(message, R.drawable.img_success);
                break;

            case 207:
                notifyParentAndFinish(message, R.drawable.img_error);
                break;

            default:
                showInfoDialog(message);
                break;
        }
    }

    private void bindDetails(final TimeCardRollupDetailedDailyHourly payload) {

        if ((payload == null || payload.data == null)) {
            showEmptyView(null);
            showError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(payload.data.status)));
            return;
        }

        // Only status 200 is bound; any other status shows the empty view and the error.
        if (payload.data.status != 200) {
            hideProgress();
            showEmptyView(null);
            showError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(payload.data.status)));
            return;
        }

        // Only a non-empty detail list is sorted by date and stored as the item's payload, so
        // actionItem must already be set.
        if (payload.data.details != null && !payload.data.details.isEmpty()) {
            payload.sortDetailsByDate(getContext());
            actionItem.payload = payload;

            leaveTypeDetailsList.clear();
            // Leave rows come from the first detail only, keeping those whose billable flag is the
            // string "true".
            if (payload.data.details != null && !payload.data.details.isEmpty() && payload.data.details.get(0).leaveTypeDetailsList != null){
                for (int i = 0; i < payload.data.details.get(0).leaveTypeDetailsList.size(); i++){
                    if(payload.data.details.get(0).leaveTypeDetailsList.get(i).leaveType.billable.equals("true")) {
                        leaveTypeDetailsList.add(payload.data.details.get(0).leaveTypeDetailsList.get(i));
                    }
                }

                if(leaveTypeDetailsList != null && leaveTypeDetailsList.size() > 0) {
                    leaveTypeAdapter = new LeaveTypeAdapter(requireContext(),
                            buildLeaveTypeDetails(leaveTypeDetailsList), payload.data.amountCur);
                } else {
                    leaveTypeAdapter = null;
                }
                rollUpRecyclerView.setAdapter(leaveTypeAdapter);

                // The bill-rate header shows only when showBillRateInfo is true and the type
                // equals the localized hourly label, ignoring case.
                if (payload.data.showBillRateInfo != null && payload.data.showBillRateInfo && getContext() != null && getContext().getString(R.string.hourly).equalsIgnoreCase(payload.data.type)) {
                        billRateHeader.setVisibility(View.VISIBLE);

                        // With extra hours both the rate and the regular hours show; e.g. a "$"
                        // currency and rate 45 read "$45" followed by the per-hour label.
                        if(hasExtraHours(payload.data)){
                            billHoursLayout.setVisibility(View.VISIBLE);

                            billRateValueText.setText(String.format("%s%s %s", Html.fromHtml(payload.data.amountCur), payload.data.billRate, getContext().getString(R.string.bill_rate_per_hour)));
                            billHoursValueText.setText(String.format("%s %s", payload.data.regularHours, getContext().getString(R.string.hrs)));
                        } else {
                            billHoursLayout.setVisibility(View.GONE);
                            // Without extra hours the hours column is hidden and the rate row
                            // loses its start margin so it lines up at the start.
                            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) billRateHoursLayout.getLayoutParams();
                            parms.setMarginStart(0);
                            billRateHoursLayout.setLayoutParams(parms);
                            billRateValueText.setText(String.format("%s%s %s", Html.fromHtml(payload.data.amountCur), payload.data.billRate, getContext().getString(R.string.bill_rate_per_hour)));
                        }
                } else {
                    billRateHeader.setVisibility(View.GONE);
                }
            }
        }
        // Period 1 and Period 3 fetch the daily details first to merge their notes; every other
        // subtype binds straight away.
        if (!payload.data.subType.equalsIgnoreCase("Period 1") && !payload.data.subType.equalsIgnoreCase("Period 3")) {
            hideProgress();
            bindHourly(payload);
            return;
        }

        loadDailyDetails(payload);
    }

    // Helper method to determine whether bill hours should be displayed.
    public static boolean hasExtraHours(TimeCardRollupDetailedDailyHourly.Data data) {
        // A null hasTafwLeaveHours counts as false; otherwise any day with positive overtime,
        // double-time or holiday hours returns true, e.g. otHours "0" and dtHours "1.5".
        if(Boolean.TRUE.equals(data.hasTafwLeaveHours))
            return true;

        for(int i = 0; i < data.details.size(); i++){
            String otHours = data.details.get(i).otHours;
            String dtHours = data.details.get(i).dtHours;
            String holidayHrs = data.details.get(i).holidayHrs;

            // Null hour strings are skipped, but any other value must be numeric or parseDouble
            // throws.
            if((otHours != null && Double.parseDouble(otHours) > 0) || (dtHours != null && Double.parseDouble(dtHours) > 0) || (holidayHrs != null && Double.parseDouble(holidayHrs) > 0))
                return true;
        }
        return false;
    }

    private boolean hasPendingDetails() {
        // Returns false while no roll-up is bound; days with a null status do not count as
        // pending.
        if (dataSource != null && dataSource.getRollup() != null) {
            for (TimeCardRollupDetailedDailyHourly.Data.Details details : dataSource.getRollup().data.details) {
                if (details.status != null && details.status.equalsIgnoreCase("Pending")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void hideActionButtons() {
        // As with showing, only the visible page may hide the parent's actions.
        if (parentListener != null && getUserVisibleHint()) {
            parentListener.setActionsVisible2(false);
        }
    }

    private void openDetailsActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), TimeCardDailyDetailsActivity.class);
            intent.putExtra("CARD_ID", Long.valueOf(itemId));
            // Always opens the first day; IS_APPROVED is true when the payload hides the buttons.
            intent.putExtra("CARD_SUB_INDEX", 0);
            intent.putExtra("FROM", true);
            intent.putExtra("IS_APPROVED", !showButtons);
            startActivity(intent);
        }
    }
    //endregion

    //region Fragment lifecycle
    private void bindViews(View layout) {
        containerLayout = layout.findViewById(R.id.container_layout);
        CustomScrollView scrollView = containerLayout.findViewById(R.id.scroll_view);

        // While days are selected and time is editable, scrolling up (old_t greater than t) shows
        // the actions and scrolling down hides them, e.g. old_t 120 and t 80 show them; dataSource
        // must be bound before the user scrolls.
        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(View view, int l, int t, int old_l, int old_t) {

                if (dataSource.getSelectedIds().size() > 0 && timeEditable && l >= 0 && t >= 0) {
                    // Events where both offsets are zero are ignored, so resting at the top leaves
                    // the buttons as they are.
                    if (t != 0 || old_t != 0)
                        parentListener.setActionsVisible2(old_t > t);
                }

            }
        });
        rollUpHeader = layout.findViewById(R.id.roll_up_header);
        billRateHeader = layout.findViewById(R.id.bill_rate_header);
        // The rate and hours views are looked up inside the bill-rate header.
        billRateValueText = billRateHeader.findViewById(R.id.bill_rate_value_text_view);
        billHoursValueText = billRateHeader.findViewById(R.id.bill_rate__hours_value_text_view);
        billHoursLayout = billRateHeader.findViewById(R.id.bill_hours_linear_layout);
        billRateHoursLayout = billRateHeader.findViewById(R.id.bill_rate_hours_linear_layout);
        weekDayList = layout.findViewById(R.id.week_day_dynamic_list);
        statusNotesCell = layout.findViewById(R.id.status_notes_view);
        allocationHeader = layout.findViewById(R.id.allocation_header);
        allocationList = layout.findViewById(R.id.allocation_dynamic_list);
        rollUpRecyclerView = layout.findViewById(R.id.roll_up_recyclerview);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // If the parent implements the roll-up callbacks but not DetailPagerListener, both
            // listeners are kept, since they are assigned before that cast fails.
            parentListener = ((RollUpParentCallbacks) getParentFragment());
            if (getParentFragment() instanceof RollUpNestedCallbacks)
                nestedListener = ((RollUpNestedCallbacks) getParentFragment());
            /* fails with ClassCastException when the parent is not a pager listener */
            AllActionItemsDetailViewPagerAdapter.DetailPagerListener pagerListener =
                    (AllActionItemsDetailViewPagerAdapter.DetailPagerListener) getParentFragment();
        } catch (ClassCastException ignored) {
        }
        // The first creation loads the card; a recreated view with a data source already bound
        // only rebinds, and only when visible.
        if (dataSource == null) {
            loadData();
        } else if (getUserVisibleHint()) bindView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so loadData later has the id and type.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout is handed to createContentView and its views are bound; the view
        // returned is the one built by the base class.
        View layout = inflater.inflate(R.layout.mgr_action_time_roll_up_daily_fragment_temp, container, false);
        createContentView(layout);
        bindViews(layout);

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreen(getAnalyticsTitle());
        // When the item comes back marked selected, the page reloads if days are still pending;
        // otherwise it backs out after a short delay.
        if (actionItem != null && actionItem.selected) {
            if (dataSource != null) {
                final List<TimeCardActionItem> itemList = new ArrayList<>();
                if (hasPendingDetails()) {
                    loadData();
                } else {
                    // From 7 it waits 400 ms, then removes the item by id and refreshes the
                    // parent; other values wait 100 ms and remove it as approved.
                    if (from == 7) {
                        containerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().onBackPressed();
                                TimeRollUpFragment.this.dismissItem(itemId);
                                parentListener.refreshParent();
                            }
                        }, 400);
                    } else
                        containerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().onBackPressed();
                                itemList.add(actionItem);
                                ActionItemManager.getInstance().removeApprovedItems(itemList);
                            }
                        }, 100);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible binds data already loaded or starts the first load.
        if (isVisibleToUser) {
            if (dataSource != null) bindView();
            else loadData();
        }
    }
    //endregion

    //region Callbacks
    public interface RollUpParentCallbacks {
        /**
         * Shows a message with a drawable resource, the success or error image.
         */
        void showMessage2(String message, int img);

        /**
         * Receives 100, 200 or 300 as chosen by refreshButtons and updateButtons.
         */
        void setNavigationState(int state);

        void setSwipeEnabled(boolean enabled);

        void setCheckMode(boolean show);

        void setActionsVisible2(boolean visible);

        void setFooterText(String title);

        void setHeaderText(String name);

        void refreshParent();
    }

    /**
     * Optional second interface of the parent, used only for direct items.
     */
    public interface RollUpNestedCallbacks {
        /**
         * Asked for when a direct item with hidden buttons has more than one day.
         */
        void onRequestMoreDetails();

        /**
         * Called with false for a direct item whose buttons are hidden.
         */
        void setBackgroundUpdate(boolean show);
    }
    //endregion
}
