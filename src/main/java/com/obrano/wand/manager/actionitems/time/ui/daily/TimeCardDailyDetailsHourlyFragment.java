/*
 * Shows one day of an hourly or per-unit time card inside a roll-up parent, and binds it to the
 * header, the hours or piece list, shifts, leave chips, day-off reason and holiday text. onCreate
 * reads the block flag, onCreateView inflates the layout and initViews finds the views, and
 * onActivityCreated resolves the action item and roll-up card and derives the request keys. When
 * the fragment is visible it either fetches the detail through loadDetails or binds the cached
 * one, and setUserVisibleHint repeats this choice later. The fetched detail is kept in dailyItem
 * and on the roll-up entry at subIndex, and updateStatusFor writes status and amount back to the
 * detail, that entry and the action item. Requests carry the fragment's toString as a tag so
 * onStop can cancel them.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.views.CustomScrollView;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseAllocationItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsDailyHourly;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;
import com.obrano.wand.manager.actionitems.time.ui.HourlyAllocationAdapter;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.util.NumberUtils;
import timecard.action.TimeCardActionRepository;
import app.timecard.ShiftListAdapter;
import actionitems.manager.ActionItemManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Most shared state it reads and writes (dailyItem, cardItem, actionItem, subIndex, isApprovable,
 * the header and notes views) is inherited from the base fragment.
 */
public class TimeCardDailyDetailsHourlyFragment extends TimeCardDailyDetailsBaseFragment {
	/**
	 * Read from BLOCK_MULTIPLE_TIME_CARDS in onCreate. When true, each successful load hides the
	 * approve buttons and shows the partial approval rejection message.
	 */
	private boolean blockMultipleTimeCards = false;
	/**
	 * Set in onActivityCreated by casting the parent fragment. It stays null before that, and
	 * setUserVisibleHint does nothing while it is null.
	 */
	private TimeRollUpFragment.RollUpNestedCallbacks parentRollUpFragment;
	private TextView bannerText;

	private HourlyAllocationAdapter allocationAdapter;
	/**
	 * Written in bindDayOff and never left null after that method runs.
	 */
	private String dayOffReason;
	private DynamicLinearLayout workingHoursLayout;
	private DynamicLinearLayout shiftHoursLayout;

	private FlexboxLayout sickHoursFlexbox;
	private RelativeLayout reasonLayout;
	private TextView holidayText;
	private TextView hoursTitleText;

	/**
	 * With no network it shows the empty view and returns without entering the loading state.
	 * Otherwise it shows loading and asks the repository for the day, using the fragment's
	 * toString as the tag that onStop cancels. Both callbacks do nothing once the activity is gone
	 * or finishing.
	 */
	private void loadDetails(String cardId, String cardSubId, String cardType) {
		if (!isNetworkAvailable()) {
			showEmptyView(null);
			return;
		}

		setLoading(true, 1);
		TimeCardActionRepository.getInstance()
				.fetchDailyDetails(getActivity().getApplication(),
						TimeCardDailyDetailsHourlyFragment.this.toString(), cardId, cardSubId, cardType,
						new ErrorMessages.ResultCallback2<TimeCardBaseItem>() {

							@Override
							public void onError(com.obrano.wand.common.dto.Error error) {
								if (getActivity() != null && !getActivity().isFinishing()) {
									setLoading(false, 1);
									showError(error);
								}
							}

							@Override
							public void onSuccess(TimeCardBaseItem result) {
								if (getActivity() != null && !getActivity().isFinishing()) {
									restoreContentAlpha();
									// A fresh load clears approveBusy so a new approve or reject
									// can start.
									approveBusy = false;
									dailyItem = result;

									// Only the first details entry drives isApprovable and the
									// full-day-off banner.
									if (dailyItem != null && ((TimeCardDailyDetailsDailyHourly)dailyItem).data != null && ((TimeCardDailyDetailsDailyHourly)dailyItem).data.details != null
										&& !((TimeCardDailyDetailsDailyHourly)dailyItem).data.details.isEmpty()) {
										isApprovable = ((TimeCardDailyDetailsDailyHourly)dailyItem).data.details.get(0).showButtons;
										if (((TimeCardDailyDetailsDailyHourly)dailyItem).data.details.get(0).time.size() >= 0) {
											List<TimeCardDailyDetailsDailyHourly.Data.Details.Time> timeList = ((TimeCardDailyDetailsDailyHourly)dailyItem).data.details.get(0).time;
											// The banner shows only when every time entry is a
											// full day off, as checked by isAllDayOff.
											bannerText.setVisibility(isAllDayOff(timeList) ? View.VISIBLE : View.GONE);
											bannerText.setText(LocalizedLabels.instance.getFullDayOffMessage(requireContext()));
										}
									}

									// For an approved card that came from the source while this
									// page is visible, the parent is asked for more details with
									// background update turned off.
									if (isApproved && isFromSource && getUserVisibleHint()) {
										parentRollUpFragment.setBackgroundUpdate(false);
										parentRollUpFragment.onRequestMoreDetails();
									}

									TimeCardRollupDetailedDailyHourly.Data.Details rollupDetails = findRollupDetails();
									// The fetched detail is stored on the roll-up entry at
									// subIndex so the parent holds it too.
									rollupDetails.extraData = dailyItem;

									// Buttons show only when multiple cards are not blocked, the
									// card is not read-only and the server sent isApprovable.
									// isApprovable is then rewritten to match what is on screen.
									if (!blockMultipleTimeCards && !isReadOnly && isApprovable) {
										updateApproveState(true);
										isApprovable = true;
									} else {
										updateApproveState(false);
										isApprovable = false;
									}
									// Any exception while binding is swallowed, so the loading
									// state below is still cleared.
									try {
										bindDetailsViews();
									} catch (Exception e) {

									}
									setLoading(false, 1);

									// The message comes after loading is cleared, so it appears
									// over the bound content.
									if (blockMultipleTimeCards) {
										notifyProgress(LocalizedLabels.instance.getPartialApprovalRejectionMessage(requireContext()),
												R.drawable.icn_select_error);
									}

								}
							}
						});
	}

	/**
	 * Builds one PieceType per allocation, in allocation order, copying only pieceType and
	 * unitsWorked. dailyItem must be a TimeCardDailyDetailsDailyHourly whose data.allocations is
	 * not null.
	 */
	private List<TimeCardDailyDetailsDailyHourly.Data.Details.PieceType> buildPieceTypesFromAllocations(){
        TimeCardDailyDetailsDailyHourly timeCardDailyDetailsDailyHourly = (TimeCardDailyDetailsDailyHourly) dailyItem;

        List<TimeCardDailyDetailsDailyHourly.Data.Details.PieceType> pieceTypes =
                new ArrayList<TimeCardDailyDetailsDailyHourly.Data.Details.PieceType>();

        for (TimeCardDailyDetailsDailyHourly.Data.Allocation allocation : timeCardDailyDetailsDailyHourly.data.allocations) {
			TimeCardDailyDetailsDailyHourly.Data.Details.PieceType pieceType =
					new TimeCardDailyDetailsDailyHourly.Data.Details.PieceType();
			pieceType.type = allocation.pieceType;
			pieceType.unitsWorked = allocation.unitsWorked;
			pieceTypes.add(pieceType);
        }
        return pieceTypes;
    }

	/**
	 * The roll-up data keeps the string as given, while the action item gets a number parsed after
	 * removing commas, so "1,234.50" becomes 1234.5. A string that is not numeric throws
	 * NumberFormatException.
	 */
	private void updateAmount(String updateAmount){

		//update the roll-up details
		((TimeCardRollupDetailedDailyHourly) cardItem).data.amount = updateAmount;

		//Update the time card object of roll up layout.
		actionItem.amount = BigDecimal.valueOf(Double.parseDouble(updateAmount.replace(",","")));
	}

	private String getDayOffReasonOrEmpty(){
		return (dayOffReason == null) ? "" : dayOffReason;
	}

	/**
	 * cardItem must be a TimeCardRollupDetailedDailyHourly, or the cast throws.
	 */
	private TimeCardRollupDetailedDailyHourly.Data.Details findRollupDetails() {
		TimeCardRollupDetailedDailyHourly rollupDetailedDailyHourly = (TimeCardRollupDetailedDailyHourly) cardItem;
		return rollupDetailedDailyHourly.getDetailAt(subIndex);
	}

	/**
	 * A non-empty dayOff replaces the header hours with the day-off reason, hides the hours title
	 * and shows the reason as HTML-converted text. An empty dayOff hides the reason layout. dayOff
	 * must not be null.
	 */
	private void bindDayOff(TimeCardDailyDetailsDailyHourly.Data.Details details) {
		if (details.dayOff.length() > 0) {
			if(details.dayOff.length() > 0){
				dayOffReason=details.dayOffReason;
				((TextView)detailsHeader.findViewById(R.id.card_number_of_hours)).setText(dayOffReason);
				hoursTitleText.setVisibility(View.GONE);
			}

			// A null reason is shown as empty text.
			final String finalDayOffReason = getDayOffReasonOrEmpty();
			((TextView)reasonLayout.findViewById(R.id.reasonText)).setText(UiUtils.htmlToText(finalDayOffReason));
		}else {
			reasonLayout.setVisibility(View.GONE);
		}
		dayOffReason = getDayOffReasonOrEmpty();
	}

	/**
	 * The total is units for PER_UNIT and hours otherwise. On a holiday the header shows
	 * holidayHrs and approval is turned off when that total is zero or less. For example, a
	 * PER_UNIT holiday with totalUnits 0 hides the buttons.
	 */
	private void bindHoliday(TimeCardDailyDetailsDailyHourly.Data.Details details) {
		boolean isPerUnit = details.type.equalsIgnoreCase("PER_UNIT");
		float total = isPerUnit ? details.totalUnits : details.totalHours;
		if (details.isHoliday) {
			holidayText.setVisibility(View.VISIBLE);
			((TextView)detailsHeader.findViewById(R.id.card_number_of_hours)).setText(NumberUtils.formatDecimal(details.holidayHrs));
			if(total <= 0)
				updateApproveState(false);
		} else {
			holidayText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shifts are bound only for subtypes "Hourly 8" and "Hourly 5", compared ignoring case. A null
	 * or empty shift list leaves the shift layout's adapter untouched.
	 */
	private void bindShifts(TimeCardDailyDetailsDailyHourly.Data.Details details) {
		if(details.subType.equalsIgnoreCase("Hourly 8") || details.subType.equalsIgnoreCase("Hourly 5")) {
			if (details.shifts == null || details.shifts.isEmpty()) {
				return;
			}

			ShiftListAdapter shiftListAdapter = new ShiftListAdapter(requireActivity(), details.shifts);
			shiftHoursLayout.setAdapter(shiftListAdapter);
		}
	}

	/**
	 * Adds one chip to the flexbox for each time entry with a non-blank leaveAbbreviation. Its
	 * text is the entry's totalHours, a space, then the abbreviation. Entries without an
	 * abbreviation add nothing.
	 */
	private void addLeaveChips(List<TimeCardDailyDetailsDailyHourly.Data.Details.Time> timeList) {
		for (int i = 0; i < timeList.size(); i++) {
			String leaveAbbreviation = timeList.get(i).leaveAbbreviation;
			if (leaveAbbreviation == null || leaveAbbreviation.trim().isEmpty()) {
				continue;
			}

			TextView pto = new TextView(requireContext());
			String leaveText = String.format("%s %s", timeList.get(i).totalHours, leaveAbbreviation);
			pto.setText(leaveText);
			pto.setTextSize(12);
			pto.setTextColor(Color.WHITE);
			pto.setGravity(Gravity.CENTER);
			// These padding and margin values are raw pixels, not dp.
			pto.setPadding(15, 12, 15, 12);
			pto.setBackgroundResource(R.drawable.blue_rounded_rectangle);
			pto.setBackgroundTintList(getResources().getColorStateList(R.color.light_blue_grey));
			FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 20, 20, 20);
			pto.setLayoutParams(params);
			sickHoursFlexbox.addView(pto);
		}
	}

	/**
	 * PER_UNIT days list piece types, and any other type lists the time entries. For the
	 * "Units/Piece Rate with Allocations" subtype the piece types come from the allocations and
	 * the reason layout is hidden.
	 */
	private void bindTimeAdapter(TimeCardDailyDetailsDailyHourly.Data.Details details) {
		if(details.type.equalsIgnoreCase("PER_UNIT")){

			List<TimeCardDailyDetailsDailyHourly.Data.Details.PieceType> pieceTypes;
			if(details.subType.equalsIgnoreCase("Units/Piece Rate with Allocations")) {
				pieceTypes = buildPieceTypesFromAllocations();
				reasonLayout.setVisibility(View.GONE);
			}else{
				pieceTypes = details.pieceTypes;
			}
			PieceTypeAdapter pieceTypeAdapter = new PieceTypeAdapter(getActivity(), pieceTypes);
            workingHoursLayout.setAdapter(pieceTypeAdapter);
		}
		else{
			DailyHoursAdapter adapter = new DailyHoursAdapter(getActivity(), details.time);
			workingHoursLayout.setAdapter(adapter);
		}
	}

	/**
	 * It returns early when detached. The order of steps fixes the header text: bindDayOff writes
	 * the day-off reason, and bindHoliday runs last, so holiday hours replace that reason on a
	 * holiday.
	 */
	@Override
	protected void bindDetailsViews() {
		if (getActivity() == null) {
			return;
		}

		super.bindDetailsViews();

		TimeCardDailyDetailsDailyHourly.Data.Details details = (TimeCardDailyDetailsDailyHourly.Data.Details) getCurrentDetails();

		bindTimeAdapter(details);

		bindShifts(details);

		bindDayOff(details);

		bindHoliday(details);
	}

	/**
	 * Returns true only for a non-empty list in which every entry is fullDayOff. For example, 3
	 * entries with 2 off gives false, and an empty or null list gives false.
	 */
	public boolean isAllDayOff(List<TimeCardDailyDetailsDailyHourly.Data.Details.Time> timeList) {
		if (timeList == null || timeList.size() == 0) {
			return false;
		}
		int totalDays = timeList.size();
		int offDays = 0;
		for (TimeCardDailyDetailsDailyHourly.Data.Details.Time time : timeList) {
			if (time.fullDayOff) {
				offDays++;
			}
		}

		return offDays == totalDays;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The parent must implement RollUpNestedCallbacks, or this cast throws.
		parentRollUpFragment = (TimeRollUpFragment.RollUpNestedCallbacks) getParentFragment();

		Bundle args = getArguments();
		if (args != null) {
			long cardId = args.getLong("CARD_ID");
			subIndex = args.getInt("CARD_SUB_INDEX");
			// isFromWorkforce selects which lookup finds the action item by the card id.
			if (isFromWorkforce) {
				actionItem = ActionItemManager.getInstance().findTimeItemById(cardId);
			} else {
				actionItem = ActionItemManager.getInstance().findTimeItem(cardId);
			}

			if (actionItem != null) {
				cardItem = (TimeCardBaseItem) actionItem.payload;
			}

			// If cardItem is null or of another type, the empty view is shown and no details are
			// requested.
			try {
				TimeCardRollupDetailedDailyHourly rollupDetails = (TimeCardRollupDetailedDailyHourly) cardItem;
				TimeCardRollupDetailedDailyHourly.Data data = rollupDetails.data;

				// These values become loadDetails' arguments: data.id is the card id,
				// details.subId is the sub id, and data.type is the card type.
				isApprovable = data.showButtons;

				employeeId = String.valueOf(data.id);
				payrollId = String.valueOf(data.type);

				TimeCardRollupDetailedDailyHourly.Data.Details details = findRollupDetails();
				weekKey = String.valueOf(details.subId);

			}catch (Exception e){
				showEmptyView(null);
				return;
			}

			// Nothing loads while hidden. setUserVisibleHint loads or binds once the page becomes
			// visible.
			if (getUserVisibleHint()) {
				if (actionItem == null || cardItem == null || dailyItem == null) {
					loadDetails(employeeId, weekKey, payrollId);
				} else {
					bindDetailsViews();
					restoreContentAlpha();
				}
			}
		}
	}

	/**
	 * initViews hides the cursor, and the first tap on the note editor shows it.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.status_note_editor) {
			commentInput.setCursorVisible(true);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.blockMultipleTimeCards = getArguments().getBoolean("BLOCK_MULTIPLE_TIME_CARDS", false);
		}
	}

	/**
	 * The returned view comes from the base class. The detail layout is inflated without
	 * attaching, handed to createContentView, and only then passed to initViews for its views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = super.onCreateView(inflater, container, savedInstanceState);

		ViewGroup daily_details = (ViewGroup) inflater.inflate(R.layout.mgr_action_item_time_daily_hourly_detail, container, false);

		createContentView(daily_details);

		initViews(daily_details);

		return parentView;
	}

	/**
	 * This cancels any pending detail request by the same tag loadDetails used.
	 */
	@Override
	public void onStop() {
		super.onStop();
		ApiServiceManager.Companion.getInstance().cancelRequest(TimeCardDailyDetailsHourlyFragment.this.toString());
	}

	/**
	 * A non-null amount is applied first. 206 marks the detail status code 1 and flags partial
	 * approval, and 207 marks status code 2 and flags partial rejection. Any other code leaves the
	 * status as it was, but the status is still copied to the roll-up entry so both stay equal.
	 */
	@Override
	protected void updateStatusFor(int updatedStatus, String updateAmount) {

		TimeCardDailyDetailsDailyHourly.Data.Details details = (TimeCardDailyDetailsDailyHourly.Data.Details)getCurrentDetails();

		if(updateAmount!=null) {
			updateAmount(updateAmount);
		}
		if(updatedStatus == 206) {
			details.status = TimeCardBaseItem.codeToStatus(1);
			actionItem.partiallyApproved = true;
		}
		else if(updatedStatus == 207) {
			details.status = TimeCardBaseItem.codeToStatus(2);
			actionItem.partiallyRejected = true;
		}
		TimeCardRollupDetailedDailyHourly.Data.Details rollupDetails = findRollupDetails();
		rollupDetails.status = details.status;
	}

	/**
	 * The view starts in the loading state. The allocation adapter is created with no items and
	 * filled later by updateAllocationList.
	 */
	protected void initViews(ViewGroup rootView) {
		setLoading(true, 1);

		contentLayout = rootView.findViewById(R.id.container_layout);

		// Scroll events of the content are passed to the base class's listener.
		attachScrollListener((CustomScrollView) contentLayout.findViewById(R.id.scroll_view));

		detailsHeader = rootView.findViewById(R.id.title_details);
		reasonLayout = rootView.findViewById(R.id.reasonLayout);
		holidayText = detailsHeader.findViewById(R.id.holiday);

		workingHoursLayout = rootView.findViewById(R.id.working_hours_fragment);
		dynamicList = rootView.findViewById(R.id.allocation_dynamic_list);
		workingHoursLayout.setDividerVisibility(false);

		shiftHoursLayout = rootView.findViewById(R.id.shift_hours);
		shiftHoursLayout.setDividerVisibility(false);
		TextView allocationText = rootView.findViewById(R.id.allocation_text);
		allocationText.setText(LocalizedLabels.instance.getAllocations(getActivity()));

		dynamicList.setDividerVisibility(false);

		allocationAdapter = new HourlyAllocationAdapter(getActivity(), null);
		dynamicList.setAdapter(allocationAdapter);

		hoursSection = rootView.findViewById(R.id.card_allocations_relative_layout);

		View statusNotesLayout = rootView.findViewById(R.id.status_notes_edit_textview);
		commentInput = statusNotesLayout.findViewById(R.id.status_note_editor);
		commentInput.setHint(LocalizedLabels.instance.getStatusNotesLabel(getContext()));
		rejectHeader = statusNotesLayout.findViewById(R.id.etxt_note);
		commentInput.setOnClickListener(this);
		commentInput.setCursorVisible(false);
		notesLayout = rootView.findViewById(R.id.status_notes_read_text_view);

		hoursTitleText = rootView.findViewById(R.id.card_number_of_hours_title);
		hoursTitleText.setText(LocalizedLabels.instance.getBillingHoursLabel2(getContext()));

		sickHoursFlexbox = rootView.findViewById(R.id.sick_hours_flexbox_layout);

		bannerText = rootView.findViewById(R.id.msg_time_daily_banner);

		Bundle args = getArguments();
		if (args != null) {
			// subIndex is read here as well as in onActivityCreated.
			subIndex = args.getInt("CARD_SUB_INDEX");
		}
	}

	@Override
	protected String getScreenName() {
		return "Approval Hourly Time Detail";
	}

	/**
	 * This repeats the load-or-bind choice from onActivityCreated. Because of the parent check,
	 * calls before onActivityCreated do nothing.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getActivity() != null && parentRollUpFragment != null) {
			if (actionItem == null || cardItem == null || dailyItem == null) {
				loadDetails(employeeId, weekKey, payrollId);
			} else {
				bindDetailsViews();
				restoreContentAlpha();
			}
		}
	}

	/**
	 * Turns each allocation's tafwHours map into tafwItems. Allocations whose map is null are
	 * skipped and keep whatever tafwItems they had. The adapter's unit mode, rate type and leave
	 * label come from the first details entry, so details must not be empty.
	 */
	@Override
	protected void updateAllocationList() {
		TimeCardDailyDetailsDailyHourly timeCardDailyDetails = (TimeCardDailyDetailsDailyHourly) this.dailyItem;

		// Each allocation gets its own list of TAFW items.
		for (int i = 0; i < timeCardDailyDetails.data.allocations.size(); i++) {

			if (timeCardDailyDetails.data.allocations.get(i).tafwHours == null)
				continue;

			List<TimeCardBaseAllocationItem.allocationTafwItem> tafwItems = new ArrayList<>();

			for (String key : timeCardDailyDetails.data.allocations.get(i).tafwHours.keySet()) {
				// Each map value is a string parsed as a double, so "2.5" becomes 2.5, and a value
				// that is not numeric throws.
				double tafwHours = Double.parseDouble(timeCardDailyDetails.data.allocations.get(i).tafwHours.get(key));
				TimeCardBaseAllocationItem.allocationTafwItem alloctionItem = new TimeCardBaseAllocationItem.allocationTafwItem(key, tafwHours);

				tafwItems.add(alloctionItem);
			}

			timeCardDailyDetails.data.allocations.get(i).tafwItems = tafwItems;
		}

		allocationAdapter.setItems(timeCardDailyDetails.data.allocations, timeCardDailyDetails.data.hasTafwLeaveHours);
		allocationAdapter.setUnitMode(timeCardDailyDetails.data.details.get(0).type);
		allocationAdapter.setRateType(timeCardDailyDetails.data.details.get(0).subType);
		allocationAdapter.setPtoLabel(timeCardDailyDetails.data.details.get(0).leaveAbbreviation);
		allocationAdapter.notifyDataSetChanged();
	}

	/**
	 * The value and label depend on the day type. PER_UNIT shows totalUnits, Daily with subtype
	 * "Mixed 4" shows mixed4_hours, and any other type shows totalHours. The plural label is used
	 * only above 1, so 1 shows the singular label and 1.5 the plural. Leave chips are added after
	 * the header is set.
	 */
	@Override
	protected void bindHeader(TimeCardDailyDetailsDailyHourly.Data.Details details) {
		super.bindHeader(details);
		TextView hours = detailsHeader.findViewById(R.id.card_number_of_hours);

		if (details.type.equalsIgnoreCase("PER_UNIT")) {
			hours.setText(NumberUtils.formatDecimal(details.totalUnits));

			hoursTitleText.setText(details.totalUnits > 1 ?
					LocalizedLabels.instance.getBillingUnits(getActivity()) : LocalizedLabels.instance.getBillingUnit(getActivity()));
		} else if (details.type.equalsIgnoreCase("Daily") && details.subType.equalsIgnoreCase("Mixed 4")) {
			hours.setText(NumberUtils.formatDecimal(details.mixed4_hours));

			hoursTitleText.setText(details.mixed4_hours > 1 ?
					LocalizedLabels.instance.getBillingHoursLabel2(getActivity()) : LocalizedLabels.instance.getHourLabel(getActivity()));
		} else {
			hours.setText(NumberUtils.formatDecimal(details.totalHours));

			hoursTitleText.setText(details.totalHours> 1 ?
					LocalizedLabels.instance.getBillingHoursLabel2(getActivity()) : LocalizedLabels.instance.getHourLabel(getActivity()));
		}

		addLeaveChips(details.time);
	}
}
