package com.obrano.wand.common.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

/**
 * A click area around a row's check box: a tap anywhere inside it toggles the first CheckBox it
 * holds, so the small box need not be hit exactly. Disabled, it lets touches through untouched.
 */
public class CheckBoxTouchDelegate extends FrameLayout {

    public CheckBoxTouchDelegate(Context context) {
        super(context);
    }

    public CheckBoxTouchDelegate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxTouchDelegate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && findCheckBox(this) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CheckBox checkBox = findCheckBox(this);
        if (!isEnabled() || checkBox == null) {
            return super.onTouchEvent(event);
        }
        // Pressed while the finger is down, as a tapped view is: a row may read it when its box changes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP && checkBox.isEnabled()) {
            checkBox.performClick();
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
        }
        return true;
    }

    private static CheckBox findCheckBox(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox) {
                return (CheckBox) child;
            }
            if (child instanceof ViewGroup) {
                CheckBox found = findCheckBox((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
