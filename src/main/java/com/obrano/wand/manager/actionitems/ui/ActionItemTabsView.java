/*
 * A horizontal, endlessly scrolling strip of seven action-item tabs, each with an icon, a title
 * and a count badge. After inflation it takes a snapshot of per-category counts from
 * ActionItemManager. It then builds a TabsAdapter that reports Integer.MAX_VALUE items, maps each
 * position to a tab with position % 7, and starts in the middle so the strip scrolls both ways.
 * Tapping a tab centres it, moves the highlight there and passes the tab index to the registered
 * TabClickListener.
 */
package com.obrano.wand.manager.actionitems.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionitems.manager.ActionItemManager;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

public class ActionItemTabsView extends RecyclerView {

    private TabsAdapter adapter;
    private final LinearLayoutManager layoutManager;

    public ActionItemTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The pending position takes effect at the first layout after the adapter is set.
        // Integer.MAX_VALUE / 2 is 1073741823, and 1073741823 % 7 is 0, so the strip opens on tab
        // 0.
        layoutManager.scrollToPosition(Integer.MAX_VALUE / 2);
    }

    private void initAdapter() {
        int[] index = getAllActionItemTabsValue();
        // Counts are read once here, and a later change in ActionItemManager shows up only when a
        // new adapter is built.
        adapter = new TabsAdapter(getContext(), index, this, layoutManager);
        setAdapter(adapter);

    }

    private void scrollToSelected() {
        // Posted so it runs after layout, once children exist. It centres the first attached
        // child, which can be null before any layout, hence the check.
        adapter.tabsView.post(new Runnable() {
            @Override
            public void run() {

                View clickedItem = adapter.tabsView.getChildAt(0);
                if (clickedItem != null) {
                    adapter.scrollToCenter(clickedItem);
                }
            }
        });
    }

    /**
     * @see ActionItemTabsView.TabsAdapter  for code that consumes this method
     */
    private static int[] getAllActionItemTabsValue() {
        // Slot 0 holds the overall total and slots 1 to 6 the sizes of the six category lists, in
        // the same order as the adapter's icon arrays. A null list leaves its slot at the default
        // 0.
        int[] count = new int[7];
        count[0] = ActionItemManager.getInstance().countAllItems();
        if (ActionItemManager.getInstance().timeCardItems != null) {
            count[1] = ActionItemManager.getInstance().timeCardItems.size();
        }
        if (ActionItemManager.getInstance().expenseCardItems != null) {
            count[2] = ActionItemManager.getInstance().expenseCardItems.size();
        }
        if (ActionItemManager.getInstance().projectCardItems != null) {
            count[3] = ActionItemManager.getInstance().projectCardItems.size();
        }
        if (ActionItemManager.getInstance().requestCardItems != null) {
            count[4] = ActionItemManager.getInstance().requestCardItems.size();
        }
        if (ActionItemManager.getInstance().changesCardItems != null) {
            count[5] = ActionItemManager.getInstance().changesCardItems.size();
        }
        if (ActionItemManager.getInstance().feedbackCardItems != null) {
            count[6] = ActionItemManager.getInstance().feedbackCardItems.size();
        }

        return count;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initAdapter();
        // The adapter must exist before scrollToSelected or setTabClickListener uses it, so both
        // depend on this running first.
        scrollToSelected();
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        // Valid only after onFinishInflate has created the adapter.
        adapter.setClickListener(tabClickListener);
    }

    private static class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.TabViewHolder> {

        private final LinearLayoutManager layoutManager;
        private final ActionItemTabsView tabsView;
        private final int[] counts;
        private final String[] titles;
        /**
         * Both icon arrays hold seven entries indexed by tab index, in the same order as the
         * counts slots.
         */
        private final int[] iconsNormal = new int[]{R.drawable.icn_tab_all, R.drawable.icn_tab_time,
                R.drawable.icn_tab_expenses, R.drawable.icn_tab_proj_billing, R.drawable.icn_tab_engmnts, R.drawable.icn_tab_changes, R.drawable.icn_tab_feedback};
        private final int[] iconsSelected = new int[]{R.drawable.icn_tab_all_tap, R.drawable.icn_tab_time_tap,
                R.drawable.icn_tab_expenses_tap,R.drawable.icn_tab_proj_billing_tap,
                R.drawable.icn_tab_engmnts_tap,R.drawable.icn_tab_changes_tap, R.drawable.icn_tab_feedback_tap};
        /**
         * Index from 0 to 6 of the highlighted tab; it starts at 0.
         */
        int selectedIndex;

        private final int activeColor;
        private final int selectedTextColor;
    private  TabClickListener tabClickListener;

        private TabsAdapter(Context context, int[] counts, ActionItemTabsView tabsView,
                           LinearLayoutManager layoutManager) {
            this.counts = counts;
            this.titles = LocalizedLabels.getMenuLabels(context);
            this.tabsView = tabsView;
            this.layoutManager = layoutManager;
            activeColor = context.getResources().getColor(R.color.trip_value_color);
            selectedTextColor = context.getResources().getColor(R.color.all_tab_tap_color);
        }

        void setClickListener(TabClickListener tabClickListener) {
            this.tabClickListener = tabClickListener;
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View container = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mgr_action_item_tabs_item, parent, false);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Centring uses the raw adapter position, while the selection keeps only the
                    // tab index. notifyDataSetChanged rebinds every visible item, so each visible
                    // copy of that tab is highlighted.
                    scrollToCenter(v);
                    selectedIndex = getIndex(v);
                    notifyDataSetChanged();
                    if (tabClickListener != null) {
                        tabClickListener.onClick(selectedIndex);
                    }
                }
            });
            return new TabViewHolder(container);
        }


        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            // For example, position 1073741825 gives index 2, so it shows the third title, icon
            // and count.
            int index = position % 7;
            holder.titleView.setText(titles[index]);
            if (index == selectedIndex) {
                holder.iconView.setImageResource(iconsSelected[index]);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(selectedTextColor);
            } else {
                holder.iconView.setImageResource(iconsNormal[index]);
                holder.dividerView.setVisibility(View.GONE);
                holder.titleView.setTextColor(activeColor);
            }

            // A zero count hides the badge and clears its text, so a reused holder shows no stale
            // number.
            if (counts[index] > 0) {
                holder.valueView.setVisibility(View.VISIBLE);
                holder.valueView.setText(String.valueOf(counts[index]));
            } else {
                holder.valueView.setVisibility(View.GONE);
                holder.valueView.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // Effectively endless; positions beyond the first seven repeat the tabs through the
            // modulo in onBindViewHolder.
            return Integer.MAX_VALUE;
        }

        private void scrollToCenter(View clickedItem) {
            int index = tabsView.getChildAdapterPosition(clickedItem);
            // This offset puts the item's centre at the strip's centre. For example, a 1080-pixel
            // strip and a 200-pixel item give 540 - 100 = 440.
            int widthOffset = tabsView.getWidth() / 2 - clickedItem.getWidth() / 2;
            layoutManager.scrollToPositionWithOffset(index, widthOffset);
        }

        private int getIndex(View view) {
            // Reduces an attached child's adapter position to a tab index from 0 to 6.
            return tabsView.getChildAdapterPosition(view) % 7;
        }

        public static class TabViewHolder extends RecyclerView.ViewHolder {

            final TextView titleView;
            final TextView valueView;
            final ImageView iconView;
            final View dividerView;

            TabViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.action_item_title);
                valueView = itemView.findViewById(R.id.action_items_value);
                iconView = itemView.findViewById(R.id.action_items_icon);
                // Every tab icon gets the same accessibility description.
                iconView.setContentDescription(LocalizedLabels.getActionItems(itemView.getContext()));
                dividerView = itemView.findViewById(R.id.all_tab_divider);
            }
        }
    }
    /**
     * Receives the index, from 0 to 6, of the tapped tab.
     */
    interface TabClickListener{
         void onClick(int clickedIndex);
    }
}
