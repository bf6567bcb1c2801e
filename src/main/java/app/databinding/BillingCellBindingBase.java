package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * The billing_line_billed_quantity_row binding under the name BillingKeyValueBinding extends:
 * BillingQuantityRowBinding, the layout's binding that callers inflate; the variable is kept here
 * under the name the subclass writes.
 */
public abstract class BillingCellBindingBase extends BillingQuantityRowBinding {
    @Bindable
    @Nullable
    protected telvaro.viewmodel.BilledQuantityViewModel mQuantityModel;

    protected BillingCellBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
