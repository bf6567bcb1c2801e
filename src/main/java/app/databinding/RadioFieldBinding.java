/*
 * Binds a RadioGroupCellViewModel to a row made of a LinearLayout, a TextView and a RadioGroup.
 * The TextView shows the cell's key, and the RadioGroup is set up through
 * BindingAdapters.setAddCandidateRadioGroup with the model's checked-change listener and the
 * cell's custom field and limit. setViewModel or a whole-object change on the observed model sets
 * bit 0x1, invalidateAll sets 0x2, and executeBindings clears the bits under lock and reapplies
 * everything when either is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.candidate.viewmodels.RadioGroupCellViewModel;

public class RadioFieldBinding extends RadioButtonCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;

    public RadioFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Three bound views: index 0 the root LinearLayout, 1 the TextView and 2 the RadioGroup,
      // matching the order in the super call.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RadioFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioGroup) bindings[2]
            );
        // In this class the base field named viewModel is the TextView, while the model lives in
        // radioGroupViewModel; keep the two apart when editing.
        this.viewModel.setTag(null);
        this.rootLayout.setTag(null);
        this.radioGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the model; other ids return false.
        if (3 == variableId) {
            setViewModel((RadioGroupCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RadioGroupCellViewModel viewModel) {
        // Observable slot 0 now tracks the new model, so onFieldChange only hears from the current
        // one.
        updateRegistration(0, viewModel);
        this.radioGroupViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RadioGroupCellViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RadioGroupCellViewModel ViewModel, int fieldId) {
        // Only fieldId 0 dirties the binding; other property ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        // This local viewModel is the model and shadows the TextView field of the same name, which
        // is why the text below is set on this.viewModel.
        RadioGroupCellViewModel viewModel = radioGroupViewModel;
        addcandidate.cell.LimitedFieldCell viewModelCell = null;
        Integer viewModelCellLimit = null;
        android.widget.RadioGroup.OnCheckedChangeListener viewModelOnCheckedChangeListener = null;
        com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField viewModelCellCustomField = null;
        java.lang.String viewModelCellKey = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.cell
                    viewModelCell = viewModel.getCell();
                    // read viewModel.onCheckedChangeListener
                    viewModelOnCheckedChangeListener = viewModel.getOnCheckedChangeListener1();
                }


                // With a null model or cell, key, custom field and limit all stay null; the limit
                // is a boxed Integer, so null reaches the adapter rather than a default number.
                if (viewModelCell != null) {
                    // read viewModel.cell.limit
                    viewModelCellLimit = viewModelCell.getLimit();
                    // read viewModel.cell.customField
                    viewModelCellCustomField = viewModelCell.getCustomField();
                    // read viewModel.cell.key
                    viewModelCellKey = viewModelCell.getKey();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewModel, viewModelCellKey);
            app.binding.adapters.BindingAdapters.setAddCandidateRadioGroup(this.radioGroup, viewModelOnCheckedChangeListener, viewModelCellCustomField, viewModelCellLimit);
        }
    }
}
