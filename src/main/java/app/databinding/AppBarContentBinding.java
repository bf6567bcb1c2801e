package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.HeaderViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Screen scaffold: an app bar over a coordinator, content and overlay frames, and three included
 * layouts exposed as their own bindings.
 */
public abstract class AppBarContentBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomPanel bottomPanel;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Included layouts are typed as their bindings, so their views are reached through these fields
   * rather than directly.
   */
  @NonNull
  public final CommonPaginationProgressBinding footerPanel;

  @NonNull
  public final CommonProgressBinding headerPanel;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final CommonEmptyBinding sidePanel;

  @Bindable
  protected HeaderViewModel mToolbarState;

  /**
   * Parameter order differs from the field order, so pass arguments by this list.
   */
  protected AppBarContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout contentFrame, CommonProgressBinding headerPanel,
      BottomPanel bottomPanel, CommonEmptyBinding sidePanel,
      CommonPaginationProgressBinding footerPanel, CoordinatorLayout coordinator,
      FrameLayout overlayFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.headerPanel = headerPanel;
    this.bottomPanel = bottomPanel;
    this.sidePanel = sidePanel;
    this.footerPanel = footerPanel;
    this.coordinator = coordinator;
    this.overlayFrame = overlayFrame;
  }

  public abstract void setToolbarState(@Nullable HeaderViewModel toolbarState);

  @Nullable
  public HeaderViewModel getToolbarState() {
      return mToolbarState;
  }
}
