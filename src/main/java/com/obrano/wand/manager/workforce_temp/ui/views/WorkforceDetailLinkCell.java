/*
 * A link row with a label, an optional count and an arrow. Each setModel overload sets the label
 * from a string or a resource id, then applyState sets count, text color, arrow and enabled state
 * together. The getters return the last recorded label, label id and count for callers such as
 * click handlers.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class WorkforceDetailLinkCell extends RelativeLayout {

    private View arrowView;
    private TextView countView;
    private TextView labelView;
    private String label;
    private int labelId;
    private int count;

    public WorkforceDetailLinkCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        labelView = findViewById(R.id.label);
        countView = findViewById(R.id.count);
        arrowView =  findViewById(R.id.arrow);
    }

    /**
     * Disabled rows get the second text color, an INVISIBLE arrow that keeps its space, and a
     * disabled row; the count text is set even when hidden.
     */
    private void applyState(boolean showCount, int aCount, boolean enabled) {
        labelView.setTextColor(enabled ? 0xff1c2631 : 0xffa0a5ab);
        countView.setVisibility(showCount ? VISIBLE : GONE);
        countView.setEnabled(enabled);
        countView.setText(String.valueOf(aCount));
        // Stored so getCount returns the count last applied, whether or not it is shown.
        count = aCount;
        arrowView.setVisibility(enabled ? VISIBLE : INVISIBLE);
        setEnabled(enabled);
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelId() {
        return labelId;
    }

    /**
     * Records only the string label; labelId keeps its earlier value, 0 if never set.
     */
    public void setModel(String label, boolean showCount, int aCount, boolean enabled) {
        labelView.setText(label);
        this.label = label;
        applyState(showCount, aCount, enabled);
    }

    /**
     * Records only the resource id; the string label keeps its earlier value, null if never set.
     */
    public void setModel(int labelId, boolean showCount, int aCount, boolean enabled) {
        labelView.setText(labelId);
        this.labelId = labelId;
        applyState(showCount, aCount, enabled);
    }
}
