/*
 * Adapts detail rows for a ListView with three view types, and each item chooses its type through
 * getViewType. Type 0 is a section header showing a title, type 1 a key/value pair, and type 2 a
 * block of content. getView inflates a layout only when no recycled view is offered. It then casts
 * the view to the custom cell for that type and passes it the matching item's data.
 */
package app.workforce2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell;
import com.obrano.wand.manager.workforce_temp.ui.views.JobDetailsContentCell;

import java.util.List;

import app.data.DetailContentItem;
import app.data.DetailHeaderItem;
import app.data.DetailItem;
import app.data.DetailKeyValItem;

public class DetailAdapter extends ArrayAdapter<DetailItem> {
    private final LayoutInflater inflater;

    public DetailAdapter(Context context, List<DetailItem> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        final int type = getItemViewType(position);
        // Inflation into convertView happens only when ListView has no recycled view; any view it
        // offers already came from the same type's layout, because getItemViewType and
        // getViewTypeCount let ListView keep one recycle pool per type.
        if (convertView == null) {
            switch (type) {
                case 0: // section header
                    convertView = inflater.inflate(R.layout.mgr_detail_section_header_cell, parent, false);
                    break;
                case 1: // key / value
                    convertView = inflater.inflate(R.layout.mgr_detail_key_val_cell, parent, false);
                    break;
                case 2: // content
                    convertView = inflater.inflate(R.layout.mgr_content_cell, parent, false);
                    break;

            }
        }

        view = convertView;
        switch (type) {
            case 0:
                final DetailSectionHeaderCell sectionHeaderCell = (DetailSectionHeaderCell) view;
                sectionHeaderCell.setModel(((DetailHeaderItem) getItem(position)).getTitle());
                break;
            case 1:
                // The cast requires every item reporting type 1 to be a DetailKeyValItem, and
                // likewise type 0 a DetailHeaderItem and type 2 a DetailContentItem.
                final DetailKeyValItem valItem = (DetailKeyValItem) getItem(position);
                final DetailKeyValCell keyValCell = (DetailKeyValCell) view;
                keyValCell.setModel(valItem.getKey(), valItem.getValue());
                break;
            case 2:
                final DetailContentItem contentItem = (DetailContentItem) getItem(position);
                final JobDetailsContentCell contentCell = (JobDetailsContentCell) view;
                contentCell.setModel(contentItem.getContent());
                break;
        }
        return view;
    }


    /**
     * Three types, matching the values 0 to 2 handled in getView.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
