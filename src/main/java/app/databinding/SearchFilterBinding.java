/*
 * Holds the title, subtitle and option-group views of its layout, along with one bindable
 * view-model slot. The setter is abstract, and getViewModel returns the protected field as it
 * stands, which is null until assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.securityquestions.SecurityQuestionViewModel;

public abstract class SearchFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected SecurityQuestionViewModel viewModel;

  /**
   * Stores the three views handed in by the runtime; the remaining arguments go unchanged to
   * ViewDataBinding.
   */
  protected SearchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, RadioGroup optionGroup, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.optionGroup = optionGroup;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable SecurityQuestionViewModel viewModel);

  @Nullable
  public SecurityQuestionViewModel getViewModel() {
      return viewModel;
  }
}
