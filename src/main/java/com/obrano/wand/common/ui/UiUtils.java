/*
 * Static UI helpers for an Android app: dialogs, date and time pickers, toast banners, keyboard
 * control, text spans and unit conversions. Many dialog helpers funnel into a few builders:
 * showCustomAlertDialog for the shared custom layout, showAlertLayoutDialog for a view the caller
 * supplies, and platform AlertDialog builders that are restyled with an asset font after show().
 * The date and time pickers write the picked fields into the caller's own Calendar and report
 * through DatePickedListener. The fragment pickers pass a SublimeOptions bundle to
 * DateTimePickerFragment. The only shared state is the static progressDialog reference, which
 * dismissProgressDialog clears.
 */
package com.obrano.wand.common.ui;

import app.resources.AnimationResources;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.adapters.TypefaceArrayAdapter;
import app.labels.LabelStore;
import app.labels.LocalizedStrings;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.TypefaceSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All the UI Utilities which can be called from any class
 */

@SuppressWarnings("deprecation")
public class UiUtils {

    /**
     * Shared by the static helpers across calls. dismissProgressDialog checks that it is non-null
     * and showing before dismissing, then sets it back to null, so a second dismiss call does
     * nothing.
     */
    private static ProgressDialog progressDialog;

    /**
     * Returns 0f when the text is not a valid float, so "abc" and "0" both give 0f and callers
     * can't tell them apart. A valid string such as "2.5" gives 2.5f.
     */
    public static float parseFloatOrZero(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException ignored) {

        }
        return 0f;
    }

    /**
     * Masks screenLayout down to its size class and compares it with the large class. Large and
     * extra-large screens give true; small and normal screens give false.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Always returns false. It reads no input or state.
     */
    public static boolean isFlagDisabled() {
        return false;
    }

    /**
     * Show date picker dialog limited to the year 2020, with the year field hidden
     *
     * @param context
     * @param calendar
     * @param datePickedListener
     */
    public static void showDatePickerDialog(Context context, Calendar calendar, DatePickedListener datePickedListener) {
        // The dialog opens on the fixed year in the code with today's month and day. Picked values
        // flow through onDatePicked into the caller's calendar, while the anonymous subclass
        // adjusts the picker once it is created and reports negative clicks.
        DatePickerDialog dialog = new DatePickerDialog(context,
                android.app.AlertDialog.THEME_HOLO_LIGHT,
                (picker, year, month, dayOfMonth) -> onDatePicked(calendar, datePickedListener, picker, year, month, dayOfMonth),
                2020,
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                // Runs after the dialog's views are created, so the DatePicker and its internal
                // year field can be found at this point.
                super.onCreate(savedInstanceState);

                //hide year field
                DatePicker datePicker = getDatePicker();
                // Looks up the platform's internal year view by its resource name in the android
                // package, since it has no public id. Hiding it leaves only month and day visible.
                @IdRes int yearId = context.getResources().getIdentifier("year", "id", "android");
                View yearField = datePicker.findViewById(yearId);
                yearField.setVisibility(View.GONE);

                //restrict the selectable range to 2020
                Calendar calendar = Calendar.getInstance();
                // The time-of-day fields keep the current time.
                calendar.set(2020, Calendar.DECEMBER, 31);
                // The max bound is set before the min bound, both taken from one calendar that is
                // changed in place. Each getTimeInMillis call captures the value at that moment,
                // so the two bounds stay distinct.
                datePicker.setMaxDate(calendar.getTimeInMillis());

                calendar.set(2020, Calendar.JANUARY, 01);
                datePicker.setMinDate(calendar.getTimeInMillis());
            }

            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                // The superclass handles the positive button and delivers the picked date through
                // the listener passed to the constructor. This override only adds the cancel
                // notification for the negative button.
                super.onClick(dialog, which);
                if(which == DialogInterface.BUTTON_NEGATIVE) {
                    datePickedListener.onCancel();
                }
            }
        };
        dialog.show();
    }

    /**
     * Starts Date picker dialog
     *
     * @param context
     * @param calendar
     * @param datePickedListener
     */
    public static void showDatePickerFragment(Context context,
                                              Calendar calendar,
                                              DatePickedListener datePickedListener,
                                              FragmentManager fragmentManager,
                                              int futureOption,
                                              Date receiptDate,
                                              Date submissionDate) {


        // Bridges the fragment's callback to DatePickedListener. A cancel goes straight to
        // onCancel. A selection copies only year, month and day from the selected start date into
        // the caller's calendar, leaving its time-of-day fields unchanged.
        DateTimePickerFragment.Callback callback = new DateTimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
                datePickedListener.onCancel();
            }

            @Override
            public void onDateSelected(SelectedDate selectedDate,
                                       int hourOfDay,
                                       int minute,
                                       SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                       String recurrenceRule) {
                // Fields are set one at a time on the caller's calendar object, so the caller sees
                // the change through the same instance it passed in.
                calendar.set(Calendar.YEAR, selectedDate.getStartDate().get(Calendar.YEAR));
                calendar.set(Calendar.MONTH,
                        selectedDate.getStartDate().get(Calendar.MONTH));
                calendar.set(Calendar.DATE,
                        selectedDate.getStartDate().get(Calendar.DATE));

                if (datePickedListener != null) {
                    datePickedListener.onDateSet(calendar);

                }

            }

        };

        // The callback is attached before the fragment is shown, so selection and cancel events
        // reach the listener.
        DateTimePickerFragment pickerFrag = new DateTimePickerFragment();
        pickerFrag.setCallback(callback);
        // Date-only mode keeps the fragment on dates. The display flags below also activate just
        // the date picker.
        pickerFrag.setDateOnly(true);

        // Options
        SublimeOptions options = new SublimeOptions();
        // displayOptions is a bit mask. OR-ing in ACTIVATE_DATE_PICKER alone gives a value that
        // enables only the date view.
        int displayOptions = 0;

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
        options.setDisplayOptions(displayOptions);
        // The picker's locale comes from the app's label store rather than the device default, so
        // month and weekday names follow the app's chosen language.
        options.setCurrentLocale(LabelStore.localeSource.getLocale(context));

        // The label slots are filled by position. The two blank strings leave those slots empty;
        // the start-date label, cancel text and positive text fill the others.
        options.setDateTimeLabels(context.getString(StringResourceIds.start_date),
                                  "",
                                  LocalizedStrings.INSTANCE.getCancelText(context),
                                  "",
                                  LocalizedStrings.INSTANCE.getPositiveText(context));
        // minCalendar starts as now. Calendar.SUNDAY has the value 1, so on a Sunday the bound
        // moves forward one day to Monday; on any other day it stays today.
        Calendar minCalendar = Calendar.getInstance();
        if(minCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
            minCalendar.add(Calendar.DATE, 1);
        }
        // Each case sets the selectable range, and -1L leaves a side open, as the all-selection
        // case shows. A futureOption outside 1 to 4 skips setDateRange and keeps the options' own
        // default range.
        switch (futureOption) {
            case 1:
                //past selection
                options.setDateRange(-1L, minCalendar.getTimeInMillis());
                break;
            case 2:
                //future Selection
                options.setDateRange(minCalendar.getTimeInMillis(), -1L);
                break;
            case 3:
                //all selection
                options.setDateRange(-1L, -1L);
                break;
            case 4:
                // This case bounds the range by the two Date arguments, so both must be non-null
                // here or getTime throws NullPointerException. The other cases ignore them.
                options.setDateRange(receiptDate.getTime(), submissionDate.getTime());
                break;
        }


        // The picker opens on the caller's calendar date, which is the same object the callback
        // later updates.
        options.setDateParams(calendar);

        options.setCanPickDateRange(false);

        Pair<Boolean, SublimeOptions> optionsPair = new Pair<>(true, options);
        if(!optionsPair.first) { // If options are not valid
            return;
        }

        // Valid options
        Bundle bundle = new Bundle();

        // The options reach the fragment as a Parcelable under this key in its arguments bundle.
        // The arguments are set before show so the fragment has them when it is created.
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);

        // STYLE_NO_TITLE with theme 0 drops the dialog title bar and keeps the default theme.
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE,
                            0);
        // The tag names the fragment within the manager's transaction.
        pickerFrag.show(fragmentManager,
                        "SUBLIME_PICKER");
    }

    /**
     * Used by the date picker callback. It overwrites only year, month and day on the caller's
     * calendar, then notifies the listener, skipping the call when the listener is null.
     * DatePicker's month is zero-based, as Calendar expects, so it passes straight through.
     */
    private static void onDatePicked(Calendar calendar,
                                     DatePickedListener datePickedListener,
                                     DatePicker picker,
                                     int year,
                                     int month,
                                     int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if(datePickedListener != null) {
            datePickedListener.onDateSet(calendar);
        }
    }

    /**
     * Focus is requested first because the input method attaches to the focused view. SHOW_FORCED
     * keeps the keyboard up until it is hidden explicitly.
     */
    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Sets the window's soft input mode so the keyboard stays hidden when the activity's window
     * gains focus.
     */
    public static void setKeyboardHidden(Activity context) {
        context.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the keyboard for the window that holds the given view. The view needs to be attached
     * so its window token is available.
     */
    public static void hideKeyboard(Context context, View view){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the caller's view in the shared alert layout with only a positive button. The null
     * negative text makes showAlertLayoutDialog hide the negative button.
     */
    public static void showViewDialog(Context context, View view, String positiveText, View.OnClickListener positiveClick) {
        showViewDialogWithNegative(context, view, positiveText, positiveClick, null, null);
    }

    /**
     * Passes a null title, so the title view keeps the visibility the layout gives it.
     */
    private static void showViewDialogWithNegative(Context context, View view, String positiveText, View.OnClickListener positiveClick,
                                                   String negativeText, View.OnClickListener negativeClick) {
        showAlertLayoutDialog(context, null, view, positiveText, positiveClick, negativeText, negativeClick);
    }

    /**
     * Show custom alert dialog
     *  @param context
     * @param title
     * @param msgResId
     * @param positiveResId
     * @param negativeResId
     * @param positiveListener
     * @param negativeListener
     * @param cancelable
     */
    public static void showCustomAlertDialog(Context context,
                                             String title,
                                             CharSequence msgResId,
                                             String positiveResId,
                                             String negativeResId,
                                             View.OnClickListener positiveListener,
                                             View.OnClickListener negativeListener,
                                             boolean cancelable) {
        // Builds the dialog from the shared custom layout instead of the platform message and
        // buttons, so the layout's own title, message and button views are filled below. create()
        // is called first so the click handlers can capture the dialog and dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.Theme_AppCompat_Dialog_Alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertLayout = inflater.inflate(LayoutIds.common_custom_dialog_layout, null);
        builder.setView(alertLayout);
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        // An empty or null title removes the title view with GONE. An empty message below uses
        // INVISIBLE instead, which keeps the message's space in the dialog.
        if(!TextUtils.isEmpty(title)) {
            TextView dialogTitle = alertLayout.findViewById(ViewIds.title);
            dialogTitle.setText(title);
        } else {
            alertLayout.findViewById(ViewIds.title).setVisibility(View.GONE);
        }
        // msgResId holds the message text itself and, as a CharSequence, may carry spans.
        if(!TextUtils.isEmpty(msgResId)) {
            TextView message = alertLayout.findViewById(ViewIds.message);
            message.setText(msgResId);
        } else {
            alertLayout.findViewById(ViewIds.message).setVisibility(View.INVISIBLE);
        }
        // Each button's handler dismisses the dialog before calling the listener, so a listener
        // that opens another dialog does so after this one closes. A button whose text is empty
        // gets neither text nor handler here.
        if(!TextUtils.isEmpty(positiveResId)) {
            TextView messagePositiveButton = alertLayout.findViewById(ViewIds.positive_button);
            messagePositiveButton.setText(positiveResId);
            alertLayout.findViewById(ViewIds.positive_button).setOnClickListener(v -> {
                dialog.dismiss();
                if(positiveListener != null) {
                    positiveListener.onClick(v);
                }
            });
        }
        if(!TextUtils.isEmpty(negativeResId)) {
            TextView messageNegativeButton = alertLayout.findViewById(ViewIds.negative_button);
            messageNegativeButton.setText(negativeResId);
            alertLayout.findViewById(ViewIds.negative_button).setOnClickListener(v -> {
                dialog.dismiss();
                if(negativeListener != null) {
                    negativeListener.onClick(v);
                }
            });
            dialog.dismiss();
        }

        // With no negative text, the positive button gets an extra end margin from the dimension
        // resource. The cast expects the button to sit in a LinearLayout.
        if(TextUtils.isEmpty(negativeResId)) {
            TextView positiveButton = alertLayout.findViewById(ViewIds.positive_button);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            params.setMarginEnd((int) context.getResources().getDimension(DimenIds.mgr_dialog_positive_button_right_margin));
            positiveButton.setLayoutParams(params);
        }

        dialog.show();
    }

    /**
     * The empty title hides the title view. Every other argument is forwarded unchanged.
     */
    public static void showCustomDialogWithSequence(Context context, CharSequence msg, String positiveTitle, String negativeTitle,
                                                    View.OnClickListener positiveListener, View.OnClickListener negativeListener, boolean cancelable) {
        showCustomAlertDialog(context, "", msg, positiveTitle, negativeTitle, positiveListener, negativeListener, cancelable);
    }

    /**
     * Show custom alert dialog with cancel listener
     *  @param context
     * @param title
     * @param msgResId
     * @param positiveResId
     * @param negativeResId
     * @param positiveListener
     * @param negativeListener
     * @param cancelable
     * @param onCancelListener
     */
    public static void showCustomDialogWithCancel(Context context,
                                                  String title,
                                                  CharSequence msgResId,
                                                  String positiveResId,
                                                  String negativeResId,
                                                  View.OnClickListener positiveListener,
                                                  View.OnClickListener negativeListener,
                                                  boolean cancelable,
                                                  DialogInterface.OnCancelListener onCancelListener) {
        // Uses the same layout and button wiring as showCustomAlertDialog. It differs in how the
        // message is set, in the negative button's color, and in the optional cancel listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.Theme_AppCompat_Dialog_Alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertLayout = inflater.inflate(LayoutIds.common_custom_dialog_layout, null);
        builder.setView(alertLayout);
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        if(!TextUtils.isEmpty(title)) {
            TextView dialogTitle = alertLayout.findViewById(ViewIds.title);
            dialogTitle.setText(title);
        } else {
            alertLayout.findViewById(ViewIds.title).setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(msgResId)) {
            TextView message = alertLayout.findViewById(ViewIds.message);
            // The message is set in a posted runnable, so it appears on the view's next
            // message-loop turn rather than at once. setTextWithSpans keeps span formatting such
            // as colors or links.
            message.post(() -> setTextWithSpans(msgResId,
                                                message));
        } else {
            alertLayout.findViewById(ViewIds.message).setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(positiveResId)) {
            TextView messagePositiveButton = alertLayout.findViewById(ViewIds.positive_button);
            messagePositiveButton.setText(positiveResId);
            alertLayout.findViewById(ViewIds.positive_button).setOnClickListener(v -> {
                dialog.dismiss();
                if(positiveListener != null) {
                    positiveListener.onClick(v);
                }
            });
        }
        if(!TextUtils.isEmpty(negativeResId)) {
            TextView messageNegativeButton = alertLayout.findViewById(ViewIds.negative_button);
            messageNegativeButton.setText(negativeResId);
            // The negative button's text color comes from the color resource, read through
            // ContextCompat for the given context.
            messageNegativeButton.setTextColor(ContextCompat.getColor(context,
                                                                      ColorIds.dialog_positive_button_selector));
            alertLayout.findViewById(ViewIds.negative_button).setOnClickListener(v -> {
                dialog.dismiss();
                if(negativeListener != null) {
                    negativeListener.onClick(v);
                }
            });
        }

        if(TextUtils.isEmpty(negativeResId)) {
            TextView positiveButton = alertLayout.findViewById(ViewIds.positive_button);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            params.setMarginEnd((int) context.getResources().getDimension(DimenIds.mgr_dialog_positive_button_right_margin));
            positiveButton.setLayoutParams(params);
        }

        // The cancel listener runs when the dialog is cancelled, for example by back press when
        // cancelable is true. The layout's own buttons dismiss rather than cancel, so they don't
        // trigger it.
        if(onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }

        dialog.show();
    }

    /**
     * Show custom alert dialog with a plain text message and a cancel listener
     *
     * @param context
     * @param title
     * @param message
     * @param positiveTitle
     * @param negativeTitle
     * @param positiveListener
     * @param negativeListener
     * @param cancelable
     * @param onCancelListener
     */
    public static void showCustomDialogWithCancelListener(Context context,
                                                          String title,
                                                          String message,
                                                          String positiveTitle,
                                                          String negativeTitle,
                                                          View.OnClickListener positiveListener,
                                                          View.OnClickListener negativeListener,
                                                          boolean cancelable,
                                                          DialogInterface.OnCancelListener onCancelListener) {
        // Plain-text counterpart of showCustomDialogWithCancel: the message is set directly
        // without posting, and the negative button keeps the layout's color.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.Theme_AppCompat_Dialog_Alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertLayout = inflater.inflate(LayoutIds.common_custom_dialog_layout, null);
        builder.setView(alertLayout);
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        if(!TextUtils.isEmpty(title)) {
            TextView dialogTitle = alertLayout.findViewById(ViewIds.title);
            dialogTitle.setText(title);
        } else {
            alertLayout.findViewById(ViewIds.title).setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(message)) {
            TextView messageView = alertLayout.findViewById(ViewIds.message);
            messageView.setText(message);
        } else {
            alertLayout.findViewById(ViewIds.message).setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(positiveTitle)) {
            TextView messagePositiveButton = alertLayout.findViewById(ViewIds.positive_button);
            messagePositiveButton.setText(positiveTitle);
            alertLayout.findViewById(ViewIds.positive_button).setOnClickListener(v -> {
                dialog.dismiss();
                if(positiveListener != null) {
                    positiveListener.onClick(v);
                }
            });
        }
        if(!TextUtils.isEmpty(negativeTitle)) {
            TextView messageNegativeButton = alertLayout.findViewById(ViewIds.negative_button);
            messageNegativeButton.setText(negativeTitle);
            alertLayout.findViewById(ViewIds.negative_button).setOnClickListener(v -> {
                dialog.dismiss();
                if(negativeListener != null) {
                    negativeListener.onClick(v);
                }
            });
            dialog.dismiss();
        }

        if(TextUtils.isEmpty(negativeTitle)) {
            TextView positiveButton = alertLayout.findViewById(ViewIds.positive_button);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            params.setMarginEnd((int) context.getResources().getDimension(DimenIds.mgr_dialog_positive_button_right_margin));
            positiveButton.setLayoutParams(params);
        }

        // Unlike showCustomDialogWithCancel, this assigns the listener even when it is null, so
        // null leaves the dialog with no cancel listener.
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
    }

    /**
     * Shows basic time picker dialog
     */
    public static void showTimePickerDialog(Context context, String title, String positiveText, String negativeText,
            Calendar calendar, DatePickedListener datePickedListener) {
        // The callback goes through onTimePicked, which writes only hour and minute into the
        // caller's calendar.
        final TimePickerDialog.OnTimeSetListener callBack = (timePicker, hourOfDay, minute) -> onTimePicked(calendar, datePickedListener,
                timePicker, hourOfDay, minute);

        // Pushes the app's chosen locale into the context's resources before the dialog is built,
        // so the picker's text resources resolve in that language. This changes the shared
        // resources object, not just this dialog.
        Configuration configuration = new Configuration();
        configuration.locale = LabelStore.localeSource.getLocale(context);
        context.getResources().updateConfiguration(configuration, null);
        // The dialog opens on the calendar's current hour and minute. The final false selects the
        // 12-hour AM/PM layout.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                                                                 StyleIds.DialogTheme,
                                                                 callBack,
                                                                 calendar.get(Calendar.HOUR_OF_DAY),
                                                                 calendar.get(Calendar.MINUTE),
                                                                 false);
        // A custom title view replaces the default title only when a title is given.
        if(!TextUtils.isEmpty(title)) {
            final View titleView = createTitleView(context, title);

            timePickerDialog.setCustomTitle(titleView);
        }

        // The dialog itself is passed as each button's listener, so TimePickerDialog's own click
        // handling runs: the positive button reports the time through callBack, and the negative
        // one just closes the dialog.
        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, timePickerDialog);
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, timePickerDialog);
        // Typefaces are applied after show because the button views, button1 for positive and
        // button2 for negative, exist only once the dialog is shown. The font is loaded from the
        // assets folder on each call.
        timePickerDialog.show();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");

        ((TextView) timePickerDialog.findViewById(android.R.id.button1)).setTypeface(typeface);
        ((TextView) timePickerDialog.findViewById(android.R.id.button2)).setTypeface(typeface);
    }

    /**
     * Leaves the calendar's date fields untouched, so a time picked after a date keeps that date.
     * With a null listener the calendar is still updated but no one is told.
     */
    private static void onTimePicked(Calendar calendar,
            DatePickedListener datePickedListener,
            TimePicker picker, int hourOfDay,
            int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        if(datePickedListener != null) {
            datePickedListener.onDateSet(calendar);
        }
    }

    /**
     * Inflating with a null parent and attachToRoot false returns the inflated root itself, which
     * must be a TextView for the cast to succeed.
     */
    private static TextView createTitleView(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);

        final TextView titleView = (TextView) inflater.inflate(LayoutIds.date_time_picker_custom_title, null, false);
        titleView.setText(text);
        return titleView;
    }

    /**
     * Shows the message as a long toast whose custom view stretches across the top of the screen,
     * with the slide-down animation attached to the view. heightInDp is passed as is as the y
     * offset to setGravity, which counts in pixels.
     */
    public static void showSuccessBanner(Context context, String message, int heightInDp) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(LayoutIds.registration_successful_banner_layout, null);
        final Animation
                fadeInAnimation =
                AnimationUtils.loadAnimation(context, AnimationResources.slide_down);
        layout.setAnimation(fadeInAnimation);
        TextView textView = layout.findViewById(ViewIds.tv_toast_message);
        textView.setText(message);
        toast.setView(layout);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, heightInDp);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Spanned also covers SpannableStringBuilder, so both checks send styled text through the
     * SPANNABLE buffer type, which keeps its spans. Plain strings use the default setText.
     */
    private static void setTextWithSpans(CharSequence textWithSpans, TextView tv) {
        if(textWithSpans instanceof SpannableStringBuilder || textWithSpans instanceof Spanned) {
            tv.setText(textWithSpans, TextView.BufferType.SPANNABLE);
        } else {
            tv.setText(textWithSpans);
        }
    }

    /**
     * Shows confirmation banner
     *
     * @param context
     * @param message
     * @param icon
     * @param heightInDp
     */
    public static void showConfirmationBanner(Context context,
                                              String message,
                                              @DrawableRes int icon,
                                              int heightInDp) {

        // Passes a null title, which showConfirmationToast turns into a hidden title view.
        showConfirmationToast(context, null, message, icon, heightInDp);
    }

    public static void showConfirmationToast(Context context,
                                             String title,
                                             String message,
                                             @DrawableRes int icon,
                                             int heightInDp) {
        // Returns silently for a null context, so callers on a screen that is gone may pass null.
        if(context == null) {
            return;
        }
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the Toast hosts the view itself.
        View layout = inflater.inflate(LayoutIds.confirmation_banner, null);
        final Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.bottom_up);

        ImageView imageView = layout.findViewById(ViewIds.confirmation_icon_view);
        // The icon is loaded through ContextCompat so the drawable resolves against the context's
        // theme.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, icon));
        TextView titleTv = layout.findViewById(ViewIds.title);
        TextView messageTv = layout.findViewById(ViewIds.confirmation_msg);
        // An empty or null title hides the title view with GONE so the message moves up. The
        // medium-weight asset font is still applied to both views.
        if(TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        messageTv.setText(message);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Medium.ttf");
        titleTv.setTypeface(typeface);
        messageTv.setTypeface(typeface);
        toast.setView(layout);
        // The toast spans the screen width at the top, is offset down by heightInDp used as a
        // pixel value, and lasts the short duration.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, heightInDp);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A null context is ignored, so callers need not check first.
     */
    public static void showToast(Context context, String message) {
        if(context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

    }

    public static void dismissProgressDialog() {
        // dismiss can throw IllegalArgumentException, for example when the dialog's window is no
        // longer attached. The exception is printed and the reference is still cleared, so a
        // failed dismiss leaves no dialog behind in the field.
        if(progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }

    }

    /**
     * Uses the display metrics' density factor: on a screen with density 2.0, 16dp gives 32px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Derives the factor from densityDpi divided by the 160 dpi baseline, so at 480 dpi the scale
     * is 3 and 10dp gives 30.
     */
    public static float scaleByDensity(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * scale;
    }

    /**
     * Shows dialog on the screen
     *
     * @param context
     * @param msg
     * @param onOkClicked
     */
    public static void showSimpleDialog(Context context,
                                        String msg,
                                        String positiveTitle,
                                        final View.OnClickListener onOkClicked) {
        // An empty negative text gives a single-button dialog whose positive button gets the extra
        // end margin. The dialog is cancelable.
        showCustomAlertDialog(context, "", msg, positiveTitle, "", onOkClicked, null, true);
    }

    /**
     * Shows a message with an OK button. onOkClicked may be null.
     */
    public static void showMessageDialog(Context context, String msg, final View.OnClickListener onOkClicked) {
        // The OK text comes from the string resource rather than LocalizedStrings.
        showSimpleDialog(context, msg, context.getString(StringResourceIds.ok), onOkClicked);
    }

    /**
     * Shows two button dialog
     *
     * @param context
     * @param msg
     * @param positiveTitle
     * @param negativeTitle
     * @param positiveListener
     */
    public static void showTwoButtonDialog(Context context,
                                           String msg,
                                           String positiveTitle,
                                           String negativeTitle,
                                           View.OnClickListener positiveListener,
                                           View.OnClickListener negativeListener) {
        // The empty title hides the title view, so only the message and two buttons show.
        // Cancelable is fixed to true.
        showCustomAlertDialog(context, "", msg, positiveTitle, negativeTitle, positiveListener, negativeListener, true);
    }

    /**
     * Shows dialog on the screen
     *
     * @param context
     * @param msg
     * @param title
     * @param onOkClicked
     */
    public static void showDialogWithTitle(Context context,
                                        String title,
                                        String msg,
                                        String positiveTitle,
                  String negativeTitle,
                           final View.OnClickListener onOkClicked,
                           View.OnClickListener negativeListener) {

        // Cancelable is fixed to true. A null or empty title hides the title view, and a null or
        // empty negative text leaves the negative button without text or handler.
        showCustomAlertDialog(context, title, msg, positiveTitle, negativeTitle, onOkClicked, negativeListener, true);
    }

    /**
     * Shows dialog with a single positive button
     *
     * @param context
     * @param message
     * @param positiveListener
     */
    public static void showOkDialog(Context context, String message, View.OnClickListener positiveListener) {
        // A null title and null negative text give a message with one positive button whose text
        // comes from LocalizedStrings.
        showDialogWithTitle(context, null, message, LocalizedStrings.INSTANCE.getPositiveText(context), null, positiveListener, null);
    }

    /** The generic error message with one OK button that only closes the dialog. */
    public static void showErrorDialog(Context context) {
        // Passing a null listener is allowed because showCustomAlertDialog null-checks listeners
        // before calling them.
        showOkDialog(context, LocalizedLabels.getGenericErrorLabel(context), null);
    }

    public static void showRateAppDialog(Context context,
                                         String title,
                                         String message,
                                         String posBtnText,
                                         String negBtnText,
                                         final DialogInterface.OnClickListener positiveButtonListener,
                                         final DialogInterface.OnClickListener negativeButtonListener,
                                         boolean cancelable) {

        // Uses the platform AlertDialog's own buttons with DialogInterface listeners, which the
        // platform closes after each click, around a custom header view.
        final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context);

        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(LayoutIds.rate_the_app_alert, null);

        // If the layout does not inflate, nothing is shown at all.
        if(view != null) {
            TextView mTitleTv;
            mTitleTv = view.findViewById(ViewIds.title);
            mTitleTv.setText(title);

            TextView mSubTitleTv;
            mSubTitleTv = view.findViewById(ViewIds.sub_title);
            mSubTitleTv.setText(message);

            mAlertDialog.setView(view);
            mAlertDialog.setPositiveButton(posBtnText, positiveButtonListener);
            mAlertDialog.setNegativeButton(negBtnText, negativeButtonListener);
            mAlertDialog.setCancelable(cancelable);
            mAlertDialog.show();
        }

    }

    /**
     * Shows alert dialog
     *
     * @param context
     * @param title
     * @param confirmListener
     * @param declineListener
     */
    public static void showTitledConfirmDialog(Context context, String title, final View.OnClickListener confirmListener,
                                               final View.OnClickListener declineListener) {

        // The null message makes the message view INVISIBLE, so the dialog shows the title plus
        // the positive text and the "no" string from resources.
        showCustomAlertDialog(context,
                              title,
                              null,
                              LocalizedStrings.INSTANCE.getPositiveText(context),
                              context.getString(StringResourceIds.no),
                              confirmListener,
                              declineListener,
                              true);
    }

    /** As showTitledConfirmDialog, with the text shown as the message and no title. */
    public static void showConfirmDialog(Context context, String msg, final View.OnClickListener confirmListener,
                                         final View.OnClickListener declineListener) {
        // Both listeners may be null, since showCustomAlertDialog null-checks them before calling.
        showCustomAlertDialog(context,
                              "",
                              msg,
                              LocalizedStrings.INSTANCE.getPositiveText(context),
                              context.getString(StringResourceIds.no),
                              confirmListener,
                              declineListener,
                              true);
    }

    /**
     * Shows info dialog
     *
     * @param context
     * @param message
     * @param positiveListener
     */
    public static void showInfoDialog(Context context, String message, View.OnClickListener positiveListener) {
        // A null context returns without showing anything.
        if(context != null) {
            showCustomAlertDialog(context,
                                  "",
                                  message,
                                  LocalizedStrings.INSTANCE.getPositiveText(context),
                                  "",
                                  positiveListener,
                                  null,
                                  true);
        }
    }

    /**
     * Shows confirm dialog
     *
     * @param context
     * @param msg
     * @param confirmListener
     * @param declineListener
     */
    public static void showDialogWithTwoButtons(Context context,
                                                String title,
                                                String msg,
                                                String positiveTitle,
                                                final DialogInterface.OnClickListener confirmListener,
                                                String negativeTitle,
                                                final DialogInterface.OnClickListener declineListener) {

        // Resolves to the eight-argument overload below with cancelable true. That overload is
        // chosen over the four-argument showConfirmDialog by the argument count and the
        // DialogInterface listener types.
        showConfirmDialog(context, title, msg, positiveTitle, confirmListener, negativeTitle, declineListener, true);
    }

    /**
     * Shows titled dialog with two buttons
     *
     * @param context
     * @param title
     * @param msg
     * @param positiveTitle
     * @param confirmListener
     * @param negativeTitle
     * @param declineListener
     * @param isCancelable
     */
    public static void showConfirmDialog(Context context,
                                         String title,
                                         String msg,
                                         String positiveTitle,
                                         final DialogInterface.OnClickListener confirmListener,
                                         String negativeTitle,
                                         final DialogInterface.OnClickListener declineListener,
                                         boolean isCancelable) {

        // show() builds the dialog and returns it, so the message, title and button views can be
        // looked up and restyled right after. The platform creates them during show.
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(positiveTitle, confirmListener)
                .setNegativeButton(negativeTitle, declineListener)
                .setCancelable(isCancelable)
                .show();
        TextView textView = dialog.findViewById(android.R.id.message);
        TextView positiveButton = dialog.findViewById(android.R.id.button1);
        TextView negativeButton = dialog.findViewById(android.R.id.button2);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");
        try {
            // getIdentifier returns 0 when the platform has no such id, so the title is restyled
            // only when the id exists and the view is present.
            @IdRes int titleId = context.getResources().getIdentifier("alertTitle", "id", "android");
            if (titleId > 0 && dialog.findViewById(titleId) != null) {
                TextView alertTitle = dialog.findViewById(titleId);
                alertTitle.setTypeface(typeface);
                alertTitle.setTextColor(getColor2(context, ColorIds.color_293F96));
            }
            textView.setTypeface(typeface);
            positiveButton.setTypeface(typeface);
            negativeButton.setTypeface(typeface);
            // This call sits inside the try, so a divider id or view that isn't there ends in an
            // exception that the empty catch ignores. The dialog is already shown, so only the
            // remaining styling is skipped.
            dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null))
                    .setBackgroundColor(getColor2(context, ColorIds.color_293F96));
        } catch (Exception e) {

        }
    }

    /**
     * Shows Dialog with one button
     *
     * @param context
     * @param msg
     * @param positiveListener
     */
    public static void showMessageNoNegative(Context context,
                                             String msg,
                                             final DialogInterface.OnClickListener positiveListener,
                                             boolean isCancelable) {

        // A single-button dialog restyled after show: the message and positive button get the
        // regular asset font.
        Dialog dialog = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(LocalizedStrings.INSTANCE.getPositiveText(context), positiveListener)
                .setCancelable(isCancelable)
                .show();
        TextView textView = dialog.findViewById(android.R.id.message);
        TextView textView1 = dialog.findViewById(android.R.id.button1);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");

        textView.setTypeface(typeface);
        textView1.setTypeface(typeface);
    }

    /**
     * Shows Dialog with one button
     *
     * @param context
     * @param msg
     * @param positiveListener
     */
    public static void showMessageWithOk(Context context, String msg, final DialogInterface.OnClickListener positiveListener) {
        // Unlike showMessageNoNegative, this ignores a null context and leaves cancelability at
        // the builder's default.
        if(context != null) {

            Dialog dialog = new AlertDialog.Builder(context).setMessage(msg)
                    .setPositiveButton(LocalizedStrings.INSTANCE.getPositiveText(context), positiveListener)
                    .show();
            TextView textView = dialog.findViewById(android.R.id.message);
            TextView textView1 = dialog.findViewById(android.R.id.button1);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");

            textView.setTypeface(typeface);
            textView1.setTypeface(typeface);
        }
    }

    /**
     * Shows Dialog with two buttons
     *
     * @param context
     * @param msg
     * @param posListener
     * @param negListener
     */

    public static void showMessageYesNo(Context context, String msg, final DialogInterface.OnClickListener posListener,
                                        final DialogInterface.OnClickListener negListener) {

        // Button texts come from LocalizedStrings' positive and negative text, and all three views
        // are restyled after show.
        Dialog
                dialog =
                new AlertDialog.Builder(context).setMessage(msg)
                        .setPositiveButton(LocalizedStrings.INSTANCE.getPositiveText(context), posListener)
                        .setNegativeButton(LocalizedStrings.INSTANCE.getNegativeText(context), negListener)
                        .show();
        TextView textView = dialog.findViewById(android.R.id.message);
        TextView positiveButton = dialog.findViewById(android.R.id.button1);
        TextView negativeButton = dialog.findViewById(android.R.id.button2);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");
        textView.setTypeface(typeface);
        positiveButton.setTypeface(typeface);
        negativeButton.setTypeface(typeface);
    }

    /**
     * Opens the Play Store page of this app
     *
     * @param context
     */
    public static void openPlayStore(Context context) {

        // Tries the store app's scheme first. When no activity handles it,
        // ActivityNotFoundException falls back to the same store page over the web, which a
        // browser can open.
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                             Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    /**
     * Opens Developer option
     *
     * @param context
     */
    public static void openDeveloperOptions(Context context) {
        // The toast is shown before the intent so the user sees the instruction while the settings
        // screen opens.
        Toast.makeText(context, context.getString(StringResourceIds.opening_developer_options_please_scroll_down_and_turn_off_usb_debugging),
                      Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context, which the
        // platform otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the settings screen, including a device with no handler for it,
            // shows a longer fallback toast instead.
            Toast.makeText(context, context.getString(StringResourceIds.could_not_open_developer_options_go_to_settings_developer_options_disable_usb_debugging),
                          Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Shows alert dialog
     *
     * @param context
     */
    public static void showBiometricExpiredDialog(Context context) {

        if(context != null) {
            // Built on the alert theme with the dedicated layout. Every text comes from
            // LocalizedStrings.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.AlertDialogTheme);
            LayoutInflater inflater = LayoutInflater.from(context);
            View
                    alertLayout =
                    inflater.inflate(LayoutIds.biometric_token_expiration_alert_dialog_global, null);

            TextView header = alertLayout.findViewById(ViewIds.title);
            header.setText(LocalizedStrings.INSTANCE.getBiometricExpiredTitle(context));

            TextView primarySubtitle = alertLayout.findViewById(ViewIds.primary_sub_title);
            primarySubtitle.setText(LocalizedStrings.INSTANCE.getBiometricExpiredPrimarySubtitle(context));

            TextView secondarySubtitle = alertLayout.findViewById(ViewIds.secondary_sub_title);
            secondarySubtitle.setText(LocalizedStrings.INSTANCE.getBiometricExpiredSecondarySubtitle(context));

            TextView ok = alertLayout.findViewById(ViewIds.continue_text_view);
            ok.setText(LocalizedStrings.INSTANCE.getContinueText(context));
            builder.setView(alertLayout);
            // The dialog is created before the continue handler so the lambda can capture it.
            // Continue only dismisses and the dialog is non-cancelable, so that button is the only
            // way to close it.
            AlertDialog dialog = builder.create();
            ((TextView) alertLayout.findViewById(ViewIds.continue_text_view)).setOnClickListener(
                    v -> dialog.dismiss());
            dialog.setCancelable(false);
            dialog.show();
            // The window background is replaced after show, once the window has its decor. A
            // transparent drawable leaves only the inflated layout's own background visible.
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

    }

    public static void showAlertLayoutDialog(Context context, String title, View alertView,
                                             String postiveTitle,
                                             View.OnClickListener positiveButtonListener, String negativeTitle,
                                             View.OnClickListener negativeButtonListener) {

        // The inflater is taken from the dialog so the layout is inflated with the dialog's themed
        // context.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialogLayout = inflater.inflate(LayoutIds.common_custom_alert_layout, null);

        if(dialogLayout != null) {
            // With an empty title, the title view keeps the visibility the layout gives it.
            if(!TextUtils.isEmpty(title)) {
                TextView mTitleTv = dialogLayout.findViewById(ViewIds.alert_title);
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(title);
            }

            ViewGroup alertStructureContainer = dialogLayout.findViewById(ViewIds.alert_message_view);

            // addView throws IllegalStateException if alertView already has a parent, so each call
            // needs a detached view.
            alertStructureContainer.addView(alertView);

            Button mAlertPositiveButton = dialogLayout.findViewById(ViewIds.alert_positive_btn);
            mAlertPositiveButton.setText(postiveTitle);
            // Both buttons dismiss first and then call their optional listener.
            mAlertPositiveButton.setOnClickListener(v -> {
                dialog.dismiss();
                if(positiveButtonListener != null) {
                    positiveButtonListener.onClick(v);
                }
            });
            Button mAlertNegativeButton = dialogLayout.findViewById(ViewIds.alert_negative_btn);
            // An empty negative title removes the negative button with GONE, giving a
            // single-button dialog.
            if(TextUtils.isEmpty(negativeTitle)) {
                mAlertNegativeButton.setVisibility(View.GONE);
            } else {
                mAlertNegativeButton.setText(negativeTitle);
                mAlertNegativeButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    if(negativeButtonListener != null) {
                        negativeButtonListener.onClick(v);
                    }
                });
            }
        }

        // Always non-cancelable, so back press can't close it and one of the buttons has to be
        // used.
        dialog.setCancelable(false);
        dialog.setView(dialogLayout);
        dialog.show();
    }

    @SuppressLint("InflateParams")
    public static void showWorkerAlert(Context context,
                                       String title,
                                       String message,
                                       String okButtonText,
                                       View.OnClickListener okButtonOnClickListener,
                                       boolean isCancelable) {

        // Unlike showAlertLayoutDialog, the OK button gets the caller's listener directly and no
        // dismiss is added. The dialog stays open after the click unless the listener closes it or
        // the dialog is cancelled.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialogLayout = inflater.inflate(LayoutIds.worker_custom_alert_layout, null);

        if(dialogLayout != null) {
            TextView mTitleTv = dialogLayout.findViewById(ViewIds.custom_title);
            mTitleTv.setText(title);

            TextView mMessageTv = dialogLayout.findViewById(ViewIds.custom_message);
            mMessageTv.setText(message);

            TextView mOkBtn = dialogLayout.findViewById(ViewIds.custom_ok_button);
            mOkBtn.setText(okButtonText);
            mOkBtn.setOnClickListener(okButtonOnClickListener);

        }

        dialog.setView(dialogLayout);
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    /**
     * Shows dialog with list inside
     * @param context
     * @param rows Array of text
     * @param titles
     * @param lister Sets click listener
     */
    public static void showListDialog(Context context, String[] rows, String titles, DialogInterface.OnClickListener lister, boolean isCancelable) {
        // One asset font is used for the list rows through TypefaceArrayAdapter, for the title
        // through CustomTFSpan, and for the cancel button.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");
        TypefaceArrayAdapter adapter = new TypefaceArrayAdapter(context, android.R.layout.simple_list_item_1, rows, typeface);

        // setAdapter takes the click listener, which receives the tapped row's position as its
        // which argument. The negative button has a null listener, so it just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setAdapter(adapter, lister).setCancelable(isCancelable);
        // Set first as plain text, then replaced below by the styled span version.
        builder.setTitle(titles);
        builder.setNegativeButton(LocalizedStrings.INSTANCE.getCancelText(context),  null);
        CustomTFSpan typefaceSpan = new CustomTFSpan(typeface);
        SpannableString spannableString = new SpannableString(titles);
        // The typeface span uses spannableString.length() and the color span uses titles.length().
        // The two lengths are equal, so both spans cover the whole title.
        spannableString.setSpan(typefaceSpan,0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan( context.getResources().getColor(ColorIds.color_293F96)), 0, titles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(spannableString);

        android.app.AlertDialog dialog = builder.create();
        dialog.show();

        // Button and divider lookups happen after show. Any exception is ignored, so a view that
        // isn't there leaves the default styling.
        try {
            TextView negativeButton = dialog.findViewById(android.R.id.button2);
            negativeButton.setTypeface(typeface);
            @IdRes int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(dividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(context.getResources().getColor(ColorIds.color_293F96));
            }
        } catch (Exception e) {

        }
    }



    /**
     * Applies a Typeface object rather than a family name. Both draw and measure states are
     * overridden, so painting and width measuring use the given typeface alike.
     */
    public static class CustomTFSpan extends TypefaceSpan {

        private Typeface typeface;

        public CustomTFSpan(Typeface typeface) {
            super("");
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drawing uses the same typeface as measuring, so line breaks match what is painted.
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        private static void applyTypeface(Paint paint, Typeface tf) {

            paint.setTypeface(tf);
        }
    }

    /**
     * Listener for picked dates and times
     */
    public interface DatePickedListener {
        /**
         * Called when a picker closes without a selection. Only some pickers here call it.
         */
        void onCancel();

        /**
         * Receives the caller's own calendar after the picked fields are written into it.
         */
        void onDateSet(Calendar calendar);
    }

    /**
     * Creates and returns the {@link FragmentCommentsEntryDialog}
     *
     * @param positiveClickListener
     * @param negativeClickListener
     * @param title Title of the dialog
     * @return
     */
    public static FragmentCommentsEntryDialog createCommentsDialog(View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener, String title) {

        // The dialog is returned without being shown. The caller shows it through a
        // FragmentManager.
        FragmentCommentsEntryDialog fragmentCommentsEntryDialog = FragmentCommentsEntryDialog.newInstance(title);
        fragmentCommentsEntryDialog.setClickListeners(positiveClickListener, negativeClickListener);
        return fragmentCommentsEntryDialog;
    }

    /**
     * Returns the string as is when it contains markup, otherwise passes it through Html.fromHtml
     *
     * @param string
     * @return
     */
    public static String htmlToText(String string) {
        // Null gives "". Text containing markup characters is returned untouched. Other text goes
        // through Html.fromHtml, so "Tom &amp; Jerry" becomes "Tom & Jerry".
        if(string == null) {
            return "";
        }
        if(isHtml(string)) {
            return string;
        }
        return String.valueOf(Html.fromHtml(string));
    }

    /**
     * checks string is html or not
     *
     * @param text
     * @return
     */
    private static boolean isHtml(String text) {
        // Any single '<' or '>' counts as markup, so "a < b" is treated as HTML and htmlToText
        // returns it untouched.
        String[] tags = {">", "<", "/>"};
        for (String tag : tags) {
            if (text.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param context
     * @return activity from context or null;
     */
    public static Activity getActivity(Context context) {
        // Walks down through base contexts and returns the first ContextWrapper that is an
        // Activity. The loop ends with null when it reaches a context that isn't a wrapper, as
        // happens from an application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Creates clickable text
     *
     * @param clickableText clickableText
     * @param originalText
     * @param spanClickListener
     * @param context
     */
    public static void setClickableText(String clickableText,
                                         String originalText,
                                         SpanClickListener spanClickListener,
                                         Context context) {
        SpannableStringBuilder spnabbleBuilder = new SpannableStringBuilder(originalText);
        // Only the first occurrence of clickableText is linked. For "Read the terms" and "terms",
        // indexStart is 9 and indexEnd is 14.
        int indexStart = originalText.indexOf(clickableText);
        int indexEnd = indexStart + clickableText.length();


        // When the text isn't found, indexOf returns -1, no spans are set and onSpannableReady is
        // never called.
        if(indexStart >= 0) {
            // A ClickableSpan responds to taps only when the TextView uses a link movement method
            // such as LinkMovementMethod.
            spnabbleBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    spanClickListener.onSpanClicked();
                }
            }, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // ColorUnderlineSpan redraws the same range in the blue color resource with an
            // underline, on top of the click handling.
            spnabbleBuilder.setSpan(new ColorUnderlineSpan(context.getColor(ColorIds.color_blue), true),
                                    indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The built text is delivered through the listener rather than returned, and the
            // caller puts it on a view.
            spanClickListener.onSpannableReady(spnabbleBuilder);
        }
    }

    /**
     * Creates color underline span
     */
    public static class ColorUnderlineSpan extends ReplacementSpan {

        /**
         * Color value used to draw the replaced text. underline decides whether that text is
         * underlined.
         */
        private final int color;
        private final boolean underline;

        public ColorUnderlineSpan(int color, boolean underline) {
            this.color = color;
            this.underline = underline;
        }

        @Override
        public void draw(@NonNull Canvas canvas,
                         CharSequence text,
                         int start,
                         int end,
                         float x,
                         int top,
                         int y,
                         int bottom,
                         @NonNull Paint paint) {
            // The paint is shared with the rest of the line, so its color and underline flag are
            // saved and restored after drawing. Without the restore, later text would inherit
            // them.
            int oldColor = paint.getColor();
            boolean oldUnderline = paint.isUnderlineText();

            paint.setColor(color);
            paint.setUnderlineText(underline);
            canvas.drawText(text, start, end, x, y, paint);

            paint.setColor(oldColor);
            paint.setUnderlineText(oldUnderline);
        }

        @Override
        public int getSize(@NonNull Paint paint,
                           CharSequence text,
                           int start,
                           int end,
                           Paint.FontMetricsInt fm) {
            // The width is the measured text width rounded, so 42.6 becomes 43. fm is left
            // unchanged, so line height is unaffected.
            return Math.round(paint.measureText(text, start, end));
        }
    }

    /**
     * Interface for click listener
     */
    public interface SpanClickListener {
        // Returns copy of original text
        void onSpannableReady(SpannableStringBuilder spannableString);

        // when span have been clicked
        void onSpanClicked();
    }

    /**
     * Shows dialog
     *
     * @param context
     * @param message
     * @param titlePos
     * @param posListener
     * @param titleNeg
     * @param negListener
     */
    public static void showDialogWithButtons(Context context, String message, String titlePos,
                                             DialogInterface.OnClickListener posListener, String titleNeg,
                                             final DialogInterface.OnClickListener negListener) {
        // Always cancelable.
        boolean isCancelable = true;

        showMessageWithTypeface(context, message, titlePos, posListener, titleNeg, negListener, isCancelable);
    }

    public static void showMessageWithTypeface(final Context context, final String message, String titlePos,
                                               final DialogInterface.OnClickListener posListener, String titleNeg,
                                               final DialogInterface.OnClickListener negListener, boolean isCancelable) {


        // The platform buttons close the dialog after their listener runs. Only the message view
        // is restyled with the asset font; the buttons keep the default font.
        Dialog mAlertDialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(titlePos, posListener)
                .setCancelable(isCancelable)
                .setNegativeButton(titleNeg, negListener)
                .show();


        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");
        TextView dialogMessage = mAlertDialog.findViewById(android.R.id.message);
        dialogMessage.setTypeface(typeface);

    }

    public static void showTitledDialog(Context context, String message, String title,
                                        DialogInterface.OnClickListener listener) {
        // Uses the LocalizedStrings positive text as the only button and keeps the dialog
        // cancelable.
        showTitledAlert(context, message, title, listener, LocalizedStrings.INSTANCE.getPositiveText(context), true);
    }

    /**
     * Shows dialog having title only
     *
     * @param context
     * @param message
     * @param title
     * @param listener
     * @param isCencelable
     */
    public static void showTitleDialog(Context context, String message, String title,
                                       DialogInterface.OnClickListener listener, boolean isCencelable) {
        // Same as showTitledDialog, except that the caller chooses whether the dialog is
        // cancelable.
        showTitledAlert(context, message, title, listener, LocalizedStrings.INSTANCE.getPositiveText(context), isCencelable);
    }


    /**
     * Shows dialog with one button
     * @param context
     * @param message
     * @param title
     * @param titleBtn Text of the butoon
     * @param lister   OnClickListener of the button
     */
    public static void showTitleAndButtonDialog(Context context, String message, String title,
                                                String titleBtn, DialogInterface.OnClickListener lister) {
        boolean isCancelable = true;

        // The caller picks the button text, and the dialog is always cancelable.
        showTitledAlert(context, message, title, lister, titleBtn, isCancelable);
    }


    /**
     * Show custom dialog
     * @param context
     * @param message
     * @param title
     */
    private static void showTitledAlert(Context context, String message, String title,
                                        final DialogInterface.OnClickListener listener, final String titleBtn, boolean isCancelable) {

        // Shows a title, a message and one positive button, then restyles them after show with the
        // regular asset font and the title color.
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(titleBtn, listener)
                .setCancelable(isCancelable)
                .show();
        TextView textView = dialog.findViewById(android.R.id.message);
        TextView textView1 = dialog.findViewById(android.R.id.button1);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Regular.ttf");
        try {
            TextView alertTitle = null;
            @IdRes int titleId = context.getResources().getIdentifier("alertTitle", "id", "android");
            // getIdentifier returns 0 when the id doesn't exist, and then the lookup is skipped.
            if (titleId > 0) {
                alertTitle = dialog.findViewById(titleId);
            }

            if (alertTitle != null) {
                alertTitle.setTypeface(typeface);
                alertTitle.setTextColor(getColor2(context, ColorIds.color_293F96));
            }
            textView.setTypeface(typeface);
            textView1.setTypeface(typeface);
            // titleId is reused for the divider lookup, this time by its full resource name.
            titleId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(getColor2(context, ColorIds.color_293F96));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Gets colour from resources
     *
     * @param ctx
     * @param id
     * @return
     */
    public static int getColor2(Context ctx, @ColorRes int id) {
        // ContextCompat picks the right call for the running API level.
        return ContextCompat.getColor(ctx, id);
    }

    /**
     * Returns a boxed Float: at density 2.75, a value of 4 gives 11.0.
     */
    public static Float getDensityScaled(int value, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return scale * value;
    }

    /**
     * US symbols keep the decimal separator a dot in every locale. The pattern gives at least one
     * integer digit and exactly two decimals, so 3.14159 becomes "3.14" and 0.5 becomes "0.50".
     */
    public static String formatTwoDecimals(Float value) {
        final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        return new DecimalFormat("0.00", decimalFormatSymbols).format(value);
    }

    /**
     * Depth-first: each ViewGroup sets its own state and then recurses into its children, so every
     * descendant ends up with the same enabled state.
     */
    public static void setEnabledRecursive(ViewGroup view, boolean enabled) {
        view.setEnabled(enabled);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                setEnabledRecursive( (ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * Only views whose layout params support margins change; others are left as they are.
     * requestLayout makes the new margins take effect in the next layout pass.
     */
    public static void setMargins2(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * For WRAP_CONTENT the view is measured with zero specs, which mean UNSPECIFIED mode, so it
     * reports its natural height. Any other setting returns the params height as is; for
     * MATCH_PARENT that is the constant -1 rather than pixels.
     */
    public static int measureHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.measure(0, 0);
            return view.getMeasuredHeight();
        }
        return view.getLayoutParams().height;
    }

    /**
     * Shows date time range picker dialog
     *
     * @param context
     * @param title
     * @param positiveBtnText
     * @param negativeBtnText
     * @param startDate
     * @param endData
     * @param calendar
     * @param listener
     * @param fragmentManager
     */
    public static void showDateTimeRangePicker(Context context,
                                               String title,
                                               String positiveBtnText,
                                               String negativeBtnText,
                                               String startDate,
                                               String endData,
                                               Calendar calendar,
                                               UiUtils.DatePickedListener listener,
                                               FragmentManager fragmentManager) {

        // A selection copies year, month and day from the start date, plus the picked hour and
        // minute, into the caller's calendar. Both paths make the same
        // DateUtils2.setDefaultTimeZone call, so it runs whether the user confirms or cancels. A
        // cancel does not notify the listener.
        DateTimePickerFragment.Callback mFragmentCallback = new DateTimePickerFragment.Callback() {
            @Override
            public void onDateSelected(SelectedDate selectedDate,
                                       int hourOfDay,
                                       int minute,
                                       SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                       String recurrenceRule) {
                calendar.set(Calendar.YEAR, selectedDate.getStartDate().get(Calendar.YEAR));
                calendar.set(Calendar.MONTH,
                             selectedDate.getStartDate().get(Calendar.MONTH));
                calendar.set(Calendar.DATE,
                             selectedDate.getStartDate().get(Calendar.DATE));
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                DateUtils2.setDefaultTimeZone("");
                if(listener != null) {
                    listener.onDateSet(calendar);
                }
            }

            @Override
            public void onCancelled() {
                DateUtils2.setDefaultTimeZone("");
            }
        };

        DateTimePickerFragment pickerFrag = new DateTimePickerFragment();
        pickerFrag.setCallback(mFragmentCallback);

        // Options
        SublimeOptions options = new SublimeOptions();
        // Both the date and time flags are set, but the picker opens on the date view first.
        int displayOptions = 0;
        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
        displayOptions |= SublimeOptions.ACTIVATE_TIME_PICKER;
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(displayOptions);
        // The earliest selectable day is today, or Monday when today is Sunday (Calendar.SUNDAY is
        // 1). The -1L end leaves the range open toward the future.
        Calendar minCalendar = Calendar.getInstance();
        if(minCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
            minCalendar.add(Calendar.DATE, 1);
        }
        options.setDateRange(minCalendar.getTimeInMillis(), -1L);
        options.setDateParams(calendar);
        // The initial time comes from the calendar, and false selects 12-hour display.
        options.setTimeParams(calendar.get(Calendar.HOUR_OF_DAY),
                              calendar.get(Calendar.MINUTE),
                              false);
        options.setCanPickDateRange(false);
        options.setCurrentLocale(LabelStore.localeSource.getLocale(context));

        // The label arguments go title, negative text, start-date text, positive text, end-date
        // text, an order different from the call in showDatePickerFragment.
        options.setDateTimeLabels(title, negativeBtnText, startDate, positiveBtnText, endData);
        Pair<Boolean, SublimeOptions> optionsPair = new Pair<>(true, options);
        if(!optionsPair.first) { // If options are not valid
            return;
        }

        // Valid options
        Bundle bundle = new Bundle();
        // Uses the same arguments key, style and fragment tag as showDatePickerFragment.
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE,
                            0);
        pickerFrag.show(fragmentManager,
                        "SUBLIME_PICKER");
    }
}
