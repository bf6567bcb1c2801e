package com.obrano.wand.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrano.wand.R;

/**
 * Asks for a comment (an approval note or a rejection reason) under the given title. Its submit and
 * cancel buttons run the listeners the caller set; the caller dismisses the dialog and reads the
 * text through getComments.
 */
public class FragmentCommentsEntryDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";

    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;
    private EditText commentsInput;
    private String comments = "";

    public static FragmentCommentsEntryDialog newInstance(String title) {
        FragmentCommentsEntryDialog dialog = new FragmentCommentsEntryDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setClickListeners(View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        this.positiveClickListener = positiveClickListener;
        this.negativeClickListener = negativeClickListener;
    }

    /** The comment as typed, trimmed; kept after the dialog is dismissed. */
    public String getComments() {
        if (commentsInput != null) {
            comments = commentsInput.getText().toString().trim();
        }
        return comments;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(requireContext());
        titleView.setText(getArguments() == null ? null : getArguments().getString(ARG_TITLE));
        root.addView(titleView);

        commentsInput = new EditText(requireContext());
        commentsInput.setHint(R.string.comments);
        commentsInput.setMinLines(3);
        root.addView(commentsInput);

        Button submit = new Button(requireContext());
        submit.setText(R.string.submit);
        submit.setOnClickListener(view -> {
            getComments();
            if (positiveClickListener != null) {
                positiveClickListener.onClick(view);
            }
        });
        root.addView(submit);

        Button cancel = new Button(requireContext());
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(view -> {
            getComments();
            if (negativeClickListener != null) {
                negativeClickListener.onClick(view);
            }
        });
        root.addView(cancel);
        return root;
    }

    @Override
    public void onDestroyView() {
        getComments();
        commentsInput = null;
        super.onDestroyView();
    }
}
