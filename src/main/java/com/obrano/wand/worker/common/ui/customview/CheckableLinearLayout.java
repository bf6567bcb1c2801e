/*
 * A LinearLayout that meets the Checkable interface by passing isChecked, setChecked and toggle to
 * a child CheckBox with id check, looked up once inflation finishes. A parent that checks rows
 * through Checkable therefore drives the row's check box.
 */
package com.obrano.wand.worker.common.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.obrano.wand.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * Null until onFinishInflate, and still null if no child has id check, so the Checkable
     * methods need a layout inflated with that child.
     */
    private CheckBox checkBox;


    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View checkable = findViewById(R.id.check);
        // The child with id check must be a CheckBox, or this cast throws.
        checkBox = (CheckBox) checkable;
    }

    @Override
    public void setChecked(boolean aBoolean) {
        checkBox.setChecked(aBoolean);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
