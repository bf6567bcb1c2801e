/*
 * Builds a date picker dialog in code, with a time picker below it unless setDateOnly(true) was
 * called or the options turn the time picker off, plus a cancel button and a confirm button. The
 * options come from the "SUBLIME_OPTIONS" argument, or are defaults when that key is missing. They
 * set the title, the starting date and time, the date bounds and the button labels. Confirm
 * dismisses the dialog and then reports the date, hour and minute to the Callback. The cancel
 * button, back or a tap outside reports onCancelled instead.
 */
package com.obrano.wand.common.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Date (and optionally time) picker dialog on the platform's DatePicker and TimePicker. It reads
 * its SublimeOptions from the "SUBLIME_OPTIONS" argument and reports the pick, or the cancel, to
 * its Callback.
 */
public class DateTimePickerFragment extends DialogFragment {

    public interface Callback {
        void onCancelled();

        /**
         * The recurrence arguments are always DOES_NOT_REPEAT and null here, and hourOfDay runs
         * from 0 to 23.
         */
        void onDateSelected(SelectedDate selectedDate, int hourOfDay, int minute,
                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                            String recurrenceRule);
    }

    private Callback callback;
    /**
     * When true, no time picker is built even if the options ask for one, and the reported hour
     * and minute are those of the moment confirm is tapped.
     */
    private boolean dateOnly;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDateOnly(boolean dateOnly) {
        this.dateOnly = dateOnly;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment has no arguments at all; a bundle without this
        // key falls back to default options.
        SublimeOptions options = requireArguments().getParcelable("SUBLIME_OPTIONS");
        if (options == null) {
            options = new SublimeOptions();
        }
        // Read by index below: 0 is the title, 1 and 2 the negative label, and 3 and 4 the
        // positive label, so the array needs at least five entries.
        String[] labels = options.getDateTimeLabels();

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        if (!TextUtils.isEmpty(labels[0])) {
            TextView title = new TextView(requireContext());
            title.setText(labels[0]);
            root.addView(title);
        }

        DatePicker datePicker = new DatePicker(requireContext());
        int[] date = options.getDateParams();
        // A negative year means no starting date, so the picker keeps its own default; date[1] is
        // the zero-based month DatePicker expects, so 0 is January.
        if (date[0] >= 0) {
            datePicker.updateDate(date[0], date[1], date[2]);
        }
        // -1 marks an unset bound; any other value is a time in milliseconds that limits the
        // selectable range.
        if (options.getMinDate() != -1L) {
            datePicker.setMinDate(options.getMinDate());
        }
        if (options.getMaxDate() != -1L) {
            datePicker.setMaxDate(options.getMaxDate());
        }
        root.addView(datePicker);

        TimePicker timePicker = null;
        if (!dateOnly && options.isDisplayingTimePicker()) {
            timePicker = new TimePicker(requireContext());
            timePicker.setIs24HourView(options.is24HourView());
            int[] time = options.getTimeParams();
            // A negative hour leaves the picker at its own default time.
            if (time[0] >= 0) {
                timePicker.setHour(time[0]);
                timePicker.setMinute(time[1]);
            }
            root.addView(timePicker);
        }

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The two callers order the labels differently; a blank button label falls back to the
        // platform's own text.
        Button negative = new Button(requireContext());
        negative.setText(firstNonEmpty(labels[1], labels[2], getString(android.R.string.cancel)));
        Button positive = new Button(requireContext());
        positive.setText(firstNonEmpty(labels[3], labels[4], getString(android.R.string.ok)));
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);

        // An effectively final copy so the lambdas can read it; it stays null when no time picker
        // was built.
        final TimePicker chosenTime = timePicker;
        // dismiss does not go through onCancel, so this path reports onCancelled exactly once,
        // here.
        negative.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancelled();
            }
            dismiss();
        });
        positive.setOnClickListener(v -> {
            // getInstance holds the current time and set replaces only year, month and day, so the
            // time of day is kept. For example, confirming a date-only pick at 14:37 reports hour
            // 14 and minute 37.
            Calendar picked = Calendar.getInstance();
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            int hour = chosenTime != null ? chosenTime.getHour() : picked.get(Calendar.HOUR_OF_DAY);
            int minute = chosenTime != null ? chosenTime.getMinute() : picked.get(Calendar.MINUTE);
            // The callback is read before dismiss and called after it, so the dialog is already
            // closing when the caller reacts.
            Callback target = callback;
            dismiss();
            if (target != null) {
                target.onDateSelected(new SelectedDate(picked), hour, minute,
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        });
        return root;
    }

    /**
     * Back or a tap outside cancels without any button press; this reports it the same way the
     * cancel button does.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancelled();
        }
    }

    /**
     * For example, ("", "Close", "Cancel") gives "Close"; null counts as empty.
     */
    private static String firstNonEmpty(String first, String second, String fallback) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        return !TextUtils.isEmpty(second) ? second : fallback;
    }
}
