/*
 * Declares the typed holder for a search row layout with a title text and an icon. Its one
 * bindable variable, a ThrottledClickHandler named item, is stored by an abstract setter that a
 * concrete subclass supplies. Instances come from inflate, which goes through the data binding
 * library and uses the default component in its three-argument form.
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

import search3.ThrottledClickHandler;

import com.obrano.wand.R;

public abstract class SearchClientTurnedOffRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Null by Java default until setItem stores a value; getItem returns it as stored.
   */
  @Bindable
  protected ThrottledClickHandler item;

  protected SearchClientTurnedOffRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView iconImage) {
    // The superclass gets the component, root and field count before the title and icon are kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  public abstract void setItem(@Nullable ThrottledClickHandler item);

  @Nullable
  public ThrottledClickHandler getItem() {
      return item;
  }

  @NonNull
  public static SearchClientTurnedOffRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchClientTurnedOffRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the search client turned off row layout; attachment to root is left to
    // inflateInternal.
    return ViewDataBinding.<SearchClientTurnedOffRowBinding>inflateInternal(inflater, R.layout.search_client_turned_off_row, root, attachToRoot, component);
  }
}
