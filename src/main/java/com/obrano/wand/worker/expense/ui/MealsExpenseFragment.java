/*
 * Edits a meals expense that has a type picked from a list and a free-text place. The type is
 * shown as a localized label but stored as a key. expenseTypeKeys, read from a resource array, and
 * expenseTypeLabels are parallel lists built in setupSpecificViews, and each conversion uses a
 * position found in one list to read the other. Tapping the type field opens a list picker, and
 * onValuePicked writes the chosen label into the field, where collectExpense later maps it to a
 * key. setupSpecificViews must run before the other overrides, since it assigns the inputs and
 * both lists.
 */
package com.obrano.wand.worker.expense.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import com.google.gson.reflect.TypeToken;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse;
import com.obrano.wand.worker.expense.save.dto.AddMealsExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class MealsExpenseFragment extends BaseAddExpenseFragment {

	private List<String> expenseTypeKeys;
	private List<String> expenseTypeLabels;

	private EditText typeInput;
	private EditText whereInput;

	@Override
	protected void collectExpense() {
		AddMealsExpense mealsExpense = (AddMealsExpense)expense;

		// Label to key by position: if the field shows the label at index 2, the key at index 2 is
		// stored. Text that matches no label gives -1 and leaves what unchanged.
		int index = expenseTypeLabels.indexOf(typeInput.getText().toString());
		if(index != -1) {
			mealsExpense.what = expenseTypeKeys.get(index);
		}
		
		mealsExpense.where = whereInput.getText().toString();

		super.collectExpense();
	}

	@Override
	protected void populateExpenseFields() {
		AddMealsExpense mealsExpense = (AddMealsExpense)expense;

		// This is the reverse mapping, key to label. A key not found in expenseTypeKeys leaves the
		// type field as it was.
		int index = expenseTypeKeys.indexOf(mealsExpense.what);
		if(index != -1) {
			typeInput.setText(UiUtils.htmlToText(expenseTypeLabels.get(index)));
		}
		
		whereInput.setText(UiUtils.htmlToText(mealsExpense.where));
		super.populateExpenseFields();
	}

	@Override
	protected BaseAddExpense createExpense() {
		return new AddMealsExpense();
	}
	
	@Override
	protected Type getResponseType() {
		// The TypeToken subclass keeps the generic type so Gson parses the entry as
		// AddMealsExpense.
		return new TypeToken<WorkerGetExpenseEntryResponse<AddMealsExpense>>(){}.getType();
	}
	
	@Override
	public void onValuePicked(int position) {
		super.onValuePicked(position);

		// position indexes expenseTypeLabels, the same list that onClick hands to showListPicker.
		if(pickerTargetId == R.id.first_value) {
			typeInput.setText(expenseTypeLabels.get(position));
		}
	}

	@Override
	protected void saveAsDraft() {
		logEvent("Worker Travel Meals Expense detail page", "Worker save as draft tapped", null);
		super.saveAsDraft();
	}

	@Override
	protected void saveExpense() {
		logEvent("Worker Travel Meals Expense detail page", "Worker Expense save to submit tapped", null);
		super.saveExpense();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v.getId() == R.id.first_value) {
			// An empty field opens the picker at position 0; otherwise it opens at the index of
			// the label currently shown.
			int selectedExpenseType = 0;
			String typedExpenseType = typeInput.getText().toString();
			if(!TextUtils.isEmpty(typedExpenseType)) {
				selectedExpenseType = expenseTypeLabels.indexOf(typedExpenseType);
			}

			showListPicker(R.id.first_value,
					expenseTypeLabels, "",
					selectedExpenseType);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		logScreen("Worker Travel Meals Expense detail page");
	}

	@Override
	public boolean shouldConfirmExit() {
		// A read-only entry never confirms, and any non-empty type or place counts as a change.
		boolean hasChanges = editable && (super.shouldConfirmExit()
				|| !TextUtils.isEmpty(typeInput.getText())
				|| !TextUtils.isEmpty(whereInput.getText()));
		return hasChanges;
	}

	@Override
	protected void setupSpecificViews() {
		View categoryView = LayoutInflater.from(getActivity()).inflate(R.layout.worker_expense_two_values_item, categorySpecificLayout, true);
		
		((TextView)categoryView.findViewById(R.id.first_field)).setText(LocalizedLabels.INSTANCE.getTypeLabel(getContext()));
		((TextView)categoryView.findViewById(R.id.second_field)).setText(LocalizedLabels.INSTANCE.getWhereLabel(getContext()));
		((TextView)categoryView.findViewById(R.id.lblDescription)).setText(LocalizedLabels.INSTANCE.getDescriptionText(getActivity()));

		typeInput = categoryView.findViewById(R.id.first_value);
		typeInput.setHint(LocalizedLabels.INSTANCE.getRequiredHintText(getActivity()));
		// Clicks on the type field reach onClick, which opens the picker instead of relying on
		// typing.
		typeInput.setOnClickListener(this);

		whereInput = categoryView.findViewById(R.id.second_value);
		whereInput.setHint(LocalizedLabels.INSTANCE.getRequiredHintText(getActivity()));

		InputFilter[] filterArray = new InputFilter[1];
		// Caps the place text at 100 characters; input beyond that is not accepted.
		filterArray[0] = new InputFilter.LengthFilter(100);
		whereInput.setFilters(filterArray);

		if(expenseStatus == 0 && expense == null) {
			// create an empty expense if none is set yet
			expense = new AddMealsExpense();
		}

		// Both lists must keep the same order and length, because a position in one is used
		// directly in the other.
		expenseTypeKeys = Arrays.asList(getResources().getStringArray(R.array.meals_expense_types));
		expenseTypeLabels = Arrays.asList(LocalizedLabels.getLabelArray3(getActivity()));
	}

   @Override
   protected void updateEditState() {
      typeInput.setEnabled(editable);
      whereInput.setEnabled(editable);

      super.updateEditState();
   }
}
