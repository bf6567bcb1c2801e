/*
 * Abstract data-binding holder for a cell laid out between start and end Guidelines, with a
 * divider and four TextViews for label, value, hint and unit, bound to a ProjectViewModel. All
 * views are fixed at construction, and a concrete subclass implements setCellItem.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.account3.ProjectViewModel;

public abstract class GuidelineCellBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView unitText;

  /**
   * Bindable field written by setCellItem implementations; no getter is declared for it in this
   * class.
   */
  @Bindable
  protected ProjectViewModel mCellItem;

  protected GuidelineCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, Guideline startGuideline, Guideline endGuideline, TextView labelText,
      TextView valueText, TextView hintText, TextView unitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.unitText = unitText;
  }

  public abstract void setCellItem(@Nullable ProjectViewModel cellItem);
}
