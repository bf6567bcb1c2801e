/*
 * Shows one tappable portfolio row. setModel fills the name label and stores the portfolio id and
 * an integer type. A tap anywhere on the row reports those three values to a listener held through
 * a weak reference. The child views are looked up in onFinishInflate, so setModel works only on an
 * instance inflated from XML, after inflation has finished.
 */
package com.obrano.wand.manager.common.supplier.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class SupplierDetailPortfolioCell extends LinearLayout implements View.OnClickListener {

    private TextView displayNameView;
    private View separatorView;

    /**
     * Set by the caller through setModel; 1 is the only value this class treats specially, by
     * making the separator visible.
     */
    private int type;
    private String portfolioId;

    /**
     * Held weakly, so the row does not keep its listener alive; once the listener has been
     * collected, taps do nothing.
     */
    private WeakReference<PortfolioSelectionListener> listenerRef;

    /* -------------------------------------------
     *	Initialization
     * -------------------------------------------
     */

    public SupplierDetailPortfolioCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* -------------------------------------------
     *	Utilities
     * -------------------------------------------
     */

    // The separator is only shown for cells of type 1
    private void updateSeparatorVisibility() {
        // Any other type leaves the separator at whatever visibility it already has, such as the
        // layout default.
        if (type == 1) {
            separatorView.setVisibility(VISIBLE);
        }
    }

    /* -------------------------------------------
     *	Android UI Events
     * -------------------------------------------
     */

    @Override
    public void onClick(View v) {
        if (listenerRef != null && listenerRef.get() != null) {
            // The name is read back from the label at tap time, so it is whatever text setModel
            // last displayed.
            listenerRef.get().onPortfolioSelected(type, portfolioId, displayNameView.getText().toString());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        displayNameView = findViewById(R.id.display_name);
        separatorView = findViewById(R.id.separator);
        // The row listens to itself, so a tap anywhere on the cell reaches onClick.
        setOnClickListener(this);
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setModel(String displayName, String portfolioId, int type, boolean isThumbnailVisible) {
        displayNameView.setText(displayName);
        this.portfolioId = portfolioId;
        // The type must be stored before updateSeparatorVisibility runs, because that method reads
        // this field.
        this.type = type;
        updateSeparatorVisibility();
    }

    public void setSupplierPortfolioListener(WeakReference<PortfolioSelectionListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    /* -------------------------------------------
     *	Interface
     * -------------------------------------------
     */

    public interface PortfolioSelectionListener {
        void onPortfolioSelected(int type, String portfolioId, String name);
    }
}
