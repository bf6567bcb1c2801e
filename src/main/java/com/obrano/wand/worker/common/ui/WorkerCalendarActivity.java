/*
 * Shows a month calendar bounded by an engagement's start and end dates, where the user picks a
 * date or date range and gets it back as an activity result. onCreate reads the bounds, the choice
 * mode, the earlier selection and the info text from the intent extras. initCalendar then builds a
 * new calendar fragment, configures it from saved state or from those fields, attaches the
 * listener and hands it to FragmentNavigator for the calendar_view container. The done callback
 * returns the min and max selected dates. onSaveInstanceState writes the fragment state under the
 * key that setupCalendar restores from.
 */
package com.obrano.wand.worker.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.Logger;

import com.roomorama.caldroid.CaldroidListener;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import java.util.Calendar;
import java.util.Date;

import app.labels.LabelStore;
import app.labels.LocalizedLabels;

public class WorkerCalendarActivity extends WorkerBaseActivity {

    /**
     * Created anew in every onCreate and set up before it is placed on screen; its state survives
     * recreation only through the saved-state bundle.
     */
    private CaldroidFragment calendarFragment;

    /**
     * Selectable range bounds read from the extras; either may be null, in which case the
     * today-button rule below is skipped.
     */
    private Date engagementStartDate;
    private Date engagementEndDate;
    /**
     * Handed to the fragment's date choice mode; false when the extra is absent.
     */
    private boolean dateRangeSelectionMode;
    /**
     * Selection preloaded when the calendar opens without saved state.
     */
    private Date lastSelectedStartDate;
    private Date lastSelectedEndDate;
    /**
     * Optional text for the info dialog; when empty, the inflated layout keeps its own text.
     */
    private String calendarText;

    /**
     * Needs calendarFragment to exist already, because it registers the listener on it.
     */
    private void setupListeners() {
        CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onDone() {
                Intent intent = new Intent();
                // Either bound is null when nothing is selected, and the extra is then stored as
                // null instead of being converted.
                Date minDate = calendarFragment.getMinSelectedDate();
                Date maxDate = calendarFragment.getMaxSelectedDate(); 
                intent.putExtra("com.obrano.wand.TRIP_SELECTED_MIN_DATE", minDate == null ? null : CalendarHelper.convertDateToDateTime(minDate));
                intent.putExtra("com.obrano.wand.TRIP_SELECTED_MAX_DATE", maxDate == null ? null : CalendarHelper.convertDateToDateTime(maxDate));
                // RESULT_OK is set even with no selection, so the caller has to handle null date
                // extras.
                WorkerCalendarActivity.this.setResult(RESULT_OK, intent);
                WorkerCalendarActivity.this.finish();
            }

            @Override
            public void onScrollToEnd() {
                // Jumps to the engagement end date, and does nothing when no end date was given.
                WorkerCalendarActivity.this.goToEngagementEnd();
            }

            @Override
            public void onShowInfo() {
            	  View desclaimerView = getLayoutInflater().inflate(R.layout.worker_calendar_information_msg_view, null);
            	  if (!TextUtils.isEmpty(calendarText)){
            		  TextView infoTxt = desclaimerView.findViewById(R.id.info_txt);
            		  infoTxt.setText(calendarText);
            	  }
                  UiUtils.showViewDialog(WorkerCalendarActivity.this, desclaimerView,
                  LocalizedLabels.okLabel(WorkerCalendarActivity.this), null);
            }
        };
        calendarFragment.setCaldroidListener(listener);
    }


    private void setupCalendar(Bundle savedInstanceState) {
        // On recreation the fragment's saved state replaces all setup below, so bounds, labels and
        // selection are not reapplied from the fields.
        if (savedInstanceState != null)
            calendarFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3 here.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));

            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);

            if (engagementStartDate != null && engagementEndDate != null) {
                // The today button stays enabled only when now lies within both bounds; for
                // example, with a range that ended yesterday, compareTo against the end is
                // positive and the button is hidden.
                boolean shouldHideTodayButton = cal.getTime().compareTo(engagementStartDate) < 0
                        || cal.getTime().compareTo(engagementEndDate) > 0;
                args.putBoolean("enableTodayButton", !shouldHideTodayButton);
            }

            calendarFragment.setButtonLabels(LocalizedLabels.instance.getDoneLabel(this),
                    LocalizedLabels.instance.getTodayLabel(this));
            calendarFragment.setLocale(LabelStore.instance.getLocale(this));
            calendarFragment.setMinDate(engagementStartDate);
            calendarFragment.setMaxDate(engagementEndDate);
            calendarFragment.setDateChoiceMode(dateRangeSelectionMode);
            calendarFragment.setSelectedDates(lastSelectedStartDate, lastSelectedEndDate);
            // Arguments are set after the setters, but before initCalendar adds the fragment.
            calendarFragment.setArguments(args);
        }
    }


    /**
     * The fragment must exist before setupCalendar and setupListeners touch it, and it is handed
     * to the navigator only after both have run.
     */
    private void initCalendar(Bundle savedInstanceState) {
        calendarFragment = new CaldroidFragment();
        setupCalendar(savedInstanceState);
        setupListeners();
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), R.id.calendar_view, calendarFragment);
    }

    private void goToEngagementEnd() {
        if (engagementEndDate != null)
            calendarFragment.moveToDate(engagementEndDate);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        // A failure while reading extras, such as a null extras bundle or a wrong-typed value, is
        // only logged; fields not yet read keep their defaults of null or false.
        try {
            engagementStartDate = (Date) (getIntent().getExtras().get("com.obrano.wand.WORKER_ENGAGEMENT_START_DATE"));
            engagementEndDate = (Date) (getIntent().getExtras().get("com.obrano.wand.WORKER_ENGAGEMENT_END_DATE"));
            dateRangeSelectionMode = getIntent().getExtras().getBoolean("DATE_CHOICE_MODE_KEY", false);
            lastSelectedStartDate = (Date) (getIntent().getExtras().get("com.obrano.wand.WORKER_LAST_SELECTED_START_DATE"));
            lastSelectedEndDate = (Date) (getIntent().getExtras().get("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE"));
            calendarText = getIntent().getStringExtra("calendar txt");
        } catch (Exception e) {
            Logger.debug("WorkerCalendarActivity", "", e);
        }
        // Set before initCalendar, which places the fragment into calendar_view inside this
        // layout.
        setContentView(R.layout.worker_travel_trip_calendar_layout);
        initCalendar(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that setupCalendar restores from.
        if (calendarFragment != null)
            calendarFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
    }
}
