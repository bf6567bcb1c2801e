// Stand-in for caldroid's CalendarHelper (caldroid is replaced here; see CaldroidFragment): turns a
// java.util.Date into a date4j DateTime for its day and back, in the device's time zone.
package com.roomorama.caldroid;

import java.util.Calendar;
import java.util.Date;

import hirondelle.date4j.DateTime;

public class CalendarHelper {

    public static DateTime convertDateToDateTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return new DateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
    }

    public static Date convertDateTimeToDate(DateTime dateTime) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(dateTime.getYear(), dateTime.getMonth() - 1, dateTime.getDay());
        return cal.getTime();
    }
}
