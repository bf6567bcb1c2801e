/*
 * Feeds a ListView with option rows built from parallel arrays. Titles give the row count, item
 * and id, icons give each image, and subtitles give the shown text, so icons and subtitles need at
 * least titles.length() entries. A notification badge appears only on the row at selectedPosition
 * while NotificationRepository reports a positive count.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrano.wand.R;

import app.account.UserSession;
import app.notification.NotificationRepository;

public class OptionsListAdapter extends BaseAdapter {

    /**
     * Static, so all adapter instances share it; each constructor resets it to 0.
     */
    private static int selectedPosition = 0;
    private final LayoutInflater inflater;
    private final TypedArray titles;
    private final TypedArray icons;
    private String[] subtitles;

    public OptionsListAdapter(
            Context context, TypedArray titles, TypedArray icons, String[] subtitles) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.titles = titles;
        this.icons = icons;
        this.subtitles = subtitles;
        isWorkerRole();
        selectedPosition = 0;
    }

    private static boolean isWorkerRole() {
        return UserSession.Companion.getInstance().getRole().equals("Worker");
    }

    @Override
    public String getItem(int position) {
        return titles.getString(position);
    }

    /**
     * notifyDataSetChanged makes the ListView call getView again, so the new text appears without
     * a new adapter.
     */
    public void updateSubtitles(String[] subtitles) {
        this.subtitles = subtitles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length();
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 when the title entry is not a resource reference.
        return titles.getResourceId(position, -1);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        OptionViewHolder holder;

        // Recycled rows keep their holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            holder = new OptionViewHolder();

            view = inflater.inflate(R.layout.more_options_list_item, parent, false);
            holder.icon = view.findViewById(R.id.option_icon);
            holder.title = view.findViewById(R.id.option_title);
            holder.badge = view.findViewById(R.id.worker_notification_count);

            view.setTag(holder);
        } else {
            holder = (OptionViewHolder) view.getTag();
        }

        // Read on each bind, so the badge reflects the count at the time the row was last drawn.
        int count = NotificationRepository.getInstance().badgeCount;
        if ((position == selectedPosition) && count > 0) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        holder.icon.setImageResource(icons.getResourceId(position, -1));

        holder.title.setText(subtitles[position]);

        return view;
    }

    private static class OptionViewHolder {
        ImageView icon;
        TextView title;
        TextView badge;
    }
}
