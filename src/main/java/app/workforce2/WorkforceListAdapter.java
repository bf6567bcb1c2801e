/*
 * Shows workforce listing items in a ListView with a single row layout, passing each item together
 * with a fixed mode value to the row view.
 */
package app.workforce2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.obrano.wand.R;
import com.obrano.wand.manager.workforce.dto.WorkforceListingResponseTemp;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceListItemView;

import java.util.List;

public class WorkforceListAdapter extends ArrayAdapter<WorkforceListingResponseTemp.WorkForceItem> {

    private final LayoutInflater inflater;
    /**
     * Given once at construction and forwarded unchanged to every row's setModel.
     */
    private final int mode;

    public WorkforceListAdapter(Context context, List<WorkforceListingResponseTemp.WorkForceItem> objects, int mode) {
        super(context, 0, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode = mode;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // With one view type, any recycled view already has this layout, so it is reused as it is.
        if (view == null) {
            view = inflater.inflate(R.layout.mgr_workforce_list_item_temp, parent, false);
        }

        WorkforceListItemView cell = (WorkforceListItemView) view;
        cell.setModel(getItem(position), mode);

        return view;
    }
}
