/*
 * Abstract binding for the custom-field drop-down cell, exposing its name text view and a bindable
 * ScreenTitleViewModel item. Both inflate overloads end in inflateInternal with that layout. The
 * result is cast to this type, so setItem comes from a concrete subclass.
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

import com.obrano.wand.R;

import telvaro.viewmodel.ScreenTitleViewModel;

public abstract class CustomFieldDropDownCellItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameTextView;

  /**
   * Written by the subclass's setItem; getItem returns null until an item is set.
   */
  @Bindable
  protected ScreenTitleViewModel mItem;

  protected CustomFieldDropDownCellItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameTextView = nameTextView;
  }

  public abstract void setItem(@Nullable ScreenTitleViewModel item);

  @Nullable
  public ScreenTitleViewModel getItem() {
      return mItem;
  }

  @NonNull
  public static CustomFieldDropDownCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomFieldDropDownCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CustomFieldDropDownCellItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.custom_field_drop_down_cell_item, root, attachToRoot, component);
  }
}
