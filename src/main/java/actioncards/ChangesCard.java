/*
 * Builds the card for a change request. The title comes from the first change's type plus a
 * localized word, the header shows the worker's image, a name and a requested-by line, and the
 * range shows the requested date and the approximate cost. The context and the cast item are held
 * by ChangesCardBase.
 */
package actioncards;

import android.content.Context;
import android.text.Html;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import java.util.List;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;

public class ChangesCard extends ChangesCardBase {

    public ChangesCard(Context context, BaseActionItem item) {
        super(context, item);
    }

    @Override
    public SelectableItem buildCard() {
        // The title starts with the localized label of the first change type, and the localized
        // change word is joined with a single space.
        SelectableItem actionCard = new SelectableItem(
                R.drawable.ic_unified_changes,
                ChangesCardActionItem.localizeLabel(context, getChangeType()) + " " +
                        LocalizedLabels.instance.getChange(context),
                item.getItemType()
        );
        SelectableItem.ItemInfo header = buildHeader();
        actionCard.setDetails(header);

        SelectableItem.Bounds range = buildDetails(context);
        actionCard.setRange(range);
        return actionCard;
    }

    private SelectableItem.Bounds buildDetails(Context context) {
        String dateRequestedTitle = LocalizedLabels.getDateRequested(context);

        // The requested date shown is the item's sort date, formatted in the medium date style, so
        // sortDate must be non-null here.
        String dateHired = DateUtils2.mediumDateFormat(context).format(item.sortDate);
        Pair<String, String> dateHiredLabel = new Pair<>(dateRequestedTitle, dateHired);

        String approxChangeCostTitle = LocalizedLabels.getApproxCost(context);
        // The cost string may hold HTML entities, and it is reduced to plain text before display.
        String approxChangeCost = Html.fromHtml(item.approxChangeCost).toString();
        Pair<String, String> approxChangeCostLabel = new Pair<>(approxChangeCostTitle, approxChangeCost);

        return new SelectableItem.Bounds(dateHiredLabel, approxChangeCostLabel);
    }

    private String getChangeType() {
        List<ChangesCardActionItem.ChangeDetails> changeDetails = item.changeDetails;
        // Only the first change entry counts, and a null or empty list gives an empty string.
        return changeDetails != null && changeDetails.size() > 0 ? changeDetails.get(0).changeType : "";
    }

    private SelectableItem.ItemInfo buildHeader() {
        String imageId = item.userImageId;
        // Falls back to the job title when the worker name is empty, and workerName must not be
        // null because isEmpty is called on it.
        String name = item.workerName.isEmpty() ? item.jobTitle : item.workerName;
        // The requested-by line is formatted from a string resource that takes the localized label
        // and the requester's name.
        return new SelectableItem.ItemInfo(
                imageId,
                2,
                name,
                null,
                context.getString(R.string.label_requested_by_html, LocalizedLabels.getRequestedByLabel(context), item.requestedBy)
        );
    }
}
