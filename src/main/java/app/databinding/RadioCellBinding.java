/*
 * Provides the base binding for a custom-field radio cell, fixed at construction to the three
 * views it stores. The abstract setViewModel lets a subclass store the model and schedule a
 * rebind, while getViewModel reads the same protected field. The two inflate overloads both end at
 * inflateInternal with custom_field_radio_cell, and the shorter one fills in the default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import telvaro.viewmodel.CustomFieldRadioViewModel;

/**
 * Holds the views of the custom_field_radio_cell layout (label, option group and error text) and
 * the bound radio view model. Subclasses supply setViewModel and the binding logic.
 */
public abstract class RadioCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView errorText;

  /**
   * Null until a subclass's setViewModel stores one; getViewModel returns it unchanged.
   */
  @Bindable
  protected CustomFieldRadioViewModel viewModel;

  protected RadioCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText, RadioGroup radioGroup, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.radioGroup = radioGroup;
    this.errorText = errorText;
  }

  public abstract void setViewModel(@Nullable CustomFieldRadioViewModel viewModel);

  @Nullable
  public CustomFieldRadioViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RadioCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil, which is the usual entry point.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, but still the overload that does the inflation; the three-argument form
   * delegates to it.
   */
  @Deprecated
  @NonNull
  public static RadioCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RadioCellBinding>inflateInternal(inflater, R.layout.custom_field_radio_cell, root, attachToRoot, component);
  }
}
