/*
 * Builds the card for a project expense item and exposes its title and id through
 * IdentifiableCard. The card gets a header with the supplier and billing id, a week-ending row, an
 * amount-only range, and a selected state copied from the item's flag.
 */
package actioncards;

import android.content.Context;
import android.text.Html;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;

public class ProjectCard implements IdentifiableCard {

    private final Context context;
    private final ProjectCardActionItem item;

    public ProjectCard(Context context, BaseActionItem item){
        this.context = context;
        this.item = (ProjectCardActionItem) item;
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem card = new SelectableItem(
                R.drawable.expense,
                LocalizedLabels.instance.getTelvaRoExpenseLabel2(context),
                item.getItemType()
        );
        SelectableItem.ItemInfo header = buildHeader();
        card.setDetails(header);

        // weekEndingDate must be set, because it is formatted without a null check.
        card.setLabelPair(buildContactRow());

        SelectableItem.Bounds range = buildDetails();
        card.setRange(range);

        // The card's selected state starts from the item's flag.
        card.setSelected(item.flag);
        return card;
    }

    private SelectableItem.Bounds buildDetails() {
        String totalTitle = LocalizedLabels.instance.getAmountLabel(context);
        // The amount is formatted with the shared decimal format, prefixed with the currency and
        // then HTML-decoded.
        String total = Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.amount)).toString();
        Pair<String, String> dateRequested = new Pair<>(totalTitle, total);

        return new SelectableItem.Bounds(dateRequested, null);
    }

    private Pair<String, String> buildContactRow() {
        String weekEndingTitle = LocalizedLabels.instance.getWeekEndingColonLabel(context);
        String date = DateUtils2.mediumDateFormat(context).format(item.weekEndingDate);
        return new Pair<>(weekEndingTitle, date);
    }

    private SelectableItem.ItemInfo buildHeader() {
        // The header's third value is an empty string, so only the supplier and the billing line
        // carry text.
        return new SelectableItem.ItemInfo(
                item.supplierName,
                LocalizedLabels.instance.getBillingIdLabel2(context) + " " + item.getItemId(),
                ""
        );
    }

    @Override
    public String getTitle() {
        return LocalizedLabels.instance.getTelvaRoTimeText(context) + ": " + item.supplierName;
    }

    @Override
    public long getId() {
        // Returns the item's id field, while the header's billing line uses getItemId.
        return item.id;
    }
}
