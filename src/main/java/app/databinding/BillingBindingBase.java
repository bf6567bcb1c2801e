/*
 * Abstract base binding for a screen with a RecyclerView and one button, whose single bindable
 * variable is its view model. Subclasses implement setViewModel. getViewModel returns the
 * protected field, which is null until a subclass stores a model. The two inflate methods build
 * the screen from its layout resource and return this base type.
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

/**
 * Abstract binding for the create_project_billing_fragment layout: the views and variables that TelvaRoBinding2 binds.
 */
public abstract class BillingBindingBase extends ViewDataBinding {
    /**
     * This class sets neither an adapter nor a layout manager on the list; whoever holds the
     * binding must supply them before rows appear.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCreateProjectBilling;
    @NonNull
    public final android.widget.Button button;
    @Bindable
    protected telvaro.viewmodel.CreateTelvaRoViewModel viewModel;

    protected BillingBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvCreateProjectBilling
        , android.widget.Button button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvCreateProjectBilling = rvCreateProjectBilling;
        this.button = button;
    }

    /**
     * The annotation allows null; the implementing subclass decides what the screen shows without
     * a model.
     */
    public abstract void setViewModel(@Nullable telvaro.viewmodel.CreateTelvaRoViewModel ViewModel);

    @Nullable
    public telvaro.viewmodel.CreateTelvaRoViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static BillingBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BillingBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root only contributes layout parameters and the
        // caller attaches the returned root view itself.
        return ViewDataBinding.<BillingBindingBase>inflateInternal(inflater, R.layout.create_project_billing_fragment, root, attachToRoot, component);
    }
}
