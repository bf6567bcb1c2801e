/*
 * Declares a link cell with a parent layout and a link text, bound to a DebouncedActionViewModel.
 * A concrete subclass gets both views from the inflated request_detail_link_cell layout and
 * implements setViewModel to store the model in mViewModel and refresh the views; getViewModel
 * returns that field. Inflation goes through inflateInternal in the four-argument overload.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.DebouncedActionViewModel;

import com.obrano.wand.R;

/**
 * Abstract binding for the request_detail_link_cell layout: the views and the variable that RequestDetailLinkCellBinding binds.
 */
public abstract class LinkBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final android.widget.TextView linkText;
    @Bindable
    protected DebouncedActionViewModel mViewModel;

    /**
     * parentLayout comes before linkText; subclasses must pass the views in that order.
     */
    protected LinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout parentLayout
        , android.widget.TextView linkText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
        this.linkText = linkText;
    }

    public abstract void setViewModel(@Nullable DebouncedActionViewModel viewModel);

    @Nullable
    public DebouncedActionViewModel getViewModel() {
        // Null until setViewModel stores a model.
        return mViewModel;
    }

    @NonNull
    public static LinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LinkBinding>inflateInternal(inflater, R.layout.request_detail_link_cell, root, attachToRoot, component);
    }
}
