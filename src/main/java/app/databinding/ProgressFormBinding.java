/*
 * Abstract data-binding holder for a form bound to a RejectReasonViewModel. The form has an
 * EditText input with its label and helper text, a progress bar, a submit button, title and
 * subtitle texts and two Guidelines. Each view is handed in once through the constructor and kept
 * in a final field. A concrete subclass implements setViewModel, and getViewModel returns the
 * stored model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.engagements2.RejectReasonViewModel;

public abstract class ProgressFormBinding extends ViewDataBinding {
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button submitButton;

  /**
   * This is the binding of a nested layout rather than a view, and its own views are reached
   * through it.
   */
  @NonNull
  public final BaseRejectReasonBinding footer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Null until setViewModel stores a model.
   */
  @Bindable
  protected RejectReasonViewModel mViewModel;

  protected ProgressFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText input, TextView label, TextView helperText, Guideline topGuideline,
      Guideline bottomGuideline, ProgressBar progressBar, Button submitButton,
      BaseRejectReasonBinding footer, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.label = label;
    this.helperText = helperText;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.footer = footer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable RejectReasonViewModel viewModel);

  @Nullable
  public RejectReasonViewModel getViewModel() {
      return mViewModel;
  }
}
