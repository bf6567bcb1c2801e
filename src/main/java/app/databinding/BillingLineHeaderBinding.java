/*
 * Abstract binding for the billing line section header layout, exposing its title view and a
 * SectionHeaderViewModel variable whose setter a subclass implements. Both inflate overloads end
 * in inflateInternal with billing_line_section_header_row, and the three-argument form supplies
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import telvaro.viewmodel.SectionHeaderViewModel;

public abstract class BillingLineHeaderBinding extends ViewDataBinding {
    @Bindable
    protected SectionHeaderViewModel model;
    @NonNull
    public final TextView title;

    protected BillingLineHeaderBinding(final Object bindingComponent, final View root, final int n, final TextView title) {
        super(bindingComponent, root, n);
        this.title = title;
    }

    @NonNull
    public static BillingLineHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BillingLineHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        return (BillingLineHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.billing_line_section_header_row, viewGroup, b, o);
    }

    public abstract void setModel(@Nullable final SectionHeaderViewModel model);

    @Nullable
    public final SectionHeaderViewModel getModel() {
        // Returns the bindable model field as it currently stands, which is null until it has been
        // set.
        return model;
    }
}
