/*
 * Edits an entertainment expense through four free-text fields (who, what, where, why) attached to
 * the BaseAddExpenseFragment hooks. setupSpecificViews inflates the four-value row, labels it and
 * binds the fields. populateExpenseFields fills them from the loaded expense, and collectExpense
 * copies the text back before the base collects its shared fields. Save taps and the screen view
 * are logged under one fixed page name.
 */
package com.obrano.wand.worker.expense.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse;
import com.obrano.wand.worker.expense.save.dto.AddEntertainmentExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.lang.reflect.Type;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

public class EntertainmentExpenseFragment extends BaseAddExpenseFragment {
    /**
     * Assigned in setupSpecificViews, like the other three fields; the other methods here assume
     * it has run.
     */
    private EditText whoField;
    private EditText whatField;
    private EditText whereField;
    private EditText whyField;

    @Override
    protected void collectExpense() {
        // Casts without a type check, so expense must already be an AddEntertainmentExpense; text
        // is stored as typed, including empty strings.
        AddEntertainmentExpense entertainmentExpense = (AddEntertainmentExpense) expense;
        entertainmentExpense.who = whoField.getText().toString();
        entertainmentExpense.what = whatField.getText().toString();
        entertainmentExpense.where = whereField.getText().toString();
        entertainmentExpense.why = whyField.getText().toString();
        super.collectExpense();
    }

    @Override
    protected void populateExpenseFields() {
        // Stored values are converted from HTML to plain text with UiUtils.htmlToText before
        // display, so markup in saved text is not shown raw.
        AddEntertainmentExpense entertainmentExpense = (AddEntertainmentExpense) expense;
        whoField.setText(UiUtils.htmlToText(entertainmentExpense.who));
        whatField.setText(UiUtils.htmlToText(entertainmentExpense.what));
        whereField.setText(UiUtils.htmlToText(entertainmentExpense.where));
        whyField.setText(UiUtils.htmlToText(entertainmentExpense.why));
        super.populateExpenseFields();
    }

    @Override
    protected BaseAddExpense createExpense() {
        return new AddEntertainmentExpense();
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build the response around an AddEntertainmentExpense.
        return new TypeToken<WorkerGetExpenseEntryResponse<AddEntertainmentExpense>>() {
        }.getType();
    }

    @Override
    protected void saveAsDraft() {
        logEvent("Worker Travel Entertainment Expense detail page", "Worker save as draft tapped", null);
        super.saveAsDraft();
    }

    @Override
    protected void saveExpense() {
        logEvent("Worker Travel Entertainment Expense detail page", "Worker Expense save to submit tapped", null);
        super.saveExpense();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreen("Worker Travel Entertainment Expense detail page");
    }

    @Override
    public boolean shouldConfirmExit() {
        // Asks for confirmation only while editable, and then only if the base reports changes or
        // any of the four fields holds text.
        return editable && (super.shouldConfirmExit() ||
                !TextUtils.isEmpty(whoField.getText()) ||
                !TextUtils.isEmpty(whatField.getText()) ||
                !TextUtils.isEmpty(whereField.getText()) ||
                !TextUtils.isEmpty(whyField.getText()));
    }

    @Override
    protected void setupSpecificViews() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View rowLayout = inflater.inflate(R.layout.worker_expense_four_values_item, categorySpecificLayout, true);

        TextView tv = rowLayout.findViewById(R.id.descriptionLbl);
        LocalizedLabels ll = LocalizedLabels.instance;
        tv.setText(ll.getDescriptionText(getActivity()));

        tv = rowLayout.findViewById(R.id.first_field);
        tv.setText(ll.getBillingWho(getActivity()));

        tv = rowLayout.findViewById(R.id.second_field);
        tv.setText(ll.getWhatLabel(getActivity()));

        tv = rowLayout.findViewById(R.id.third_field);
        tv.setText(ll.getWhereLabel(getActivity()));

        tv = rowLayout.findViewById(R.id.fourth_field);
        tv.setText(ll.getBillingWhy(getActivity()));

        whoField = rowLayout.findViewById(R.id.first_value);
        whatField = rowLayout.findViewById(R.id.second_value);

        // Only the what field carries the optional hint.
        whatField.setHint(ll.getOptionalHint(getActivity()));

        whereField = rowLayout.findViewById(R.id.third_value);
        whyField = rowLayout.findViewById(R.id.fourth_value);

        // A new entry, with status 0 and nothing loaded, starts from an empty entertainment
        // expense.
        if (expenseStatus == 0 && expense == null) {
            expense = new AddEntertainmentExpense();
        }
    }

    @Override
    protected void updateEditState() {
        // Enables or disables all four fields to match editable before the base updates the shared
        // ones.
        whoField.setEnabled(editable);
        whatField.setEnabled(editable);
        whereField.setEnabled(editable);
        whyField.setEnabled(editable);
        super.updateEditState();
    }

}
