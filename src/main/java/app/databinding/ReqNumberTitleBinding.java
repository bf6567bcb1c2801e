package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the included request number title; the positions list reads only its root.
 */
public final class ReqNumberTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ReqNumberTitleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReqNumberTitleBinding bind(@NonNull View rootView) {
    return new ReqNumberTitleBinding(rootView);
  }
}
