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
 * Abstract binding for the create_project_billing_item_footer layout: the views and variables that TelvaRoFooterBinding binds.
 */
public abstract class FooterBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView billingDue;
    @NonNull
    public final android.widget.TextView view1;
    @Bindable
    protected telvaro.viewmodel.FooterCellViewModel mBillingItem;

    protected FooterBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView billingDue
        , android.widget.TextView view1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billingDue = billingDue;
        this.view1 = view1;
    }

    public abstract void setBillingItem(@Nullable telvaro.viewmodel.FooterCellViewModel BillingItem);

    @Nullable
    public telvaro.viewmodel.FooterCellViewModel getBillingItem() {
        return mBillingItem;
    }

    @NonNull
    public static FooterBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FooterBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FooterBindingBase>inflateInternal(inflater, R.layout.create_project_billing_item_footer, root, attachToRoot, component);
    }
}
