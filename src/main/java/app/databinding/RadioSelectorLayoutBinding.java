/*
 * Binds a candidate row holding two radio options, a key label and three included layouts, fed by
 * three models. A ChoiceOptionsViewModel supplies the key and option titles; a RateCellViewModel
 * and a CandidateFieldViewModel are handed on to two of the included bindings. Each setter
 * registers its model, sets a dirty bit and requests a rebind, and field changes reach
 * onFieldChange and set bits too. executeBindings turns the bits into the values to refresh, then
 * flushes all three included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.binding.adapters.BindingAdapters;
import app.candidate.viewmodels.CandidateFieldViewModel;
import app.candidate.viewmodels.ChoiceOptionsViewModel;
import app.candidate.viewmodels.RateCellViewModel;
import addcandidate.cell.PayRateCell;

import com.obrano.wand.R;

public class RadioSelectorLayoutBinding extends CandidateRowBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at index 0 includes three layouts whose bindings fill slots 4, 5 and 6. Views
        // found by id take 7 and 8, for nine slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[]{"cell_divider_layout", "add_candidate_key_with_editable_row_layout", "add_candidate_financial_row_layout"},
                new int[]{4, 5, 6},
                new int[]{R.layout.cell_divider_layout, R.layout.add_candidate_key_with_editable_row_layout, R.layout.add_candidate_financial_row_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_selector_layout, 7);
        sViewsWithIds.put(R.id.radio_group, 8);
    }

    /**
     * Bits: 0x1 contractor model, 0x2 second option field, 0x4 first option field, 0x8 candidate
     * model, 0x80 subcontractor model, 0x100 full invalidation; invalidateAll sets 0x100 from the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public RadioSelectorLayoutBinding(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RadioSelectorLayoutBinding(DataBindingComponent bindingComponent, View root,
                                       @NonNull Object[] bindings) {
        // Eight local field slots, 0 to 7, matching the cases in onFieldChange.
        super(bindingComponent, root, 8,
                (SingleViewBinding) bindings[4],
                (TextView) bindings[1],
                (RadioButton) bindings[3],
                (LinearLayout) bindings[0],
                (RadioGroup) bindings[8],
                (RelativeLayout) bindings[7],
                (AddCandidateKeyRowBinding) bindings[5],
                (AddCandidateFinancialBinding) bindings[6],
                (RadioButton) bindings[2]);
        // Each included binding is registered as contained. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings all fan out to these same three.
        setContainedBinding(this.includedHeader);
        this.keyText.setTag(null);
        this.secondOptionButton.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.candidateBinding);
        setContainedBinding(this.subContractorBinding);
        this.firstOptionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        includedHeader.invalidateAll();
        candidateBinding.invalidateAll();
        subContractorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        if (candidateBinding.hasPendingBindings()) {
            return true;
        }
        if (subContractorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (121 == variableId) {
            setContractorModel((RateCellViewModel) variable);
        }
        else if (14 == variableId) {
            setCandidateModel((ChoiceOptionsViewModel) variable);
        }
        else if (120 == variableId) {
            setSubContractorModel((CandidateFieldViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCandidateModel(@Nullable ChoiceOptionsViewModel candidateModel) {
        // Registering the model itself in slot 3 means a whole-object change from it sets 0x8, the
        // same bit this setter sets.
        updateRegistration(3, candidateModel);
        this.mCandidateModel = candidateModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSubContractorModel(@Nullable CandidateFieldViewModel subContractorModel) {
        updateRegistration(7, subContractorModel);
        this.mSubContractorModel = subContractorModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    public void setContractorModel(@Nullable RateCellViewModel contractorModel) {
        updateRegistration(0, contractorModel);
        this.mContractorModel = contractorModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
        candidateBinding.setLifecycleOwner(lifecycleOwner);
        subContractorBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 3 and 7 are the three models registered by the setters; slots 1 and 2 are the
        // option fields registered in executeBindings. Each handler reacts only to field id 0.
        switch (localFieldId) {
            case 0 :
                return onChangeCandidate((RateCellViewModel) object, fieldId);
            case 1 :
                // Slot 1 holds the secondOption field (see executeBindings), so the 0x2 bit set
                // here refreshes the second option title.
                return onChangeFirstField((ObservableField<String>) object, fieldId);
            case 2 :
                // Slot 2 holds the firstOption field, and its 0x4 bit refreshes the first option
                // title.
                return onChangeSecondField((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeRow((ChoiceOptionsViewModel) object, fieldId);
            case 4 :
                return onChangeEditableRow((AddCandidateKeyRowBinding) object, fieldId);
            case 5 :
                return onChangeKeyRow((SingleViewBinding) object, fieldId);
            case 6 :
                return onChangeFinancialRowView((AddCandidateFinancialBinding) object, fieldId);
            case 7 :
                return onChangeFinancialModel((CandidateFieldViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCandidate(RateCellViewModel Candidate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirstField(ObservableField<String> firstField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondField(ObservableField<String> secondField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRow(ChoiceOptionsViewModel row, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditableRow(AddCandidateKeyRowBinding EditableRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeKeyRow(SingleViewBinding KeyRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFinancialRowView(AddCandidateFinancialBinding financialRowView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFinancialModel(CandidateFieldViewModel FinancialModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RateCellViewModel contractorModel = mContractorModel;
        String candidateModelKey = null;
        ChoiceOptionsViewModel candidateModel = mCandidateModel;
        CandidateFieldViewModel subContractorModel = mSubContractorModel;
        ObservableField<String> candidateModelSecondOption = null;
        PayRateCell candidateModelCell = null;
        String candidateModelSecondOptionGet = null;
        ObservableField<String> candidateModelFirstOption = null;
        String candidateModelFirstOptionGet = null;

        // The outer mask 0x10e is the union of the three inner masks below, so any bit that needs
        // the candidate model gets past it.
        if ((dirtyFlags & 0x10eL) != 0) {
            // Example: setting the candidate model gives 0x8, which meets 0x10a, 0x10c and 0x108,
            // so both option titles and the key are re-read. A set on firstOption alone gives 0x4,
            // which meets only 0x10c.
            if ((dirtyFlags & 0x10aL) != 0) {
                if (candidateModel != null) {
                    // read candidateModel.secondOption
                    candidateModelSecondOption = candidateModel.getSecondOption();
                }
                // Re-registers slot 1 for the current secondOption field. When that field is null
                // the previous registration is dropped, so an old field stops triggering rebinds.
                updateRegistration(1, candidateModelSecondOption);

                if (candidateModelSecondOption != null) {
                    // read candidateModel.secondOption.get()
                    candidateModelSecondOptionGet = candidateModelSecondOption.get();
                }
            }
            if ((dirtyFlags & 0x10cL) != 0) {
                if (candidateModel != null) {
                    // read candidateModel.firstOption
                    candidateModelFirstOption = candidateModel.getFirstOption();
                }
                updateRegistration(2, candidateModelFirstOption);

                if (candidateModelFirstOption != null) {
                    // read candidateModel.firstOption.get()
                    candidateModelFirstOptionGet = candidateModelFirstOption.get();
                }
            }
            // The cell and its key are not observed, so they refresh only on 0x8 or 0x100.
            if ((dirtyFlags & 0x108L) != 0) {
                if (candidateModel != null) {
                    // read candidateModel.cell
                    candidateModelCell = candidateModel.getCell();
                }

                if (candidateModelCell != null) {
                    // read candidateModel.cell.key
                    candidateModelKey = candidateModelCell.getKey();
                }
            }
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.keyText, candidateModelKey);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            BindingAdapters.setRadioButtonTitle(this.secondOptionButton, candidateModelSecondOptionGet);
        }
        // The subcontractor model goes to candidateBinding, and the contractor model below goes to
        // subContractorBinding. Each is pushed only when its own bit or 0x100 is set.
        if ((dirtyFlags & 0x180L) != 0) {
            this.candidateBinding.setViewModel(subContractorModel);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.subContractorBinding.setItem(contractorModel);
        }
        if ((dirtyFlags & 0x10cL) != 0) {
            BindingAdapters.setRadioButtonTitle(this.firstOptionButton, candidateModelFirstOptionGet);
        }
        // Included bindings run after their inputs are set, so they show those values in this same
        // pass.
        executeBindingsOn(includedHeader);
        executeBindingsOn(candidateBinding);
        executeBindingsOn(subContractorBinding);
    }
}
