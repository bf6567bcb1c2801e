/*
 * Declares the abstract binding for the create_project_billing_item layout. It holds final
 * references to the layout's views and the bindable CreateTelvaRoItemViewModel, while a concrete
 * subclass provides setItem and the binding logic. The static inflate methods build that concrete
 * binding through ViewDataBinding's inflation path and return it as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import telvaro.viewmodel.CreateTelvaRoItemViewModel;

import com.obrano.wand.R;

public abstract class TelvaRoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView amountText;

  /**
   * Assigned by the subclass's setItem; getItem returns the last value set, which is null before
   * any call.
   */
  @Bindable
  protected CreateTelvaRoItemViewModel item;

  /**
   * Stores the view references the subclass passes in; _localFieldCount tells the base class how
   * many observables the subclass may register.
   */
  protected TelvaRoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, View divider, Guideline guideline,
      Button cancelButton, Button confirmButton, ImageView iconView,
      ConstraintLayout contentLayout, TextView amountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.guideline = guideline;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.amountText = amountText;
  }

  public abstract void setItem(@Nullable CreateTelvaRoItemViewModel item);

  @Nullable
  public CreateTelvaRoItemViewModel getItem() {
      return item;
  }

  @NonNull
  public static TelvaRoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TelvaRoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id and the type argument must correspond, because the binding created for
    // create_project_billing_item is returned as TelvaRoItemBinding. With attachToRoot true
    // the inflated view is added to root.
    return ViewDataBinding.<TelvaRoItemBinding>inflateInternal(inflater, R.layout.create_project_billing_item, root, attachToRoot, component);
  }
}
