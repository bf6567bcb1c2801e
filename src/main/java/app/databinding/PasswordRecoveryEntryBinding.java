/*
 * Gives typed access to the views of the password recovery entry layout. inflate creates the
 * layout and hands its root to bind, which finds each required child by id and builds the binding
 * only when all are present. Twenty-three public fields expose the views, and scrollView is the
 * root itself, so it and getRoot return the same ScrollView. A missing view is reported as a
 * NullPointerException naming the first absent id, not as a null field, so every field is non-null
 * once construction succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;
import com.obrano.wand.account.passwordrecoveryregistration.views.EditTextEmailLayout;
import com.obrano.wand.account.passwordrecoveryregistration.views.EditTextWithCountryFlagLayout;
import com.obrano.wand.account.passwordrecoveryregistration.views.EditTextWithRemovableTextWatcher;

public final class PasswordRecoveryEntryBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as scrollView, because bind passes the root cast to
   * ScrollView for both.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final EditTextEmailLayout emailLayout;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final ImageView deleteNumberImage;

  @NonNull
  public final ImageView emailEditImage;

  @NonNull
  public final ImageView emailMaskToggle;

  @NonNull
  public final ImageView maskToggle;

  @NonNull
  public final EditTextWithCountryFlagLayout phoneNumberLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView emailErrorText;

  @NonNull
  public final TextView emailHintText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView mobileErrorText;

  @NonNull
  public final TextView mobileHelperText;

  @NonNull
  public final TextView postFieldCopyText;

  @NonNull
  public final TextView postFieldCopy1Text;

  @NonNull
  public final TextView preFieldCopy2Text;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final EditTextWithRemovableTextWatcher valueEditText;

  @NonNull
  public final EditText valueEmailEditText;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private PasswordRecoveryEntryBinding(@NonNull ScrollView rootScrollView,
      @NonNull Button continueButton, @NonNull ProgressBar progressBar,
      @NonNull ImageView dropDownIcon, @NonNull EditTextEmailLayout emailLayout,
      @NonNull TextView flagText, @NonNull ImageView deleteNumberImage,
      @NonNull ImageView emailEditImage, @NonNull ImageView emailMaskToggle,
      @NonNull ImageView maskToggle, @NonNull EditTextWithCountryFlagLayout phoneNumberLayout,
      @NonNull RelativeLayout footerLayout, @NonNull ScrollView scrollView,
      @NonNull TextView emailErrorText, @NonNull TextView emailHintText, @NonNull TextView hintText,
      @NonNull TextView mobileErrorText, @NonNull TextView mobileHelperText,
      @NonNull TextView postFieldCopyText, @NonNull TextView postFieldCopy1Text,
      @NonNull TextView preFieldCopy2Text, @NonNull TextView skipText,
      @NonNull EditTextWithRemovableTextWatcher valueEditText,
      @NonNull EditText valueEmailEditText) {
    this.rootScrollView = rootScrollView;
    this.continueButton = continueButton;
    this.progressBar = progressBar;
    this.dropDownIcon = dropDownIcon;
    this.emailLayout = emailLayout;
    this.flagText = flagText;
    this.deleteNumberImage = deleteNumberImage;
    this.emailEditImage = emailEditImage;
    this.emailMaskToggle = emailMaskToggle;
    this.maskToggle = maskToggle;
    this.phoneNumberLayout = phoneNumberLayout;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.emailErrorText = emailErrorText;
    this.emailHintText = emailHintText;
    this.hintText = hintText;
    this.mobileErrorText = mobileErrorText;
    this.mobileHelperText = mobileHelperText;
    this.postFieldCopyText = postFieldCopyText;
    this.postFieldCopy1Text = postFieldCopy1Text;
    this.preFieldCopy2Text = preFieldCopy2Text;
    this.skipText = skipText;
    this.valueEditText = valueEditText;
    this.valueEmailEditText = valueEmailEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static PasswordRecoveryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated view itself, which bind needs as its
    // root, while the parent still supplies layout parameters; addView then attaches it. With
    // attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.password_recovery_registration_entry_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, and the same lookups apply whether or not the view was added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static PasswordRecoveryEntryBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Lookups run in a fixed order and stop at the first absent view; later views are not checked,
    // so each call reports only one missing id.
    missingId: {
      id = R.id.btn_continue;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btn_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.drop_down_icon;
      ImageView dropDownIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dropDownIcon == null) {
        break missingId;
      }

      id = R.id.email_layout;
      // The result is cast to the declared field type, so a view with this id but an unrelated
      // class throws ClassCastException instead of the missing-view error.
      EditTextEmailLayout emailLayout = (EditTextEmailLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.flag;
      TextView flagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flagText == null) {
        break missingId;
      }

      id = R.id.img_delete_number;
      ImageView deleteNumberImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteNumberImage == null) {
        break missingId;
      }

      id = R.id.img_email_edit;
      ImageView emailEditImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emailEditImage == null) {
        break missingId;
      }

      id = R.id.img_email_mask_toggle;
      ImageView emailMaskToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emailMaskToggle == null) {
        break missingId;
      }

      id = R.id.img_mask_toggle;
      ImageView maskToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (maskToggle == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      // The phone number layout is a custom view type, so the layout must declare this class, or a
      // subclass of it, at this id.
      EditTextWithCountryFlagLayout phoneNumberLayout = (EditTextWithCountryFlagLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.rl_footer;
      RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root itself serves as scrollView and needs no lookup, so id is not changed here; a
      // root that is not a ScrollView makes this cast throw ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_email_error;
      TextView emailErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailErrorText == null) {
        break missingId;
      }

      id = R.id.tv_email_hint_value;
      TextView emailHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailHintText == null) {
        break missingId;
      }

      id = R.id.tv_hint_value;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_mobile_error;
      TextView mobileErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mobileErrorText == null) {
        break missingId;
      }

      id = R.id.tv_mobile_layout_helper_text;
      TextView mobileHelperText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mobileHelperText == null) {
        break missingId;
      }

      id = R.id.tv_post_field_copy;
      TextView postFieldCopyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postFieldCopyText == null) {
        break missingId;
      }

      id = R.id.tv_post_field_copy1;
      TextView postFieldCopy1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postFieldCopy1Text == null) {
        break missingId;
      }

      id = R.id.tv_pre_field_copy2;
      TextView preFieldCopy2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preFieldCopy2Text == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView skipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.value_edit_text;
      EditTextWithRemovableTextWatcher valueEditText = (EditTextWithRemovableTextWatcher) ViewBindings.findChildViewById(rootView, id);
      if (valueEditText == null) {
        break missingId;
      }

      id = R.id.value_email_edit_text;
      EditText valueEmailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (valueEmailEditText == null) {
        break missingId;
      }

      // Reached only when all twenty-two child lookups succeed; the root is passed twice, once as
      // the root and once as scrollView.
      return new PasswordRecoveryEntryBinding((ScrollView) rootView, continueButton, progressBar,
          dropDownIcon, emailLayout, flagText, deleteNumberImage, emailEditImage, emailMaskToggle,
          maskToggle, phoneNumberLayout, footerLayout, scrollView, emailErrorText, emailHintText,
          hintText, mobileErrorText, mobileHelperText, postFieldCopyText, postFieldCopy1Text,
          preFieldCopy2Text, skipText, valueEditText, valueEmailEditText);
    }
    // For example, if tv_skip is absent, the nineteen lookups before it succeed, id is
    // R.id.tv_skip, and the message ends with that id's resource name in package:id/tv_skip form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
