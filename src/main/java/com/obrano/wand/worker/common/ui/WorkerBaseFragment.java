/*
 * Gives each worker screen a shared frame: a DrawerLayout whose container holds a page header
 * followed by the screen's content, with the app menu in an end-side drawer. onCreateView builds
 * and wires the drawer, and wrapWithDrawer later fills its container and returns the drawer as the
 * screen's root. The host activity, captured in onAttach, must implement AppMenuView.MenuActions.
 * Because onAttach runs before onCreateView, that listener is set before the menu receives it.
 * Opening the drawer hides the keyboard, blocks focus on its descendants and refreshes the menu;
 * closing restores focus.
 */
package com.obrano.wand.worker.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AppMenuView;
import com.obrano.wand.common.ui.BaseHelperFragment;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.ui.UiUtils;

public abstract class WorkerBaseFragment extends BaseHelperFragment
    implements View.OnClickListener,
    PageHeaderView.HeaderListener,
    AppMenuView.MenuCallback,
    AppMenuView.ExitGuard,
    DrawerLayout.DrawerListener {

  private DrawerLayout drawerLayout;
  protected PageHeaderView pageHeader;
  private AppMenuView appMenuView;
  private AppMenuView.MenuActions appMenuListener;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    super.onCreateView(inflater, container, savedInstanceState);
    // Inflated without attaching. The layout must contain R.id.drawer and R.id.app_menu, which
    // setupDrawer uses without null checks.
    View contentView = inflater.inflate(R.layout.worker_base_fragment, container, false);
    setupDrawer(contentView);
    return contentView;
  }

  @SuppressWarnings("ConstantConditions")
  private void setupDrawer(View layout) {

    drawerLayout = layout.findViewById(R.id.drawer);
    drawerLayout.addDrawerListener(this);
    appMenuView = layout.findViewById(R.id.app_menu);
    appMenuView.setListeners(this, appMenuListener, this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      // A host that is not MenuActions fails here with a ClassCastException naming the context.
      appMenuListener = (AppMenuView.MenuActions) context;
    } catch (ClassCastException ex) {
      throw new ClassCastException(context.toString() + " must implement AppMenuViewListener");
    }
  }

  @Override
  public void onDestroy() {

    if (drawerLayout != null) {
      drawerLayout.removeDrawerListener(this);
    }

    super.onDestroy();
  }

  @Override
  public void onDetach() {
    appMenuListener = null;
    super.onDetach();
  }

  /* Drawer Listener methods */

  @Override
  public void onDrawerOpened(View drawerView) {

    // Close keyboard, if open
    if (getActivity() != null) {
      UiUtils.hideKeyboard(getActivity(), drawerView);
    }

    drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    drawerLayout.clearFocus();

    appMenuView.refresh(true);
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
    // ignore
  }

  @Override
  public void onDrawerStateChanged(int newState) {
    // ignore
  }

  public int getSelectedMenuItem() {
    return -1;
  }

  @Override
  protected View wrapWithDrawer(View contentView) {
    // contentView must be a ViewGroup; it only supplies layout params for the header, which is not
    // attached to it. The header goes into the container first and the content second, so the
    // header is child 0 and the content is the last child. attachTopView and alignContentBelow
    // rely on that order.
    PageHeaderView headerView =
        (PageHeaderView)
            LayoutInflater.from(getActivity())
                .inflate(R.layout.common_page_header_view, (ViewGroup) contentView, false);
    ((ViewGroup) drawerLayout.findViewById(R.id.container)).addView(headerView);

    setHeaderView(headerView);
    addContentToContainer(contentView);

    return drawerLayout;
  }

  /** A screen that listens for pulls gets them from its content's R.id.swipe_refresh_layout. */
  protected void setupBaseViews(View contentView) {
    setupSwipeRefresh(contentView);
  }

  /** Closes the soft keyboard while the screen is shown. */
  protected void hideKeyboard() {
    if (getActivity() != null && getView() != null && !getActivity().isFinishing()) {
      UiUtils.hideKeyboard(getActivity(), getView());
    }
  }

  /**
   * Pins view under the page header, out of the scrolling content: it moves into the container
   * right after the header, laid out with params (null: its own).
   */
  protected void attachTopView(View view, ViewGroup.LayoutParams params) {
    ViewGroup container = drawerLayout.findViewById(R.id.container);
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent == container) {
      return;
    }
    if (parent != null) {
      parent.removeView(view);
    }
    // Inserts at index min(1, count). In a container holding [header, content], the view lands at
    // 1, giving [header, view, content]; in an empty container it lands at 0. A view already in
    // the container is left where it is.
    container.addView(view, Math.min(1, container.getChildCount()), params != null ? params : view.getLayoutParams());
  }

  /**
   * Starts the content (the container's last child) below view once view is laid out: its top
   * padding becomes view's bottom edge plus margin (null: none).
   */
  protected void alignContentBelow(final View view, final Integer margin) {
    final ViewGroup container = drawerLayout.findViewById(R.id.container);
    // Deferred with post so the bottom of view is read later rather than during setup. Example: a
    // bottom of 120 and a margin of 16 set the content's top padding to 136. If view is itself the
    // last child, or the container is empty, nothing changes.
    view.post(new Runnable() {
      @Override
      public void run() {
        View content = container.getChildAt(container.getChildCount() - 1);
        if (content != null && content != view) {
          content.setPadding(content.getPaddingLeft(), view.getBottom() + (margin != null ? margin : 0),
              content.getPaddingRight(), content.getPaddingBottom());
        }
      }
    });
  }

  protected void disableAppMenu() {
    appMenuView.refresh(false);
  }

  /* PageHeaderView.HeaderListener methods */

  @Override
  public void onLeftClick() {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  @Override
  public void onTitleClick() {
    // ignore
  }

  @Override
  public void onRightClick() {
    // ignore
  }

  public boolean isHeaderVisible() {
    return true;
  }

  void addContentToContainer(View contentView) {

    // The content is first wrapped by the parent class's wrapWithDrawer, and that result, cast to
    // ViewGroup, is what enters the container.
    ViewGroup content = (ViewGroup) super.wrapWithDrawer(contentView);

    ((ViewGroup) (drawerLayout.findViewById(R.id.container))).addView(content);
  }

  /* OnClickListener method */

  @Override
  public void onClick(View v) {
    // ignore
  }

  /* AppMenuView.ExitGuard method */

  @Override
  public boolean shouldConfirmExit() {
    return false;
  }

  /* AppMenuView.MenuCallback method */

  @Override
  public void onDismissRequested() {
    toggleDrawer();
  }

  void setHeaderView(PageHeaderView pageHeaderView) {

    pageHeader = pageHeaderView;
    pageHeader.setListener(this);
  }

  protected void toggleDrawer() {
    // The menu drawer sits at Gravity.END. This opens it when closed and closes it otherwise,
    // which is also how a dismiss request from the menu closes it.
    if (!drawerLayout.isDrawerOpen(Gravity.END)) {
      drawerLayout.openDrawer(Gravity.END);
    } else {
      drawerLayout.closeDrawer(Gravity.END);
    }
  }
}
