/*
 * Wraps an inflated answer field and a question label, exposing the trimmed answer and reporting
 * edits and the keyboard's Go action to one listener. Child views are looked up in
 * onFinishInflate, so getAnswer, setImeOption and setQuestion only work after inflation has
 * finished. The listener is held weakly, so the caller must keep its own reference to it and
 * register it before the first edit or Go press, because both callbacks dereference it directly.
 */
package com.obrano.wand.account.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class AnswerSecurityQuestionView extends LinearLayout {
    /**
     * Null until setAnswerSecurityQuestionViewListener runs.
     */
    private WeakReference<AnswerSecurityQuestionListener> listener;

    private EditText answerBox;

    private TextView answerHint;

    /**
     * Surrounding whitespace is stripped, so "  blue " yields "blue" and a box holding only spaces
     * yields "".
     */
    public String getAnswer() {
        return answerBox.getText().toString().trim();
    }

    public AnswerSecurityQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerSecurityQuestionView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public AnswerSecurityQuestionView(final Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        answerBox = findViewById(R.id.answer_box);

        answerBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after the text has changed, so the listener can call getAnswer and see the
                // new value.
                listener.get().onAnswerTextChanged();
            }
        });

        answerBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions leaves them to the EditText's default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    listener.get().onAnswerSubmitted();
                    return true;
                }
                return false;
            }
        });

        answerHint = findViewById(R.id.answer_hint);
        answerHint.setClickable(false);
    }

    public void setAnswerSecurityQuestionViewListener(AnswerSecurityQuestionListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * The keyboard's action key reaches onAnswerSubmitted only when this is
     * EditorInfo.IME_ACTION_GO.
     */
    public void setImeOption(int option) {
        answerBox.setImeOptions(option);
    }

    public void setQuestion(String question) {
        answerHint.setText(question);
    }

    public interface AnswerSecurityQuestionListener {
        void onAnswerTextChanged();
        void onAnswerSubmitted();
    }
}
