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
 * Abstract binding for the billing_line_editable_row layout: the views and variables that TextFieldBindingImpl binds.
 */
public abstract class TextFieldBindingBase extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputEdit;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineStart;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    @Bindable
    protected telvaro.viewmodel.BillingLineEditViewModel mModel;

    protected TextFieldBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText inputEdit
        , androidx.constraintlayout.widget.Guideline guidelineEnd
        , androidx.constraintlayout.widget.Guideline guidelineStart
        , com.google.android.material.textfield.TextInputLayout inputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEdit = inputEdit;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.inputLayout = inputLayout;
    }

    public abstract void setModel(@Nullable telvaro.viewmodel.BillingLineEditViewModel Model);

    @Nullable
    public telvaro.viewmodel.BillingLineEditViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static TextFieldBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextFieldBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TextFieldBindingBase>inflateInternal(inflater, R.layout.billing_line_editable_row, root, attachToRoot, component);
    }
}
