/*
 * Abstract data-binding holder for a key/value cell: it keeps four text views and a bindable
 * BillingTotalsViewModel item, and leaves setItem to a concrete subclass. Callers get an instance
 * through inflate, which inflates the cell layout and returns the binding the data-binding library
 * builds for it. getItem then reads back whatever mItem holds.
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

import app.feature.flags.BillingTotalsViewModel;

import com.obrano.wand.R;

public abstract class BillingMultiKeyValCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView subValueText;

  @NonNull
  public final TextView trailingText;

  @NonNull
  public final TextView valueText;

  /**
   * Returned unchanged by getItem, so getItem yields null until something assigns this field.
   */
  @Bindable
  protected BillingTotalsViewModel mItem;

  protected BillingMultiKeyValCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keyText, TextView valueText, TextView subValueText, TextView trailingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyText = keyText;
    this.valueText = valueText;
    this.subValueText = subValueText;
    this.trailingText = trailingText;
  }

  public abstract void setItem(@Nullable BillingTotalsViewModel item);

  @Nullable
  public BillingTotalsViewModel getItem() {
      return mItem;
  }

  @NonNull
  public static BillingMultiKeyValCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the library's default binding component, so
    // callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingMultiKeyValCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the cell layout under root, attaching it only when attachToRoot is
    // true, and returns the matching binding cast to this type.
    return ViewDataBinding.<BillingMultiKeyValCellBinding>inflateInternal(inflater, R.layout.project_billing_multi_key_val_cell, root, attachToRoot, component);
  }
}
