/*
 * Declares an abstract view binding with one ProgressBar field and a bindable HeaderViewModel
 * slot, progressState, which a concrete subclass fills through setProgressState.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.HeaderViewModel;

public abstract class CommonEmptyBinding extends ViewDataBinding {

    @Bindable
    protected HeaderViewModel progressState;
    @NonNull
    public final ProgressBar progressBar;

    protected CommonEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        ) {
        // _localFieldCount tells the base class how many observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    public abstract void setProgressState(@Nullable HeaderViewModel ProgressState);
}
