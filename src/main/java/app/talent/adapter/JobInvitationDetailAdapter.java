/*
 * Shows job invitation detail rows. View type 0 binds a LabelItem's label into a section header
 * view, and type 1 binds a NoteItem's text into a more/less cell. A view is inflated only when no
 * reused one is passed in, and it is bound on every call.
 */
package app.talent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obrano.wand.R;
import com.obrano.wand.worker.talentnetwork.ui.views.JobInvitationDetailMoreLessCell;
import com.obrano.wand.worker.talentnetwork.ui.views.JobInvitationDetailSectionHeaderView;

import java.util.List;

import app.items2.ItemKind;
import app.items2.LabelItem;
import app.items2.NoteItem;

public class JobInvitationDetailAdapter extends ArrayAdapter<ItemKind> {

    private final LayoutInflater inflater;

    public JobInvitationDetailAdapter(Context context, List<ItemKind> data) {
        super(context, 0, data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, and the list reuses only views of the same type, so
        // the casts in getView match the inflated layout.
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView   = convertView;
        int  objectType = getItemViewType(position);
        if (itemView == null) {
            switch (objectType) {
                case 0:
                {
                    // Each layout's root must be the view class cast to below, because the whole
                    // inflated view is cast.
                    itemView = inflater.inflate(R.layout.worker_talent_net_job_invitation_detail_section_header_cell, parent, false);
                    break;
                }
                case 1:
                {
                    itemView = inflater.inflate(R.layout.worker_talent_net_job_invitations_detail_more_less_cell, parent, false);
                    break;
                }
            }
        }

        // Binding runs for new and reused views alike, so a reused row always shows the current
        // item's content.
        switch (objectType) {
            case 0:
            {
                LabelItem item = (LabelItem) getItem(position);
                ((JobInvitationDetailSectionHeaderView) itemView).setModel(item.getLabel());
                break;
            }
            case 1:
            {
                NoteItem item = (NoteItem) getItem(position);
                ((JobInvitationDetailMoreLessCell) itemView).setModel(item.getText());
                break;
            }
        }
        return itemView;
    }
}
