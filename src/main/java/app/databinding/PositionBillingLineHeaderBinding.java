/*
 * Abstract binding for a header row that holds references to its input views: material text inputs
 * with their wrapping layouts, an auto-complete field, two radio groups of buttons and a pair of
 * guidelines. The constructor only stores the views it is given. Callers obtain an instance
 * through the inflate methods, which inflate the header row layout through the data binding
 * library. Subclasses implement setHeaderItem to bind a PositionBillingLineViewModel, which is
 * kept in mHeaderItem and returned by getHeaderItem.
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

import telvaro.viewmodel.PositionBillingLineViewModel;

public abstract class PositionBillingLineHeaderBinding extends ViewDataBinding  {


    /**
     * Unlike name, quantity and price, the auto-complete field has no matching TextInputLayout
     * field in this class.
     */
    @NonNull
    public final android.widget.AutoCompleteTextView categoryInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText quantityInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText priceInput;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    /**
     * Two radio groups are exposed; which of the four buttons sit in which group is set by the
     * layout, not by this class.
     */
    @NonNull
    public final android.widget.RadioGroup typeGroup;
    @NonNull
    public final android.widget.RadioButton firstRadio;
    @NonNull
    public final android.widget.RadioButton secondRadio;
    @NonNull
    public final android.widget.RadioButton thirdRadio;
    @NonNull
    public final android.widget.RadioButton fourthRadio;
    @NonNull
    public final android.widget.RadioGroup unitGroup;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout quantityLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout priceLayout;
    /**
     * No text input field here pairs with unitLayout; unitGroup is the only other view that shares
     * the unit prefix.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout unitLayout;
    /**
     * Protected so a subclass's setHeaderItem can store the model; getHeaderItem returns it as is.
     */
    @Bindable
    protected PositionBillingLineViewModel mHeaderItem;

    protected PositionBillingLineHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.AutoCompleteTextView categoryInput
        , com.google.android.material.textfield.TextInputEditText nameInput
        , com.google.android.material.textfield.TextInputEditText quantityInput
        , com.google.android.material.textfield.TextInputEditText priceInput
        , androidx.constraintlayout.widget.Guideline startGuideline
        , androidx.constraintlayout.widget.Guideline endGuideline
        , android.widget.RadioGroup typeGroup
        , android.widget.RadioButton firstRadio
        , android.widget.RadioButton secondRadio
        , android.widget.RadioButton thirdRadio
        , android.widget.RadioButton fourthRadio
        , android.widget.RadioGroup unitGroup
        , com.google.android.material.textfield.TextInputLayout nameLayout
        , com.google.android.material.textfield.TextInputLayout quantityLayout
        , com.google.android.material.textfield.TextInputLayout priceLayout
        , com.google.android.material.textfield.TextInputLayout unitLayout
        ) {
        // The local field count passes through unchanged; the base class sizes its table of
        // observed fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryInput = categoryInput;
        this.nameInput = nameInput;
        this.quantityInput = quantityInput;
        this.priceInput = priceInput;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.typeGroup = typeGroup;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.unitGroup = unitGroup;
        this.nameLayout = nameLayout;
        this.quantityLayout = quantityLayout;
        this.priceLayout = priceLayout;
        this.unitLayout = unitLayout;
    }


    @NonNull
    public static PositionBillingLineHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component; a null root with attachToRoot false yields a
        // row not yet added to any parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PositionBillingLineHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the header row layout and returns the binding the library builds for it, cast
        // to this type.
        return (PositionBillingLineHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.position_billing_line_header_row, root, attachToRoot, bindingComponent);
    }

    /**
     * The concrete subclass decides how the model reaches the views and whether a rebind is
     * scheduled.
     */
    public abstract void setHeaderItem(@Nullable PositionBillingLineViewModel headerItem);

    @Nullable
    public PositionBillingLineViewModel getHeaderItem() {
        // Null until a model has been stored, since the field starts unset.
        return mHeaderItem;
    }

}
