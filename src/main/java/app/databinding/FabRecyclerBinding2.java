/*
 * Abstract data-binding holder for a screen with a RecyclerView list and two
 * FloatingActionButtons, named add and secondary, bound to an ExpenseDetailViewModel. The views
 * are fixed through the constructor. A concrete subclass implements setViewModel, and getViewModel
 * returns the stored model, or null before one is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.expense.viewmodel.ExpenseDetailViewModel;

public abstract class FabRecyclerBinding2 extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FloatingActionButton secondaryButton;

  /**
   * Written only by setViewModel implementations.
   */
  @Bindable
  protected ExpenseDetailViewModel mViewModel;

  protected FabRecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, RecyclerView list, FloatingActionButton secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.list = list;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setViewModel(@Nullable ExpenseDetailViewModel viewModel);

  @Nullable
  public ExpenseDetailViewModel getViewModel() {
      return mViewModel;
  }
}
