/*
 * Builds the card for a position request. The title is derived from the number of positions and
 * the sub type. The header shows the requirement and the requesting manager, and the range shows
 * the requested date and the estimated total budget. The context and the cast request item come
 * from RequestCardBase.
 */
package actioncards;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;

public class PositionCard extends RequestCardBase {

    public PositionCard(Context context, BaseActionItem item) {
        super(context, item);
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem actionCard = new SelectableItem(
                R.drawable.ic_wand_request_white,
                getPositionLabel(),
                item.getItemType()
        );
        SelectableItem.ItemInfo header = buildHeader();
        actionCard.setDetails(header);

        SelectableItem.Bounds range = buildDetails();
        actionCard.setRange(range);
        return actionCard;
    }

    /**
     * Builds the title from the position count. For PROJECT sub types, matched in any case, a
     * count of 1 uses one project header and 0 or more uses the other. Other sub types use the
     * same positions text for every count. An empty or null count, or a negative one, leaves the
     * title empty, e.g. "3" on a project gives "3 " plus the second header.
     */
    public String getPositionLabel() {
        String positionsLabel = "";

        if (!TextUtils.isEmpty(item.noOfPositions)) {
            // A count that is not a decimal integer makes Integer.valueOf throw
            // NumberFormatException.
            int noOfPositions = Integer.valueOf(item.noOfPositions);
            // subType must be non-null whenever a count is present.
            if (item.subType.equalsIgnoreCase("PROJECT")) {
                if (noOfPositions == 1) {
                    positionsLabel = noOfPositions + " " + LocalizedLabels.instance.getProjectApprovalHeader2(context);
                } else if (noOfPositions == 0 || noOfPositions > 1) {
                    positionsLabel = noOfPositions + " " + LocalizedLabels.instance.getProjectApprovalHeader(context);
                }
            } else {
                if (noOfPositions == 1) {
                    positionsLabel = noOfPositions + " " + LocalizedLabels.instance.getPositionsApprovalFor(context);
                } else if (noOfPositions == 0 || noOfPositions > 1) {
                    positionsLabel = noOfPositions + " " + LocalizedLabels.instance.getPositionsApprovalFor(context);
                }
            }
        }
        return positionsLabel;
    }

    private SelectableItem.Bounds buildDetails() {
        String dateRequestedTitle = LocalizedLabels.getDateRequested(context);
        // A missing requested date shows as an empty string.
        String dateRequested = item.dateRequested == null ? "" : DateUtils2.mediumDateFormat(context).format(item.dateRequested);
        Pair<String, String> dateRequestedLabel = new Pair<>(dateRequestedTitle, dateRequested);

        String estimatedCostTitle = LocalizedLabels.instance.getEstimatedTotalBudgetLabel(context);
        // The currency prefix and the cost text are HTML-decoded together into one plain string.
        String estimatedCost = Html.fromHtml(item.currency + item.stringEstimatedCost).toString();
        Pair<String, String> estimatedCostLabel = new Pair<>(estimatedCostTitle, estimatedCost);

        return new SelectableItem.Bounds(dateRequestedLabel, estimatedCostLabel);
    }

    private SelectableItem.ItemInfo buildHeader() {
        return new SelectableItem.ItemInfo(
                item.requirement,
                LocalizedLabels.getRequestedBy(context),
                item.managerFirstName + " " + item.managerLastName
        );
    }
}
