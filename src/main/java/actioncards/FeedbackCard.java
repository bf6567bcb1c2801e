/*
 * Builds the card for interview feedback on an engagement. The range shows the engagement number
 * and the engagement end date. The header layout depends on whether the item's type is staffing:
 * staffing items get an imaged header, and all others get a plain one.
 */
package actioncards;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem;

import app.labels.LocalizedLabels;
import app.selection.SelectableItem;
import app.util.DateUtils2;

public class FeedbackCard implements ActionCard {

    private final Context context;
    private final FeedbackCardActionItem item;

    public FeedbackCard(Context context, BaseActionItem item) {
        this.context = context;
        this.item = (FeedbackCardActionItem) item;
    }

    @Override
    public SelectableItem buildCard() {
        SelectableItem actionCard = new SelectableItem(
                R.drawable.ic_wand_request_white,
                LocalizedLabels.instance.getInterviewFeedbackLower(context),
                item.getItemType()
        );
        SelectableItem.ItemInfo header = buildHeader();
        actionCard.setDetails(header);

        SelectableItem.Bounds range = buildDetails();
        actionCard.setRange(range);
        return actionCard;
    }

    private SelectableItem.Bounds buildDetails() {
        String engagement = LocalizedLabels.instance.getEngagementLabel(context);
        // The engagement row shows the item id with a leading #, e.g. id 42 gives "#42".
        String counter = "#" + item.id;
        Pair<String, String> engagementCountLabel = new Pair<>(engagement, counter);

        String budgetLabel = LocalizedLabels.instance.getEngagementEndDateLabel(context);
        // Despite the budget names, this row holds the engagement end date, and a null end date
        // shows as empty.
        String budgetValue = item.endDate != null ? DateUtils2.mediumDateFormat(context).format(item.endDate) : "";
        Pair<String, String> budget = new Pair<>(budgetLabel, budgetValue);

        return new SelectableItem.Bounds(engagementCountLabel, budget);
    }

    private SelectableItem.ItemInfo buildHeader() {
        SelectableItem.ItemInfo header;
        // Staffing items get the header with a user image, name, title and location. Every other
        // type gets the image-less header with name, title and display type.
        if (isStaffing()) {
            header = new SelectableItem.ItemInfo(
                    item.userImageId,
                    1,
                    item.name,
                    item.title,
                    item.location
            );
        } else {
            header = new SelectableItem.ItemInfo(
                    item.name,
                    item.title,
                    item.typeForDisplay
            );
        }
        return header;
    }

    private boolean isStaffing() {
        // Matches only the exact, case-sensitive type "Staffing", and a null or empty type gives
        // false.
        return !TextUtils.isEmpty(item.type) && TextUtils.equals(item.type, "Staffing");
    }
}
