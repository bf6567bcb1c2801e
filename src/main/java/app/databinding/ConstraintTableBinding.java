/*
 * Binds a MilestoneViewModel's TotalRow into three TextViews of a constraint table row. setItem
 * stores the model, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the object lock. If either bit is set, it reads
 * total, amount and subAmount from item.getData() and writes them to firstValue, secondValue and
 * thirdValue. A null model or null data clears all three texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import quotedetail.MilestoneViewModel;
import app.quotedetail.items.TotalRow;

public class ConstraintTableBinding extends ConstraintTableBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit 0x1 means the item was replaced and bit 0x2 means a full rebind was requested; it is
     * read and written only inside synchronized(this).
     */
    private long dirtyFlags;

    static {
        includes = null;
        // Views found by id rather than by binding tag go into slots 4 to 7 of the bindings array,
        // after the four tagged views in slots 0 to 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.table_main_key, 4);
        viewIdMap.put(R.id.table_sub_key, 5);
        viewIdMap.put(R.id.guideline, 6);
        viewIdMap.put(R.id.guideline1, 7);
    }

    public ConstraintTableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 8 views, covering the four tagged views and the four ids
        // in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private ConstraintTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Guideline) bindings[6], (Guideline) bindings[7], (TextView) bindings[2], (TextView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        // -1 marks every bit dirty until invalidateAll below replaces it with 2.
        this.dirtyFlags = -1;
        // Clears the binding tags that mapBindings used to find these views.
        this.firstValue.setTag(null);
        this.secondValue.setTag(null);
        this.thirdValue.setTag(null);
        this.valuesLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any pending 0x1, but executeBindings tests the 0x3 mask, so
            // the item is still rebound.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 133, the id setItem notifies, is accepted; any other id returns false
        // and leaves the binding unchanged.
        if (133 == variableId) {
            setItem((MilestoneViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable MilestoneViewModel item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // setItem never calls updateRegistration, so no observed field exists and this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MilestoneViewModel item = this.item;
        // The 0x3 mask takes both bits. For example, dirtyFlags of 2 after invalidateAll gives
        // itemDirty 2, so the texts are rewritten even though the item did not change.
        long itemDirty = dirtyFlags & 0x3L;
        String modelDataTotal = null;
        String modelDataAmount;
        String modelDataSubAmount;
        if (itemDirty != 0) {
            TotalRow modelData;
            if (item != null) {
                modelData = item.getData();
            } else {
                modelData = null;
            }
            // When data is null, all three strings stay null, and setText with null empties the
            // views.
            if (modelData != null) {
                modelDataSubAmount = modelData.getSubAmount();
                modelDataAmount = modelData.getAmount();
                modelDataTotal = modelData.getTotal();
            } else {
                modelDataSubAmount = null;
                modelDataAmount = null;
            }
        } else {
            modelDataSubAmount = null;
            modelDataAmount = null;
        }
        // When neither bit is set, the views keep their current text.
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.firstValue, modelDataTotal);
            TextViewBindingAdapter.setText(this.secondValue, modelDataAmount);
            TextViewBindingAdapter.setText(this.thirdValue, modelDataSubAmount);
        }
    }
}
