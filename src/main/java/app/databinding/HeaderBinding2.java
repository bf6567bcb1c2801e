/*
 * Exposes the eleven views of the project billing header layout, including an error text, two
 * separators and an input field inside a text input layout, together with a nullable billing
 * header view model. A concrete subclass supplies the views and implements setViewModel. Callers
 * reach it through inflate, which builds the layout from the inflater and returns it as this type.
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
 * Abstract binding for the create_project_billing_header_view layout: the views and variables that TelvaRoHeaderBinding binds.
 */
public abstract class HeaderBinding2 extends ViewDataBinding {
    @NonNull
    public final com.obrano.wand.supplier.account.views.EditTextWithErrorLayout editTextWithErrorLayout;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final android.view.View separator2;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;
    @NonNull
    public final android.widget.TextView clientNameText;
    @NonNull
    public final android.widget.TextView engIdText;
    @NonNull
    public final android.widget.TextView tvPBInternalReference;
    @NonNull
    public final android.widget.TextView tvPBOptional;
    @NonNull
    public final android.widget.TextView projectNameText;
    @NonNull
    public final android.widget.EditText inputEditText;
    /**
     * Stays null until setViewModel runs; being marked bindable gives it a property id that the
     * binding library can announce changes under.
     */
    @Bindable
    protected telvaro.viewmodel.BillingHeaderViewModel mViewModel;

    /**
     * Takes the views in the order the subclass passes them and stores each one; the count tells
     * the base class how many observable slots it tracks.
     */
    protected HeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.obrano.wand.supplier.account.views.EditTextWithErrorLayout editTextWithErrorLayout
        , android.widget.TextView errorText
        , android.view.View separator
        , android.view.View separator2
        , com.google.android.material.textfield.TextInputLayout textInputLayout
        , android.widget.TextView clientNameText
        , android.widget.TextView engIdText
        , android.widget.TextView tvPBInternalReference
        , android.widget.TextView tvPBOptional
        , android.widget.TextView projectNameText
        , android.widget.EditText inputEditText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextWithErrorLayout = editTextWithErrorLayout;
        this.errorText = errorText;
        this.separator = separator;
        this.separator2 = separator2;
        this.textInputLayout = textInputLayout;
        this.clientNameText = clientNameText;
        this.engIdText = engIdText;
        this.tvPBInternalReference = tvPBInternalReference;
        this.tvPBOptional = tvPBOptional;
        this.projectNameText = projectNameText;
        this.inputEditText = inputEditText;
    }

    /**
     * Implemented by the subclass, which stores mViewModel and requests a rebind; null is allowed
     * and leaves getViewModel returning null.
     */
    public abstract void setViewModel(@Nullable telvaro.viewmodel.BillingHeaderViewModel ViewModel);

    @Nullable
    public telvaro.viewmodel.BillingHeaderViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component, so any adapters installed as the default apply to this
     * layout too.
     */
    @NonNull
    public static HeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the layout is added to root; either way a non-null root supplies
     * layout parameters, and inflateInternal returns the binding cast to this type.
     */
    @NonNull
    public static HeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HeaderBinding2>inflateInternal(inflater, R.layout.create_project_billing_header_view, root, attachToRoot, component);
    }
}
