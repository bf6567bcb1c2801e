/*
 * Binds a CustomFieldRowViewModel to the custom fields row, holding its root layout, title, icon
 * and subtitle views. Both inflate overloads end in inflateInternal with the custom_fields_row
 * layout. The view references arrive through the protected constructor. A concrete subclass stores
 * the field item via setFieldItem, and getFieldItem reads it back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import telvaro.viewmodel.CustomFieldRowViewModel;

public abstract class CustomFieldsRowBinding extends ViewDataBinding {
  @NonNull
  public static CustomFieldsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomFieldsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the inflated root is added to parent right away or left for
    // the caller to attach later.
    return ViewDataBinding.<CustomFieldsRowBinding>inflateInternal(inflater, R.layout.custom_fields_row, parent, attachToParent, component);
  }

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected CustomFieldRowViewModel mFieldItem;

  /**
   * Each view argument is kept in its public final field for the life of the binding.
   */
  protected CustomFieldsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView titleText, ImageView iconImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  public abstract void setFieldItem(@Nullable CustomFieldRowViewModel fieldItem);

  @Nullable
  public CustomFieldRowViewModel getFieldItem() {
      // Returns null until a field item is assigned.
      return mFieldItem;
  }
}
