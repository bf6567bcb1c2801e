/*
 * Exposes the billing-line expenses row as a binding that carries an ExpensesViewModel. Callers
 * inflate it through the static methods and pass the model in with setViewModel, which a concrete
 * subclass implements; getViewModel reads the shared mViewModel field, which is null until a model
 * is set.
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

import telvaro.viewmodel.ExpensesViewModel;

public abstract class BillingLineExpensesRowBinding extends ViewDataBinding {
  @Bindable
  protected ExpensesViewModel mViewModel;
  protected BillingLineExpensesRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setViewModel(@Nullable ExpensesViewModel viewModel);

  @Nullable
  public ExpensesViewModel getViewModel() {
      return mViewModel;
  }
  @NonNull
  public static BillingLineExpensesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so this gives the same result as the
    // four-argument overload called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static BillingLineExpensesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.billing_line_expenses_row under root and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<BillingLineExpensesRowBinding>inflateInternal(inflater, R.layout.billing_line_expenses_row, root, attachToRoot, component);
  }
}
