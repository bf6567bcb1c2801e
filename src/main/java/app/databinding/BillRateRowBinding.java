/*
 * Binding for one bill-rate row. The static inflate methods build it from the
 * billing_line_bill_rate_row layout, a subclass implements setRate to attach a
 * BillingRateViewModel, and getRate reads it back from mRate.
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
import telvaro.viewmodel.BillingRateViewModel;

public abstract class BillRateRowBinding extends ViewDataBinding {

  @Bindable
  protected BillingRateViewModel mRate;

  protected BillRateRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BillRateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default binding component, so
    // callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is deprecated.
   */
  @Deprecated
  @NonNull
  public static BillRateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding. The cast throws
    // ClassCastException if that binding is not a BillRateRowBinding.
    return (BillRateRowBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.billing_line_bill_rate_row, root, attachToRoot, component);
  }

  public abstract void setRate(@Nullable BillingRateViewModel rate);

  @Nullable
  public BillingRateViewModel getRate() {
      return mRate;
  }
}
