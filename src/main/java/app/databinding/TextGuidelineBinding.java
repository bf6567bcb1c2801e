/*
 * Holds references to a row's divider, two guidelines, and label, value, unit and total text
 * views, with no bindable variables or inflate helpers of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class TextGuidelineBinding extends ViewDataBinding {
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
  public final TextView unitText;

  @NonNull
  public final TextView totalText;

  /**
   * Stores the seven views as given; the binding component, root and local field count go
   * unchanged to ViewDataBinding.
   */
  protected TextGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, Guideline startGuideline, Guideline endGuideline, TextView labelText,
      TextView valueText, TextView unitText, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.totalText = totalText;
  }
}
