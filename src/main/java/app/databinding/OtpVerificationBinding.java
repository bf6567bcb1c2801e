/*
 * Abstract base binding for an OTP verification screen. It exposes eleven views, among them the
 * code input and its EditTextOTPLayout, the submit button, close icon, progress bar, and the
 * title, subtitle, error, timer and resend texts. It also holds a bindable
 * PasswordRecoveryViewModel2. Subclasses implement setViewModel and the actual binding; this class
 * offers only a getter and no inflate helper.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.supplier.account.views.EditTextOTPLayout;

import app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2;

public abstract class OtpVerificationBinding extends ViewDataBinding {
    @NonNull
    public final EditText otpInput;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ImageView closeIcon;
    /**
     * A custom layout from the account views, kept separately from the plain otpInput field.
     */
    @NonNull
    public final EditTextOTPLayout otpLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final TextView resendText;
    @Bindable
    protected PasswordRecoveryViewModel2 mViewModel;

    protected OtpVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText otpInput
        , ImageView logoImage
        , Button submitButton
        , ImageView closeIcon
        , EditTextOTPLayout otpLayout
        , ProgressBar loadingBar
        , TextView titleText
        , TextView subtitleText
        , TextView errorText
        , TextView timerText
        , TextView resendText
    ) {
        // _localFieldCount sets how many observable slots the subclass can register with
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.otpInput = otpInput;
        this.logoImage = logoImage;
        this.submitButton = submitButton;
        this.closeIcon = closeIcon;
        this.otpLayout = otpLayout;
        this.loadingBar = loadingBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.errorText = errorText;
        this.timerText = timerText;
        this.resendText = resendText;
    }
    /**
     * Implemented by the subclass, which stores the model and schedules the views' rebinding.
     */
    public abstract void setViewModel(@Nullable PasswordRecoveryViewModel2 ViewModel);

    @Nullable
    public PasswordRecoveryViewModel2 getViewModel() {
        return mViewModel;
    }
}
