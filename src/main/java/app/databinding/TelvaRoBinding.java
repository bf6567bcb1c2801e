/*
 * Exposes the views of a billing section layout. Its included parts (content, list, add and remove
 * buttons, and a label-toggle header) arrive as nested bindings, alongside a RecyclerView, a title
 * TextView, a ToggleButton and three guidelines. The constructor stores them all once. The
 * concrete subclass implements setViewModel, which takes a QuestionViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import questionnaire.model.QuestionViewModel;

public abstract class TelvaRoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleViewBinding contentLayout;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views are shown or hidden together.
   */
  @NonNull
  public final Group billingGroup;

  /**
   * The start, middle and end guidelines are invisible anchors that other views constrain against;
   * they draw nothing themselves.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LabelToggleBinding billingHeader;

  /**
   * An included layout binding, separate from billingRecycler, which is a RecyclerView placed
   * directly in this layout.
   */
  @NonNull
  public final SimpleViewBinding billingList;

  @NonNull
  public final RecyclerView billingRecycler;

  @NonNull
  public final SimpleViewBinding addLineButton;

  @NonNull
  public final SimpleViewBinding removeLineButton;

  @NonNull
  public final TextView billingTitle;

  @NonNull
  public final ToggleButton activeToggle;

  /**
   * No getter is declared, so subclasses read this field directly.
   */
  @Bindable
  protected QuestionViewModel viewModel;

  protected TelvaRoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleViewBinding contentLayout, Group billingGroup, Guideline startGuideline,
      Guideline middleGuideline, Guideline endGuideline, LabelToggleBinding billingHeader,
      SimpleViewBinding billingList, RecyclerView billingRecycler,
      SimpleViewBinding addLineButton, SimpleViewBinding removeLineButton,
      TextView billingTitle, ToggleButton activeToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.billingGroup = billingGroup;
    this.startGuideline = startGuideline;
    this.middleGuideline = middleGuideline;
    this.endGuideline = endGuideline;
    this.billingHeader = billingHeader;
    this.billingList = billingList;
    this.billingRecycler = billingRecycler;
    this.addLineButton = addLineButton;
    this.removeLineButton = removeLineButton;
    this.billingTitle = billingTitle;
    this.activeToggle = activeToggle;
  }

  /**
   * Implemented by the concrete subclass; null is accepted.
   */
  public abstract void setViewModel(@Nullable QuestionViewModel viewModel);
}
