/*
 * Shows one day of a time-card rollup as a row with the weekday, month and day, an hours label and
 * value, a holiday tag, a selection checkbox and an arrow button. The child views are looked up
 * once after inflation. setModel then hands each DailyDetailRow to bindDay, which fills the row
 * and installs a checkbox listener. That listener writes the selection back into the row and
 * reports it, with the force and selected flags, to a weakly held DayCheckListener. Rows whose
 * rollup type is "Period", and days flagged as not worked, hide the checkbox and arrow and get
 * even padding on all sides instead.
 */
package com.obrano.wand.manager.actionitems.time.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.timecard2.DailyDetailRow;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;

import java.lang.ref.WeakReference;

public class TimeRollUpDayCell extends LinearLayout {

    private TextView dayTitleView;
    private TextView monthTitleView;
    private TextView hoursLabelView;
    private TextView holidayLabel;
    private TextView hoursValueView;
    private CheckBox selectCheckBox;
    private ImageButton nextWeekButton;
    private FrameLayout checkBoxDelegate;
    /**
     * Captured after inflation so bindDay can restore them on a reused cell after showDidNotWork
     * has greyed the title.
     */
    private ColorStateList dayTitleDefaultColors;

    /**
     * Held weakly so the cell does not keep the listener alive; callbacks are skipped once it has
     * been collected.
     */
    private WeakReference<DayCheckListener> listenerRef;
    /**
     * Both flags come from the last setModel call and are passed to each listener callback until
     * the delayed reset clears them.
     */
    private boolean forceChecked;
    private boolean selectedFlag;

    public TimeRollUpDayCell(Context context) {
        super(context);
    }

    public TimeRollUpDayCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRollUpDayCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        selectCheckBox = findViewById(R.id.select_item);
        checkBoxDelegate = findViewById(R.id.check_box_delegate);
        dayTitleView = findViewById(R.id.day_title_text_view);
        monthTitleView = findViewById(R.id.month_title_txt_view);
        holidayLabel = findViewById(R.id.holiday_label);
        hoursValueView = findViewById(R.id.hour_day_value_text);
        hoursLabelView = findViewById(R.id.hour_day_label_text);
        nextWeekButton = findViewById(R.id.btn_time_week_arrow_right);
        dayTitleDefaultColors = dayTitleView.getTextColors();
    }

    private void bindDay(final DailyDetailRow day, DayCheckListener dayChangeListener, 
                         boolean isEditable, boolean isForceChecked, boolean isSelectedFlag) {
        holidayLabel.setText(LocalizedLabels.instance.getHolidayLabel(getContext()));
        // Reset first, because this cell may be reused after a not-worked day left the title grey.
        dayTitleView.setTextColor(dayTitleDefaultColors);
        listenerRef = new WeakReference<>(dayChangeListener);
        dayTitleView.setText(DateUtils2.convertDate(getContext(), "EEEE", "EEEE", day.getDay()));
        monthTitleView.setText(DateUtils2.convertDate(getContext(), "MMMM dd", "MMMM dd", day.getDate()));
        hoursLabelView.setText(day.getLabel());
        hoursValueView.setText(day.getHours());
        holidayLabel.setVisibility(day.isHoliday() ? VISIBLE : GONE);
        hoursValueView.setVisibility(day.isShowHours() ? VISIBLE : GONE);
        forceChecked = isForceChecked;
        selectedFlag = isSelectedFlag;

        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheckedFlag) {
                // The drawable follows the checked state here, so any bind path that shows a
                // status icon must set its drawable after its setChecked call, or this line
                // replaces it.
                selectCheckBox.setButtonDrawable(isCheckedFlag ?
                        R.drawable.ic_action_item_checked : R.drawable.ic_action_item_unchecked);
                // Storing the selection on the row lets a later bind of the same row restore it
                // through setChecked(day.isSelected()).
                day.setSelected(isCheckedFlag);
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onDayChecked(
                            day.getDetails().subId,
                            isCheckedFlag,
                            day.getDetails().isDidNotWorkedDaily,
                            forceChecked,
                            selectedFlag
                    );
                }
                // the flags only apply to the check changes made while binding
                selectCheckBox.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        forceChecked = false;
                        selectedFlag = false;
                    }
                }, 1000);
            }
        });
        // CompoundButton notifies its listener only when the state actually changes, so the
        // callback runs here only if the reused checkbox held the opposite state.
        selectCheckBox.setChecked(day.isSelected());
        TimeCardRollupDetailedDailyHourly.Data.Details details = day.getDetails();
        // Without details the row keeps whatever checkbox visibility, arrow visibility and padding
        // the previous binding left.
        if (details == null)
            return;
        if (!"Period".equalsIgnoreCase(day.getRollupType())) {
            checkBoxDelegate.setVisibility(VISIBLE);
            nextWeekButton.setVisibility(VISIBLE);
            setPadding(0, 0, 0, 0);
            // give checkbox an unchecked drawable then layout checkbox appropriately
            int checkboxDrawable = R.drawable.ic_action_item_unchecked;
            // Read-only rows show the approval status in place of a checkmark. Approved and
            // Rejected get their status icon and a disabled delegate. Pending keeps the unchecked
            // icon with the delegate enabled. Any other status leaves the delegate's enabled state
            // and the drawable as they were.
            if (!isEditable) {
                if ("Approved".equalsIgnoreCase(details.status)) {
                    // Unchecked before the icon is set, because an unchecking change runs the
                    // listener, which would put the unchecked drawable back.
                    selectCheckBox.setChecked(false);
                    checkBoxDelegate.setEnabled(false);
                    checkboxDrawable = R.drawable.ic_user_status_approved;
                    selectCheckBox.setButtonDrawable(checkboxDrawable);
                } else if ("Rejected".equalsIgnoreCase(details.status)) {
                    selectCheckBox.setChecked(false);
                    checkBoxDelegate.setEnabled(false);
                    checkboxDrawable = R.drawable.ic_user_status_rejected;
                    selectCheckBox.setButtonDrawable(checkboxDrawable);
                } else if ("Pending".equalsIgnoreCase(details.status)) {
                    selectCheckBox.setChecked(false);
                    checkBoxDelegate.setEnabled(true);
                    checkboxDrawable = R.drawable.ic_action_item_unchecked;
                    selectCheckBox.setButtonDrawable(checkboxDrawable);
                }
            } else {
                checkBoxDelegate.setEnabled(true);
                // Force-checking takes precedence over the selected flag. A resulting state change
                // runs the listener, which sets the matching drawable and reports the flags, so no
                // drawable is set in these two branches.
                if (isForceChecked)
                    selectCheckBox.setChecked(true);
                else if (isSelectedFlag)
                    selectCheckBox.setChecked(false);
                else {
                    // The state already matches after the earlier setChecked, so the listener does
                    // not run and the drawable is set explicitly. For example, a selected day gets
                    // the checked drawable and an unselected one keeps the unchecked default.
                    selectCheckBox.setChecked(day.isSelected());
                    checkboxDrawable = day.isSelected() ? R.drawable.ic_action_item_checked : checkboxDrawable;
                    selectCheckBox.setButtonDrawable(checkboxDrawable);
                }
            }

        } else {
            checkBoxDelegate.setVisibility(GONE);
            nextWeekButton.setVisibility(GONE);
            // The value 16 is passed through UiUtils.scaleByDensity, rounded to whole pixels and
            // used on all four sides.
            int scaledPixel = Math.round(UiUtils.scaleByDensity(16, getContext()));
            setPadding(scaledPixel, scaledPixel, scaledPixel, scaledPixel);
        }
        // Runs last so its hiding and padding override whatever the rollup branches set.
        if (details.isDidNotWorkedDaily)
            showDidNotWork();
    }

    private void showDidNotWork() {
        // Error message 764 from the shared error-code table replaces the hours label.
        hoursLabelView.setText(ErrorCodeManager.getSharedInstance().getErrorMessage(764));
        dayTitleView.setTextColor(getResources().getColor(R.color.grey_blue));
        checkBoxDelegate.setVisibility(GONE);
        nextWeekButton.setVisibility(GONE);
        hoursValueView.setVisibility(GONE);
        holidayLabel.setVisibility(GONE);
        int scaledPixel = Math.round(UiUtils.scaleByDensity(16, getContext()));
        setPadding(scaledPixel, scaledPixel, scaledPixel, scaledPixel);
    }

    public void setModel(DailyDetailRow dailyModel, DayCheckListener dayChangeListener,
                         boolean isEditable, boolean isForceChecked, boolean isSelectedFlag) {
        bindDay(dailyModel, dayChangeListener, isEditable, isForceChecked, isSelectedFlag);
    }

    /**
     * Receives each checkbox change with the day's subId, the new state, the did-not-work flag and
     * the two binding flags as they stood at that moment.
     */
    public interface DayCheckListener {
        void onDayChecked(String subId, boolean isSelected, boolean isDNWDaily, boolean forceChecked, boolean selectedFlag);
    }

}
