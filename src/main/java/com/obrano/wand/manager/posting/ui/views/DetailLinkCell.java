/*
 * A tappable row with a label, an optional count, and a separator. setModel fills the label, from
 * a string, a string resource, or either, and then updateState applies the count, enabled look and
 * separator. The label, resource id, count and index are kept in fields so click handlers can read
 * them back through the getters.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class DetailLinkCell extends LinearLayout {

    private TextView labelView;
    private TextView countView;
    private View separatorView;
    private RelativeLayout backgroundView;

    /**
     * Read only inside updateState, so setIsLastItem must be called before setModel to affect the
     * separator.
     */
    private boolean isLastItem;
    private int itemIndex;
    private int labelId;
    private String label;
    private int count;

    public DetailLinkCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateState(boolean showCount, int count, boolean enabled) {
        countView.setVisibility(showCount ? View.VISIBLE : View.GONE);
        countView.setEnabled(enabled);
        // The count text is set even when showCount hides the view, so getCount always reflects
        // the last value passed.
        countView.setText(String.valueOf(count));
        this.count = count;

        setEnabled(enabled);
        backgroundView.setEnabled(enabled);

        // A disabled row keeps its layout but is drawn at half opacity and stops responding to
        // touches on the cell and background.
        if (!enabled) {
            backgroundView.setAlpha(0.5f);
        } else {
            backgroundView.setAlpha(1.0f);
        }

        separatorView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
    }

    public int getCount() {
        return count;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelId() {
        return labelId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        labelView = findViewById(R.id.label);
        countView = findViewById(R.id.count);
        separatorView = findViewById(R.id.separator);
        backgroundView = findViewById(R.id.link_background);
    }

    public void setIsLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setModel(String label, boolean showCount, int count, boolean enabled) {
        labelView.setText(label);
        this.label = label;
        updateState(showCount, count, enabled);
    }

    /**
     * Stores labelId but leaves label unchanged, so getLabel keeps whatever an earlier call set,
     * or null.
     */
    public void setModel(int labelId, boolean showCount, int count, boolean enabled) {
        labelView.setText(labelId);
        this.labelId = labelId;
        updateState(showCount, count, enabled);
    }

    /**
     * A null label falls back to the string resource labelId; both values are stored as given,
     * including the null.
     */
    public void setModel(String label, int labelId, boolean showCount, int count, boolean enabled) {
        if (label == null) {
            labelView.setText(labelId);
        } else {
            labelView.setText(label);
        }
        this.label = label;
        this.labelId = labelId;
        updateState(showCount, count, enabled);
    }
}
