/*
 * Shows a supplier's details in a ListView as four kinds of row, with each model's getViewType
 * choosing both the layout to inflate and the cell class to bind. getView inflates a new cell only
 * when no recycled view is given, then casts the model and the cell by row type and copies the
 * model's values into the cell. The portfolio selection listener is held weakly and handed to
 * every portfolio cell.
 */
package app.supplier.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.supplier.ui.views.SupplierDetailPortfolioCell;
import com.obrano.wand.manager.common.supplier.ui.views.SupplierDetailProjectCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell;
import com.obrano.wand.manager.workforce_temp.ui.views.JobDetailsContentCell;

import java.lang.ref.WeakReference;
import java.util.List;

import listmodels.HeaderItem;
import listmodels.KeyValueItem;
import listmodels.ListRowModel;
import listmodels.SubHeaderItem;
import listmodels.TripleValueItem;

public class SupplierDetailAdapter extends ArrayAdapter<ListRowModel> {

    /**
     * These must stay within 0 to getViewTypeCount() minus one, since ListView uses the view type
     * to index its recycled-view pools.
     */
    final static int ITEM_SECTION_HEADER = 0;
    final static int ITEM_SUPPLIER_PROJECTS = 1;
    final static int ITEM_SECTION_CONTENT = 2;
    final static int ITEM_PORTFOLIO_DETAIL = 3;

    private final LayoutInflater inflater;

    private final WeakReference<SupplierDetailPortfolioCell.PortfolioSelectionListener> listener;

    public SupplierDetailAdapter(Context context, List<ListRowModel> models,
                                 SupplierDetailPortfolioCell.PortfolioSelectionListener supplierPortfolioListener) {
        // Resource id 0 is passed because getView inflates every row itself and never uses
        // ArrayAdapter's default inflation.
        super(context, 0, models);
        inflater = LayoutInflater.from(context);
        listener = new WeakReference<>(supplierPortfolioListener);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        ListRowModel item = getItem(position);
        return item.getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView;
        int rowType = getItemViewType(position);

        // A recycled convertView comes from the pool of the same view type, so the casts below
        // hold for both new and reused cells.
        if (convertView == null) {

            switch (rowType) {
                case ITEM_SECTION_HEADER:
                    cellView = inflater.inflate(R.layout.mgr_detail_section_header_cell, parent, false);
                    break;
                case ITEM_SUPPLIER_PROJECTS:
                    cellView = inflater.inflate(R.layout.mgr_supplier_detail_projects_cell, parent, false);
                    break;
                case ITEM_SECTION_CONTENT:
                    cellView = inflater.inflate(R.layout.mgr_content_cell, parent, false);
                    break;
                case ITEM_PORTFOLIO_DETAIL:
                    cellView = inflater.inflate(R.layout.mgr_supplier_detail_portfolio_cell, parent, false);
                    break;
                default:
                    cellView = null;
                    break;
            }
        } else {
            cellView = convertView;
        }

        switch (rowType) {

            case ITEM_SECTION_HEADER:
                // The cast needs a model reporting ITEM_SECTION_HEADER to be a HeaderItem; each
                // case below pairs one view type with one model class the same way.
                HeaderItem model = (HeaderItem) getItem(position);
                DetailSectionHeaderCell headerView = (DetailSectionHeaderCell) cellView;
                headerView.setModel(model.getText());
                break;
            case ITEM_SUPPLIER_PROJECTS:
                TripleValueItem projectModel = (TripleValueItem) getItem(position);
                SupplierDetailProjectCell projectView = (SupplierDetailProjectCell) cellView;
                // The cell takes the second value first, then the first, then the third.
                projectView.setModel(projectModel.getSecond(), projectModel.getFirst(), projectModel.getThird());
                break;
            case ITEM_SECTION_CONTENT:
                SubHeaderItem contentModel = (SubHeaderItem) getItem(position);
                JobDetailsContentCell contentView = (JobDetailsContentCell) cellView;
                contentView.setModel(contentModel.getText());
                break;
            case ITEM_PORTFOLIO_DETAIL:
                KeyValueItem portfolioModel = (KeyValueItem) getItem(position);
                SupplierDetailPortfolioCell portfolioCell = (SupplierDetailPortfolioCell) cellView;
                portfolioCell.setModel(portfolioModel.getKey(), portfolioModel.getValue(),
                        portfolioModel.getValueState(), portfolioModel.isRequired());
                // The WeakReference itself is passed, so neither the adapter nor the cell keeps
                // the listener alive.
                portfolioCell.setSupplierPortfolioListener(listener);
                break;
        }

        return cellView;
    }
}
