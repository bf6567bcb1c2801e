/*
 * Collects a username and asks the account service to start a password reset. Submit is enabled
 * only while the field is non-empty, and both the button and the keyboard's Go action trigger it
 * after hiding the keyboard and waiting 300 ms. The request takes two callbacks. responseCallback
 * handles optional and forced app-update answers, and its dismiss path resumes the reset through
 * continueForgotPassword with the same requestCallback. requestCallback handles errors, a helpdesk
 * redirect and the final reset message; only acknowledging a supported user's message notifies the
 * host.
 */
package com.obrano.wand.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.ForgotPasswordResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.OptionalPasteMenuEditText;
import com.obrano.wand.supplier.common.model.BaseResponse;

import app.account.UserSession;

import app.labels.LocalizedLabels;

public class ForgotPasswordFragment extends AccountBaseFragment {


    private OptionalPasteMenuEditText usernameField;
    private Button submitButton;
    /**
     * Set in onAttach and cleared in onDetach; any use from a late callback must check for null.
     */
    private ForgotPasswordListener listener;

    public interface ForgotPasswordListener {
        void onPasswordResetDone();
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
            // Checks the raw text, so spaces alone enable submit even though sendResetRequest
            // ignores whitespace-only input.
            submitButton.setEnabled(!TextUtils.isEmpty(usernameField.getText().toString()));
        }
    };

    /**
     * Receives the outcome of the reset request, both directly and after an optional-update dialog
     * is dismissed. Each handler hides the progress overlay before showing anything.
     */
    private final UserSession.ErrorCallback requestCallback = new UserSession.ErrorCallback() {

        @Override
        public void onError(Error error) {
            hideProgress();
            showError(error);

        }

        @Override
        public void onSuccess(Object response) {

        }

        @Override
        public void onHelpdeskRequired(String helpDeskPhone) {
            hideProgress();
            UiUtils.showSimpleDialog(getActivity(), helpDeskPhone, LocalizedLabels.INSTANCE.getContactHelpdeskCaps(getActivity()), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentNavigator.popToDepthAndReplace(getFragmentManager(), android.R.id.content, new LoginHelpDeskFragment(), getFragmentManager().getBackStackEntryCount());

                }
            });
        }

        @Override
        public void onResetMessage(String errorMessage, String userType) {
            hideProgress();

            if (TextUtils.isEmpty(userType) || (!userType.equalsIgnoreCase("Client") && !userType.equalsIgnoreCase("Manager")
                    && !userType.equalsIgnoreCase("Worker"))) {
                UiUtils.showOkDialog(getActivity(), LocalizedLabels.INSTANCE.getCurrentUserNotSupported(getActivity()), null);
                return;
            }

            UiUtils.showOkDialog(getActivity(), errorMessage, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The dialog may be answered after the fragment has detached and listener has
                    // been cleared.
                    if (listener != null) {
                        listener.onPasswordResetDone();
                    }
                }
            });
        }

    };

    /**
     * Handles app-version answers returned before the reset itself proceeds.
     */
    private final UserSession.PendingAction<ForgotPasswordResponse> responseCallback = new UserSession.PendingAction<ForgotPasswordResponse>() {
        @Override
        public void onOptionalUpdate(BaseResponse response) {
            hideProgress();
            UiUtils.showDialogWithTitle(getActivity(), "", LocalizedLabels.INSTANCE.getAppUpdateMessage(getActivity()), LocalizedLabels.INSTANCE.getUpdateNowUpper(getActivity()), LocalizedLabels.INSTANCE.getDismissUpper(getActivity()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.openPlayStore(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw response is cast back to ForgotPasswordResponse and resumed with
                    // requestCallback, so a dismissed update prompt follows the same outcome
                    // handling as a normal reset.
                    UserSession.serviceHolder.getService().continueForgotPassword(getActivity().getApplication(), (ForgotPasswordResponse) response, requestCallback);
                }
            });
        }

        @Override
        public void onForceUpdate(String errorText) {
            hideProgress();
            UiUtils.showSimpleDialog(getActivity(), errorText, LocalizedLabels.INSTANCE.getUpdateNowUpper(getActivity()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.openPlayStore(getActivity());
                }
            });
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logScreen("Forgot password");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ForgotPasswordListener; otherwise this rethrows
            // with a descriptive message.
            listener = (ForgotPasswordListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement ForgotPasswordFragmentListener");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; this switch then handles only the helpdesk link
        // and the submit button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.helpdesk:
                UiUtils.hideKeyboard(getActivity(), usernameField);
                logEvent("Forgot password", "Forgot_Pwd_Contact_Helpdesk_Tapped", "");
                // Adds the helpdesk screen to the back stack, so back returns to this form.
                FragmentNavigator.replaceFragmentWithBackStack(getFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
                break;
            case R.id.submit_button:
                submitPasswordReset();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View forgotView = inflater.inflate(R.layout.account_forgot_password_fragment, container, false);
        wrapWithDrawer(forgotView);
        initViews(forgotView);
        // Runs after wrapWithDrawer so the drawer it locks already exists.
        setDrawerLocked(true);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLeftClick() {
        // The keyboard is hidden before the base class handles the left (close) action.
        UiUtils.hideKeyboard(getActivity(), usernameField);
        super.onLeftClick();
    }

    /**
     * Input that is empty after trimming is dropped silently. Otherwise the untrimmed text is
     * sent, so " bob " passes the check and is sent with its spaces. Without a network nothing is
     * sent.
     */
    private void sendResetRequest() {
        UiUtils.hideKeyboard(getActivity(), usernameField);

        if (TextUtils.isEmpty(usernameField.getText().toString().trim()))
            return;
        if (isNetworkAvailable()) {
            showProgress(true, true);
            UserSession.serviceHolder.getService().requestPasswordReset(getActivity().getApplication(), usernameField.getText().toString(), getClass().getName(), responseCallback, requestCallback);
        }
    }

    /**
     * The delay lets the hide-keyboard request take effect before sendResetRequest shows progress;
     * both button and Go key come through here.
     */
    private void submitPasswordReset() {
        UiUtils.hideKeyboard(getActivity(), usernameField);
        logEvent("Forgot password", "Forgot_Password_Submit_Tapped", "");
        usernameField.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendResetRequest();
            }
        }, 300);
    }

    private void initViews(View forgotPasswordFragment) {
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getForgotPasswordTitle(forgotPasswordFragment.getContext()));
        pageHeaderView.setLeftImage(R.drawable.close_header_icon);
        pageHeaderView.setRightViewVisibility(false);// hide right icon

        submitButton = forgotPasswordFragment.findViewById(R.id.submit_button);
        submitButton.setText(LocalizedLabels.INSTANCE.getSubmit2(forgotPasswordFragment.getContext()));
        submitButton.setOnClickListener(this);
        // Starts disabled; the text watcher is the only thing that enables it.
        submitButton.setEnabled(false);


        usernameField = forgotPasswordFragment.findViewById(R.id.username);
        usernameField.setHint(LocalizedLabels.INSTANCE.getWandUsername(forgotPasswordFragment.getContext()));
        usernameField.addTextChangedListener(textWatcher);

        // The same TextView variable is reused for both instruction labels.
        TextView size = forgotPasswordFragment.findViewById(R.id.tv_provide_uname_label);
        size.setText(LocalizedLabels.INSTANCE.getResetPasswordInstructions(forgotPasswordFragment.getContext()));

        size = forgotPasswordFragment.findViewById(R.id.tv_username_hint_txt);
        size.setText(LocalizedLabels.INSTANCE.getUsernameHint(forgotPasswordFragment.getContext()));

        TextView helpDeskTextView = forgotPasswordFragment.findViewById(R.id.helpdesk);
        helpDeskTextView.setText(LocalizedLabels.INSTANCE.getContactSupportCenterText(forgotPasswordFragment.getContext()));
        helpDeskTextView.setOnClickListener(this);


        usernameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action submits and is consumed; other actions return false so
                // default editor handling applies.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitPasswordReset();
                    return true;
                }
                return false;
            }
        });
    }
}
