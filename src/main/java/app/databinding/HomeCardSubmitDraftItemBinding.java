/*
 * Exposes the draft card's four texts and its save, remove and submit buttons as final fields, and
 * holds the view model that the subclass assigns. Its single inflate method builds the layout with
 * no parent and the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.actioncards.SubmitDraftCardViewModel;
import com.obrano.wand.R;

/**
 * Submit-draft-billing card binding with a SubmitDraftCardViewModel variable. HomeCardSubmitDraftBillingBinding implements setViewModel.
 */
public abstract class HomeCardSubmitDraftItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button submitButton;

  /**
   * Written by the subclass's setViewModel, and read both by getViewModel and by the subclass's
   * button listeners.
   */
  @Bindable
  protected SubmitDraftCardViewModel mViewModel;

  protected HomeCardSubmitDraftItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView nameText, TextView idText, TextView summaryText,
      Button saveButton, Button removeButton, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.nameText = nameText;
    this.idText = idText;
    this.summaryText = summaryText;
    this.saveButton = saveButton;
    this.removeButton = removeButton;
    this.submitButton = submitButton;
  }

  /**
   * Null is accepted; the subclass's listeners check for it, so the buttons then do nothing when
   * pressed.
   */
  public abstract void setViewModel(@Nullable SubmitDraftCardViewModel viewModel);

  @Nullable
  public SubmitDraftCardViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from one until it is added to
   * a view group.
   */
  @NonNull
  public static HomeCardSubmitDraftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HomeCardSubmitDraftItemBinding>inflateInternal(inflater, R.layout.home_card_submit_draft_billing, null, false, DataBindingUtil.getDefaultComponent());
  }
}
