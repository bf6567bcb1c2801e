/*
 * Binds a row built from two included rows to up to three view models. The owner model is passed
 * to the included nameRow and the detail model to the included actionRow, and each child binding
 * updates its own views. Setters and field callbacks only set bits in mDirtyFlags under the object
 * lock and request a rebind. executeBindings later takes a copy of the bits, forwards only the
 * models whose bits are set, then flushes both child bindings. invalidateAll, hasPendingBindings
 * and setLifecycleOwner are passed down to both children so parent and children stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;

import app.candidate.viewmodels.CandidateFieldViewModel;
import app.candidate.viewmodels.FieldCellViewModel;
import app.candidate.viewmodels.SimpleCellViewModel;

public class AddCandidateBinding extends FamilyMemberRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five view slots are used: slot 1 is the layout that includes two other layouts, and
        // their bindings land in slots 2 and 3. Slot 4 is the view with id delete.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"add_candidate_key_with_editable_row_layout", "add_candidate_start_key_val_row_layout"},
                new int[]{2, 3},
                new int[]{R.layout.add_candidate_key_with_editable_row_layout,
                                R.layout.add_candidate_start_key_val_row_layout
                });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 4);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit map: 0x1 owner model, 0x2 to 0x8 local fields 1 to 3, 0x10 detail model, 0x20 full
     * invalidate. All bits start set until the constructor's invalidateAll replaces them.
     */
    private long mDirtyFlags = -1L;

    public AddCandidateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddCandidateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[0]
                , (AddCandidateKeyRowBinding) bindings[2]
                , (AddCandidateKeyValRowBinding) bindings[3]
        );
        // The children are attached with setContainedBinding so they count as part of this
        // binding, and invalidateAll then schedules the first full pass.
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setContainedBinding(this.nameRow);
        setContainedBinding(this.actionRow);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so any pending bits are replaced by 0x20. Both masks
            // in executeBindings include 0x20, so both models are forwarded on the next pass.
            mDirtyFlags = 0x20L;
        }
        nameRow.invalidateAll();
        actionRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nameRow.hasPendingBindings()) {
            return true;
        }
        if (actionRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returning false tells the caller that this layout has no variable with that id.
        if (9 == variableId) {
            setOwnerModel((CandidateFieldViewModel) variable);
        }
        else if (5 == variableId) {
            setHeaderModel((SimpleCellViewModel) variable);
        }
        else if (8 == variableId) {
            setDetailModel((FieldCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOwnerModel(@Nullable CandidateFieldViewModel OwnerModel) {
        // Slot 0 observes the owner model, so its change notifications reach markCandidateDirty.
        // Bit 0x1 then makes the next pass call nameRow.setViewModel.
        updateRegistration(0, OwnerModel);
        this.ownerModel = OwnerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable SimpleCellViewModel HeaderModel) {
        this.headerModel = HeaderModel;
    }
    @Override
    public void setDetailModel(@Nullable FieldCellViewModel DetailModel) {
        // Slot 4 observes the detail model. Bit 0x10 on its own only reaches the 0x30 branch in
        // executeBindings, so nameRow is left alone.
        updateRegistration(4, DetailModel);
        this.detailModel = DetailModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each included binding keeps its own lifecycle owner, so the owner is copied to both rows
        // for their observers.
        super.setLifecycleOwner(lifecycleOwner);
        nameRow.setLifecycleOwner(lifecycleOwner);
        actionRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration, and each case sets one
        // dirty bit. Returning true makes the library request a rebind; an unknown slot returns
        // false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return markCandidateDirty((CandidateFieldViewModel) object, fieldId);
            case 1 :
                return markKeyDirty((SimpleCellViewModel) object, fieldId);
            case 2 :
                return markStartKeyDirty((AddCandidateKeyValRowBinding) object, fieldId);
            case 3 :
                return markEditableDirty((AddCandidateKeyRowBinding) object, fieldId);
            case 4 :
                return markRowDirty((FieldCellViewModel) object, fieldId);
        }
        return false;
    }
    private boolean markCandidateDirty(CandidateFieldViewModel object, int fieldId) {
        // Only fieldId 0 sets the bit. Any other property id of the owner model is ignored and
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markKeyDirty(SimpleCellViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean markStartKeyDirty(AddCandidateKeyValRowBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean markEditableDirty(AddCandidateKeyRowBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean markRowDirty(FieldCellViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CandidateFieldViewModel ownerModel = this.ownerModel;
        FieldCellViewModel detailModel = this.detailModel;

        // Example: after setDetailModel only 0x10 is set. 0x10 & 0x21 is 0, so nameRow keeps its
        // model, while 0x10 & 0x30 is 0x10, so actionRow gets the new one.
        if ((dirtyFlags & 0x21L) != 0) {

            this.nameRow.setViewModel(ownerModel);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.actionRow.setCandidate(detailModel);
        }
        // Runs the children's pending bindings now, so their views show the models just forwarded
        // before this pass returns.
        executeBindingsOn(nameRow);
        executeBindingsOn(actionRow);
    }

}
