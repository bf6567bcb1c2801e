/*
 * Declares the binding for the password_recovery_re_authenticate_fragment layout. It holds no view
 * fields, only a bound PasswordRecoveryViewModel that a subclass sets through setViewModel and
 * that getViewModel reads back. Both inflate overloads inflate that layout through
 * inflateInternal, and the shorter one supplies the default component.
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
 * Abstract binding for the password_recovery_re_authenticate_fragment layout, the re-authentication step of password recovery.
 */
public abstract class ReAuthenticateFragmentBinding extends ViewDataBinding {
    /**
     * Null until setViewModel in a subclass stores a model.
     */
    @Bindable
    protected app.passwordrecovery.viewmodel.PasswordRecoveryViewModel viewModel;

    /**
     * Takes no views, since the layout exposes none with ids to this class.
     */
    protected ReAuthenticateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass stores the model and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable app.passwordrecovery.viewmodel.PasswordRecoveryViewModel viewModel);

    @Nullable
    public app.passwordrecovery.viewmodel.PasswordRecoveryViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ReAuthenticateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReAuthenticateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding the library creates for this layout, cast to this type.
        return ViewDataBinding.<ReAuthenticateFragmentBinding>inflateInternal(inflater, R.layout.password_recovery_re_authenticate_fragment, root, attachToRoot, component);
    }
}
