/*
 * Holds the four views of the menu header layout as final fields, plus a nullable view model that
 * a concrete subclass stores through setViewModel. The static inflate overloads build the layout
 * and return it typed as this class. The three-argument form passes the default binding component
 * on to the four-argument form.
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
 * Abstract binding for the menu_header_view layout: the views and variables that ContactCardBinding binds.
 */
public abstract class HeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView emailText;
    @NonNull
    public final android.widget.ImageView profileImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView actionText;
    @Bindable
    protected app.callbacks2.MenuHeaderViewModel viewModel;

    /**
     * Receives views already found in the inflated layout, passes the root and the count of
     * observed fields to the base binding, then keeps each view.
     */
    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView emailText
        , android.widget.ImageView profileImage
        , android.widget.TextView nameText
        , android.widget.TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailText = emailText;
        this.profileImage = profileImage;
        this.nameText = nameText;
        this.actionText = actionText;
    }

    /**
     * Abstract here; the subclass writes viewModel and schedules the rebind, so getViewModel
     * returns whatever was last passed in, or null if nothing was.
     */
    public abstract void setViewModel(@Nullable app.callbacks2.MenuHeaderViewModel ViewModel);

    @Nullable
    public app.callbacks2.MenuHeaderViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HeaderBinding>inflateInternal(inflater, R.layout.menu_header_view, root, attachToRoot, component);
    }
}
