package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * The create_project_billing_item_footer binding under the name TelvaRoFooterBinding extends:
 * BillingItemFooterBinding, the layout's binding that callers inflate, holds its views; the
 * variable is kept here under the name the subclass writes.
 */
public abstract class FooterBindingBase extends BillingItemFooterBinding {
    @Bindable
    @Nullable
    protected telvaro.viewmodel.FooterCellViewModel mBillingItem;

    protected FooterBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView billingDue
        , TextView view1
    ) {
        super(_bindingComponent, _root, _localFieldCount, view1, billingDue);
    }
}
