/*
 * Abstract binding for a list screen with an add button, a RecyclerView and an empty-state text.
 * It holds a bindable ProposeNewTimesViewModel that a concrete subclass sets, and it defines no
 * inflate methods.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import priletix.ProposeNewTimesViewModel;

public abstract class ListFabBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  /**
   * Null until setListViewModel runs in the subclass; getListViewModel returns it as is.
   */
  @Bindable
  protected ProposeNewTimesViewModel listViewModel;

  /**
   * The three views must be passed in this order after the observer-slot count.
   */
  protected ListFabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, RecyclerView itemList, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  public abstract void setListViewModel(@Nullable ProposeNewTimesViewModel listViewModel);

  @Nullable
  public ProposeNewTimesViewModel getListViewModel() {
      return listViewModel;
  }
}
