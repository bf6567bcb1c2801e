/*
 * Binds a two-column key/value row from the item's data. The left key label and the right key
 * label (subLabel) are each hidden when the value beside them is empty. setItem stores the item,
 * raises dirty bit 0x1 and requests a rebind. executeBindings later snapshots and clears the dirty
 * bits under the object lock, reads four strings and pushes text and visibility into the inherited
 * views. The constructor maps eight views, clears their tags and calls invalidateAll, so the first
 * pass binds everything.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

public class BillingKeyValueRowBinding extends EngDetailMultiKeyValCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three views found by id fill slots 5 to 7 of the bindings array; slots 0 to 4 hold
        // the views the layout marks for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_key_val_cell, 5);
        sViewsWithIds.put(R.id.divider1, 6);
        sViewsWithIds.put(R.id.right_key_val_cell, 7);
    }
    // dirty flags: 0x1 item, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BillingKeyValueRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 to 7 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BillingKeyValueRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass constructor's parameter order, so they are not
        // sequential. The 0 means no observable local fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // The tags were used by mapBindings to locate these views; they are reset to null once the
        // references are held.
        this.keyLabel.setTag(null);
        this.valueLabel.setTag(null);
        this.valueRow.setTag(null);
        this.subLabel.setTag(null);
        this.actionLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed. 0x2 on its own is enough because executeBindings
                // tests with mask 0x3, which matches either a new item or a full invalidate.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 89 is the id this binding uses for item, the same one passed to notifyPropertyChanged.
        // Any other id returns false so the caller can look elsewhere.
        if (89 == variableId) {
            setItem((app.flags.DataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable app.flags.DataHolder Item) {
        // mItem is declared in the superclass. Only the dirty bit is updated under the lock; the
        // field write happens before it.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a setItem that arrives during
            // binding sets a fresh bit and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.flags.DataHolder item = this.mItem;
        java.lang.String itemDataLeftValue = null;
        java.lang.String itemDataRightKey = null;
        int itemDataRightValueVisibility = 0;
        app.core.sizing.DualPairItem itemData = null;
        java.lang.String itemDataLeftKey = null;
        java.lang.String itemDataRightValue = null;
        boolean itemDataRightValueEmpty = false;
        boolean itemDataLeftValueEmpty = false;
        int itemDataLeftValueVisibility = 0;

        // Both a new item and a full invalidate recompute every value; this row has no partial
        // updates.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item or null data, all four strings stay null, TextUtils.isEmpty returns
            // true for both values, and both key labels become GONE.
            if (mItem != null) {
                // read item.data
                itemData = mItem.getData();
            }


            if (itemData != null) {
                // read item.data.leftKey
                itemDataLeftKey = itemData.getLeftKey();
                // read item.data.rightKey
                itemDataRightKey = itemData.getRightKey();
                // read item.data.rightValue
                itemDataRightValue = itemData.getRightValue();
                // read item.data.leftValue
                itemDataLeftValue = itemData.getLeftValue();
            }


                // read TextUtils.isEmpty(item.data.rightValue)
                itemDataRightValueEmpty = android.text.TextUtils.isEmpty(itemDataRightValue);
                // read TextUtils.isEmpty(item.data.leftValue)
                itemDataLeftValueEmpty = android.text.TextUtils.isEmpty(itemDataLeftValue);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDataRightValueEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDataLeftValueEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read TextUtils.isEmpty(item.data.leftValue) ? View.GONE : View.VISIBLE
                itemDataLeftValueVisibility = ((itemDataLeftValueEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(item.data.rightValue) ? View.GONE : View.VISIBLE
                itemDataRightValueVisibility = ((itemDataRightValueEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: leftKey "Rate" with leftValue "" gives keyLabel the text "Rate" but hides it,
        // while valueLabel stays visible with empty text. Only the key labels are hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            this.keyLabel.setVisibility(itemDataLeftValueVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyLabel, itemDataLeftKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueLabel, itemDataLeftValue);
            this.subLabel.setVisibility(itemDataRightValueVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subLabel, itemDataRightKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionLabel, itemDataRightValue);
        }
    }
}
