/*
 * Binding for a cell built from the eng_detail_work_location_cell layout, with a label, a value
 * text, a footer text, a separator and a barrier and two guidelines. Subclasses implement
 * setCellModel for a ReferenceViewModel, and getCellModel returns mCellModel, which nothing in
 * this class writes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.ReferenceViewModel;
import com.obrano.wand.R;

public abstract class WorkLocationCellBinding extends ViewDataBinding {

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView label;

  @NonNull
  public final View separator;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView valueText;

  @Bindable
  protected ReferenceViewModel mCellModel;

  /**
   * Parameter order differs from field order. label, valueText and footerText are all TextViews
   * and the two guidelines share a type, so a swap compiles but binds the wrong view.
   */
  protected WorkLocationCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView label, Guideline startGuide, Guideline endGuide, TextView valueText,
      View separator, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.label = label;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.valueText = valueText;
    this.separator = separator;
    this.footerText = footerText;
  }

  @NonNull
  public static WorkLocationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component for callers that do not have one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is deprecated.
   */
  @Deprecated
  @NonNull
  public static WorkLocationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the binding for this layout; the cast throws ClassCastException if
    // that binding is of another class.
    return (WorkLocationCellBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.eng_detail_work_location_cell, root, attachToRoot, component);
  }

  public abstract void setCellModel(@Nullable ReferenceViewModel cellModel);

  @Nullable
  public ReferenceViewModel getCellModel() {
    // Null until a subclass's setter stores a model; there is no default.
    return mCellModel;
  }
}
