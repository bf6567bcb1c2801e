/*
 * Binds a NameValueItem, held in viewModel, to a LinearLayout root with two TextViews through the
 * ViewDataBinding dirty-flag cycle. setViewModel or a whole-item change event sets bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags under the lock and writes the
 * name and value into the texts.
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

import app.common.viewmodel.NameValueItem;

/**
 * Binding for the key_value_item layout: a NameValueItem as two texts, the name in the first
 * TextView and the value in the second, as TwoTextRowBinding shows it for key_value_item_right.
 */
public class KeyValueItemBinding2 extends KeyValueItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views for binding
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // bits: 0x1 item, 0x2 all views
    private long mDirtyFlags = -1L;

    public KeyValueItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three tagged views into an array indexed by tag number; with no
        // includes or id map, slots 0 to 2 are the root, the name text and the value text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private KeyValueItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0 is filled by updateRegistration in
        // setViewModel.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass must fill both texts even before any item is set, so every flag is raised
        // here.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped; that is harmless because
            // 0x2 alone passes the 0x3 mask in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 77 must match the id that setViewModel passes to notifyPropertyChanged. Any other id returns
        // false.
        if (77 == variableId) {
            setViewModel((NameValueItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NameValueItem Item) {
        // This moves the listener from the previous item to the new one, so its later changes
        // arrive in onFieldChange as slot 0.
        updateRegistration(0, Item);
        this.viewModel = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((NameValueItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(NameValueItem Item, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-item change, marks the binding dirty; a change to any
            // single named property returns false and schedules nothing.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving mid-bind sets a
            // fresh flag and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String currentItemValue = null;
        String currentItemName = null;
        NameValueItem item = viewModel;

        // For example, after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero; after
        // invalidateAll they are 0x2, which also passes. A null item leaves both strings null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read Item.value
                currentItemValue = item.getValue();
                // read Item.name
                currentItemName = item.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, currentItemName);
            TextViewBindingAdapter.setText(this.mboundView2, currentItemValue);
        }
    }
}
