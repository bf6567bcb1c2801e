/*
 * Serves a large-text custom field cell. Its edit box sits inside both a text input layout and an
 * error layout, and help and error texts and a divider sit around it. The LargeTextFieldViewModel
 * is kept in a protected field that only the subclass's setViewModel assigns, and that subclass
 * also drives rebinding. Both inflate overloads end in ViewDataBinding.inflateInternal for the
 * custom_field_large_text_cell layout.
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

import telvaro.viewmodel.LargeTextFieldViewModel;

/**
 * Holds the views of the custom_field_large_text_cell layout and the bound large-text view model.
 * Subclasses supply setViewModel and the binding logic.
 */
public abstract class CustomFieldBindingBase extends ViewDataBinding {
    @NonNull
    public final com.obrano.wand.supplier.account.views.EditTextWithErrorLayout inputLayout;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.view.View horizontalDivider;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;
    @NonNull
    public final android.widget.TextView helpTextView;
    @NonNull
    public final android.widget.EditText valueEdit;
    /**
     * Protected so that the subclass's setViewModel can assign it. getViewModel returns whatever
     * was last assigned, or null before the first call.
     */
    @Bindable
    protected LargeTextFieldViewModel viewModel;

    protected CustomFieldBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , com.obrano.wand.supplier.account.views.EditTextWithErrorLayout inputLayout
            , android.widget.TextView errorText
            , android.view.View horizontalDivider
            , android.widget.TextView labelText
            , android.widget.RelativeLayout rootLayout
            , com.google.android.material.textfield.TextInputLayout textInputLayout
            , android.widget.TextView helpTextView
            , android.widget.EditText valueEdit) {
        // _localFieldCount sizes the table of observable fields the subclass may watch; the views
        // are stored unchanged after it.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputLayout = inputLayout;
        this.errorText = errorText;
        this.horizontalDivider = horizontalDivider;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
        this.textInputLayout = textInputLayout;
        this.helpTextView = helpTextView;
        this.valueEdit = valueEdit;
    }

    public abstract void setViewModel(@Nullable LargeTextFieldViewModel viewModel);

    @Nullable
    public LargeTextFieldViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static CustomFieldBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so callers that need no custom adapters
        // avoid the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CustomFieldBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflater attaches the new view to root only when attachToRoot is true and root is
        // not null.
        return ViewDataBinding.<CustomFieldBindingBase>inflateInternal(inflater, R.layout.custom_field_large_text_cell, root, attachToRoot, component);
    }
}
