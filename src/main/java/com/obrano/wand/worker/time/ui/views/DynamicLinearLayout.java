package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;

/**
 * Dynamic linear layout. Class builds view hierarchy from {@link BaseAdapter}
 */
public class DynamicLinearLayout extends LinearLayout {

    private LayoutInflater inflater;

    /**
     * model data is used for this list
     */
    private BaseAdapter adapter;

    private int dividerViewRes;

    private boolean dividerVisible = true;

    private boolean dividerAtEndVisible = true;

    private boolean dividerAtHeaderEndVisible = true;

    /**
     * header view
     */
    private View headerView;

    private View footerView;

    private Drawable dividerDrawable;

    private float dividerHeight = 1f;

    /**
     * Any change or invalidation of the adapter rebuilds every child view. No views are recycled.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildViews();
        }

        @Override
        public void onInvalidated() {
            rebuildViews();
        }
    };

    private RowItemClickListener rowItemClickListener;
    private RefreshListener refreshListener;

    public DynamicLinearLayout(Context context) {
        super(context);
        initInflater(context);
    }

    public DynamicLinearLayout(Context context, AttributeSet set) {
        super(context, set);
        initInflater(context);
    }

    private void initInflater(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does nothing until an adapter is set. Divider, header and footer setters take effect only on
     * the next rebuild.
     */
    private void rebuildViews() {
        if (adapter == null) {
            return;
        }
        // Clears everything, then adds in order: header, header divider, rows with their dividers,
        // footer, footer divider.
        removeAllViews();

        int dataSize = adapter.getCount();

        if (headerView != null) {
            addView(headerView);
            if (dividerAtHeaderEndVisible) {
                addView(getDividerView());
            }
        }
        for (int x = 0; x < dataSize; x++) {
            // convertView is always null, so the adapter creates a fresh view for every row.
            View viewItem = adapter.getView(x, null, DynamicLinearLayout.this);
            // The row index becomes the view id, so the click listener can report v.getId() as the
            // row position. Any id from the row layout is overwritten.
            viewItem.setId(x);
            viewItem.setOnClickListener(getItemClickListener());
            addView(viewItem);
            if (dividerVisible) {
                // When dividerAtEndVisible is false, only the divider after the last row is
                // skipped.
                if (!dividerAtEndVisible && x == (dataSize - 1)) {
                } else {
                    addView(getDividerView());
                }
            }
        }
        if (footerView != null) {
            addView(footerView);
            // The footer divider is added whenever a footer exists, regardless of dividerVisible
            // or dividerAtEndVisible.
            addView(getDividerView());
        }
        // Called after the whole hierarchy has been rebuilt.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private View getDividerView() {
        // A resource of 0 or less means the default separator is built here. dividerHeight is
        // scaled by density and never drops below 1 px. For 0.5 at density 1.5, the result is
        // 0.75, which casts to 0 and so becomes 1 px.
        if (dividerViewRes <= 0) {
            View view = inflater.inflate(R.layout.worker_time_separator_item, this, false);
            int height = (int) UiUtils.scaleByDensity(dividerHeight, getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height <= 0 ? 1 : height));
            if (dividerDrawable != null) {
                view.setBackground(dividerDrawable);
            }
            return view;
        } else {
            return inflater.inflate(dividerViewRes, this, false);
        }
    }

    /**
     * The listener field is read at click time, so a listener set after a rebuild still receives
     * clicks.
     */
    private View.OnClickListener getItemClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowItemClickListener != null) {
                    rowItemClickListener.onRowItemClick(v, v.getId());
                }
            }
        };
    }

    /**
     * Get footer view.
     * @return Footer view.
     */
    public View getFooterView() {
        return footerView;
    }

    /**
     * Get header view.
     * @return Header view.
     */
    public View getHeaderView() {
        return headerView;
    }

    /**
     * Set view adapter.
     * @param adapter view adapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        // Detaches from the previous adapter so it no longer triggers rebuilds of this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        // adapter must be non-null, or this call throws NullPointerException.
        this.adapter.registerDataSetObserver(dataSetObserver);
        rebuildViews();
    }

    /**
     * Set dividers visibility at the end of views
     * @param visible value for visibility to set.
     */
    public void setDividerAtTheEndVisibility(boolean visible) {
        dividerAtEndVisible = visible;
    }

    /**
     * Set dividers visibility at the end of header view
     * @param visible value for visibility to set.
     */
    public void setDividerAtTheHeaderEndVisibility(boolean visible) {
        dividerAtHeaderEndVisible = visible;
    }

    /**
     * Set dividers style if dividers view will be created dynamically
     * @param drawable value for drawable to set.
     */
    @Override
    public void setDividerDrawable(Drawable drawable) {
        dividerDrawable = drawable;
    }

    /**
     * Set dividers height if dividers view will be created dynamically
     * @param height value for divider height to set.
     */
    public void setDividerHeight(float height) {
        dividerHeight = height;
    }

    /**
     * Set divider view layout reference.
     * @param res dividers layout reference.
     */
    public void setDividerView(int res) {
        dividerViewRes = res;
    }

    /**
     * Set divider visibility.
     * @param visible value for visibility to set.
     */
    public void setDividerVisibility(boolean visible) {
        dividerVisible = visible;
    }

    /**
     * Stored only. The footer appears on the next rebuild.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Set header view.
     * @param view Header view.
     */
    public void setHeaderView(View view) {
        headerView = view;
    }

    /**
     * Set header view visibility.
     * @param visible value for visibility to set.
     */
    public void setHeaderViewVisibility(boolean visible) {
        // Acts at once on the current header view, unlike the other setters.
        if (headerView != null) {
            headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Set click listener.
     * @param listener value for click listener.
     */
    public void setOnRowItemClickListener(RowItemClickListener listener) {
        rowItemClickListener = listener;
    }


    /**
     * Set footer view layout reference.
     * @param res footer view layout reference.
     */
    public void setFooterView(int res) {
        // Inflated without a parent, so the layout's root layout_* attributes are not applied.
        footerView = inflater.inflate(res, null);
    }

    /**
     * Set header view layout reference.
     * @param res header view layout reference
     */
    public void setHeaderView(int res) {
        headerView = inflater.inflate(res, this, false);
    }

    public interface RowItemClickListener {
        void onRowItemClick(View v, int rowId);
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
