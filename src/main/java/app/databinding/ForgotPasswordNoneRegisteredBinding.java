/*
 * Holds typed references to a screen layout's views: a header image, two description texts, a
 * footer text and an email button. inflate creates the layout and passes it to bind, which finds
 * each required child by id and throws if any is absent. A binding that is returned therefore has
 * every public field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class ForgotPasswordNoneRegisteredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button goToEmailButton;

  @NonNull
  public final ImageView screenHeaderImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionText2;

  @NonNull
  public final TextView footerText;

  private ForgotPasswordNoneRegisteredBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button goToEmailButton, @NonNull ImageView screenHeaderImage,
      @NonNull TextView descriptionText, @NonNull TextView descriptionText2,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.goToEmailButton = goToEmailButton;
    this.screenHeaderImage = screenHeaderImage;
    this.descriptionText = descriptionText;
    this.descriptionText2 = descriptionText2;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordNoneRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the new root, then adds it to parent only
    // when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.forgot_password_none_registered_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordNoneRegisteredBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order; the first missing view breaks out of the block with id still
    // holding that view's id.
    missingId: {
      id = R.id.btn_forgot_pwd_go_to_email;
      Button goToEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (goToEmailButton == null) {
        break missingId;
      }

      id = R.id.iv_screen_header;
      ImageView screenHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (screenHeaderImage == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_description2;
      TextView descriptionText2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText2 == null) {
        break missingId;
      }

      id = R.id.tv_screen_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ForgotPasswordNoneRegisteredBinding((ConstraintLayout) rootView, goToEmailButton,
          screenHeaderImage, descriptionText, descriptionText2, footerText);
    }
    // Example: if the footer text is absent, id is the tv_screen_footer id and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
