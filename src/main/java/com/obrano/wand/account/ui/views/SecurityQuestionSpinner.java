/*
 * Spinner that tells a listener when its dropdown opens and when it closes. performClick sets
 * awaitingFocus and reports the opening before the platform shows the choices; the next time the
 * window regains focus while that flag is set, the flag is cleared and one dismissal is reported.
 * setSpinnerListener must be called before the first click, since performClick reads listenerRef
 * directly.
 */
package com.obrano.wand.account.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.lang.ref.WeakReference;

public class SecurityQuestionSpinner extends Spinner {
    private boolean awaitingFocus;
    private WeakReference<SpinnerListener> listenerRef;

    public SecurityQuestionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityQuestionSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SecurityQuestionSpinner(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus, or gaining it without a prior click, reports nothing.
        if (awaitingFocus && hasWindowFocus) {
            awaitingFocus = false;
            SpinnerListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDropdownDismissed();
            }
        }
    }

    @Override
    public boolean performClick() {
        awaitingFocus = true;
        SpinnerListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDropdownOpened();
        }
        return super.performClick();
    }

    public void setSpinnerListener(SpinnerListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    interface SpinnerListener {
        void onDropdownOpened();
        void onDropdownDismissed();
    }
}
