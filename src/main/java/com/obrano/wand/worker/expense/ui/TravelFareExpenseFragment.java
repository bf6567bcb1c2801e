/*
 * Adds the travel-fare fields (type, from, destination and optional second destination) to the
 * shared add-expense flow of BaseAddExpenseFragment, using AddTravelFareExpense as the model. The
 * base class calls the overridden hooks; each hook does its own field work before or after
 * delegating to super. The type field is not typed in: it opens a list picker of localized labels,
 * and collectExpense maps the chosen label back to the raw value at the same index in a resource
 * array.
 */
package com.obrano.wand.worker.expense.ui;

import android.os.Bundle;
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
import com.obrano.wand.worker.expense.save.dto.AddTravelFareExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class TravelFareExpenseFragment extends BaseAddExpenseFragment {
    /**
     * Raw type values from the travel_fare_expense_types resource array. The value at each index
     * matches the localized label at the same index in expTypeValues.
     */
    private List<String> expTypeOptions;
    private List<String> expTypeValues;

    private EditText expTypeField;
    private EditText fromField;
    private EditText destField;
    private EditText dest2Field;

    /**
     * Copies the field texts into the model before the base class gathers its shared fields. If
     * the type text matches none of the labels, expType keeps its previous value. Example: a label
     * at position 2 stores expTypeOptions.get(2).
     */
    @Override
    protected void collectExpense() {
        AddTravelFareExpense expense = (AddTravelFareExpense)this.expense;

        int sel = expTypeValues.indexOf(expTypeField.getText().toString());
        if (sel != -1) {
            expense.expType = expTypeOptions.get(sel);
        }
        expense.from = fromField.getText().toString();
        expense.expDest = destField.getText().toString();
        expense.expDest2 = dest2Field.getText().toString();

        super.collectExpense();
    }

    @Override
    protected void populateExpenseFields() {
        AddTravelFareExpense expense = (AddTravelFareExpense)this.expense;

        // The stored value is converted from HTML to plain text and then localized, so the field
        // shows the same label form that collectExpense looks up.
        expTypeField.setText(LocalizedLabels.INSTANCE.getExpenseTypeName(getContext(), UiUtils.htmlToText(expense.expType)));
        fromField.setText(UiUtils.htmlToText(expense.from));
        destField.setText(UiUtils.htmlToText(expense.expDest));
        dest2Field.setText(UiUtils.htmlToText(expense.expDest2));

        super.populateExpenseFields();
    }

    @Override
    protected BaseAddExpense createExpense() {
        return new AddTravelFareExpense();
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson can build the
        // response with AddTravelFareExpense entries.
        return new TypeToken<WorkerGetExpenseEntryResponse<AddTravelFareExpense>>(){}.getType();
    }

    @Override
    public void onValuePicked(int index) {
        super.onValuePicked(index);

        // The base handles every picker; this fragment only fills the type field when that picker
        // was opened for first_value.
        if (pickerTargetId == R.id.first_value) {
            expTypeField.setText(expTypeValues.get(index));
        }
    }

    @Override
    protected void saveAsDraft() {
        logEvent("Worker Travel Fare Expense detail page", "Worker save as draft tapped", null);
        super.saveAsDraft();
    }

    @Override
    protected void saveExpense() {
        logEvent("Worker Travel Fare Expense detail page", "Worker Expense save to submit tapped", null);
        super.saveExpense();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.first_value) {
            String value = expTypeField.getText().toString();
            // The picker opens on the first entry when the field is empty, otherwise on the index
            // of the current label.
            int index = 0;
            if (!TextUtils.isEmpty(value)) {
                index = expTypeValues.indexOf(value);
            }
            showListPicker(R.id.first_value, expTypeValues, "", index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreen("Worker Travel Fare Expense detail page");
    }

    @Override
    public boolean shouldConfirmExit() {
        // A read-only form never asks for exit confirmation; an editable one does if the base
        // reports changes or any of the four fields has text.
        return editable && (super.shouldConfirmExit() ||
                !TextUtils.isEmpty(expTypeField.getText()) ||
                !TextUtils.isEmpty(fromField.getText()) ||
                !TextUtils.isEmpty(destField.getText()) ||
                !TextUtils.isEmpty(dest2Field.getText()));
    }

    @Override
    protected void setupSpecificViews() {
        // With attachToRoot set to true, the returned view is categorySpecificLayout itself, and
        // the lookups below search the whole container.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.worker_expense_four_values_item, categorySpecificLayout, true);

        ((TextView)contentView.findViewById(R.id.descriptionLbl)).setText(LocalizedLabels.INSTANCE.getDescriptionText(getActivity()));
        ((TextView)contentView.findViewById(R.id.first_field)).setText(LocalizedLabels.INSTANCE.getTypeLabel(getActivity()));
        ((TextView)contentView.findViewById(R.id.second_field)).setText(LocalizedLabels.INSTANCE.getFromLabel(getActivity()));
        ((TextView)contentView.findViewById(R.id.third_field)).setText(LocalizedLabels.INSTANCE.getBillingDestination(getActivity()));
        ((TextView)contentView.findViewById(R.id.fourth_field)).setText(LocalizedLabels.INSTANCE.getSecondDestinationLabel(getActivity()));

        expTypeField = contentView.findViewById(R.id.first_value);
        // Not focusable, so a tap goes to onClick and opens the picker instead of the keyboard.
        expTypeField.setFocusable(false);
        expTypeField.setOnClickListener(this);
        fromField = contentView.findViewById(R.id.second_value);
        destField = contentView.findViewById(R.id.third_value);
        dest2Field = contentView.findViewById(R.id.fourth_value);

        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        expTypeField.setHint(labels.getRequiredHintText(getContext()));
        fromField.setHint(labels.getRequiredHintText(getContext()));
        destField.setHint(labels.getRequiredHintText(getContext()));
        dest2Field.setHint(labels.getOptionalHint(getContext()));

        // create a default model for status 0 when none was loaded
        if (expenseStatus == 0 && expense == null) {
            expense = new AddTravelFareExpense();
        }

        // Pre build the expense type options
        String[] options = getResources().getStringArray(R.array.travel_fare_expense_types);
        expTypeOptions = Arrays.asList(options);
        // The label list must have the same length and order as the resource array, because both
        // are indexed by the same position.
        expTypeValues = LocalizedLabels.getTabLabels(getContext());
    }

    @Override
    protected void updateEditState() {
        expTypeField.setEnabled(editable);
        fromField.setEnabled(editable);
        destField.setEnabled(editable);
        dest2Field.setEnabled(editable);

        super.updateEditState();
    }
}
