/*
 * Shows a star rating and a free-text box for app feedback, and sends both through the account
 * service. The submit button, and the confirm-on-exit check, stay enabled only while there is text
 * or a nonzero rating. Submission starts from the submit button or the header's right action: it
 * hides the keyboard and runs submitFeedback 300 ms later. On success, a thank-you dialog clears
 * the stored app-feedback flag and goes back. The "from" argument becomes source, which decides
 * whether the drawer stays unlocked and whether notifyFeedbackDone reaches the host.
 */
package com.obrano.wand.account.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.common.ui.UiUtils;

import app.account.UserSession;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

public class AppFeedbackFragment extends AccountBaseFragment {

    private RatingBar ratingBar;
    private EditText feedbackEdit;
    private Button submitButton;
    private TextView textDisplay, experienceText;
    /**
     * Host activity cast in onAttach and cleared in onDetach, so it is null while detached.
     */
    private FeedbackListener listener;
    /**
     * Copied from the "from" argument in onCreate; stays 0 when no arguments were set. Only the
     * value 2 changes behaviour: the drawer is left unlocked and notifyFeedbackDone may notify the
     * host.
     */
    private int source;

    public interface FeedbackListener {
        void onFeedbackDone();

        /** A screen asks the host to offer the feedback prompt. */
        void onFeedbackRequested();
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every edit, so deleting the last character disables submit again
            // unless a rating is set.
            setSubmitEnabled(s.toString());
        }
    };

    /**
     * Hides the keyboard first, then posts submitFeedback on the edit field's message queue with a
     * 300 ms delay. The submission therefore runs later on the UI thread, not inside the click.
     */
    private void hideKeyboardAndSubmit() {
        UiUtils.hideKeyboard(getActivity(), feedbackEdit);
        feedbackEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitFeedback();
            }
        }, 300);
    }

    private void bindViews(View v) {
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getSendFeedbackLabel(getContext()));
        textDisplay = v.findViewById(R.id.text_display);
        pageHeaderView.setLeftImage(R.drawable.close_header_icon);
        ratingBar = v.findViewById(R.id.app_rating);
        submitButton = v.findViewById(R.id.submit_btn);
        submitButton.setText(LocalizedLabels.INSTANCE.getSubmit2(getContext()));
        submitButton.setOnClickListener(this);
        experienceText = v.findViewById(R.id.rate_app_experience);
        experienceText.setText(LocalizedLabels.INSTANCE.getRateYourWandExperienceTitle(getContext()));
        bindRatingBar();
        feedbackEdit = v.findViewById(R.id.user_feedback_edit_txt);

        // While a finger is down on the edit box, the parent is told not to intercept touches, so
        // drags scroll the text instead of the enclosing layout. The request is released on
        // ACTION_UP. Returning false lets the EditText handle the event normally.
        feedbackEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits so a multi-touch up event still
                // matches ACTION_UP.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    v.performClick();
                }
                return false;
            }
        });
        feedbackEdit.addTextChangedListener(textWatcher);

    }

    /**
     * Each rating change is logged under a role-specific event name. The rating then picks the
     * status text: 0 clears it, above 0 up to 3 shows the feedback header, and above 3 shows the
     * positive message. For example, 3.0 maps to category 3 and 3.5 maps to category 5.
     */
    private void bindRatingBar() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The role is compared case-insensitively with the worker string resource; any
                // other role is logged as a manager.
                String userType = UserSession.serviceHolder.getService().getRole().equalsIgnoreCase(getContext().getString(R.string.worker)) ? "Worker_App_Feedback_Rating" : "Manager_App_Feedback_Rating";
                logEvent("App Feedback", userType, String.valueOf(rating));

                // Stays 0 for a rating of 0, which happens when the bar is cleared.
                int messageCategory = 0;

                if (rating > 0 && rating <= 3) {
                    messageCategory = 3;
                } else if (rating > 3) {
                    messageCategory = 5;
                }
                switch (messageCategory) {
                    case 0:
                        refreshStatus(null);
                        setSubmitEnabled(feedbackEdit.getText().toString());
                        break;
                    case 3:
                        refreshStatus(LocalizedLabels.INSTANCE.getFeedbackHeader(getContext()));
                        setSubmitEnabled(feedbackEdit.getText().toString());
                        break;
                    case 5:
                        refreshStatus(LocalizedLabels.INSTANCE.getWeLikeYou(getContext()));
                        setSubmitEnabled(feedbackEdit.getText().toString());
                        break;
                }
            }
        });
    }


    /**
     * Arguments set here are restored when the fragment is recreated, so source survives
     * configuration changes.
     */
    public static AppFeedbackFragment newInstance(int from) {
        AppFeedbackFragment fragment = new AppFeedbackFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs the tap, then sends only when the network check passes. The text is trimmed before
     * sending. The float rating is truncated to an int, so 4.5 is sent as 4.
     */
    private void submitFeedback() {
        String userType = UserSession.serviceHolder.getService().getRole().equalsIgnoreCase(getContext().getString(R.string.worker)) ? "Worker_App_Feedback_Submit_Tapped" : "Manager_App_Feedback_Submit_Tapped";
        logEvent("App Feedback", userType, null);
        if (isNetworkAvailable()) {
            showProgress(true, true);
            UserSession.serviceHolder.getService().sendAppFeedback(getActivity().getApplication(), feedbackEdit.getText().toString().trim(), (int) ratingBar.getRating(), getClass().getName(), new ErrorMessages.ResultCallback2() {
                @Override
                public void onError(Error error) {
                    hideProgress();
                    showError(error);
                }

                @Override
                public void onSuccess(Object response) {
                    hideProgress();
                    // The user left the screen before the answer came: no thanks to show.
                    if (!isAdded()) {
                        return;
                    }
                    UiUtils.showTitleDialog(getActivity(), LocalizedLabels.INSTANCE.getThanksForFeedbackText(getContext()), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the flag makes isAppFeedBack false, which also stops
                            // notifyFeedbackDone from calling the listener afterwards.
                            AppSettingsStore.getInstance(getActivity().getApplication()).setAppFeedBack(false);
                            getActivity().onBackPressed();
                        }
                    }, false);
                }
            });

        }
    }

    @Override
    public int getContentTopOffset() {
        return 11;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement FeedbackListener.
        listener = (FeedbackListener) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                hideKeyboardAndSubmit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            source = getArguments().getInt("from");
        }
        // Starts with the keyboard hidden, and resizes the window when the keyboard opens so the
        // submit button stays reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is passed to wrapWithDrawer, while the view built by the base class
        // is what gets returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView;
        fragmentView = inflater.inflate(R.layout.account_app_feedback_fragment, container, false);
        wrapWithDrawer(fragmentView);
        bindViews(fragmentView);
        // Must run after bindViews and wrapWithDrawer; only source 2 leaves the drawer usable.
        setDrawerLocked(source != 2);
        logScreen("App Feedback");
        return view;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onRightClick() {
        hideKeyboardAndSubmit();
    }

    @Override
    public boolean shouldConfirmExit() {
        // Asks for exit confirmation whenever the user has typed text or set a rating.
        return submitButton.isEnabled();
    }

    private void setSubmitEnabled(String v) {
        // TextUtils.isEmpty checks length only, so whitespace counts as text here even though
        // submitFeedback trims it.
        submitButton.setEnabled(!TextUtils.isEmpty(v) || ratingBar.getRating() > 0);
    }

    public void notifyFeedbackDone() {
        UiUtils.hideKeyboard(getActivity(), feedbackEdit);
        // Reaches the host only when opened with source 2 and the feedback flag is still set,
        // meaning no successful submission has cleared it.
        if (source == 2 && AppSettingsStore.getInstance(getActivity().getApplication()).isAppFeedBack()) {
            listener.onFeedbackDone();
        }
    }

    private void refreshStatus(String error) {
        setSubmitEnabled(feedbackEdit.getText().toString());
        // Passing null clears the status text.
        textDisplay.setText(error);
    }
}
