/*
 * Base for the time adapters, holding one package-visible RowEventListener that subclasses notify
 * of row adds, updates, removals and list refreshes.
 */
package app.time.adapters;

import android.widget.BaseAdapter;

public abstract class RowAdapter extends BaseAdapter {
    RowEventListener listener;

    public interface RowEventListener {
        void onItemAdded();

        void onItemUpdated();

        void onDataSetChanged();

        void onItemRemoved();
    }
}
