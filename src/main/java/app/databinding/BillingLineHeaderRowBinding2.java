/*
 * Gives typed access to the views of the material billing line header row and to one bindable line
 * view model, and provides the static methods that inflate that layout. Both inflate calls end in
 * ViewDataBinding.inflateInternal with the header row layout id; the short form supplies the
 * default binding component. A subclass stores the view model through setData, and getData reads
 * it back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import telvaro.viewmodel.MaterialBillingLineViewModel;

public abstract class BillingLineHeaderRowBinding2 extends ViewDataBinding {
    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final RadioButton billingRadio;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    /**
     * Null until setData stores a model; getData hands back this same reference.
     */
    @Bindable
    protected MaterialBillingLineViewModel mData;

    /**
     * Several arguments share a type, such as the three radio buttons and the two guidelines, so a
     * subclass must keep this exact order; a swapped pair compiles but binds the wrong view.
     */
    protected BillingLineHeaderRowBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText nameInput, TextInputEditText emailInput, EditText phoneInput,
        RadioButton billingRadio, Guideline startGuideline, Guideline endGuideline,
        ConstraintLayout rootLayout, RadioButton firstRadio, RadioButton secondRadio,
        RadioGroup optionGroup, TextInputLayout nameLayout, TextInputLayout emailLayout,
        TextInputLayout phoneLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.billingRadio = billingRadio;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.rootLayout = rootLayout;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.optionGroup = optionGroup;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
    }

    /**
     * Abstract, because storing mData and refreshing the views from it belong to the subclass.
     */
    public abstract void setData(@Nullable MaterialBillingLineViewModel data);

    @Nullable
    public MaterialBillingLineViewModel getData() {
        return mData;
    }

    @NonNull
    public static BillingLineHeaderRowBinding2 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Reads the default binding component at call time, so one set through DataBindingUtil
        // before inflation is the one used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BillingLineHeaderRowBinding2 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast to this abstract type holds only because the layout is bound to a subclass of
        // it. The returned binding owns the inflated root, which is attached to root only when
        // attachToRoot is true.
        return ViewDataBinding.<BillingLineHeaderRowBinding2>inflateInternal(inflater, R.layout.material_billing_line_header_row, root, attachToRoot, component);
    }
}
