/*
 * Declares the key_value_item binding, which has no view fields of its own, only a NameValueItem
 * variable. Subclasses find their views themselves and implement setViewModel, and getViewModel
 * returns the stored item or null. The inflate methods build the concrete binding for
 * key_value_item through inflateInternal.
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

import app.common.viewmodel.NameValueItem;

import com.obrano.wand.R;

/**
 * Abstract binding for the key_value_item layout, bound to one NameValueItem; subclasses store
 * the value passed to setViewModel in viewModel.
 */
public abstract class KeyValueItemBinding extends ViewDataBinding {

    @Bindable
    protected NameValueItem viewModel;

    /**
     * No views are passed because this base exposes none; _localFieldCount is the subclass's
     * number of observed slots.
     */
    protected KeyValueItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable NameValueItem viewModel);

    @Nullable
    public NameValueItem getViewModel() {
        return viewModel;
    }

    @NonNull
    public static KeyValueItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static KeyValueItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<KeyValueItemBinding>inflateInternal(inflater, R.layout.key_value_item, root, attachToRoot, component);
    }
}
