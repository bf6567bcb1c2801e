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
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineStart;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout typeRadioGroup;
    @NonNull
    public final android.widget.RadioButton materialNameLayout;
    @NonNull
    public final android.widget.RadioButton unitLayout;
    @NonNull
    public final android.widget.RadioGroup priceLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout typeTwoRadio;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout typeOneRadio;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout typeZeroRadio;
    @Bindable
    protected telvaro.viewmodel.MaterialBillingLineViewModel mData;

    protected BillingLineHeaderRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText materialNameInput
        , com.google.android.material.textfield.TextInputEditText unitInput
        , android.widget.EditText materialPriceInput
        , android.widget.RadioButton rootLayout
        , androidx.constraintlayout.widget.Guideline guidelineEnd
        , androidx.constraintlayout.widget.Guideline guidelineStart
        , androidx.constraintlayout.widget.ConstraintLayout typeRadioGroup
        , android.widget.RadioButton materialNameLayout
        , android.widget.RadioButton unitLayout
        , android.widget.RadioGroup priceLayout
        , com.google.android.material.textfield.TextInputLayout typeTwoRadio
        , com.google.android.material.textfield.TextInputLayout typeOneRadio
        , com.google.android.material.textfield.TextInputLayout typeZeroRadio
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.materialNameInput = materialNameInput;
        this.unitInput = unitInput;
        this.materialPriceInput = materialPriceInput;
        this.rootLayout = rootLayout;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.typeRadioGroup = typeRadioGroup;
        this.materialNameLayout = materialNameLayout;
        this.unitLayout = unitLayout;
        this.priceLayout = priceLayout;
        this.typeTwoRadio = typeTwoRadio;
        this.typeOneRadio = typeOneRadio;
        this.typeZeroRadio = typeZeroRadio;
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
