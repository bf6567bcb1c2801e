/*
 * Shows a tappable row with a label, an optional count and an arrow. It remembers its label and
 * item index so a click handler can tell rows apart. setModel also applies the enabled look: the
 * text colour switches between two fixed values, the arrow turns invisible, and the row and count
 * are disabled.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class QuoteDetailLinkCell extends RelativeLayout {
    private TextView labelView;
    private TextView countView;
    private View arrowView;
    private String label;
    private int itemIndex;

    public QuoteDetailLinkCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getLabel() {
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        labelView = findViewById(R.id.label);
        countView = findViewById(R.id.count);
        arrowView = findViewById(R.id.arrow);
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setModel(String label, boolean showCount, int count, boolean enabled) {
        labelView.setText(label);
        labelView.setTextColor(enabled ? 0xFF1C2631 : 0xFFA0A5AB);
        // The count text is set even when hidden, so showing the count later reveals the last
        // value passed in.
        countView.setVisibility(showCount ? VISIBLE : GONE);
        countView.setText(String.valueOf(count));
        this.label = label;
        // INVISIBLE rather than GONE keeps the arrow's space, so the row's layout does not shift
        // between enabled and disabled rows.
        arrowView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        setEnabled(enabled);
        countView.setEnabled(enabled);
    }
}
