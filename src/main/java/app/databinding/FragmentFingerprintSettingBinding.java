/*
 * Declares the settings switch and an item variable for the fingerprint-setting layout. Static
 * inflaters return the concrete binding that the data-binding mapper builds, and a subclass
 * implements the abstract setter that fills mItem.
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
 * Abstract binding for the account_fingerprint_setting_fragment layout: the views and variables that EnableSwitchBinding binds.
 */
public abstract class FragmentFingerprintSettingBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat enableSwitch;
    @Bindable
    protected app.account3.AppViewModel mItem;

    protected FragmentFingerprintSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.SwitchCompat enableSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enableSwitch = enableSwitch;
    }

    public abstract void setItem(@Nullable app.account3.AppViewModel Item);

    @Nullable
    public app.account3.AppViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static FragmentFingerprintSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless the app set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFingerprintSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params, and the caller adds the
        // view itself.
        return ViewDataBinding.<FragmentFingerprintSettingBinding>inflateInternal(inflater, R.layout.account_fingerprint_setting_fragment, root, attachToRoot, component);
    }
}
