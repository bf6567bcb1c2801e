/*
 * Builds the candidate-hire approval card from a request item. The header shows the worker, the
 * contractor manager and the requirement, and the range shows the requested date and the estimated
 * total budget.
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

public class TaskCard extends RequestCardBase {

    public TaskCard(Context context, BaseActionItem item) {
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
        // The title is a fixed localized label with no id or name added.
        return LocalizedLabels.instance.getCandidateHireApprovalLabel(context);
    }

    private SelectableItem.Bounds buildDetails() {
        String dateRequestedTitle = LocalizedLabels.getDateRequested(context);
        // Unlike the other request cards, there is no null check here, so dateRequested must be
        // set.
        String dateRequested = DateUtils2.mediumDateFormat(context).format(item.dateRequested);
        Pair<String, String> dateRequestedLabel = new Pair<>(dateRequestedTitle, dateRequested);

        String estimatedCostTitle = LocalizedLabels.instance.getEstimatedTotalBudgetLabel(context);
        // Currency and amount are joined before HTML decoding so entities in either render as
        // plain characters, e.g. "&#36;" + "1,200" gives "$1,200".
        String estimatedCost = Html.fromHtml(item.currency + item.stringEstimatedCost).toString();
        Pair<String, String> estimatedCostLabel = new Pair<>(estimatedCostTitle, estimatedCost);

        return new SelectableItem.Bounds(dateRequestedLabel, estimatedCostLabel);
    }

    private SelectableItem.ItemInfo buildHeader() {
        // Uses the six-value ItemInfo: the user image, the literal 1, the worker's name, the
        // contractor-manager label ending in a colon and a space, the manager's name and the
        // requirement.
        return new SelectableItem.ItemInfo(
                item.userImageId,
                1,
                item.workerFirstName + " " + item.workerLastName ,
                LocalizedLabels.instance.getContractorManagerLabel(context) + ": ",
                item.CMFirstName + " " + item.CMLastName,
                item.requirement
        );
    }
}
