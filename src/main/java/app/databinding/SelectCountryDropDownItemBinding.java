/*
 * Abstract binding for a country drop-down item layout. It exposes the title view and a bindable
 * model field that a subclass fills through setModel. Both inflate overloads reach inflateInternal
 * with R.layout.select_country_drop_down_item, and the three-argument one supplies
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dropdown.SelectCountryDataModel;

import com.obrano.wand.R;

public abstract class SelectCountryDropDownItemBinding extends ViewDataBinding {
  /**
   * Filled by the concrete subclass's setModel. Unlike similar bindings, this class offers no
   * getter for it.
   */
  @Bindable
  protected SelectCountryDataModel mModel;

  @NonNull
  public final TextView titleView;

  protected SelectCountryDropDownItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setModel(@Nullable SelectCountryDataModel model);

  @NonNull
  public static SelectCountryDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers that have none can still inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectCountryDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated layout, attached to root only when attachToRoot is
    // true.
    return ViewDataBinding.<SelectCountryDropDownItemBinding>inflateInternal(inflater, R.layout.select_country_drop_down_item, root, attachToRoot, component);
  }
}
