/*
 * Stand-in for sublimepicker's recurrence picker (com.appeaser.sublimepickerlibrary.recurrencepicker):
 * only its option type, which the app's picker callbacks receive. No recurrence view exists here.
 */
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
