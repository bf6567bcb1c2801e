/*
 * Flat list adapter for a detail screen built from mixed DetailRow items. getView inflates a
 * layout per view type when no recycled view is passed. It then casts the view and the row to
 * their concrete classes and binds the row's fields. Link rows can be disabled one by one through
 * the ButtonRow flag, which both isEnabled and the link cell binding read.
 */
package app.posting.supplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.data.ButtonRow;
import app.data.CheckRow;
import app.data.DetailMinMaxItem;
import app.data.DetailRow;
import app.data.DetailTextRow;
import app.data.DetailSectionRow;
import app.data.TextRow;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValCell;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValMoreLessCell;
import com.obrano.wand.manager.posting.ui.views.DetailLinkCell;
import com.obrano.wand.manager.posting.ui.views.DetailMinMaxCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionSubHeaderCell;

import java.util.List;

/**
 * Each row's getViewType selects both the layout and the row class: 0 DetailSectionRow, 1 DetailTextRow, 2
 * DetailMinMaxItem, 3 TextRow, 4 ButtonRow, 5 CheckRow. A mismatch throws ClassCastException.
 */
public class DetailAdapter extends ArrayAdapter<DetailRow> {

    private final LayoutInflater inflater;

    public DetailAdapter(Context context, List<DetailRow> items) {
        // Resource id 0 is passed because getView is overridden and never uses ArrayAdapter's
        // default layout inflation.
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // only link rows can be disabled
        if (getItemViewType(position) == 4) {
            // Reads the same flag that is passed to the link cell below, so the row's look and its
            // clickability match.
            return ((ButtonRow) getItem(position)).isEnabled();
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // The row decides its own type, and the value must be within 0 to 5 to fit
        // getViewTypeCount.
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // The ListView only hands back a view recycled from the same type, so inflating by type
        // just once keeps each cast below valid.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.mgr_detail_section_header_cell, parent, false);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.mgr_detail_key_val_cell, parent, false);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.mgr_detail_min_max_val_cell, parent, false);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.mgr_detail_key_val_more_less_cell, parent, false);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.mgr_detail_link_cell, parent, false);
                    break;
                case 5:
                    convertView = inflater.inflate(R.layout.mgr_detail_section_sub_header_cell, parent, false);
                    break;
            }
        }

        // Binding runs on every call, so a recycled cell is refilled with the current row.
        switch (viewType) {
            case 0:
                ((DetailSectionHeaderCell) convertView).setModel(((DetailSectionRow) getItem(position)).getTitle());
                break;
            case 1:
                DetailTextRow textRow = (DetailTextRow) getItem(position);
                ((DetailKeyValCell) convertView).setModel(textRow.getKey(), textRow.getValue());
                break;
            case 2:
                DetailMinMaxItem minMaxItem = (DetailMinMaxItem) getItem(position);
                ((DetailMinMaxCell) convertView).setModel(minMaxItem.getKey(), minMaxItem.getMax(), minMaxItem.getMin());
                break;
            case 3:
                TextRow moreLessRow = (TextRow) getItem(position);
                ((DetailKeyValMoreLessCell) convertView).setModel(moreLessRow.getKey(), moreLessRow.getValue(), 40);
                break;
            case 4:
                ButtonRow buttonRow = (ButtonRow) getItem(position);
                ((DetailLinkCell) convertView).setModel(buttonRow.getTitle(), buttonRow.getTitleId(), buttonRow.isShowCount(), buttonRow.getCount(), buttonRow.isEnabled());
                break;
            case 5:
                // Last case, so no break is needed.
                CheckRow checkRow = (CheckRow) getItem(position);
                ((DetailSectionSubHeaderCell) convertView).setModel(checkRow.getText());
        }

        return convertView;
    }
}
