/*
 * Holds direct references to the four views of the app upgrade card layout, together with the
 * AppUpdateCard they display, and inflates that layout into a new binding. A caller inflates first
 * and then passes the card to setAppItem, which a subclass implements; getAppItem only reads back
 * the stored field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.actioncards.AppUpdateCard;

public abstract class AppUpgradeCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button upgradeButton;

  /**
   * Read by getAppItem; it stays null until a card is stored in it.
   */
  @Bindable
  protected AppUpdateCard appItem;

  protected AppUpgradeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, TextView description, Button upgradeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
    this.description = description;
    this.upgradeButton = upgradeButton;
  }

  public abstract void setAppItem(@Nullable AppUpdateCard appItem);

  @Nullable
  public AppUpdateCard getAppItem() {
      return appItem;
  }

  @NonNull
  public static AppUpgradeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent view, so the returned root is not attached anywhere and the caller
    // has to add it to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AppUpgradeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppUpgradeCardBinding>inflateInternal(inflater, R.layout.home_card_app_upgrade_item, null, false, component);
  }
}
