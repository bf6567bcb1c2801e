/*
 * Holds the views of a key, value and link cell together with a bindable detail item, and leaves
 * setDetailItem to a concrete subclass. Both inflate overloads end in inflateInternal with the
 * request_detail_multi_key_val_link_cell layout. That call builds the binding for the layout and
 * returns it as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.viewmodel2.ActionViewModel;

public abstract class RequestDetailKeyValLinkCellBinding extends ViewDataBinding {
  @NonNull
  public final View separator;

  @NonNull
  public final TextView keyLabel;

  @NonNull
  public final LinearLayout keyContainer;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final LinearLayout valueContainer;

  @NonNull
  public final TextView linkLabel;

  @NonNull
  public final LinearLayout linkContainer;

  @NonNull
  public final TextView linkValue;

  /**
   * Written by the subclass's setDetailItem and returned unchanged by getDetailItem, so it may be
   * null.
   */
  @Bindable
  protected ActionViewModel mDetailItem;

  /**
   * The eight views are stored as final fields. _localFieldCount tells the base class how many
   * observable slots the subclass uses.
   */
  protected RequestDetailKeyValLinkCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View separator, TextView keyLabel, LinearLayout keyContainer,
      TextView valueLabel, LinearLayout valueContainer, TextView linkLabel,
      LinearLayout linkContainer, TextView linkValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separator = separator;
    this.keyLabel = keyLabel;
    this.keyContainer = keyContainer;
    this.valueLabel = valueLabel;
    this.valueContainer = valueContainer;
    this.linkLabel = linkLabel;
    this.linkContainer = linkContainer;
    this.linkValue = linkValue;
  }

  public abstract void setDetailItem(@Nullable ActionViewModel detailItem);

  @Nullable
  public ActionViewModel getDetailItem() {
    return mDetailItem;
  }

  @NonNull
  public static RequestDetailKeyValLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RequestDetailKeyValLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When false, root only
    // supplies layout parameters.
    return ViewDataBinding.<RequestDetailKeyValLinkCellBinding>inflateInternal(inflater, R.layout.request_detail_multi_key_val_link_cell, root, attachToRoot, component);
  }
}
