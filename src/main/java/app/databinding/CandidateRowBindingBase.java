/*
 * Base binding for the add_candidate_sub_contracter_row_layout layout: a radio group with two
 * options, plus three included layouts that are each exposed as their own binding. It carries
 * three view-model variables of different types, each with an abstract setter and a getter that
 * reads the matching protected field. Inflation goes through the static inflate pair into the data
 * binding library, which constructs the concrete binding and passes the found views and nested
 * bindings to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Abstract binding for the add_candidate_sub_contracter_row_layout layout: the views and variables that RadioSelectorLayoutBinding binds.
 */
public abstract class CandidateRowBindingBase extends ViewDataBinding {
    /**
     * A binding for an included layout rather than a view; the views inside that layout are
     * reached through this object.
     */
    @NonNull
    public final SingleViewBinding includedHeader;
    @NonNull
    public final android.widget.TextView keyText;
    @NonNull
    public final android.widget.RadioButton secondOptionButton;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.RelativeLayout radioSelectorLayout;
    /**
     * Like includedHeader, these two fields hold nested bindings for included layouts, typed
     * AddCandidateKeyRowBinding and AddCandidateFinancialBinding.
     */
    @NonNull
    public final AddCandidateKeyRowBinding candidateBinding;
    @NonNull
    public final AddCandidateFinancialBinding subContractorBinding;
    @NonNull
    public final android.widget.RadioButton firstOptionButton;
    /**
     * The three variables have unrelated types (ChoiceOptionsViewModel, CandidateFieldViewModel
     * and RateCellViewModel), so passing a value to the wrong setter fails at compile time, not at
     * bind time.
     */
    @Bindable
    protected app.candidate.viewmodels.ChoiceOptionsViewModel mCandidateModel;
    @Bindable
    protected app.candidate.viewmodels.CandidateFieldViewModel mSubContractorModel;
    @Bindable
    protected app.candidate.viewmodels.RateCellViewModel mContractorModel;

    /**
     * The arguments must come in the order the concrete binding passes them; firstOptionButton and
     * secondOptionButton share a type, so swapping them would still compile.
     */
    protected CandidateRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , SingleViewBinding includedHeader
        , android.widget.TextView keyText
        , android.widget.RadioButton secondOptionButton
        , android.widget.LinearLayout rootLayout
        , android.widget.RadioGroup radioGroup
        , android.widget.RelativeLayout radioSelectorLayout
        , AddCandidateKeyRowBinding candidateBinding
        , AddCandidateFinancialBinding subContractorBinding
        , android.widget.RadioButton firstOptionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedHeader = includedHeader;
        this.keyText = keyText;
        this.secondOptionButton = secondOptionButton;
        this.rootLayout = rootLayout;
        this.radioGroup = radioGroup;
        this.radioSelectorLayout = radioSelectorLayout;
        this.candidateBinding = candidateBinding;
        this.subContractorBinding = subContractorBinding;
        this.firstOptionButton = firstOptionButton;
    }

    /**
     * Each of the three setters is abstract: the concrete binding stores the value and schedules
     * the rebind. Null is accepted.
     */
    public abstract void setCandidateModel(@Nullable app.candidate.viewmodels.ChoiceOptionsViewModel CandidateModel);

    @Nullable
    public app.candidate.viewmodels.ChoiceOptionsViewModel getCandidateModel() {
        return mCandidateModel;
    }

    public abstract void setSubContractorModel(@Nullable app.candidate.viewmodels.CandidateFieldViewModel SubContractorModel);

    @Nullable
    public app.candidate.viewmodels.CandidateFieldViewModel getSubContractorModel() {
        return mSubContractorModel;
    }

    public abstract void setContractorModel(@Nullable app.candidate.viewmodels.RateCellViewModel ContractorModel);

    @Nullable
    public app.candidate.viewmodels.RateCellViewModel getContractorModel() {
        return mContractorModel;
    }

    @NonNull
    public static CandidateRowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CandidateRowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate goes through this overload with the fixed layout id, and attachToRoot
        // behaves as it does for LayoutInflater.
        return ViewDataBinding.<CandidateRowBindingBase>inflateInternal(inflater, R.layout.add_candidate_sub_contracter_row_layout, root, attachToRoot, component);
    }
}
