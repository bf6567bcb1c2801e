/*
 * Abstract binding for a single menu item with one TextView and a bindable MenuViewModel. A
 * concrete subclass implements setViewModel, and the inflate methods create it from
 * R.layout.menu_item_view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.callbacks2.MenuViewModel;

import com.obrano.wand.R;

public abstract class MenuItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemText;

  /**
   * Written through the subclass's setViewModel; until then getViewModel returns null.
   */
  @Bindable
  protected MenuViewModel viewModel;

  protected MenuItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemText = itemText;
  }

  public abstract void setViewModel(@Nullable MenuViewModel viewModel);

  @Nullable
  public MenuViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only casts the result; the binding object itself is chosen for the given
    // layout by inflateInternal.
    return ViewDataBinding.<MenuItemViewBinding>inflateInternal(inflater, R.layout.menu_item_view, root, attachToRoot, component);
  }
}
