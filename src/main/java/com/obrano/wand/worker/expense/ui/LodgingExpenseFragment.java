/*
 * Edits a lodging expense by filling in the category-specific hooks of BaseAddExpenseFragment.
 * setupSpecificViews inflates three labelled inputs for name, state and city into
 * categorySpecificLayout. populateExpenseFields copies the expense's fields into those inputs, and
 * collectExpense copies the text back before the base class runs. The shared expense field is cast
 * to AddLodgingExpense throughout, so it must hold that type. setupSpecificViews has to run before
 * the other overrides, because it is where the three inputs are assigned.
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
import com.obrano.wand.worker.expense.save.dto.AddLodgingExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.lang.reflect.Type;

public class LodgingExpenseFragment extends BaseAddExpenseFragment {

	private EditText nameInput;
	private EditText stateInput;
	private EditText cityInput;

	@Override
	protected void collectExpense() {
		// The lodging fields are written onto the expense before super.collectExpense runs, so the
		// base step sees them already set.
		AddLodgingExpense lodgingExpense = (AddLodgingExpense)expense;
		lodgingExpense.name = nameInput.getText().toString();
		lodgingExpense.state = stateInput.getText().toString();
		lodgingExpense.city = cityInput.getText().toString();

		super.collectExpense();
	}

	@Override
	protected void populateExpenseFields() {
		AddLodgingExpense lodgingExpense = (AddLodgingExpense)expense;
		// Stored values pass through UiUtils.htmlToText for display, while collectExpense saves
		// the raw input text back.
		nameInput.setText(UiUtils.htmlToText(lodgingExpense.name));
		stateInput.setText(UiUtils.htmlToText(lodgingExpense.state));
		cityInput.setText(UiUtils.htmlToText(lodgingExpense.city));

		super.populateExpenseFields();
	}

	@Override
	protected BaseAddExpense createExpense() {
		return new AddLodgingExpense();
	}

	@Override
	protected Type getResponseType() {
		// The anonymous TypeToken subclass keeps the full generic type that erasure would
		// otherwise drop, so Gson can read the entry as AddLodgingExpense.
		return new TypeToken<WorkerGetExpenseEntryResponse<AddLodgingExpense>>(){}.getType();
	}
	
	@Override
	protected void saveAsDraft() {
		logEvent("Worker Travel Lodging Expense detail page", "Worker save as draft tapped", null);
		super.saveAsDraft();
	}

	@Override
	protected void saveExpense() {
		logEvent("Worker Travel Lodging Expense detail page", "Worker Expense save to submit tapped", null);
		super.saveExpense();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		logScreen("Worker Travel Lodging Expense detail page");
	}

	@Override
	public boolean shouldConfirmExit() {
		// A read-only entry never asks for confirmation. Any non-empty field counts as a change,
		// so an editable entry whose fields were filled from a saved expense also asks.
		boolean hasChanges = editable && (super.shouldConfirmExit()
				|| !TextUtils.isEmpty(nameInput.getText())
				|| !TextUtils.isEmpty(stateInput.getText())
				|| !TextUtils.isEmpty(cityInput.getText()));
		return hasChanges;
	}

	@Override
	protected void setupSpecificViews() {
		// With attachToRoot true, inflate returns categorySpecificLayout itself, so the lookups
		// below search the whole container.
		View categoryView = LayoutInflater.from(getActivity()).inflate(R.layout.worker_expense_three_values_item, categorySpecificLayout, true);
		
		((TextView)categoryView.findViewById(R.id.tv_description_title)).setText(LocalizedLabels.INSTANCE.getDescriptionText(getActivity()));
		((TextView)categoryView.findViewById(R.id.first_field)).setText(LocalizedLabels.INSTANCE.getPositionName(getActivity()));
		((TextView)categoryView.findViewById(R.id.second_field)).setText(LocalizedLabels.INSTANCE.getBillingState(getActivity()));
		((TextView)categoryView.findViewById(R.id.third_field)).setText(LocalizedLabels.INSTANCE.getCityLabel(getActivity()));

		nameInput = categoryView.findViewById(R.id.first_value);
		stateInput = categoryView.findViewById(R.id.second_value);
		cityInput = categoryView.findViewById(R.id.third_value);

		nameInput.setHint(LocalizedLabels.INSTANCE.getRequiredHintText(getActivity()));
        stateInput.setHint(LocalizedLabels.INSTANCE.getRequiredHintText(getActivity()));
        cityInput.setHint(LocalizedLabels.INSTANCE.getRequiredHintText(getActivity()));

		// Only a new entry (status 0) with no expense yet gets a blank AddLodgingExpense; in every
		// other case the existing object is kept.
		if(expenseStatus == 0 && expense == null) {
			// create an empty expense if none is set yet
			expense = new AddLodgingExpense();
		}
	}

   @Override
   protected void updateEditState() {
      // The inputs follow editable before the base class updates its own views.
      nameInput.setEnabled(editable);
      stateInput.setEnabled(editable);
      cityInput.setEnabled(editable);

      super.updateEditState();
   }

}
