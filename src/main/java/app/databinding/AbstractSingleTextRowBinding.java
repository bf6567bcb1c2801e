/*
 * Base binding for a one-text row. It holds the title view and a country model, and leaves
 * setModel to a subclass, which must write the model field that getModel reads.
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

/**
 * Abstract binding: the views and variables that SingleTextRowBinding binds.
 */
public abstract class AbstractSingleTextRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    @Bindable
    protected dropdown.SelectCountryDataModel model;

    protected AbstractSingleTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setModel(@Nullable dropdown.SelectCountryDataModel Model);

    @Nullable
    public dropdown.SelectCountryDataModel getModel() {
        // Returns null until a model has been set.
        return model;
    }
}
