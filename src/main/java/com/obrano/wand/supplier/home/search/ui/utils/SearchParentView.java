/*
 * Reports soft-keyboard show and hide to one registered listener by comparing the height a new
 * measure pass offers against the height kept from the previous pass. The comparison runs in
 * onMeasure before the normal RelativeLayout measuring, so the stored height still reflects the
 * earlier layout.
 */
package com.obrano.wand.supplier.home.search.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SearchParentView extends RelativeLayout {



    private SoftKeyboardListener softKeyboardListener;

    public SearchParentView(Context context) {
        super(context);
    }

    public SearchParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SoftKeyboardListener {
        public void onShown();
        public void onHidden();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: previous measured height 1800, new spec size 1000 gives height > oldheight, so
        // onShown fires. Equal sizes fire nothing. On the first pass the measured height is 0, so
        // any positive spec fires onHidden.
        if (softKeyboardListener != null) {
            int oldheight = MeasureSpec.getSize(heightMeasureSpec);
            int height = getMeasuredHeight();

            if (height > oldheight)
                softKeyboardListener.onShown();
            else if (height < oldheight)
                softKeyboardListener.onHidden();
        }

        // Runs after the comparison because it overwrites getMeasuredHeight with the new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnSoftKeyboardListener(final SoftKeyboardListener listener) {
        softKeyboardListener = listener;
    }
}
