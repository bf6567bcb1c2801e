/*
 * Defines the abstract base binding for the registration completion screen. It holds two bindable
 * values, a user name and a DialogViewModel, which subclasses set through the abstract setters and
 * the getters read back unchanged. The static inflate overloads inflate that one layout and return
 * the binding made for it, with the shorter overload using the default component.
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
 * Abstract binding for the password_recovery_registration_completion_fragment layout, the registration completion screen: the user name and the dialog view model it shows.
 */
public abstract class RegistrationCompletionBinding extends ViewDataBinding {
    /**
     * These fields are written only by subclass setters, and the getters return whatever was last
     * stored, including null.
     */
    @Bindable
    protected String userName;
    @Bindable
    protected app.passwordrecovery.viewmodel.DialogViewModel viewModel;

    protected RegistrationCompletionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setUserName(@Nullable String userName);

    @Nullable
    public String getUserName() {
        return userName;
    }

    public abstract void setViewModel(@Nullable app.passwordrecovery.viewmodel.DialogViewModel viewModel);

    @Nullable
    public app.passwordrecovery.viewmodel.DialogViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static RegistrationCompletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent from DataBindingUtil, which can be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegistrationCompletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this fixed layout and returns its binding cast to this type.
        // When attachToRoot is true the view is also added to root.
        return ViewDataBinding.<RegistrationCompletionBinding>inflateInternal(inflater, R.layout.password_recovery_registration_completion_fragment, root, attachToRoot, component);
    }
}
