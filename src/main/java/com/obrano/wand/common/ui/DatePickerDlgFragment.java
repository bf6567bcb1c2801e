/*
 * Wraps a DatePickerDialog with localized buttons, an optional date range and a start date.
 * Callers set these before showing the dialog, because onCreateDialog reads the fields when it
 * builds the dialog.
 */
package com.obrano.wand.common.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import app.labels.LabelStore;
import app.labels.LocalizedLabels;

import java.util.Date;
import java.util.Locale;

@Instrumented
public class DatePickerDlgFragment extends DialogFragment implements TraceFieldInterface {

    /**
     * The defaults give 1 January 1970, since DatePickerDialog counts months from 0.
     */
    private int dayOfMonth = 0;
    private int month = 0;
    private int year = 1970;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private Date minDate;
    private Date maxDate;

    /**
     * month is zero-based, for example 11 for December, because it is passed straight to
     * DatePickerDialog.
     */
    public void setDate(int day, int month, int year) {
        dayOfMonth = day;
        this.month = month;
        this.year = year;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    public void setDateRange(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets the process-wide default locale to the app's label locale, which affects later
        // formatting everywhere, not only in this picker.
        Locale.setDefault(LabelStore.INSTANCE.getLocale(getContext()));
        DatePickerDialog picker = new DatePickerDialog(getActivity(), dateSetListener, year, month, dayOfMonth);
        // The picker is its own button listener, so the positive button still delivers the chosen
        // date to dateSetListener.
        picker.setButton(DialogInterface.BUTTON_POSITIVE, LocalizedLabels.okLabel(getContext()), picker);
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, LocalizedLabels.INSTANCE.getCancelButtonText(getContext()), picker);
        DatePicker datePicker = picker.getDatePicker();
        // Spinner-only mode. Blocking focus on descendants keeps the keyboard from opening on the
        // spinners' text fields.
        datePicker.setCalendarViewShown(false);
        datePicker.setDescendantFocusability(
                DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // The range applies only when both ends are set and min is strictly earlier than max;
        // equal or reversed dates leave the picker unbounded.
        if (minDate != null && maxDate != null && minDate.before(maxDate)) {
            datePicker.setMinDate(minDate.getTime());
            datePicker.setMaxDate(maxDate.getTime());
        }
        return picker;
    }

    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
