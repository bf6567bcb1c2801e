/*
 * Stand-in for sublimepicker's SelectedDate (com.appeaser.sublimepickerlibrary.datepicker): the
 * picked day, as a start date.
 */
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar startDate;

    public SelectedDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }
}
