/*
 * Wraps the views of the update_pwd_recovery_registration_fragment layout without any data
 * binding. inflate builds the view tree, and bind looks up eight required children by id and fails
 * at once if one is absent. The instance only holds references, so callers set text, listeners and
 * visibility on the public fields themselves; getRoot returns the top ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;
import com.obrano.wand.account.passwordrecoveryregistration.views.EditTextEmailLayout;

public final class UpdatePwdRecoveryBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as the ConstraintLayout that bind casts the
   * root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reEnterPasswordButton;

  @NonNull
  public final ImageView emailMaskToggle;

  @NonNull
  public final EditTextEmailLayout passwordLayout;

  @NonNull
  public final TextView reEnterPasswordMsg;

  @NonNull
  public final ProgressBar reEnterPasswordProgressBar;

  @NonNull
  public final TextView emailHintValue;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText emailEditText;

  private UpdatePwdRecoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reEnterPasswordButton, @NonNull ImageView emailMaskToggle,
      @NonNull EditTextEmailLayout passwordLayout, @NonNull TextView reEnterPasswordMsg,
      @NonNull ProgressBar reEnterPasswordProgressBar, @NonNull TextView emailHintValue,
      @NonNull TextView errorText, @NonNull EditText emailEditText) {
    this.rootView = rootView;
    this.reEnterPasswordButton = reEnterPasswordButton;
    this.emailMaskToggle = emailMaskToggle;
    this.passwordLayout = passwordLayout;
    this.reEnterPasswordMsg = reEnterPasswordMsg;
    this.reEnterPasswordProgressBar = reEnterPasswordProgressBar;
    this.emailHintValue = emailHintValue;
    this.errorText = errorText;
    this.emailEditText = emailEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatePwdRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout params still come from parent. The view joins
    // parent only through the explicit addView below, and bind runs on the new root either way.
    View root = inflater.inflate(R.layout.update_pwd_recovery_registration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatePwdRecoveryBinding bind(@NonNull View rootView) {
    // Holds the resource id of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and reaching
    // the exception. Lookups run in the order shown, so the first absent id is the one reported.
    missingId: {
      id = R.id.bt_re_enter_password;
      Button reEnterPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPasswordButton == null) {
        break missingId;
      }

      id = R.id.img_email_mask_toggle;
      ImageView emailMaskToggle = ViewBindings.findChildViewById(rootView, id);
      if (emailMaskToggle == null) {
        break missingId;
      }

      id = R.id.password_layout;
      EditTextEmailLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.re_enter_password_msg;
      TextView reEnterPasswordMsg = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPasswordMsg == null) {
        break missingId;
      }

      id = R.id.re_enter_password_progressBar;
      ProgressBar reEnterPasswordProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPasswordProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_email_hint_value;
      TextView emailHintValue = ViewBindings.findChildViewById(rootView, id);
      if (emailHintValue == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.value_email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast.
      return new UpdatePwdRecoveryBinding((ConstraintLayout) rootView, reEnterPasswordButton,
          emailMaskToggle, passwordLayout, reEnterPasswordMsg, reEnterPasswordProgressBar,
          emailHintValue, errorText, emailEditText);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout without
    // tv_error reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
