/*
 * Adds a tab strip, view pager, collapsing app bar and empty-state area to the worker screen
 * frame. onCreateView lets the parent build the drawer, adds the pager layout to its container and
 * then looks up the views; the pager layout's own header bar becomes the page header. Subclasses
 * drive the rest through helpers that add tabs, set the adapter and current page, keep the app bar
 * expanded and the selected tab in step with page changes, or pin the app bar. Most helpers use
 * the views without null checks, so they must be called after onCreateView.
 */
package com.obrano.wand.worker.common.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.PageHeaderView;

public class WorkerBasePagerFragment extends WorkerBaseFragment {

  private AppBarLayout appBarLayout;
  private TabLayout tabLayout;
  private RelativeLayout emptyViewContainer;

  private PageHeaderView headerView;

  private ViewPager viewPager;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View parentLayout = super.onCreateView(inflater, container, savedInstanceState);
    View contentView =
        inflater.inflate(R.layout.worker_base_pager_fragment, container, false);
    addContentToContainer(contentView);
    setupDrawer(contentView);

    return parentLayout;
  }

  /**
   * This method is private, so it does not override the parent's setupDrawer. The parent's version
   * runs in super.onCreateView on the outer layout; this one runs on the pager content.
   */
  private void setupDrawer(View layout) {
    setHeaderView((PageHeaderView) layout.findViewById(R.id.page_header_bar));

    tabLayout = layout.findViewById(R.id.tabs);
    viewPager = layout.findViewById(R.id.viewpager);

    appBarLayout = layout.findViewById(R.id.appbar_layout);
    emptyViewContainer = layout.findViewById(R.id.empty_view_container);
    headerView = layout.findViewById(R.id.page_header_bar);
  }

  protected void styleTabFonts() {
    // The tab layout's first child holds one view per tab. Every TextView directly inside a tab
    // view gets the WorkSans-SemiBold asset font and loses all caps. Only tabs present at the call
    // are styled, so call this after addTab.
    ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
    int tag = vg.getChildCount();
    for (int j = 0; j < tag; j++) {
      ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
      int tabChild = vgTab.getChildCount();
      for (int i = 0; i < tabChild; i++) {
        View tabViewChild = vgTab.getChildAt(i);
        if (tabViewChild instanceof TextView) {
          ((TextView) tabViewChild)
              .setTypeface(
                  Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-SemiBold.ttf"));
          ((TextView) tabViewChild).setAllCaps(false);
        }
      }
    }
  }

  @Override
  protected void showEmptyView(String label, int drawable) {
    emptyViewContainer.setVisibility(View.VISIBLE);
    ((TextView) emptyViewContainer.findViewById(R.id.empty_text_view)).setText(label);
    ((ImageView) emptyViewContainer.findViewById(R.id.empty_img_view))
        .setBackgroundResource(drawable);
  }

  protected void addTab(String label) {
    tabLayout.addTab(tabLayout.newTab().setText(label));
  }

  protected void disableAppBarDrag() {
    // Without layout params nothing changes. Otherwise the header's scroll flags are set to 0 so
    // it no longer scrolls away, and a new behavior whose drag callback refuses every drag
    // replaces the app bar's behavior. The casts require the app bar to sit in a CoordinatorLayout
    // and the header in the AppBarLayout.
    if (appBarLayout.getLayoutParams() != null) {
      CoordinatorLayout.LayoutParams layoutParams =
          (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
      AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
      AppBarLayout.LayoutParams toolbarLayoutParams =
          (AppBarLayout.LayoutParams) headerView.getLayoutParams();

      toolbarLayoutParams.setScrollFlags(0);

      behavior.setDragCallback(
          new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
              return false;
            }
          });

      layoutParams.setBehavior(behavior);
    }
  }

  protected void expandAppBar() {
    appBarLayout.setExpanded(true);
  }

  protected PagerAdapter getPagerAdapter() {
    if (viewPager != null) {
      return viewPager.getAdapter();
    }
    return null;
  }

  protected int getCurrentPosition() {
    if (viewPager != null) {
      return viewPager.getCurrentItem();
    }
    // Returns -1 when no pager was found.
    return -1;
  }

  protected ViewPager getViewPager() {

    return viewPager;
  }

  protected void notifyPagerDataChanged() {
    if (viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
  }

  protected void setCurrentPage(int currentPage) {
    viewPager.setCurrentItem(currentPage);
  }

  protected void addPageChangeListener() {

    viewPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(
              int position, float positionOffset, int positionOffsetPixels) {
            // ignore
          }

          @Override
          public void onPageSelected(int position) {
            // Selecting a page expands the app bar and selects the tab at the same index. getTabAt
            // returns null past the last tab, so there must be at least as many tabs as pages.
            appBarLayout.setExpanded(true);
            tabLayout.getTabAt(position).select();
          }

          @Override
          public void onPageScrollStateChanged(int state) {
            // ignore
          }
        });
  }

  protected void setPagerAdapter(PagerAdapter adapter) {
    viewPager.setAdapter(adapter);
  }

  protected void setTabSelectedListener(TabLayout.OnTabSelectedListener tabSelectedListener) {
    appBarLayout.setExpanded(true);
    tabLayout.setOnTabSelectedListener(tabSelectedListener);
  }

  protected void setTabsVisible(boolean isVisible) {
    // Uses GONE rather than INVISIBLE, so hidden tabs take up no space.
    tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }
}
