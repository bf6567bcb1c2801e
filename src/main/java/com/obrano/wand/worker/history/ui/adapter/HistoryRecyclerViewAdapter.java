/*
 * Feeds a sectioned RecyclerView with history entries grouped by title in a LinkedMultiValueMap.
 * The SectionedRecyclerAdapter base asks for section and child counts and calls the create and
 * bind methods; this class answers by turning a section index into a key through the key set's
 * array order. setSections replaces the content and triggers a full rebind. Row clicks go to the
 * Context given to the constructor, which must implement OnHistoryItemClickListener.
 */
package com.obrano.wand.worker.history.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.SectionedAdapter;
import app.adapters.SectionedRecyclerAdapter;
import app.history.HistoryEntry;
import app.history.TextItem;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.worker.history.ui.views.HistoryListSectionHeaderCell;
import com.obrano.wand.worker.history.ui.views.HistoryListingCell;

public class HistoryRecyclerViewAdapter extends SectionedRecyclerAdapter {

    private final LayoutInflater inflater;
    private final LinkedMultiValueMap<String, HistoryEntry> sections;
    private final HistoryRecyclerViewAdapter.OnHistoryItemClickListener listener;

    public HistoryRecyclerViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        sections = new LinkedMultiValueMap<>();
        // The cast throws ClassCastException at construction if the context does not implement the
        // listener interface.
        listener = ((HistoryRecyclerViewAdapter.OnHistoryItemClickListener) context);
    }

    /**
     * Replaces the shown sections with the given ones and rebuilds the rows.
     */
    public void setSections(LinkedMultiValueMap<String, HistoryEntry> sections) {
        // Clearing first drops sections missing from the new map, and notifyDataSetChanged makes
        // the base adapter rebuild every row.
        this.sections.clear();
        this.sections.putAll(sections);
        notifyDataSetChanged();
    }

    @Override
    protected int getChildCount(int section) {
        // The empty check keeps getSectionTitle from indexing an empty key array.
        return sections.isEmpty() ? 0 : sections.get(getSectionTitle(section)).size();
    }

    @Override
    protected int getSectionCount() {
        return sections.isEmpty() ? 0 : sections.keySet().size();
    }

    @Override
    protected void bindFooterViewHolder(SectionedAdapter.ItemHolder holder, int section, int position) {
    }

    @Override
    protected void bindHeaderViewHolder(SectionedAdapter.ItemHolder holder, final int section) {
        SectionHeaderViewHolder vh = (SectionHeaderViewHolder) holder;
        vh.headerCell.setModel(new TextItem(getSectionTitle(section)));
    }

    @Override
    protected void bindItemViewHolder(SectionedAdapter.ItemHolder holder, final int section, final int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.itemCell.setModel(getItem(section, position));
        // The click handler captures section and position and looks the entry up again at click
        // time, so it resolves against the current sections.
        vh.itemCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHistoryItemClick(getItem(section, position));
                }
            }
        });
    }

    @Override
    protected SectionedAdapter.ItemHolder createHeaderViewHolder(ViewGroup container, int viewType) {
        return new SectionHeaderViewHolder(inflater.inflate(R.layout.history_list_section_header, container, false));
    }

    @Override
    protected SectionedAdapter.ItemHolder createItemViewHolder(ViewGroup container, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.history_list_section_item, container, false));
    }

    private String getSectionTitle(int section) {
        // Section indexes follow the key set's iteration order; an index past the last key throws
        // ArrayIndexOutOfBoundsException.
        return (String) sections.keySet().toArray()[section];
    }

    private HistoryEntry getItem(int section, int position) {
        if (sections == null) {
            return null;
        }
        return sections.get(getSectionTitle(section)).get(position);
    }

    private class SectionHeaderViewHolder extends HistoryViewHolder {

        final HistoryListSectionHeaderCell headerCell;

        SectionHeaderViewHolder(View itemView) {
            super(itemView);
            // The cast requires the section header layout's root view to be a
            // HistoryListSectionHeaderCell.
            headerCell = (HistoryListSectionHeaderCell) itemView;
        }
    }

    class HistoryViewHolder extends SectionedAdapter.ItemHolder {

        HistoryViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class ItemViewHolder extends HistoryViewHolder {

        final HistoryListingCell itemCell;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The cast requires the item layout's root view to be a HistoryListingCell.
            itemCell = (HistoryListingCell) itemView;
        }
    }


    /**
     * Implemented by the Context passed to the constructor; it receives the entry of the tapped
     * row.
     */
    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(HistoryEntry item);
    }
}
