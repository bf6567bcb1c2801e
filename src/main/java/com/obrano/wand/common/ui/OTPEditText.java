/*
 * Edit field that passes key events to an OTPKeyListener by wrapping the input connection its
 * superclass creates. onCreateInputConnection returns the wrapper, whose sendKeyEvent calls back
 * into the outer view before handing the event on. setListener supplies the weak reference that
 * this callback reads.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.obrano.wand.common.ui.customview.OptionalPasteMenuEditText;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * An {@link OptionalPasteMenuEditText} subclass that passes every key event sent through its
 * input connection to a listener, and turns a one-character backward delete into a
 * {@link KeyEvent#KEYCODE_DEL} key event.
 */

public class OTPEditText extends OptionalPasteMenuEditText {

    private Random random = new Random();
    private WeakReference<OTPKeyListener> keyListenerRef;

    public OTPEditText(Context context) {
        super(context);
    }

    public OTPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OTPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new OTPInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * setListener must be called first, and the listener must still be alive, because neither the
     * reference nor its target is checked.
     */
    private void notifyListener(KeyEvent event) {
        keyListenerRef.get().onKey(this, event);
    }

    public void setListener(WeakReference<OTPKeyListener> listener) {
        this.keyListenerRef = listener;
    }

    private class OTPInputConnection extends InputConnectionWrapper {

        /**
         * mutable is handed to InputConnectionWrapper, where it decides whether setTarget may
         * later swap the wrapped connection.
         */
        OTPInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // a one-character backward delete is sent on as a DEL key press
            if (beforeLength == 1 && afterLength == 0) {
                // The DEL press goes through this wrapper's own sendKeyEvent, so the listener is
                // told about it. For example, a keyboard deleting one character before the cursor
                // causes one listener call with KEYCODE_DEL and an ACTION_DOWN event.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            // Deletes of any other size, such as 2 before and 0 after, go to the wrapped
            // connection unchanged, and the listener is not called.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            OTPEditText.this.notifyListener(event);
            // The listener is called before the event is handed to the wrapped connection.
            return super.sendKeyEvent(event);
        }

    }

    interface OTPKeyListener {
        void onKey(View view, KeyEvent keyEvent);
    }
}
