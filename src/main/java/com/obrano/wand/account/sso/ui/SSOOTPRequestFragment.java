/*
 * Collects a company email address and asks the server to send a one-time code to it, then hands
 * off to the code verification screen. Each edit goes through textChangeListener into
 * onEmailChanged, which clears any error and enables Continue only for non-empty text. Continue or
 * the keyboard's Go action calls submitEmail, which checks the format and then either shows the
 * error state, where Cancel replaces Continue, or calls requestOtp. A successful request saves the
 * email in PreferenceStore, and that saved value later decides whether the details text offers a
 * link straight to code entry.
 */
package com.obrano.wand.account.sso.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import com.obrano.wand.account.sso.dto.SSORequestOTPResponse;
import com.obrano.wand.account.sso.views.TextInputLayoutWithError;
import com.obrano.wand.account.ui.AccountBaseFragment;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.utils.TextUtils;

import app.account.UserSession;

import app.labels.LocalizedLabels;

public class SSOOTPRequestFragment extends AccountBaseFragment {
    private Button continueButton;
    private Button cancelButton;
    private TextInputLayoutWithError emailLayout;
    private EditText emailEdit;
    private TextView errorText;
    private TextView detailsText;

    /**
     * Held in a field so the same listener instance is handed to emailLayout; each change is
     * forwarded to onEmailChanged.
     */
    private final TextInputLayoutWithError.TextChangeListener textChangeListener = new TextInputLayoutWithError.TextChangeListener() {
        @Override
        public void onInputChanged(final String text) {
            onEmailChanged(text);
        }
    };

    /**
     * Undoes showEmailError: Cancel calls this to clear the error styling and bring Continue back
     * in place of Cancel.
     */
    private void resetToInitial() {
        emailLayout.reset();
        errorText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
    }


    /**
     * Only a well-formed address reaches the network; anything else switches the screen to the
     * error state without sending a request.
     */
    private void submitEmail()
    {
        if(TextUtils.isValidEmail(emailLayout.getText()))
        {
            requestOtp();
        }
        else
        {
            showEmailError();
        }
    }

    /**
     * Swaps Continue for Cancel, so the user must either edit the field, which restores Continue
     * through onEmailChanged, or tap Cancel.
     */
    private void showEmailError()
    {
        emailLayout.setError();
        errorText.setText(LocalizedLabels.INSTANCE.getInvalidEmailMessage2(errorText.getContext()));
        errorText.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public static SSOOTPRequestFragment newInstance() {
        return new SSOOTPRequestFragment();
    }

    /**
     * Does nothing when isNetworkAvailable reports no connection, so the progress indicator is
     * shown only when a request is actually sent.
     */
    private void requestOtp() {
        if (isNetworkAvailable()) {
            showProgress(true, true);
            UserSession.ApiClient.getService().requestSsoOtp(getActivity().getApplication(), SSOOTPRequestFragment.class.getName(), emailLayout.getText(), new UserSession.RequestOtpCallback() {
                @Override
                public void onSuccess(SSORequestOTPResponse response) {
                    hideProgress();
                    // The email is saved before navigating, because the verification screen reads
                    // the address for resend and verify from PreferenceStore rather than from its
                    // arguments, and setupDetailsText offers its shortcut link only when this
                    // value is non-empty.
                    PreferenceStore.getInstance(getActivity()).setSsoEmail(emailLayout.getText());
                    // Passes 2 as the origin value, marking entry after a fresh request, while the
                    // details link passes 1.
                    FragmentNavigator.replaceFragmentWithTag(getActivity().getSupportFragmentManager(),
                            android.R.id.content,
                            SSOOTPVerificationFragment.class.getName(),
                            SSOOTPVerificationFragment.newInstance(emailLayout.getText(),2));
                }

                @Override
                public void onFailureMessage(String message) {
                    hideProgress();
                    emailLayout.setError();
                    errorText.setText(message);
                    errorText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Error error) {
                    hideProgress();
                    showError(error);
                }
            });
        }
    }

    /**
     * Runs on every edit, so any earlier error or Cancel state disappears as soon as the user
     * types; an empty field leaves Continue visible but disabled.
     */
    private void onEmailChanged(final String text) {
        emailLayout.setNormalState();
        errorText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setEnabled(!android.text.TextUtils.isEmpty(text));
    }

    private void setupEditorAction() {
        emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {

                // Only the Go action is handled; returning false for other actions leaves them to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // We're expected to return 'true' meaning that we consumed
                    // the action
                    submitEmail();
                    return true;
                }

                return false;
            }
        });
    }

    private void setupDetailsText()
    {
        LocalizedLabels labels = LocalizedLabels.INSTANCE;

        String firstParaLbl = labels.getIdentificationCodeText(detailsText.getContext());
        String secondParaLbl = labels.getCheckForCodeMessage(detailsText.getContext());

        // The link is offered only once a code has been requested successfully, since that is when
        // a stored SSO email exists.
        if(!android.text.TextUtils.isEmpty(PreferenceStore.getInstance(getActivity()).getSsoEmail())){
            // The two labels are joined and only the second part is styled and clickable; for
            // example, with a 20-character first label and a 15-character second label, both spans
            // cover indexes 20 to 35.
            Spannable spannableString = new SpannableString(firstParaLbl+secondParaLbl);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull final  TextPaint ds)
                {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.mango));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull final View widget)
                {
                    // Opens code entry with no email and origin 1, and adds it to the back stack
                    // so Back returns here.
                    FragmentNavigator.replaceFragmentWithBackStack(getActivity().getSupportFragmentManager(),
                            android.R.id.content,
                            SSOOTPVerificationFragment.newInstance(null,1));
                }
            };

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WorkSans-SemiBold.ttf");
            TextUtils.CustomTypefaceSpan workSansTypefaceSpan = new TextUtils.CustomTypefaceSpan("", tf);
            spannableString.setSpan(workSansTypefaceSpan,firstParaLbl.length(),firstParaLbl.length()+secondParaLbl.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan,firstParaLbl.length(),firstParaLbl.length()+secondParaLbl.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            detailsText.setText(spannableString);
        }
        else
        {
            detailsText.setText(firstParaLbl);
        }
    }

    private void initViews(View v)
    {
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getVerificationNeededText(v.getContext()));

        TextView companyAuthenticationText = v.findViewById(R.id.tv_sso_authentication_text);
        companyAuthenticationText.setText(LocalizedLabels.INSTANCE.getAccountAuthenticationHeader(v.getContext()));

        detailsText = v.findViewById(R.id.text_details);
        // LinkMovementMethod is needed for taps on the ClickableSpan set in setupDetailsText to
        // reach its onClick.
        detailsText.setMovementMethod(LinkMovementMethod.getInstance());

        cancelButton = v.findViewById(R.id.cancel_btn);
        cancelButton.setText(LocalizedLabels.INSTANCE.getCancelButtonText(v.getContext()));

        emailLayout = v.findViewById(R.id.email_layout);
        emailLayout.setHint(LocalizedLabels.INSTANCE.getCompanyEmailHint(v.getContext()));
        emailEdit = emailLayout.findViewById(R.id.edit_email);
        errorText = v.findViewById(R.id.text_error);

        emailLayout.setTextChangeListener(textChangeListener);

        continueButton = v.findViewById(R.id.continue_btn);
        continueButton.setText(LocalizedLabels.continueButton(getContext()));

        emailLayout = v.findViewById(R.id.email_layout);
        errorText = v.findViewById(R.id.text_error);
        errorText.setText(LocalizedLabels.INSTANCE.getInvalidEmailMessage2(v.getContext()));
        emailLayout.setTextChangeListener(textChangeListener);

        // The fragment itself is the click listener; onClick tells the two buttons apart by view
        // id.
        continueButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setupDetailsText();
        setupEditorAction();
        setDrawerLocked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_btn:
                logEvent("SSO - OTP Verification","Continue Tapped","");
                submitEmail();
                break;
            case R.id.cancel_btn:
                resetToInitial();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreen("SSO - OTP Verification");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is handed to wrapWithDrawer and the view built by the base class is
        // returned; initViews must run after inflation because it looks up every widget in
        // contentView.
        View v=super.onCreateView(inflater,container,savedInstanceState);
        View contentView = inflater.inflate(R.layout.account_sso_token_request_fragment, container, false);
        wrapWithDrawer(contentView);
        initViews(contentView);
        return v;
    }
}
