/*
 * Abstract binding for a message card item with a text, a button and an icon, plus a bindable
 * message model that a subclass stores through setMessage. The static inflate methods inflate the
 * item layout with no parent and let the framework build the concrete binding, using either the
 * default component or the given one.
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

import app.actioncards.LogoutCardViewModel;

import com.obrano.wand.R;

public abstract class HomeStaffingMessageItemBinding extends ViewDataBinding {

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @Bindable
  protected LogoutCardViewModel message;

  @NonNull
  public final TextView messageText;

  protected HomeStaffingMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText, Button actionButton, ImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
    }
    public abstract void setMessage(@Nullable LogoutCardViewModel message);

    @Nullable
    public LogoutCardViewModel getMessage() {
        return message;
    }
    @NonNull
    public static HomeStaffingMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeStaffingMessageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent with attach false means the root is not placed in any container;
        // the caller must add it to one.
        return ViewDataBinding.<HomeStaffingMessageItemBinding>inflateInternal(inflater, R.layout.home_card_staffing_requests_message_item, null, false, component);
    }
}
