/*
 * Holds typed references to the views of a subcontractor row layout, among them an included header
 * and two nested row bindings, plus three bindable view-model slots. The static inflate methods
 * build it by inflating that layout through the data-binding runtime and casting the result to
 * this type. The three setters are abstract, while each getter returns its protected field as it
 * stands, which is null until something assigns it.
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

import app.candidate.viewmodels.CandidateFieldViewModel;
import app.candidate.viewmodels.ChoiceOptionsViewModel;
import app.candidate.viewmodels.RateCellViewModel;

import com.obrano.wand.R;

public abstract class AddSubContractorRowBinding extends ViewDataBinding {
  @NonNull
  public final SingleViewBinding includedHeader;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RadioButton primaryRadio;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final AddCandidateKeyRowBinding candidateBinding;

  @NonNull
  public final AddCandidateFinancialBinding subContractorBinding;

  @NonNull
  public final RadioButton secondaryRadio;

  @Bindable
  protected ChoiceOptionsViewModel candidateModel;

  @Bindable
  protected CandidateFieldViewModel subContractorModel;

  @Bindable
  protected RateCellViewModel contractorModel;

  /**
   * Stores each view handed in by the binding runtime unchanged; the first three arguments go
   * straight to ViewDataBinding.
   */
  protected AddSubContractorRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleViewBinding includedHeader, TextView nameText, RadioButton primaryRadio,
      LinearLayout optionsLayout, RadioGroup optionGroup, RelativeLayout footerLayout,
      AddCandidateKeyRowBinding candidateBinding,
      AddCandidateFinancialBinding subContractorBinding, RadioButton secondaryRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedHeader = includedHeader;
    this.nameText = nameText;
    this.primaryRadio = primaryRadio;
    this.optionsLayout = optionsLayout;
    this.optionGroup = optionGroup;
    this.footerLayout = footerLayout;
    this.candidateBinding = candidateBinding;
    this.subContractorBinding = subContractorBinding;
    this.secondaryRadio = secondaryRadio;
  }

  @NonNull
  public static AddSubContractorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so
    // ordinary callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddSubContractorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only when the layout resource's binding is this type, and throws
    // ClassCastException otherwise. A null root inflates the row with no parent.
    return (AddSubContractorRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.add_candidate_sub_contracter_row_layout, root, attachToRoot, component);
  }

  /**
   * Implemented by the concrete binding; getCandidateModel below reads the protected field
   * directly and returns null if it was never set.
   */
  public abstract void setCandidateModel(@Nullable ChoiceOptionsViewModel candidateModel);

  @Nullable
  public ChoiceOptionsViewModel getCandidateModel() {
      return candidateModel;
  }

  public abstract void setSubContractorModel(@Nullable CandidateFieldViewModel subContractorModel);

  @Nullable
  public CandidateFieldViewModel getSubContractorModel() {
      return subContractorModel;
  }

  public abstract void setContractorModel(@Nullable RateCellViewModel contractorModel);

  @Nullable
  public RateCellViewModel getContractorModel() {
      return contractorModel;
  }
}
