/*
 * Abstract data-binding base for the remaining-balance row layout. It holds the bindable balance
 * view model, which getBalance returns, and a concrete subclass implements setBalance to write it.
 * Both inflate overloads inflate R.layout.billing_line_remaining_balance_row through
 * ViewDataBinding.inflateInternal and cast the result. The three-argument overload supplies
 * DataBindingUtil's default component.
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

import telvaro.viewmodel.RemainingBalanceViewModel;

public abstract class BillingRemainingBalanceRowBinding extends ViewDataBinding {
    @Bindable
    protected RemainingBalanceViewModel balance;

    protected BillingRemainingBalanceRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BillingRemainingBalanceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BillingRemainingBalanceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (BillingRemainingBalanceRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.billing_line_remaining_balance_row, root, attachToRoot, component);
    }

    /**
     * Implemented by the concrete subclass; getBalance only reads the protected field that the
     * subclass writes.
     */
    public abstract void setBalance(@Nullable RemainingBalanceViewModel balance);

    @Nullable
    public RemainingBalanceViewModel getBalance() {
        return balance;
    }
}
