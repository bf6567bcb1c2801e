/*
 * Shows one project billing rollup card and lets a manager select its detail rows for approval. In
 * onCreate the "from" code in the arguments decides how the card is resolved, through
 * ActionItemManager or WorkforceRepository, into rollupId, cardType, sourceId and actionItem. When
 * the base class delivers data through bindProject, the fragment fills the date, total billed,
 * attachments, detail rows and the milestone, position and material allocation groups. Row check
 * callbacks keep the inherited selection collections in step, and action and header state goes to
 * the parent fragment through listener. Becoming visible triggers loadDetails; approval results
 * rebuild the views from actionItem.payload and then either finish or show an error.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import com.obrano.wand.base.BaseFragmentKT;
import com.obrano.wand.common.ui.views.CustomScrollView;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject;
import com.obrano.wand.manager.actionitems.time.ui.daily.TimeCardDailyDetailsActivity;
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import actionitems.manager.ActionItemManager;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;
import app.workforce.list.WorkforceRepository;
import timecard.action.TimeCardActionRepository;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Detail rows report checks through the SelectionListener callbacks below, and the view click
 * handler only reacts to the header's left button.
 */
public class TimeCardRollupProjectFragment extends TimeCardProjectRollupBaseFragment implements TelvaRoAdapter.SelectionListener, View.OnClickListener {
    private TextView dateTextView;
    private TextView totalBilledValueTextView;
    private TextView engagementIdTextView;
    private LinearLayout allocationHeaderContainer;
    private TextView attachmentsTextView;
    private View attachmentLayout;
    private TelvaRoAdapter detailsAdapter;
    private String supplierName;
    private String projectTitle;
    /**
     * Per-category sums of allocation amounts; they are reset before each rebuild so that repeated
     * binds do not add the same amounts twice.
     */
    private double milestoneTotal = 0;
    private double positionTotal = 0;
    private double materialTotal = 0;
    /**
     * Each currency takes the value of the last allocation seen in its category, so mixed
     * currencies within one category show only the last one.
     */
    private String milestoneCurrency;
    private String positionCurrency;
    private String materialCurrency;
    /**
     * Set only through setHeaderVisible; the scroll listener toggles the parent's actions only
     * while this is true.
     */
    private boolean isHeaderVisible;
    private boolean allSelected;
    /**
     * Stays true unless from code 8 reads the editable flag from the arguments.
     */
    private boolean isEditable = true;
    /**
     * Set when the fragment becomes visible and cleared once bindProject has built the views;
     * onActivityCreated reloads while it is still set.
     */
    private boolean pendingUpdate;
    /**
     * Copied from the server data on every bind; openDailyDetails passes its inverse as
     * IS_APPROVED, and refreshActionButtons uses it to decide between state 300 and a status scan.
     */
    private boolean showButtons = true;
    /**
     * True only for from code 9; with it, a card holding a single detail opens daily details right
     * away in bindProject.
     */
    private boolean fromRollup = false;
    /**
     * The hosting activity must implement this, because showDetails casts getActivity() to it when
     * the attachment row is tapped; any other activity makes that cast throw ClassCastException.
     */
    public interface OnAttachmentClickListener {
        void onAttachmentClick(TimeCardRollupDetailedProject project);
    }
    /**
     * Any message delivered here removes the card and navigates back; onDetach drops queued
     * messages and nulls the handler.
     */
    private Handler handler = new Handler(msg -> {
        removeItemAndGoBack();
        return false;
    });

    /**
     * Sets rollupId, actionItem, cardType and sourceId according to the "from" code. Codes 1 and 9
     * read the long rollup id key written by newRollupInstance, while codes 2, 3 and 8 read
     * "index" written by newInstance or newEditableInstance. A code not handled here, including
     * the default 0, leaves all four fields as they are. For example, code 3 with index 2 takes
     * the id and type from projectCardItems.get(2).
     */
    private void readArguments() {
        Bundle args = getArguments();
        actionType = args.getInt("from", 0);
        switch (actionType) {
            case 1:
                rollupId = String.valueOf(args.getLong("com.obrano.wand.manger_rollup_id"));
                actionItem = ActionItemManager.getInstance().findProjectItem(Long.valueOf(rollupId));
                cardType = ActionItemManager.getInstance().findProjectItem(args.getLong("com.obrano.wand.manger_rollup_id")).type;
                // sourceId becomes the card's position in the manager's list, and onStop also uses
                // it to build the request tag.
                sourceId = ActionItemManager.getInstance().indexOfProjectItem(args.getLong("com.obrano.wand.manger_rollup_id"));
                break;
            case 2:
                sourceId = args.getInt("index", 0);
                // For code 2, "index" is passed to getItem rather than used as a list
                // position.
                ProjectCardActionItem item = ((ProjectCardActionItem) ActionItemManager.getInstance().getItem(sourceId));
                rollupId = String.valueOf(item.id);
                cardType = item.type;
                actionItem = ActionItemManager.getInstance().findProjectItem(Long.valueOf(rollupId));
                break;
            case 3:
                sourceId = args.getInt("index", 0);
                List<ProjectCardActionItem> projectCardItems = ActionItemManager.getInstance().projectCardItems;
                rollupId = String.valueOf(projectCardItems.get(sourceId).id);
                actionItem = ActionItemManager.getInstance().findProjectItem(Long.valueOf(rollupId));
                cardType = projectCardItems.get(sourceId).type;
                break;
            // Code 8 resolves the card from the workforce billing list at the given index.
            case 8:
                sourceId = args.getInt("index", 0);
                // Bundle.getBoolean returns false when the key is absent, so a code 8 fragment
                // built with newInstance ends up read-only.
                isEditable = args.getBoolean("com.obrano.wand.manger.time.is.editable");
                rollupId = String.valueOf(WorkforceRepository.getInstance().billingItems.get(sourceId).id);
                cardType = WorkforceRepository.getInstance().billingItems.get(sourceId).type;
                // Billing projects are loaded into the manager before the lookup by id below.
                ActionItemManager.getInstance().loadProjectsFromBilling();
                actionItem = ActionItemManager.getInstance().findProjectItemById(Long.valueOf(rollupId));
                break;
            case 9:
                fromRollup = true;
                rollupId = String.valueOf(args.getLong("com.obrano.wand.manger_rollup_id"));
                sourceId = ActionItemManager.getInstance().indexOfProjectItem(args.getLong("com.obrano.wand.manger_rollup_id"));
                // When the id is not found among the project items, code 9 falls back to the
                // manager's currently selected item.
                if (ActionItemManager.getInstance().findProjectItem(Long.valueOf(rollupId)) != null) {
                    actionItem = ActionItemManager.getInstance().findProjectItem(Long.valueOf(rollupId));
                    cardType = actionItem.type;
                } else {
                    actionItem = ((ProjectCardActionItem) ActionItemManager.getInstance().getSelectedItem());
                    cardType = actionItem.type;
                }
                break;
        }
    }

    /**
     * Caches the views of the inflated content and sets the localized hint and labels;
     * commentInput is a base class field assigned here.
     */
    private void bindViews(View contentView) {
        totalBilledValueTextView = contentView.findViewById(R.id.total_billed_value_text_view);
        dateTextView = contentView.findViewById(R.id.date_text_view);
        engagementIdTextView = contentView.findViewById(R.id.engagement_id);
        commentInput = contentView.findViewById(R.id.status_note_editor);
        commentInput.setHint(LocalizedLabels.INSTANCE.getStatusNotesLabel(getContext()));
        allocationHeaderContainer = contentView.findViewById(R.id.allocation_header_container);
        attachmentLayout = contentView.findViewById(R.id.attachment_layout);
        attachmentsTextView = contentView.findViewById(R.id.attachments_text);
        CustomScrollView customScrollView = contentView.findViewById(R.id.scroll_view);
        // Toggles the parent's actions depending on the scroll direction
        customScrollView.setOnScrollListener((view, left, top, oldLeft, oldTop) -> {
            if (isHeaderVisible && isEditable) {
                // Negative offsets are ignored, and so is the case where both the old and new top
                // are zero.
                if (left >= 0 && top >=0) {
                    if (top != 0 || oldTop != 0) {
                        // Scrolling toward the top enables the actions and scrolling down disables
                        // them; for example oldTop 120 and top 80 enables, while oldTop 80 and top
                        // 120 disables.
                        if (oldTop > top) {
                            listener.setActionsEnabled(true);
                        } else {
                            listener.setActionsEnabled(false);
                        }
                    }
                }
            }
        });
        ((TextView) contentView.findViewById(R.id.total_billed_label_text_view)).setText(LocalizedLabels.INSTANCE.getTotalBilledLabel(getContext()));
        ((TextView) contentView.findViewById(R.id.allocation_text)).setText(LocalizedLabels.INSTANCE.getAllocations(getContext()));
    }

    /**
     * Removes this card from the list it came from before going back. For code 8 the removal uses
     * a probe billing item carrying only the id, so List.remove(Object) matches an entry only if
     * the item's equals compares ids. Every other code removes through removeApprovedItems.
     */
    private void removeItemAndGoBack() {
        if (actionType == 8) {
            WorkforceBillingResponse.WorkforceBillingItem item = new WorkforceBillingResponse.WorkforceBillingItem();
            item.id = Long.parseLong(rollupId);
            WorkforceRepository.getInstance().billingItems.remove(item);
            getActivity().onBackPressed();
        } else {
            List<ProjectCardActionItem> items = new ArrayList<>();
            items.add(ActionItemManager.getInstance().findProjectItem(Long.parseLong(rollupId)));
            ActionItemManager.getInstance().removeApprovedItems(items);
            getActivity().onBackPressed();
        }
    }

    /**
     * Opens daily details at the first sub-entry; IS_APPROVED is the inverse of showButtons from
     * the last bind.
     */
    private void openDailyDetails() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), TimeCardDailyDetailsActivity.class);
            intent.putExtra("CARD_ID", Long.valueOf(rollupId));
            intent.putExtra("CARD_SUB_INDEX", 0);
            intent.putExtra("CARD_IS_PROJECT_BILLING", true);
            intent.putExtra("FROM",fromRollup);
            intent.putExtra("IS_APPROVED",!showButtons);
            startActivity(intent);
        }
    }

    /**
     * Writes "from" and "index" only, which suits from codes 2 and 3; codes 1 and 9 need the
     * rollup id from newRollupInstance.
     */
    public static BaseFragmentKT newInstance(int sourceId, int actionType) {
        BaseFragmentKT fragment = new TimeCardRollupProjectFragment();
        Bundle args = new Bundle(2);
        args.putInt("from", actionType);
        args.putInt("index", sourceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, plus the editable flag that only from code 8 reads.
     */
    public static BaseFragmentKT newEditableInstance(int sourceId, int actionType, boolean isEditable) {
        BaseFragmentKT fragment = new TimeCardRollupProjectFragment();
        Bundle args = new Bundle(3);
        args.putInt("from", actionType);
        args.putInt("index", sourceId);
        args.putBoolean("com.obrano.wand.manger.time.is.editable", isEditable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the long rollup id that from codes 1 and 9 read in readArguments.
     */
    public static BaseFragmentKT newRollupInstance(long rollupId, int actionType) {
        BaseFragmentKT fragment = new TimeCardRollupProjectFragment();
        Bundle args = new Bundle(2);
        args.putLong("com.obrano.wand.manger_rollup_id", rollupId);
        args.putInt("from", actionType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parses the card id to a long and removes that single id from the manager, so an id string
     * that is not numeric throws NumberFormatException.
     */
    private static void submitCardIds(String cardId) {
        List<Long> ids = new ArrayList<>();
        ids.add(Long.parseLong(cardId));
        ActionItemManager.getInstance().removeItemsByIds(null, ids, null);
    }

    /**
     * A row is either a key and value pair or a separator, and a separator row leaves key and
     * value null.
     */
    public class AllocationRow {
        public String key;
        public String value;
        public boolean isSeparator;
    }
    // Builds key/value rows for the allocations, closing each non-empty group with a separator row
    private List<AllocationRow> createAllocationRowList(List<TimeCardRollupDetailedProject.Data.Allocation> allocationList) {
        // For each allocation item that has a non-empty list, one row is added per entry with a
        // non-empty key, then a separator if at least one was added. For example the entries
        // ("Hours","10") and ("","x") give a Hours row and a separator, while a list holding only
        // empty keys gives no rows at all.
        List<AllocationRow> list = new ArrayList<>();
        for (TimeCardRollupDetailedProject.Data.Allocation item : allocationList)
            for (TimeCardRollupDetailedProject.Data.Allocation.AllocationItem allocationItem : item.allocationItems) {
                if (allocationItem != null && allocationItem.items != null && !allocationItem.items.isEmpty()) {
                    boolean isItemsExist = false;
                    for (TimeCardRollupDetailedProject.Data.Allocation.AllocationItem.AllocItem allocItem
                            : allocationItem.items) {
                        AllocationRow allocationRow = new AllocationRow();
                        if (!allocItem.key.isEmpty()) {
                            isItemsExist = true;
                            allocationRow.key = allocItem.key;
                            allocationRow.value = allocItem.value;
                            list.add(allocationRow);
                        }
                    }
                    if (isItemsExist) {
                        AllocationRow allocationRow = new AllocationRow();
                        allocationRow.isSeparator = true;
                        list.add(allocationRow);
                    }
                }
            }
        return list;
    }
    /**
     * The flag is always stored, but the parent is told only while the fragment is visible to the
     * user.
     */
    private void setHeaderVisible(boolean visible) {
        isHeaderVisible = visible;
        if (listener != null && getUserVisibleHint()) {
            listener.setActionsEnabled(visible);
        }
    }
    /**
     * Splits the allocations into milestone, position and material groups by projectName, ignoring
     * case, and sums each group's amount. Other names are left out of every group but can still
     * turn the header on. The header and engagement id show only when some allocation entry has a
     * non-empty key, and each group is built only when it has members. The engagement id is taken
     * from the first allocation.
     */
    private void showAllocationsData(TimeCardRollupDetailedProject data) {
        List<TimeCardRollupDetailedProject.Data.Allocation> milestoneList = new ArrayList<>();
        List<TimeCardRollupDetailedProject.Data.Allocation> positionList = new ArrayList<>();
        List<TimeCardRollupDetailedProject.Data.Allocation> materialList = new ArrayList<>();
        boolean isItemsExist = false;
        milestoneTotal = 0;
        positionTotal = 0;
        materialTotal = 0;
        // Nothing is classified when there are no allocations or the view is gone, so isItemsExist
        // stays false and the header is hidden.
        if (data.data.allocations.size() > 0 && getView() != null) {
            for (TimeCardRollupDetailedProject.Data.Allocation allocation : data.data.allocations) {
                if (allocation.projectName.equalsIgnoreCase("Milestone")) {
                    // Thousands separators are stripped before parsing; for example "1,250.50"
                    // becomes 1250.5 and adds to milestoneTotal.
                    double amount = Double.parseDouble(allocation.amount.replaceAll(",", ""));
                    milestoneTotal += amount;
                    milestoneCurrency = allocation.amountCurrency;
                    milestoneList.add(allocation);
                } else if (allocation.projectName.equalsIgnoreCase("Position")) {
                    double amount = Double.parseDouble(allocation.amount.replaceAll(",", ""));
                    positionTotal += amount;
                    positionCurrency = allocation.amountCurrency;
                    positionList.add(allocation);
                } else if (allocation.projectName.equalsIgnoreCase("Material")) {
                    double amount = Double.parseDouble(allocation.amount.replaceAll(",", ""));
                    materialTotal += amount;
                    materialCurrency = allocation.amountCurrency;
                    materialList.add(allocation);
                }
                // Like createAllocationRowList, this loop skips null allocation items and null
                // item lists.
                for (TimeCardRollupDetailedProject.Data.Allocation.AllocationItem allocationItem : allocation.allocationItems) {
                    if (allocationItem == null || allocationItem.items == null) {
                        continue;
                    }
                    for (TimeCardRollupDetailedProject.Data.Allocation.AllocationItem.AllocItem allocItem : allocationItem.items) {
                        if (!allocItem.key.isEmpty()) {
                            isItemsExist = true;
                        }
                    }
                }
            }
        }
        // A group that has members is drawn into its own DynamicLinearLayout as a header label,
        // the rows from createAllocationRowList, and a footer holding the formatted group total.
        if (isItemsExist) {
            allocationHeaderContainer.setVisibility(View.VISIBLE);
            engagementIdTextView.setText(String.format(Locale.US, "%s #%s",
                    LocalizedLabels.INSTANCE.getEngLabel(getActivity()),
                    data.data.allocations.get(0).engId));

            if (!milestoneList.isEmpty() && getView() != null) {
                DynamicLinearLayout milestonesRecyclerView = getView().findViewById(R.id.allocation_dynamic_milestone);
                milestonesRecyclerView.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mgr_action_items_divider));
                milestonesRecyclerView.setDividerVisibility(false);
                milestonesRecyclerView.setVisibility(View.VISIBLE);

                List<AllocationRow> allocationRowList = createAllocationRowList(milestoneList);
                milestonesRecyclerView.setHeaderView(R.layout.mgr_project_allocation_header);
                TextView projectName = milestonesRecyclerView.getHeaderView().findViewById(R.id.alloted_project_name);
                // Every entry in milestoneList passed the same case-insensitive name check, so the
                // localized milestone label is used.
                if ("Milestone".equalsIgnoreCase(milestoneList.get(0).projectName)) {
                    projectName.setText(LocalizedLabels.INSTANCE.getMilestone(getContext()));
                } else {
                    projectName.setText(milestoneList.get(0).projectName);
                }
                milestonesRecyclerView.setDividerAtTheHeaderEndVisibility(false);

                milestonesRecyclerView.setFooterView(R.layout.mgr_project_allocation_footer);
                TextView allocatedText = milestonesRecyclerView.getFooterView().findViewById(R.id.total_alloted_amount_text);
                TextView allocatedValue = milestonesRecyclerView.getFooterView().findViewById(R.id.total_alloted_amount_value);
                allocatedText.setText(LocalizedLabels.INSTANCE.getTotal(getContext()));
                allocatedValue.setText(TextUtils.formatCurrency(milestoneTotal, milestoneCurrency));

                // The adapter is set last, after the header and footer views are in place.
                milestonesRecyclerView.setAdapter(new ProjectRowAdapter(getActivity(), allocationRowList));
            }
            if (!positionList.isEmpty() && getView() != null) {
                DynamicLinearLayout positionsRecyclerView = getView().findViewById(R.id.allocation_dynamic_position);
                positionsRecyclerView.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mgr_action_items_divider));
                positionsRecyclerView.setDividerVisibility(false);
                positionsRecyclerView.setVisibility(View.VISIBLE);

                List<AllocationRow> allocationRowList = createAllocationRowList(positionList);
                positionsRecyclerView.setHeaderView(R.layout.mgr_project_allocation_header);
                TextView projectName = positionsRecyclerView.getHeaderView().findViewById(R.id.alloted_project_name);
                projectName.setText(LocalizedLabels.INSTANCE.getPositionLabel(getContext()));
                positionsRecyclerView.setDividerAtTheHeaderEndVisibility(false);

                positionsRecyclerView.setFooterView(R.layout.mgr_project_allocation_footer);
                TextView allocatedText = positionsRecyclerView.getFooterView().findViewById(R.id.total_alloted_amount_text);
                TextView allocatedValue = positionsRecyclerView.getFooterView().findViewById(R.id.total_alloted_amount_value);
                allocatedText.setText(LocalizedLabels.INSTANCE.getTotal(getContext()));
                allocatedValue.setText(TextUtils.formatCurrency(positionTotal, positionCurrency));

                positionsRecyclerView.setAdapter(new ProjectRowAdapter(getActivity(), allocationRowList));
            }
            if (!materialList.isEmpty() && getView() != null) {
                DynamicLinearLayout materialsRecyclerView = getView().findViewById(R.id.allocation_dynamic_material);
                materialsRecyclerView.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mgr_action_items_divider));
                materialsRecyclerView.setDividerVisibility(false);
                materialsRecyclerView.setVisibility(View.VISIBLE);

                List<AllocationRow> allocationRowList = createAllocationRowList(materialList);
                materialsRecyclerView.setHeaderView(R.layout.mgr_project_allocation_header);
                TextView projectName = materialsRecyclerView.getHeaderView().findViewById(R.id.alloted_project_name);
                projectName.setText(LocalizedLabels.INSTANCE.getMaterial(getContext()));
                materialsRecyclerView.setDividerAtTheHeaderEndVisibility(false);

                materialsRecyclerView.setFooterView(R.layout.mgr_project_allocation_footer);
                TextView allocatedText = materialsRecyclerView.getFooterView().findViewById(R.id.total_alloted_amount_text);
                TextView allocatedValue = materialsRecyclerView.getFooterView().findViewById(R.id.total_alloted_amount_value);
                allocatedText.setText(LocalizedLabels.INSTANCE.getTotal(getContext()));
                allocatedValue.setText(TextUtils.formatCurrency(materialTotal, materialCurrency));

                materialsRecyclerView.setAdapter(new ProjectRowAdapter(getActivity(), allocationRowList));
            }
        } else {
            allocationHeaderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the detail rows only when the view exists and there is at least one detail. The end
     * divider shows only when attachments follow the list. Tapping a row opens daily details at
     * that row's position; for code 8 it also passes the workforce flag and IS_READ_ONLY, which is
     * the inverse of isEditable.
     */
    private void setUpList(TimeCardRollupDetailedProject data) {
        if (getView() != null) {
            DynamicLinearLayout detailsDynamicLayout = getView().findViewById(R.id.project_billing_dynamic_list);
            detailsDynamicLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mgr_action_items_divider));
            detailsDynamicLayout.setDividerAtTheEndVisibility(data.data.attachments.size() > 0);
            if (data.data.details.size() > 0) {
                detailsAdapter = new TelvaRoAdapter(getActivity(), data.data.details);
                detailsAdapter.setListener(this);
                detailsDynamicLayout.setAdapter(detailsAdapter);
                detailsDynamicLayout.setOnRowItemClickListener((view, position) -> {
                    trackEvent(getRollupType(), "List Item Tapped", null);
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), TimeCardDailyDetailsActivity.class);
                        intent.putExtra("CARD_ID", Long.valueOf(rollupId));
                        intent.putExtra("CARD_SUB_INDEX", position);
                        intent.putExtra("CARD_IS_PROJECT_BILLING", true);
                        intent.putExtra("FROM", fromRollup);
                        if (actionType == 8) {
                            intent.putExtra("IS_FROM_WORKFORCE", true);
                            intent.putExtra("IS_READ_ONLY", !isEditable);
                        }
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * supplierName and projectTitle must be set before refreshActionButtons, because it passes
     * them to the parent through notifyParentDetails. The attachment row is only made visible here
     * and never hidden, and the quote attachments are stored in the shared
     * TimeCardActionRepository instance.
     */
    private void showDetails(TimeCardRollupDetailedProject parentData) {
        supplierName = parentData.data.supplierName;
        projectTitle = parentData.data.projectTiltle;
        showButtons = parentData.data.showButtons;
        refreshActionButtons();
        updateTotalBilledValueTextView(parentData);
        if (parentData.data.attachments.size() > 0) {
            attachmentLayout.setVisibility(View.VISIBLE);
            attachmentsTextView.setText(String.format(Locale.US, "%s(%s)",
                    LocalizedLabels.INSTANCE.getAttachment(getContext()),
                    parentData.data.attachments.size()));

            TimeCardActionRepository.getInstance().attachments = parentData.quoteAttachments;
            attachmentLayout.setOnClickListener(v-> ((OnAttachmentClickListener) getActivity()).onAttachmentClick(parentData));
        }
    }

    /**
     * Thousands separators are stripped before parsing the total, as with the allocation amounts.
     */
    private void updateTotalBilledValueTextView(TimeCardRollupDetailedProject parentData) {
        dateTextView.setText(DateUtils2.formatDate(parentData.data.date, "MMM dd, yyyy", getContext()));
        totalBilledValueTextView.setText(TextUtils.formatCurrency(Double.parseDouble(parentData.data.totalAmount.replaceAll(",", "")), parentData.data.totalAmountCurrency));
    }

    private void notifyParentDetails() {
        if (listener != null) {
            listener.showMessage(supplierName, projectTitle);
        }
    }
    /**
     * Called by the base class with freshly loaded data. When the card shows no buttons, came from
     * a rollup, has more than one detail and is visible, the parent is asked for more details with
     * background updating turned off. A rollup card with exactly one detail opens daily details at
     * once. The views are rebuilt only if the view exists, and otherwise pendingUpdate stays set.
     */
    @Override
    protected void bindProject(TimeCardRollupDetailedProject data) {
        showButtons = data.data.showButtons;
        if (!showButtons && fromRollup && listener != null &&
                data.data.details.size() > 1 && getUserVisibleHint()) {
            parentCallback.setBackgroundUpdate(false);
            parentCallback.onRequestMoreDetails();
        }
        if(fromRollup && data.data.details.size()==1) {
            openDailyDetails();
        }
        if (getUserVisibleHint()) {
            refreshActionButtons();
        }
        if (data.data != null && getView() != null) {
            pendingUpdate = false;
            // The totals are cleared here as well, before showDetails, setUpList and
            // showAllocationsData redraw everything.
            milestoneTotal = 0;
            positionTotal = 0;
            materialTotal = 0;
            showDetails(data);
            setUpList(data);
            showAllocationsData(data);
        }
    }

    @Override
    String getRollupType() {
        return "Project Billing Rollup";
    }
    /**
     * Keeps selectedIds and amounts in step with the row at position, adding only when the subId
     * is new and removing only when it is present. The checked row's date is parsed in US numeric
     * format into dateBySubId. A ParseException is printed and skipped, so that subId stays
     * selected without a date.
     */
    @Override
    public void onItemChecked(int position, boolean isChecked) {
        if (detailedProject != null && !detailedProject.data.details.isEmpty()) {
            String subId;
            subId = detailedProject.data.details.get(position).subId;
            if (!selectedIds.contains(subId) && isChecked) {
                selectedIds.add(subId);
                amounts.add(detailedProject.data.details.get(position).totalAmount);
            } else if (selectedIds.contains(subId) && !isChecked) {
                selectedIds.remove(subId);
                amounts.remove(detailedProject.data.details.get(position).totalAmount);
            }
        }
        // Checking adds the checked row's position to selectedIndexes and unchecking removes it.
        if (isChecked) {
            if (!selectedIndexes.contains(position)) {
                selectedIndexes.add(position);
            }
            if (!dateBySubId.containsKey(detailedProject.data.details.get(position).subId)) {
                try {
                    dateBySubId.put(detailedProject.data.details.get(position).subId, DateUtils2.usNumericDateFormat().parse(detailedProject.data.details.get(position).date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Integer.valueOf makes this List.remove(Object), which removes the value; a plain int
            // would remove by index instead.
            selectedIndexes.remove(Integer.valueOf(position));
            if (dateBySubId != null) {
                dateBySubId.remove(detailedProject.data.details.get(position).subId);
            }
        }
    }
    /**
     * The base class applies the status update first, then the views are rebuilt from the updated
     * actionItem payload with the selection cleared. Result 206 finishes with the approve icon,
     * 207 with the note icon, and any other code shows the ErrorCodeManager message in an error
     * dialog.
     */
    @Override
    protected void onApprovalResult(int resultCode, String response) {
        applyStatusUpdate(resultCode, response);
        TimeCardRollupDetailedProject data = (TimeCardRollupDetailedProject) actionItem.payload;
        updateDetailsSelection(false, false);
        showButtons = data.data.showButtons;
        refreshActionButtons();
        showDetails(data);
        setUpList(data);
        showAllocationsData(data);
        String message = ErrorCodeManager.getSharedInstance().getErrorMessage(resultCode);
        switch (resultCode) {
            case 206:
                notifyListenerAndFinish(message, R.drawable.mgr_action_items_ic_global_approve);
                break;
            case 207:
                notifyListenerAndFinish(message, R.drawable.mgr_action_items_ic_global_note);
                break;
            default:
                showErrorDialog(message);
        }
    }

    /**
     * The base refresh runs first, then the confirm dialog is shown with true; onRefresh shows it
     * with false.
     */
    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        showConfirmDialog(true);
    }

    @Override
    public void onHeaderChecked(boolean isActive) {
        listener.setEmptyState(isActive);
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * The header becomes visible only when approval is allowed and the card is editable;
     * approvalAllowed is stored either way.
     */
    @Override
    public void onHeaderStateChanged(boolean enabled) {
        approvalAllowed = enabled;
        if (enabled && isEditable)
            setHeaderVisible(true);
        else
            setHeaderVisible(false);
    }

    /**
     * Unlike setAllSelectedFlag, this also switches selection on or off in the details adapter, if
     * one has been created.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        if (detailsAdapter != null) {
            detailsAdapter.setSelectionEnabled(allSelected);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        showConfirmDialog(false);
    }

    /**
     * Does nothing until setUpList has created the details adapter; setDetailsEnabled below
     * follows the same rule.
     */
    public void updateDetailsSelection(boolean visible, boolean state) {
        if (detailsAdapter != null) {
            detailsAdapter.setSelectAllState(visible, state);
        }
    }

    public void setDetailsEnabled(boolean enabled) {
        if (detailsAdapter != null) {
            detailsAdapter.enableSelectAll(enabled);
        }
    }

    /**
     * Hides the progress view, reloads if a visibility change arrived before the views could be
     * bound, and sends the supplier and project title to the parent when visible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            showProgress(false, false);
        }
        if (pendingUpdate) {
            loadDetails();
        }
        if (getUserVisibleHint()) {
            notifyParentDetails();
        }
    }

    /**
     * The parent fragment must implement RollupActionListener, or the cast throws; parentCallback
     * is set only when the parent also implements RollUpNestedCallbacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (TimeCardProjectRollupBaseFragment.RollupActionListener) getParentFragment();
        if (getParentFragment() instanceof TimeRollUpFragment.RollUpNestedCallbacks)
            parentCallback = (TimeRollUpFragment.RollUpNestedCallbacks) getParentFragment();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibtn_header_left) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Arguments are read here, before any view or data callback, so rollupId, sourceId and
     * actionItem are set when later steps use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * The base class builds the returned view; the card layout is inflated without attaching and
     * handed to createContentView, and bindViews runs after that so its lookups find the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.mgr_action_time_roll_up_project_fragment, container, false);
        createContentView(contentView);
        bindViews(contentView);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * actionItem.selected is used once per resume and then cleared. When some detail is no longer
     * pending, the card is removed (by id for code 8, otherwise through removeApprovedItems) and
     * the fragment goes back after a short delay; otherwise the details are reloaded.
     */
    @Override
    public void onResume() {
        if (actionItem.selected) {
            if (!allDetailsPending()) {
                if (actionType == 8)
                    submitCardIds(rollupId);
                else {
                    List<ProjectCardActionItem> items = new ArrayList<>();
                    items.add(actionItem);
                    ActionItemManager.getInstance().removeApprovedItems(items);
                }
                goBackDelayed();
            } else {
                loadDetails();
            }
            actionItem.selected = false;
        }
        super.onResume();
    }

    /**
     * Posts the back navigation 200 ms later and skips it if the fragment has been detached by
     * then.
     */
    private void goBackDelayed() {
        new Handler().postDelayed(() -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }, 200);
    }

    /**
     * Cancels the request tagged with a space followed by sourceId; for example sourceId 4 gives
     * the tag " 4".
     */
    @Override
    public void onStop() {
        super.onStop();
        ApiServiceManager.Companion.getInstance().cancelRequest(" " + sourceId);
    }

    /**
     * Becoming visible marks an update as pending and starts loadDetails; becoming hidden clears
     * the pending mark.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pendingUpdate = true;
            loadDetails();
        } else {
            pendingUpdate = false;
        }
    }

    public void setAllSelectedFlag(boolean status) {
        allSelected = status;
    }

    /**
     * Sends the names to the parent, clears its empty state and resets allSelected. A "Period"
     * card only asks the parent to show refreshing. Otherwise state 300 is sent when the card is
     * neither editable nor showing buttons; else the statuses are scanned, so details [Pending,
     * Approved] give 200 and all Pending give 100.
     */
    public void refreshActionButtons() {
        if (getActivity() != null) {
            notifyParentDetails();
            if (listener != null) {
                listener.setEmptyState(false);
            }
            if (detailedProject != null) {
                allSelected = false;
                if("Period".equalsIgnoreCase(detailedProject.data.type)) {
                    if (listener != null) {
                        listener.setRefreshing(true);
                    }
                } else {
                    // 100: all details pending, 200: some detail not pending, 300: not actionable
                    int state = 100;
                    if (isEditable || showButtons) {
                        for (int i = 0; i < detailedProject.data.details.size(); i++) {
                            if (!detailedProject.data.details.get(i).status.equalsIgnoreCase("Pending")) {
                                state = 200;
                                break;
                            }
                        }
                        listener.setProgress(state);
                    } else {
                        listener.setProgress(300);
                    }
                }
            }
        }
    }

    /**
     * Toggles the row's position in selectedIndexes and sets rollupId and cardType from the loaded
     * project. A row is added to selectedIds, dateBySubId and amounts only when the checkbox tag
     * is true and its subId is new; otherwise the subId stored under SUB_ID_TAG is removed. The
     * header shows when the box is checked or the total is above zero, and only on an editable
     * card.
     */
    @Override
    public void onItemCheckChanged(int position, CheckBox checkBox, int total) {
        if (!selectedIndexes.contains(position)) {
            selectedIndexes.add(position);
        } else {
            // Integer.valueOf makes this remove the position value rather than the entry at that
            // index.
            selectedIndexes.remove(Integer.valueOf(position));
        }
        rollupId = String.valueOf(detailedProject.data.id);
        cardType = detailedProject.data.type;
        if ((boolean) checkBox.getTag() && !selectedIds.contains(detailedProject.data.details.get(position).subId)) {
            selectedIds.add(detailedProject.data.details.get(position).subId);
            try {
                dateBySubId.put(detailedProject.data.details.get(position).subId, DateUtils2.usNumericDateFormat().parse(detailedProject.data.details.get(position).date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            amounts.add(detailedProject.data.details.get(position).totalAmount);
        } else {
            Object subId = checkBox.getTag(R.id.SUB_ID_TAG);
            selectedIds.remove(subId);
            dateBySubId.remove(detailedProject.data.details.get(position).subId);
            amounts.remove(detailedProject.data.details.get(position).totalAmount);
        }
        if ((checkBox.isChecked() || total > 0) && isEditable) {
            setHeaderVisible(true);
        } else {
            setHeaderVisible(false);
        }
    }
}
