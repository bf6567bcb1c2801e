/*
 * Binds a drill-down row whose root LinearLayout includes a divider layout with its own binding.
 * Setting the drill-down item marks a dirty bit, notifies listeners of property 137 and requests a
 * rebind. executeBindings then writes the item's name into the label and runs the included
 * binding's pending work in the same pass. Invalidation, pending-binding checks and the lifecycle
 * owner are all passed on to the included binding, so the two stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the custom_field_drill_down_item_cell layout: the views of CustomFieldDrillDownCellBinding found by id and the drillDownItem variable.
 * The label shows the drill-down value's name.
 */
public class CustomFieldDrillDownItemCellBinding extends CustomFieldDrillDownCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in all: the root at 0, the included divider at 2, and the id-only views at 1,
        // 3 and 4 mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root, slot 0, includes cell_divider_layout, and its binding lands in slot 2.
        sIncludes.setIncludes(0,
            new String[] {"cell_divider_layout"},
            new int[] {2},
            new int[] {R.layout.cell_divider_layout});
        // Views without binding expressions are found by id and put in the slots given here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(R.id.container, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * 0x1 marks a new drill-down item and 0x2 a full rebind. Starting with all bits set forces the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public CustomFieldDrillDownItemCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CustomFieldDrillDownItemCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (app.databinding.SingleViewBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the included binding as contained in this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.bindingCell);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full rebind refreshes the divider as well.
        bindingCell.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, so the row is not reported settled
        // while the divider still waits.
        if (bindingCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 137 is the only variable id taken here and routes to setDrillDownItem; other ids return
        // false.
        if (137 == variableId) {
            setDrillDownItem((telvaro.viewmodel.DrillDownViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDrillDownItem(@Nullable telvaro.viewmodel.DrillDownViewModel drillDownItem) {
        this.drillDownItem = drillDownItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 137 so that observers of this binding learn of the new item before the
        // rebind runs.
        notifyPropertyChanged(137);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bindingCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        telvaro.viewmodel.DrillDownViewModel item = drillDownItem;
        // Example: after setDrillDownItem alone, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so
        // the label updates. A null item clears the label.
        if ((dirtyFlags & 0x3L) != 0) {
            // The row shows its value's name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label,
                    item != null ? item.getDrillDownName() : null);
        }
        // Runs last so that the included binding executes even when this pass had no dirty bits of
        // its own.
        executeBindingsOn(bindingCell);
    }
}
