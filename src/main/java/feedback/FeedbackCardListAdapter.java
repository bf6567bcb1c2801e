/*
 * Splits the flat item list into groups keyed by display type in one pass of the constructor. The
 * groups are never rebuilt, so a new list needs a new adapter. Each group and child position is
 * resolved through the key order of the map. Child rows reuse the static createCard and bindCard,
 * which inflate and fill a FeedBackCardView.
 */
package feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem;
import com.obrano.wand.manager.home.ui.actionitems.ui.views.FeedBackCardView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import actioncards.FeedbackCard;
import app.actionitems.adapter.GroupHeaderAdapter;

/**
 * The manager's feedback cards, grouped under their display type in the order the items come.
 * Each row is the feedback card of the home stack; the action item lists bind the same card
 * through createCard and bindCard.
 */
public class FeedbackCardListAdapter extends GroupHeaderAdapter {

    private final LayoutInflater inflater;
    /**
     * Insertion order gives each group its position; a type seen first becomes group 0.
     */
    private final LinkedHashMap<String, List<FeedbackCardActionItem>> groups = new LinkedHashMap<>();

    public FeedbackCardListAdapter(Context context, List<FeedbackCardActionItem> items) {
        inflater = LayoutInflater.from(context);
        if (items != null) {
            for (FeedbackCardActionItem item : items) {
                // Null and empty types share one group: items typed "A", null, "A", "" give groups
                // "A" (2 items) and "" (2 items).
                String key = item.typeForDisplay == null ? "" : item.typeForDisplay;
                List<FeedbackCardActionItem> group = groups.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(key, group);
                }
                group.add(item);
            }
        }
    }

    /**
     * Inflated without attaching, so the parent only supplies layout parameters.
     */
    public static View createCard(ViewGroup parent, BaseAdapter adapter, LayoutInflater inflater) {
        return inflater.inflate(R.layout.mgr_action_item_feedback_card_layout, parent, false);
    }

    /**
     * The cast needs the layout's root view to be a FeedBackCardView.
     */
    public static void bindCard(int position, View cell, BaseActionItem item) {
        ((FeedBackCardView) cell).setDataSource(new FeedbackCard(cell.getContext(), item));
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Copies the key set into a new array on each call, so every lookup by position costs one
        // pass over the groups.
        return groups.keySet().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // An empty type gets the empty header (type 0), any other the titled header (type 1)
        return TextUtils.isEmpty(getGroup(groupPosition).toString()) ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Goes from position to key to list, so childPosition must be below that group's size.
        return groups.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A row's id is the item's own id, not its position.
        return ((FeedbackCardActionItem) getChild(groupPosition, childPosition)).id;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(getGroup(groupPosition)).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cell, ViewGroup parent) {
        // Only a null cell is inflated; a recycled cell is rebound with the new item.
        if (cell == null) {
            cell = createCard(parent, null, inflater);
        }
        bindCard(childPosition, cell, (BaseActionItem) getChild(groupPosition, childPosition));
        return cell;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
