/*
 * Binding for a layout that has only a root ConstraintLayout and no bound expressions. It stores a
 * home view model through setValue or setVariable. Its dirty word still follows the usual pattern:
 * invalidateAll sets bit 2 and asks for a rebind, a field-0 change on local slot 0 sets bit 1, and
 * executeBindings simply clears the word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.HomeViewModel;

public class SimpleConstraintBinding extends CandidateValueBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public SimpleConstraintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root layout at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }

    private SimpleConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single slot that onFieldChange dispatches on.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    // The layout binds no expressions; only the dirty flags are cleared.
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {
        switch (localFieldId) {
            case 0:
                return this.onItemFlagChanged((HomeViewModel) object, fieldChangeFlags);
            default:
                return false;
        }
    }

    private boolean onItemFlagChanged(HomeViewModel item, int field) {
        // Returns true only for field id 0, after marking bit 1, so the base class schedules a
        // rebind; any other id is ignored.
        if (field == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setValue(@Nullable HomeViewModel value) {
        this.value = value;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 22 is accepted; any other id returns false and leaves the value unchanged.
        if (22 == variableId) {
            this.setValue((HomeViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        includedLayouts = null;
        viewIdMap = null;
    }
}
