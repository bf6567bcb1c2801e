/*
 * Abstract data-binding base for a layout holding a RecyclerView and a Button, which the
 * constructor stores as final fields after passing the binding component, root view and local
 * field count to ViewDataBinding. Subclasses implement setViewModel to supply the bindable
 * BaseBillingLineViewModel. getViewModel returns the stored field, which is null until a value is
 * assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import telvaro.viewmodel.BaseBillingLineViewModel;

public abstract class ListSheetBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button actionButton;
    @Bindable
    protected BaseBillingLineViewModel viewModel;

    protected ListSheetBinding(Object bindingComponent, View root
            , int localFieldCount, RecyclerView recyclerView, Button actionButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(@Nullable BaseBillingLineViewModel viewModel);

    @Nullable
    public BaseBillingLineViewModel getViewModel() {
        return viewModel;
    }
}
