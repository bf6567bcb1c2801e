/*
 * Declares the opt-out link row's parent layout and its ContactViewModel variable. Callers get the
 * concrete binding from the static inflaters, which rely on the data-binding mapper, and set the
 * model through the abstract setter, which a subclass implements.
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

import app.viewmodel2.ContactViewModel;

import com.obrano.wand.R;

/**
 * Abstract binding for the request_detail_optout_link_view layout: the views and the variable that RequestDetailOptoutLinkViewBinding binds.
 */
public abstract class GreyRowBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout parentLayout;
    @Bindable
    protected ContactViewModel mViewModel;

    protected GreyRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout parentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
    }

    public abstract void setViewModel(@Nullable ContactViewModel viewModel);

    @Nullable
    public ContactViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static GreyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, null unless the app installed one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GreyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A null root leaves the inflated view with no parent layout params; attachToRoot true
        // adds it to root.
        return ViewDataBinding.<GreyRowBinding>inflateInternal(inflater, R.layout.request_detail_optout_link_view, root, attachToRoot, component);
    }
}
