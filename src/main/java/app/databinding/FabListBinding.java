/*
 * Declares the data-binding base for a screen with a RecyclerView and a floating add button, bound
 * to one ProfileViewModel variable named item. setItem is abstract and left to a subclass, while
 * getItem reads mItem directly, so it returns null until a value is stored there.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.profile3.ProfileViewModel;

public abstract class FabListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected ProfileViewModel mItem;

  protected FabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.recyclerView = recyclerView;
  }

  public abstract void setItem(@Nullable ProfileViewModel item);

  @Nullable
  public ProfileViewModel getItem() {
      return mItem;
  }
}
