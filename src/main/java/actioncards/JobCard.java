/*
 * Builds the threshold-approval card from a changes item. The header shows an optional first
 * value, the job title and a requested-by line, and the range shows only the requested date.
 */
package actioncards;

import android.content.Context;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;

public class JobCard extends ChangesCardBase {

    public JobCard(Context context, BaseActionItem item) {
        super(context, item);
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem actionCard = new SelectableItem(
                R.drawable.ic_unified_changes,
                LocalizedLabels.instance.getThresholdApproval(context),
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

        // The requested date is the item's sort date, so sortDate must be non-null.
        String dateHired = DateUtils2.mediumDateFormat(context).format(item.sortDate);
        Pair<String, String> dateHiredLabel = new Pair<>(dateRequestedTitle, dateHired);

        // The null second slot leaves the range with the date row only.
        return new SelectableItem.Bounds(dateHiredLabel, null);
    }

    private SelectableItem.ItemInfo buildHeader() {
        // For sub type "Project", compared case-sensitively, the first header value is null, and
        // otherwise it is the worker's name. subType must be non-null because equals is called on
        // it.
        String imageId = (item.subType.equals("Project")) ? null : item.getWorkerName();
        return new SelectableItem.ItemInfo(
                imageId,
                item.jobTitle,
                context.getString(R.string.label_requested_by_html, LocalizedLabels.getRequestedByLabel(context), item.requestedBy)
        );
    }
}
