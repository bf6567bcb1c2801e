/*
 * Gives typed references to the views of the password recovery one-time code screen. inflate
 * builds the layout and passes its root to bind. bind looks up fifteen required views in a fixed
 * order and creates the binding only when all of them are found. If any id has no matching view,
 * bind throws a NullPointerException naming the first missing one, so a layout that lost or
 * renamed a view fails at bind time. It holds no state beyond these references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;

public final class EnterOtpFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final Button goToEmailButton;

  @NonNull
  public final TextInputEditText verificationCodeInput;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout verificationCodeLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView codeExpiredError;

  @NonNull
  public final TextView codeValidityTimer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView preFieldCopy;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final TextView resendCodeSent;

  @NonNull
  public final TextView skipMobileRegistration;

  @NonNull
  public final TextView step3Text;

  private EnterOtpFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull Button goToEmailButton, @NonNull TextInputEditText verificationCodeInput,
      @NonNull ImageView successIcon, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout verificationCodeLayout, @NonNull View topLine,
      @NonNull TextView codeExpiredError, @NonNull TextView codeValidityTimer,
      @NonNull TextView errorText, @NonNull TextView preFieldCopy, @NonNull TextView resendCode,
      @NonNull TextView resendCodeSent, @NonNull TextView skipMobileRegistration,
      @NonNull TextView step3Text) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.goToEmailButton = goToEmailButton;
    this.verificationCodeInput = verificationCodeInput;
    this.successIcon = successIcon;
    this.progressBar = progressBar;
    this.verificationCodeLayout = verificationCodeLayout;
    this.topLine = topLine;
    this.codeExpiredError = codeExpiredError;
    this.codeValidityTimer = codeValidityTimer;
    this.errorText = errorText;
    this.preFieldCopy = preFieldCopy;
    this.resendCode = resendCode;
    this.resendCodeSent = resendCodeSent;
    this.skipMobileRegistration = skipMobileRegistration;
    this.step3Text = step3Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterOtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs. The view is then added by hand when requested.
    View root = inflater.inflate(R.layout.password_recovery_enter_otp_fragment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterOtpFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after an early exit it identifies the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor call. Only a
    // complete pass reaches the return inside it.
    missingId: {
      // Lookups stop at the first miss, so only the first absent view is reported even when
      // several are absent.
      id = R.id.bottom_line;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_go_to_email;
      Button goToEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (goToEmailButton == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      TextInputEditText verificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInput == null) {
        break missingId;
      }

      id = R.id.iv_verification_success;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_input_layout_verification_code;
      TextInputLayout verificationCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLayout == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_code_expired_error;
      TextView codeExpiredError = ViewBindings.findChildViewById(rootView, id);
      if (codeExpiredError == null) {
        break missingId;
      }

      id = R.id.tv_code_validity_timer;
      TextView codeValidityTimer = ViewBindings.findChildViewById(rootView, id);
      if (codeValidityTimer == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tv_pre_field_copy;
      TextView preFieldCopy = ViewBindings.findChildViewById(rootView, id);
      if (preFieldCopy == null) {
        break missingId;
      }

      id = R.id.tv_resend_code;
      TextView resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.tv_resend_code_sent;
      TextView resendCodeSent = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeSent == null) {
        break missingId;
      }

      id = R.id.tv_skip_mobile_registration;
      TextView skipMobileRegistration = ViewBindings.findChildViewById(rootView, id);
      if (skipMobileRegistration == null) {
        break missingId;
      }

      id = R.id.tv_step3_4;
      TextView step3Text = ViewBindings.findChildViewById(rootView, id);
      if (step3Text == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so binding a root of any other type throws
      // ClassCastException.
      return new EnterOtpFragmentBinding((ConstraintLayout) rootView, bottomLine, goToEmailButton,
          verificationCodeInput, successIcon, progressBar, verificationCodeLayout, topLine,
          codeExpiredError, codeValidityTimer, errorText, preFieldCopy, resendCode, resendCodeSent,
          skipMobileRegistration, step3Text);
    }
    // Converts the numeric id to its resource name for the message. Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking tv_error passes the first nine lookups, stops at the tenth, and
    // throws naming tv_error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
