/*
 * Drives a list of job invitations grouped under headers. Each ItemType row reports view type 0
 * for a header (HeaderItem) or 1 for an invitation (PaymentItem), and getView inflates or reuses
 * the matching layout, binds it and updates the swipe helper. Invitation rows can be swiped right
 * to reveal Interested and Not Interested actions, enabled only while the payment is unpaid and
 * still unanswered. InvitationViewHolder routes taps on those actions, or on the cell, to a weakly
 * held JobInvitationListener, using the PaymentItem stored as the cell's tag during binding.
 */
package app.talent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.obrano.wand.R;
import com.obrano.wand.worker.talentnetwork.ui.views.JobInvitationCell;
import com.obrano.wand.worker.talentnetwork.ui.views.JobInvitationDetailSectionHeaderView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.calc.IntResolver;
import app.calc.ItemClickListener;
import app.items2.HeaderItem;
import app.items2.ItemType;
import app.items2.PaymentItem;
import app.labels.LocalizedLabels;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;

public class JobInvitationAdapter extends ArrayAdapter<ItemType> implements ItemClickListener, IntResolver {

    /**
     * This is the same list handed to the ArrayAdapter superclass; getItem, getCount and
     * getItemViewType read it directly.
     */
    private final List<ItemType> items;
    private final LayoutInflater inflater;
    /**
     * Held weakly so the adapter does not keep the listener alive. Once the listener is collected,
     * every click handler sees null and does nothing.
     */
    private final WeakReference<JobInvitationListener> listenerRef;

    /**
     * Built with this adapter. getView initializes it for each newly inflated invitation row and
     * updates it for each reused one.
     */
    private final SwipeItemAdapterMangerImpl swipeHelper = new SwipeItemAdapterMangerImpl(this);

    public interface JobInvitationListener {
        void onCellClicked(PaymentItem payment);
        void onInterested(PaymentItem payment);
        void onNotInterested(PaymentItem payment);
    }

    public JobInvitationAdapter(Context context, List<ItemType> data, JobInvitationListener listener) {
        super(context, 0, data);
        inflater    = LayoutInflater.from(context);
        items       = data;
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public ItemType getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 and 1, because the list reuses
        // views per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    private void bindHeader(HeaderViewHolder holder, int position) {
        HeaderItem item = (HeaderItem) items.get(position);
        holder.getHeaderCell().setModel(item.getValue());
        // Header rows can never be swiped open.
        holder.getSwipeLayout().setRightSwipeEnabled(false);
    }

    private boolean isSwipeEnabled(PaymentItem payment) {
        // Right swipe is allowed only for unpaid invitations whose status is neither Interested
        // nor Not Interested, compared ignoring case. For example, unpaid with status interested
        // gives false, and unpaid with status Pending gives true. Because equalsIgnoreCase is
        // called on the constants, a null status counts as unanswered.
        return !payment.isPaid() && !"Interested".equalsIgnoreCase(payment.getStatus()) && !"Not Interested".equalsIgnoreCase(payment.getStatus());
    }

    private void bindInvitation(InvitationViewHolder holder, int position) {
        PaymentItem payment = (PaymentItem) getItem(position);
        JobInvitationCell jobInvitationCell = holder.getCell();
        jobInvitationCell.setModel(payment.getId(), payment.getTitle(), payment.getCategory(), payment.getNote(), payment.getStatus(), payment.isPaid());

        holder.getSwipeLayout().setRightSwipeEnabled(isSwipeEnabled(payment));
        // Recurring payments hide the divider; all others show it.
        holder.getDivider().setVisibility(payment.isRecurring() ? View.GONE : View.VISIBLE);
        // onClick reads this tag back, so it must be set on every bind, reused views included, or
        // a click would report the previous row's payment.
        holder.getCell().setTag(payment);
        holder.setPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        int viewType = getItemViewType(position);
        // The list hands back only a convertView of the same view type, which keeps the getTag
        // casts below valid.
        switch(viewType){
            case 0:
                HeaderViewHolder headerHolder;
                if (convertView == null) {
                    // The header layout's root must be a SwipeLayout, because HeaderViewHolder
                    // casts the root view to that class.
                    convertView = inflater.inflate(R.layout.talent_network_header_cell, parent, false);
                    headerHolder = new HeaderViewHolder(convertView);
                    convertView.setTag(headerHolder);
                } else {
                    headerHolder = (HeaderViewHolder) convertView.getTag();
                }
                bindHeader(headerHolder, position);
                itemView     = convertView;
                break;
            case 1:
                InvitationViewHolder invitationHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.talent_network_job_invitation_list_item, parent, false);
                    invitationHolder = new InvitationViewHolder(convertView, listenerRef);
                    // The action labels do not depend on position, so they are set only once, when
                    // the row is inflated.
                    TextView interestedView = convertView.findViewById(R.id.tv_interested);
                    interestedView.setText(LocalizedLabels.INSTANCE.getInterestedCaps(getContext()));
                    TextView notInterestedView = convertView.findViewById(R.id.tv_no_interest);
                    notInterestedView.setText(LocalizedLabels.INSTANCE.getNotInterestedUpperCaseLabel(getContext()));
                    // New rows are initialized and reused rows updated with the current position,
                    // so the swipe helper is told which position the view now shows.
                    swipeHelper.initialize(convertView, position);
                    convertView.setTag(invitationHolder);
                } else {
                    swipeHelper.updateConvertView(convertView, position);
                    invitationHolder = (InvitationViewHolder) convertView.getTag();
                }
                bindInvitation(invitationHolder, position);
                itemView = convertView;
                break;
            default:
                itemView = convertView;
                break;
        }
        return itemView;
    }

    @Override
    public int resolve(int position) {
        // Returns the swipe_layout id whatever the position.
        return R.id.swipe_layout;
    }

    static class HeaderViewHolder {
        private final SwipeLayout swipeLayout;
        private final JobInvitationDetailSectionHeaderView headerCell;

        HeaderViewHolder(View view) {
            // Casts the inflated root itself; the title child is looked up by id.
            swipeLayout = (SwipeLayout) view;
            headerCell  = view.findViewById(androidx.media.R.id.title);
        }

        SwipeLayout getSwipeLayout() {
            return swipeLayout;
        }

        JobInvitationDetailSectionHeaderView getHeaderCell() {
            return headerCell;
        }
    }

    static class InvitationViewHolder implements View.OnClickListener {

        private final SwipeLayout swipeLayout;
        private final JobInvitationCell cell;
        private final View divider;
        private int position;
        private final WeakReference<JobInvitationListener> listenerRef;

        InvitationViewHolder(View view, WeakReference<JobInvitationListener> listenerRef) {
            this.swipeLayout = view.findViewById(R.id.swipe_layout);
            this.cell        = view.findViewById(R.id.job_invitation_cell);
            this.divider     = view.findViewById(R.id.divider);

            View interestedView   = view.findViewById(R.id.interested);
            View notInterestedView = view.findViewById(R.id.no_interest);

            interestedView.setOnClickListener(this);
            notInterestedView.setOnClickListener(this);

            cell.setOnClickListener(this);
            this.listenerRef = listenerRef;
        }

        SwipeLayout getSwipeLayout() {
            return swipeLayout;
        }

        JobInvitationCell getCell() {
            return cell;
        }

        View getDivider() {
            return divider;
        }

        void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The payment is read from the cell's tag at click time, so it matches the last bind
            // of this reused view.
            final PaymentItem payment = (PaymentItem) cell.getTag();
            switch (v.getId()) {
                case R.id.interested:
                    if (listenerRef != null && listenerRef.get() != null) {
                        // Both swipe actions close the swipe layout before notifying the listener;
                        // a plain cell tap leaves the layout as it is.
                        swipeLayout.close();
                        listenerRef.get().onInterested(payment);
                    }
                    break;
                case R.id.no_interest:
                    if (listenerRef != null && listenerRef.get() != null) {
                        swipeLayout.close();
                        listenerRef.get().onNotInterested(payment);
                    }
                    break;
                case R.id.job_invitation_cell:
                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().onCellClicked(payment);
                    }
                    break;
            }
        }
    }
}
