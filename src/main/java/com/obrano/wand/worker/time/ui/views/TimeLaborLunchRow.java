/*
 * Shows one time span as a list row: its track label, start and end times, an optional lunch
 * toggle, an accrued-hours note, meal-break choices and a shift selector. The user edits start and
 * end times through time pickers. onFinishInflate looks up the child views and sets fonts.
 * setModel must follow it, storing the TimeSpan and row data before bindRow fills every view from
 * them. Time picks and lunch toggles write straight back into that same TimeSpan object, then
 * notifyRowUpdated hands it to the base class listener. Deleting takes two taps: the delete icon
 * switches to a confirm button, and the confirm button reports the row position.
 */
package com.obrano.wand.worker.time.ui.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import app.labels.ErrorCodeManager;
import app.labels.LabelStore;
import app.engagement2.EngagementManager;
import app.labels.LocalizedLabels;
import app.time.adapters.LaborLunchAdapter2;
import app.util.DateUtils2;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.TimeSpan;
import com.obrano.wand.worker.time.ui.TimeContainerFragment;

import java.util.Locale;

public class TimeLaborLunchRow extends TimeBaseRow implements View.OnClickListener {

    /**
     * Row-specific callbacks for the owner. Every call site checks that listener5 is non-null
     * first, so leaving it unset only drops these events.
     */
    public interface LaborLunchListener {
        void onDeleteClicked(TimeLaborLunchRow currentRow);
        void onLunchToggled(boolean lunchTaken);
        void onAccruedClicked();
        void onTimeSelected(int id);
        void onShiftClicked(TimeSpan time, Integer position);

    }

    /**
     * This object is mutated in place by storeTime and the lunch toggle, and the same instance is
     * passed to onRowUpdated.
     */
    private TimeSpan timeSpan;

    private EditText startTimeInput;

    private EditText endTimeInput;

    private ToggleButton lunchToggle;

    private TextView trackLabel;
    private TextView accruedText;
    private TextView firstMealText;
    private TextView secondMealText;
    private TextView noLunchLabel;

    private Button completeButton;

    private ImageButton deleteButton;

    /**
     * Separate from the inherited listener: this one receives the row-specific events, while the
     * base one receives row updates and delete confirmation.
     */
    private LaborLunchListener listener5;
    private int position;
    private View dividerView;
    /**
     * Set false for 200 ms after a touch dismisses confirm mode, so that same tap cannot open a
     * time picker.
     */
    private boolean inputEnabled = true;
    private static final String TAG = "TimeLaborLunchRow";
    private LaborLunchAdapter2.LaborLunchData rowModel;
    /**
     * When true, bindRow skips the accrued-hours note even on PTO tracks.
     */
    private boolean skipAccrued = false;

    /**
     * Both flags come from the row data in setModel. If either is set, the shift selector is shown
     * and its text refreshed.
     */
    private boolean hasShiftRow;
    private boolean hasLunchRow;

    private LinearLayout shiftLayout;
    private TextView shiftText;
    private View shiftDivider;
    private FrameLayout timeLayout;
    private LinearLayout titleLayout;

    public TimeLaborLunchRow(Context context) {
        super(context);
    }

    public TimeLaborLunchRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLaborLunchRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Shrinks the text after the "<br/>" marker and turns the marker into a line break
    private SpannableStringBuilder buildTwoLineText(String input) {
        SpannableStringBuilder builder = new SpannableStringBuilder(input);
        // The span is set before the replace, using indexes from the original string, and the
        // builder shifts it when five marker characters become one. For "8h<br/>x" the span covers
        // index 2 to the end, and the result is "8h\nx" with the second line at about five sixths
        // size. The input must contain the marker, or indexOf returns -1 and setSpan throws. The
        // only caller checks this first.
        builder.setSpan(new RelativeSizeSpan(0.83333f), input.indexOf("<br/>"), input.length(), 0);
        builder.replace(input.indexOf("<br/>"), input.indexOf("<br/>") + 5, "\n");
        return builder;
    }

    private CompoundButton.OnCheckedChangeListener getLunchToggleListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Runs both for code-driven setChecked calls and for user taps. Only when the
                // button reports itself pressed is the change treated as the user's: it is written
                // to the span and reported.
                applyLunchTaken(b);
                if (compoundButton.isPressed()) {
                    if (listener5 != null) {
                        listener5.onLunchToggled(b);
                    }
                    timeSpan.isLunchTaken = b;
                    notifyRowUpdated();
                }
            }
        };
    }

    public void setLaborLunchListener(LaborLunchListener listener) {
        listener5 = listener;
    }

    /**
     * Call only after inflation. rowData must be non-null. The shift and lunch flags are read
     * before bindRow because applyLunchTaken, triggered by the toggle, depends on them. showDelete shows or
     * hides the delete icon, but only on editable spans.
     */
    public void setModel(TimeSpan span, int id, boolean showDelete, LaborLunchAdapter2.LaborLunchData rowData, boolean ignoreAccrued) {

        completeButton.setText(LocalizedLabels.instance.getDeleteButtonLabel(getContext()));
        noLunchLabel.setText(LocalizedLabels.instance.getNoLunchTakenText(getContext()));
        timeSpan = span;
        position = id;
        skipAccrued = ignoreAccrued;
        rowModel = rowData;
        hasShiftRow = rowData.isShiftEnabled();
        hasLunchRow = rowData.isLunchRequired();
        bindRow(showDelete);
    }


    /**
     * Order matters. updateLunchToggle runs applyLunchTaken, which reads the shift flags set in
     * setModel. setupShiftClick runs last, so the shift selector's final visibility reflects both
     * the flags and the toggle state.
     */
    private void bindRow(boolean showDelete) {
        applyBackground();
        // Non-editable spans are dimmed and all inputs disabled, and the delete icon's visibility
        // is left as it was. Only editable spans honour showDelete.
        if (!timeSpan.isEditable) {
            this.setAlpha(.6f);
            this.disableInputs();
        } else {
            setDeleteButtonVisibilty(showDelete);
        }

        // PTO tracks show the fixed extraTrackType text instead of a localized track name, and are
        // capped at four ems wide.
        if (DailyTimecardManager.isPtoTrack(timeSpan.track)) {
            trackLabel.setText(DailyTimecardManager.extraTrackType);
        } else {
            trackLabel.setText(TimeContainerFragment.englishToLocalizedLabel(getContext(), timeSpan.track));
        }

        if (DailyTimecardManager.isPtoTrack(timeSpan.track)) {
            trackLabel.setMaxEms(4);
        }

        applyLockedBackground();
        showErrorBanner();

        updateLunchToggle();
        updateTimeTexts();

        // The accrued note is added only for PTO tracks whose row data carries a non-blank
        // message, and only when skipAccrued is false.
        if (DailyTimecardManager.isPtoTrack(timeSpan.track) && !TextUtils.isBlank(rowModel.getHoursAccruedMessage()) && !skipAccrued) {
            appendAccruedText(rowModel.getHoursAccruedMessage());
        }

        updateMealChoices();
        setupShiftClick();
    }

    private void onShiftLabelClick(View v) {
        if (listener5 != null) {
            listener5.onShiftClicked(timeSpan, position);
        }
    }

    private void applyLockedBackground() {
        // Applies only to PTO tracks whose engagement is not a project. getRootView colours the
        // root of the whole view hierarchy, not just this row.
        if (DailyTimecardManager.isPtoTrack(timeSpan.track) && !EngagementManager.sharedInstance().isProjectById(rowModel.getEngagementId())) {
            titleLayout.getRootView().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.light_gray));
            startTimeInput.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.light_gray));
            endTimeInput.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.light_gray));
        }
    }

    private void showErrorBanner() {
        // Swaps in the error background, shows the message for error code 755 and widens the
        // padding. The padding values go through UiUtils.scaleByDensity before use.
        if (timeSpan.showErrorBanner) {
            findViewById(R.id.time_labour_lunch_view_group).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pto_error_background));
            TextView errorText = findViewById(R.id.text_view_pto_error_message);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(ErrorCodeManager.getSharedInstance().getErrorMessage(755));
            this.findViewById(R.id.time_labour_lunch_view_group).setPadding( (int)UiUtils.scaleByDensity(8, getContext()), (int)UiUtils.scaleByDensity(5, getContext()),
                    (int)UiUtils.scaleByDensity(10, getContext()), (int)UiUtils.scaleByDensity(4, getContext()));
        }
    }

    private void applyFonts() {

        // Each call builds a separate Typeface from the bundled asset.
        trackLabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        startTimeInput.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        endTimeInput.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        completeButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        accruedText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        firstMealText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        secondMealText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        shiftText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
        noLunchLabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
    }

    /**
     * id 0 opens the start time, and any other value opens the end time. The stored 12-hour value
     * plus meridiem is turned into a 24-hour hour for the dialog.
     */
    private void showTimePicker(final int id) {

        boolean is24h = android.text.format.DateFormat.is24HourFormat(getContext());
        TimePickerDialog tpDialog = null;

        if (id == 0) {
            String startMeridiem = timeSpan.startMeridiem;
            int h = timeSpan.startHour;
            int m = timeSpan.startMinute;

            // 3 pm becomes 15. 12 pm stays 12, because noon is already 12 in 24-hour form.
            if (startMeridiem.equalsIgnoreCase("pm") && h != 12) {
                h += 12;
            }
            // Default to 9:00 when no time is set yet
            if(h<=0 && m<=0){
                h=9;
                m=0;
            }

            // Midnight is stored as 12 am on 12-hour devices and becomes 0 here. For example,
            // 12:30 am opens the picker at 0:30.
            if (startMeridiem.equalsIgnoreCase("am") && h == 12) {
                h = 0;
            }

            tpDialog = new TimePickerDialog(getContext(), startTimeListener, h, m, is24h);
        } else {

            String endMeridiem = timeSpan.endMeridiem;
            int h = timeSpan.endHour;
            int m = timeSpan.endMinute;

            if (endMeridiem.equalsIgnoreCase("pm") && h != 12) {
                h += 12;
            }
            // Default to 9:00 when no time is set yet
            if(h<=0 && m<=0){
                h=9;
                m=0;
            }


            // Same midnight conversion as for the start time.
            if (endMeridiem.equalsIgnoreCase("am") && h == 12) {
                h = 0;
            }

            tpDialog = new TimePickerDialog(getContext(), endTimeListener, h, m, is24h);
        }

        // The dialog itself is passed as the button click handler, so the positive button delivers
        // onTimeSet through the chosen listener and the negative one just closes.
        tpDialog.setButton(DialogInterface.BUTTON_POSITIVE, LocalizedLabels.okLabel(getContext()), tpDialog);
        tpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, LocalizedLabels.getCancelButtonText(getContext()), tpDialog);
        tpDialog.show();

        // Button views exist only once the dialog has been shown, so the font is applied after
        // show().
        Typeface okCancelTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Regular.ttf");
        ((TextView)tpDialog.findViewById(android.R.id.button1)).setTypeface(okCancelTypeface);
        ((TextView)tpDialog.findViewById(android.R.id.button2)).setTypeface(okCancelTypeface);
    }

    private final TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
            // The pick is handled only while the picker view is on screen.
            if (tp.isShown()) {
                storeTime(hourOfDay, minute, 0);
                startTimeInput.setText(getFormattedTime(0));

                // An end time still reading "00:00" (the 24-hour output for hour 0, minute 0) is
                // set equal to the new start. A single row notification then covers both changes.
                if (endTimeInput.getText().toString().trim().equalsIgnoreCase("00:00")) {
                    storeTime(hourOfDay, minute, 1);
                    endTimeInput.setText(getFormattedTime(1));
                }
                notifyRowUpdated();
            }
        }
    };

    private final TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
            if (tp.isShown()) {
                storeTime(hourOfDay, minute, 1);
                endTimeInput.setText(getFormattedTime(1));
                // The owner gets onTimeSelected with the row position before the base listener
                // gets the updated span.
                if (listener5 != null) {
                    listener5.onTimeSelected(position);
                }
                notifyRowUpdated();
            }
        }
    };

    /**
     * Converts a 24-hour pick into the 12-hour hour plus meridiem kept in TimeSpan. 15 becomes 3
     * pm, 12 becomes 12 pm and 9 becomes 9 am. 0 becomes 12 am on 12-hour devices but 0 am on
     * 24-hour devices.
     */
    private void storeTime(final int hourOfDay, final int minute, int id) {

        String selectedAM = "am";

        int selectedHour = hourOfDay;

        if (hourOfDay > 12) {
            selectedHour = hourOfDay - 12;
            selectedAM = "pm";
        } else if (hourOfDay == 0) {

            selectedHour = (android.text.format.DateFormat.is24HourFormat(getContext())) ? hourOfDay : 12;
            selectedAM = "am";
        } else if (hourOfDay == 12) {

            selectedAM = "pm";
        } else {

            selectedAM = "am";
        }

        if (id == 0) {

            timeSpan.startHour = selectedHour;
            timeSpan.startMinute = minute;
            timeSpan.startMeridiem = selectedAM;
        } else {

            timeSpan.endHour = selectedHour;
            timeSpan.endMinute = minute;
            timeSpan.endMeridiem = selectedAM;
        }
    }

    /**
     * Only tracks named "Lunch" (any case) show the toggle. applyLunchTaken is called explicitly
     * because setChecked fires the change listener only when the state actually changes.
     */
    private void updateLunchToggle() {

        if (timeSpan.track != null && timeSpan.track.equalsIgnoreCase("Lunch")) {

            lunchToggle.setVisibility(View.VISIBLE);

            if (timeSpan.isLunchTaken) {

                lunchToggle.setChecked(true);
            } else {

                lunchToggle.setChecked(false);
            }
            applyLunchTaken(lunchToggle.isChecked());


        } else {

            lunchToggle.setVisibility(View.GONE);
        }
    }

    /**
     * True when the device uses 24-hour time.
     */
    public boolean getDeviceTimeFormat() {

        return android.text.format.DateFormat.is24HourFormat(getContext());
    }

    @Override
    protected void onFinishInflate() {

        // The toggle listener is attached here, before any setModel call, so bindRow's setChecked
        // reaches it, as a not-pressed change. applyFonts comes last because it needs every view
        // found above.
        super.onFinishInflate();

        trackLabel = findViewById(R.id.txt_label);
        lunchToggle = findViewById(R.id.toggle_lunch);
        dividerView = findViewById(R.id.divider_labour_and_lunch);
        startTimeInput = findViewById(R.id.etxt_start_time);
        startTimeInput.setOnClickListener(this);
        endTimeInput = findViewById(R.id.etxt_end_time);
        endTimeInput.setOnClickListener(this);
        deleteButton = findViewById(R.id.btn_listitem_delete);
        completeButton = findViewById(R.id.btn_listitem_delete_complete);
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        timeLayout = findViewById(R.id.time_layout);
        titleLayout = findViewById(R.id.title_layout);
        lunchToggle.setOnCheckedChangeListener(getLunchToggleListener());
        accruedText = findViewById(R.id.txt_accrued_message);
        accruedText.setOnClickListener(this);
        firstMealText = findViewById(R.id.first_meal_break_choice_tv);
        secondMealText = findViewById(R.id.second_meal_break_choice_tv);
        noLunchLabel = findViewById(R.id.txt_label_no_lunch_taken);
        shiftLayout = findViewById(R.id.shift_layout);
        shiftText = findViewById(R.id.shift_tv);
        shiftDivider =  findViewById(R.id.shift_divider);

        applyFonts();
    }

    @Override
    public void onClick(View view) {

        // Start and end taps open a picker only while inputs are enabled and the span is editable.
        switch(view.getId()) {

            case R.id.etxt_start_time:
                if (inputEnabled && timeSpan.isEditable) {
                    showTimePicker(0);
                }
                break;

            case R.id.etxt_end_time:
                if (inputEnabled && timeSpan.isEditable) {
                    showTimePicker(1);
                }
                break;

            case R.id.btn_listitem_delete:
                // The first delete tap only switches to confirm mode and informs the owner.
                // Removal is reported on the confirm tap, through the base listener with the row
                // position.
                showCompleteMode();
                if (listener5 != null)
                    listener5.onDeleteClicked(this);
                break;

            case R.id.btn_listitem_delete_complete:
                if (this.listener != null) {
                    this.listener.onRowSelected(position);
                }
                break;

            case R.id.txt_accrued_message:
                if (listener5 != null) {
                    listener5.onAccruedClicked();
                }
                break;
        }
    }

    private void showCompleteMode() {
        // Widths are set to 0 so the weights split the row: 0.45, 0.45 and 0.15. Heights are kept
        // from the current title and time layouts, and the button takes the time layout's height.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, titleLayout.getLayoutParams().height,0.45f);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(0, timeLayout.getLayoutParams().height,0.45f);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, timeLayout.getLayoutParams().height,0.15f);
        titleLayout.setLayoutParams(titleParams);
        timeLayout.setLayoutParams(timeParams);
        completeButton.setLayoutParams(buttonParams);
        completeButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * Refreshes the shift text first when shift or lunch is enabled, because updateShiftText hides
     * the selector for an untaken lunch. When no lunch was taken, the divider becomes INVISIBLE
     * rather than GONE, so its space is kept.
     */
    private void applyLunchTaken(boolean lunchTaken) {
        if (hasShiftRow || hasLunchRow) {
            updateShiftText();
        }

        if (lunchTaken) {
            findViewById(R.id.lyt_st_end_time).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_label_no_lunch_taken).setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.lyt_st_end_time).setVisibility(View.GONE);
            findViewById(R.id.txt_label_no_lunch_taken).setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the 0.6 and 0.4 split used when no confirm button takes a share of the width.
     */
    public void expandTitleLayout(){
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, titleLayout.getLayoutParams().height,0.6f);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(0, timeLayout.getLayoutParams().height,0.4f);
        titleLayout.setLayoutParams(titleParams);
        timeLayout.setLayoutParams(timeParams);
    }

    public void resetDeleteButton(){
        completeButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    private void setDeleteButtonVisibilty(boolean visible) {
        if (visible) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void disableInputs() {
        trackLabel.setEnabled(false);
        lunchToggle.setEnabled(false);
        startTimeInput.setEnabled(false);
        endTimeInput.setEnabled(false);
        deleteButton.setEnabled(false);
        completeButton.setEnabled(false);
    }

    /**
     * Hands the mutated span and row position to the base class listener. Nothing is logged or
     * sent while that listener is unset.
     */
    protected void notifyRowUpdated() {
        if (listener != null) {
            Logger.verbose(TAG, "Row Updated " + position);
            listener.onRowUpdated(timeSpan, position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down while confirm mode is showing, the row leaves confirm mode. Inputs and
        // the delete icon stay disabled for 200 ms, via titleLayout's handler, so the same gesture
        // cannot trigger them. The event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if ((completeButton != null) && (completeButton.getVisibility() == View.VISIBLE)) {
                inputEnabled = false;
                expandTitleLayout();
                hideButtonIfOutside(ev, completeButton);
                setDeleteButtonVisibilty(true);
                deleteButton.setEnabled(false);
                titleLayout.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputEnabled = true;
                        deleteButton.setEnabled(true);
                    }
                }, 200);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Type 0 formats the start time, and any other value formats the end time.
     */
    private String getFormattedTime(int type) {

        String formattedTime;

        if (type == 0) {
            formattedTime = formatTime(timeSpan.startHour, timeSpan.startMinute, timeSpan.startMeridiem);
        }
        else {

            formattedTime = formatTime(timeSpan.endHour, timeSpan.endMinute, timeSpan.endMeridiem);
        }

        return formattedTime;
    }

    private String formatTime(int hour, int minute, String meridiem) {

        String outputString;
        // Lower-cased first, so "PM" matches.
        meridiem = meridiem.toLowerCase(Locale.US);

        if (android.text.format.DateFormat.is24HourFormat(getContext())) {
            // In 24-hour mode, 3 pm with minute 5 gives "15:05" and 12 pm gives "12:00". Hour 0
            // stored by storeTime gives "00:00".
            if (meridiem.equalsIgnoreCase("pm") && hour != 12) {
                hour += 12;
            }

            outputString = String.format(Locale.US, "%02d:%02d", hour, minute);
        }
        else {
            // In 12-hour mode, "03:05 pm" is passed to DateUtils2.convertDate with the same
            // pattern for input and output. A non-null result is lower-cased in the label locale.
            // A meridiem other than am or pm keeps the raw string.
            outputString = String.format(Locale.US, "%02d:%02d %s", hour, minute, meridiem);

            if (!meridiem.isEmpty() && (meridiem.equalsIgnoreCase("am") || meridiem.equalsIgnoreCase("pm"))) {
                outputString = DateUtils2.convertDate(getContext(), "hh:mm a", "hh:mm a", outputString);

                if (outputString != null) {
                    outputString = outputString.toLowerCase(LabelStore.localeSource.getLocale(getContext()));
                }
            }
        }
        Logger.verbose(TAG, outputString);
        return outputString;
    }

    private void appendAccruedText(String acc) {

        // Each English resource fragment found in the message is swapped for its localized label.
        if (acc.contains(getContext().getString(R.string.hours_short_text_small))) {
            acc = acc.replace(getContext().getString(R.string.hours_short_text_small), LocalizedLabels.instance.hoursShortLabel(getContext()));
        }

        if (acc.contains(getContext().getString(R.string.accrued))) {
            acc = acc.replace(getContext().getString(R.string.accrued), LocalizedLabels.instance.getAccrued(getContext()));
        }

        if (acc.contains(getContext().getString(R.string.as_of))) {

            // String.split treats the as-of text as a regular expression. Only a message that
            // splits into exactly two parts has its date part re-run through convertDate. If
            // convertDate returns null, the original date text is kept.
            String[] dateSplitter = acc.split(getContext().getString(R.string.as_of));

            if (dateSplitter.length == 2 && dateSplitter[1] != null) {
                String d = DateUtils2.convertDate(getContext(), "MMM dd, yyyy", "MMM dd, yyyy", dateSplitter[1].trim());
                if (d == null) {
                    d = dateSplitter[1].trim();
                }
                acc = acc.replace(dateSplitter[1].trim(), d);
            }

            acc = acc.replace(getContext().getString(R.string.as_of), LocalizedLabels.instance.getAsOfLabel(getContext()));
        }

        accruedText.append(acc.contains("<br/>") ? buildTwoLineText(acc) : acc);
        // The check runs on the already-rewritten text. The note is hidden when that text equals
        // the currently-unavailable string, or when the engagement is a project.
        accruedText.setVisibility(acc.equals(getContext().getString(R.string.currently_unavailable)) || EngagementManager.sharedInstance().isProjectById(rowModel.getEngagementId()) ? View.GONE : View.VISIBLE);
    }

    private void updateTimeTexts() {
        // A NumberFormatException is printed and swallowed. A failure on the end time leaves the
        // start already updated.
        try {
            startTimeInput.setText(formatTime(timeSpan.startHour, timeSpan.startMinute, timeSpan.startMeridiem));
            endTimeInput.setText(formatTime(timeSpan.endHour, timeSpan.endMinute, timeSpan.endMeridiem));
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void updateMealChoices(){
        // Meal choices apply only to lunch spans with row data. For other spans the two meal views
        // keep whatever visibility they had. Each blank code hides its line, and each other code
        // is shown as "title : choice".
        if(timeSpan.isLunch && rowModel != null) {
            String firstMeal = rowModel.getMealBreakCode();
            String secondMeal = rowModel.getMealBreakCode2();

            if(!TextUtils.isBlank(firstMeal)){
                firstMealText.setVisibility(View.VISIBLE);
                String firstPeriod = String.format("%s : %s",LocalizedLabels.instance.getFirstMealPeriodTitle(getContext()), getMealChoiceLabel(firstMeal));
                firstMealText.setText(firstPeriod);
            }
            else{
                firstMealText.setVisibility(View.GONE);
            }
            if(!TextUtils.isBlank(secondMeal)){
                secondMealText.setVisibility(View.VISIBLE);
                String secondPeriod = String.format("%s : %s",LocalizedLabels.instance.getSecondMealPeriodTitle(getContext()), getMealChoiceLabel(secondMeal));
                secondMealText.setText(secondPeriod);
            }
            else{
                secondMealText.setVisibility(View.GONE);
            }
        }
    }

    private void updateShiftText() {
        // A visible but unchecked toggle means a lunch row with no lunch taken, so the selector is
        // cleared and hidden. Otherwise it shows the span's shift name, or the default shift
        // label, with a drop-down arrow.
        if (lunchToggle.getVisibility() == View.VISIBLE && !lunchToggle.isChecked()) {
            shiftText.setText("");
            shiftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            shiftLayout.setVisibility(View.GONE);
        }
        else {
            shiftText.setText(timeSpan.shiftName != null && !timeSpan.shiftName.isEmpty() ? timeSpan.shiftName : LocalizedLabels.instance.getShift(getContext()));
            shiftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_downward_arrow, 0);
            shiftLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupShiftClick() {
        shiftText.setOnClickListener(this::onShiftLabelClick);

        // The listener is attached even when the selector is hidden. When it is shown,
        // updateShiftText may still hide it for an untaken lunch.
        if(!hasShiftRow && !hasLunchRow){
            shiftLayout.setVisibility(View.GONE);
            shiftDivider.setVisibility(View.GONE);
        }
        else{
            shiftLayout.setVisibility(View.VISIBLE);
            shiftDivider.setVisibility(View.VISIBLE);
            updateShiftText();
        }

    }

    private  String getMealChoiceLabel(String choice){

        // Only codes "770" and "771" have labels. Any other code yields an empty string after the
        // period title.
        switch (choice){
            case "770":
                return LocalizedLabels.instance.getVoluntaryLabel(getContext());
            case "771":
                return LocalizedLabels.instance.getInvoluntary(getContext());
            default:
                return "";
        }
    }
}
