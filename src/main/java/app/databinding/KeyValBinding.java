/*
 * Declares a single key/value row with a key text, a value text and the row's container, bound to
 * an ItemViewModel. The concrete subclass implements setRowData to store the model in the item
 * field and rebind, and getRowData returns that field, so the variable is exposed as RowData
 * although the field is named item. The inflate overloads create the concrete binding from
 * request_detail_key_val_cell.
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
 * Abstract binding for the request_detail_key_val_cell layout: the views and variables that SearchResultRowBindingImpl binds.
 */
public abstract class KeyValBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView keyView;
    @NonNull
    public final android.widget.TextView valueView;
    @NonNull
    public final android.widget.LinearLayout rowContainer;
    @Bindable
    protected app.viewmodel2.ItemViewModel item;

    /**
     * Views are assigned in argument order: key text, value text, then the container.
     */
    protected KeyValBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView keyView
        , android.widget.TextView valueView
        , android.widget.LinearLayout rowContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyView = keyView;
        this.valueView = valueView;
        this.rowContainer = rowContainer;
    }

    public abstract void setRowData(@Nullable app.viewmodel2.ItemViewModel RowData);

    @Nullable
    public app.viewmodel2.ItemViewModel getRowData() {
        // Null until setRowData is called, or after it is called with null.
        return item;
    }

    @NonNull
    public static KeyValBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static KeyValBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<KeyValBinding>inflateInternal(inflater, R.layout.request_detail_key_val_cell, root, attachToRoot, component);
    }
}
