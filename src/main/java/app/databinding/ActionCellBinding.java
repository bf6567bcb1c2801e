/*
 * Abstract data-binding base for a cell with a button, an icon and a label, all passed in at
 * construction and marked non-null, plus a bindable action view model that concrete subclasses
 * bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.AppUpdateViewModel;

public abstract class ActionCellBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @Bindable
  protected AppUpdateViewModel action;

  protected ActionCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.icon = icon;
    this.label = label;
  }

  /**
   * Implemented by the concrete binding. getAction only returns the protected field, so it stays
   * null until a subclass assigns it.
   */
  public abstract void setAction(@Nullable AppUpdateViewModel action);

  @Nullable
  public AppUpdateViewModel getAction() {
      return action;
  }
}
