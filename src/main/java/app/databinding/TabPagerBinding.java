/*
 * Holds a tab-and-pager layout: a SwipeableViewPager for the content and a TabLayout for its tabs,
 * both fixed at construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.supplier.common.views.SwipeableViewPager;

import app.common.viewmodel.LoadingViewModel;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final SwipeableViewPager contentPager;

  @NonNull
  public final TabLayout pagerTabs;

  /**
   * Bindable, but no setter or getter is declared here, so only subclasses and this package can
   * reach it.
   */
  @Bindable
  protected LoadingViewModel pagerItem;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeableViewPager contentPager, TabLayout pagerTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPager = contentPager;
    this.pagerTabs = pagerTabs;
  }
}
