/*
 * Renders one day of a piece-rate listing. The header shows the day name, the date and the
 * localized status. Below it a units line reads either a count with the singular or plural billing
 * unit, or a prompt to add units. Background, header and value display use helpers inherited from
 * TimeBaseDayRow.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.dto.FinishSaveTime;

public class TimePieceRateListingRow extends TimeBaseDayRow {

    /**
     * Exactly 1 takes the singular unit label and more than 1 the plural; anything else, including
     * 0 or a negative number, shows the add-unit prompt. A rejected day keeps the unit label
     * chosen from the real count but shows the number 0.00 through formatUpTo4Decimals. Otherwise
     * 2.50 becomes "2.5" through Double.toString and stripTrailingZeros before formatting.
     */
    private void showUnits(double unitsWorked, boolean rejected) {
        String s = "";
        if (unitsWorked == 1) {
            s = TextUtils.formatUpTo4Decimals(Double.parseDouble(rejected ? "0.00" : TextUtils.stripTrailingZeros(Double.toString(unitsWorked))))
                    + " " + LocalizedLabels.instance.getBillingUnit(getContext());
        } else if (unitsWorked > 1) {
            s = TextUtils.formatUpTo4Decimals(Double.parseDouble(rejected ? "0.00" : TextUtils.stripTrailingZeros(Double.toString(unitsWorked))))
                    + " " + LocalizedLabels.instance.getBillingUnits(getContext());
        } else {
            s = LocalizedLabels.instance.getAddUnit(getContext());
        }

        setValueText(s, rejected);
    }

    public void setModel(FinishSaveTime.HourlyDayItem model, int position) {
        applyBackground();

        // The same pattern is given as both the input and output format, so the stored day and
        // date strings are reformatted for the context's locale.
        String dayOfWeek = DateUtils2.convertDate(getContext(), "EEEE", "EEEE", model.day);
        String date = DateUtils2.convertDate(getContext(), "MMMM dd", "MMMM dd", model.date);

        bindDateHeader(dayOfWeek, date, localizeStatus(getContext(), model.detailStatus));
        // The status must be non-null, and it is checked case-sensitively against "Rejected".
        showUnits(model.unitsWorked, model.detailStatus.equals("Rejected"));
    }

    public TimePieceRateListingRow(Context context) {
        super(context);
    }

    public TimePieceRateListingRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePieceRateListingRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
