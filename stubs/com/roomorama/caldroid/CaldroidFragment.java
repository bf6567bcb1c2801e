// Stand-in for caldroid's CaldroidFragment (no registry serves an androidx build; the served 3.0.1
// extends the old support-library DialogFragment). A month grid of days built in code on androidx's
// DialogFragment: days outside the min/max dates are disabled, a tap chooses one day or, when not in
// date-choice mode, the first and last day of a range; swipes and arrows change the month; today,
// go-to-end, info and done buttons report to the CaldroidListener. Arguments read: month (1-12),
// year, enableSwipe, sixWeeksInCalendar, enableTodayButton. Only the members the app calls.
package com.roomorama.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Builds one month at a time from plain text cells made in code and rebuilds them on each change,
 * while Caldroid's own fragment pages through months in a ViewPager of day grids inflated from its
 * layouts and themes.
 */
public class CaldroidFragment extends DialogFragment {

    private static final int SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int IN_RANGE = Color.rgb(0xBB, 0xDE, 0xFB);
    private static final int DISABLED_TEXT = Color.rgb(0xB0, 0xB0, 0xB0);
    private static final int OTHER_MONTH_TEXT = Color.rgb(0x75, 0x75, 0x75);

    private int month = -1;
    private int year;
    private boolean enableSwipe = true;
    private boolean sixWeeksInCalendar = true;
    private boolean enableTodayButton = true;

    private Date minDate;
    private Date maxDate;
    private Date selectedStartDate;
    private Date selectedEndDate;
    private boolean dateChoiceMode;
    private String doneLabel;
    private String todayLabel;
    private Locale locale;
    private CaldroidListener caldroidListener;

    private TextView monthTitle;
    private LinearLayout grid;
    private Button prevButton;
    private Button nextButton;
    private Button todayButton;

    public Date getMaxSelectedDate() {
        return selectedEndDate;
    }

    public Date getMinSelectedDate() {
        return selectedStartDate;
    }

    public void moveToDate(Date date) {
        if (date == null)
            return;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
        refresh();
    }

    /**
     * Copies the saved values straight into its fields and redraws, where Caldroid's fragment sets
     * the saved bundle as its arguments.
     */
    public void restoreStatesFromKey(Bundle savedInstanceState, String key) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(key);
        if (state == null)
            return;
        month = state.getInt("month", month);
        year = state.getInt("year", year);
        enableSwipe = state.getBoolean("enableSwipe", enableSwipe);
        sixWeeksInCalendar = state.getBoolean("sixWeeksInCalendar", sixWeeksInCalendar);
        enableTodayButton = state.getBoolean("enableTodayButton", enableTodayButton);
        minDate = (Date) state.getSerializable("minDate");
        maxDate = (Date) state.getSerializable("maxDate");
        selectedStartDate = (Date) state.getSerializable("selectedStartDate");
        selectedEndDate = (Date) state.getSerializable("selectedEndDate");
        dateChoiceMode = state.getBoolean("dateChoiceMode");
        doneLabel = state.getString("doneLabel");
        todayLabel = state.getString("todayLabel");
        locale = (Locale) state.getSerializable("locale");
        refresh();
    }

    public void saveStatesToKey(Bundle outState, String key) {
        Bundle state = new Bundle();
        state.putInt("month", month);
        state.putInt("year", year);
        state.putBoolean("enableSwipe", enableSwipe);
        state.putBoolean("sixWeeksInCalendar", sixWeeksInCalendar);
        state.putBoolean("enableTodayButton", enableTodayButton);
        state.putSerializable("minDate", minDate);
        state.putSerializable("maxDate", maxDate);
        state.putSerializable("selectedStartDate", selectedStartDate);
        state.putSerializable("selectedEndDate", selectedEndDate);
        state.putBoolean("dateChoiceMode", dateChoiceMode);
        state.putString("doneLabel", doneLabel);
        state.putString("todayLabel", todayLabel);
        state.putSerializable("locale", locale);
        outState.putBundle(key, state);
    }

    public void setCaldroidListener(CaldroidListener caldroidListener) {
        this.caldroidListener = caldroidListener;
    }

    public void setButtonLabels(String doneLabel, String todayLabel) {
        this.doneLabel = doneLabel;
        this.todayLabel = todayLabel;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        refresh();
    }

    /**
     * Like setMinDate and setSelectedDates below, this takes effect at once, stored as the date's
     * midnight and redrawn, where Caldroid's setters only store the value and wait for
     * refreshView() to show it.
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = dayOf(maxDate);
        refresh();
    }

    public void setMinDate(Date minDate) {
        this.minDate = dayOf(minDate);
        refresh();
    }

    public void setSelectedDates(Date fromDate, Date toDate) {
        selectedStartDate = dayOf(fromDate);
        selectedEndDate = dayOf(toDate);
        refresh();
    }

    /** true: a tap chooses a single day; false: two taps choose the first and last day of a range. */
    public void setDateChoiceMode(boolean dateChoiceMode) {
        this.dateChoiceMode = dateChoiceMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            month = args.getInt("month", month);
            year = args.getInt("year", year);
            enableSwipe = args.getBoolean("enableSwipe", enableSwipe);
            sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", sixWeeksInCalendar);
            enableTodayButton = args.getBoolean("enableTodayButton", enableTodayButton);
        }
        if (month < 1) {
            Calendar now = Calendar.getInstance();
            month = now.get(Calendar.MONTH) + 1;
            year = now.get(Calendar.YEAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        prevButton = new Button(context);
        prevButton.setText("<");
        prevButton.setOnClickListener(v -> changeMonth(-1));
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        nextButton = new Button(context);
        nextButton.setText(">");
        nextButton.setOnClickListener(v -> changeMonth(1));
        header.addView(prevButton);
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextButton);
        root.addView(header);

        GestureDetector swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY))
                    return false;
                changeMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        grid = new LinearLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (enableSwipe)
                    swipe.onTouchEvent(event);
                return super.dispatchTouchEvent(event);
            }
        };
        grid.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid);

        LinearLayout buttons = new LinearLayout(context);
        todayButton = new Button(context);
        todayButton.setText(todayLabel);
        todayButton.setOnClickListener(v -> {
            Date today = dayOf(new Date());
            moveToDate(today);
            if (isEnabled(today))
                select(today);
        });
        Button endButton = new Button(context);
        endButton.setText(">|");
        endButton.setOnClickListener(v -> {
            if (caldroidListener != null)
                caldroidListener.onScrollToEnd();
        });
        Button infoButton = new Button(context);
        infoButton.setText("i");
        infoButton.setOnClickListener(v -> {
            if (caldroidListener != null)
                caldroidListener.onShowInfo();
        });
        Button doneButton = new Button(context);
        doneButton.setText(doneLabel);
        doneButton.setOnClickListener(v -> {
            if (caldroidListener != null)
                caldroidListener.onDone();
        });
        buttons.addView(todayButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(endButton);
        buttons.addView(infoButton);
        buttons.addView(doneButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        grid = null;
    }

    private void changeMonth(int by) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        cal.add(Calendar.MONTH, by);
        if (by < 0 && minDate != null && !minDate.before(firstOfMonth(month, year)))
            return;
        if (by > 0 && maxDate != null && maxDate.before(cal.getTime()))
            return;
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
        refresh();
    }

    /**
     * Tells the listener nothing of the tap, where Caldroid's fragment calls the listener's
     * onSelectDate with the tapped date and its cell.
     */
    private void select(Date day) {
        if (dateChoiceMode || selectedStartDate == null || selectedEndDate != null || day.before(selectedStartDate)) {
            selectedStartDate = day;
            selectedEndDate = dateChoiceMode ? day : null;
        } else {
            selectedEndDate = day;
        }
        moveToDate(day);
    }

    private boolean isEnabled(Date day) {
        return (minDate == null || !day.before(minDate)) && (maxDate == null || !day.after(maxDate));
    }

    private void refresh() {
        if (grid == null)
            return;
        Context context = grid.getContext();
        Locale shown = locale != null ? locale : Locale.getDefault();
        Date first = firstOfMonth(month, year);
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", shown).format(first));

        Calendar cal = Calendar.getInstance(shown);
        cal.setTime(first);
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The week starts on the locale's first day, where Caldroid's fragment takes it from its
        // startDayOfWeek argument, Sunday unless set.
        int leading = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -leading);
        int rows = sixWeeksInCalendar ? 6 : (leading + daysInMonth + 6) / 7;

        grid.removeAllViews();
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", shown);
        LinearLayout names = new LinearLayout(context);
        Calendar nameDay = (Calendar) cal.clone();
        for (int c = 0; c < 7; c++) {
            names.addView(cell(context, weekday.format(nameDay.getTime())), weight());
            nameDay.add(Calendar.DAY_OF_MONTH, 1);
        }
        grid.addView(names);

        Date today = dayOf(new Date());
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                Date day = cal.getTime();
                TextView view = cell(context, String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                boolean inMonth = cal.get(Calendar.MONTH) + 1 == month;
                boolean enabled = isEnabled(day);
                boolean chosen = day.equals(selectedStartDate) || day.equals(selectedEndDate);
                boolean inRange = selectedStartDate != null && selectedEndDate != null
                        && day.after(selectedStartDate) && day.before(selectedEndDate);
                if (chosen) {
                    view.setBackgroundColor(SELECTED);
                    view.setTextColor(Color.WHITE);
                } else {
                    if (inRange)
                        view.setBackgroundColor(IN_RANGE);
                    view.setTextColor(!enabled ? DISABLED_TEXT : inMonth ? Color.BLACK : OTHER_MONTH_TEXT);
                }
                if (day.equals(today))
                    view.setTypeface(Typeface.DEFAULT_BOLD);
                if (enabled)
                    view.setOnClickListener(v -> select(day));
                row.addView(view, weight());
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row);
        }

        Calendar nextMonth = Calendar.getInstance();
        nextMonth.setTime(first);
        nextMonth.add(Calendar.MONTH, 1);
        prevButton.setEnabled(minDate == null || minDate.before(first));
        nextButton.setEnabled(maxDate == null || !maxDate.before(nextMonth.getTime()));
        todayButton.setEnabled(enableTodayButton && isEnabled(today));
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        return view;
    }

    private static LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private static Date firstOfMonth(int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getTime();
    }

    /** The day holding the instant, at midnight, so that days compare with equals/before/after. */
    private static Date dayOf(Date date) {
        if (date == null)
            return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
