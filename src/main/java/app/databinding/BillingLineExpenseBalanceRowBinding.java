/*
 * Abstract data binding for the billing_line_expense_balance_row layout that holds one bindable
 * ExpenseBalanceViewModel. A concrete subclass decides how setViewModel pushes that model into the
 * views, and the static inflate methods build a binding straight from the layout resource.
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

import telvaro.viewmodel.ExpenseBalanceViewModel;

public abstract class BillingLineExpenseBalanceRowBinding extends ViewDataBinding {

  @Bindable
  protected ExpenseBalanceViewModel mViewModel;

  protected BillingLineExpenseBalanceRowBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BillingLineExpenseBalanceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // that pass none get the app-wide one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingLineExpenseBalanceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingLineExpenseBalanceRowBinding>inflateInternal(inflater, R.layout.billing_line_expense_balance_row, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable ExpenseBalanceViewModel ViewModel);

  @Nullable
  public ExpenseBalanceViewModel getViewModel() {
      // Returns whatever the subclass's setViewModel last stored, or null before the first call.
      return mViewModel;
  }
}
