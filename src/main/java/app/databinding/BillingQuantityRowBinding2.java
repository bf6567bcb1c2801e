/*
 * Declares the typed handle for the quantity balance row layout, with a QuantityBalanceViewModel
 * as its bindable variable. Inflation goes through the data binding library, which returns a
 * concrete subclass. That subclass implements setViewModel, while getViewModel here returns
 * whatever was last stored in the protected field, or null before anything is set.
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
import telvaro.viewmodel.QuantityBalanceViewModel;

/**
 * Provides access to the views of the layout
 */
public abstract class BillingQuantityRowBinding2 extends ViewDataBinding {

  //variables
  @Bindable
  protected QuantityBalanceViewModel viewModel;

  protected BillingQuantityRowBinding2(Object bindingComponent, View root, int localFieldCount) {
    // No views are exposed, so only the binding component, the root and the observed-field count
    // go to the superclass.
    super(bindingComponent, root, localFieldCount);
  }

  @NonNull
  public static BillingQuantityRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingQuantityRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.billing_line_quantity_balance_row. With attachToRoot false the view is
    // created but not added to root.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.billing_line_quantity_balance_row, root, attachToRoot, bindingComponent);
  }

  public abstract void setViewModel(@Nullable QuantityBalanceViewModel viewModel);

  @Nullable
  public QuantityBalanceViewModel getViewModel() {
      return viewModel;
  }
}
