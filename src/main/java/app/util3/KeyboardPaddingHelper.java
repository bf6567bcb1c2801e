/*
 * Pads the bottom of a given view by however much of the screen lies below the window's visible
 * frame, usually the soft keyboard, so that the view's content stays above it. The constructor
 * hooks a global layout listener onto the activity's decor view. Every layout pass recomputes that
 * gap, and the padding goes back to zero once the gap closes.
 */
package app.util3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardPaddingHelper {

    private View paddingView;

    private View decorView;

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            KeyboardPaddingHelper.getDecorView2(KeyboardPaddingHelper.this).getWindowVisibleDisplayFrame(rect);
            // With heightPixels at 2000 and rect.bottom at 1200, the gap is 800, so the bottom
            // padding becomes 800.
            int i = KeyboardPaddingHelper.getDecorView2(KeyboardPaddingHelper.this).getContext().getResources().getDisplayMetrics().heightPixels - rect.bottom;
            if (i != 0) {
                // Comparing first avoids a setPadding that would request another layout and call
                // this listener again. Any left, top or right padding on the view is cleared to
                // zero.
                if (KeyboardPaddingHelper.getPaddingView(KeyboardPaddingHelper.this).getPaddingBottom() != i) {
                    KeyboardPaddingHelper.getPaddingView(KeyboardPaddingHelper.this).setPadding(0, 0, 0, i);
                }
            } else if (KeyboardPaddingHelper.getPaddingView(KeyboardPaddingHelper.this).getPaddingBottom() != 0) {
                KeyboardPaddingHelper.getPaddingView(KeyboardPaddingHelper.this).setPadding(0, 0, 0, 0);
            }
        }
    };

    public KeyboardPaddingHelper(Activity activity, View view) {
        this.decorView = activity.getWindow().getDecorView();
        this.paddingView = view;
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    /**
     * Static accessors through which the anonymous listener reaches the two views.
     */
    static View getPaddingView(KeyboardPaddingHelper keyboardPaddingHelper) {
        return keyboardPaddingHelper.paddingView;
    }

    static View getDecorView2(KeyboardPaddingHelper keyboardPaddingHelper) {
        return keyboardPaddingHelper.decorView;
    }
}
