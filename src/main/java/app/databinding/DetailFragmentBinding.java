/*
 * Abstract binding with no view fields, holding only a bindable detail model that a subclass
 * stores through setDetail and getDetail returns, or null if unset.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.core.flags.ForwardSmsViewModel;

public abstract class DetailFragmentBinding extends ViewDataBinding {

        protected DetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setDetail(@Nullable ForwardSmsViewModel detail);

    @Nullable
    public ForwardSmsViewModel getDetail() {
        return detail;
    }

    @Bindable
    protected ForwardSmsViewModel detail;
}
