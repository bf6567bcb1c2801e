/*
 * Abstract binding base for a row of three icons and four text views inside a LinearLayout, with
 * one bindable EventListenerModel item. A subclass implements setItem and maps the item onto the
 * views. getItem returns the stored item, or null if none has been set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.events2.EventListenerModel;

public abstract class IconRowBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  /**
   * Protected so a subclass's setItem can store it. It stays null until then.
   */
  @Bindable
  protected EventListenerModel item;

  protected IconRowBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, TextView titleView, LinearLayout rowContainer,
      TextView subtitleView, ImageView badgeIcon, TextView valueText, TextView labelText) {
    // _localFieldCount is the number of observable fields the subclass tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleView = titleView;
    this.rowContainer = rowContainer;
    this.subtitleView = subtitleView;
    this.badgeIcon = badgeIcon;
    this.valueText = valueText;
    this.labelText = labelText;
  }

  public abstract void setItem(@Nullable EventListenerModel item);

  @Nullable
  public EventListenerModel getItem() {
      return item;
  }
}
