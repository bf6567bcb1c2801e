/*
 * Stand-in for sublimepicker's SublimeOptions (com.appeaser.sublimepickerlibrary.helpers): the
 * settings the app gives its date and time picker dialog, carried in the dialog's arguments as a
 * Parcelable. Only the members the app and its picker dialog use.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the picker settings in plain fields with chainable setters and writes them to a Parcel in
 * the order that the private Parcel constructor reads them back, so both lists must change
 * together.
 */
public class SublimeOptions implements Parcelable {
    public enum Picker { DATE_PICKER, TIME_PICKER }

    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions = ACTIVATE_DATE_PICKER;
    private Locale currentLocale;
    private String[] dateTimeLabels = new String[5];
    private long minDate = -1L;
    private long maxDate = -1L;
    private int year = -1;
    private int month = -1;
    private int dayOfMonth = -1;
    private int hourOfDay = -1;
    private int minute = -1;
    private boolean is24HourView;
    private boolean canPickDateRange;

    public SublimeOptions() {
    }

    private SublimeOptions(Parcel in) {
        pickerToShow = Picker.valueOf(in.readString());
        displayOptions = in.readInt();
        String tag = in.readString();
        currentLocale = tag == null ? null : Locale.forLanguageTag(tag);
        dateTimeLabels = in.createStringArray();
        minDate = in.readLong();
        maxDate = in.readLong();
        year = in.readInt();
        month = in.readInt();
        dayOfMonth = in.readInt();
        hourOfDay = in.readInt();
        minute = in.readInt();
        is24HourView = in.readInt() != 0;
        canPickDateRange = in.readInt() != 0;
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setCurrentLocale(Locale locale) {
        currentLocale = locale;
        return this;
    }

    public SublimeOptions setDateTimeLabels(String title, String negative, String start, String positive,
                                            String end) {
        dateTimeLabels = new String[]{title, negative, start, positive, end};
        return this;
    }

    /** -1 leaves that end of the range open. */
    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public SublimeOptions setDateParams(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    public boolean isDisplayingTimePicker() {
        return (displayOptions & ACTIVATE_TIME_PICKER) != 0;
    }

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    /** Title, negative button, start label, positive button, end label, as given. */
    public String[] getDateTimeLabels() {
        return dateTimeLabels.clone();
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    /** Year, month (0-based) and day of month, or -1 each when not set. */
    public int[] getDateParams() {
        return new int[]{year, month, dayOfMonth};
    }

    /** Hour of day and minute, or -1 each when not set. */
    public int[] getTimeParams() {
        return new int[]{hourOfDay, minute};
    }

    public boolean is24HourView() {
        return is24HourView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickerToShow.name());
        dest.writeInt(displayOptions);
        dest.writeString(currentLocale == null ? null : currentLocale.toLanguageTag());
        dest.writeStringArray(dateTimeLabels);
        dest.writeLong(minDate);
        dest.writeLong(maxDate);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(dayOfMonth);
        dest.writeInt(hourOfDay);
        dest.writeInt(minute);
        dest.writeInt(is24HourView ? 1 : 0);
        dest.writeInt(canPickDateRange ? 1 : 0);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
