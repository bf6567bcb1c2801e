/*
 * bind wraps one view so that getRoot and contentView both return it; nothing is looked up or
 * inflated, and the private constructor leaves bind as the only way to build one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose only bound view is the root view itself.
 */
public final class SimpleViewBinding implements ViewBinding {

  @NonNull private final View rootView;

  @NonNull public final View contentView;

  private SimpleViewBinding(@NonNull View rootView, @NonNull View contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleViewBinding bind(@NonNull View view) {
    // @NonNull is not enforced at runtime, so this check turns a null argument into an immediate
    // NullPointerException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    View contentView = view;
    return new SimpleViewBinding(view, contentView);
  }
}
