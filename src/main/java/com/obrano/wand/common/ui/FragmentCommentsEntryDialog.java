package com.obrano.wand.common.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.labels.LocalizedStrings;

/**
 * Asks for comments under a title. The positive and negative buttons hand their clicks to the
 * caller's listeners; the caller reads the text through getComments and dismisses the dialog.
 */
public class FragmentCommentsEntryDialog extends DialogFragment {

    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;
    private EditText commentsField;

    public static FragmentCommentsEntryDialog newInstance(String title) {
        FragmentCommentsEntryDialog dialog = new FragmentCommentsEntryDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setClickListeners(View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        this.positiveClickListener = positiveClickListener;
        this.negativeClickListener = negativeClickListener;
    }

    public String getComments() {
        return commentsField == null ? "" : commentsField.getText().toString().trim();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        commentsField = new EditText(requireContext());
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setView(commentsField)
                .setPositiveButton(LocalizedStrings.getPositiveText(requireContext()), null)
                .setNegativeButton(LocalizedStrings.getCancelText(requireContext()), null)
                .create();
        // The buttons are wired after showing so that a click does not dismiss on its own.
        dialog.setOnShowListener(shown -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positiveClickListener);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negativeClickListener);
        });
        return dialog;
    }
}
