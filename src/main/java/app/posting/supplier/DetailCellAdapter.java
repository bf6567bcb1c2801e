/*
 * Adapter for a detail list with three row kinds: section headers, key-value pairs and key-value
 * rows shown in the more/less cell. When no recycled view is passed, getView inflates the layout
 * for the item's view type. It then casts the item and the view to their concrete classes and
 * binds the item's fields.
 */
package app.posting.supplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.data.DetailItem;
import app.data.DetailKeyValItem;
import app.data.DetailHeaderItem;
import app.data.MoreLessItem;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValCell;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValMoreLessCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell;

import java.util.List;

/**
 * Each item's getViewType picks both the layout and the item class: 0 is DetailHeaderItem, 1
 * DetailKeyValItem, 2 MoreLessItem.
 */
public class DetailCellAdapter extends ArrayAdapter<DetailItem> {

    private final LayoutInflater inflater;

    public DetailCellAdapter(Context context, List<DetailItem> items) {
        // Resource id 0 is unused since getView inflates its own layouts.
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own type, which must be 0, 1 or 2 to fit getViewTypeCount.
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Recycled views always come from the same view type, so the casts below stay valid for
        // them.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.mgr_detail_section_header_cell, parent, false);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.mgr_detail_key_val_cell, parent, false);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.mgr_detail_key_val_more_less_cell, parent, false);
                    break;
            }
        }

        // Runs on every call so recycled cells show the current item.
        switch (viewType) {
            case 0:
                ((DetailSectionHeaderCell) convertView).setModel(((DetailHeaderItem) getItem(position)).getTitle());
                break;
            case 1:
                DetailKeyValItem keyValItem = (DetailKeyValItem) getItem(position);
                ((DetailKeyValCell) convertView).setModel(keyValItem.getKey(), keyValItem.getValue());
                break;
            case 2:
                MoreLessItem moreLessItem = (MoreLessItem) getItem(position);
                ((DetailKeyValMoreLessCell) convertView).setModel(moreLessItem.getKey(), moreLessItem.getValue(), 40);
                break;
        }
        return convertView;
    }
}
