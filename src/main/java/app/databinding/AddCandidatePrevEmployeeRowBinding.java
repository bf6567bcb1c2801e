/*
 * Binds the candidate row layout to four view models and exposes its child views as fields. The
 * inflate overloads build a concrete subclass through ViewDataBinding.inflateInternal. That
 * subclass receives the looked-up views in the constructor and implements the four abstract
 * setters, which store into the protected @Bindable fields that the getters read back. Three of
 * the view fields are bindings of included layouts rather than plain views, so views inside those
 * includes are reached through the nested binding objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import app.candidate.viewmodels.CandidateFieldViewModel;
import app.candidate.viewmodels.FieldCellViewModel;
import app.candidate.viewmodels.OptionPairViewModel;

public abstract class AddCandidatePrevEmployeeRowBinding extends ViewDataBinding {
  /**
   * Each of these four bindable properties starts as null, so its getter returns null until the
   * matching setter has stored a value.
   */
  @Bindable
  protected FieldCellViewModel candidateStatusItem;

  @Bindable
  protected FieldCellViewModel candidateDetailItem;

  @Bindable
  protected CandidateFieldViewModel candidateStateItem;

  @Bindable
  protected OptionPairViewModel candidateViewModel;

  /**
   * Binding of an included layout; its inner views are reached through this object, not as fields
   * of this class.
   */
  @NonNull
  public final SingleViewBinding candidateInclude;

  /**
   * candidateIncludeStart and candidateIncludeEnd share the type AddCandidateKeyValRowBinding, so
   * they are two separate instances of the same included row, told apart only by field name.
   */
  @NonNull
  public final AddCandidateKeyValRowBinding candidateIncludeStart;

  @NonNull
  public final TextView candidateLabel;

  @NonNull
  public final RadioButton candidateRadioFirst;

  @NonNull
  public final LinearLayout candidateContainer;

  @NonNull
  public final RadioGroup candidateRadioGroup;

  @NonNull
  public final RelativeLayout candidateLayout;

  @NonNull
  public final AddCandidateKeyValRowBinding candidateIncludeEnd;

  @NonNull
  public final AddCandidateKeyRowBinding candidateSubInclude;

  @NonNull
  public final RadioButton candidateRadioSecond;

  protected AddCandidatePrevEmployeeRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SingleViewBinding candidateInclude,
      AddCandidateKeyValRowBinding candidateIncludeStart, TextView candidateLabel,
      RadioButton candidateRadioFirst, LinearLayout candidateContainer,
      RadioGroup candidateRadioGroup, RelativeLayout candidateLayout,
      AddCandidateKeyValRowBinding candidateIncludeEnd, AddCandidateKeyRowBinding candidateSubInclude,
      RadioButton candidateRadioSecond) {
    // The view fields are final, so this constructor is the only place they are assigned, and they
    // keep the same views for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.candidateInclude = candidateInclude;
    this.candidateIncludeStart = candidateIncludeStart;
    this.candidateLabel = candidateLabel;
    this.candidateRadioFirst = candidateRadioFirst;
    this.candidateContainer = candidateContainer;
    this.candidateRadioGroup = candidateRadioGroup;
    this.candidateLayout = candidateLayout;
    this.candidateIncludeEnd = candidateIncludeEnd;
    this.candidateSubInclude = candidateSubInclude;
    this.candidateRadioSecond = candidateRadioSecond;
  }

  /**
   * Implemented by the concrete subclass; null is accepted, and getCandidateViewModel then returns
   * null.
   */
  public abstract void setCandidateViewModel(@Nullable OptionPairViewModel candidateViewModel);

  @Nullable
  public OptionPairViewModel getCandidateViewModel() {
      return candidateViewModel;
  }

  public abstract void setCandidateDetailItem(@Nullable FieldCellViewModel candidateDetailItem);

  @Nullable
  public FieldCellViewModel getCandidateDetailItem() {
    return this.candidateDetailItem;
  }

  public abstract void setCandidateStatusItem(@Nullable FieldCellViewModel candidateStatusItem);

  @Nullable
  public FieldCellViewModel getCandidateStatusItem() {
    return this.candidateStatusItem;
  }

  public abstract void setCandidateStateItem(@Nullable CandidateFieldViewModel candidateStateItem);

  @Nullable
  public CandidateFieldViewModel getCandidateStateItem() {
      return candidateStateItem;
  }

  /**
   * Delegates to the four-argument overload using DataBindingUtil's default component; root and
   * attachToRoot are passed on unchanged to the layout inflation.
   */
  @NonNull
  public static AddCandidatePrevEmployeeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddCandidatePrevEmployeeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this fixed layout resource and returns the binding it creates,
    // typed as this class; component may be null.
    return ViewDataBinding.<AddCandidatePrevEmployeeRowBinding>inflateInternal(inflater, R.layout.add_candidate_prev_employee_or_contractor_row_layout, root, attachToRoot, component);
  }
}
