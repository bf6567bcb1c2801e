/*
 * Binds the candidate family member row layout to a MultiValueCellViewModel. It exposes the row's
 * label, two radio options with their group, a submit button, and the animated container and row
 * around them. Callers inflate the row and then call setCandidate, which a subclass implements.
 * getCandidate reads back the stored model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.views.AnimatedLinearLayout;

import app.candidate.viewmodels.MultiValueCellViewModel;

public abstract class CandidateMemberRowBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final AnimatedLinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final RadioButton option1;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final RadioButton option2;

  /**
   * Returned by getCandidate; it is null before any candidate model is stored.
   */
  @Bindable
  protected MultiValueCellViewModel candidate;

  /**
   * Receives views already found in the inflated layout and keeps them in final fields, so each
   * reference stays fixed for the life of the binding.
   */
  protected CandidateMemberRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, AnimatedLinearLayout container, TextView label, RadioButton option1,
      RadioGroup optionGroup, RelativeLayout row, RadioButton option2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.container = container;
    this.label = label;
    this.option1 = option1;
    this.optionGroup = optionGroup;
    this.row = row;
    this.option2 = option2;
  }

  public abstract void setCandidate(@Nullable MultiValueCellViewModel candidate);

  @Nullable
  public MultiValueCellViewModel getCandidate() {
      return candidate;
  }

  @NonNull
  public static CandidateMemberRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set for the app through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CandidateMemberRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates add_candidate_family_memmber_main_row_layout, spelled exactly as the resource id.
    // root and attachToRoot are passed through to the inflater unchanged.
    return ViewDataBinding.<CandidateMemberRowBinding>inflateInternal(inflater, R.layout.add_candidate_family_memmber_main_row_layout, root, attachToRoot, component);
  }
}
