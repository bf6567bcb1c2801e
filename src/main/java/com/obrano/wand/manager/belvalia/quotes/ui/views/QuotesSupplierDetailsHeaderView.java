/*
 * A header that shows a supplier's name with either a star rating or an id line. The two setModel
 * overloads choose the mode: the rating form hides the bar for a negative rating, and the id form
 * always hides the bar and shows the id view.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrano.wand.R;

public class QuotesSupplierDetailsHeaderView extends LinearLayout {

    private TextView supplierNameView;
    private RatingBar ratingBar;

    private TextView idView;

    public QuotesSupplierDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        supplierNameView = findViewById(R.id.supplier_name);
        ratingBar = findViewById(R.id.rating);
        idView = findViewById(R.id._id);
    }

    public void setModel(String name, float rating) {
        supplierNameView.setText(name);
        ratingBar.setRating(rating);
        // Only a negative value hides the bar. A rating of zero still shows an empty bar.
        if (rating < 0) {
            ratingBar.setVisibility(GONE);
        }
    }

    public void setModel(String name, String id) {
        supplierNameView.setText(name);
        ratingBar.setVisibility(GONE);
        idView.setVisibility(VISIBLE);
        idView.setText(id);
    }
}
