/*
 * Supplies a shared group-header view for expandable lists whose subclasses provide the groups,
 * children and group types. It also declares ItemCheckListener, the callback that
 * EditableActionItemAdapter passes to its card binders for check toggles. getGroupView picks the
 * layout from getGroupType and shows each group's toString in upper case.
 */
package app.actionitems.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;

import java.util.Locale;

public abstract class GroupHeaderAdapter extends BaseExpandableListAdapter {

    /**
     * Group type 0 uses the empty-header layout and type 1 the list header. Both must contain
     * header_title_tv, which the holder caches for recycled views.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        GroupHeaderViewHolder holder;

        if (convertView == null) {
            switch (getGroupType(groupPosition)) {
                case 0:
                    convertView = inflater.inflate(R.layout.mgr_list_empty_header, parent, false);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.mgr_action_item_list_header, parent, false);
                    break;
            }

            holder = new GroupHeaderViewHolder();
            holder.titleView = convertView.findViewById(R.id.header_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderViewHolder) convertView.getTag();
        }

        holder.titleView.setText(getGroup(groupPosition).toString().toUpperCase(Locale.US));
        return convertView;
    }

    private static class GroupHeaderViewHolder {
        TextView titleView;
    }

    public interface ItemCheckListener {
        void onItemChecked(boolean isChecked, BaseActionItem clickedItem);
    }

}
