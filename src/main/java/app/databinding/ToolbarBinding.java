package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the help tips overlay included in the interview detail screen. Its root (id
 * Overlay_help_tips_layout) is the layout that HelpTipsOverlay shows and hides.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View layoutHelpTips;

  private ToolbarBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.layoutHelpTips = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    return new ToolbarBinding(rootView);
  }
}
