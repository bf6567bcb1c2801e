/*
 * Gives typed access to the RecyclerView of the custom-field drill-down layout, along with a
 * @Bindable CFDrillDownViewModel that a concrete subclass sets through the abstract setViewModel.
 * Both inflate forms end in ViewDataBinding.inflateInternal with
 * R.layout.custom_field_drill_down_fragment. The short form supplies DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import telvaro.viewmodel.CFDrillDownViewModel;

public abstract class CustomFieldDrillDownBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as a bindable property. It stays null until assigned and is read back by getViewModel.
   */
  @Bindable
  protected CFDrillDownViewModel viewModel;

  protected CustomFieldDrillDownBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable CFDrillDownViewModel viewModel);

  @Nullable
  public CFDrillDownViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static CustomFieldDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both forms inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomFieldDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the generated binding for this layout being a subclass of this type.
    return (CustomFieldDrillDownBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.custom_field_drill_down_fragment, root, attachToRoot, component);
  }
}
