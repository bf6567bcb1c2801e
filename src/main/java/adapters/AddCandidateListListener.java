package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.worker.workerNotifications.ui.NotificationItemView;

import java.util.List;

/**
 * The worker's notification list: one NotificationItemView a notification, each section under a
 * header row with its title. A tap on a row goes to
 * the click listener with its position; a tap on the row's delete button goes to the delete
 * listener with the button, whose parent is the row.
 */
public class AddCandidateListListener extends ArrayAdapter<BaseNotification> {

    public interface ItemDeleteListener {
        void onItemDelete(BaseNotification item, int position, View itemView);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final LayoutInflater inflater;
    private final ItemDeleteListener deleteListener;
    private final ItemClickListener clickListener;

    public AddCandidateListListener(Context context, List<BaseNotification> notifications,
                                    ItemDeleteListener deleteListener, ItemClickListener clickListener) {
        super(context, R.layout.worker_notification_item, notifications);
        this.inflater = LayoutInflater.from(context);
        this.deleteListener = deleteListener;
        this.clickListener = clickListener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** 1 for a section header (its notificationType is a header type), 0 for a notification. */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).notificationType == BaseNotification.NotificationItemType.ACTUAL_NOTIFICATION ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            TextView header = (TextView) (convertView != null ? convertView
                    : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
            header.setText(getItem(position).headerTitle);
            return header;
        }
        NotificationItemView row = (NotificationItemView) (convertView != null ? convertView
                : inflater.inflate(R.layout.worker_notification_item, parent, false));
        final BaseNotification item = getItem(position);
        row.setData(item);
        row.setListener(clickListener);
        row.setOnClickListener(v -> clickListener.onItemClick(position));
        row.findViewById(R.id.delete).setOnClickListener(v -> deleteListener.onItemDelete(item, position, v));
        return row;
    }
}
