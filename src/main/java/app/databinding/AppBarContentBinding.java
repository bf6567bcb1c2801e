/*
 * Holds typed references to a screen built around an app bar: a content frame, a side panel and
 * included progress, header and empty-state layouts, plus a bindable HeaderViewModel. Subclasses
 * supply the views through the constructor and implement setToolbarState, and getToolbarState only
 * reads mToolbarState back.
 */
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

public abstract class AppBarContentBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomPanel sidePanel;

  @NonNull
  public final CoordinatorLayout topLevelcoordinator;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CommonPaginationProgressBinding progressLayout;

  @NonNull
  public final CommonProgressBinding headerPanel;

  @NonNull
  public final FrameLayout topLevelprogressFrame;

  @NonNull
  public final CommonEmptyBinding statusLayout;

  /**
   * This class never assigns this field itself, so getToolbarState returns null unless a
   * subclass's setToolbarState stores the value here.
   */
  @Bindable
  protected HeaderViewModel mToolbarState;

  /**
   * Views must come in this parameter order (appBar, contentFrame, headerPanel, sidePanel, ...),
   * which differs from the field order. Swapping two views of one type, such as the two
   * FrameLayouts, would still compile but would bind the wrong views.
   */
  protected AppBarContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout contentFrame, CommonProgressBinding headerPanel,
      BottomPanel sidePanel, CommonEmptyBinding statusLayout,
      CommonPaginationProgressBinding progressLayout, CoordinatorLayout topLevelcoordinator,
      FrameLayout topLevelprogressFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.headerPanel = headerPanel;
    this.sidePanel = sidePanel;
    this.statusLayout = statusLayout;
    this.progressLayout = progressLayout;
    this.topLevelcoordinator = topLevelcoordinator;
    this.topLevelprogressFrame = topLevelprogressFrame;
  }

  public abstract void setToolbarState(@Nullable HeaderViewModel toolbarState);

  @Nullable
  public HeaderViewModel getToolbarState() {
      return mToolbarState;
  }
}
