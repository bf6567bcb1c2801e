/*
 * Builds the rows of a workforce detail screen in a ListView from DetailRow items, each of which
 * reports one of seven view types. getView inflates the layout for a type only when there is no
 * recycled view. It then casts the row to its concrete model and the view to its custom cell, and
 * hands the cell its data. Two constructors exist, one per kind of click listener; only vertical
 * key/value cells (type 2) and project-worker cells (type 6) receive a listener, each getting the
 * field its constructor set.
 */
package app.workforce2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValCell;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValMoreLessCell;
import com.obrano.wand.manager.posting.ui.views.DetailLinkCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionSubHeaderCell;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceDetailProjectWorkerVerticalKetValCell;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceDetailVerticalKeyValCell;

import java.util.List;

import app.data.ClickableRowItem;
import app.data.DetailHighlightRow;
import app.data.DetailRow;
import app.data.DetailSectionRow;
import app.data.DetailTextRow;
import app.data.KeyValueItem;
import app.data.SupplierListItem;
import app.data.CheckRow;

public class WorkforceDetailAdapter extends ArrayAdapter<DetailRow> {
    private final LayoutInflater inflater;
    /**
     * Set only by the first constructor; adapters built with the project-worker constructor keep
     * it null, and type 2 cells then receive null.
     */
    private WorkforceDetailVerticalKeyValCell.ClickListener listener;
    /**
     * Set only by the second constructor and otherwise null; it is handed to type 6 cells on every
     * bind.
     */
    private WorkforceDetailProjectWorkerVerticalKetValCell.CellClickListener projectWorkerListener;

    public WorkforceDetailAdapter(Context context, List<DetailRow> objects, WorkforceDetailVerticalKeyValCell.ClickListener listener) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public WorkforceDetailAdapter(Context context, List<DetailRow> objects, WorkforceDetailProjectWorkerVerticalKetValCell.CellClickListener listener) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        this.projectWorkerListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final int type = getItemViewType(position);
        // ListView recycles per view type, so a non-null convertView already holds this type's
        // layout and only needs rebinding below.
        if (convertView == null) {
            switch (type) {
                case 0: // section header
                    view = inflater.inflate(R.layout.mgr_detail_section_header_cell, parent, false);
                    break;
                case 1: // key / value
                    view = inflater.inflate(R.layout.mgr_detail_key_val_cell, parent, false);
                    break;
                case 2: // vertical key / value
                    view = inflater.inflate(R.layout.mgr_workforce_details_vertical_key_val_cell_temp, parent, false);
                    break;
                case 3: // key / value with more / less
                    view = inflater.inflate(R.layout.mgr_detail_key_val_more_less_cell, parent, false);
                    break;
                case 4: // link
                    view = inflater.inflate(R.layout.mgr_detail_link_cell, parent, false);
                    break;
                case 5: // section sub header
                    view = inflater.inflate(R.layout.mgr_detail_section_sub_header_cell, parent, false);
                    break;
                case 6: // project worker
                    view = inflater.inflate(R.layout.mgr_workforce_detail_project_worker_vertical_key_val_cel, parent, false);
                    break;
            }
        }

        switch (type) {
            case 0:
                final DetailSectionHeaderCell sectionHeaderCell = (DetailSectionHeaderCell) view;
                sectionHeaderCell.setModel(((DetailSectionRow) getItem(position)).getTitle());
                break;
            case 1:
                final DetailTextRow valItem = (DetailTextRow) getItem(position);
                final DetailKeyValCell keyValCell = (DetailKeyValCell) view;
                keyValCell.setModel(valItem.getKey(), valItem.getValue());
                break;
            case 2:
                final SupplierListItem item = (SupplierListItem) getItem(position);
                WorkforceDetailVerticalKeyValCell cell = (WorkforceDetailVerticalKeyValCell) view;
                cell.setModel(item.getLabel(), item.getValue());
                // The listener is set again on every bind because the cell may be a recycled one
                // that was last bound to another row.
                cell.setListener(listener);
                break;
            case 3:
                final DetailHighlightRow messageItem = (DetailHighlightRow)getItem(position);
                DetailKeyValMoreLessCell keyValMoreLessCell = (DetailKeyValMoreLessCell) view;
                // Collapsible rows also pass their more text, which selects the setModel overload
                // that takes it; other rows use the shorter overload.
                if (messageItem != null && messageItem.isCollapsible()) {
                    keyValMoreLessCell.setModel(messageItem.getKey(), messageItem.getValue(), messageItem.getMoreText(), 40);
                } else {
                    keyValMoreLessCell.setModel(messageItem.getKey(), messageItem.getValue(), 40);
                }
                break;
            case 4:
                ClickableRowItem clickableRowItem = (ClickableRowItem)getItem(position);
                DetailLinkCell linkCell = (DetailLinkCell) view;
                // The last-item flag is set separately from setModel and on every bind, so a
                // recycled link cell never keeps the flag of the row it showed before.
                linkCell.setIsLastItem(clickableRowItem.isLastItem());
                linkCell.setModel(clickableRowItem.getLabel(),
                        clickableRowItem.getCount(),
                        clickableRowItem.isClickable(),
                        clickableRowItem.getUrl(),
                        clickableRowItem.getCountLabel());
                break;
            case 5:
                // Type 5 rows are CheckRow items whose text is shown as a sub-header.
                CheckRow checkRow = (CheckRow) getItem(position);
                DetailSectionSubHeaderCell subHeaderCell = (DetailSectionSubHeaderCell) view;
                subHeaderCell.setModel(checkRow.getText());
                break;
            case 6:
                final KeyValueItem projectWorkerItem = (KeyValueItem) getItem(position);
                WorkforceDetailProjectWorkerVerticalKetValCell projectWorkerCell = (WorkforceDetailProjectWorkerVerticalKetValCell) view;
                projectWorkerCell.setModel(projectWorkerItem.getKey(), projectWorkerItem.getValue());
                projectWorkerCell.setListener(projectWorkerListener);
                break;
        }

        return view;
    }

    /**
     * Seven types, covering the values 0 to 6 switched on in getView; ListView needs every type to
     * be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }
}
