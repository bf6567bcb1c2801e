/*
 * Shows a request's details in a RecyclerView as a mixed list of card items. The view type each
 * item reports selects both the layout and holder in onCreateViewHolder and the casts in
 * onBindViewHolder. The two switches must stay in step: an item reporting type N has to be the
 * class that the N branch casts to, or binding throws ClassCastException. The list is stored as
 * passed, without a copy, so the caller's later changes show up only after the adapter is
 * notified.
 */
package request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.actionitems.cards.ApproverCardItem;
import app.actionitems.cards.CardItem;
import app.actionitems.cards.KeyValueCardItem;
import app.actionitems.cards.SubtitledCardItem;
import app.actionitems.cards.ToggleCardItem;
import app.actionitems.cards.TitledCardItem;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestDetailApproverCell;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestDetailDividerCell;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestDetailKeyValCell;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestDetailMoreLessCell;
import com.obrano.wand.manager.actionitems.request.ui.views.RequestDetailSectionHeaderCell;

import java.util.List;

public class RequestDetailAdapter extends RecyclerView.Adapter<RequestDetailAdapter.RequestDetailHolder> {

    private final List<CardItem> items;
    private final LayoutInflater inflater;

    public RequestDetailAdapter(Context context, List<CardItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    private CardItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item itself decides the view type, which has to be one of 0 to 4 to match the
        // switches below.
        return items.get(position).getViewType();
    }

    @Override public void onBindViewHolder(RequestDetailHolder holder, int position) {
        // Each branch casts both the item and the holder to the classes paired with that type in
        // onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 0:
                // A section header shows only the key of a key-value item.
                KeyValueCardItem keyValueCardItem = (KeyValueCardItem) getItem(position);
                ((SectionHeaderHolder) holder).cell.setModel(keyValueCardItem.getKey());
                break;
            case 1:
                // The titled item's name and text fill the two sides of the key-value cell.
                TitledCardItem titledCardItem = (TitledCardItem) getItem(position);
                ((KeyValHolder) holder).cell.setModel(titledCardItem.getName(), titledCardItem.getText());
                break;
            case 2:
                // The subtitle fills the expandable more/less cell.
                SubtitledCardItem subtitledCardItem = (SubtitledCardItem) getItem(position);
                ((MoreLessHolder) holder).cell.setModel(subtitledCardItem.getTitle(), subtitledCardItem.getSubtitle());
                break;
            case 3:
                ApproverCardItem approverCardItem = (ApproverCardItem) getItem(position);
                ((ApproverHolder) holder).cell.setModel(approverCardItem.getApprover());
                break;
            case 4:
                // The divider carries no text; only its background changes, light gray when the
                // toggle is enabled and dark gray otherwise.
                DividerHolder dividerHolder = (DividerHolder) holder;
                android.view.View cell = dividerHolder.cell;
                ToggleCardItem toggle = (ToggleCardItem) getItem(position);
                if (toggle.isEnabled()) {
                    cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.change_info_light_gray));
                } else {
                    cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.change_info_dark_gray));
                }
                break;
        }
    }

    @Override public RequestDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // The parent is passed only for layout params, with attachToRoot false, because
                // RecyclerView attaches the view itself.
                return new SectionHeaderHolder(inflater.inflate(R.layout.mgr_request_detail_section_header_cell, parent, false));
            case 1:
                return new KeyValHolder(inflater.inflate(R.layout.mgr_request_detail_key_val_cell, parent, false));
            case 2:
                return new MoreLessHolder(inflater.inflate(R.layout.mgr_request_detail_more_less_cell, parent, false));
            case 3:
                return new ApproverHolder(inflater.inflate(R.layout.mgr_request_detail_approver_cell, parent, false));
            case 4:
                return new DividerHolder(inflater.inflate(R.layout.mgr_request_detail_divider_cell, parent, false));
            default:
                return null;
        }
    }

    /**
     * The common base lets the adapter declare one holder type while each subclass keeps a typed
     * reference to its cell.
     */
    public class RequestDetailHolder extends RecyclerView.ViewHolder {

        RequestDetailHolder(View itemView) {
            super(itemView);
        }
    }

    private class SectionHeaderHolder extends RequestDetailHolder {

        final RequestDetailSectionHeaderCell cell;

        SectionHeaderHolder(View v) {
            super(v);
            // The cast requires the root of the inflated layout to be this cell class, so the
            // layout and holder must change together.
            cell = (RequestDetailSectionHeaderCell) v;
        }
    }

    private class KeyValHolder extends RequestDetailHolder {

        final RequestDetailKeyValCell cell;

        KeyValHolder(View v) {
            super(v);
            cell = (RequestDetailKeyValCell) v;
        }
    }

    private class MoreLessHolder extends RequestDetailHolder {

        final RequestDetailMoreLessCell cell;

        MoreLessHolder(View v) {
            super(v);
            cell = (RequestDetailMoreLessCell) v;
        }
    }

    private class ApproverHolder extends RequestDetailHolder {

        final RequestDetailApproverCell cell;

        ApproverHolder(View v) {
            super(v);
            cell = (RequestDetailApproverCell) v;
        }
    }

    private class DividerHolder extends RequestDetailHolder {
        final RequestDetailDividerCell cell;
        DividerHolder(View v) {
            super(v);
            cell = (RequestDetailDividerCell) v;
        }
    }
}
