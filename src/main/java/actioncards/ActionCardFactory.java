/*
 * Maps the numeric item type of an action item to the card class that renders it, passing the
 * Android context and the item through unchanged. Several codes share one card class, and any code
 * not listed here produces no card at all.
 */
package actioncards;

import android.content.Context;

import com.obrano.wand.manager.actionitems.dto.BaseActionItem;

public class ActionCardFactory {

    /**
     * Returns null for an unknown type, so callers must check before calling buildCard. Each card
     * casts the item to its own item class in its constructor, so the item must already be of that
     * class, e.g. type 2 goes to JobCard, which needs a changes item.
     */
    public ActionCard create(Context context, BaseActionItem item) {

        ActionCard newCard;
        int cardtype = item.getItemType();

        switch (cardtype) {

            case 1:
                newCard = new ChangesCard(context, item);
                break;

            case 2:
                newCard = new JobCard(context, item);
                break;

            case 3:
                newCard = new TotalsCard(context, item);
                break;

            case 4:
            case 5:
                newCard = new ExpenseCard(context, item);
                break;

            case 6:
                newCard = new FeedbackCard(context, item);
                break;

            case 7:
                newCard = new ProjectCard(context, item);
                break;

            case 8:
                newCard = new ProjectSummaryCard(context, item);
                break;

            case 9:
                newCard = new PositionCard(context, item);
                break;

            // Codes 10 and 16 to 18 all render through the same engagement card layout.
            case 10:
            case 16:
            case 17:
            case 18:
                newCard = new EngagementCard(context, item);
                break;

            case 11:
                newCard = new EngagementDetailCard(context, item);
                break;

            case 12:
            case 13:
            case 14:
            case 15:
            case 19:
                newCard = new TimeCard(context, item);
                break;

            case 20:
                newCard = new TaskCard(context, item);
                break;

            default:
                newCard = null;
                break;
        }

        return newCard;
    }
}
