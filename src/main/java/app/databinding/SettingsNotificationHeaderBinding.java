package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.settings.NotificationHeaderViewModel;
import app.settings.NotificationSettingsViewModel;
import com.obrano.wand.R;

/**
 * Base binding for the notification settings header: a title, a subtitle and a switch. The header
 * text and the switch each take their own model through separate abstract setters.
 */
public abstract class SettingsNotificationHeaderBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout headerLayout;
    @Bindable
    protected NotificationHeaderViewModel headerModel;
    @Bindable
    protected NotificationSettingsViewModel switchModel;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    protected SettingsNotificationHeaderBinding(Object component, View root, int localFieldCount, TextView titleView, RelativeLayout headerLayout, TextView subtitleView, SwitchCompat switchView) {
        super(component, root, localFieldCount);
        this.titleView = titleView;
        this.headerLayout = headerLayout;
        this.subtitleView = subtitleView;
        this.switchView = switchView;
    }

    @NonNull
    public static SettingsNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates using the app-wide default binding component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SettingsNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its generated binding. The cast holds
        // only if that binding extends this class.
        return (SettingsNotificationHeaderBinding) inflateInternal(inflater, R.layout.settings_notification_header_view, parent, attachToParent, component);
    }

    /**
     * Implemented by the layout's generated subclass.
     */
    public abstract void setHeaderModel(@Nullable NotificationHeaderViewModel headerModel);

    @Nullable
    public NotificationHeaderViewModel getHeaderModel() {
        return headerModel;
    }

    public abstract void setSwitchModel(@Nullable NotificationSettingsViewModel switchModel);

    @Nullable
    public NotificationSettingsViewModel getSwitchModel() {
        return switchModel;
    }
}
