/*
 * Shows one custom-field row per RequestCustomFields entry and binds each row to its item and
 * position. A null list shows no rows.
 */
package app.time.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.RequestCustomFields;
import com.obrano.wand.worker.time.ui.views.TimeCustomFieldRow;

import java.util.List;

public class CustomFieldsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<RequestCustomFields> fields;

    public CustomFieldsAdapter(Context context, List<RequestCustomFields> requests) {
        this.fields = requests;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (fields == null) return 0;
        return fields.size();
    }

    @Override
    public RequestCustomFields getItem(int position) {
        return fields.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing convertView, and each row
        // reports id 0.
        RequestCustomFields item = getItem(position);
        TimeCustomFieldRow row = (TimeCustomFieldRow) inflater.inflate(R.layout.worker_time_custom_field_row, parent, false);
        row.setModel(item, position);
        return row;
    }
}
