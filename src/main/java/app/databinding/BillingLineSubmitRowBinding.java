/*
 * Gives typed access to the label TextView of the billing submit row layout and carries a bindable
 * SubmitViewModel. Callers get it through the static inflate methods, and a concrete subclass
 * implements setModel to reflect the model in the label.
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

import telvaro.viewmodel.SubmitViewModel;
import com.obrano.wand.R;

public abstract class BillingLineSubmitRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    /**
     * Holds the SubmitViewModel from setModel, or null before the first call; getModel hands it
     * back unchanged.
     */
    @Bindable
    protected SubmitViewModel model;

    protected BillingLineSubmitRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
    }

    public abstract void setModel(@Nullable SubmitViewModel model);

    @Nullable
    public SubmitViewModel getModel() {
        return model;
    }

    @NonNull
    public static BillingLineSubmitRowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BillingLineSubmitRowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object component) {
        // Inflates the submit row layout and attaches it to root only if attachToRoot is true.
        return ViewDataBinding.<BillingLineSubmitRowBinding>inflateInternal(inflater, R.layout.billing_line_submit_row, root, attachToRoot, component);
    }
}
