/*
 * Shows a dialog with one text field, titled from the "title" argument, so it must be made through
 * newInstance or be given that argument. The buttons are wired only once the dialog shows: submit
 * starts disabled and greyed, and both clicks go to forwarders that receive this dialog rather
 * than the listeners. The package-level accessors expose the listeners, the submit button, its two
 * colors and the field. Neither button closes the dialog by itself, so the caller must dismiss it.
 */
package com.obrano.wand.common.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.obrano.wand.R;

import app.labels.LocalizedStrings;

/**
 * Asks for comments under a title. The positive and negative buttons hand their clicks to the
 * caller's listeners; the caller reads the text through getComments and dismisses the dialog.
 */
public class FragmentCommentsEntryDialog extends DialogFragment {

    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;
    private EditText commentsField;
    private Button submitButton;
    /**
     * Both are set on show. enabledColor is the submit button's own text color, captured before it
     * is greyed, and disabledColor comes from the disabled color resource, so the original color
     * can be restored when submit is enabled.
     */
    private int enabledColor;
    private int disabledColor;

    public static FragmentCommentsEntryDialog newInstance(String title) {
        FragmentCommentsEntryDialog dialog = new FragmentCommentsEntryDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The forwarders hold the dialog, not these listeners, so this may be called any time before a
     * click; without it, both listeners stay null.
     */
    public void setClickListeners(View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        this.positiveClickListener = positiveClickListener;
        this.negativeClickListener = negativeClickListener;
    }

    /**
     * The button and colors stay unset until the dialog has been shown, and the field until the
     * dialog has been created.
     */
    static Button getSubmitButton(FragmentCommentsEntryDialog dialog) {
        return dialog.submitButton;
    }

    static int getEnabledColor(FragmentCommentsEntryDialog dialog) {
        return dialog.enabledColor;
    }

    static int getDisabledColor(FragmentCommentsEntryDialog dialog) {
        return dialog.disabledColor;
    }

    static EditText getCommentInput(FragmentCommentsEntryDialog dialog) {
        return dialog.commentsField;
    }

    static View.OnClickListener getConfirmListener(FragmentCommentsEntryDialog dialog) {
        return dialog.positiveClickListener;
    }

    static View.OnClickListener getDismissListener(FragmentCommentsEntryDialog dialog) {
        return dialog.negativeClickListener;
    }

    /**
     * Trims the text, so "  fine  " gives "fine"; before the dialog is created this returns the
     * empty string.
     */
    public String getComments() {
        return commentsField == null ? "" : commentsField.getText().toString().trim();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        commentsField = new EditText(requireContext());
        // The null button listeners only add the buttons; their click handling is replaced in the
        // show listener below.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setView(commentsField)
                .setPositiveButton(LocalizedStrings.getPositiveText(requireContext()), null)
                .setNegativeButton(LocalizedStrings.getCancelText(requireContext()), null)
                .create();
        // The buttons are wired after showing so that a click does not dismiss on its own.
        // Submit stays disabled until the comment holds a non-whitespace character.
        dialog.setOnShowListener(shown -> {
            // getButton returns the buttons only once the dialog is shown, which is why this code
            // runs here.
            submitButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            enabledColor = submitButton.getCurrentTextColor();
            disabledColor = ContextCompat.getColor(requireContext(), R.color.disabled_text_color);
            submitButton.setOnClickListener(new ConfirmClickForwarder(this));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissClickForwarder(this));
            commentsField.addTextChangedListener(new CommentTextWatcher(this));
            submitButton.setEnabled(false);
            submitButton.setTextColor(disabledColor);
        });
        return dialog;
    }
}
