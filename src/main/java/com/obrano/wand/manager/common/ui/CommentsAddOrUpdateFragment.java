/*
 * Lets the user type a comment and submit it through a callback. Every text in the layout comes
 * from fields set by the static factories: the header title and subtitle, the hint, the button
 * label, the description and an optional note. newInstance copies all values into fields, and
 * onCreateView inflates the layout and passes it to setupViews, which wires the text watcher and
 * the button. Pressing the button schedules a delayed back navigation and then hands the typed
 * text, after ContentSuffixer adds a requestType-based suffix, to the listener.
 */
package com.obrano.wand.manager.common.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.common.utils.TextUtils;

import app.navigation.ContentSuffixer;
import app.labels.LocalizedLabels;

public class CommentsAddOrUpdateFragment extends ManagerBaseFragment {

    private String title;
    private String subtitle;
    private String initialText;
    private String buttonText;
    private String hintText;
    private String descriptionText;
    /**
     * Selects the suffix ContentSuffixer adds on submit, and whether setupViews shows the
     * submitted-note label.
     */
    private int requestType;
    private CommentSubmitListener submitListener;

    /* -------------------------------------------
     *	Initialization
     * -------------------------------------------
     */

    public static CommentsAddOrUpdateFragment newInstance(
            String header, String title, String initialText, String hint, String buttonText, String menuDescription, CommentSubmitListener submitListener, int requestType
    ) {
        CommentsAddOrUpdateFragment frag = new CommentsAddOrUpdateFragment();
        frag.title = header;
        frag.subtitle = title;
        frag.initialText = initialText;
        frag.hintText = hint;
        frag.buttonText = buttonText;
        frag.descriptionText = menuDescription;
        frag.submitListener = submitListener;
        frag.requestType = requestType;
        return frag;
    }

    /* -------------------------------------------
     *	Private Methods
     * -------------------------------------------
     */

    private void setupViews(final View v) {
        headerView.setTitle(title);
        headerView.setLeftImage(R.drawable.kc_left_arrow);
        headerView.setLeftViewAlpha(1);
        if (!TextUtils.isBlank(subtitle)) {
            headerView.setSubTitle(subtitle);

        }

        final EditText description = v.findViewById(R.id.description_edit_text);
        // A non-null hint is shown both inside the field and in a separate hint label, whose
        // visibility the text watcher then controls.
        if (hintText != null) {
            description.setHint(hintText);
            ((TextView) v.findViewById(R.id.hint)).setText(hintText);
        }
        // Prefilled non-blank text makes the submit button visible at once, because no text change
        // has fired yet to show it.
        if (!TextUtils.isBlank(initialText)) {
            description.setText(initialText);
            v.findViewById(R.id.reject_button).setVisibility(View.VISIBLE);
        }

        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length decides both toggles, so text made only of spaces counts as
                // empty and hides the button and the hint label, while "  ok " keeps them shown.
                v.findViewById(R.id.reject_button).setVisibility(s.toString().trim().length() < 1 ? View.GONE : View.VISIBLE);
                if (hintText != null) {
                    v.findViewById(R.id.hint).setVisibility(s.toString().trim().length() < 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button button = v.findViewById(R.id.reject_button);

        if (buttonText != null) {
            button.setText(buttonText);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back step is only scheduled here, so onSubmit runs right away, about 200 ms
                // before the fragment is popped.
                onBackButton(v);
                if (submitListener != null)
                    submitListener.onSubmit(ContentSuffixer.appendSuffix(getContext(), description.getText().toString(), requestType));

            }
        });

        if (!TextUtils.isBlank(descriptionText)) {
            TextView textDescription = v.findViewById(R.id.description);
            textDescription.setText(descriptionText);
            textDescription.setVisibility(View.VISIBLE);
        }

        // Only these request types show the signature note with the submitted-note label; any
        // other value leaves that view as the layout set it.
        switch (requestType) {
            case 4:
            case 5:
            case 7:
            case 8:
            case 19:
            case 12:
            case 13:
            case 14:
            case 15:
                TextView text = v.findViewById(R.id.signature_text);
                text.setText(LocalizedLabels.getSubmittedNoteLabel(getContext()));
                text.setVisibility(View.VISIBLE);
                break;
        }
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public static CommentsAddOrUpdateFragment createWithTitle(String title, CommentSubmitListener submitListener, int requestType) {
        // Delegates with a null subtitle, which reaches newInstance as the initial text, so the
        // field starts empty.
        return createWithTitleAndSubtitle(title, null, submitListener, requestType);
    }

    public static CommentsAddOrUpdateFragment createWithTitleAndSubtitle(String title, String subtitle, CommentSubmitListener submitListener, int requestType) {
        // The arguments shift one place. The localized rejection-reason label becomes the header
        // title, title becomes the subtitle, and subtitle becomes the prefilled text. The
        // description text becomes the hint, the reject label becomes the button text, and the
        // empty string keeps the description label hidden.
        return newInstance(
                LocalizedLabels.instance.getRejectionReasonLabel(WandApplication.getInstance().getApplicationContext()),
                title,
                subtitle,
                LocalizedLabels.instance.getDescriptionText(WandApplication.getInstance().getApplicationContext()),
                LocalizedLabels.instance.getRejectLabel(WandApplication.getInstance().getApplicationContext()),
                "",
                submitListener, requestType
        );
    }

    public interface CommentSubmitListener {
        void onSubmit(String message);
    }

    /* -------------------------------------------
     *	Android UI Events
     * -------------------------------------------
     */

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned view comes from the base fragment. The inflated layout is passed to
        // createContentView and then wired by setupViews.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.action_items_rejection_reason, container, false);
        createContentView(view);
        setupViews(view);
        return result;
    }

    @Override
    protected void onBackButton(View v) {
        // The keyboard is hidden first. The back press waits 200 ms and is skipped if the fragment
        // has been detached by then, since getActivity() returns null after detachment.
        UiUtils.hideKeyboard(getActivity(), v);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        }, 200);
    }
}
