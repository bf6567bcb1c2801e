/*
 * Builds the summary card for a project item, the same item class that ProjectCard uses. It shows
 * a header with the supplier, the billing id and the attachment state, a week-ending row, a
 * project-total range and a selected state from the item's flag. Through TypedCard it also exposes
 * the title, the type, the id and the raw item.
 */
package actioncards;

import android.content.Context;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;

public class ProjectSummaryCard implements TypedCard {

    private final Context context;
    private final ProjectCardActionItem item;

    public ProjectSummaryCard(Context context, BaseActionItem item){
        this.context = context;
        this.item = (ProjectCardActionItem) item;
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem card = new SelectableItem(
                R.drawable.anybill,
                LocalizedLabels.instance.getTelvaRoLabel(context),
                item.getItemType()
        );
        SelectableItem.ItemInfo header = buildHeader();
        card.setDetails(header);

        card.setLabelPair(buildContactRow());

        SelectableItem.Bounds range = buildDetails();
        card.setRange(range);

        card.setSelected(item.flag);
        return card;
    }

    private SelectableItem.Bounds buildDetails() {
        String totalTitle = LocalizedLabels.instance.getProjectTotalLabel(context);
        // The app's own TextUtils, not Android's, formats the amount with the currency, and no
        // HTML decoding is applied here, unlike ProjectCard.
        String total = TextUtils.formatCurrency(item.amount, item.currency).toString();
        Pair<String, String> dateRequested = new Pair<>(totalTitle, total);

        // Only the project total appears in the range, and its second slot is null.
        return new SelectableItem.Bounds(dateRequested, null);
    }

    private Pair<String, String> buildContactRow() {
        String weekEndingTitle = LocalizedLabels.instance.getWeekEndingColonLabel(context);
        String date = DateUtils2.mediumDateFormat(context).format(item.weekEndingDate);
        // weekEndingDate must be non-null, since the formatter gets it directly.
        return new Pair<>(weekEndingTitle, date);
    }

    private SelectableItem.ItemInfo buildHeader() {
        return new SelectableItem.ItemInfo(
                item.supplierName,
                LocalizedLabels.instance.getBillingIdLabel2(context) + " " + item.getItemId(),
                String.valueOf(item.hasAttachments)
        );
    }

    @Override
    public String getTitle() {
        // The title is built the same way as in ProjectCard: the time text, a colon and the
        // supplier name.
        return LocalizedLabels.instance.getTelvaRoTimeText(context) + ": " + item.supplierName;
    }

    @Override
    public String getType() {
        return item.type;
    }

    @Override
    public long getId() {
        // Returns getItemId, whereas ProjectCard returns the item's id field.
        return item.getItemId();
    }

    @Override
    @Deprecated
    public BaseActionItem getItem() {
        return item;
    }

}
