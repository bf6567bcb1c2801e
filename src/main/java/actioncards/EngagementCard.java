/*
 * Builds the card for an engagement request, used for several type codes. The title joins the
 * approval text with the engagement id. The header shows the requirement and the requesting
 * manager's name, and the range shows the requested date and the estimated total budget. The
 * context and the cast request item come from RequestCardBase.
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

public class EngagementCard extends RequestCardBase {

    public EngagementCard(Context context, BaseActionItem item) {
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
        // The id is appended with no separator, so any space between the label and the id has to
        // come from the label text.
        return LocalizedLabels.instance.getApprovalForReqText(context) + item.engagementId;
    }

    private SelectableItem.Bounds buildDetails() {
        String dateRequestedTitle = LocalizedLabels.getDateRequested(context);
        // A null requested date shows as an empty string instead of failing.
        String dateRequested = item.dateRequested == null ? "" : DateUtils2.mediumDateFormat(context).format(item.dateRequested);
        Pair<String, String> dateRequestedLabel = new Pair<>(dateRequestedTitle, dateRequested);


        String estimatedCostTitle = LocalizedLabels.instance.getEstimatedTotalBudgetLabel(context);
        // Currency and amount are joined before HTML decoding, so entities in the currency render
        // as plain characters.
        String estimatedCost = Html.fromHtml(item.currency + item.stringEstimatedCost).toString();
        Pair<String, String> estimatedCostLabel = new Pair<>(estimatedCostTitle, estimatedCost);

        return new SelectableItem.Bounds(dateRequestedLabel, estimatedCostLabel);
    }

    private SelectableItem.ItemInfo buildHeader() {
        // Uses the three-value ItemInfo with no image, and the manager's first and last names are
        // joined by one space.
        return new SelectableItem.ItemInfo(
                item.requirement,
                LocalizedLabels.getRequestedBy(context),
                item.managerFirstName + " " + item.managerLastName
        );
    }
}
