package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout included in the position list item (slot 7 of GuidelineCellBinding2):
 * its root only, since the item binds nothing inside it.
 */
public final class HeaderIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HeaderIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderIncludeBinding bind(@NonNull View rootView) {
    return new HeaderIncludeBinding(rootView);
  }
}
