/*
 * Edits an expense with a single description field. The same screen also serves toll and parking
 * expenses, chosen by the category string that readArguments takes from the fragment arguments.
 * The category decides two things. collectExpense sets miscTravel to the upper-cased category for
 * toll or parking and clears it for any other category. Each logging method picks its page name
 * from the category and from ExpenseManager's offlineMode flag. setupSpecificViews assigns the
 * description input and must run before fields are populated, collected or enabled.
 */
package com.obrano.wand.worker.expense.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import com.google.gson.reflect.TypeToken;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse;
import com.obrano.wand.worker.expense.save.dto.AddMiscellaneousExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import expense.ExpenseManager;

import java.lang.reflect.Type;
import java.util.Locale;

public class MiscellaneousExpenseFragment extends BaseAddExpenseFragment {

	private String expenseCategory;

	private EditText descriptionInput;

	@Override
	protected void collectExpense() {
		AddMiscellaneousExpense miscleaneousExpense = (AddMiscellaneousExpense)expense;
		miscleaneousExpense.desc = descriptionInput.getText().toString();

		// With no category argument, miscTravel is left untouched; a non-null category other than
		// toll or parking clears it.
		if(expenseCategory != null) {
			if(TextUtils.equals(expenseCategory, getActivity().getString(R.string.toll_expense_category))
					|| TextUtils.equals(expenseCategory, getActivity().getString(R.string.parking_expense_category))) {
				// Locale.US keeps the upper-casing independent of the device locale, so "abc"
				// becomes "ABC" even where a locale has special case rules.
				miscleaneousExpense.miscTravel = expenseCategory.toUpperCase(Locale.US);
			}
			else {
				miscleaneousExpense.miscTravel = null;
			}
		}

		super.collectExpense();
	}

	@Override
	protected void populateExpenseFields() {
		AddMiscellaneousExpense miscleaneousExpense = (AddMiscellaneousExpense)expense;

		descriptionInput.setText(UiUtils.htmlToText(miscleaneousExpense.desc));

		super.populateExpenseFields();
	}

	@Override
	protected BaseAddExpense createExpense() {
		return new AddMiscellaneousExpense();
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<WorkerGetExpenseEntryResponse<AddMiscellaneousExpense>>(){}.getType();
	}
	
	@Override
	protected void readArguments(Bundle args) {
		// A missing key yields null, which makes every category comparison fail and selects the
		// miscellaneous branch.
		expenseCategory = args.getString("com.obrano.wand.WORKER_EXPENSE_TYPE", null);

		super.readArguments(args);
	}

	@Override
	protected void saveAsDraft() {
		// Three categories times the offlineMode flag give six page names: true picks the Travel
		// name and false the Non Travel one.
		boolean isOfflineMode = ExpenseManager.getInstance().offlineMode;
		if(TextUtils.equals(expenseCategory, getActivity().getString(R.string.toll_expense_category))) {
			logEvent(isOfflineMode ? "Worker Travel Tolls Expense detail page" : "Worker Non Travel Tolls Expense page", "Worker save as draft tapped", null);
		}
		else if(TextUtils.equals(expenseCategory, getActivity().getString(R.string.parking_expense_category))) {
			logEvent(isOfflineMode ? "Worker Travel Parking Expense detail page" : "Worker Non Travel Parking Expense page", "Worker save as draft tapped", null);
		}
		else {
			logEvent(isOfflineMode ? "Worker Travel Miscellaneous Expense detail page" : "Worker Non Travel Misc Expense page", "Worker save as draft tapped", null);
		}
		super.saveAsDraft();
	}

	@Override
	protected void saveExpense() {
		// The same category and mode choice as saveAsDraft, logged with the submit action instead.
		boolean isOfflineMode = ExpenseManager.getInstance().offlineMode;
		if(TextUtils.equals(expenseCategory, getActivity().getString(R.string.toll_expense_category))) {
			logEvent(isOfflineMode ? "Worker Travel Tolls Expense detail page" : "Worker Non Travel Tolls Expense page", "Worker Expense save to submit tapped", null);
		}
		else if(TextUtils.equals(expenseCategory, getActivity().getString(R.string.parking_expense_category))) {
			logEvent(isOfflineMode ? "Worker Travel Parking Expense detail page" : "Worker Non Travel Parking Expense page", "Worker Expense save to submit tapped", null);
		}
		else {
			logEvent(isOfflineMode ? "Worker Travel Miscellaneous Expense detail page" : "Worker Non Travel Misc Expense page", "Worker Expense save to submit tapped", null);
		}
		super.saveExpense();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		// If expenseCategory is still null here, both comparisons fail and the miscellaneous page
		// name is logged.
		boolean isOfflineMode = ExpenseManager.getInstance().offlineMode;
		if(TextUtils.equals(expenseCategory, getActivity().getString(R.string.toll_expense_category))) {
			logScreen(isOfflineMode ? "Worker Travel Tolls Expense detail page" : "Worker Non Travel Tolls Expense page");
		}
		else if(TextUtils.equals(expenseCategory, getActivity().getString(R.string.parking_expense_category))) {
			logScreen(isOfflineMode ? "Worker Travel Parking Expense detail page" : "Worker Non Travel Parking Expense page");
		}
		else {
			logScreen(isOfflineMode ? "Worker Travel Miscellaneous Expense detail page" : "Worker Non Travel Misc Expense page");
		}
	}

	@Override
	public boolean shouldConfirmExit() {
		// A read-only entry never confirms, and a non-empty description alone counts as a change.
		boolean hasChanges = editable && (super.shouldConfirmExit()
				|| !TextUtils.isEmpty(descriptionInput.getText()));
		return hasChanges;
	}
	
	@Override
	protected void setupSpecificViews() {
		// attachToRoot true returns categorySpecificLayout itself, so the lookups below search the
		// whole container.
		View categoryView = LayoutInflater.from(getActivity()).inflate(R.layout.worker_expense_single_value_item, categorySpecificLayout, true);
		((TextView)categoryView.findViewById(R.id.lblDescription)).setText(LocalizedLabels.INSTANCE.getDescriptionText(getActivity()));
		descriptionInput = categoryView.findViewById(R.id.description);

		descriptionInput.setHint(LocalizedLabels.INSTANCE.getRequiredHintText(getActivity()));
		
		// Only a new entry (status 0) without an expense gets a blank AddMiscellaneousExpense.
		if(expenseStatus == 0 && expense == null) {
			// create an empty expense if none is set yet
			expense = new AddMiscellaneousExpense();
		}
	}

   @Override
   protected void updateEditState() {
      // The description input follows editable before the base class updates its own views.
      descriptionInput.setEnabled(editable);

      super.updateEditState();
   }
}
