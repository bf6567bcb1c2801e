/*
 * Runs the worker expense screens in one activity, swapping fragments in android.R.id.content as
 * each fragment reports events through the listener interfaces it implements. The launch intent's
 * WORKER_IS_FROM code picks the first screen: the add pager, the roll-up or details screen, a
 * supervisor edit, or a rejected-bill edit. The draft being edited lives in the ExpenseManager
 * singleton, which the callbacks read and change. That state is reset when the activity closes
 * through finishWithResult, on a new intent, and on a final destroy. Flags taken from the intent
 * decide whether closing returns a result carrying isModified or only steps back, and they are
 * saved across recreation.
 */
package com.obrano.wand.worker.expense.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.labels.LocalizedLabels;
import app.util.FileUtils;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.LoginHelpDeskFragment;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.AttachmentViewerFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.gallery.dto.GalleryPhotoInfo;
import com.obrano.wand.worker.common.ui.WorkerBaseActivity;
import com.obrano.wand.worker.customfield.ui.WorkerAddCostCodesFragment;
import com.obrano.wand.worker.customfield.ui.WorkerCustomFieldFragment;
import com.obrano.wand.worker.customfield.ui.WorkerCustomFieldPagerFragment;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import com.obrano.wand.worker.home.dto.EngagementResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.engagement2.EngagementManager;
import customfield.CustomFieldRepository;
import expense.ExpenseManager;

public class ExpenseActivity extends WorkerBaseActivity
    implements AddExpenseListener, CategoryCallback, WorkerExpenseRollUpFragment.ExpenseSelectionListener,
    BaseAddExpenseFragment.ExpenseActionListener, ExpenseDetailsFragment.FragmentCloseListener,
    StringPairCallback, AddExpenseFragment.ExpenseChangeListener, WorkerAddCostCodesFragment.ValueRequestListener,
    WorkerCustomFieldFragment.WorkerCustomFieldListener, AttachmentViewerFragment.CloseListener {

	/**
	 * Set for code 2 without the expense-overview extra. It makes finishWithResult return a result
	 * and finish instead of popping.
	 */
	private boolean isNewExpense;
	/**
	 * Set for code 2 with the expense-overview extra, and for codes 4 and 5. It makes
	 * finishWithResult return a result and finish.
	 */
	public boolean isFromHistory;

	/**
	 * Comes from the launch intent and is passed unchanged to the add pager, the add form and the
	 * custom field pager.
	 */
	private String lastSelectedEndDate;
	/**
	 * Holds the selected engagement's start date after showAddExpensePager. requestValue
	 * overwrites it with today's date.
	 */
	private String selectedDate;
	/**
	 * Set only for code 3. It makes onExpenseSelected clear the stack and makes onExpenseReset
	 * simply go back.
	 */
	private boolean isSupervisorFlow;
	/**
	 * Holds the intent's int id turned into text, or the selected engagement's id once
	 * showAddExpensePager runs.
	 */
	private String engagementId;
	/**
	 * Set to true by a reset or a delete, and reported to the caller in the result intent.
	 */
	public boolean isModified;


	/**
	 * Only the most recent requester is kept; onValueSelected answers it.
	 */
	private WorkerAddCostCodesFragment.ValueCallback costCodeCallback;

	/**
	 * Entries flagged as new or from history finish with RESULT_OK and the modified flag. Any
	 * other entry leaves only when returnHomeIfStackEmpty(true) returns false, and then falls back
	 * to the default back handling. The resultCode argument is not read.
	 */
	private void finishWithResult(int resultCode) {
		if (isNewExpense) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("com.obrano.wand.WORKER_EXPNESE_IS_MODIFIED", isModified);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} else if (isFromHistory) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("com.obrano.wand.WORKER_EXPNESE_IS_MODIFIED", isModified);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} else if (!returnHomeIfStackEmpty(true)) {
			// This calls super rather than this.onBackPressed, so it cannot loop back here through
			// the override's empty-stack branch.
			super.onBackPressed();
		}
		// This runs on every path, including when only a fragment was popped and the activity
		// stays open.
		ExpenseManager.getInstance().resetExpenseState();
	}

	/**
	 * The actionString is "SAVED" or "RE-SUBMITTED" from onExpenseReset. The whole stack is
	 * replaced, so Back from the roll-up goes through the empty-stack branch of onBackPressed.
	 */
	private void showRollUpFragment(String actionString, long expenseId, int type) {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = WorkerExpenseRollUpFragment.newInstance(actionString, expenseId, type);
		FragmentNavigator.resetAndReplace(fragmentManager, android.R.id.content, fragment);
	}

	private void showAddExpensePager() {
		EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getSelectedEngagement();
		// With no selected engagement, engagementId and selectedDate keep their previous values,
		// which may still be null on a fresh launch.
		if(engagement != null) {
			engagementId = engagement.id;
			selectedDate = engagement.startDate;
		}

		final FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = AddExpensePagerFragment.newInstance(engagementId,lastSelectedEndDate);
		FragmentNavigator.resetAndReplace(fragmentManager, android.R.id.content,fragment);
	}

	/**
	 * The category and tag are stored in the singleton. If an item is being edited, it is taken
	 * out of both the saved and draft lists, and its photos and the current form's editable flag
	 * carry over. That way the form for the newly chosen category takes its place.
	 */
	@Override
	public void onCategoryChosen(ExpenseCategoryList.ExpenseCategory expenseCategory, String expenseTag) {
		ExpenseManager.getInstance().selectedCategory = expenseCategory;
		ExpenseManager.getInstance().expenseTag = expenseTag;

		boolean editable = true;
		BaseAddExpense baseAddExpense = ExpenseManager.getInstance().expenseItem;
		if (baseAddExpense != null) {
			List<GalleryPhotoInfo> attachmentList = baseAddExpense.attachmentsLocalRef;
			Fragment fragmentContainer = getSupportFragmentManager().findFragmentById(android.R.id.content);
			if (fragmentContainer instanceof BaseAddExpenseFragment) {
				// The flag stays true unless the current screen is a BaseAddExpenseFragment.
				editable = ((BaseAddExpenseFragment)fragmentContainer).editable;
			}
			// The item itself is dropped, but its photos move to receiptPhotos for the next form.
			ExpenseManager.getInstance().expenseItem = null;
			ExpenseManager.getInstance().receiptPhotos = attachmentList;

			ExpenseDetails expenseDetails = ExpenseManager.getInstance().expenseDetails;
			// The details object is created here when missing, so the lists below can be checked.
			if (expenseDetails == null) {
				expenseDetails = new ExpenseDetails();
				ExpenseManager.getInstance().expenseDetails = expenseDetails;
			}
			List<BaseAddExpense> expense = expenseDetails.expense;
			// contains and remove match by equals, so the item leaves each list only if one of its
			// entries equals it.
			if (expense != null && expense.contains(baseAddExpense)) {
				expenseDetails.expense.remove(baseAddExpense);
			}
			List<BaseAddExpense> draftExpenses = expenseDetails.draftExpenses;
			if (draftExpenses != null && draftExpenses.contains(baseAddExpense)) {
				expenseDetails.draftExpenses.remove(baseAddExpense);
			}
		}


		// A null category stores the nulls and shows nothing. A root that matches none of the
		// names below also leaves fragment null, so no navigation happens.
		if (expenseCategory != null) {
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			bundle.putBoolean("com.obrano.wand.WORKER_EXPENSE_CAN_EDIT", editable);
			if (expenseCategory.root.equalsIgnoreCase("Auto")) {
				fragment = new AutoExpenseFragment();
			} else if (expenseCategory.root.equalsIgnoreCase("Auto Mileage")) {
				fragment = new AutoMileageExpenseFragment();
			} else if (expenseCategory.root.equalsIgnoreCase("Communications")) {
				fragment = new CommunicationExpenseFragment();
			} else if (expenseCategory.root.equalsIgnoreCase("Entertainment")) {
				fragment = new EntertainmentExpenseFragment();
			} else if (expenseCategory.root.equalsIgnoreCase("Lodging")) {
				fragment = new LodgingExpenseFragment();
			} else if (expenseCategory.root.equalsIgnoreCase("Meals")) {
				fragment = new MealsExpenseFragment();
			} else if (expenseCategory.root.equalsIgnoreCase("Travel Fare")) {
				fragment = new TravelFareExpenseFragment();
			} else if (expenseCategory.root.equalsIgnoreCase("Miscellaneous")) {
				// Only Miscellaneous gets a status of 0 and the category name as its type. The
				// other forms get only the edit flag.
				bundle.putInt("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", 0);
				bundle.putString("com.obrano.wand.WORKER_EXPENSE_TYPE", expenseCategory.name);
				fragment = new MiscellaneousExpenseFragment();
			}

			if (fragment != null) {
				fragment.setArguments(bundle);
				ExpenseDetails expenseDetails = ExpenseManager.getInstance().expenseDetails;
				// For example, when opened from code 1 (neither new nor from history) with both
				// lists empty or null, the form replaces the whole stack, so Back from it leaves
				// through the empty-stack branch of onBackPressed.
				boolean addToBackStack = true;
				// With no saved or draft expenses yet, the category screen replaces the whole stack
				if (!isNewExpense && !isFromHistory
					&& (expenseDetails.draftExpenses == null || expenseDetails.draftExpenses.size() <= 0)
					&& (expenseDetails.expense == null || expenseDetails.expense.size() <= 0)) {
					addToBackStack = false;
				}
				if (addToBackStack) {
					// The stack is first trimmed with popToFirstEntry, then the form is pushed as
					// its own entry.
					FragmentNavigator.popToFirstEntry(getSupportFragmentManager(), 1);
					getSupportFragmentManager()
							.beginTransaction()
							.addToBackStack(null)
							.replace(android.R.id.content, fragment)
							.commit();

				} else {
					FragmentNavigator.resetAndReplace(getSupportFragmentManager(),android.R.id.content,fragment);
				}
			}
		}
	}

	@Override
	public void onClose() {
		// The details screen asked to close, so the whole activity ends through finishWithResult.
		finishWithResult(1001);
	}

	@Override
	public void onExpenseChanged() {
		ExpenseDetails expenseDetails = ExpenseManager.getInstance().expenseDetails;
		if (!isNewExpense
			&& (expenseDetails.draftExpenses == null || expenseDetails.draftExpenses.size() <= 0)
			&& (expenseDetails.expense == null || expenseDetails.expense.size() <= 0)) {
			finishWithResult(1001);
		} else {
			onBackPressed();
		}
	}

	@Override
	public void requestValue(String value, int fieldId, WorkerAddCostCodesFragment.ValueCallback callback) {
		this.costCodeCallback = callback;
		View view = getCurrentFocus();
		if (view != null) {
			UiUtils.hideKeyboard(this, view);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
		// The picker always gets today's date in MM/dd/yyyy with the device locale, not the
		// engagement start date.
		selectedDate = sdf.format(new Date(System.currentTimeMillis()));
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = WorkerCustomFieldPagerFragment.newInstance(444, String.valueOf(value), engagementId, selectedDate, lastSelectedEndDate);
		FragmentNavigator.addFragmentWithTransition(fragmentManager, android.R.id.content, fragment);
	}

	@Override
	public void onExpenseSelected(String category, String root, long expenseId, int status) {
		CustomFieldRepository.getShared().clearAllocationValues();

		if (root != null && expenseId > 0 && category != null) {
			Fragment fragment = null;

			Bundle bundle = new Bundle();
			bundle.putInt("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", status);
			bundle.putLong("com.obrano.wand.WORKER_EXPENSE_ID", expenseId);

			if (root.equalsIgnoreCase("Auto")) {
				fragment = new AutoExpenseFragment();
			} else if (root.equalsIgnoreCase("Auto Mileage")) {
				fragment = new AutoMileageExpenseFragment();
			} else if (root.equalsIgnoreCase("Communications")) {
				fragment = new CommunicationExpenseFragment();
			} else if (root.equalsIgnoreCase("Entertainment")) {
				fragment = new EntertainmentExpenseFragment();
			} else if (root.equalsIgnoreCase("Lodging")) {
				fragment = new LodgingExpenseFragment();
			} else if (root.equalsIgnoreCase("Meals")) {
				fragment = new MealsExpenseFragment();
			} else if (root.equalsIgnoreCase("Miscellaneous")) {
				bundle.putString("com.obrano.wand.WORKER_EXPENSE_TYPE", category);
				fragment = new MiscellaneousExpenseFragment();
			} else if (root.equalsIgnoreCase("Travel Fare")) {
				fragment = new TravelFareExpenseFragment();
			}

			if (fragment != null) {
				fragment.setArguments(bundle);
				// In the supervisor flow the form replaces the whole stack, so Back from it ends
				// the activity. Workers instead push the form so Back returns to the list.
				if(isSupervisorFlow){
					FragmentNavigator.resetAndReplace(getSupportFragmentManager(),android.R.id.content,fragment);
				}else {
					FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(),android.R.id.content,fragment);
				}
			}
		}
	}

	@Override
	public void onValueSelected(String value) {
		if (costCodeCallback != null) {
			costCodeCallback.onValueEntered(value);
		}
	}

	@Override
	public void onExpenseReset(long expenseItemId, int status) {

		isModified = true;

		ExpenseManager.getInstance().isResubmitted = true;

		if(!isSupervisorFlow){
			ExpenseManager expenseManager = ExpenseManager.getInstance();
			expenseManager.receiptPhotos = null;
			ExpenseDetails expenseDetails = expenseManager.expenseDetails;
			// status is boxed, so the null check must come before comparing it with 8.
			if (expenseDetails != null && expenseDetails.status != null
				&& expenseDetails.status == 8) {
				expenseManager.expenseDetails = null;
				showRollUpFragment("RE-SUBMITTED", expenseItemId, status);
				return;
			}

			// Details with a server id only trim the stack back, keeping the activity open.
			if (expenseDetails != null && expenseDetails.id > 0) {
				FragmentNavigator.popToFirstEntry(getSupportFragmentManager(), 1);
			} else if (expenseManager.offlineMode) {
				// Entries from history first get a fresh details screen. Then either one back step
				// is taken, or the details screen is placed again when the stack is empty.
				if (isFromHistory) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					Fragment fragment = ExpenseDetailsFragment.newInstance(engagementId);
					FragmentNavigator.resetAndReplace(fragmentManager,android.R.id.content,fragment);
				}
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					onBackPressed();
				} else {
					FragmentManager fragmentManager = getSupportFragmentManager();
					Fragment fragment = ExpenseDetailsFragment.newInstance(engagementId);
					FragmentNavigator.resetAndReplace(fragmentManager,android.R.id.content,fragment);
				}
			} else if (!isNewExpense) {
				expenseManager.expenseDetails = null;
				expenseManager.selectedCategory = null;
				expenseManager.expenseTag = null;
				finishWithResult(1001);
			} else if (expenseItemId <= 0) {
				FragmentNavigator.popToFirstEntry(getSupportFragmentManager(), 1);
			} else {
				showRollUpFragment("SAVED", expenseItemId, status);
			}
		}else {
			onBackPressed();
		}
	}

	@Override
	public void onPairChosen(String category, String root,  int status) {
		CustomFieldRepository.getShared().clearAllocationValues();

		if (root != null) {
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			bundle.putInt("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", status);

			if (root.equalsIgnoreCase("Auto")) {
				fragment = new AutoExpenseFragment();
			} else if (root.equalsIgnoreCase("Auto Mileage")) {
				fragment = new AutoMileageExpenseFragment();
			} else if (root.equalsIgnoreCase("Communications")) {
				fragment = new CommunicationExpenseFragment();
			} else if (root.equalsIgnoreCase("Entertainment")) {
				fragment = new EntertainmentExpenseFragment();
			} else if (root.equalsIgnoreCase("Lodging")) {
				fragment = new LodgingExpenseFragment();
			} else if (root.equalsIgnoreCase("Meals")) {
				fragment = new MealsExpenseFragment();
			} else if (root.equalsIgnoreCase("Miscellaneous")) {
				bundle.putString("com.obrano.wand.WORKER_EXPENSE_TYPE", category);
				fragment = new MiscellaneousExpenseFragment();
			} else if (root.equalsIgnoreCase("Travel Fare")) {
				fragment = new TravelFareExpenseFragment();
			}

			if (fragment != null) {
				fragment.setArguments(bundle);
				FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(),android.R.id.content,fragment);
			}
		}
	}

	@Override
	public void onExpenseDeleted() {
		isModified = true;
		ExpenseDetails expenseDetails = ExpenseManager.getInstance().expenseDetails;
		if (expenseDetails.id > 0 || (expenseDetails.draftExpenses != null && expenseDetails.draftExpenses.size() > 0) || (expenseDetails.expense != null && expenseDetails.expense.size() > 0)) {
			onBackPressed();
		} else {
			finishWithResult(Activity.RESULT_OK);
		}
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment instanceof ExpenseDetailsFragment) {
			((ExpenseDetailsFragment) fragment).showDiscardConfirmation();
		} else if (fragment instanceof LoginHelpDeskFragment) {
			finish();
		} else if (getSupportFragmentManager().getBackStackEntryCount() == 0){
			finishWithResult(Activity.RESULT_OK);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on first creation. After recreation the fragment manager restores the screens
		// and the intent is not applied again; the fields it set come back from the saved state.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null && intent.getExtras() != null) {
				// A missing code reads as 0, which matches no case, so no screen is added.
				int isFromWhere = intent.getIntExtra("com.obrano.wand.WORKER_IS_FROM", 0);
				switch (isFromWhere) {
					case 1:
						showAddExpensePager();
						break;
					case 2:
						if(intent.hasExtra("com.obrano.wand.IS_FROM_EXPENSE_OVERVIEW")){
							isFromHistory = true;
						}else{
							isNewExpense = true;
						}
						// getInt returns 0 for a missing key, so engagementId becomes "0" in that
						// case.
						engagementId = String.valueOf(intent.getExtras().getInt("com.obrano.wand.WORKER_ENGAGEMENT_ID"));
						lastSelectedEndDate = String.valueOf(intent.getExtras().getString("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE"));

						// Locally saved expenses open on the details screen. Otherwise the roll-up
						// is built from the same extras.
						if(intent.getExtras().getBoolean("com.obrano.wand.WORKER_IS_LOCALLY_SAVED_EXPENSE")){
							FragmentManager fragmentManager = getSupportFragmentManager();
							Fragment fragment = ExpenseDetailsFragment.newInstance(engagementId);
							FragmentNavigator.resetAndReplace(fragmentManager,android.R.id.content,fragment);
						}else {
							WorkerExpenseRollUpFragment editExpenseFragment = WorkerExpenseRollUpFragment.fromBundle(intent.getExtras());
							FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content, editExpenseFragment);
						}
						break;
					case 3:
						isSupervisorFlow = true;
						engagementId = String.valueOf(intent.getExtras().getInt("com.obrano.wand.WORKER_ENGAGEMENT_ID"));
						// Only SUP_EXP_REJECTED opens the rejected-bill editor, with the bill id
						// read as an int.
						String tempstatus = intent.getExtras().getString("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS");

						if("SUP_EXP_REJECTED".equals(tempstatus)){
							Fragment fragment = EditRejectedExpenseFragment.newInstance(engagementId,String.valueOf(intent.getExtras().getInt("com.obrano.wand.WORKER_HISTORY_BILL_ID")));
							FragmentNavigator.resetAndReplace(getSupportFragmentManager(),android.R.id.content,fragment);
						}else {
							// This relies on the caller having set the singleton's
							// selectedCategory before launch. The status 6 is passed on as the
							// item status.
							onExpenseSelected(ExpenseManager.getInstance().selectedCategory.name,ExpenseManager.getInstance().selectedCategory.root,intent.getExtras().getInt("com.obrano.wand.WORKER_EXPENSE_ID"), 6);
						}

						break;
					case 4:
						isFromHistory = true;
						showAddExpensePager();
						break;
					case 5:
						isFromHistory = true;
						// The custom field repository is reset before any history screen is built.
						CustomFieldRepository.reset();
						// Only a status equal to "rejected", ignoring case, opens a screen. Any
						// other status leaves the content empty. Here the bill id is read as a
						// long.
						if (intent.hasExtra("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS")
							&& intent.getExtras().getString("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS")
							.equalsIgnoreCase("rejected")) {
							engagementId = String.valueOf(intent.getExtras().getInt("com.obrano.wand.WORKER_ENGAGEMENT_ID"));
							String billId = String.valueOf(intent.getExtras().getLong("com.obrano.wand.WORKER_HISTORY_BILL_ID"));
							Fragment fragment = EditRejectedExpenseFragment.newInstance(engagementId,billId);
							FragmentNavigator.resetAndReplace(getSupportFragmentManager(),android.R.id.content,fragment);
						}
						break;
				}
			}
		} else {
			isNewExpense = savedInstanceState.getBoolean("isNewExpense");
			isFromHistory = savedInstanceState.getBoolean("isFromHistory");
			isSupervisorFlow = savedInstanceState.getBoolean("isSupervisorFlow");
			isModified = savedInstanceState.getBoolean("isModified");
			engagementId = savedInstanceState.getString("engagementId");
			lastSelectedEndDate = savedInstanceState.getString("lastSelectedEndDate");
			selectedDate = savedInstanceState.getString("selectedDate");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The entry's flags and ids, which the restored screens' callbacks still read.
		outState.putBoolean("isNewExpense", isNewExpense);
		outState.putBoolean("isFromHistory", isFromHistory);
		outState.putBoolean("isSupervisorFlow", isSupervisorFlow);
		outState.putBoolean("isModified", isModified);
		outState.putString("engagementId", engagementId);
		outState.putString("lastSelectedEndDate", lastSelectedEndDate);
		outState.putString("selectedDate", selectedDate);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The singleton outlives the activity, so the draft would otherwise leak into the next
		// launch. A configuration change keeps it for the recreated screen.
		if (!isChangingConfigurations()) {
			ExpenseManager.getInstance().resetExpenseState();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ExpenseManager.getInstance().resetExpenseState();
		if (intent != null) {
			if (intent.hasExtra("com.obrano.wand.istravel")) {
				int isTravelCategory = intent.getIntExtra("com.obrano.wand.istravel", 0);
				if (isTravelCategory != PreferenceStore.getInstance(this).getWorkerExpenseTypeSelected()) {
					showAddExpensePager();
				}
			}
		}
	}


	@Override
	public void onAddExpenseRequested() {
		boolean isOffline = ExpenseManager.getInstance().offlineMode;
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = AddExpenseFragment.newInstance(isOffline, engagementId, lastSelectedEndDate);
		FragmentNavigator.replaceFragmentWithBackStack(fragmentManager,android.R.id.content,fragment);
	}


	@Override
	public void openReceiptUrl(String attachmentName, String subFolder) {
		String fileUrlLocala = FileUtils.getAttachmentName(attachmentName);
		if (!TextUtils.isEmpty(fileUrlLocala)) {
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final Fragment fragment = AttachmentViewerFragment.newInstance(1, attachmentName,fileUrlLocala,
					getString(R.string.worker_expense_folder), subFolder);
			FragmentNavigator.addFragmentWithBackStack(fragmentManager, android.R.id.content, fragment);
		} else {
			UiUtils.showMessageWithOk(this, LocalizedLabels.INSTANCE.getAttachmentNotFoundMessage(this), null);
		}
	}

	/** The receipt viewer is done: back to the form it was opened from. */
	@Override
	public void close() {
		getSupportFragmentManager().popBackStack();
	}

}
