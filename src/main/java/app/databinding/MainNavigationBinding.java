/*
 * Holds the views of the main navigation screen together with a MenuViewModel: a content container
 * inside a drawer, a navigation view, a bottom navigation bar and a recycler view. A concrete
 * subclass implements setViewModel. getViewModel returns the model stored in mViewModel, or null
 * before one is set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.common.viewmodel.MenuViewModel;

public abstract class MainNavigationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final DrawerLayout drawer;
  @NonNull
  public final NavigationView navigationView;
  @NonNull
  public final BottomNavigationView bottomNavigation;
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected MenuViewModel mViewModel;
  protected MainNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, DrawerLayout drawer, NavigationView navigationView,
      BottomNavigationView bottomNavigation, RecyclerView recyclerView) {
    // Each view is final and set once, so callers can keep references to these views for the
    // lifetime of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.drawer = drawer;
    this.navigationView = navigationView;
    this.bottomNavigation = bottomNavigation;
    this.recyclerView = recyclerView;
  }
  public abstract void setViewModel(@Nullable MenuViewModel viewModel);

  @Nullable
  public MenuViewModel getViewModel() {
      return mViewModel;
  }
}
