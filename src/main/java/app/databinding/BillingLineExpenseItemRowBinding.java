/*
 * Declares the binding for one expense line row together with the ExpenseItemViewModel that the
 * row shows. The row has amount, quantity and description inputs, each with its text-input layout,
 * plus a total text, two guidelines and a divider. Callers get an instance from inflate, which
 * inflates the billing_line_expense_item_row layout and returns it as this type. setViewModel is
 * abstract, so how the model reaches the views is decided by the implementing subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import telvaro.viewmodel.ExpenseItemViewModel;

public abstract class BillingLineExpenseItemRowBinding extends ViewDataBinding {

    /**
     * Null until it is assigned. getViewModel returns whatever is stored here at the time of the
     * call.
     */
    @Bindable
    protected ExpenseItemViewModel viewModel;
    /**
     * Held as another binding object rather than a View, so the divider's own views are reached
     * through that binding's fields.
     */
    @NonNull
    public final SingleViewBinding divider;
    @NonNull
    public final TextInputEditText amountInput;
    @NonNull
    public final EditText descriptionInput;
    @NonNull
    public final TextInputEditText quantityInput;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final TextInputLayout amountLayout;
    @NonNull
    public final TextInputLayout quantityLayout;
    @NonNull
    public final TextInputLayout descriptionLayout;
    @NonNull
    public final TextView totalView;

    protected BillingLineExpenseItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               SingleViewBinding divider,
                                               TextInputEditText amountInput, EditText descriptionInput,
                                               TextInputEditText quantityInput, Guideline startGuideline,
                                               Guideline endGuideline, TextInputLayout amountLayout,
                                               TextInputLayout quantityLayout, TextInputLayout descriptionLayout,
                                               TextView totalView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.amountInput = amountInput;
        this.descriptionInput = descriptionInput;
        this.quantityInput = quantityInput;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.amountLayout = amountLayout;
        this.quantityLayout = quantityLayout;
        this.descriptionLayout = descriptionLayout;
        this.totalView = totalView;
    }

    public abstract void setViewModel(@Nullable ExpenseItemViewModel model);

    @Nullable
    public ExpenseItemViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Delegates to the four-argument form, passing the component set through
     * DataBindingUtil.setDefaultComponent, or null if none was set.
     */
    @NonNull
    public static BillingLineExpenseItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates billing_line_expense_item_row with the given component through
     * ViewDataBinding.inflateInternal and casts the result. As with LayoutInflater, the row is
     * added to root only when attachToRoot is true and root is non-null. Otherwise root only
     * supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static BillingLineExpenseItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object bindingComponent) {
        return (BillingLineExpenseItemRowBinding) ViewDataBinding.<BillingLineExpenseItemRowBinding>inflateInternal(inflater, R.layout.billing_line_expense_item_row, root, attachToRoot, bindingComponent);
    }
}
