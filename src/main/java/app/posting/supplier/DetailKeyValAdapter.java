/*
 * Adapter that shows every row in the same key-value more/less cell. Since there is only one view
 * type, any recycled view can be reused as is. Before binding the row's key and value, it sets the
 * cell's key text color.
 */
package app.posting.supplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.data.DetailRow;
import app.data.DetailTextRow;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValMoreLessCell;

import java.util.List;

/**
 * All rows share one layout. Items must actually be DetailTextRow even though the list is typed as
 * DetailRow, or the cast throws.
 */
public class DetailKeyValAdapter extends ArrayAdapter<DetailRow> {

    private final LayoutInflater inflater;

    public DetailKeyValAdapter(Context context, List<DetailRow> items) {
        // Resource id 0 is unused because getView inflates its own layout.
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mgr_detail_key_val_more_less_cell, parent, false);
        }

        DetailTextRow model = (DetailTextRow) getItem(position);
        DetailKeyValMoreLessCell cell = (DetailKeyValMoreLessCell) convertView;
        // Set on each bind, so every row gets the same key color whether its view is new or
        // recycled.
        cell.setKeyTextColor(R.color.slate_color);
        // Uses the two-argument setModel, unlike the other detail adapters, which pass a third
        // value of 40.
        cell.setModel(model.getKey(), model.getValue());

        return convertView;
    }
}
