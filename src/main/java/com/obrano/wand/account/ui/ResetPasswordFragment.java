/*
 * Drives a change-password or reset-password screen with current, new and retype fields, live
 * validation, a strength hint and a submit button that appears only when the input allows it. Text
 * watchers, a touch listener and a space filter feed every edit through PasswordValidator and
 * updateFieldState, which toggles icons, the error line, the retype field and the button.
 * Submission goes through UserSession.resetPassword. A change-required outcome logs in again with
 * the new password through authCallback. Most outcomes end by casting the host activity to
 * FlowListener and calling onFlowFinished. The reason argument picks the message, the visibility
 * of the current-password field and the analytics names, and fromFlow picks the drawer lock.
 */
package com.obrano.wand.account.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.account.dto.LoginResponse;
import com.obrano.wand.account.dto.ResetPasswordResponse;
import com.obrano.wand.account.utils.PasswordValidator;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.account.login.ui.AccessErrorActivity;
import com.obrano.wand.supplier.account.login.ui.LicenseAgreementFragment;
import com.obrano.wand.supplier.common.model.BaseResponse;

import app.account.UserSession;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;

public class ResetPasswordFragment extends AccountBaseFragment implements View.OnTouchListener {

    /**
     * Drops an inserted chunk only when it is exactly one space, returning "" and showing the
     * no-spaces error. Returning null keeps the input unchanged, so pasted text such as "a b" is
     * not equal to " " and passes through.
     */
    private final InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (TextUtils.equals(source, " ")) {
                updateErrorMessage(false,LocalizedLabels.INSTANCE.getCannotContainSpacesText(getContext()));
                return "";
            }
            return null;
        }
    };

    private TextView errorMsgView;
    private Button submitButton;
    private EditText verifyPasswordInput;
    private EditText newPasswordInput;
    private EditText currentPasswordInput;
    private TextView pwdStrengthView;
    /**
     * Read from the "reason" argument. Reason 1 hides the reset message and also requires a
     * non-empty current password before submit. Reasons 205 and 434 show the reset text. Reasons
     * 1, 202 and 433 show the current-password field.
     */
    private int reason;
    private TextInputLayout currentPwdLayout;
    /**
     * Holds the "from" value of this instance.
     */
    private int fromFlow;
    private TextInputLayout newPwdLayout;
    private TextInputLayout retypePwdLayout;

    /**
     * Stores both values in the argument bundle under "reason" and "from", which onCreate reads
     * back, so they survive recreation of the fragment.
     */
    public static ResetPasswordFragment newInstance(int reason,int from) {

        ResetPasswordFragment fragment = new ResetPasswordFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("reason", reason);
        bundle.putInt("from", from);
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Runs validation on the new-password field after each edit and drives the rest of the form
     * through updateFieldState.
     */
    private final TextWatcher newPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Clearing the field resets the form: the error and the strength hint are hidden,
            // retyping is blocked and submit is removed.
            if (TextUtils.isEmpty(editable.toString())) {
                updateErrorMessage(true,null);
                pwdStrengthView.setVisibility(View.GONE);
                verifyPasswordInput.setEnabled(false);
                submitButton.setEnabled(false);
                submitButton.setVisibility(View.GONE);
            } else {
                // The validator returns an error message, and a null or empty result means the
                // password passes.
                PasswordValidator validator = new PasswordValidator(getActivity());
                String errorMessage = validator.validate(editable.toString());
                updateFieldState(errorMessage, newPasswordInput);
            }
        }
    };

    /**
     * Recomputes submit visibility from scratch whenever the current password changes. The field
     * must be enabled and non-empty, both new and retype must pass the validator, and the two must
     * be equal.
     */
    private final TextWatcher currentPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable editable) {
            boolean showSubmitBtn = currentPasswordInput.isEnabled() && !TextUtils.isEmpty(editable.toString()) && TextUtils.isEmpty(new PasswordValidator(getActivity()).validate(newPasswordInput.getText().toString()))
                    && TextUtils.isEmpty(new PasswordValidator(getActivity()).validate(verifyPasswordInput.getText().toString())) && newPasswordInput.getText().toString().equals(verifyPasswordInput.getText().toString());

                submitButton.setVisibility(showSubmitBtn?View.VISIBLE:View.GONE);
                submitButton.setEnabled(showSubmitBtn);
        }
    };

    /**
     * The host activity must implement this, because every callback that finishes the flow casts
     * getActivity() to it and would throw ClassCastException otherwise.
     */
    public interface FlowListener  {
        void onFlowFinished();
    }

    /**
     * Only the match against the new password is checked here, not the validator rules.
     */
    private final TextWatcher verifyPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            String errorMessage = validateVerifyPassword(editable.toString());
            updateFieldState(errorMessage, verifyPasswordInput);
        }
    };

    /**
     * For the new and retype fields, a valid value (isHintPwd true) hides the visibility toggle
     * and an invalid one shows it. Any other input, such as the current-password field, is left
     * untouched.
     */
    private void updateToggles(EditText input, boolean isHintPwd) {
        if (isHintPwd){
            if (input == newPasswordInput) {
                newPwdLayout.setPasswordVisibilityToggleEnabled(false);
            }
            if (input == verifyPasswordInput){
                retypePwdLayout.  setPasswordVisibilityToggleEnabled(false);
            }
        }else{
            if (input == newPasswordInput) {
                newPwdLayout.setPasswordVisibilityToggleEnabled(true);
            }
            if (input == verifyPasswordInput){
                retypePwdLayout.  setPasswordVisibilityToggleEnabled(true);
            }
        }
    }

    /**
     * Reason 1 hides the message, 205 and 434 show the password-reset text, and every other value
     * shows the generic reset message.
     */
    private void updateResetMessage(TextView resetMsgView) {
        switch (reason) {
            case 1:
                resetMsgView.setVisibility(View.GONE);
                break;
            case 205:
            case 434:
                resetMsgView.setText(LocalizedLabels.INSTANCE.getPasswordResetText(getContext()));
                resetMsgView.setVisibility(View.VISIBLE);
                break;
            default:
                resetMsgView.setText(LocalizedLabels.INSTANCE.getResetPasswordMessage(getContext()));
                resetMsgView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Receives the outcome of the password change itself, from resetPassword or
     * handleResetPassword.
     */
    private final UserSession.PasswordChangeListener changePasswordCallback = new UserSession.PasswordChangeListener() {
        @Override
        public void onPasswordChangeRequired(String message, String userName) {
            String toastMessage = TextUtils.isEmpty(message) ? LocalizedLabels.INSTANCE.getPasswordChangedMessage(getActivity()) : message;

            UiUtils.showConfirmationBanner(getActivity().getApplicationContext(), toastMessage, R.drawable.ic_success, (int) UiUtils.dpToPx(getActivity(), 56));
            // Logs in with the new-password text read from the field when this runs, so the field
            // must still hold the submitted value. authCallback handles the login result.
            UserSession.Companion.getInstance().login(getActivity().getApplication(), userName, null, newPasswordInput.getText().toString(), getClass().getName(), authCallback, null);
        }

        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
            hideProgress();
            showError(error);
        }

        @Override
        public void onSuccess(String message) {
            hideProgress();

            String msg = TextUtils.isEmpty(message) ? LocalizedLabels.INSTANCE.getPasswordChangedMessage(getActivity()) : message;

            // Shows the confirmation toast, then tells the host activity the flow is done.
            UiUtils.showConfirmationToast(getActivity(), LocalizedLabels.INSTANCE.updatedLabel(getActivity()), msg, R.drawable.ic_success, (int) UiUtils.dpToPx(getActivity(), 56));
            ((FlowListener)getActivity()).onFlowFinished();
        }
    };

    /**
     * Handles the login made after a password change. Most outcomes hide progress and finish the
     * flow. Messages and generic errors show a dialog and keep the screen, and the access-error
     * cases open AccessErrorActivity.
     */
    private final UserSession.ActionCallback authCallback = new UserSession.ActionCallback() {
        @Override
        public void onSuccess(LoginResponse response) {
            hideProgress();
            ((FlowListener) getActivity()).onFlowFinished();
        }


        @Override
        public void onMessage(String message) {
            hideProgress();
            UiUtils.showMessageWithOk(getContext(),message,null);
        }

        @Override
        public void onLicenseAgreementRequired(LoginResponse loginResponse, UserSession.AcceptCallback confirmCallback) {
            // Hands loginResponse and confirmCallback to the license screen, which is placed in
            // the activity's content container.
            LicenseAgreementFragment fragment = LicenseAgreementFragment.Companion.newInstance(loginResponse, confirmCallback);

            FragmentNavigator.popAndReplaceWithBackStack(getActivity().getSupportFragmentManager(), android.R.id.content, fragment);
        }

        @Override
        public void onRetry() {
            hideProgress();
            ErrorCodeManager.getSharedInstance().refreshErrorCodes(getActivity().getApplication());
            // Error codes are refreshed before the session retry. Passing authCallback again means
            // a further retry lands back in this method.
            UserSession.Companion.getInstance().refreshSession(getActivity().getApplication(), authCallback);
        }

        @Override
        public void onWarning(String message) {
            hideProgress();
            ((FlowListener) getActivity()).onFlowFinished();
        }

        @Override
        public void onInfo(String message) {
            hideProgress();
            ((FlowListener) getActivity()).onFlowFinished();
        }

        @Override
        public void onCompleted() {
            hideProgress();
            ((FlowListener) getActivity()).onFlowFinished();
        }

        @Override
        public void onGenericError() {
            hideProgress();
            UiUtils.showErrorDialog(getContext());
        }

        @Override
        public void onAuthError(com.obrano.wand.common.dto.Error error) {
            hideProgress();
            showError(error);
        }

        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
            hideProgress();
            showError(error);
        }

        @Override
        public void onErrorCode(int remainingAttempts) {
            hideProgress();
            ((FlowListener) getActivity()).onFlowFinished();
        }


        @Override
        public void onRedirect(String otpErrorMsg) {
            hideProgress();
            ((FlowListener) getActivity()).onFlowFinished();
        }


        @Override
        public void onTypedAccessError(String otpErrorMsg, Boolean resetPwd) {
            // ERROR_TYPE 2 carries the caller's resetPwd flag, while onAccessError below always
            // sends resetPassword true with ERROR_TYPE 1.
            Intent accessErrousIntent = new Intent(getContext(), AccessErrorActivity.class);
            accessErrousIntent.putExtra("message",otpErrorMsg);
            accessErrousIntent.putExtra("resetPassword",resetPwd);
            accessErrousIntent.putExtra("ERROR_TYPE",2);
            getContext().startActivity(accessErrousIntent);

        }

        @Override
        public void onDismissed(String updateMags) {
            hideProgress();
            ((FlowListener) getActivity()).onFlowFinished();
        }

        @Override
        public void onPasswordChanged(String response) {
            hideProgress();
            // Records in PreferenceStore that security questions are set before the flow finishes.
            PreferenceStore.getInstance(getActivity()).setSecurityQuestionsSet(true);
            ((FlowListener) getActivity()).onFlowFinished();
        }

        @Override
        public void onAccessError(String otpErrorMsg) {
            Intent accessErrousIntent = new Intent(getContext(), AccessErrorActivity.class);
            accessErrousIntent.putExtra("message", otpErrorMsg);
            accessErrousIntent.putExtra("resetPassword",true);
            accessErrousIntent.putExtra("ERROR_TYPE",1);
            getContext().startActivity(accessErrousIntent);
        }
    };

    /**
     * Passed to resetPassword for the update checks. A forced update only offers the store, while
     * an optional update lets the user dismiss and continue the reset.
     */
    private final UserSession.PendingAction resetCallback = new UserSession.PendingAction<ResetPasswordResponse>() {
        @Override
        public void onForceUpdate(String message) {
            hideProgress();
            UiUtils.showSimpleDialog(getActivity(), message, LocalizedLabels.INSTANCE.getUpdateNowUpper(getContext()), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UiUtils.openPlayStore(getActivity());
                }
            });
        }



        @Override
        public void onOptionalUpdate(final BaseResponse response) {
            hideProgress();

            UiUtils.showTwoButtonDialog(getActivity(), LocalizedLabels.INSTANCE.getAppUpdateMessage(getActivity()),LocalizedLabels.INSTANCE.getUpdateNowUpper(getActivity()), LocalizedLabels.INSTANCE.getDismissUpper(getActivity()), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UiUtils.openPlayStore(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On dismiss the pending response is cast to ResetPasswordResponse and resumed
                    // through handleResetPassword, with the result going to
                    // changePasswordCallback.
                    UserSession.Companion.getInstance().handleResetPassword((ResetPasswordResponse) response, changePasswordCallback, getActivity().getApplication());
                }
            });
        }
    };

    /**
     * Returns null when the text exactly equals the new password and the mismatch message
     * otherwise. The comparison is case-sensitive, so "abc" against "abC" fails, and an empty
     * retype against a non-empty new password also fails.
     */
    private String validateVerifyPassword(String string) {

        String errorMessage = null;
        String password = newPasswordInput.getText().toString();
        if (!string.equals(password)) {
            errorMessage = LocalizedLabels.INSTANCE.getPasswordMismatchMessage2(getContext());
        }
        return errorMessage;
    }

    /**
     * This function updates the state of the input field and the submit button according to validity of new password and verify password
     * It also updates the error message in case of invalid password.
     * @param msg Incase of invalid password this string contains error msg else it is null
     * @param input It is the instance of editText of which status is required to be updated
     */
    private void updateFieldState(String msg, EditText input) {

        // True when msg is null or empty, meaning the field being updated is valid.
        boolean isHintPwd = TextUtils.isEmpty(msg);
        updateToggles(input, isHintPwd);


        // The strong-password icon sits at the end of the field only while it is valid, and 0
        // removes it.
        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, isHintPwd ?R.drawable.ic_strong_pwd:0, 0);
        updateStrengthHint(isHintPwd, input);
        updateErrorMessage(isHintPwd,msg);

        // The retype field can be edited only while the new password passes. An invalid new
        // password therefore also blocks the retype path to submit.
        if (input == newPasswordInput) {
            verifyPasswordInput.setEnabled(isHintPwd);
        }

        // For example, a valid new "Pw1" with retype "Pw1" enables submit, while retype "Pw" does
        // not.
        boolean showSubmitBtn = isHintPwd && newPasswordInput.getText().toString().equals(verifyPasswordInput.getText().toString());

        submitButton.setEnabled(showSubmitBtn);
        submitButton.setVisibility(showSubmitBtn ? View.VISIBLE : View.GONE);

        // Reason 1 further requires a non-empty current password, building on the enabled state
        // just set.
        if ( reason == 1){
            showSubmitBtn = submitButton.isEnabled() && !TextUtils.isEmpty(currentPasswordInput.getText().toString());

            submitButton.setEnabled(showSubmitBtn);
            submitButton.setVisibility(showSubmitBtn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A valid state hides the error line without clearing its text. An invalid one shows msg,
     * which is also how spaceFilter reports a rejected space.
     */
    private void updateErrorMessage(boolean isHintPwd, String msg) {
        errorMsgView.setVisibility(isHintPwd ? View.GONE : View.VISIBLE);
        if (!isHintPwd) {
            errorMsgView.setText(msg);
        }
    }

    /**
     * Acts only for the new-password field and shows the label followed by the strength word. A
     * strong password gets a green word and a weak one orange, both in a semibold face.
     */
    private void updateStrengthHint(boolean isStrongPwd, EditText input) {
        if (input == newPasswordInput) {
            pwdStrengthView.setVisibility(View.VISIBLE);
            String pwdStrengthText = isStrongPwd ? LocalizedLabels.INSTANCE.getStrongPasswordLabel(getContext()) : LocalizedLabels.INSTANCE.getPasswordStrengthWeak(getContext());

            int textColor = isStrongPwd ? getResources().getColor(R.color.text_green) : getResources().getColor(R.color.orange);

            SpannableString strengthSpannable = new SpannableString(pwdStrengthText);
            strengthSpannable.setSpan(new ForegroundColorSpan(textColor), 0, strengthSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The typeface is loaded from assets again on every call, which happens on each edit
            // of the new password.
            Typeface fontTypeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.worksans_semiBold));
            com.obrano.wand.common.utils.TextUtils.CustomTypefaceSpan customTypefaceSpan = new com.obrano.wand.common.utils.TextUtils.CustomTypefaceSpan("", fontTypeface);

            strengthSpannable.setSpan(customTypefaceSpan, 0, strengthSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The trailing space from "%s " separates the label from the appended styled word.
            pwdStrengthView.setText(String.format("%s ", LocalizedLabels.INSTANCE.getPasswordStrengthLabel(getContext())));
            pwdStrengthView.append(strengthSpannable);
        }
    }


    /**
     * Assigns every view field the watchers, the filter and updateFieldState use. It must finish
     * before user input reaches those listeners, or they would hit null fields.
     */
    private void initViews(View view)
    {
        // pageHeaderView comes from the base class.
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getChangePasswordLabel(getContext()));
        pageHeaderView.setRightViewVisibility(false);

        TextView resetMsgView = view.findViewById(R.id.reset_pwd_msg);
        updateResetMessage(resetMsgView);

        ScrollView parentScrollView = view.findViewById(R.id.parent_scroll_view);

        pwdStrengthView = view.findViewById(R.id.pwd_strength);

        //new_pwd is key for new password input.
        newPasswordInput = view.findViewById(R.id.new_pwd);
        newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // setFilters replaces any filters from the layout with only the space filter. The
        // current-password field gets none.
        newPasswordInput.setFilters(new InputFilter[]{spaceFilter});
        newPasswordInput.addTextChangedListener(newPwdWatcher);
        newPasswordInput.setOnTouchListener(this);

        //verify_new_pwd is a key for verify new password field.
        verifyPasswordInput = view.findViewById(R.id.verify_new_pwd);
        verifyPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        verifyPasswordInput.setOnTouchListener(this);
        verifyPasswordInput.setFilters(new InputFilter[]{spaceFilter});
        verifyPasswordInput.addTextChangedListener(verifyPwdWatcher);

        currentPasswordInput = view.findViewById(R.id.current_pwd);
        currentPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        currentPasswordInput.addTextChangedListener(currentPwdWatcher);

        currentPwdLayout = view.findViewById(R.id.current_pwd_input_layout);
        currentPwdLayout.setHint(LocalizedLabels.INSTANCE.getCurrentPasswordHint(getContext()));

        newPwdLayout = view.findViewById(R.id.new_pwd_input_layout);
        newPwdLayout.setHint(LocalizedLabels.INSTANCE.getNewPasswordLabel(getContext()));

        retypePwdLayout = view.findViewById(R.id.retype_pwd_input_layout);
        retypePwdLayout.setHint(LocalizedLabels.INSTANCE.getRetypePassword(getContext()));


        // Only these three reasons show the current-password field.
        if (reason == 1
               || reason == 202
                || reason == 433 ) {
            currentPwdLayout.setVisibility(View.VISIBLE);
        }
        else
            currentPwdLayout.setVisibility(View.GONE);

        currentPasswordInput.setOnTouchListener(this);

        errorMsgView = view.findViewById(R.id.error_msg);
        submitButton = view.findViewById(R.id.submit_btn);
        // Clicks route to this fragment's onClick override.
        submitButton.setOnClickListener(this);
        // Submit stays disabled and hidden until validation allows it.
        submitButton.setEnabled(false);
        submitButton.setVisibility(View.GONE);

        verifyPasswordInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // The IME Go action on the verify field submits the same way the button does,
                // only while the button is enabled.
                if (i == EditorInfo.IME_ACTION_GO) {
                    if (submitButton.isEnabled()) {
                        hideKeyboardAndSubmit();
                    }
                    // Go is consumed even when submit is disabled, so the IME does not fall back
                    // to its default action.
                    return true;
                }
                return false;
            }
        });

        submitButton.setText(LocalizedLabels.INSTANCE.submitLabel(getContext()));

        TextView notcontainSpaceTV = view.findViewById(R.id.not_contain_spaces_tv);
        notcontainSpaceTV.setText(LocalizedLabels.INSTANCE.getCannotContainSpacesText(getContext()));

        TextView passwordUsedInNewMonths = view.findViewById(R.id.used_in_12_months_tv);
        passwordUsedInNewMonths.setText(LocalizedLabels.INSTANCE.getPasswordUsedIn12Months(getContext()));

        TextView lastSixpasswords = view.findViewById(R.id.same_as_last_six_tv);
        lastSixpasswords.setText(LocalizedLabels.INSTANCE.getPreviousSixPasswords(getContext()));

        TextView passwordRequirementTv = view.findViewById(R.id.password_requirement_tv);
        passwordRequirementTv.setText(LocalizedLabels.INSTANCE.getPasswordValidationText(getContext()));

        TextView passwordRequirement = view.findViewById(R.id.pwd_requirments);
        passwordRequirement.setText(LocalizedLabels.INSTANCE.getPasswordRequirementsHeading(getContext()));

        // Shows the bare label until the first edit of the new password adds the strength word.
        pwdStrengthView.setText(LocalizedLabels.INSTANCE.getPasswordStrengthLabel(getContext()));
    }

    /**
     * Submits only when both new fields are non-empty and the network is available, and otherwise
     * returns without feedback. The current-password text is sent as is, and it may be empty when
     * the field is hidden.
     */
    private void submitPasswordChange() {
        String password = newPasswordInput.getText().toString();
        String passwordConfirm = verifyPasswordInput.getText().toString();

        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordConfirm) && isNetworkAvailable()) {
            showProgress(true, true);
            UserSession.Companion.getInstance().resetPassword(getActivity().getApplication(), currentPasswordInput.getText().toString(), password, passwordConfirm, getClass().getName(), resetCallback, changePasswordCallback);
        }
    }

    @Override
    public int getContentTopOffset() {
        return 10;
    }

    /**
     * Reason 1 logs the manager change screen, and every other reason logs the reset page.
     */
    private void logScreen(){

        if (reason == 1){
            logScreen("Manager Change Password");
        }else{
            logScreen("Reset Password Page");
        }
    }

    private void hideKeyboardAndSubmit(){

        UiUtils.hideKeyboard(getActivity().getApplicationContext(),verifyPasswordInput);
        // Submission runs 300 ms after hiding the keyboard, posted on the retype field's message
        // queue on the main thread.
        verifyPasswordInput.postDelayed(new Runnable() {
            @Override
            public void run() {

                submitPasswordChange();
            }
        },300);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first.
        super.onClick(view);

        if (view.getId() == R.id.submit_btn) {
            if ( reason == 1) {
                logEvent("Manager Change Password","Submit Password","");
            }else{
                logEvent("Reset Password Page","Reset Password Submit Button Tapped","");
            }

            hideKeyboardAndSubmit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, reason and fromFlow stay 0.
        Bundle args = getArguments();
        // The arguments are optional, so a fragment built without newInstance still opens, with
        // reason 0 and fromFlow 0.
        if (args != null) {
            reason = args.getInt("reason");
            fromFlow = args.getInt("from");
        }

        logScreen();

        // The soft-input mode is set on the activity window, so it stays in effect after this
        // fragment is gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view returned is the base class's v. The inflated layout goes through
        // wrapWithDrawer, and initViews then binds its children.
        View v = super.onCreateView(inflater, container,savedInstanceState);
        View view = inflater.inflate(R.layout.account_reset_password_fragment, container, false);
        wrapWithDrawer(view);
        initViews(view);

        // The drawer is unlocked only when fromFlow is 2.
        setDrawerLocked(fromFlow != 2);
        return v;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Any touch on the retype field, not just a tap, re-runs the match check so the error and
        // submit state refresh.
        if (view.getId() == R.id.verify_new_pwd){
            String errorMessage = validateVerifyPassword(verifyPasswordInput.getText().toString());
            updateFieldState(errorMessage, verifyPasswordInput);
        }

        // Both branches return false, so the normal touch handling such as focus and cursor
        // placement still runs for all three fields.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            return false;
        return false;
    }

    @Override
    public boolean shouldConfirmExit() {
        // Because && binds tighter than ||, the null check guards only the current field. The new
        // and retype fields are read directly, so this relies on initViews having run. The method
        // returns true when any of the three fields holds text.
        return currentPasswordInput != null && !TextUtils.isEmpty(currentPasswordInput.getText()) || !TextUtils.isEmpty(newPasswordInput.getText()) || !TextUtils.isEmpty(verifyPasswordInput.getText());
    }

    @Override
    public void onLeftClick() {
        // Hides the keyboard before the base class handles the back or left action.
        UiUtils.hideKeyboard(getActivity(),verifyPasswordInput);
        super.onLeftClick();
    }
}
