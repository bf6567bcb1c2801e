/*
 * List item for a popup window. It sets its text, adjusts the text padding, and toggles between a
 * grey selected background and a selector background.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public final class PopUpWindowListItemView extends LinearLayout {
    private TextView textView;

    public PopUpWindowListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.text);
    }

    /**
     * The null check makes these calls no-ops when the text view is absent, including before
     * inflation finishes.
     */
    public final void setModel(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public final void setPadding() {
        if (textView != null) {
            // Padding values are raw pixels, because setPadding takes pixels.
            textView.setPadding(8, 8, 8, 8);
        }
    }

    public final void setSelectedBackground(boolean showBackground) {
        setBackgroundResource(showBackground ? R.drawable.common_bg_grey_rect : R.drawable.common_pop_up_window_item_selector);
    }

    public final void setTopPadding() {
        if (textView != null) {
            // Same as setPadding, but with a larger top inset of 15 pixels.
            textView.setPadding(8, 15, 8, 8);
        }
    }
}
