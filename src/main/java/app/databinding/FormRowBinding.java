/*
 * Declares the typed handle for a form row layout: twelve views held in final fields, plus a
 * WithdrawalViewModel as the bindable variable. A concrete subclass passes the views to the
 * constructor and implements setViewModel. getViewModel returns the protected viewModel field,
 * which is null until it is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import app.items.WithdrawalViewModel;

/**
 * Provides access to the views of the layout
 */
public abstract class FormRowBinding extends ViewDataBinding {

  //views
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final RelativeLayout container;
  @NonNull
  public final RadioGroup optionGroup;
  @NonNull
  public final TextView valueText;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final Space spacer;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final TextView errorText;
  @NonNull
  public final TextView actionText;

  //variables
  @Bindable
  protected WithdrawalViewModel viewModel;

  protected FormRowBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView iconView, TextView titleText, View divider, TextView subtitleText,
      RelativeLayout container, RadioGroup optionGroup, TextView valueText, TextView labelText,
      Space spacer, TextView hintText, TextView errorText, TextView actionText) {
    // The binding component, root and observed-field count go to the superclass first. Each view
    // argument is then stored as given, and because the fields are final the set of views is fixed
    // for the life of the binding.
    super(bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.container = container;
    this.optionGroup = optionGroup;
    this.valueText = valueText;
    this.labelText = labelText;
    this.spacer = spacer;
    this.hintText = hintText;
    this.errorText = errorText;
    this.actionText = actionText;
  }

  public abstract void setViewModel(@Nullable WithdrawalViewModel viewModel);

  @Nullable
  public WithdrawalViewModel getViewModel() {
      // Returns the stored model, or null before any model is set.
      return viewModel;
  }
}
