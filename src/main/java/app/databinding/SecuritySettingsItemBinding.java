/*
 * Holds an icon and a title together with two bindable view models, a settings entry and a header.
 * Each view model has an abstract setter for a concrete subclass and a plain getter. The inflate
 * overloads build the binding from the settings_security_item_view layout through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.settings.NotificationHeaderViewModel;
import app.settings.NotificationSettingsViewModel;

public abstract class SecuritySettingsItemBinding extends ViewDataBinding {
  /**
   * Both bindable fields are assigned only through the subclass setters. The getters return them
   * unchanged and may return null.
   */
  @Bindable
  protected NotificationSettingsViewModel mSecurityEntry;

  @Bindable
  protected NotificationHeaderViewModel mSecuritySettingsItem;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The two views are
   * kept as final fields.
   */
  protected SecuritySettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setSecurityEntry(@Nullable NotificationSettingsViewModel securityEntry);

  @Nullable
  public NotificationSettingsViewModel getSecurityEntry() {
      return mSecurityEntry;
  }

  public abstract void setSecuritySettingsItem(
      @Nullable NotificationHeaderViewModel securitySettingsItem);

  @Nullable
  public NotificationHeaderViewModel getSecuritySettingsItem() {
    return mSecuritySettingsItem;
  }

  @NonNull
  public static SecuritySettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SecuritySettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<SecuritySettingsItemBinding>inflateInternal(inflater, R.layout.settings_security_item_view, root, attachToRoot, component);
  }
}
