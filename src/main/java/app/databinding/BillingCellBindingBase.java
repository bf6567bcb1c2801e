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

/**
 * Abstract binding for the billing_line_billed_quantity_row layout: the views and variables that BillingKeyValueBinding binds.
 */
public abstract class BillingCellBindingBase extends ViewDataBinding {
    @Bindable
    protected telvaro.viewmodel.BilledQuantityViewModel mQuantityModel;

    protected BillingCellBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setQuantityModel(@Nullable telvaro.viewmodel.BilledQuantityViewModel QuantityModel);

    @Nullable
    public telvaro.viewmodel.BilledQuantityViewModel getQuantityModel() {
        return mQuantityModel;
    }

    @NonNull
    public static BillingCellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BillingCellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BillingCellBindingBase>inflateInternal(inflater, R.layout.billing_line_billed_quantity_row, root, attachToRoot, component);
    }
}
