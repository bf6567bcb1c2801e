/*
 * Binds a list of ItemInfo to AppMenuItemView rows and highlights the row whose item count equals
 * selectedPosition. A click on a row other than adapter position 0 refreshes the previously
 * highlighted row and passes the clicked item's count, and whether it was already selected, to
 * OnItemSelectedListener. The adapter never changes selectedPosition itself, so the listener side
 * must call setSelectedPosition.
 */
package com.obrano.wand.common.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import java.util.List;

import app.model.ItemInfo;

public class AppMenuAdapter extends RecyclerView.Adapter<AppMenuAdapter.AppMenuViewHolder> {

    private final OnItemSelectedListener listener;
    private final List<ItemInfo> items;
    /**
     * Holds an item count, not a list index, and stays 0 until setSelectedPosition is called.
     */
    private int selectedPosition;

    public AppMenuAdapter(List<ItemInfo> items, OnItemSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only stores the value; rows already drawn keep their activated state until they are rebound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AppMenuViewHolder holder, int position) {
        if (position == 0) {
            // Only the row at position 0 receives the listener; other rows report clicks through
            // the holder's click handler.
            holder.menuItemView.setListener(listener);
        }

        holder.menuItemView.setData(items.get(position));
        holder.menuItemView.setActivated(selectedPosition == items.get(position).getCount());
    }

    @Override
    public AppMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.app_menu_item, parent, false);
        return new AppMenuViewHolder(itemView);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, boolean refreshList);
    }

    public class AppMenuViewHolder extends RecyclerView.ViewHolder {

        final AppMenuItemView menuItemView;

        AppMenuViewHolder(View view) {
            super(view);
            menuItemView = (AppMenuItemView) view;

            if (getPosition() != 0) {
                menuItemView.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                if (getPosition() == 0) {
                                    return;
                                }

                                if (selectedPosition != items.get(getPosition()).getCount()) {
                                    // Rebinds the row at selectedPosition + 1 (selected count 2 →
                                    // row 3) so its highlight is recomputed; this is skipped when
                                    // the clicked item is already the selected one.
                                    notifyItemChanged(selectedPosition + 1);
                                }
                                listener.onItemSelected(
                                        items.get(getPosition()).getCount(),
                                        selectedPosition == items.get(getPosition()).getCount());
                            }
                        });
            }
        }
    }
}
