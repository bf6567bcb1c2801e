/*
 * Abstract binding for a rating form: two guidelines, ten radio buttons in a RadioGroup, five
 * label TextViews and a bindable EngagementFilterViewModel that the concrete subclass sets. Unlike
 * the sibling row bindings, it declares no getter and no inflate methods.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.feature.toggles.EngagementFilterViewModel;

public abstract class RatingFormBinding extends ViewDataBinding {
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final RadioButton ratingOne;

  @NonNull
  public final RadioButton ratingTwo;

  @NonNull
  public final RadioButton ratingThree;

  @NonNull
  public final RadioButton ratingFour;

  @NonNull
  public final RadioButton ratingFive;

  @NonNull
  public final RadioButton ratingSix;

  @NonNull
  public final RadioButton ratingSeven;

  @NonNull
  public final RadioButton ratingEight;

  @NonNull
  public final RadioButton ratingNine;

  @NonNull
  public final RadioButton ratingTen;

  @NonNull
  public final RadioGroup ratingGroup;

  @NonNull
  public final TextView ratingLabelOne;

  @NonNull
  public final TextView ratingLabelTwo;

  @NonNull
  public final TextView ratingLabelThree;

  @NonNull
  public final TextView ratingLabelFour;

  @NonNull
  public final TextView ratingLabelFive;

  /**
   * Protected with no public getter, so outside code can set the model through setViewModel but
   * cannot read it back.
   */
  @Bindable
  protected EngagementFilterViewModel ratingViewModel;

  /**
   * Eighteen views follow the slot count by position. Because the radio buttons and labels share
   * types, passing them out of order would compile but bind the wrong buttons or labels.
   */
  protected RatingFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline leftGuideline, Guideline rightGuideline, RadioButton ratingOne, RadioButton ratingTwo,
      RadioButton ratingThree, RadioButton ratingFour, RadioButton ratingFive, RadioButton ratingSix,
      RadioButton ratingSeven, RadioButton ratingEight, RadioButton ratingNine, RadioButton ratingTen,
      RadioGroup ratingGroup, TextView ratingLabelOne, TextView ratingLabelTwo, TextView ratingLabelThree,
      TextView ratingLabelFour, TextView ratingLabelFive) {
    // The root and the observer-slot count go to the base class before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.ratingOne = ratingOne;
    this.ratingTwo = ratingTwo;
    this.ratingThree = ratingThree;
    this.ratingFour = ratingFour;
    this.ratingFive = ratingFive;
    this.ratingSix = ratingSix;
    this.ratingSeven = ratingSeven;
    this.ratingEight = ratingEight;
    this.ratingNine = ratingNine;
    this.ratingTen = ratingTen;
    this.ratingGroup = ratingGroup;
    this.ratingLabelOne = ratingLabelOne;
    this.ratingLabelTwo = ratingLabelTwo;
    this.ratingLabelThree = ratingLabelThree;
    this.ratingLabelFour = ratingLabelFour;
    this.ratingLabelFive = ratingLabelFive;
  }

  public abstract void setViewModel(@Nullable EngagementFilterViewModel viewModel);
}
