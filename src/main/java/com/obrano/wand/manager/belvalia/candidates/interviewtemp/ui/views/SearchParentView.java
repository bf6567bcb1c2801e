/*
 * Reports the soft keyboard being shown or hidden through a listener, by watching how the height
 * it is asked to measure changes from one measure pass to the next.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class SearchParentView extends RelativeLayout {

    public SearchParentView(Context context) {
        super(context);
    }

    public SearchParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SoftKeyboardListener {
        void onShown();

        void onHidden();
    }

    private SoftKeyboardListener keyboardListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getMeasuredHeight still holds the previous pass's result because super.onMeasure has not
        // yet run. A smaller request means the view shrank and fires onShown, a larger one fires
        // onHidden, and an equal one fires nothing. On the first pass the measured height is 0, so
        // any positive request fires onHidden.
        if (keyboardListener != null) {
            int requestedHeight = MeasureSpec.getSize(heightMeasureSpec);
            int actualHeight = getMeasuredHeight();
            if (actualHeight > requestedHeight) {
                if (keyboardListener != null)
                    keyboardListener.onShown();
            } else if (actualHeight < requestedHeight) {
                if (keyboardListener != null)
                    keyboardListener.onHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSoftKeyboardListener(SoftKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
