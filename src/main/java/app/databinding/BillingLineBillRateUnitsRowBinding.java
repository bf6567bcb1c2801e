/*
 * Binds the bill-rate-units row layout to one BillingRateUnitsViewModel. The inflate overloads
 * create the concrete subclass, which implements the abstract setter. The getter reads back the
 * protected field that the setter stores into, and this class exposes no child views as fields.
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

import com.obrano.wand.R;

import telvaro.viewmodel.BillingRateUnitsViewModel;

public abstract class BillingLineBillRateUnitsRowBinding extends ViewDataBinding {
  @Bindable
  protected BillingRateUnitsViewModel billRateUnitsItem;

  protected BillingLineBillRateUnitsRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the concrete subclass; null is accepted, and getBillRateUnitsItem then returns
   * null.
   */
  public abstract void setBillRateUnitsItem(@Nullable BillingRateUnitsViewModel billRateUnitsItem);

  @Nullable
  public BillingRateUnitsViewModel getBillRateUnitsItem() {
      return billRateUnitsItem;
  }

  @NonNull
  public static BillingLineBillRateUnitsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingLineBillRateUnitsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingLineBillRateUnitsRowBinding>inflateInternal(inflater, R.layout.billing_line_bill_rate_units_row, root, attachToRoot, component);
  }
}
