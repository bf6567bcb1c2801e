/*
 * Holds the divider, title TextView and SwitchCompat of R.layout.settings_notification_item_view
 * with two bindable models, a NotificationHeaderViewModel for the row and a
 * NotificationSettingsViewModel for the switch. The constructor stores views a subclass passes,
 * both setters are left to that subclass, and the getters return the fields it fills.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Base binding for one notification settings row under the header: a title, a switch and the
 * divider above it. The row's text and the switch handler each take their own model.
 */
public abstract class SettingsNotificationItemBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @Bindable
    protected NotificationHeaderViewModel itemModel;
    @Bindable
    protected NotificationSettingsViewModel switchModel;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final TextView titleView;

    /**
     * The parameters come as divider, title, switch, unlike the field order; a subclass must pass
     * them in this order.
     */
    protected SettingsNotificationItemBinding(Object component, View root, int localFieldCount, View divider, TextView titleView, SwitchCompat switchView) {
        super(component, root, localFieldCount);
        this.divider = divider;
        this.titleView = titleView;
        this.switchView = switchView;
    }

    @NonNull
    public static SettingsNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast holds only if this layout maps to a subclass of
        // SettingsNotificationItemBinding.
        return (SettingsNotificationItemBinding) inflateInternal(inflater, R.layout.settings_notification_item_view, parent, attachToParent, component);
    }

    /**
     * getItemModel returns null until a subclass stores a value here.
     */
    public abstract void setItemModel(@Nullable NotificationHeaderViewModel itemModel);

    @Nullable
    public NotificationHeaderViewModel getItemModel() {
        return itemModel;
    }

    /**
     * Kept apart from itemModel so the row's data and the toggle handler can be set separately.
     */
    public abstract void setSwitchModel(@Nullable NotificationSettingsViewModel switchModel);

    @Nullable
    public NotificationSettingsViewModel getSwitchModel() {
        return switchModel;
    }
}
