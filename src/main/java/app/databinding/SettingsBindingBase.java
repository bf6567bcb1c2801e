/*
 * Holds eight views of R.layout.settings_fragment, among them the scroll view, the notification
 * and security sections, the settings image and the upgrade text, together with a bindable
 * NotificationSettingsViewModel. The constructor only stores views a subclass has found, in the
 * order passed. setViewModel is left to the subclass and getViewModel reads back the field, while
 * the two static inflate methods create the binding.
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
 * Abstract binding for the settings_fragment layout: the views and variables that SettingsBinding binds.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView navigateNextImage;
    @NonNull
    public final android.widget.LinearLayout notificationRootLayout;
    @NonNull
    public final android.widget.ScrollView scrollLayout;
    @NonNull
    public final android.widget.LinearLayout securityRootLayout;
    @NonNull
    public final android.widget.LinearLayout settingsFragmentLayout;
    @NonNull
    public final android.widget.ImageView settingsImage;
    @NonNull
    public final android.widget.LinearLayout settingsLayout;
    @NonNull
    public final android.widget.TextView upgradeText;
    /**
     * Nothing in this class assigns it, so getViewModel returns null until a subclass stores a
     * value.
     */
    @Bindable
    protected app.settings.NotificationSettingsViewModel viewModel;

    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView navigateNextImage
        , android.widget.LinearLayout notificationRootLayout
        , android.widget.ScrollView scrollLayout
        , android.widget.LinearLayout securityRootLayout
        , android.widget.LinearLayout settingsFragmentLayout
        , android.widget.ImageView settingsImage
        , android.widget.LinearLayout settingsLayout
        , android.widget.TextView upgradeText
    ) {
        // The parent takes the local field count the subclass declares before the views are
        // stored; the view arguments must arrive in this order, since several share a type and a
        // swap would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.navigateNextImage = navigateNextImage;
        this.notificationRootLayout = notificationRootLayout;
        this.scrollLayout = scrollLayout;
        this.securityRootLayout = securityRootLayout;
        this.settingsFragmentLayout = settingsFragmentLayout;
        this.settingsImage = settingsImage;
        this.settingsLayout = settingsLayout;
        this.upgradeText = upgradeText;
    }

    public abstract void setViewModel(@Nullable app.settings.NotificationSettingsViewModel ViewModel);

    @Nullable
    public app.settings.NotificationSettingsViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form called with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if settings_fragment maps to a subclass of SettingsBindingBase.
        return ViewDataBinding.<SettingsBindingBase>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
    }
}
