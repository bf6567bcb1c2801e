/*
 * Backs a list of a day's time spans by inflating one labor-lunch row per span and wiring each row
 * to callbacks that remove spans, edit them or reassign their shift. The adapter works directly on
 * the list that getSpans returned, removing entries and changing flags in place, and it keeps
 * edited spans in a separate map keyed by position. Most changes end in notifyDataSetChanged,
 * which also clears the delete-click flag and passes a data-changed event to the registered
 * listener. Two totals walk the same spans: a formatted string over the non-lunch, non-sick tracks
 * and a numeric value over the PTO tracks.
 */
package app.time.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.dto.TimeSpan;
import com.obrano.wand.worker.time.ui.views.ShiftListDialogFragment;
import com.obrano.wand.worker.time.ui.views.TimeBaseRow;
import com.obrano.wand.worker.time.ui.views.TimeLaborLunchRow;
import com.obrano.wand.worker.time.DailyTimecardManager;
import app.dialogs.ShiftDialogListener;
import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LaborLunchAdapter2 extends RowAdapter {
    /**
     * Rows read, remove and flag entries of this list in place; getCount treats a null list as
     * empty.
     */
    private final List<TimeSpan> spans;
    private final LayoutInflater inflater;
    /**
     * Passed to every row in getView. setShowDetails refreshes the rows straight away, while
     * clearShowDetails only clears the flag.
     */
    private boolean showDetails;
    private final boolean readOnly;
    private Context context;
    private LaborLunchData data;
    /**
     * Set once a delete click has been recorded since the last refresh; notifyDataSetChanged
     * resets it to false.
     */
    private boolean dataChanged;
    /**
     * Holds edited spans keyed by row position, so a later edit at the same position replaces the
     * earlier one.
     */
    private final SparseArray<TimeSpan> editedSpans = new SparseArray<>();
    /**
     * Holds the row that last reported a delete click, so that a click on a different row can
     * collapse it.
     */
    private TimeLaborLunchRow lastLunchRow;
    private boolean showAmounts;

    /**
     * What the hourly and multi-rate day screens give the rows. The PTO message params are the
     * eligibility details: the employee figure first, then the US-form date.
     */
    public interface LaborLunchData {
        List<com.obrano.wand.worker.time.dto.TimeSpan> getSpans();
        List<EngagementResponse.ShiftDifferential> getShiftDifferentials();
        String getEngagementId();
        String getHoursAccruedMessage();
        String getHoursAccruedPopMessage();
        boolean isLunchRequired();
        List<String> getPtoMessageParams();
        boolean isReadOnly();
        boolean isShiftEnabled();
        boolean isHourly1ShiftDifferential();
        boolean isHourly4ShiftDifferential();
        boolean isMultiRate();
        boolean isCeridianFlow();
        String getMealBreakCode();
        String getMealBreakCode2();
        boolean isNoLunchBreak();
        List<String> getLunchOptions();
        String getLunchPrefix();
        String getNoteText();
    }

    /**
     * Parses a date written with US month abbreviations and writes it out again in the same
     * pattern under the LabelStore locale, so only the month name changes language. If parsing
     * fails, it prints the stack trace and returns the input unchanged.
     */
    private String formatDate(String usDate) {
        DateFormat formatInput = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        DateFormat formatOutput = new SimpleDateFormat("MMM dd, yyyy", LabelStore.instance.getLocale(context));

        try {
            Date newDate = formatInput.parse(usDate);
            return formatOutput.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return usDate;
    }

    /**
     * readOnly and spans are read from data only once, here. The context is used later for the
     * inflater, for dialogs and for labels.
     */
    public LaborLunchAdapter2(Context context, LaborLunchData data, boolean showAmounts) {
        this.context = context;
        this.readOnly = data.isReadOnly();
        this.spans = data.getSpans();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.showAmounts = showAmounts;
    }

    /**
     * getView builds a new listener for every row it inflates.
     */
    private TimeBaseRow.RowViewListener createRowListener() {
        return new TimeBaseRow.RowViewListener() {
            @Override
            public void onRowSelected(int position) {
                // The size check only guards against an empty list; the position is assumed to be
                // in range.
                if (spans.size() > 0) {
                    // After the removal, the refresh rebuilds every row, so the rows after the
                    // removed one move up one position.
                    spans.remove(position);
                    if (listener != null)
                        listener.onItemRemoved();
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onRowUpdated(Object object, int position) {
                TimeSpan newRow = (TimeSpan) object;
                editedSpans.put(position, newRow);

                // The bounds check skips positions that are no longer in the list. Clearing the
                // banner on the listed span and refreshing hides the banner once an edited row
                // reports it.
                if (newRow.showErrorBanner && position < getCount()) {
                    TimeSpan span = spans.get(position);
                    span.showErrorBanner = false;
                    notifyDataSetChanged();
                }

                if (listener != null)
                    listener.onItemAdded();
            }
        };
    }

    /**
     * The context must be a FragmentActivity, because the dialog is shown through a cast to one;
     * any other context throws ClassCastException.
     */
    private void showShiftDialog(TimeSpan span, Integer position) {
        ShiftListDialogFragment dialog = ShiftListDialogFragment.newInstance(data.getShiftDifferentials(), null, 0, 0, span.shiftName);
        dialog.setListener(new ShiftDialogListener() {
            @Override
            public void onShiftSelected(EngagementResponse.ShiftDifferential shift) {
                // Changes the listed span in place and then records it as edited under its
                // position.
                span.shiftName = shift.name;
                editedSpans.put(position, span);

                if (position <= getCount())
                    notifyDataSetChanged();
                if (listener != null)
                    listener.onItemAdded();
            }

            @Override
            public void onTimeSelected(String inTime, int position) {

            }
        });

        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), context.getString(R.string.shift_list_dialog));
    }

    /**
     * Only the shift, accrued-hours and delete callbacks do anything; the time and lunch-toggle
     * callbacks are empty.
     */
    private TimeLaborLunchRow.LaborLunchListener createLaborLunchListener() {
        return new TimeLaborLunchRow.LaborLunchListener() {
            @Override
            public void onTimeSelected(int position) {
            }

            @Override
            public void onLunchToggled(boolean lunchTaken) {
            }

            @Override
            public void onShiftClicked(TimeSpan span, Integer position) {
                showShiftDialog(span, position);
            }

            @Override
            public void onAccruedClicked() {
                // The dialog opens only when the accrued message is not blank. With at least two
                // PTO params, the eligible-employee message gets param 0 as {0} and param 1
                // through formatDate as {1}, and the HTML result is turned into plain text;
                // otherwise the leave-balance questions label is shown.
                if (!TextUtils.isBlank(data.getHoursAccruedMessage())) {
                    UiUtils.showDialogWithTitle(context, LocalizedLabels.instance.getAccruedHours(context),
                            (data.getPtoMessageParams() != null && data.getPtoMessageParams().size() > 1)
                                    ? Html.fromHtml(MessageFormat.format(LocalizedLabels.instance.getEligibleEmployeeMessage(context),
                                    data.getPtoMessageParams().get(0), formatDate(data.getPtoMessageParams().get(1)))).toString()
                                    : LocalizedLabels.instance.getLeaveBalanceQuestions(context),
                            LocalizedLabels.okLabel(context), "", null, null);
                }
            }

            @Override
            public void onDeleteClicked(TimeLaborLunchRow row) {
                // Only one row may show its delete state; collapse the previous one
                if (dataChanged) {
                    if (lastLunchRow != null && lastLunchRow != row) {
                        lastLunchRow.expandTitleLayout();
                        lastLunchRow.resetDeleteButton();
                    }
                } else {
                    dataChanged = true;
                }
                lastLunchRow = row;
            }
        };
    }

    /**
     * Clears lunch-taken on every span whose track is Lunch, ignoring case. It refreshes only when
     * the list is not empty.
     */
    public void resetLunchTaken() {
        if (spans != null && !spans.isEmpty()) {
            for (TimeSpan span : spans) {
                if (span.track.equalsIgnoreCase("Lunch"))
                    span.isLunchTaken = false;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return spans == null ? 0 : spans.size();
    }

    @Override
    public Object getItem(int position) {
        return spans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeSpan viewModel = (TimeSpan) getItem(position);
        // A new row is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        TimeLaborLunchRow row = (TimeLaborLunchRow) inflater.inflate(R.layout.worker_time_labor_lunch_row, parent, false);
        row.setModel(viewModel, position, showDetails, data, showAmounts);
        row.setRowViewListener(createRowListener());
        row.setLaborLunchListener(createLaborLunchListener());

        return  row;
    }

    @Override
    public void notifyDataSetChanged() {
        // After the base refresh, the delete-click flag is reset and the listener, if one is set,
        // is told that the data changed.
        super.notifyDataSetChanged();

        dataChanged = false;
        if (listener != null)
            listener.onDataSetChanged();
    }

    public void clearShowDetails() {
        this.showDetails = false;
    }

    public List<TimeSpan> getSpanList() {
        return spans;
    }

    /**
     * Builds time strings from each span's hour, minute and lower-cased meridiem and parses them
     * with DateUtils2.timeFormat(). Spans on the Lunch, Sick and Sick - Paid Break tracks (matched
     * ignoring case) are left out, and a span that fails to parse is skipped without any notice.
     */
    public String computeTotalHours() {
        if (spans == null || spans.isEmpty())
            return "0.00";

        long sum = 0;
        for (TimeSpan span : spans) {
            if (!span.track.equalsIgnoreCase("Lunch") && !span.track.equalsIgnoreCase("Sick") && !span.track.equalsIgnoreCase("Sick - Paid Break")) {
                String timeIn = MessageFormat.format("{0}:{1}{2}", span.startHour, span.startMinute, span.startMeridiem.toLowerCase(Locale.US));
                String timeOut = MessageFormat.format("{0}:{1}{2}", span.endHour, span.endMinute, span.endMeridiem.toLowerCase(Locale.US));

                try {
                    Date start = DateUtils2.timeFormat().parse(timeIn);
                    Date end = DateUtils2.timeFormat().parse(timeOut);

                    // a span ending before it starts runs past midnight
                    long diff = end.getTime() - start.getTime();
                    // For example, a span from 10:00pm to 2:00am gives -20 hours, and adding 24
                    // hours makes it 4 hours.
                    if (diff < 0)
                        diff += 86400000;

                    sum += diff;
                } catch (ParseException e) {}
            }
        }

        // remaining minutes are shown as hundredths of an hour
        return String.format(Locale.ENGLISH,"%d.%02d", TimeUnit.MILLISECONDS.toHours(sum), ((TimeUnit.MILLISECONDS.toMinutes(sum) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(sum))) * 10 / 6));
    }

    /**
     * Uses the same parsing and past-midnight rule as computeTotalHours, but adds up only the
     * spans that DailyTimecardManager.isPtoTrack accepts. The formatted string is then parsed back
     * into a number, so "3.50" becomes 3.5.
     */
    public double computeTotalHoursValue() {
        if (spans == null || spans.isEmpty())
            return 0;

        long sum = 0;
        for (TimeSpan span : spans) {
            if (DailyTimecardManager.isPtoTrack(span.track)) {
                String timeIn = MessageFormat.format("{0}:{1}{2}", span.startHour, span.startMinute, span.startMeridiem.toLowerCase(Locale.US));
                String timeOut = MessageFormat.format("{0}:{1}{2}", span.endHour, span.endMinute, span.endMeridiem.toLowerCase(Locale.US));

                try {
                    Date start = DateUtils2.timeFormat().parse(timeIn);
                    Date end = DateUtils2.timeFormat().parse(timeOut);

                    // a span ending before it starts runs past midnight
                    long diff = end.getTime() - start.getTime();
                    if (diff < 0)
                        diff += 86400000;

                    sum += diff;
                } catch (ParseException e) {
                }
            }
        }

        // remaining minutes are shown as hundredths of an hour
        return Double.parseDouble(String.format(Locale.ENGLISH, "%d.%02d", TimeUnit.MILLISECONDS.toHours(sum), ((TimeUnit.MILLISECONDS.toMinutes(sum) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(sum))) * 10 / 6)));
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    /**
     * Resets the delete-click flag and refreshes the rows straight away, unlike clearShowDetails.
     */
    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        dataChanged = false;
        notifyDataSetChanged();
    }

    /**
     * Stores the listener that the row callbacks and notifyDataSetChanged report to.
     */
    public void setChangeListener(RowEventListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the banner flag only on PTO-track spans, and refreshes only when the list is not empty.
     */
    public void setShowErrorBanner(boolean show) {
        if (spans != null && !spans.isEmpty()) {
            for (TimeSpan span : spans) {
                if (DailyTimecardManager.isPtoTrack(span.track)) {
                    span.showErrorBanner = show;
                }
            }
            notifyDataSetChanged();
        }
    }
}
