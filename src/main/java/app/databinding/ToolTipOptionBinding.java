/*
 * Declares the data-binding type for the tooltip option view: four view references, a bindable
 * ToolTipViewModel and static inflate helpers. Setting the view model is left abstract for a
 * concrete binding class to fill in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import telvaro.viewmodel.ToolTipViewModel;

public abstract class ToolTipOptionBinding extends ViewDataBinding {
  @Bindable
  protected ToolTipViewModel mViewModel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * _localFieldCount tells the base class how many observable slots to keep for this layout.
   */
  protected ToolTipOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout container, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setViewModel(@Nullable ToolTipViewModel viewModel);

  @Nullable
  public ToolTipViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static ToolTipOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolTipOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates tool_tip_dialog_option_view and returns its binding, attached to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ToolTipOptionBinding>inflateInternal(inflater, R.layout.tool_tip_dialog_option_view, root, attachToRoot, component);
  }
}
