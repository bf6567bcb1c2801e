/*
 * Declares the tool_tip_dialog_fragment layout's options list and title as an abstract binding
 * that is also a RecyclerBinding, so code written against RecyclerBinding can drive this dialog.
 * The two views go to the RecyclerBinding constructor and are also kept here under their own
 * names. setListModel forwards to the abstract setViewModel, and getViewModel reads the inherited
 * listModel.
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

/**
 * Abstract binding for the tool_tip_dialog_fragment layout: the views and variables that ToolTipOptionsBinding binds,
 * a RecyclerBinding (its options list and title) as ToolTipDialogFragment reads it.
 */
public abstract class ToolTipBindingBase extends RecyclerBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvOptions;
    @NonNull
    public final android.widget.TextView toolTipTitle;

    protected ToolTipBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvOptions
        , android.widget.TextView toolTipTitle
    ) {
        // Both views are passed up as well, so the same two view objects are reachable through
        // RecyclerBinding and through rvOptions and toolTipTitle.
        super(_bindingComponent, _root, _localFieldCount, rvOptions, toolTipTitle);
        this.rvOptions = rvOptions;
        this.toolTipTitle = toolTipTitle;
    }

    public abstract void setViewModel(@Nullable telvaro.viewmodel.ConfirmViewModel ViewModel);

    @Override
    public void setListModel(@Nullable telvaro.viewmodel.ConfirmViewModel listModel) {
        // Routing through setViewModel means a subclass implements the setter once, and callers
        // using either name take the same path.
        setViewModel(listModel);
    }

    @Nullable
    public telvaro.viewmodel.ConfirmViewModel getViewModel() {
        // Returns the inherited listModel field rather than a field of its own.
        return listModel;
    }

    @NonNull
    public static ToolTipBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolTipBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Because it uses R.layout.tool_tip_dialog_fragment, the object returned is the binding
        // for that layout typed as this base.
        return ViewDataBinding.<ToolTipBindingBase>inflateInternal(inflater, R.layout.tool_tip_dialog_fragment, root, attachToRoot, component);
    }
}
