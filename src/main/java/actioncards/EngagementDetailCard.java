/*
 * Builds the card for an engagement detail request. It uses the same icon, title, header and range
 * layout as the engagement card, and it reads its fields from the request item cast by
 * RequestCardBase.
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

public class EngagementDetailCard extends RequestCardBase {

    public EngagementDetailCard(Context context, BaseActionItem item) {
        super(context, item);
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem actionCard = new SelectableItem(
                R.drawable.ic_wand_request_white,
                getTitle(),
                item.getItemType()
        );
        SelectableItem.ItemInfo header = buildHeader();
        actionCard.setDetails(header);

        SelectableItem.Bounds range = buildDetails();
        actionCard.setRange(range);
        return actionCard;
    }

    public String getTitle() {
        // The engagement id is joined straight onto the approval text with no separator.
        return LocalizedLabels.instance.getApprovalForReqText(context) + item.engagementId;
    }

    private SelectableItem.Bounds buildDetails() {
        String dateRequestedTitle = LocalizedLabels.getDateRequested(context);
        // When there is no requested date, the date cell is left empty rather than formatted.
        String dateRequested = item.dateRequested != null ? DateUtils2.mediumDateFormat(context).format(item.dateRequested) : "";
        Pair<String, String> dateRequestedLabel = new Pair<>(dateRequestedTitle, dateRequested);


        String estimatedCostTitle = LocalizedLabels.instance.getEstimatedTotalBudgetLabel(context);
        // Currency and estimated cost are concatenated first, and then HTML-decoded together into
        // plain text.
        String estimatedCost = Html.fromHtml(item.currency + item.stringEstimatedCost).toString();
        Pair<String, String> estimatedCostLabel = new Pair<>(estimatedCostTitle, estimatedCost);

        return new SelectableItem.Bounds(dateRequestedLabel, estimatedCostLabel);
    }

    private SelectableItem.ItemInfo buildHeader() {
        // The header has no image: it holds the requirement, the requested-by label and the
        // manager's full name.
        return new SelectableItem.ItemInfo(
                item.requirement,
                LocalizedLabels.getRequestedBy(context),
                item.managerFirstName + " " + item.managerLastName
        );
    }
}
