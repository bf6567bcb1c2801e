/*
 * A TextInputLayout that, once inflated from XML, finds its child EditText with id edit_email and
 * watches it for edits. After each change, the full untrimmed text is passed to a listener that is
 * held only weakly. The normal and error looks are switched by swapping the background drawable
 * and the hint text appearance. getText returns the trimmed input.
 */
package com.obrano.wand.account.sso.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class TextInputLayoutWithError extends TextInputLayout {
    private EditText editText;
    /**
     * Held weakly so this view does not keep the listener alive, which means the caller must keep
     * its own strong reference or callbacks stop silently.
     */
    private WeakReference<TextInputLayoutWithError.TextChangeListener> textChangeListener;

    public TextInputLayoutWithError(Context context) {
        super(context);
    }

    public TextInputLayoutWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayoutWithError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a child with this id; otherwise editText stays null and the next
        // call dereferences it.
        editText = findViewById(R.id.edit_email);
        addTextWatcher();
    }

    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null until setTextChangeListener is called, and get() returns null once the
                // listener has been collected.
                if (textChangeListener != null) {
                    TextChangeListener listener = textChangeListener.get();
                    if (listener != null) {
                        listener.onInputChanged(s.toString());
                    }
                }
            }
        });
    }

    /**
     * Clearing the text fires afterTextChanged, so a registered listener receives an empty string.
     */
    public void reset() {
        this.setBackgroundResource(R.drawable.common_bg_rect_cornflower_blue_stroke);
        this.setHintTextAppearance(R.style.DefaultHintError);
        editText.setText("");
    }

    public void setNormalState() {
        this.setBackgroundResource(R.drawable.common_bg_rect_cornflower_blue_stroke);
        this.setHintTextAppearance(R.style.DefaultHintError);
    }

    public String getText() {
        return editText != null ? editText.getText().toString().trim() : "";
    }


    public void setError() {
        this.setBackgroundResource(R.drawable.common_bg_rect_pinkish_red_stroke);
        this.setHintTextAppearance(R.style.CustomHintError);
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }


    public void setTextChangeListener(TextChangeListener textChangeListener) {
        // Each call replaces the previous listener.
        this.textChangeListener = new WeakReference<>(textChangeListener);
    }


    public interface TextChangeListener {
        void onInputChanged(String text);
    }


}
