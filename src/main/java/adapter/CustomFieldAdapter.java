package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrano.wand.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per custom field value of the worker's cost code picker. In a drill-down list each
 * row opens the next level, so it carries an arrow at its end; in a plain list a row is the final
 * choice. A null list shows no rows.
 */
public class CustomFieldAdapter extends ArrayAdapter<String> {

    private final boolean drillDown;

    public CustomFieldAdapter(Context context, List<String> values, boolean drillDown) {
        super(context, android.R.layout.simple_list_item_1, values == null ? new ArrayList<String>() : values);
        this.drillDown = drillDown;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setCompoundDrawablesWithIntrinsicBounds(0, 0, drillDown ? R.drawable.ic_blue_right_arrow : 0, 0);
        return row;
    }
}
