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
 * Abstract binding for the material_billing_line_header_row layout: the views and variables that BillingLineHeaderRowBinding binds.
 */
public abstract class BillingLineHeaderRowBindingBase extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText materialNameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText unitInput;
    @NonNull
    public final android.widget.EditText materialPriceInput;
    @NonNull
    public final android.widget.RadioButton rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline typeRadioGroup;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline materialNameLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout unitLayout;
    @NonNull
    public final android.widget.RadioButton priceLayout;
    @NonNull
    public final android.widget.RadioButton typeTwoRadio;
    @NonNull
    public final android.widget.RadioGroup typeOneRadio;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout typeZeroRadio;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout view3;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout view9;
    @Bindable
    protected telvaro.viewmodel.MaterialBillingLineViewModel mData;

    protected BillingLineHeaderRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText materialNameInput
        , com.google.android.material.textfield.TextInputEditText unitInput
        , android.widget.EditText materialPriceInput
        , android.widget.RadioButton rootLayout
        , androidx.constraintlayout.widget.Guideline typeRadioGroup
        , androidx.constraintlayout.widget.Guideline materialNameLayout
        , androidx.constraintlayout.widget.ConstraintLayout unitLayout
        , android.widget.RadioButton priceLayout
        , android.widget.RadioButton typeTwoRadio
        , android.widget.RadioGroup typeOneRadio
        , com.google.android.material.textfield.TextInputLayout typeZeroRadio
        , com.google.android.material.textfield.TextInputLayout view3
        , com.google.android.material.textfield.TextInputLayout view9
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.materialNameInput = materialNameInput;
        this.unitInput = unitInput;
        this.materialPriceInput = materialPriceInput;
        this.rootLayout = rootLayout;
        this.typeRadioGroup = typeRadioGroup;
        this.materialNameLayout = materialNameLayout;
        this.unitLayout = unitLayout;
        this.priceLayout = priceLayout;
        this.typeTwoRadio = typeTwoRadio;
        this.typeOneRadio = typeOneRadio;
        this.typeZeroRadio = typeZeroRadio;
        this.view3 = view3;
        this.view9 = view9;
    }

    public abstract void setData(@Nullable telvaro.viewmodel.MaterialBillingLineViewModel Data);

    @Nullable
    public telvaro.viewmodel.MaterialBillingLineViewModel getData() {
        return mData;
    }

    @NonNull
    public static BillingLineHeaderRowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BillingLineHeaderRowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BillingLineHeaderRowBindingBase>inflateInternal(inflater, R.layout.material_billing_line_header_row, root, attachToRoot, component);
    }
}
