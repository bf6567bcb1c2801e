/*
 * View binding for the password recovery completion screen: it finds a button, a text view and a
 * header image inside a ConstraintLayout root and exposes them as fields. inflate builds the view
 * hierarchy and hands it to bind. bind throws an exception naming the first required id it cannot
 * find.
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

public final class PasswordRecoveryCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backHomeButton;

  @NonNull
  public final TextView completionTextView;

  @NonNull
  public final ImageView headerImageView;

  private PasswordRecoveryCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backHomeButton, @NonNull TextView completionTextView,
      @NonNull ImageView headerImageView) {
    this.rootView = rootView;
    this.backHomeButton = backHomeButton;
    this.completionTextView = completionTextView;
    this.headerImageView = headerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordRecoveryCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind receives the
    // inflated layout's own root. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.password_recovery_registration_complete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordRecoveryCompleteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.backHome;
      Button backHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (backHomeButton == null) {
        break missingId;
      }

      id = R.id.completion_text_view;
      TextView completionTextView = ViewBindings.findChildViewById(rootView, id);
      if (completionTextView == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PasswordRecoveryCompleteBinding((ConstraintLayout) rootView, backHomeButton,
          completionTextView, headerImageView);
    }
    // Example: if the button and text view are found but the header image is absent, id holds the
    // header image id and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
