/*
 * Feeds a ListView with billing rows and picks a layout by each item's numeric view type. Type 0
 * is a section header bound with a title, types 1 to 6 share one billing row layout bound with the
 * whole BillingItem, and type 7 is a footer that is inflated but never bound. Header and footer
 * rows are reported as disabled, so only billing rows respond to taps.
 */
package app.workforce2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell;
import com.obrano.wand.manager.workforce_temp.ui.views.BillingListItemCell;

import java.util.List;

import app.data.BillingBaseItem;
import app.data.BillingHeaderEntry;
import app.data.BillingItem;

public class BillingAdapter extends ArrayAdapter<BillingBaseItem> {
    private final LayoutInflater inflater;

    public BillingAdapter(Context context, List<BillingBaseItem> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final int type = getItemViewType(position);
        // A recycled view already matches the type, because ListView only hands back views of the
        // same view type, so inflation happens only for new rows.
        if (convertView == null) {
            switch (type) {
                case 0: // section header
                    view = inflater.inflate(R.layout.mgr_workforce_section_header_cell, parent, false);
                    break;
                case 1: // billing rows
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    view = inflater.inflate(R.layout.mgr_workforce_billing_list_item, parent, false);
                    break;
                case 7: // footer
                    view = inflater.inflate(R.layout.mgr_workforce_footer_view, parent, false);
                    break;
            }
        }

        switch (type) {
            case 0:
                final DetailSectionHeaderCell sectionHeaderCell = (DetailSectionHeaderCell) view;
                sectionHeaderCell.setModel(((BillingHeaderEntry) getItem(position)).getTitle());
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                final BillingListItemCell itemCell = (BillingListItemCell) view;
                itemCell.setModel((BillingItem) getItem(position));
                break;
        }

        return view;
    }

    /**
     * ListView requires every getItemViewType result to lie between 0 and this count minus one, so
     * 8 covers types 0 through 7.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * For example, a header at type 0 or a footer at type 7 returns false, while types 1 to 6
     * return true.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != 0 && getItemViewType(position) != 7 ;
    }
}
