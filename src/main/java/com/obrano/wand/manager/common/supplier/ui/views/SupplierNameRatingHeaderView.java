/*
 * Shows a name and a rating in two child views, plus a divider that callers can hide. The views
 * are found in onFinishInflate, so setModel and setDividerHidden need an instance that has
 * finished inflating.
 */
package com.obrano.wand.manager.common.supplier.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrano.wand.R;

public class SupplierNameRatingHeaderView extends LinearLayout {

    private TextView nameView;
    private RatingBar ratingView;
    private View dividerView;

    /* -------------------------------------------
     *	Initialization
     * -------------------------------------------
     */

    public SupplierNameRatingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setDividerHidden(boolean hidden) {
        // Hiding uses GONE, so the divider also gives up its space; passing false makes it visible
        // again.
        dividerView.setVisibility(hidden ? GONE : VISIBLE);
    }

    /* -------------------------------------------
     *	Android UI Events
     * -------------------------------------------
     */

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.supplier_name);
        ratingView = findViewById(R.id.rating);
        dividerView = findViewById(R.id.divider);
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setModel(String name, float rating) {
        // The name and the rating are always set together, so each call fully replaces what the
        // header shows.
        nameView.setText(name);
        ratingView.setRating(rating);
    }
}
