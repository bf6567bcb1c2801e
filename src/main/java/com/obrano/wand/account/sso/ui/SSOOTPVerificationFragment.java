/*
 * Lets the user type a one-time code and checks it with the server, with a resend option and
 * animated success and failure states. onTextEntered from OTPView enables Verify once enough
 * characters are entered; onClick then either calls verifyCode or, when the button is showing a
 * server error message, resendCode. Both requests use the SSO email stored in PreferenceStore, not
 * the email argument, which is only displayed. Success waits for its animation and then calls the
 * host activity's VerificationListener; failure records the error code and sets clearPending so
 * the next edit wipes the rejected code.
 */
package com.obrano.wand.account.sso.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.obrano.wand.R;
import com.obrano.wand.account.sso.dto.SSOOTPVerificationResponse;
import com.obrano.wand.account.sso.dto.SSORequestOTPResponse;
import com.obrano.wand.account.ui.AccountBaseFragment;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.OTPView;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.ui.UiUtils;

import app.account.UserSession;

import app.labels.LocalizedLabels;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class SSOOTPVerificationFragment extends AccountBaseFragment implements OTPView.OTPTextListener {
    private String email;
    private OTPView otpView;
    private TextView emailText;
    private TextView titleText;
    private TextView resendText;
    private Button verifyButton;
    private ProgressBar progressBar;
    private ImageView iconImage;
    private VerificationListener listener;
    private int fromScreen;
    /**
     * Code from the most recent failed verification; onClick treats 1016 as allowing another
     * verify attempt even when the button text is an error message.
     */
    private int lastErrorCode;
    /**
     * Set when verification fails and cleared by the next onTextEntered call whose text length is
     * above or below the digit count.
     */
    private boolean clearPending;

    /**
     * Restores the button to its normal Verify label and style and hides the status icon. The
     * resend link is reset to its clickable label only when it is showing the resent message, so
     * an edit made after a resend makes resending possible again.
     */
    private void setVerifyEnabled(final boolean enabled) {
        verifyButton.setEnabled(enabled);
        verifyButton.setText(LocalizedLabels.INSTANCE.getVerifyIdentityText(verifyButton.getContext()));
        iconImage.setVisibility(View.GONE);
        verifyButton.setBackgroundResource(R.drawable.account_sso_token_request_continue_button_selector);

        if(resendText.getText().toString().equals(LocalizedLabels.INSTANCE.getResentCodeMessage(resendText.getContext())))
        {
            resendText.setTextColor(getResources().getColor(R.color.color_293F96,null));
            resendText.setText(LocalizedLabels.INSTANCE.getResendCodeLabel(resendText.getContext()));
            resendText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WorkSans-SemiBold.ttf");
            resendText.setTypeface(tf);
        }
    }

    /**
     * The background resources must be animation drawables, since both backgrounds are cast to
     * AnimationDrawable and started; any other drawable type would throw here.
     */
    private void showFailState()
    {
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setBackgroundResource(R.drawable.account_sso_token_verification_fail_icn_selector);

        verifyButton.setBackgroundResource(R.drawable.account_sso_token_verification_fail_bg_selector);
        progressBar.setVisibility(View.GONE);

        ((AnimationDrawable)verifyButton.getBackground()).start();
        ((AnimationDrawable)iconImage.getBackground()).start();
    }

    private void showSuccessState()
    {
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setBackgroundResource(R.drawable.account_sso_token_verification_success_icn_selector);
        progressBar.setVisibility(View.GONE);
        ((AnimationDrawable)iconImage.getBackground()).start();

        // The button stays disabled until the delayed callback in verifyCode re-enables it.
        verifyButton.setEnabled(false);
        verifyButton.setBackgroundResource(R.color.color_293F96);
    }

    private void updateTitle() {
        switch (fromScreen) {
            case 1:
                titleText.setText(LocalizedLabels.INSTANCE.getTwoStepVerificationInfo(titleText.getContext()));
                break;
            case 2:
                titleText.setText(LocalizedLabels.INSTANCE.getTwoStepVerificationInfo(titleText.getContext()));
                break;
        }
    }

    private void setupOtpView()
    {
        emailText.setText(email);
        otpView.setListener(new WeakReference<OTPView.OTPTextListener>(SSOOTPVerificationFragment.this));
    }

    /**
     * Puts the server message on the Verify button itself and disables it; onClick later compares
     * this text with the Verify label to decide between verifying and resending.
     */
    private void showServerError(String message)
    {
        otpView.setError();
        iconImage.setVisibility(View.GONE);
        verifyButton.setText(message);
        verifyButton.setEnabled(false);
        verifyButton.setBackgroundResource(R.color.color_F16752);
    }

    /**
     * email may be null when the screen is opened from the request screen's details link;
     * fromScreen is 1 for that link and 2 after a fresh code request.
     */
    public static SSOOTPVerificationFragment newInstance(String email, int fromScreen) {
        SSOOTPVerificationFragment fragment = new SSOOTPVerificationFragment();

        Bundle b = new Bundle();
        b.putString("email", email);
        b.putInt("from",fromScreen);
        fragment.setArguments(b);
        return fragment;
    }

    private void initViews(View v)
    {
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getTwoStepVerificationHeader(v.getContext()));
        pageHeaderView.setLeftImage(R.drawable.icn_select_done);

        emailText = v.findViewById(R.id.text_email);
        titleText = v.findViewById(R.id.text_title);
        otpView = v.findViewById(R.id.otp_view);
        resendText = v.findViewById(R.id.text_resend);
        verifyButton = v.findViewById(R.id.btn_verify);
        // onClick handles both this button and resendText, telling them apart by view id.
        verifyButton.setOnClickListener(this);
        verifyButton.setText(LocalizedLabels.INSTANCE.getVerifyIdentityText(v.getContext()));
        iconImage = v.findViewById(R.id.image_icon);
        progressBar = v.findViewById(R.id.progress);

        resendText.setOnClickListener(this);
        resendText.setText(LocalizedLabels.INSTANCE.getResendCodeLabel(v.getContext()));

        updateTitle();
        setupOtpView();
        setDrawerLocked(true);
    }



    /**
     * useVerifyBtn chooses the inline spinner on the Verify button, used when the button is
     * showing an error, over the full-screen progress used for the resend link. Nothing happens
     * without a network.
     */
    private void resendCode(boolean useVerifyBtn)
    {
        if (isNetworkAvailable())
        {
            if(useVerifyBtn)
            {
                progressBar.setVisibility(View.VISIBLE);
            }
            else
            {
                showProgress(true, true);
            }

            UserSession.ApiClient.getService().requestSsoOtp(getActivity().getApplication(), SSOOTPVerificationFragment.class.getName(), PreferenceStore.getInstance(getActivity()).getSsoEmail(), new UserSession.RequestOtpCallback() {
                @Override
                public void onSuccess(SSORequestOTPResponse response) {
                    // The callback can arrive after the screen is gone, so each callback returns
                    // early, before touching any views, once the activity is missing or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    hideProgress();
                    progressBar.setVisibility(View.GONE);
                    // setVerifyEnabled runs before the resent message is shown, so it leaves the
                    // link alone now; the next text change then turns the message back into the
                    // resend label.
                    setVerifyEnabled(true);
                    // The old code is cleared so the new one can be entered from the start.
                    otpView.setText("");
                    resendText.setTextColor(getResources().getColor(R.color.title_color_2A394F, null));
                    resendText.setText(LocalizedLabels.INSTANCE.getResentCodeMessage(resendText.getContext()));
                    resendText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark_without_bg, 0, 0, 0);
                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/WorkSans-Regular.ttf");
                    resendText.setTypeface(tf);
                }

                @Override
                public void onFailureMessage(String message) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    hideProgress();
                    progressBar.setVisibility(View.GONE);
                    UiUtils.showMessageWithOk(getActivity(), message, null);
                }

                @Override
                public void onError(Error error) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    hideProgress();
                    progressBar.setVisibility(View.GONE);
                    UiUtils.showMessageWithOk(getActivity(), error.getMessage() , null);
                }
            });
        }
    }

    private void verifyCode()
    {
        if(isNetworkAvailable())
        {
            // The code is read before the button is cleared and disabled, which blocks repeat taps
            // while the request runs.
            String token = otpView.getText();

            verifyButton.setText("");
            progressBar.setVisibility(View.VISIBLE);
            verifyButton.setBackgroundResource(R.color.color_293F96);
            verifyButton.setEnabled(false);

            UserSession.ApiClient.getService().verifySsoOtp(getActivity().getApplication(), SSOOTPVerificationFragment.class.getName(),PreferenceStore.getInstance(getActivity()).getSsoEmail(),token,new UserSession.VerifyOtpCallback()
            {
                @Override
                public void onSuccess(SSOOTPVerificationResponse response)
                {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    showSuccessState();
                    progressBar.setVisibility(View.GONE);

                    // Wait for success animation
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            verifyButton.setEnabled(true);
                            if(listener!=null)
                            {
                                listener.onVerified();
                            }
                        }
                    }, 2000);
                }

                @Override
                public void onError(Error error)
                {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    verifyButton.setText(LocalizedLabels.INSTANCE.getVerifyIdentityText(verifyButton.getContext()));
                    progressBar.setVisibility(View.GONE);
                    showError(error);
                    verifyButton.setEnabled(true);
                }

                @Override
                public void onVerificationFailed(int errorCode,String message)
                {
                    // These two fields are set before the activity check, so the next
                    // onTextEntered and onClick calls see the failure even if the views are not
                    // updated.
                    clearPending = true;
                    lastErrorCode = errorCode;
                    if(getActivity()==null || getActivity().isFinishing()) return;

                    progressBar.setVisibility(View.GONE);
                    showFailState();

                    // Wait for error animation
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            showServerError(message);
                            verifyButton.setEnabled(errorCode != 1015);
                        }
                    }, 1360);
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement VerificationListener, otherwise this cast throws
        // ClassCastException.
        listener = (VerificationListener) activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.text_resend:
                TextView resendText = (TextView) v;
                // Taps are ignored while the link shows the resent message, because only the
                // resend label text triggers a request.
                if(resendText.getText().toString().equals(LocalizedLabels.INSTANCE.getResendCodeLabel(v.getContext())))
                {
                    logEvent("SSO-OTP Verification Screen","Resend code click","");
                    resendCode(false);
                }
                break;
            case R.id.btn_verify:
                Button verifyButton = (Button) v;
                String btnText = verifyButton.getText().toString();
                // The button text doubles as state: the Verify label or a last error code of 1016
                // sends the entered code, while any other text, such as a server error message,
                // requests a new code with the inline spinner.
                if(btnText.equals(LocalizedLabels.INSTANCE.getVerifyIdentityText(v.getContext())) || lastErrorCode == 1016){
                    logEvent("SSO-OTP Verification Screen","Verify button click","");
                    verifyCode();
                }
                else {
                    logEvent("SSO-OTP Verification Screen","Resend code click","");
                    resendCode(true);
                }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreen("SSO-OTP Verification Screen");
        Bundle b = getArguments();
        if (b != null) {
            email = b.getString("email");
            fromScreen = b.getInt("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.account_sso_token_verification_fragment, container, false);
        wrapWithDrawer(contentView);
        initViews(contentView);
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Releasing the Back key pops as many entries as the back stack holds, leaving this flow
        // entirely instead of going back one step.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The root view must be focusable and focused to receive key events for the listener
        // below.
        Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    FragmentNavigator.popBackStackTimes(getActivity().getSupportFragmentManager(),fragmentManager.getBackStackEntryCount());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onTextEntered(final String text)
    {
        int textLength = text.length();
        // Verify is enabled once the length reaches the digit count; for example, with 6 digits, 5
        // characters disable it and 6 or 7 enable it.
        setVerifyEnabled(textLength == otpView.getNoOfDigits() || textLength > otpView.getNoOfDigits());
        // After a failure, typing one more character past the full code keeps only that new
        // character: with 6 digits, "1234569" becomes "9". Deleting below the digit count clears
        // the field instead. At exactly the digit count, clearPending stays set.
        if(clearPending && otpView.getNoOfDigits()<textLength)
        {
            clearPending=false;
            char newInput = text.charAt(otpView.getNoOfDigits());
            otpView.setText(Character.toString(newInput));
        }
        else if(clearPending && otpView.getNoOfDigits()>textLength)
        {
            clearPending=false;
            otpView.setText("");
        }
    }

    @Override
    public void onLeftClick()
    {
        // The header's left button leaves the flow the same way as the Back key handler set in
        // onResume.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentNavigator.popBackStackTimes(getActivity().getSupportFragmentManager(),fragmentManager.getBackStackEntryCount());
    }

    public interface VerificationListener
    {
        void onVerified();
    }
}
