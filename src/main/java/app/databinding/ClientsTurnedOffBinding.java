/*
 * Binds a ClientsTurnedOffCard to the home card message layout, exposing its message text, action
 * button and icon. Unlike the row bindings, inflate here takes no parent, so the layout is always
 * inflated detached. A concrete subclass supplies setItem, while getItem reads mItem.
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

import app.actioncards.ClientsTurnedOffCard;

public abstract class ClientsTurnedOffBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconView;

  @Bindable
  protected ClientsTurnedOffCard mItem;

  protected ClientsTurnedOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText, Button actionButton, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.actionButton = actionButton;
    this.iconView = iconView;
  }

  public abstract void setItem(@Nullable ClientsTurnedOffCard item);

  @Nullable
  public ClientsTurnedOffCard getItem() {
      // Null until a subclass assigns a card.
      return mItem;
  }

  @NonNull
  public static ClientsTurnedOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component to the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientsTurnedOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means the root is never attached here and gets no
    // layout parameters from a container. The caller must add it wherever it is shown.
    return ViewDataBinding.<ClientsTurnedOffBinding>inflateInternal(inflater, R.layout.home_card_clients_turned_off_message_item, null, false, component);
  }
}
