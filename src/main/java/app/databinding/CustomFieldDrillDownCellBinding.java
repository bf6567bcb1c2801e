/*
 * Abstract binding for a drill-down cell made of an icon, a label, a nested single-view binding
 * and a container, with one bindable drill-down view model. A subclass implements
 * setDrillDownItem, and the getter returns the drillDownItem field, which is null until set.
 * inflate builds the layout and this binding together.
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

import telvaro.viewmodel.DrillDownViewModel;

public abstract class CustomFieldDrillDownCellBinding extends ViewDataBinding {

  @Bindable
  protected DrillDownViewModel drillDownItem;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final SingleViewBinding bindingCell;
  @NonNull
  public final TextView label;
  @NonNull
  public final RelativeLayout container;

  /**
   * The views come already resolved from the layout. This constructor only keeps references to
   * them and passes localFieldCount on to the superclass.
   */
  protected CustomFieldDrillDownCellBinding(Object component,
      View root, int localFieldCount, ImageView icon,
      SingleViewBinding bindingCell, TextView label, RelativeLayout container) {
    super(component, root, localFieldCount);
    this.icon = icon;
    this.bindingCell = bindingCell;
    this.label = label;
    this.container = container;
  }

  public abstract void setDrillDownItem(@Nullable DrillDownViewModel drillDownItem);

  @Nullable
  public DrillDownViewModel getDrillDownItem() {
      return drillDownItem;
  }

  @NonNull
  public static CustomFieldDrillDownCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomFieldDrillDownCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the drill-down cell layout under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<CustomFieldDrillDownCellBinding>inflateInternal(inflater,
        R.layout.custom_field_drill_down_item_cell, root, attachToRoot, component);
  }
}
