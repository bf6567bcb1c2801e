/*
 * Backs a ListView of notifications and section headers drawn from the list held by the
 * NotificationRepository singleton; the adapter's own field and the list given to ArrayAdapter are
 * read from the same repository field. getView first asks getItemViewType for the row type, which
 * for a header also records which title to show. It then reuses or inflates a view whose tag holds
 * a holder, tints selected item rows while the host is in selection mode, and binds by type. Type
 * 0 is a header, types 3 to 6 are the four notification row kinds, and any other type gets a blank
 * View.
 */
package notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.labels.LocalizedLabels;
import app.notification.NotificationRepository;

import com.obrano.wand.R;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.common.notification.dto.BaseNotification.NotificationItemType;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.notifications.ui.MgrNotificationEngagementView;
import com.obrano.wand.common.notifications.ui.MgrNotificationInterviewView;
import com.obrano.wand.common.notifications.ui.MgrNotificationPmoAndTimeCardItemView;
import com.obrano.wand.common.notifications.ui.MgrNotificationTimeCardItemView;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<BaseNotification> {
    private final LayoutInflater inflater;
    private View lastConvertView;
    private final Listener listener;
    /**
     * This is read from the same repository field passed to super, so an index valid for getItem
     * is also used here by the time-card binds.
     */
    private final List<BaseNotification> notifications = NotificationRepository.getInstance().notifications;
    /**
     * Every item row receives this flag on bind; setSelectionEnabled refreshes the list so visible
     * rows rebind with the new value.
     */
    private boolean selectionEnabled;
    /**
     * getItemViewType writes 0 to 6 here for header rows and bindHeaderView reads it, so the value
     * is only right for a header bind that follows that header's own type lookup.
     */
    private int headerIndex;
    /**
     * Indexed by headerIndex, so it needs at least seven entries or the end-engagement header
     * throws ArrayIndexOutOfBoundsException.
     */
    private final String[] headerTitles;
    private final SelectionHost selectionHost;

    public interface Listener {
    }

    public interface SelectionHost {
        boolean isInSelectionMode();
    }

    public NotificationAdapter(Context context, Listener listener, SelectionHost selectionHost) {
        super(context, -1, NotificationRepository.getInstance().notifications);
        this.inflater = LayoutInflater.from(context);
        this.headerTitles = LocalizedLabels.getSectionLabels(context);
        this.listener = listener;
        this.selectionHost = selectionHost;
        AnimationUtils.loadAnimation(context, R.anim.delete_animation);
    }

    public void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every recyclable type to be below this count, so getNotificationType for
        // real notifications must return a value from 0 to 7.
        return 8;
    }

    // Section header types also pick the title shown by the next header bind
    @Override
    public int getItemViewType(int position) {
        BaseNotification notification = getItem(position);
        int notificationType = notification.notificationType;
        // Real notification rows take their type from the item's getNotificationType; only header
        // rows use the switch below.
        if (notificationType != NotificationItemType.ACTUAL_NOTIFICATION) {
            switch (notificationType) {
                case NotificationItemType.PROGRAM_OFFICE_HEADER:
                    this.headerIndex = 0;
                    return 0;
                case NotificationItemType.PENDING_TIME_CARD_HEADER:
                    this.headerIndex = 1;
                    return 0;
                case NotificationItemType.UPCOMING_INTERVIEW_HEADER:
                    this.headerIndex = 2;
                    return 0;
                case NotificationItemType.REQUESTED_INTERVIEW_HEADER:
                    this.headerIndex = 3;
                    return 0;
                case NotificationItemType.CANCELLED_INTERVIEW_HEADER:
                    this.headerIndex = 4;
                    return 0;
                case NotificationItemType.START_ENGAGEMENT_HEADER:
                    this.headerIndex = 5;
                    return 0;
                case NotificationItemType.END_ENGAGEMENT_HEADER:
                    this.headerIndex = 6;
                    return 0;
                default:
                    // -1 is ListView's ignore type, so such a row is never recycled; obtainView
                    // then builds a blank View and nothing is bound.
                    return -1;
            }
        } else {
            return notification.getNotificationType();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type lookup must come before binding because it sets headerIndex, which
        // bindHeaderView reads.
        int itemViewType = getItemViewType(position);
        View view = obtainView(position, convertView, parent, itemViewType);
        if (itemViewType != 0) {
            BaseNotification notification = getItem(position);
            if (notification != null) {
                // Item rows are white unless the host is in selection mode and this item is
                // selected; header rows keep their layout's background.
                view.setBackgroundColor(ContextCompat.getColor(getContext(), (!this.selectionHost.isInSelectionMode() || !notification.mIsSelected) ? R.color.white : R.color.mgr_notification_long_click_background));
            }
        }
        bindViewByType(position, view, itemViewType);
        return view;
    }

    private View obtainView(int position, View convertView, ViewGroup parent, int viewType) {
        this.lastConvertView = convertView;
        // ListView hands back only a view of the same type, so a recycled view already carries the
        // matching holder in its tag and needs no inflation.
        if (convertView == null) {
            if (viewType != 0) {
                switch (viewType) {
                    case 3:
                        convertView = createPmoTimeCardView(parent);
                        break;
                    case 4:
                        convertView = createTimeCardView(parent);
                        break;
                    case 5:
                        convertView = createInterviewView(parent);
                        break;
                    case 6:
                        convertView = createEngagementView(parent);
                        break;
                    default:
                        // Any other nonzero type, including -1, gets an empty placeholder View
                        // with no holder, and bindViewByType binds nothing for it.
                        convertView = new View(parent.getContext());
                        break;
                }
            } else {
                convertView = createHeaderView(parent);
            }
        }
        return convertView;
    }

    private View createPmoTimeCardView(ViewGroup parent) {
        View convertView = this.inflater.inflate(R.layout.mgr_notification_pmo_or_timecard_item, parent, false);
        // Each create method fills only one holder field and leaves the other three null; the bind
        // for the same type reads just that field.
        ItemViewHolder holder = new ItemViewHolder();
        holder.pmoTimeCardView = convertView.findViewById(R.id.pmo_time_card_view);
        convertView.setTag(holder);
        return convertView;
    }

    private View createTimeCardView(ViewGroup parent) {
        View convertView = this.inflater.inflate(R.layout.mgr_notification_timecard_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder();
        holder.timeCardView = convertView.findViewById(R.id.time_card_view);
        convertView.setTag(holder);
        return convertView;
    }

    private View createInterviewView(ViewGroup parent) {
        View convertView = this.inflater.inflate(R.layout.mgr_notification_interview_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder();
        holder.interviewView = convertView.findViewById(R.id.interview_view);
        convertView.setTag(holder);
        return convertView;
    }

    private View createEngagementView(ViewGroup parent) {
        View convertView = this.inflater.inflate(R.layout.mgr_notification_eng_start_end_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder();
        holder.engagementView = convertView.findViewById(R.id.engagement_view);
        convertView.setTag(holder);
        return convertView;
    }

    private View createHeaderView(ViewGroup parent) {
        View convertView = this.inflater.inflate(R.layout.mgr_notification_item_list_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder();
        holder.titleText = convertView.findViewById(R.id.header_title_tv);
        holder.headerLayout = convertView.findViewById(R.id.header_layout);
        convertView.setTag(holder);
        return convertView;
    }

    private void bindViewByType(int position, View convertView, int viewType) {
        if (viewType == 0) {
            bindHeaderView(convertView);
            return;
        }
        switch (viewType) {
            case 3:
                bindPmoTimeCardView(position, convertView);
                return;
            case 4:
                bindTimeCardView(position, convertView);
                return;
            case 5:
                bindInterviewView(position, convertView);
                return;
            case 6:
                bindEngagementView(position, convertView);
                return;
            default:
                return;
        }
    }

    /**
     * The cast requires the item at this position to be a Notification.ProgramOffice, or a
     * ClassCastException is thrown.
     */
    private void bindPmoTimeCardView(int position, View convertView) {
        Notification.ProgramOffice programOffice = (Notification.ProgramOffice) this.notifications.get(position);
        ((ItemViewHolder) convertView.getTag()).pmoTimeCardView.setData(this.notifications.get(position), position, this.listener, this.selectionEnabled);
    }

    private void bindTimeCardView(int position, View convertView) {
        ((ItemViewHolder) convertView.getTag()).timeCardView.setData(this.notifications.get(position), position, this.listener, this.selectionEnabled);
    }

    /**
     * Interview and engagement rows take the listener before the position, the reverse of the two
     * time-card binds.
     */
    private void bindInterviewView(int position, View convertView) {
        ((ItemViewHolder) convertView.getTag()).interviewView.setData(getItem(position), this.listener, position, this.selectionEnabled);
    }

    private void bindEngagementView(int position, View convertView) {
        ((ItemViewHolder) convertView.getTag()).engagementView.setData(getItem(position), this.listener, position, this.selectionEnabled);
    }

    // Headers are not selectable: clicks do nothing and long clicks are swallowed
    private void bindHeaderView(View convertView) {
        // Only type 0 inflates header views, so the tag here is always a HeaderViewHolder.
        HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
        holder.titleText.setText(this.headerTitles[this.headerIndex]);
        holder.headerLayout.setEnabled(false);
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.headerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * One holder type serves all four item layouts, and which field is set depends on the layout
     * inflated.
     */
    static class ItemViewHolder {
        MgrNotificationEngagementView engagementView;
        MgrNotificationInterviewView interviewView;
        MgrNotificationPmoAndTimeCardItemView pmoTimeCardView;
        MgrNotificationTimeCardItemView timeCardView;

        ItemViewHolder() {
        }
    }

    private static class HeaderViewHolder {
        RelativeLayout headerLayout;
        TextView titleText;

        private HeaderViewHolder() {
        }
    }
}
