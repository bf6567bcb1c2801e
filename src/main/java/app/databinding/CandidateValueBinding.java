/*
 * Declares a bindable HomeViewModel slot that a subclass's setValue stores in value and getValue
 * returns as is; the binding keeps no view fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.HomeViewModel;

public abstract class CandidateValueBinding extends ViewDataBinding {
    @Bindable
    protected HomeViewModel value;

    protected CandidateValueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setValue(@Nullable HomeViewModel value);

    @Nullable
    public HomeViewModel getValue() {
        return value;
    }
}
