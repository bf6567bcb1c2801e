/*
 * Shows a detail list of mixed rows, key/value pairs and section headers, built from BaseItem
 * objects. Each item's getViewType picks both the layout to inflate and the cell class used to
 * bind it.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.model2.BaseItem;
import app.model2.DetailKeyValItem;
import app.model2.DetailSectionHeaderItem;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.ui.views.DetailKeyValCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell;

import java.util.List;

public class DetailItemAdapter extends ArrayAdapter<BaseItem>
{
    private final LayoutInflater inflater;

    public DetailItemAdapter(Context context, List<BaseItem> items)
    {
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position)
    {
        BaseItem item = getItem(position);
        // The type comes from BaseItem.getViewType and must stay below getViewTypeCount.
        return item.getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // ListView hands back only a convertView that was inflated for the same view type, so the
        // casts below match the layout inflated here.
        int itemType  = getItemViewType(position);

        // type 2 is a key/value row, type 0 a section header
        if (convertView == null)
        {
            // Only types 2 and 0 get a layout. For any other type, convertView stays as it was
            // passed in.
            switch (itemType)
            {
                case 2:
                    convertView = inflater.inflate(R.layout.mgr_detail_key_val_cell, parent, false);
                    break;

                case 0:
                    convertView = inflater.inflate(R.layout.mgr_detail_section_header_cell, parent, false);
                    break;
            }
        }

        switch (itemType)
        {
            case 2:
            {
                // Items reporting type 2 must be DetailKeyValItem, and type 0 items
                // DetailSectionHeaderItem, or these casts throw ClassCastException.
                DetailKeyValItem keyValItem = (DetailKeyValItem)getItem(position);
                DetailKeyValCell keyValCell = (DetailKeyValCell)convertView;

                keyValCell.setModel(keyValItem.getKey(), keyValItem.getValue());
            }
            break;

            case 0:
            {
                DetailSectionHeaderItem headerItem = (DetailSectionHeaderItem)getItem(position);
                DetailSectionHeaderCell  headerCell = (DetailSectionHeaderCell)convertView;

                headerCell.setModel(headerItem.getTitle());
            }
            break;
        }

        return convertView;
    }

    /**
     * Reserves five view types, so getViewType must return 0 to 4. Only 0 and 2 are inflated and
     * bound here.
     */
    @Override
    public int getViewTypeCount()
    {
        return 5;
    }
}
