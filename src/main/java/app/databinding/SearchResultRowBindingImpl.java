/*
 * Shows one key-value row: the bound ItemViewModel's data supplies a key and a value, which are
 * written into two text views inside a linear layout. setRowData and invalidateAll only set bits
 * in mDirtyFlags and request a rebind. executeBindings later reads the item and writes both texts.
 * No observable fields are watched, so only a new item or a full invalidation updates the row.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel2.ItemViewModel;
import app.item.KeyValueItem;

public class SearchResultRowBindingImpl extends KeyValBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so all three views are found through their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SearchResultRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchResultRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable-field slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.keyView.setTag(null);
        this.valueView.setTag(null);
        this.rowContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask in executeBindings, so a full invalidation
                // rewrites both texts.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 75 is the same id that setRowData reports through notifyPropertyChanged; any other id
        // returns false and sets nothing.
        if (75 == variableId) {
            setRowData((ItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRowData(@Nullable ItemViewModel RowData) {
        this.item = RowData;
        synchronized(this) {
            // Marks the row data dirty so the next executeBindings re-reads key and value from the
            // new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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


        ItemViewModel itemViewModel = this.item;
        KeyValueItem keyValueItem = null;
        String value = null;
        String key = null;

        // Example: a null item, or an item whose getData returns null, leaves key and value null,
        // so both text views are set from null.
        if ((dirtyFlags & 0x3L) != 0) {
            if(itemViewModel!=null) {
                keyValueItem = itemViewModel.getData();
            }


            if(keyValueItem != null) {
                value = keyValueItem.getValue();
                key = keyValueItem.getKey();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.keyView, key);
                TextViewBindingAdapter.setText(this.valueView, value);
        }
    }
    // bit 0: row data, bit 1: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
