/*
 * Lets the user pick a security question and type its answer, checking the answer's length as it
 * is typed. setModel supplies the list and initial choice; tapping the question label hands the
 * list, current choice and the QuestionSelectionListener to the section listener, and
 * setSelectedQuestion records a new choice. Each answer edit restyles the box as valid or invalid,
 * then reports the box's tag to the section listener, which lets setData mark its own edits.
 * setError adds a left error icon that the next touch on the box removes. The section listener
 * must be set before any edit, tap or Go press.
 */
package com.obrano.wand.account.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.GetSecurityQuestionsResponse;
import com.obrano.wand.common.ui.UiUtils;

import app.labels.LocalizedLabels;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SetSecurityQuestionSection extends LinearLayout implements View.OnClickListener {
    private ArrayList<GetSecurityQuestionsResponse.SecurityItem> questions;
    private GetSecurityQuestionsResponse.SecurityItem selectedItem;

    private String selectedQuestionText;
    private TextView questionText;

    private TextView answerErrorText;

    private EditText answerBox;

    private WeakReference<QuestionSelectionListener> questionListenerRef;
    private WeakReference<SetSecurityQuestionListener> sectionListenerRef;

    /**
     * Uses the trimmed answer, so " a " counts as one character and fails while "ab" passes.
     */
    public boolean hasValidAnswer() {
        return getAnswer().length() >= 2;
    }

    public String getAnswer() {
        return answerBox.getText().toString().trim();
    }

    /**
     * Only setSelectedQuestion fills this; setModel leaves it as it was, so it stays null until a
     * choice arrives that way.
     */
    public String getSelectedQuestion() {
        return selectedQuestionText;
    }

    /**
     * selectedItem is null until setModel with a non-empty list or setSelectedQuestion runs.
     */
    public String getSelectedQuestionId() {
        return selectedItem.id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_question:
                // The host receives this view, the full list, the current item and the question
                // listener, which is null if setQuestionSelectionNotifier was never called or its
                // target was collected.
                sectionListenerRef.get().onQuestionSelectionRequested(
                        this,
                        questions,
                        selectedItem,
                        questionListenerRef.get()
                );
                break;
            default:
                break;
        }
    }

    public SetSecurityQuestionSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        answerBox = findViewById(R.id.answer_box);
        answerBox.setEnabled(true);
        answerBox.setHint(LocalizedLabels.INSTANCE.getAnswerHint(getContext()));

        // Both are field initializers, so they are already built by the time inflation completes.
        answerBox.addTextChangedListener(answerTextWatcher);
        answerBox.setOnTouchListener(answerTouchListener);
        answerErrorText = findViewById(R.id.answer_error_txt);

        answerBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Go is consumed; other actions fall through to the EditText.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    sectionListenerRef.get().onAnswerSubmitted();
                    return true;
                }
                return false;
            }
        });

        questionText = findViewById(R.id.text_question);

        questionText.setOnClickListener(this);
    }

    public void setAnswerTextEnabled() {
        answerBox.setEnabled(true);
    }

    public void setData(GetSecurityQuestionsResponse.SecurityItem selectedItem) {
        // The tag is passed to the listener so it can tell this change from user input
        answerBox.setTag("Answer changed programmatically");
        // setText runs the watcher synchronously, so updateAnswerState restyles the box and
        // onAnswerChanged receives the tag; clearing it afterwards makes later user edits report
        // null. Only the item's answer is used.
        answerBox.setText(selectedItem.answer);
        answerBox.setTag(null);
    }

    public void setError() {
        // Padding is zeroed and the drawable padding set to 3 dp; clearErrorStyle treats that
        // non-zero drawable padding as the sign that the error style is on.
        answerBox.setPadding(0, 0, 0, 0);
        answerBox.setCompoundDrawablePadding((int) UiUtils.scaleByDensity(3, getContext()));
        answerBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_security_ques_edit_txt_err_selector, 0, 0, 0);
    }

    public void setModel(ArrayList<GetSecurityQuestionsResponse.SecurityItem> questions, GetSecurityQuestionsResponse.SecurityItem selectedQuestion, int request) {
        // A null or empty list leaves the view unchanged.
        if (questions == null || questions.isEmpty()) {
            return;
        }
        // Example: with no selection and list [A, B], A's question is shown and A becomes
        // selectedItem.
        questionText.setText(selectedQuestion != null ? selectedQuestion.question : questions.get(0).question);
        this.questions = questions;
        this.selectedItem = selectedQuestion == null ? questions.get(0) : selectedQuestion;
    }

    public void setQuestionSelectionNotifier(QuestionSelectionListener listener) {
        questionListenerRef = new WeakReference<>(listener);
    }

    public void setSectionClickListener(SetSecurityQuestionListener listener) {
        sectionListenerRef = new WeakReference<>(listener);
    }

    public void setSelectedQuestion(GetSecurityQuestionsResponse.SecurityItem selectedQuestion) {
        selectedQuestionText = selectedQuestion.question;
        selectedItem = selectedQuestion;
        questionText.setText(selectedQuestionText);
    }

    private void updateAnswerState() {
        boolean answerValid = hasValidAnswer();

        int answerLength = getAnswer().length();

        // Valid gives the ok background and a right-hand valid icon; invalid gives the wrong
        // background, the invalid icon and a visible message. INVISIBLE keeps the label's space so
        // the layout does not shift.
        answerBox.setBackgroundResource(answerValid ? R.drawable.input_answer_ok : R.drawable.input_answer_wrong);

        answerBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, answerValid ? R.drawable.btn_radio_valid_answer : R.drawable.calendar_answer_invalid, 0);

        answerErrorText.setVisibility(answerValid ? View.INVISIBLE : View.VISIBLE);

        // Same test as hasValidAnswer, so the message is set whenever the label is shown.
        if (answerLength < 2) {
            answerErrorText.setText(LocalizedLabels.INSTANCE.getSecurityAnswerError(getContext()));
        }
    }

    private final TextWatcher answerTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

        }

        // Styling runs first, so the box already reflects the new text when afterTextChanged
        // notifies the listener.
        public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
            updateAnswerState();
        }

        public void afterTextChanged(Editable editable) {
            sectionListenerRef.get().onAnswerChanged(answerBox.getTag());
        }
    };

    private void clearErrorStyle() {
        // Acts only after setError, whose 3 dp drawable padding is the marker; it restores 16 dp
        // side padding and clears every compound drawable, including the right-hand icon from
        // updateAnswerState.
        if (answerBox.getCompoundDrawablePadding() > 0) {
            answerBox.setCompoundDrawablePadding(0);
            int padding = (int) UiUtils.scaleByDensity(16, getContext());
            answerBox.setPadding(padding, 0, padding, 0);

            answerBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener answerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            clearErrorStyle();

            // Returning false leaves the touch to the EditText, so focus and cursor placement
            // still happen.
            return false;
        }
    };

    public interface SetSecurityQuestionListener {
        void onQuestionSelectionRequested(View questionButton, ArrayList<GetSecurityQuestionsResponse.SecurityItem> questions, GetSecurityQuestionsResponse.SecurityItem selectedQuestion, QuestionSelectionListener listener);

        void onAnswerChanged(Object tag);

        void onAnswerSubmitted();
    }

    public interface QuestionSelectionListener {
        void onQuestionSelected(GetSecurityQuestionsResponse.SecurityItem selectedQuestion);
    }
}
