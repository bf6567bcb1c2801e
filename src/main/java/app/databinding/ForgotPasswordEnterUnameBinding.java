/*
 * Gives typed, null-checked access to the views of the forgot-password username screen, whose root
 * is a ScrollView. inflate inflates the layout without attaching it, optionally adds it to the
 * parent, and hands the root to bind. bind looks up each required child by id in a fixed order. On
 * the first one not found, it throws an exception naming that id's resource, so a layout that
 * drops a view fails when it is bound. The root is exposed both through getRoot and as rootScroll.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;
import com.obrano.wand.account.passwordrecoveryregistration.views.EditTextEmailLayout;

public final class ForgotPasswordEnterUnameBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView maskToggleIcon;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This is the same object as rootView, the root cast to ScrollView.
   */
  @NonNull
  public final ScrollView rootScroll;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final TextView hintValueText;

  @NonNull
  public final EditTextEmailLayout usernameLayout;

  @NonNull
  public final EditText usernameInput;

  private ForgotPasswordEnterUnameBinding(@NonNull ScrollView rootView,
      @NonNull Button submitButton, @NonNull ImageView editIcon, @NonNull ImageView maskToggleIcon,
      @NonNull ImageView headerImage, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView rootScroll, @NonNull TextView descriptionText,
      @NonNull TextView stepText, @NonNull TextView hintValueText,
      @NonNull EditTextEmailLayout usernameLayout, @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.editIcon = editIcon;
    this.maskToggleIcon = maskToggleIcon;
    this.headerImage = headerImage;
    this.linearLayout = linearLayout;
    this.rootScroll = rootScroll;
    this.descriptionText = descriptionText;
    this.stepText = stepText;
    this.hintValueText = hintValueText;
    this.usernameLayout = usernameLayout;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordEnterUnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // which is what bind needs; the view is then added by hand. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.forgot_password_enter_uname_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordEnterUnameBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every break leaves this labelled block for the error path below; only a run where all
    // lookups succeed reaches the return.
    missingId: {
      id = R.id.btn_forgot_pwd_submit_uname;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.img_email_edit;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.img_email_mask_toggle;
      ImageView maskToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (maskToggleIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ScrollView throws
      // ClassCastException here.
      ScrollView rootScroll = (ScrollView) rootView;

      id = R.id.tv_enter_uname_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_step1_4;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.tv_uname_hint_value;
      TextView hintValueText = ViewBindings.findChildViewById(rootView, id);
      if (hintValueText == null) {
        break missingId;
      }

      id = R.id.username_layout;
      EditTextEmailLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.value_uname_edit_text;
      EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      return new ForgotPasswordEnterUnameBinding((ScrollView) rootView, submitButton, editIcon,
          maskToggleIcon, headerImage, linearLayout, rootScroll, descriptionText, stepText,
          hintValueText, usernameLayout, usernameInput);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message,
    // for example one ending in id/username_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
