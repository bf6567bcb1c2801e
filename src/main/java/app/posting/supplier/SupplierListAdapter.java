/*
 * Binds supplier items to list rows, choosing the row layout, cell class and clickability from the
 * mode fixed at construction. Modes 1 to 4 use candidate cells, enabled only when the item has
 * candidates. Mode 5 uses quote cells, enabled only once a quote is submitted. Both cell kinds
 * receive the same weakly held listener reference.
 */
package app.posting.supplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse;
import com.obrano.wand.manager.posting.ui.views.PostingSupplierCandidateListCell;
import com.obrano.wand.manager.posting.ui.views.PostingSupplierQuoteListCell;

import java.lang.ref.WeakReference;
import java.util.List;

public class SupplierListAdapter extends ArrayAdapter<PostingSupplierListResponse.SupplierItem> {

    private final LayoutInflater inflater;
    /**
     * Held weakly so the adapter does not keep the listener alive; cells get the WeakReference
     * itself, not the listener.
     */
    private final WeakReference<PostingSupplierQuoteListCell.SupplierCellListener> listener;
    // Modes 1 to 4 show candidate cells, mode 5 shows quote cells.
    private final int mode;


    public SupplierListAdapter(final Context context, final PostingSupplierQuoteListCell.SupplierCellListener listener1, final int mode, final List<PostingSupplierListResponse.SupplierItem> items) {
        super(context, 0, items);
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.listener = new WeakReference<>(listener1);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        final PostingSupplierListResponse.SupplierItem item = this.getItem(position);
        // Example: in mode 3, an item with supplierCandCount 0 is disabled and one with 2 is
        // enabled.
        if (this.mode == 1 || this.mode == 2 || this.mode == 3 || this.mode == 4) {
            return item.supplierCandCount > 0;
        }
        if (this.mode == 5) {
            return item.isQuoteSubmitted;
        }
        return true;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Since mode is final, a recycled view already has this adapter's single layout, so only a
        // missing view is inflated.
        if (view == null) {
            if (this.mode == 1 || this.mode == 2 || this.mode == 3 || this.mode == 4) {
                view = this.inflater.inflate(R.layout.mgr_posting_supplier_candidate_list_item, parent, false);
            } else if (this.mode == 5) {
                view = this.inflater.inflate(R.layout.mgr_posting_supplier_quote_list_item, parent, false);
            }
        }
        if (this.mode == 1 || this.mode == 2 || this.mode == 3 || this.mode == 4) {
            final PostingSupplierCandidateListCell cell = (PostingSupplierCandidateListCell)view;
            cell.setModel(this.getItem(position));
            cell.setSupplierListingCellButtonListener(this.listener);
        }
        else if (this.mode == 5) {
            final PostingSupplierQuoteListCell cell = (PostingSupplierQuoteListCell)view;
            cell.setModel(this.getItem(position));
            cell.setSupplierListingCellButtonListener(this.listener);
        }
        return view;
    }
}
