/*
 * Note editor with a signature label that floats just below the last line of text. The constructor
 * inflates the layout and reads the note and signature text from styled attributes.
 * onFinishInflate finds the editor and label, installs a text watcher and, when either text was
 * given, loads them through setModel. setModel fills the editor, measures line height and, after
 * layout, moves the label to one line below the last text line; the watcher then moves it as the
 * cursor line changes. A placeholder substring in the signature is swapped for a localized label
 * both at inflation and in setModel.
 */
package com.obrano.wand.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

import res.Styleable;

public class SignatureEditTextView extends FrameLayout {

    public interface TextChangeListener {
        void onTextChanged();
    }

    private EditText noteEdit;
    private TextView signatureView;
    /**
     * Values from the styled attributes; signatureText is never null after init, but noteText may
     * be.
     */
    private String noteText, signatureText;
    private int lineCount;
    private TextWatcher textWatcher;
    /**
     * Pixel height of one editor line, set in setModel and used for every label offset.
     */
    private int lineHeight;

    public SignatureEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    /**
     * Returns the zero-based line of the selection start, or -1 when there is no selection or the
     * editor has not been laid out yet.
     */
    private int getCursorLine(EditText editText) {
        int cursorPosition = Selection.getSelectionStart(editText.getText());
        Layout layout = editText.getLayout();

        if (!(cursorPosition == -1 || layout == null))
        {
            return layout.getLineForOffset(cursorPosition);
        }

        return -1;
    }

    private void init(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.common_signature_edit_text_layout, this);
        TypedArray styledAttrs      = getContext().obtainStyledAttributes(attrs, Styleable.SignatureEditTextView);
        noteText        = styledAttrs.getString(0);
        signatureText   = styledAttrs.getString(1);
        if (signatureText == null) {
            signatureText = "";
        }
        styledAttrs.recycle();


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        noteEdit = findViewById(R.id.note_edit);
        signatureView = findViewById(R.id.sign_text);
        // Installs a watcher with no listener, so label repositioning works even if
        // setEditTextListener is never called.
        removeEditTextListener();

        if (!TextUtils.isEmpty(this.noteText) || !TextUtils.isEmpty(this.signatureText)) {
            // Detached so that setting the initial text does not run the watcher; setModel
            // reattaches it.
            noteEdit.removeTextChangedListener(textWatcher);

            noteEdit.setText(noteText);

            if (signatureText.contains(getContext().getString(R.string.label_note_submitted_msg_small))) {
                signatureText = signatureText.replace(getContext().getString(R.string.label_note_submitted_msg_small),
                        LocalizedLabels.INSTANCE.getSubmittedNoteLabel(getContext()));
            }

            signatureView.setText(signatureText);
            setModel(noteText, signatureText);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setEditTextListener(final TextChangeListener listener) {

        // Removing first keeps only one watcher attached when this is called again.
        noteEdit.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int newCurrentLine = getCursorLine(noteEdit);

                if (newCurrentLine < noteEdit.getMaxLines() &&
                        newCurrentLine != Integer.parseInt(signatureView.getTag().toString())) {
                    setSignatuteTextViewPosition((newCurrentLine + 2) * lineHeight);
                    signatureView.setTag(newCurrentLine);
                }
                // The external listener, if any, hears every edit, whether or not the label moved.
                if (listener != null) {
                    listener.onTextChanged();
                }
            }
        };

        noteEdit.addTextChangedListener(textWatcher);
    }

    private void removeEditTextListener() {
        setEditTextListener(null);
    }

    public String getData() {
        return noteEdit.getText().toString();
    }

    private void setSignatuteTextViewPosition(int top) {
        signatureView.setY(top);
    }

    public void setHint(String title) {

        noteEdit.setHint(title);
    }

    public void setModel(String data, String signature) {


        // Detached so that loading data here does not trigger the watcher's repositioning or
        // callback.
        noteEdit.removeTextChangedListener(textWatcher);
        noteEdit.setText(data);

        // set the cursor position to the end of edit text
        noteEdit.setSelection(noteEdit.getText().length());

        lineHeight = noteEdit.getLineHeight();
        // Seeds the tag that afterTextChanged compares cursor lines against.
        signatureView.setTag(lineHeight);

        if (signature.contains(getContext().getString(R.string.label_note_submitted_msg_small))) {
            signature = signature.replace(getContext().getString(R.string.label_note_submitted_msg_small),
                    LocalizedLabels.INSTANCE.getSubmittedNoteLabel(getContext()));
        }

        signatureView.setText(signature);

        // The line count is only reliable after layout, so positioning is posted. For example,
        // three lines of 40 px put the label at 40 * (3 + 1) = 160.
        noteEdit.post(new Runnable() {
            @Override
            public void run() {
                lineCount = noteEdit.getLineCount();
                setSignatuteTextViewPosition(lineHeight * (lineCount + 1));
            }
        });

        // Re-attach the text watcher
        noteEdit.addTextChangedListener(textWatcher);

        noteEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ((EditText)v).setCursorVisible(true);

                // Keeps a scrolling parent from taking the gesture while the editor is touched,
                // and hands control back on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    v.performClick();
                }
                // Returning false lets the editor still handle the touch itself, for cursor
                // placement and scrolling.
                return false;
            }
        });
    }

    public int getSignatureVisibility() {
        return signatureView.getVisibility();
    }

    public void setSignatureVisibility(int flag) {
        signatureView.setVisibility(flag);
    }

}
