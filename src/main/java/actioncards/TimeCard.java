/*
 * Builds the card for a time item, used for type codes 12 to 15 and 19. It adds a week-ending row,
 * a header with the worker, the time type and an overtime, DT or PTO tag, and a range pairing a
 * quantity with the total billed. The quantity's label and value both depend on the item type. The
 * selected state comes from the item's flag, and TypedCard exposes the title, the type, the id and
 * the raw item.
 */
package actioncards;

import android.content.Context;
import android.text.Html;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;
import app.util.NumberUtils;

public class TimeCard implements TypedCard {

    private final Context context;
    private final TimeCardActionItem item;

    public TimeCard(Context context, BaseActionItem item) {
        this.context = context;
        this.item = (TimeCardActionItem) item;
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem card = new SelectableItem(
                R.drawable.anybill,
                LocalizedLabels.instance.getTimeLabel(context),
                item.getItemType()
        );
        // weekEndingDate is formatted without a null check, so it must be non-null.
        card.setLabelPair(buildContactRow());

        SelectableItem.ItemInfo header = buildHeader();
        card.setDetails(header);

        SelectableItem.Bounds range = buildDetails();
        card.setRange(range);

        card.setSelected(item.flag);
        return card;
    }

    private SelectableItem.Bounds buildDetails() {
        int itemType = item.getItemType();
        // The label depends on the type: 13 and 14 show total days, 19 shows total units, and 12,
        // 15 and any other type show total hours.
        String totalHoursTitle = itemType == 13 ||
                itemType == 14 ?
                LocalizedLabels.instance.getTotalDaysLabel(context) :
                itemType == 19 ?
                        LocalizedLabels.instance.getTotalUnits(context) :
                        LocalizedLabels.instance.getTotalHours(context);
        // only item type 13 may switch to days, for multi-rate billing
        float totalHoursDays = itemType == 13 ?
                (item.engBillType != null && item.engBillType.equalsIgnoreCase("MULTIRATE") ? item.totalDays : item.totalHours) :
                itemType == 19 ? item.totalUnits : item.totalHours;
        // Worked cases: type 13 with engBillType "multirate", in any case, shows totalDays. Type
        // 13 with a null or other bill type shows totalHours, type 14 shows totalHours under the
        // days label, and type 19 shows totalUnits.
        Pair<String, String> totalHoursValue = new Pair<>(totalHoursTitle, NumberUtils.formatDecimal(totalHoursDays));

        String totalBilledTitle = LocalizedLabels.instance.getTotalBilled(context);
        // The amount is decimal-formatted, prefixed with the currency and HTML-decoded into plain
        // text.
        String total = Html.fromHtml(item.amountCurrency + FormatConstants.decimalFormat.format(item.amount)).toString();
        Pair<String, String> totalBilledValue = new Pair<>(totalBilledTitle, total);

        return new SelectableItem.Bounds(totalHoursValue, totalBilledValue);
    }

    private Pair<String, String> buildContactRow() {
        String weekEndingTitle = LocalizedLabels.instance.getWeekEndingColonLabel(context);
        String date = DateUtils2.mediumDateFormat(context).format(item.weekEndingDate);
        return new Pair<>(weekEndingTitle, date);
    }

    private SelectableItem.ItemInfo buildHeader() {
        String tag;
        // The widest combination is checked first because later branches also match those flags,
        // e.g. OT with DT and PTO must not fall into the OT-and-DT branch. Tags that involve PTO
        // include the leave abbreviation, and with no flag set the tag is empty.
        if (item.isOT && item.isDT && item.isPTO) {
            tag = LocalizedLabels.instance.formatOtSlashDtSlashPto(context, item.leaveAbbreviation);
        } else if (item.isOT && item.isDT) {
            tag = LocalizedLabels.instance.getOvertimeSlashDateText(context);
        } else if (item.isOT && item.isPTO) {
            tag = LocalizedLabels.instance.formatOtSlashPto(context, item.leaveAbbreviation);
        } else if (item.isDT && item.isPTO) {
            tag = LocalizedLabels.instance.getBillingApprovalDate(context, item.leaveAbbreviation);
        } else if (item.isOT) {
            tag = LocalizedLabels.instance.getOvertimeLabel(context);
        } else if (item.isDT) {
            tag = LocalizedLabels.instance.billingApprovalDateLabel(context);
        } else if (item.isPTO){
            tag = item.leaveAbbreviation;
        } else {
            tag = "";
        }

        // The name is trimmed, so an empty first or last name leaves no stray space, and the flag
        // is passed as the text "true" or "false".
        return new SelectableItem.ItemInfo(
                item.userImageId,
                1,
                (item.firstName + " " + item.lastName).trim(),
                item.title,
                item.getTypeLabel(context),
                tag,
                String.valueOf(item.flag)
        );
    }

    @Override
    public String getTitle() {
        // The title joins the approval label with the untrimmed first and last names.
        return LocalizedLabels.instance.getTimecardApprovalTypeLabel(context) + " " + item.firstName + " " + item.lastName;
    }

    @Override
    public String getType() {
        return item.type;
    }

    @Override
    public long getId() {
        return item.id;
    }

    @Override
    @Deprecated
    public TimeCardActionItem getItem() {
        return item;
    }
}
