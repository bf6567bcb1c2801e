/*
 * Shows the detail header of one job invitation, filled from a string map whose keys, such as
 * job_title, status and is_archived, name each field. Child views are looked up in
 * onFinishInflate, so setModel must run only after inflation. setModel localizes the fixed
 * captions through setHeaderLabels and picks the status icon from status and is_archived. For an
 * interested invitation it calls showInterestedDetails, which reveals the extra section and fills
 * its date and its rate through localizeRateType. A field whose value is missing or empty is
 * skipped, so its view keeps whatever text it had before.
 */
package com.obrano.wand.worker.talentnetwork.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;

import java.text.MessageFormat;
import java.util.HashMap;

public class JobInvitationsDetailHeaderView extends LinearLayout {

    private TextView jobTitleView;
    private TextView clientNameView;
    private TextView locationView;
    private TextView dateView;
    private TextView hoursPerWeekView;
    private TextView hoursPerDayView;
    private TextView daysPerWeekView;
    private ImageView statusIcon;
    private TextView dateAvailableView;
    private TextView hourlyRateView;
    private LinearLayout interestedLayout;
    private TextView reqNoView;
    private TextView desiredRateTypeView;
    private View separatorView;

    public JobInvitationsDetailHeaderView(Context context) {
        super(context);
    }

    public JobInvitationsDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobInvitationsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Matches the four known rate types case-insensitively and swaps in their localized labels, so
     * "Hourly" becomes the hourly label. Any other value is kept as given. The only caller checks
     * the value with TextUtils.isEmpty first, so it is not null here.
     */
    private String localizeRateType(String rateType) {
        if (rateType.equalsIgnoreCase("hourly")) {
            rateType = LocalizedLabels.instance.getHourlyText(getContext());
        } else if (rateType.equalsIgnoreCase("monthly")) {
            rateType = LocalizedLabels.instance.getMonthlyLabel(getContext());
        } else if (rateType.equalsIgnoreCase("weekly")) {
            rateType = LocalizedLabels.instance.getWeekly(getContext());
        } else if (rateType.equalsIgnoreCase("units")) {
            rateType = LocalizedLabels.instance.getBillingUnits(getContext());
        }

        // Lowercasing uses the label store's locale rather than the default one, so the result
        // follows that locale's case rules. Unmatched types are lowercased as well.
        return rateType.toLowerCase(LabelStore.instance.getLocale(getContext()));
    }

    private void showInterestedDetails(HashMap<String, String> data) {
        // Both views are made visible here, but nothing in this class hides them again, so a
        // reused view keeps them shown.
        interestedLayout.setVisibility(View.VISIBLE);
        separatorView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(data.get("date_available"))) {
            // The available date is converted in two steps: first from the pattern returned by
            // usNumericDateFormat to the one from defaultMediumDateFormat, then through
            // convertDate with the MMM dd, yyyy patterns.
            String reformmatedDate =
                    DateUtils2.reformatDateWithFormats(data.get("date_available"),
                            DateUtils2.usNumericDateFormat(), DateUtils2.defaultMediumDateFormat());
            dateAvailableView.setText(DateUtils2.convertDate(getContext(), "MMM dd, yyyy", "MMM dd, yyyy", reformmatedDate));
        }

        // Both the rate type and the amount are written only when hourly_rate and
        // desired_rate_type are present. The
        // symbol is prefixed without a space, so "$" and "25" give "$25". A missing
        // currency_symbol appears as the text "null" through string concatenation.
        if (!(TextUtils.isEmpty(data.get("hourly_rate")) || TextUtils.isEmpty(data.get("desired_rate_type")))) {

            // The localized desired-rate label is used as a MessageFormat pattern, and the
            // lowercased, localized rate type fills its {0} placeholder.
            desiredRateTypeView.setText(MessageFormat.format(LocalizedLabels.instance.getDesiredRateLabel(getContext()), localizeRateType(data.get("desired_rate_type"))));
            hourlyRateView.setText(data.get("currency_symbol") + data.get("hourly_rate"));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        jobTitleView = findViewById(R.id.text_job_title);
        clientNameView = findViewById(R.id.text_client_name);
        locationView = findViewById(R.id.text_location);
        dateView = findViewById(R.id.text_date);
        hoursPerWeekView = findViewById(R.id.count_hours_week);
        hoursPerDayView = findViewById(R.id.count_hours_day);
        daysPerWeekView = findViewById(R.id.count_week);
        statusIcon = findViewById(R.id.img_status);
        dateAvailableView = findViewById(R.id.text_date_available);
        hourlyRateView = findViewById(R.id.text_hourly_rate);
        interestedLayout = findViewById(R.id.layout_interested);
        separatorView = findViewById(R.id.separator);
        reqNoView = findViewById(R.id.text_req_no);
        desiredRateTypeView = findViewById(R.id.text_desired_rate_type);
    }

    /**
     * Sets the four fixed captions from localized labels. It looks the views up with findViewById
     * on every call and runs on each setModel.
     */
    public void setHeaderLabels(){
        TextView hours_per_week_label = findViewById(R.id.tv_hours_per_week_label);
        hours_per_week_label.setText(LocalizedLabels.instance.getHoursPerWeekLabel(getContext()));

        TextView hours_per_day_label = findViewById(R.id.tv_hours_per_day_label);
        hours_per_day_label.setText(LocalizedLabels.instance.getHoursPerDayLabel(getContext()));

        TextView days_per_week_label = findViewById(R.id.tv_days_per_week_label);
        days_per_week_label.setText(LocalizedLabels.instance.getDaysPerWeekLabel(getContext()));

        TextView date_available_to_start_work = findViewById(R.id.tv_date_available_start_work);
        date_available_to_start_work.setText(LocalizedLabels.instance.getDateAvailableToStartText(getContext()));
    }

    /**
     * Each field is applied only when its value is non-empty, in this order: title, status,
     * client, location, date, counts and requisition number.
     */
    public void setModel(HashMap<String, String> data) {

        setHeaderLabels();

        if (!TextUtils.isEmpty(data.get("job_title")))
            jobTitleView.setText(data.get("job_title"));

        // Status is compared case-insensitively, and the four blocks below cover NOT INTERESTED
        // and INTERESTED, each split by is_archived. Boolean.valueOf treats only "true", in any
        // case, as true, so "yes" counts as not archived. A missing or empty is_archived sets no
        // icon at all, and any other status leaves the icon unchanged.
        if (!TextUtils.isEmpty(data.get("status")) && data.get("status").equalsIgnoreCase("NOT INTERESTED")) {
            if (!TextUtils.isEmpty(data.get("is_archived")) && !Boolean.valueOf(data.get("is_archived")))
                statusIcon.setBackgroundResource(R.drawable.icn_not_interested);
        }

        if (!TextUtils.isEmpty(data.get("status")) && data.get("status").equalsIgnoreCase("NOT INTERESTED")) {
            if (!TextUtils.isEmpty(data.get("is_archived")) && Boolean.valueOf(data.get("is_archived")))
                statusIcon.setBackgroundResource(R.drawable.gray_not_interested_archived);
        }

        // Only interested invitations call showInterestedDetails, archived or not. Other statuses
        // leave the interested section as it was.
        if (!TextUtils.isEmpty(data.get("status")) && data.get("status").equalsIgnoreCase("INTERESTED")) {
            if (!TextUtils.isEmpty(data.get("is_archived")) && !Boolean.valueOf(data.get("is_archived"))) {
                statusIcon.setBackgroundResource(R.drawable.check_interested);
                showInterestedDetails(data);
            }
        }

        if (!TextUtils.isEmpty(data.get("status")) && data.get("status").equalsIgnoreCase("INTERESTED")) {
            if (!TextUtils.isEmpty(data.get("is_archived")) && Boolean.valueOf(data.get("is_archived"))) {
                statusIcon.setBackgroundResource(R.drawable.green_interested_archived);
                showInterestedDetails(data);
            }
        }

        if (!TextUtils.isEmpty(data.get("client_name")))
            clientNameView.setText(data.get("client_name"));

        if (!TextUtils.isEmpty(data.get("location")))
            locationView.setText(data.get("location"));

        // The raw date string is passed unparsed to formatDateRange, with the same pattern for
        // both ends of the range.
        if (!TextUtils.isEmpty(data.get("date"))) {
            String finalDate = DateUtils2.formatDateRange(getContext(), "MMM dd, yyyy", "MMM dd, yyyy", data.get("date"));
            dateView.setText(finalDate);
        }

        // Each count below gets a leading zero when its parsed value is under 10, so "8" shows as
        // "08" and "7.5" as "07.5". A value that is not a number makes Float.parseFloat throw
        // NumberFormatException, which is not caught here.
        String hoursPerWeek = data.get("hours_per_week");

        if (!TextUtils.isEmpty(hoursPerWeek)) {
            if (Float.parseFloat(hoursPerWeek) < 10)
                hoursPerWeekView.setText("0" + hoursPerWeek);
            else
                hoursPerWeekView.setText(hoursPerWeek);
        }

        String hoursPerDay = data.get("hours_per_day");

        if (!TextUtils.isEmpty(hoursPerDay)) {
            if (Float.parseFloat(hoursPerDay) < 10)
                hoursPerDayView.setText("0" + hoursPerDay);
            else
                hoursPerDayView.setText(hoursPerDay);
        }

        String daysPerWeek = data.get("days_per_week");
        if (!TextUtils.isEmpty(daysPerWeek)) {
            if (Float.parseFloat(daysPerWeek) < 10)
                daysPerWeekView.setText("0" + daysPerWeek);
            else
                daysPerWeekView.setText(daysPerWeek);
        }

        // The requisition label is joined to the number with no separator added here, so any space
        // has to come from the label itself.
        if (!TextUtils.isEmpty(data.get("req_no")))
            reqNoView.setText(LocalizedLabels.getRequisitionNumberLabel(getContext()) + data.get("req_no"));
    }
}
