/*
 * Shows one day of a project time card as a page inside the daily-details slider, and lets a
 * manager approve or reject it. onCreateView inflates the layout and initViews wires its views and
 * adapters. onActivityCreated resolves the action item and roll-up card from the arguments and
 * derives employeeId, weekKey and payrollId, the keys every fetch, approve and reject request
 * sends. When the page is visible, onActivityCreated or setUserVisibleHint either rebinds the
 * cached dailyItem or fetches it. An approve or reject result flows through handleStatusUpdate
 * into updateStatusFor, which writes the new status into both the daily details and the roll-up
 * entry, then a rebind, and then slider advance or exit.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.common.ui.views.CustomScrollView;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.project.dto.TelvaRoDailyTimecardDetails;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyApprove;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsDailyHourly;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyReject;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject;
import com.obrano.wand.manager.actionitems.time.ui.TimeRollUpFragment;
import com.obrano.wand.manager.common.ui.CommentsAddOrUpdateFragment;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import actionitems.manager.ActionItemManager;
import app.labels.ErrorMessages;
import app.labels.ErrorCodeManager;
import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import app.navigation.ContentSuffixer;
import app.util.DateUtils2;
import timecard.action.TimeCardActionRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TelvaRoTimeCardDailyDetailsFragment extends TimeCardDailyDetailsBaseFragment {
	
	/**
	 * Created empty in initViews; updateAllocationList replaces its list with the flattened
	 * allocation entries on every bind.
	 */
	private ProjectAllocationAdapter allocationAdapter = null;
	/**
	 * Created empty in initViews; bindDetailsViews gives it the current details' items and the
	 * card's project category as its mode.
	 */
	private BillingDetailsAdapter timeDetailsAdapter = null;
	
	/**
	 * The parent fragment, cast in onActivityCreated. After a fetch it is asked for more details
	 * only when both isApproved and isFromSource are set.
	 */
	private TimeRollUpFragment.RollUpNestedCallbacks parentCallback;

	/**
	 * Stores the views into the base-class fields that bindDetailsViews and bindDetailsHeader
	 * read, and creates both adapters, so it must run before any bind.
	 */
	protected void initViews(ViewGroup containerLayout) {
		// CONTAINER LAYOUT
		this.contentLayout = containerLayout.findViewById(R.id.container_layout);
		CustomScrollView sv = this.contentLayout.findViewById(R.id.scroll_view);
		attachScrollListener(sv);

		// TITLE RELATIVE LAYOUT
		detailsHeader = containerLayout.findViewById(R.id.title_details);

		dynamicList = containerLayout.findViewById(R.id.allocation_dynamic_list);
		dynamicList.setDividerVisibility(true);
		// Half-height dividers go between rows, but none after the last row.
		dynamicList.setDividerHeight(0.5f);
		dynamicList.setDividerAtTheEndVisibility(false);
		// The adapter starts with no data and is filled by updateAllocationList.
		allocationAdapter = new ProjectAllocationAdapter(getActivity(), null);
		dynamicList.setAdapter(allocationAdapter);

		// bindDetailsViews hides this section when the card has no allocation values.
		hoursSection = containerLayout.findViewById(R.id.card_allocations_relative_layout);
		((TextView) hoursSection.findViewById(R.id.allocation_text)).setText(LocalizedLabels.instance.getCustomFieldsCaps(getContext()));

		// NOTES RELATIVE LAYOUT
		TextView notesLblTv = containerLayout.findViewById(R.id.notesLbl);
		notesLblTv.setText(LocalizedLabels.instance.getNotesLabel(getContext()));

		// STATUS NOTES EDIT LAYOUT
		commentInput = containerLayout.findViewById(R.id.status_notes_edit_textview).findViewById(R.id.status_note_editor);
		commentInput.setHint(LocalizedLabels.instance.getStatusNotesLabel(getContext()));
		// hide the cursor until the field is tapped
		commentInput.setCursorVisible(false);
		commentInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show the cursor once the field is tapped
				commentInput.setCursorVisible(true);
			}
		});

		notesLayout = containerLayout.findViewById(R.id.status_notes_read_text_view);

		// TIME DETAILS DYNAMIC LAYOUT
		getArguments();

		// Time detail rows get dividers, including after the last row, unlike the allocation list.
		DynamicLinearLayout timeDetailsList = containerLayout.findViewById(R.id.time_details_dynamic_fragment);
		timeDetailsAdapter = new BillingDetailsAdapter(getActivity(), null);
		timeDetailsList.setDividerHeight(0.5f);
		timeDetailsList.setDividerVisibility(true);
		timeDetailsList.setAdapter(timeDetailsAdapter);

		// This is the same scroll view id found above; starting it at the top keeps a reused
		// layout from opening mid-scroll.
		final ScrollView containerScrollView = this.contentLayout.findViewById(R.id.scroll_view);
		// scroll to the top
		containerScrollView.smoothScrollTo(0, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class builds the returned root view; createContentView then receives the
		// separately inflated detail layout, inflated with attachToRoot false.
		final View v = super.onCreateView(inflater, container, savedInstanceState);
		ViewGroup containerLayout = (ViewGroup) inflater.inflate(R.layout.mgr_action_item_project_billing_daily_timecard_detail, container, false);

		createContentView(containerLayout);
		initViews(containerLayout);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// A parent that does not implement RollUpNestedCallbacks makes this cast throw.
		parentCallback = (TimeRollUpFragment.RollUpNestedCallbacks)getParentFragment();
		Bundle args = getArguments();
		if(args != null){
			// These are the same key names the activity uses for the pager's arguments.
			long cardActionId = args.getLong("CARD_ID");
			subIndex = args.getInt("CARD_SUB_INDEX");
			// With isFromWorkforce the id is matched as a project item id. Otherwise a miss can
			// fall back to the selected item, but only when isFromSource is set.
			if (isFromWorkforce) {
				actionItem = ActionItemManager.getInstance().findProjectItemById(cardActionId);
			} else {
				actionItem = ActionItemManager.getInstance().findProjectItem(cardActionId);
				if (isFromSource && actionItem == null) {
					actionItem = (ProjectCardActionItem)ActionItemManager.getInstance().getSelectedItem();
				}
			}
			if(actionItem != null){
				// The payload is read as the roll-up card; the fields below come from its data,
				// and subIndex picks this page's entry.
				cardItem = (TimeCardRollupDetailedProject) actionItem.payload;
				if (cardItem != null && ((TimeCardRollupDetailedProject)cardItem).data != null) {
					// The roll-up showButtons seeds isApprovable; a fetched result may override it
					// later. The id becomes employeeId as text and type becomes payrollId.
					isApprovable = ((TimeCardRollupDetailedProject)cardItem).data.showButtons;
                    employeeId = String.valueOf(((TimeCardRollupDetailedProject)cardItem).data.id);
                    payrollId = ((TimeCardRollupDetailedProject)cardItem).data.type;
                    // subIndex must index an entry in data.details; an out-of-range index
                    // throws here.
                    weekKey = ((TimeCardRollupDetailedProject)cardItem).data.details.get(subIndex).subId;
				}
				// Only the visible page binds or fetches; other pages wait until
				// setUserVisibleHint reports them visible.
				if (getUserVisibleHint()) {
					if (actionItem != null && cardItem != null && dailyItem != null) {
						bindDetailsViews();
						restoreContentAlpha();
					} else {
						loadCardDetails(employeeId, weekKey, payrollId);
					}
				}
			}else{
				// With no matching action item there is nothing to show, so the hosting activity
				// is closed.
				getActivity().finish();
			}
			
			
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every time this page becomes visible, cached details are rebound, or fetched when any
		// piece is missing.
		// Before onActivityCreated has run, it binds or fetches itself once the page is visible.
		if (isVisibleToUser && getActivity() != null && actionItem != null) {
			if (actionItem != null && cardItem != null && dailyItem != null) {
				bindDetailsViews();
				restoreContentAlpha();
			} else {
				loadCardDetails(employeeId, weekKey, payrollId);
			}
		}
	}

	/**
	 * Loads an individual card's view
	 * @param cardId the ID of the card (the parent, not the detail)
	 * @param subId the ID of this detail within the parent card
	 * @param cardType the type of this card
	 */
	private void loadCardDetails(String cardId, String subId, String cardType) {
		// Offline, the empty view is shown and the method returns before any loading state is set.
		if (!isNetworkAvailable()) {
			showEmptyView(null);
			return;
		}
		// Both callbacks end loading with the same second argument, 1; approve and reject use 2.
		setLoading(true, 1);

		TimeCardActionRepository.getInstance().fetchDailyDetails(getActivity().getApplication(), TelvaRoTimeCardDailyDetailsFragment.class.getName(), cardId, subId, cardType, new ErrorMessages.ResultCallback2<TimeCardBaseItem>() {
            @Override
            public void onSuccess(TimeCardBaseItem timeCardDailyDetailsTelvaRo) {
                // Where showButtons is read depends on the result's concrete type: the first
                // detail entry of either variant. A missing or empty details list keeps the
                // isApprovable value taken from the roll-up.
                dailyItem = timeCardDailyDetailsTelvaRo;
				if (dailyItem != null) {
					if (dailyItem instanceof TimeCardDailyDetailsDailyHourly) {
						if (((TimeCardDailyDetailsDailyHourly)dailyItem).data != null
								&& ((TimeCardDailyDetailsDailyHourly)dailyItem).data.details != null
								&& !((TimeCardDailyDetailsDailyHourly)dailyItem).data.details.isEmpty()) {
							isApprovable = ((TimeCardDailyDetailsDailyHourly)dailyItem).data.details.get(0).showButtons;
						}
					}else if(dailyItem instanceof TelvaRoDailyTimecardDetails){
						if (((TelvaRoDailyTimecardDetails)dailyItem).data != null
								&& ((TelvaRoDailyTimecardDetails)dailyItem).data.details != null
								&& !((TelvaRoDailyTimecardDetails)dailyItem).data.details.isEmpty()) {
							isApprovable = ((TelvaRoDailyTimecardDetails)dailyItem).data.details.get(0).showButtons;
						}
					}
				}
				// When both flags are set, the parent refreshes the roll-up in the foreground.
				if (isApproved && isFromSource) {
					parentCallback.setBackgroundUpdate(false);
					parentCallback.onRequestMoreDetails();
				}
				restoreContentAlpha();
				bindDetailsViews();
				// Status code 0 means pending, so the toolbar is refreshed to offer the approve
				// and reject actions.
				if (TimeCardBaseItem.statusToCode(getCurrentDetails().status) == 0) {
					refreshToolbar();
				}
				setLoading(false, 1);
            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
				setLoading(false, 1);
                showError(error);
            }
        });
	}

	@Override
	void showRejectCommentDialog(String infoStr) {
		// The dialog title joins the localized label with the supplier name, so actionItem must be
		// a ProjectCardActionItem.
		String commentEditTitle = LocalizedLabels.instance.getTelvaRoTimeText(getActivity()) + ": " + ((ProjectCardActionItem)actionItem).supplierName;
		// The keyboard is hidden first so it does not cover the slide-up comment screen.
		UiUtils.hideKeyboard(getContext(),this.contentLayout);
		// The reject dialog slides over the whole content frame. Its subtitle is infoStr, and
		// submitting tracks an event and then sends the rejection.
		FragmentNavigator.addFragmentSlideUp(getActivity().getSupportFragmentManager(), android.R.id.content,
				CommentsAddOrUpdateFragment.createWithTitleAndSubtitle(commentEditTitle, infoStr, new CommentsAddOrUpdateFragment.CommentSubmitListener() {
					@Override
					public void onSubmit(String comment) {
						TelvaRoTimeCardDailyDetailsFragment.this.trackEvent(getScreenName(), "Reject Message Entered", "Single");
						rejectWithMessage(comment);
					}
				}, 0));
	}

	@Override
	protected String getScreenName() {
		// This screen name is also used as the category of the reject tracking event.
		return "Approval Project Time Detail";
	}

	@Override
	protected void onApproveResult(TimeCardBaseItem approveItem) {
		// The approve response's status code and total amount drive the same handling as a
		// rejection.
		TimeCardDailyApprove approve = (TimeCardDailyApprove) approveItem;
		handleStatusUpdate(approve.data.status, approve.data.totalAmount);
	}

	@Override
	protected void onRejectResult(TimeCardBaseItem rejectItem) {
		TimeCardDailyReject reject = (TimeCardDailyReject) rejectItem;
		handleStatusUpdate(reject.data.status, reject.data.totalAmount);
	}

	@Override
	protected void handleStatusUpdate(int successCode, String totalAmount) {
		// The broadcast and model status update happen even when the fragment is detached; only
		// the rebind and user feedback need an activity.
		sendApprovalBroadcast();
		updateStatusFor(successCode, totalAmount);
		if (getActivity() != null) {
			bindDetailsViews();
			// The message shown is looked up from the returned code. Both known codes advance the
			// slider at once with a toast, with a different icon for each. Any other code shows a
			// dialog, and the slider advances only when its action is clicked.
			String message = ErrorCodeManager.getSharedInstance().getErrorMessage(successCode);
			// 206: approved, 207: rejected
			switch (successCode) {
			case 206:
				refreshSliderAndCheckBack();
				notifyProgress(message, R.drawable.ic_toast_error);
				break;
			case 207:
				refreshSliderAndCheckBack();
				notifyProgress(message, R.drawable.icn_select_error);
				break;
			default:
				showDialogWithAction(message, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						refreshSliderAndCheckBack();
					}
				});
			}
		}
	}

	/**
	 * The slider advances only if it still exists and this page is the current one. For example,
	 * subIndex 2 with current position 2 moves to page 3, while current position 3 leaves it
	 * alone. The exit check runs in both cases.
	 */
	private void refreshSliderAndCheckBack() {
		TimeCardDailyDetailsSliderPagerFragment slider = sliderRef.get();
		if (slider != null && subIndex == slider.getCurrentPosition()) {
			slider.moveToNextPage();
		}
		exitIfNoPendingDetails();
	}

	@Override
	protected void exitIfNoPendingDetails() {
		// updateStatusFor has already copied the new status into the roll-up entry, so deciding
		// the last pending day makes this go back.
		if (!((TimeCardRollupDetailedProject) cardItem).hasPendingDetails() && getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	@Override
	protected void rejectWithMessage(String notes) {
		// Approve state and the edit icon are disabled while the request runs. Both callbacks
		// re-enable them and end loading with the same argument, 2.
		setLoading(true, 2);
		updateApproveState(false);
		setEditIconVisible(false);
		TimeCardActionRepository.getInstance().rejectDaily(getActivity().getApplication(), TelvaRoTimeCardDailyDetailsFragment.class.getName(), employeeId, weekKey, payrollId, notes, new ErrorMessages.ResultCallback2<TimeCardDailyReject>() {
            @Override
            public void onSuccess(TimeCardDailyReject timeCardDailyReject) {
				setLoading(false, 2);
				updateApproveState(true);
				setEditIconVisible(true);
				// The reason is stored locally so the rebind shows it as the status note without a
				// refetch.
				getCurrentDetails().reject_reason = notes;
				actionItem.selected = true;
				onRejectResult(timeCardDailyReject);
            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
				setLoading(false, 2);
				updateApproveState(true);
				setEditIconVisible(true);
                // Any failure shows the default message, whatever the error holds.
                String message = ErrorCodeManager.getSharedInstance().getDefaultErrorMessage();
                showErrorView(message);
            }
        });
	}

	@Override
	void approveWithNotes(String notes) {
		setLoading(true, 2);
		updateApproveState(false);
		setEditIconVisible(false);
		// Only the copy sent to the server gets the suffix. On success the plain notes are stored
		// locally.
		String approveNotes = ContentSuffixer.appendSuffix(getActivity(), notes, 0);
		TimeCardActionRepository.getInstance().approveDaily(getActivity().getApplication(), TelvaRoTimeCardDailyDetailsFragment.class.getName(), employeeId, weekKey, payrollId, approveNotes, new ErrorMessages.ResultCallback2<TimeCardDailyApprove>() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
				setLoading(false, 2);
				updateApproveState(true);
				setEditIconVisible(true);
                String message = ErrorCodeManager.getSharedInstance().getDefaultErrorMessage();
                showErrorView(message);
            }

            @Override
            public void onSuccess(TimeCardDailyApprove timeCardDailyApprove) {
				setLoading(false, 2);
				updateApproveState(true);
				setEditIconVisible(true);
				getCurrentDetails().status_notes = notes;
				actionItem.selected = true;
				onApproveResult(timeCardDailyApprove);
            }
        });
	}

	@Override
	protected void updateAllocationList() {
		// Each allocation group's alloc list is concatenated in order, and null groups or null
		// alloc lists are skipped. For example, groups A(x, y), B(null) and C(z) give x, y, z. No
		// groups at all gives an empty list.
		TelvaRoDailyTimecardDetails projectDetails = (TelvaRoDailyTimecardDetails) dailyItem;
		List<TelvaRoDailyTimecardDetails.Data.Allocation.Alloc> flattened = new ArrayList<TelvaRoDailyTimecardDetails.Data.Allocation.Alloc>();
		List<TelvaRoDailyTimecardDetails.Data.Allocation> groups = projectDetails.data.allocations;
		if (groups != null) {
			for (TelvaRoDailyTimecardDetails.Data.Allocation allocation : groups) {
				if (allocation.alloc != null) {
					flattened.addAll(allocation.alloc);
				}
			}
		}
		allocationAdapter.allocations = flattened;
		allocationAdapter.notifyDataSetChanged();
	}

	@Override
	protected void updateButtonsForState(boolean approveEnabled, int pagePosition) {
		// Only the page the slider currently shows changes the toolbar: pending status refreshes
		// it, any other status shows the edit icon.
		TimeCardDailyDetailsSliderPagerFragment pager = sliderRef.get();
		if (pager != null && pager.isCurrentPage(pagePosition)) {
			TelvaRoDailyTimecardDetails.Data.Details details = getCurrentDetails();
			if (details != null) {
				if (TimeCardBaseItem.statusToCode(details.status) == 0) {
					progressCallback.refreshToolbar();
				} else {
					progressCallback.showEditIcon();
				}
			}
		}
		// The read-only lock applies whether or not this is the current page.
		if (this.isReadOnly) {
			lockIfReadOnly();
		}
	}

	@Override
	void onRejectClick() {
		// Whatever is typed in the comment field becomes the reject dialog's subtitle.
		showRejectCommentDialog(commentInput.getText().toString());
	}

	@Override
	protected void updateStatusFor(int successCode, String totalAmount) {
		TelvaRoDailyTimecardDetails.Data.Details details = getCurrentDetails();
		// 206 maps to status code 1 and 207 to code 2, and each sets the matching partial flag on
		// the action item. Any other code leaves the status as it was.
		switch (successCode) {
			case 206:
				details.status = TimeCardBaseItem.codeToStatus(1);
				actionItem.partiallyApproved = true;
				break;
			case 207:
				details.status = TimeCardBaseItem.codeToStatus(2);
				actionItem.partiallyRejected = true;
				break;
		}
		// The status is mirrored into the roll-up entry at subIndex so hasPendingDetails sees the
		// decision.
		getProjectDetailsAt().status = details.status;

	}

	@Override
	protected void bindDetailsViews() {
		// A detached fragment has no views to fill, so binding is skipped.
		if (getActivity() == null) {
			return;
		}
		// dailyItem must be a TelvaRoDailyTimecardDetails here.
		TelvaRoDailyTimecardDetails card = (TelvaRoDailyTimecardDetails) dailyItem;
		TelvaRoDailyTimecardDetails.Data.Details details = getCurrentDetails();
		bindDetailsHeader(details);
		updateAllocationList();

		// The comment field shows the rejection reason by default and the status notes when
		// approved (code 1). For example, code 2 shows reject_reason. A null note becomes empty
		// text.
		String statusNotes = details.reject_reason;
		if (1 == TimeCardBaseItem.statusToCode(details.status)) {
			statusNotes = details.status_notes;
		}
		statusNotes = statusNotes == null ? "" : statusNotes;

		// The submitted-note label is stripped from the text before HTML is converted for display.
		String submittedNoteLabel = LocalizedLabels.getSubmittedNoteLabel(getContext());
		if (statusNotes.contains(submittedNoteLabel)) {
			statusNotes = statusNotes.replace(submittedNoteLabel, "");
		}
		this.commentInput.setText(UiUtils.htmlToText(statusNotes));

		String wandNotes = details.notes;
		// The notes block is shown only for non-empty notes. If the notes contain the
		// submitted-note label it is stripped; otherwise the wand_notes label is hidden.
		if (wandNotes != null && wandNotes.length() > 0) {
			notesLayout.setVisibility(View.VISIBLE);
			SeeMoreLessTextView noteTv = ((SeeMoreLessTextView) notesLayout.findViewById(R.id.status_notes));
			TextView wandNoteLabel = ((TextView) notesLayout.findViewById(R.id.wand_notes));
			if (wandNotes.contains(submittedNoteLabel)) {
				wandNotes = wandNotes.replace(submittedNoteLabel, "");
			} else {
				wandNoteLabel.setVisibility(View.GONE);
			}
			noteTv.setCompleteText(wandNotes);
		} else {
			notesLayout.setVisibility(View.GONE);
		}

		int assignmentType = card.getProjectCategory();
		timeDetailsAdapter.details = details.items;
		timeDetailsAdapter.mode = assignmentType;
		timeDetailsAdapter.notifyDataSetChanged();
		if (!card.hasAllocationValues()) {
			hoursSection.setVisibility(View.GONE);
		}

		// Pending details enable approving; any decided status disables it. subIndex is passed as
		// the page position for the toolbar check.
		if (TimeCardBaseItem.statusToCode(getCurrentDetails().status) == 0) {
			updateApproveState(true);
			updateButtonsForState(false, subIndex);
		} else {
			updateApproveState(false);
			updateButtonsForState(true, subIndex);
		}
	}

	@Override
	TelvaRoDailyTimecardDetails.Data.Details getCurrentDetails() {
		// This returns null until a fetch has stored dailyItem.
		TelvaRoDailyTimecardDetails card = (TelvaRoDailyTimecardDetails) dailyItem;
		return card != null ? card.getFirstDetails() : null;
	}

	private void bindDetailsHeader(TelvaRoDailyTimecardDetails.Data.Details details) {
		TextView amountView = detailsHeader.findViewById(R.id.amount_text_view);
		TextView statusTv = detailsHeader.findViewById(R.id.card_status_tv);
		ImageView statusImg = detailsHeader.findViewById(R.id.card_status_image);
		// status codes: 0 pending, 1 approved, 2 rejected
		switch (TimeCardBaseItem.statusToCode(details.status)) {
			case 1:
				statusImg.setVisibility(View.VISIBLE);
				statusImg.setImageResource(R.drawable.ic_user_status_approved);
				statusTv.setText(LocalizedLabels.instance.getBillingApprovedStatus2(getContext()));
				break;
			case 2:
				statusImg.setVisibility(View.VISIBLE);
				statusImg.setImageResource(R.drawable.ic_user_status_rejected);
				statusTv.setText(LocalizedLabels.instance.getRejectedText(getContext()));
				break;
			case 0:
				statusImg.setVisibility(View.GONE);
				statusTv.setText(LocalizedLabels.instance.getPendingStatus(getContext()));
				break;
		}

		String label = details.project_name;
		// Dates arrive as numeric month/day/year in US form and are shown with an abbreviated
		// month name in the app's locale.
		SimpleDateFormat sdfIn = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		SimpleDateFormat sdfOut = new SimpleDateFormat("MMM dd, yyyy", LabelStore.localeSource.getLocale(getContext()));
		String date = DateUtils2.reformatDateWithFormats(details.date, sdfIn, sdfOut);

		// Three project names, matched ignoring case, are replaced by localized labels; any other
		// name is shown as it is.
		if ("Milestone".equalsIgnoreCase(label)) {
			label = LocalizedLabels.instance.getMilestone(getContext());
		} else if ("Position".equalsIgnoreCase(label)) {
			label = LocalizedLabels.instance.getPositionLabel(getContext());
		} else if ("Material".equalsIgnoreCase(label)) {
			label = LocalizedLabels.instance.getMaterial(getContext());
		}
		setProjectDateText(label, date);

		// The raw amount is parsed and then formatted with its own currency code.
		String amountStr = TextUtils.formatCurrency(TextUtils.parseMoney(details.amount), details.amount_cur).toString();
		amountView.setText(amountStr);
	}

	/**
	 * The roll-up entry for this page. cardItem must be set, which onActivityCreated does.
	 */
	private TimeCardRollupDetailedProject.Data.Details getProjectDetailsAt() {
		// The entry is chosen by this page's subIndex in the roll-up card.
		TimeCardRollupDetailedProject card = (TimeCardRollupDetailedProject) cardItem;
		return card.getDetailAt(subIndex);
	}

	private void setProjectDateText(String referenceLabel, String date) {
		// The project label and date become the titles in the shared header that progressCallback
		// owns.
		progressCallback.setHeaderTitles(referenceLabel, date);
	}

}
