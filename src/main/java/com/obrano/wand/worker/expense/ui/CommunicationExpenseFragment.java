/*
 * Edits a communication expense through two picker-driven fields, type and frequency, that plug
 * into the hooks of BaseAddExpenseFragment. setupSpecificViews inflates the row, binds the fields,
 * loads stored option values from string arrays and display labels from LocalizedLabels, and these
 * paired lists share positions. populateExpenseFields turns stored values into display labels, and
 * collectExpense maps the shown label back to its stored value by position before the base
 * collects the shared fields. A tap reaches showListPicker through onClick, and the choice comes
 * back through onValuePicked. Analytics calls name the page according to ExpenseManager's offline
 * mode.
 */
package com.obrano.wand.worker.expense.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.obrano.wand.R;
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse;
import com.obrano.wand.worker.expense.save.dto.AddCommunicationExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import expense.ExpenseManager;

@Instrumented
public class CommunicationExpenseFragment extends BaseAddExpenseFragment {
    /**
     * Picker-backed field showing a localized label; it is assigned in setupSpecificViews, which
     * must run before any other method here touches it.
     */
    private EditText commTypeField;
    private EditText frequencyField;
    /**
     * Stored option values from string resources, position-aligned with commTypeLabels and
     * frequencyLabels: the label at index i stands for the option at index i.
     */
    private List<String> commTypeOptions;
    private List<String> frequencyOptions;

    /**
     * Display text for the pickers and fields; collectExpense relies on position i here matching
     * position i in the option lists.
     */
    private List<String> commTypeLabels;
    private List<String> frequencyLabels;

    /**
     * Turns a stored type into its display label by comparing it, ignoring case, against six
     * resource strings; a value that matches none is returned unchanged, so an unknown stored type
     * still shows as itself.
     */
    private String localizeCommType(String commType) {
        if (commType.equalsIgnoreCase(getString(R.string.fax))) {
            commType = LocalizedLabels.instance.getFaxLabel(getContext());
        }
        else if (commType.equalsIgnoreCase(getString(R.string.internet))) {
            commType = LocalizedLabels.instance.getInternetExpenseLabel(getContext());
        }
        else if (commType.equalsIgnoreCase(getString(R.string.cell))) {
            commType = LocalizedLabels.instance.cellLabel(getContext());
        }
        else if (commType.equalsIgnoreCase(getString(R.string.cable))) {
            commType = LocalizedLabels.instance.getCableLabel(getContext());
        }
        else if (commType.equalsIgnoreCase(getString(R.string.phone))) {
            commType = LocalizedLabels.instance.getPhone(getContext());
        }
        else if (commType.equalsIgnoreCase(getString(R.string.modem))) {
            commType = LocalizedLabels.instance.getModemLabel(getContext());
        }
        return commType;
    }

    /**
     * Does the same mapping for frequency across three values, where the string from
     * R.string.label_default_timecard is shown as the daily recurrence label; unmatched values
     * pass through unchanged.
     */
    private String localizeFrequency(String frequency) {
        if (frequency.equalsIgnoreCase(getString(R.string.label_default_timecard))) {
            frequency = LocalizedLabels.instance.getDailyRecurrenceLabel(getContext());
        }
        else if (frequency.equalsIgnoreCase(getString(R.string.monthly))) {
            frequency = LocalizedLabels.instance.getMonthlyLabel(getContext());
        }
        else if (frequency.equalsIgnoreCase(getString(R.string.weekly))) {
            frequency = LocalizedLabels.instance.getWeekly(getContext());
        }
        return frequency;
    }

    @Override
    protected void collectExpense() {
        // With any other expense type it logs the mismatch and lets only the base collect the
        // shared fields, so type and frequency are not written.
        if (!(expense instanceof AddCommunicationExpense)) {
            LogInstrumentation.e("CommunicationExpenseFragment", "saveChanges: Expected AddCommunicationExpense but got " + (expense != null ? expense.getClass().getSimpleName() : "null"));
            super.collectExpense();
            return;
        }
        AddCommunicationExpense commExpense = (AddCommunicationExpense) expense;
        // Maps the shown labels back to stored values through the shared position: if the field
        // shows the third type label, index 2 picks the third resource type. Text that matches no
        // label gives -1 and leaves the expense's existing value in place.
        int commTypeIdx = commTypeLabels.indexOf(commTypeField.getText().toString());
        int frequencyIdx = frequencyLabels.indexOf(frequencyField.getText().toString());
        if (commTypeIdx != -1)
            commExpense.commType = commTypeOptions.get(commTypeIdx);
        if (frequencyIdx != -1)
            commExpense.freq = frequencyOptions.get(frequencyIdx);
        super.collectExpense();
    }

    @Override
    protected void populateExpenseFields() {
        if (!(expense instanceof AddCommunicationExpense)) {
            LogInstrumentation.e("CommunicationExpenseFragment", "bindExpenseItem: Expected AddCommunicationExpense but got " + (expense != null ? expense.getClass().getSimpleName() : "null"));
            super.populateExpenseFields();
            return;
        }
        AddCommunicationExpense commExpense = (AddCommunicationExpense) expense;
        // A null stored value leaves the field as it is rather than clearing it.
        if (commExpense.commType != null)
            commTypeField.setText(localizeCommType(commExpense.commType));
        if (commExpense.freq != null)
            frequencyField.setText(localizeFrequency(commExpense.freq));
        super.populateExpenseFields();
    }

    @Override
    protected BaseAddExpense createExpense() {
        return new AddCommunicationExpense();
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build the response around an AddCommunicationExpense.
        return new TypeToken<WorkerGetExpenseEntryResponse<AddCommunicationExpense>>() {
        }.getType();
    }

    @Override
    public void onValuePicked(int targetViewId) {
        // Runs the base first; pickerTargetId tells which field opened the picker, and the
        // argument is used as the position in that field's label list.
        super.onValuePicked(targetViewId);
        switch (pickerTargetId) {
            case R.id.first_value:
                commTypeField.setText(commTypeLabels.get(targetViewId));
                break;
            case R.id.second_value:
                frequencyField.setText(frequencyLabels.get(targetViewId));
                break;
        }
    }

    @Override
    protected void saveAsDraft() {
        // Picks the page name from offline mode, the same way onCreate does, before the base saves
        // the draft.
        logEvent(ExpenseManager.getInstance().offlineMode ? "Worker Travel Communication Expense detail page" : "Worker Non Travel Commtn Expense page",
                "Worker save as draft tapped", null);
        super.saveAsDraft();
    }

    @Override
    protected void saveExpense() {
        // Logs the submit tap under the same mode-dependent page name, then delegates the save to
        // the base.
        logEvent(ExpenseManager.getInstance().offlineMode ? "Worker Travel Communication Expense detail page" : "Worker Non Travel Commtn Expense page",
                "Worker Expense save to submit tapped", null);
        super.saveExpense();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.first_value:
                // The picker opens focused on the first entry when the field is empty, otherwise
                // on the position of the field's current label.
                int focusedIdx = 0;
                String commTypeText = commTypeField.getText().toString();
                if (!TextUtils.isEmpty(commTypeText))
                    focusedIdx = commTypeLabels.indexOf(commTypeText);
                showListPicker(R.id.first_value, commTypeLabels, "", focusedIdx);
                break;
            case R.id.second_value:
                focusedIdx = 0;
                String freqText = frequencyField.getText().toString();
                if (!TextUtils.isEmpty(freqText))
                    focusedIdx = frequencyLabels.indexOf(freqText);
                showListPicker(R.id.second_value, frequencyLabels, "", focusedIdx);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ExpenseManager.getInstance().offlineMode)
            logScreen("Worker Travel Communication Expense detail page");
        else
            logScreen("Worker Non Travel Commtn Expense page");
    }

    @Override
    public boolean shouldConfirmExit() {
        // Asks for confirmation only while editable, and then only if the base reports changes or
        // either picker field holds text.
        return editable && (super.shouldConfirmExit() ||
                !TextUtils.isEmpty(commTypeField.getText()) ||
                !TextUtils.isEmpty(frequencyField.getText()));
    }

    @Override
    protected void setupSpecificViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View rowLayout = inflater.inflate(R.layout.worker_expense_two_values_item, categorySpecificLayout, true);

        TextView tv = rowLayout.findViewById(R.id.first_field);
        tv.setText(LocalizedLabels.INSTANCE.getTypeLabel(getActivity()));

        tv = rowLayout.findViewById(R.id.second_field);
        LocalizedLabels ll = LocalizedLabels.instance;
        tv.setText(ll.getFrequency(getActivity()));

        tv = rowLayout.findViewById(R.id.lblDescription);
        tv.setText(ll.getDescriptionText(getActivity()));

        commTypeField = rowLayout.findViewById(R.id.first_value);
        commTypeField.setOnClickListener(this);
        // Not focusable, so a tap goes to onClick and the list picker instead of opening the
        // keyboard.
        commTypeField.setFocusable(false);

        frequencyField = rowLayout.findViewById(R.id.second_value);
        frequencyField.setOnClickListener(this);
        frequencyField.setFocusable(false);

        InputFilter[] fArray = new InputFilter[1];
        // Caps frequency text at 100 characters.
        fArray[0] = new InputFilter.LengthFilter(100);
        frequencyField.setFilters(fArray);

        // A new entry, with status 0 and nothing loaded, starts from an empty communication
        // expense.
        if (expenseStatus == 0 && expense == null) {
            expense = new AddCommunicationExpense();
        }

        // Option lists come from resource arrays while labels come from LocalizedLabels, so both
        // sources must keep the same order and length for the position mapping to hold.
        String[] stringArray = getResources().getStringArray(R.array.communications_expense_types);
        commTypeOptions = Arrays.asList(stringArray);

        stringArray = getResources().getStringArray(R.array.communications_expense_frequency_types);
        frequencyOptions = Arrays.asList(stringArray);

        commTypeLabels = LocalizedLabels.getInfoLabels(getContext());
        frequencyLabels = LocalizedLabels.getDetailLabels(getContext());
    }

    @Override
    protected void updateEditState() {
        // Enables or disables the pickers to match editable, then lets the base update the shared
        // fields.
        commTypeField.setEnabled(editable);
        frequencyField.setEnabled(editable);
        super.updateEditState();
    }

}
