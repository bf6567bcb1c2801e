/*
 * Binds one billing key-value cell. It finds four text views once, keeps a BillingTotalsViewModel
 * item, and on each binding pass copies the four strings of the item's KeyValuePair into them.
 * setItem, or setVariable with id 133, stores the item, marks bit 0x1 and requests a rebind;
 * invalidateAll marks 0x2. executeBindings takes and clears the flags under the lock. Whenever
 * either bit is set it rewrites all four views, so a pass never leaves some of them showing an old
 * item.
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
 * Binding for the project_billing_multi_key_val_cell layout: the views of BillingMultiKeyValCellBinding found by id and the item variable.
 * The views show the item's pair: its left key and value, then its right key and value.
 */
public class TelvaRoMultiKeyValCellBinding extends BillingMultiKeyValCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_text, 1);
        sViewsWithIds.put(R.id.value_text, 2);
        sViewsWithIds.put(R.id.sub_value_text, 3);
        // The slot numbers fix the constructor casts below: key (1), value (2), sub-value (3),
        // trailing (4). Slot 0 is the root, so there are five bindings in all.
        sViewsWithIds.put(R.id.trailing_text, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1L keeps every bit set only until the constructor's invalidateAll writes 0x2.
     */
    private long mDirtyFlags = -1L;

    public TelvaRoMultiKeyValCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TelvaRoMultiKeyValCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id but 133 returns false and leaves the item as it was.
        if (133 == variableId) {
            setItem((app.feature.flags.BillingTotalsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable app.feature.flags.BillingTotalsViewModel item) {
        // The item is assigned before bit 0x1 is set, so the pass this schedules reads the new
        // item.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is never registered for observation. A change inside it therefore shows only
        // after setItem or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: setItem leaves the flags at 0x1, and 0x1 & 0x3 != 0, so all four texts are set.
        // Flags of 0 would skip the block.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item and an item whose getData returns null are handled alike: each view gets
            // null text, which a TextView shows as empty.
            model.rows.KeyValuePair data = mItem != null ? mItem.getData() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyText, data != null ? data.getLeftKey() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, data != null ? data.getLeftValue() : null);
            // sub_value_text shows the right-hand key, not a second value, and trailing_text shows
            // the right-hand value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subValueText, data != null ? data.getRightKey() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trailingText, data != null ? data.getRightValue() : null);
        }
    }
}
