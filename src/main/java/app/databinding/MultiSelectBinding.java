/*
 * Binds a multi-select custom-field row: the value TextView shows the key of the candidate view
 * model's cell. The candidate is observed as local field 0, so both setCandidate and a field-0
 * change reported by the candidate set bit 1 of the dirty word and lead to a rebind.
 * executeBindings then takes and clears the word and rewrites the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.candidate.viewmodels.CandidateListCellViewModel;
import addcandidate.cell.MultiSelectCell;
import com.obrano.wand.R;

public class MultiSelectBinding extends AddCandidateCustomFieldRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;

    public MultiSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 2 to 4 are found by view id through viewIdMap, and 0 and 1 are the views
        // whose binding tags the constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private MultiSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that setCandidate
        // registers.
        super(bindingComponent, root, 1, (TextView) bindings[3], (TextView) bindings[1], (View) bindings[4], (RecyclerView) bindings[2], (LinearLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.valueView.setTag(null);
        this.container.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    protected void executeBindings() {
        long dirtyFlags;
        String keyFromCell = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CandidateListCellViewModel candidate = this.candidate;
        // Mask 3 means a candidate change or a full invalidation; with a null candidate or cell
        // the key stays null and the text is cleared.
        if ((dirtyFlags & 3) != 0) {
            MultiSelectCell cell = null;
            if (candidate != null) {
                cell = candidate.getCell();
            }

            if (cell != null) {
                keyFromCell = cell.getKey();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.valueView, keyFromCell);
        }

    }

    @Override
    public void setCandidate(@Nullable CandidateListCellViewModel candidate) {
        // Registering at slot 0 replaces any earlier candidate's registration, so onFieldChange
        // hears only from the current candidate.
        this.updateRegistration(0, candidate);
        this.candidate = candidate;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }

        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {
        switch (localFieldId) {
            case 0:
                return this.onItemFlagChanged((CandidateListCellViewModel) object, fieldChangeFlags);
            default:
                return false;
        }
    }

    private boolean onItemFlagChanged(CandidateListCellViewModel item, int field) {
        // Only field id 0 marks bit 1 and returns true, which tells the base class to schedule a
        // rebind; other ids return false and change nothing.
        if (field == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            this.setCandidate((CandidateListCellViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.multi_select_rv, 2);
        viewIdMap.put(R.id.error_text, 3);
        viewIdMap.put(R.id.multi_select_bottom_divider, 4);
    }
}
