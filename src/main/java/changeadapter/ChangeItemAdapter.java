/*
 * Adapts a list of ChangeItem to RecyclerView rows. getItemViewType hands each item's kind to
 * onCreateViewHolder, which turns it into a layout. onBindViewHolder casts the row view and the
 * item by that same kind, so an item's kind, its class and its cell must agree or the cast fails.
 */
package changeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangeDetailApproverCell;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangeDetailKeyValCell;
import com.obrano.wand.manager.actionitems.changes.ui.views.ChangeDetailTextCell;

import java.util.List;

import app.changes.model.ApproverItem;
import app.changes.model.ChangeItem;
import app.changes.model.DetailItem;
import app.changes.model.MessageItem;
import app.changes.model.TitleItem;

/**
 * The rows of a change's detail screen. Each item's kind picks its cell: 0 title, 1 key and
 * value, 3 approver, 5 message (titles and messages share the text cell).
 */
public class ChangeItemAdapter extends RecyclerView.Adapter<ChangeItemAdapter.CellHolder> {

    private final LayoutInflater inflater;
    private final List<ChangeItem> items;

    public ChangeItemAdapter(Context context, List<ChangeItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The kind is the view type, so rows of one kind share recycled cells.
        return items.get(position).getKind();
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kinds 1 and 3 have their own layouts; every other kind, 0 and 5 included, inflates the
        // text cell.
        int layout;
        switch (viewType) {
            case 1:
                layout = R.layout.mgr_change_detail_key_val_cell;
                break;
            case 3:
                layout = R.layout.mgr_change_detail_approver_cell;
                break;
            default:
                layout = R.layout.mgr_change_detail_text_cell;
                break;
        }
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        return new CellHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        ChangeItem item = items.get(position);
        // A kind outside 0, 1, 3 and 5 gets a text cell from onCreateViewHolder, but the default
        // branch sets no model on it.
        switch (item.getKind()) {
            case 0:
                ((ChangeDetailTextCell) holder.itemView).setModel(((TitleItem) item).getTitle());
                break;
            case 1:
                DetailItem detail = (DetailItem) item;
                ((ChangeDetailKeyValCell) holder.itemView).setModel(detail.getLabel(), detail.getValue());
                break;
            case 3:
                ((ChangeDetailApproverCell) holder.itemView).setModel(((ApproverItem) item).getApprover());
                break;
            case 5:
                ((ChangeDetailTextCell) holder.itemView).setModel(((MessageItem) item).getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps only the row view; onBindViewHolder reaches the cell by casting itemView.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        CellHolder(View itemView) {
            super(itemView);
        }
    }
}
