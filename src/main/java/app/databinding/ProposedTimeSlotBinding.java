/*
 * Declares the data-binding base for the proposed_new_time_slot layout, an icon and a label inside
 * a LinearLayout container, bound to one TimeSlotItem variable named item. setItem is left to a
 * subclass. The static inflate methods create instances, and the three-argument form delegates to
 * the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import priletix.TimeSlotItem;

public abstract class ProposedTimeSlotBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @Bindable
  protected TimeSlotItem mItem;

  protected ProposedTimeSlotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  public abstract void setItem(@Nullable TimeSlotItem item);

  @NonNull
  public static ProposedTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProposedTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout and returns its binding, attaching the view to
    // root only when attachToRoot is true; the type argument casts the result to this class.
    return ViewDataBinding.<ProposedTimeSlotBinding>inflateInternal(inflater, R.layout.proposed_new_time_slot, root, attachToRoot, component);
  }
}
