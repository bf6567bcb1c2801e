/*
 * Binds the billing-line taxes row layout to one BillingLineTaxesViewModel. The inflate overloads
 * create the concrete subclass, which implements setTaxesItem. getTaxesItem reads back the
 * protected field that the setter stores, and no child views are exposed.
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

import telvaro.viewmodel.BillingLineTaxesViewModel;

public abstract class BillingLineTaxesRowBinding extends ViewDataBinding {
  @Bindable
  protected BillingLineTaxesViewModel taxesItem;

  protected BillingLineTaxesRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted, after which getTaxesItem returns null.
   */
  public abstract void setTaxesItem(@Nullable BillingLineTaxesViewModel taxesItem);

  @Nullable
  public BillingLineTaxesViewModel getTaxesItem() {
      return taxesItem;
  }

  @NonNull
  public static BillingLineTaxesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and otherwise forwards every argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingLineTaxesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingLineTaxesRowBinding>inflateInternal(inflater, R.layout.billing_line_taxes_row, root, attachToRoot, component);
  }
}
