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
    public final com.obrano.wand.supplier.account.views.EditTextWithErrorLayout clientNameText;
    @NonNull
    public final android.widget.TextView engIdText;
    @NonNull
    public final android.view.View projectNameText;
    @NonNull
    public final android.view.View inputEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;
    @NonNull
    public final android.widget.TextView view2;
    @NonNull
    public final android.widget.TextView view3;
    @NonNull
    public final android.widget.TextView tvPBInternalReference;
    @NonNull
    public final android.widget.TextView tvPBOptional;
    @NonNull
    public final android.widget.TextView view1;
    @NonNull
    public final android.widget.EditText view4;
    @Bindable
    protected telvaro.viewmodel.BillingHeaderViewModel mViewModel;

    protected HeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.obrano.wand.supplier.account.views.EditTextWithErrorLayout clientNameText
        , android.widget.TextView engIdText
        , android.view.View projectNameText
        , android.view.View inputEditText
        , com.google.android.material.textfield.TextInputLayout textInputLayout
        , android.widget.TextView view2
        , android.widget.TextView view3
        , android.widget.TextView tvPBInternalReference
        , android.widget.TextView tvPBOptional
        , android.widget.TextView view1
        , android.widget.EditText view4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clientNameText = clientNameText;
        this.engIdText = engIdText;
        this.projectNameText = projectNameText;
        this.inputEditText = inputEditText;
        this.textInputLayout = textInputLayout;
        this.view2 = view2;
        this.view3 = view3;
        this.tvPBInternalReference = tvPBInternalReference;
        this.tvPBOptional = tvPBOptional;
        this.view1 = view1;
        this.view4 = view4;
    }

    public abstract void setViewModel(@Nullable telvaro.viewmodel.BillingHeaderViewModel ViewModel);

    @Nullable
    public telvaro.viewmodel.BillingHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HeaderBinding2>inflateInternal(inflater, R.layout.create_project_billing_header_view, root, attachToRoot, component);
    }
}
