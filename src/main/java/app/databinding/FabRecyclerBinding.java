/*
 * Holds references to a floating action button and a recycler list, plus one bindable
 * RequestDetailViewModel slot.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.RequestDetailViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerList;

  @Bindable
  protected RequestDetailViewModel viewModel;

  protected FabRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.recyclerList = recyclerList;
  }

  /**
   * The setter and getter use the name model while the field is viewModel; the getter returns that
   * protected field, which is null until assigned.
   */
  public abstract void setModel(@Nullable RequestDetailViewModel viewModel);

  @Nullable
  public RequestDetailViewModel getModel() {
    return viewModel;
  }
}
