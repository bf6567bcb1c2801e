/*
 * Abstract binding that exposes no views of its own, only a bindable NameValueItem; a subclass
 * implements setViewModel, and getViewModel returns the stored item, null before any call, while
 * the root comes from the base class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewModelBinding extends ViewDataBinding {
    
    @Bindable
    protected app.common.viewmodel.NameValueItem viewModel;
    
    protected ViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable app.common.viewmodel.NameValueItem viewModel);

    @Nullable
    public app.common.viewmodel.NameValueItem getViewModel() {
        return viewModel;
    }
}
