/*
 * Abstract data-binding holder for a layout with one progress bar; the bar is fixed at
 * construction and concrete subclasses implement setViewModel to supply the OptOutViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.OptOutViewModel;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    @Bindable
    protected OptOutViewModel mViewModel;

    protected ProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable OptOutViewModel viewModel);

}
