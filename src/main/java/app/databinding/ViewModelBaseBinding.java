/*
 * Abstract binding base that keeps a bindable forward-email view model; subclasses implement
 * setViewModel, and getViewModel returns the stored value, which may be null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.core.flags.ForwardEmailViewModel;

public abstract class ViewModelBaseBinding extends ViewDataBinding {
    @Bindable
    protected ForwardEmailViewModel viewModel;

    protected ViewModelBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable ForwardEmailViewModel viewModel);

    @Nullable
    public ForwardEmailViewModel getViewModel() {
        return viewModel;
    }
}
