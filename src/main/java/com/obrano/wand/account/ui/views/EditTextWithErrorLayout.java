/*
 * Pairs a Material TextInputLayout with an EditText and a separate error label, swapping the
 * field's background drawable between a normal and an error look. Children are resolved in
 * onFinishInflate, first by id and then by string-resource tags, and the text watcher and editor
 * action are wired there. setError switches to the error background and shows the message. Any
 * later text change, typed or set through setText, notifies the listener and then calls hideError,
 * which restores the normal background and padding.
 */
package com.obrano.wand.account.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;

import resources.Styleable;

import java.lang.ref.WeakReference;

public class EditTextWithErrorLayout extends LinearLayout {
    private TextInputLayout inputLayout;

    /**
     * Null until setTextChangeListener runs; both callbacks check for that and for a collected
     * listener.
     */
    private WeakReference<EditTextListener> listenerRef;

    private EditText valueEditText;

    private TextView errorText;

    /**
     * Selects one of three drawable pairs in setEditTextbackground; values other than 0, 1 or 2
     * leave the background untouched.
     */
    private int backgroundStyle;

    /**
     * Before inflation finishes valueEditText is null and "" is returned; otherwise the value is
     * trimmed.
     */
    public String getText() {
        if (valueEditText != null) {
            return valueEditText.getText().toString().trim();
        }
        return "";
    }

    public EditTextWithErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is the first attribute of the EditTextWithErrorLayout styleable, and style 1 is
        // used when the XML omits it. Only this constructor reads it, so the other two leave
        // backgroundStyle at 0.
        TypedArray backgroundAttributes = context.obtainStyledAttributes(attrs, Styleable.EditTextWithErrorLayout);

        backgroundStyle = backgroundAttributes.getInt(0, 1);
        backgroundAttributes.recycle();
    }

    public EditTextWithErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextWithErrorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout is found by a tag whose value comes from a string resource, so the XML must
        // set that same tag.
        if (inputLayout == null) {
            inputLayout = findViewWithTag(getContext().getString(R.string.text_input_layout));
        }

        // Errors are shown through errorText and the background rather than TextInputLayout's own
        // error line.
        inputLayout.setErrorEnabled(false);

        valueEditText = findViewById(R.id.value_edit_text);
        // Falls back to a tag search inside inputLayout when no child carries the id.
        if (valueEditText == null) {
            valueEditText = inputLayout.findViewWithTag(getContext().getString(R.string.value_edit_text));
        }

        errorText = findViewById(R.id.error_text);

        setupTextWatcher();
        setupEditorAction();
    }

    /**
     * The error background is applied even for a null or empty message, in which case the label
     * keeps its earlier visibility and text.
     */
    public void setError(String errorText) {
        setEditTextbackground(true);

        if (!TextUtils.isEmpty(errorText)) {
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(errorText);
        }
    }

    public void setHint(String hint) {
        if (inputLayout != null) {
            inputLayout.setHint(hint);
        }
    }

    public void setPasswordInputType() {
        if (valueEditText != null) {
            // Text class with the password variation and no suggestions; the transformation method
            // then masks the characters shown.
            valueEditText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            valueEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Goes through the text watcher, so it also notifies the listener and clears any error.
     */
    public void setText(String value) {
        if (valueEditText != null) {
            valueEditText.setText(value);
        }
    }

    public void setTextChangeListener(EditTextListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Runs on every text change; GONE frees the label's space, and padding is reapplied at 15
     * density-scaled pixels per side after the background swap, which can replace padding with the
     * drawable's own.
     */
    private void hideError() {
        errorText.setVisibility(View.GONE);
        setEditTextbackground(false);
        inputLayout.setPadding(
                (int) UiUtils.scaleByDensity(15, getContext()),
                (int) UiUtils.scaleByDensity(15, getContext()),
                (int) UiUtils.scaleByDensity(15, getContext()),
                (int) UiUtils.scaleByDensity(15, getContext())
        );
    }

    /**
     * Example: style 2 gives paswrd_field_top normally and login_field_error_pwd on error; styles
     * 1 and 2 share that error drawable.
     */
    private void setEditTextbackground(boolean errorShown) {
        switch (backgroundStyle) {
            case 0:
                inputLayout.setBackgroundResource(errorShown ? R.drawable.login_field_error : R.drawable.usrnm_field_top);
                break;
            case 1:
                inputLayout.setBackgroundResource(errorShown ? R.drawable.login_field_error_pwd : R.drawable.usrnm_field_top);
                break;
            case 2:
                inputLayout.setBackgroundResource(errorShown ? R.drawable.login_field_error_pwd : R.drawable.paswrd_field_top);
                break;
            default:
                break;
        }
    }

    private void setupEditorAction() {
        valueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // A listener that is gone is skipped silently.
                    EditTextListener listener = listenerRef != null ? listenerRef.get() : null;
                    if (listener != null) {
                        listener.onValueSubmitted();
                    }
                    // Go is consumed even with no listener, so the keyboard's default action does
                    // not run.
                    return true;
                }
                return false;
            }
        });
    }

    private void setupTextWatcher() {

        valueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is told before the error is hidden, on every change of the text.
                EditTextListener listener = listenerRef != null ? listenerRef.get() : null;
                if (listener != null) {
                    listener.onValueChanged();
                }
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public interface EditTextListener {
        void onValueChanged();

        void onValueSubmitted();
    }
}
