/*
 * Gives typed access to the views of an editable interview value cell and to a bindable
 * EditableValueItem. Construction only records view references and hands bindingComponent, root
 * and localFieldCount to ViewDataBinding. setViewModel is abstract, so storing and rebinding a new
 * item is left to a concrete subclass. The three-argument inflate adds the default binding
 * component and defers to the deprecated four-argument overload, which inflates
 * interview_editable_val_cell and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.scheduling.ui.EditableValueItem;
import com.obrano.wand.R;

/**
 * Binding class for the editable interview value cell.
 */
public abstract class InterviewEditableCellBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView   leadingIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView   trailingIcon;
    @NonNull
    public final EditText editPhone;
            
    @NonNull
    public final TextView  labelText;
            
    @NonNull
    public final TextView  hintText;
            
    @NonNull
    public final LinearLayout  contentLayout;
            
    @NonNull
    public final RelativeLayout  parentLayout;
            
    @NonNull
    public final TextView  errorText;
            
    @Bindable
    protected EditableValueItem viewModel;
            
    /**
     * Stores views by position. The parameter named inputText is the one kept as editPhone, and
     * localFieldCount passes straight to ViewDataBinding.
     */
    protected InterviewEditableCellBinding(Object bindingComponent, View root, int localFieldCount,
                                           ImageView leadingIcon,
                                           View divider,
                                           ImageView trailingIcon,
                                           EditText inputText,
                                           TextView labelText,
                                           TextView hintText,
                                           LinearLayout contentLayout,
                                           RelativeLayout parentLayout,
                                           TextView errorText) {
        // Must come first, since Java runs the superclass constructor before any field assignment.
        super(bindingComponent, root, localFieldCount);

        this.leadingIcon = leadingIcon;
        this.divider = divider;
        this.trailingIcon = trailingIcon;
        this.editPhone = inputText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.parentLayout = parentLayout;
        this.errorText = errorText;
    }

    @Nullable
    public EditableValueItem getViewModel() {
        // Returns the field directly, so any implementation of setViewModel has to assign
        // viewModel for the new item to show up here; until then it is null.
        return viewModel;
    }

    /**
     * Left abstract; the concrete binding stores the item and schedules the rebind of the views
     * above.
     */
    public abstract void setViewModel(@Nullable EditableValueItem viewModel);

    @NonNull
    public static InterviewEditableCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil.getDefaultComponent() so callers need not pass a binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} */
    @Deprecated
    @NonNull
    public static InterviewEditableCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the cell layout and casts it; a layout whose binding is some other class makes
        // the cast fail with ClassCastException.
        return (InterviewEditableCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.interview_editable_val_cell, root, attachToRoot, bindingComponent);
    }
}
