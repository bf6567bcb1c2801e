/*
 * Gives typed access to an editable billing row and holds a bindable BillingLineEditViewModel. The
 * row is a Material TextInputLayout wrapping a TextInputEditText, placed between start and end
 * guidelines. Instances come from inflate and get their model through setModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import telvaro.viewmodel.BillingLineEditViewModel;

public abstract class BillingLineEditableBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputEdit;
    @NonNull
    public final TextInputLayout inputLayout;
    @Bindable
    protected BillingLineEditViewModel model;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final Guideline startGuideline;

    /**
     * The parameter order differs from the field order, but each view is assigned by name, so
     * callers must follow the parameter list.
     */
    protected BillingLineEditableBinding(Object component, View root, int localFieldCount, TextInputEditText inputEdit, Guideline startGuideline, Guideline endGuideline, TextInputLayout inputLayout) {
        super(component, root, localFieldCount);
        this.inputEdit = inputEdit;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.inputLayout = inputLayout;
    }

    /**
     * Passes DataBindingUtil's default component to the four-argument overload.
     */
    @NonNull
    public static BillingLineEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BillingLineEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates billing_line_editable_row and attaches it to parent only when attachToParent is
        // true; the cast assumes that layout maps to this binding type.
        return (BillingLineEditableBinding) ViewDataBinding.inflateInternal(inflater, R.layout.billing_line_editable_row, parent, attachToParent, component);
    }

    public abstract void setModel(@Nullable BillingLineEditViewModel model);

    /**
     * Returns whatever model was last stored in the field, or null before that.
     */
    @Nullable
    public BillingLineEditViewModel getModel() {
        return model;
    }
}
