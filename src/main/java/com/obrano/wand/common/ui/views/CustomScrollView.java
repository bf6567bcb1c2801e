/*
 * A ScrollView that reports every change of scroll position to at most one registered listener
 * before the standard handling runs. Setting a new listener replaces the old one, and passing null
 * stops the notifications.
 */
package com.obrano.wand.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private CustomScrollView.OnScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The null check lets the view scroll normally before any listener is set or after it has
        // been cleared.
        if (null != scrollListener) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnScrollListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are the
         * previous ones, exactly as onScrollChanged receives them.
         */
        void onScroll(View scrollView, int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
