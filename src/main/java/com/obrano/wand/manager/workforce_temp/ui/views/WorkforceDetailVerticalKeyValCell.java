/*
 * A vertical label and value row that is clickable as a whole. Clicks go to a ClickListener that
 * is held only weakly, and setModel fills both text views.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class WorkforceDetailVerticalKeyValCell extends LinearLayout implements View.OnClickListener {
    private TextView labelView;
    private TextView valueView;
    /**
     * A weak reference, so this cell never keeps the listener alive. The caller must hold a strong
     * reference elsewhere, or clicks stop reaching it silently.
     */
    private WeakReference<ClickListener> listener;

    public WorkforceDetailVerticalKeyValCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Does nothing before setListener is called or after the listener has been collected.
        if (listener != null && listener.get() != null) {
            listener.get().onClicked();
        }
    }

    public interface ClickListener {
        void onClicked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        labelView = findViewById(R.id.label);
        valueView = findViewById(R.id.value);
        // Done once the children are bound, so a tap anywhere on the row goes to onClick.
        setOnClickListener(this);
    }

    public void setListener(ClickListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setModel(String label, String value) {
        labelView.setText(label);
        valueView.setText(value);
    }
}
