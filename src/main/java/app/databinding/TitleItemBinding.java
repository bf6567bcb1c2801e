/*
 * Declares the typed handle for a title item layout: a title, an icon, a subtitle and an action
 * button held in final fields, plus a protected AppUpdateViewModel field marked bindable. The
 * constructor passes the binding component, root and observed-field count to the superclass, then
 * stores the four views as given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.AppUpdateViewModel;

/**
 * Provides access to the views of the layout
 */
public abstract class TitleItemBinding extends ViewDataBinding {

  //views
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final Button actionButton;

  //variables
  @Bindable
  protected AppUpdateViewModel viewModel;

  protected TitleItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleText, ImageView icon, TextView subtitleText, Button actionButton) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }
}
