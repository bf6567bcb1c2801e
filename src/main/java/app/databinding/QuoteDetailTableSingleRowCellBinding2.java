/*
 * Binds the quote_detail_table_single_row_cell layout to a review view model stored as cell. The
 * constructor finds two guides, a ConstraintLayout, three text views and the root LinearLayout.
 * setCell sets a dirty bit, notifies listeners and schedules a rebind. executeBindings reads and
 * clears the bits under the lock and writes to no view.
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
 * Binding for the quote_detail_table_single_row_cell layout: the views of QuoteDetailTableSingleRowCellBinding found by id and the cell variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class QuoteDetailTableSingleRowCellBinding2 extends QuoteDetailTableSingleRowCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 through 6 follow this order, with slot 0 as the root, giving seven slots.
        sViewsWithIds.put(R.id.top_guide, 1);
        sViewsWithIds.put(R.id.bottom_guide, 2);
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.label_text, 4);
        sViewsWithIds.put(R.id.value_text, 5);
        sViewsWithIds.put(R.id.unit_text, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new cell and bit 0x2 a full refresh; -1 starts with every bit set.
     */
    private long mDirtyFlags = -1L;

    public QuoteDetailTableSingleRowCellBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns seven entries: the root and the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private QuoteDetailTableSingleRowCellBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the refresh bit so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh replaces any pending bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock shared with setCell and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 148 is accepted, and any other id returns false. A value that is not a
        // ReviewViewModel makes the cast throw.
        if (148 == variableId) {
            setCell((quotedetail.ReviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable quotedetail.ReviewViewModel cell) {
        this.cell = cell;
        synchronized (this) {
            // OR keeps a pending refresh. For example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 148, then schedules executeBindings.
        notifyPropertyChanged(148);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observed field exists and false is the only outcome.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeroes the flags in one locked step so concurrent sets are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
