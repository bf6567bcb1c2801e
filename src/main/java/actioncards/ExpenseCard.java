/*
 * Builds the card for an expense item and exposes its title and id through IdentifiableCard. The
 * card gets a week-ending row, a header naming the person or the supplier with a travel or
 * non-travel label and the billing id, and a range holding only the amount. Its enabled state is
 * taken from the expense's red-flag state.
 */
package actioncards;

import android.content.Context;
import android.text.Html;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;

public class ExpenseCard implements IdentifiableCard {

    private final Context context;
    private final ExpenseCardActionItem item;

    public ExpenseCard(Context context, BaseActionItem item) {
        this.context = context;
        this.item = (ExpenseCardActionItem) item;
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem card = new SelectableItem(
                R.drawable.expense,
                LocalizedLabels.instance.getExpenseCardTitle(context),
                item.getItemType()
        );
        // weekEndingDate is formatted without a null check, so it must be set.
        card.setLabelPair(buildContactRow());

        SelectableItem.ItemInfo header = buildHeader();
        card.setDetails(header);

        SelectableItem.Bounds range = buildDetails();
        card.setRange(range);

        // The card's enabled flag mirrors isRedFlagged, so only red-flagged expenses are enabled.
        card.setEnabled(isRedFlagged());
        return card;
    }

    private SelectableItem.Bounds buildDetails() {
        String totalTitle = LocalizedLabels.instance.getAmountLabel(context);
        // The amount goes through the shared decimal format before the currency prefix is joined
        // and the whole text is HTML-decoded.
        String total = Html.fromHtml(item.amountCurrency + FormatConstants.decimalFormat.format(item.amount)).toString();
        Pair<String, String> dateRequested = new Pair<>(totalTitle, total);

        // The second range slot is null, so the range shows only the amount.
        return new SelectableItem.Bounds(dateRequested, null);
    }

    private Pair<String, String> buildContactRow() {
        String weekEndingTitle = LocalizedLabels.instance.getWeekEndingColonLabel(context);
        String date = DateUtils2.mediumDateFormat(context).format(item.weekEndingDate);
        return new Pair<>(weekEndingTitle, date);
    }

    private SelectableItem.ItemInfo buildHeader() {
        // Project expenses show the supplier name, and other expenses show the first and last
        // names joined by a space.
        String name = item.isProject ? item.supplierName : item.firstName + " " + item.lastName;
        String label = item.isTravel
                ? LocalizedLabels.instance.getTravelLabel(context)
                : LocalizedLabels.instance.getNonTravelExpenseType(context);

        return new SelectableItem.ItemInfo(
                item.userImageId,
                1,
                name,
                label,
                LocalizedLabels.instance.getBillingIdLabel2(context) + " " + item.getItemId()
        );
    }

    /**
     * Returns false for a null item or for an expense that is not flagged.
     */
    private boolean isRedFlagged() {
        return item != null && item.expenseRedFlagged;
    }

    @Override
    public String getTitle() {
        // The title uses the person's name even for project expenses, unlike the header.
        return LocalizedLabels.instance.getExpenseLabelWithColon(context) + " " + item.firstName + " " + item.lastName;
    }

    @Override
    public long getId() {
        return item.getItemId();
    }
}
