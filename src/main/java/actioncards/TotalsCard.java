/*
 * Builds the approval card for a totals item held as a changes item by ChangesCardBase. The header
 * shows the description, the type date and the billing-item count, and the range shows the
 * requested date and the total expense.
 */
package actioncards;

import android.content.Context;
import android.text.Html;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;

public class TotalsCard extends ChangesCardBase {

    public TotalsCard(Context context, BaseActionItem item) {
        super(context, item);
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem actionCard = new SelectableItem(
                R.drawable.anybill,
                LocalizedLabels.getApprovalFor(context),
                item.getItemType()
        );
        SelectableItem.ItemInfo header = buildHeader();
        actionCard.setDetails(header);

        SelectableItem.Bounds range = buildDetails();
        actionCard.setRange(range);
        return actionCard;
    }

    private SelectableItem.Bounds buildDetails() {
        String dateRequestedTitle = LocalizedLabels.getDateRequested(context);

        // The requested date comes from sortDate, which must be non-null.
        String dateHired = DateUtils2.mediumDateFormat(context).format(item.sortDate);
        Pair<String, String> dateHiredLabel = new Pair<>(dateRequestedTitle, dateHired);

        String totalExpenseTitle = LocalizedLabels.instance.getTotalExpense(context);
        // totalString may carry HTML entities, and it is decoded into plain text.
        String totalExpense = Html.fromHtml(item.totalString).toString();
        Pair<String, String> dtmDateLabel = new Pair<>(totalExpenseTitle, totalExpense);

        return new SelectableItem.Bounds(dateHiredLabel, dtmDateLabel);
    }

    private SelectableItem.ItemInfo buildHeader() {
        return new SelectableItem.ItemInfo(
                item.b_description,
                LocalizedLabels.instance.getTypeLabel(context) + item.stringTyDate,
                LocalizedLabels.instance.getTotalBillingItems(context) + item.count
        );
    }
}
