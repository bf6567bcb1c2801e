/*
 * Shows one day of a rolled-up time card and lets the manager act on its status. onActivityCreated
 * finds the action item through ActionItemManager and casts its payload to the rollup type. It
 * then takes the employee id, payroll id and the week key of the detail at subIndex from that
 * rollup. When the page is visible, the fragment either fetches the day from
 * TimeCardActionRepository or rebinds the day it already holds. A fetched day is stored in
 * dailyItem and also in the rollup detail's extraData. updateStatusFor writes partial approval or
 * rejection into both the daily detail and the rollup detail, so the two stay in step.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.views.CustomScrollView;
import com.obrano.wand.manager.actionitems.dto.TimeCardBaseActionItem;
import com.obrano.wand.manager.actionitems.time.datasource.TimeCardDetailDataSource;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsDailyHourly;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;
import com.obrano.wand.manager.actionitems.time.ui.DailyAllocationAdapter;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.math.BigDecimal;

import actionitems.manager.ActionItemManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import timecard.action.TimeCardActionRepository;

/**
 * Fragment to show a specific day in a time card.
 * It shows the information calculated from the rolled up information.
 * It also shows the status and allows for mark/unmark the approval/rejection.
 */
public class TimeCardDailyDetailsDailyFragment extends TimeCardDailyDetailsBaseFragment {

    /**
     * Created with no items in initViews; updateAllocationList fills it from the fetched day's
     * allocations.
     */
    private DailyAllocationAdapter allocationAdapter;
    /**
     * The parent fragment, cast in onActivityCreated; only used after a successful fetch to ask
     * the parent for more details.
     */
    private TimeRollUpFragment.RollUpNestedCallbacks rollUpListener;
    private TextView hoursTitleText;
    private RelativeLayout reasonLayout;
    private TextView holidayText;

    /**
     * Set from the day-off detail in bindDetailsViews and read back through getDayOffReason when
     * the reason text is filled.
     */
    private String dayOffReason;

    /**
     * This runs the same check as the end of onActivityCreated. If any of the three items is
     * missing the day is fetched; otherwise the held data is rebound and the content alpha
     * restored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (actionItem == null || cardItem == null || dailyItem == null) {
                loadDailyDetails(employeeId, weekKey, payrollId);
            } else {
                bindDetailsViews();
                restoreContentAlpha();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The base view is what gets returned. The daily layout is inflated separately, handed to
        // createContentView, and then wired up by initViews.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.mgr_action_item_time_daily_daily_detail, container,
                false);

        createContentView(rootView);
        initViews(rootView);

        return view;
    }

    /**
     * This finds and labels every view the bind methods use, so it must run before
     * bindDetailsViews or updateAllocationList. It also shows the loading state until a fetch
     * finishes.
     */
    protected void initViews(ViewGroup rootView) {
        setLoading(true, 1);

        contentLayout = rootView.findViewById(R.id.container_layout);
        attachScrollListener((CustomScrollView)contentLayout.findViewById(R.id.scroll_view));

        detailsHeader = rootView.findViewById(R.id.title_details);
        dynamicList = rootView.findViewById(R.id.allocation_dynamic_list);
        dynamicList.setDividerVisibility(false);
        allocationAdapter = new DailyAllocationAdapter(getActivity(), null);
        dynamicList.setAdapter(allocationAdapter);
        hoursSection = rootView.findViewById(R.id.card_allocations_relative_layout);

        View statusNotesEditor = rootView.findViewById(R.id.status_notes_edit_textview);
        commentInput = statusNotesEditor.findViewById(R.id.status_note_editor);
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        commentInput.setHint(labels.getStatusNotesLabel(getContext()));
        // The cursor stays hidden until the note field is clicked; onClick then turns it on.
        commentInput.setOnClickListener(this);
        commentInput.setCursorVisible(false);
        rejectHeader = statusNotesEditor.findViewById(R.id.etxt_note);
        notesLayout = rootView.findViewById(R.id.status_notes_read_text_view);

        hoursTitleText = rootView.findViewById(R.id.card_number_of_hours_title);
        hoursTitleText.setText(labels.getDayLabel(getContext()));

        Bundle props = getArguments();

        if (props != null) {
            // Bundle.getInt returns 0 when the key is absent, so subIndex defaults to the first
            // detail.
            subIndex = props.getInt("CARD_SUB_INDEX");
        }

        reasonLayout = rootView.findViewById(R.id.reasonLayout);
        TextView reasonLabel = reasonLayout.findViewById(R.id.reasonTitleLabel);
        reasonLabel.setText(LocalizedLabels.getReason2(getContext()));

        holidayText = detailsHeader.findViewById(R.id.holiday);
        holidayText.setText(labels.getBillingHolidayUpper(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A parent that is not a RollUpNestedCallbacks makes this cast throw ClassCastException.
        rollUpListener = (TimeRollUpFragment.RollUpNestedCallbacks)getParentFragment();

        Bundle props = getArguments();

        if (props != null) {
            long id = props.getLong("CARD_ID");
            subIndex = props.getInt("CARD_SUB_INDEX");

            // Items from the workforce path are looked up with findTimeItemById; all others use
            // findTimeItem, which may fall back to the selected item.
            if (isFromWorkforce) {
                actionItem = ActionItemManager.getInstance().findTimeItemById(id);
            } else {
                actionItem = ActionItemManager.getInstance().findTimeItem(id);
                // If the card can't be found, fall back to the currently selected item.
                boolean timeItemNotFound = isFromSource && actionItem == null;
                if (timeItemNotFound) {
                    actionItem = (TimeCardBaseActionItem)ActionItemManager.getInstance().getSelectedItem();
                }
            }

            if (actionItem != null) {
                cardItem = (TimeCardBaseItem)actionItem.payload;
            }

            // The payload is cast to the rollup type. Ids are turned into strings for the request,
            // e.g. id 42 gives employeeId "42".
            if (cardItem != null && ((TimeCardRollupDetailedDailyHourly)cardItem).data != null) {
                TimeCardRollupDetailedDailyHourly.Data item = ((TimeCardRollupDetailedDailyHourly)cardItem).data;
                isApprovable = item.showButtons;
                employeeId = String.valueOf(item.id);
                payrollId = String.valueOf(item.type);
            }

            // Without a card there is no detail to read a week key from, so the fetch is skipped
            // entirely.
            if (cardItem == null) {
                return;
            }

            // The week key comes from the rollup detail at subIndex, e.g. subId 7 gives weekKey
            // "7".
            TimeCardRollupDetailedDailyHourly.Data.Details subItem = getRollupDetail();
            // This requires cardItem to be a TimeCardRollupDetailedDailyHourly with a detail at
            // subIndex.
            weekKey = String.valueOf(subItem.subId);

            if (getUserVisibleHint()) {
                if (actionItem == null || cardItem == null || dailyItem == null) {
                    loadDailyDetails(employeeId, weekKey, payrollId);
                } else {
                    bindDetailsViews();
                    restoreContentAlpha();
                }
            }
        }
    }

    /**
     * Extracts the detail from the cardItem.
     * @return the details.
     */
    private TimeCardRollupDetailedDailyHourly.Data.Details getRollupDetail() {
        // Assumes cardItem is a rollup whose detail list contains subIndex.
        return ((TimeCardRollupDetailedDailyHourly)cardItem).getDetailAt(subIndex);
    }

    @Override
    protected String getScreenName() {
        return "Approval Daily Time Detail";
    }

    /**
     * Method to load the daily details.
     *
     * @param employeeId  the card id
     * @param weekKey  the card sub id
     * @param payrollId  the card type
     */
    private void loadDailyDetails(String cardId, String cardSubId, String cardType) {
        // When offline, no request is sent and a network error is shown instead.
        if (!isNetworkAvailable()) {
            showNetworkError(null);
            return;
        }

        setLoading(true, 1);

        // The base class name is passed as the request tag; the three ids are passed in the order
        // card id, sub id, type.
        TimeCardActionRepository.getInstance()
            .fetchDailyDetails(getActivity().getApplication(), TimeCardDailyDetailsBaseFragment.class.toString(),
                cardId, cardSubId, cardType, new ErrorMessages.ResultCallback2<TimeCardBaseItem>() {

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                setLoading(false, 1);
                showError(error);
            }

            @Override
            public void onSuccess(TimeCardBaseItem item) {
                approveBusy = false;
                dailyItem = item;

                if (item != null) {
                    TimeCardDailyDetailsDailyHourly hourly = (TimeCardDailyDetailsDailyHourly)item;
                    // When the day has at least one detail, the first detail's showButtons
                    // replaces the approvable flag read from the rollup.
                    if (hourly.data != null && hourly.data.details != null && !hourly.data.details.isEmpty()) {
                        isApprovable = ((TimeCardDailyDetailsDailyHourly)dailyItem).data.details.get(0).showButtons;
                    }
                }

                // The parent is asked for more details only when this fragment was opened as approved, was
                // opened from the list, and is the visible page. Background update is switched off
                // first.
                if (isApproved && isFromSource && getUserVisibleHint()) {
                    rollUpListener.setBackgroundUpdate(false);
                    rollUpListener.onRequestMoreDetails();
                }

                restoreContentAlpha();

                // The fetched day is kept on the rollup detail as extraData, so the rollup carries
                // the daily data along with it.
                TimeCardRollupDetailedDailyHourly.Data.Details rollupDetail = getRollupDetail();
                rollupDetail.extraData = dailyItem;

                bindDetailsViews();
                // This runs after binding, so the toolbar and approve state reflect the status
                // that was just shown.
                runStatusAction();

                setLoading(false, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int idRes = v.getId();

        if (idRes == R.id.status_note_editor) {
            commentInput.setCursorVisible(true);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void updateAllocationList(){
        // Assumes dailyItem holds a fetched daily hourly item; the cast and data access need it
        // loaded.
        TimeCardDailyDetailsDailyHourly dailyItemHourly = (TimeCardDailyDetailsDailyHourly)dailyItem;

        allocationAdapter.setItems(dailyItemHourly.data.allocations);
        allocationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void updateStatusFor(int resultCode, String newAmount) {
        // Only 206 (partial approval) and 207 (partial rejection) change the status. Any other
        // code still updates the amount and copies the unchanged status back to the rollup.
        boolean partialApproval = resultCode == 206;
        boolean partialRejection = resultCode == 207;
        TimeCardDailyDetailsDailyHourly.Data.Details detailsItem =
                (TimeCardDailyDetailsDailyHourly.Data.Details)getCurrentDetails();

        if (newAmount != null) {
            setAmount(newAmount);
        }

        if (partialApproval) {
            // Code 1 maps to approved and code 2 to rejected. The action item is also flagged as
            // partially handled.
            detailsItem.status = TimeCardBaseItem.codeToStatus(1);
            actionItem.partiallyApproved = true;
        } else if (partialRejection) {
            detailsItem.status = TimeCardBaseItem.codeToStatus(2);
            actionItem.partiallyRejected = true;
        }

        // Set status back to the rollup item.
        TimeCardRollupDetailedDailyHourly.Data.Details rollupDetail = getRollupDetail();
        // Copying the status back keeps the rollup detail in step with the daily detail.
        rollupDetail.status = detailsItem.status;
    }

    /**
     * Updates the view state for the current status code (0 not processed, 1 approved, 2 rejected).
     */
    private void runStatusAction() {
        TimeCardDailyDetailsDailyHourly.Data.Details detailsItem =
                (TimeCardDailyDetailsDailyHourly.Data.Details)getCurrentDetails();
        // Code 0 refreshes the toolbar, and codes 1 and 2 enable approval. Any other non-zero code
        // changes nothing here.
        int code = TimeCardBaseItem.statusToCode(detailsItem.status);
        if (code != 0) {
            if (code == 1 || code == 2) {
                setApproveEnabled();
            }
        } else {
            refreshToolbar();
        }
    }

    /**
     * Updates the details view.
     */
    @Override
    protected void bindDetailsViews() {
        // This skips binding when the fragment has no activity, for example when a fetch result
        // arrives after it has detached.
        if (getActivity() == null) {
            return;
        }

        super.bindDetailsViews();

        TimeCardDailyDetailsDailyHourly.Data.Details details =
                (TimeCardDailyDetailsDailyHourly.Data.Details)getCurrentDetails();

        // On a day off, the hours field shows the localized reason and its title is hidden. The
        // reason panel then shows the same reason converted from HTML. Days that are not off hide
        // the reason panel.
        if (details.dayOff.length() > 0) {
            if (details.dayOff.length() > 0) {
                dayOffReason = details.dayOffReason;
                TextView cardDays = detailsHeader.findViewById(R.id.card_number_of_hours);
                String reason = TimeCardDetailDataSource.localizeStatus(getContext(), dayOffReason);
                cardDays.setText(reason);
                hoursTitleText.setVisibility(View.GONE);
            }
            String reason = TimeCardDetailDataSource.localizeStatus(getContext(), getDayOffReason());
            TextView reasonDetail = reasonLayout.findViewById(R.id.reasonText);
            reasonDetail.setText(UiUtils.htmlToText(reason));
        } else {
            reasonLayout.setVisibility(View.GONE);
        }

        // The holiday label is only ever made visible here, never hidden again.
        if (details.isHoliday) {
            holidayText.setVisibility(View.VISIBLE);
        }
    }

    private String getDayOffReason() {
        return dayOffReason;
    }

    /**
     * The raw string goes to the rollup, and a parsed copy goes to the action item. For example,
     * "1,234.50" becomes 1234.5 once the commas are removed. Text that does not parse throws
     * NumberFormatException.
     */
    private void setAmount(String amount) {
        TimeCardRollupDetailedDailyHourly rollupItemHourly = (TimeCardRollupDetailedDailyHourly)cardItem;
        rollupItemHourly.data.amount = amount;
        actionItem.amount = BigDecimal.valueOf(Double.parseDouble(amount.replace(",", "")));
    }

}
