/*
 * Shows a single-choice AlertDialog of the questions passed in the arguments bundle. The current
 * question is checked by matching its id. A tap passes the chosen item to the listener set through
 * setListener before the dialog closes.
 */
package com.obrano.wand.account.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obrano.wand.account.dto.GetSecurityQuestionsResponse;
import com.obrano.wand.account.ui.views.SetSecurityQuestionSection;

import java.util.ArrayList;

/**
 * Lists the questions a security question section may take, the current one checked. A tap reports
 * the question to the listener and closes the list.
 */
public class SecurityQuestionsDialogFragment extends DialogFragment {

    private static final String ARG_QUESTIONS = "questions";
    private static final String ARG_SELECTED = "selected";

    private SetSecurityQuestionSection.QuestionSelectionListener listener;

    /**
     * Both values go into the arguments so they survive the fragment's recreation; the listener is
     * a plain field and does not.
     */
    public static SecurityQuestionsDialogFragment newInstance(
            ArrayList<GetSecurityQuestionsResponse.SecurityItem> questions,
            GetSecurityQuestionsResponse.SecurityItem selectedQuestion) {
        SecurityQuestionsDialogFragment fragment = new SecurityQuestionsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_QUESTIONS, questions);
        args.putParcelable(ARG_SELECTED, selectedQuestion);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SetSecurityQuestionSection.QuestionSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final ArrayList<GetSecurityQuestionsResponse.SecurityItem> questions = args.getParcelableArrayList(ARG_QUESTIONS);
        GetSecurityQuestionsResponse.SecurityItem selected = args.getParcelable(ARG_SELECTED);
        // A missing list gives an empty dialog with nothing checked.
        final int count = questions == null ? 0 : questions.size();
        String[] texts = new String[count];
        // -1 leaves every row unchecked when no question matches.
        int checked = -1;
        for (int i = 0; i < count; i++) {
            GetSecurityQuestionsResponse.SecurityItem item = questions.get(i);
            texts[i] = item.question;
            // Compared by id, since the item read back from the bundle need not be the same object
            // as one in the list; a null id never matches, and with repeated ids the last match is
            // checked.
            if (selected != null && selected.id != null && selected.id.equals(item.id)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(texts, checked, (dialog, which) -> {
                    if (listener != null) {
                        listener.onQuestionSelected(questions.get(which));
                    }
                    dialog.dismiss();
                })
                .create();
    }
}
