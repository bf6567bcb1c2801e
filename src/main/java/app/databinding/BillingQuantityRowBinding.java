/*
 * Binds the billed-quantity row layout and carries one bindable slot for its quantity view model.
 * Callers get it from inflate, which runs the data-binding runtime on that layout and casts the
 * result. Setting the model is left to a concrete subclass, and the getter returns the protected
 * field, which is null until assigned.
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

import telvaro.viewmodel.BilledQuantityViewModel;

import com.obrano.wand.R;

public abstract class BillingQuantityRowBinding extends ViewDataBinding {
  @Bindable
  protected BilledQuantityViewModel quantityModel;

  /**
   * No view fields are kept here; the runtime values pass straight to ViewDataBinding.
   */
  protected BillingQuantityRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BillingQuantityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingQuantityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BillingQuantityRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.billing_line_billed_quantity_row, root, attachToRoot, component);
  }

  public abstract void setQuantityModel(@Nullable BilledQuantityViewModel quantityModel);

  @Nullable
  public BilledQuantityViewModel getQuantityModel() {
      return quantityModel;
  }
}
