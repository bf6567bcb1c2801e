/*
 * Binding base for the billed-amount row of a billing line that exposes no view fields, only a
 * bindable BilledAmountViewModel. inflate builds it from the billed-amount row layout.
 * setBilledAmount is implemented by a subclass, and getBilledAmount returns the stored model,
 * which is null before any set.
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

import telvaro.viewmodel.BilledAmountViewModel;

public abstract class BillingLineBindingBase extends ViewDataBinding {
    /**
     * Backing field for getBilledAmount; only a subclass's setBilledAmount writes it.
     */
    @Bindable
    protected BilledAmountViewModel billedAmount;

    protected BillingLineBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BillingLineBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BillingLineBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated row to root at once; false leaves that step to the
        // caller.
        return ViewDataBinding.<BillingLineBindingBase>inflateInternal(inflater, R.layout.billing_line_billed_amount_row, root, attachToRoot, component);
    }

    public abstract void setBilledAmount(@Nullable BilledAmountViewModel billedAmount);

    @Nullable
    public BilledAmountViewModel getBilledAmount() {
        return billedAmount;
    }
}
