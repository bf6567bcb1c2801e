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
 * Abstract binding for the settings_notification_header_view layout: the views and variables that ToolTipOptionBindingImpl binds.
 */
public abstract class OptionBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView alertTitle;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchView;
    @Bindable
    protected app.settings.NotificationHeaderViewModel mHeaderModel;
    @Bindable
    protected app.settings.NotificationSettingsViewModel mSwitchModel;

    protected OptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView alertTitle
        , android.widget.RelativeLayout headerLayout
        , android.widget.TextView subtitleView
        , androidx.appcompat.widget.SwitchCompat switchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertTitle = alertTitle;
        this.headerLayout = headerLayout;
        this.subtitleView = subtitleView;
        this.switchView = switchView;
    }

    public abstract void setHeaderModel(@Nullable app.settings.NotificationHeaderViewModel HeaderModel);

    @Nullable
    public app.settings.NotificationHeaderViewModel getHeaderModel() {
        return mHeaderModel;
    }

    public abstract void setSwitchModel(@Nullable app.settings.NotificationSettingsViewModel SwitchModel);

    @Nullable
    public app.settings.NotificationSettingsViewModel getSwitchModel() {
        return mSwitchModel;
    }

    @NonNull
    public static OptionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OptionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OptionBindingBase>inflateInternal(inflater, R.layout.settings_notification_header_view, root, attachToRoot, component);
    }
}
