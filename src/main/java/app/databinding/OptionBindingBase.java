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
    public final android.widget.TextView headerLayout;
    @NonNull
    public final android.widget.RelativeLayout subtitleView;
    @NonNull
    public final android.widget.TextView switchView;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat view2;
    @Bindable
    protected app.settings.NotificationHeaderViewModel mHeaderModel;
    @Bindable
    protected app.settings.NotificationSettingsViewModel mSwitchModel;

    protected OptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headerLayout
        , android.widget.RelativeLayout subtitleView
        , android.widget.TextView switchView
        , androidx.appcompat.widget.SwitchCompat view2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.subtitleView = subtitleView;
        this.switchView = switchView;
        this.view2 = view2;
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
