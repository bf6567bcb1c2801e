/*
 * Declares the binding for the home card that shows an unbilled milestone: eleven view references
 * plus the MilestoneCardViewModel bound as milestone. The concrete subclass implements
 * setMilestone and writes the protected field that getMilestone reads. The inflate methods build
 * the views from home_card_unbilled_milestone_item without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.actioncards.MilestoneCardViewModel;

public abstract class HomeCardUnbilledMilestoneItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dueDateText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView valueText;

  /**
   * Written by the subclass's setMilestone and returned unchanged by getMilestone; it stays null
   * until a model is set.
   */
  @Bindable
  protected MilestoneCardViewModel milestone;

  /**
   * The argument order must match the subclass's call exactly, because nine of the parameters are
   * TextViews and a swapped pair would still compile.
   */
  protected HomeCardUnbilledMilestoneItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView amountText, LinearLayout cardContainer, TextView cardTitle,
      TextView dateText, TextView descriptionText, TextView dueDateText, TextView footerText,
      ImageView iconImage, TextView labelText, TextView statusText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.cardContainer = cardContainer;
    this.cardTitle = cardTitle;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.dueDateText = dueDateText;
    this.footerText = footerText;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.statusText = statusText;
    this.valueText = valueText;
  }

  public abstract void setMilestone(@Nullable MilestoneCardViewModel milestone);

  @Nullable
  public MilestoneCardViewModel getMilestone() {
      return milestone;
  }

  @NonNull
  public static HomeCardUnbilledMilestoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default binding component to the deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeCardUnbilledMilestoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the card root has no parent and gets no
    // parent-derived layout params; the caller must add getRoot() to a container.
    return ViewDataBinding.<HomeCardUnbilledMilestoneItemBinding>inflateInternal(inflater, R.layout.home_card_unbilled_milestone_item, null, false, component);
  }
}
