/*
 * Binds one SelectableItem to a LinearLayout holding a single TextView, showing the item's data
 * time as the text and routing clicks on that text to the item's onItemClick. Setting the item, or
 * a change reported by the observed item, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits, reads item.getData().getTime() and
 * applies the text and the listener together. Bit 0x1 means the item changed and bit 0x2 means
 * everything must be redone, so the mask 0x3 in executeBindings covers both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.scheduling.ui.SelectableItem;

public class ClickableTextBinding extends ClickableTextBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created on the first bind that has a non-null item, then only repointed at later items, so a
     * rebind does not allocate a new listener.
     */
    private ItemClickListener itemClickListener;
    /**
     * Pending-change bits, read and written only while holding the lock on this; 0 means the views
     * already match the current item.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout container;

    public ClickableTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings is told to expect 2 bound views: index 0 is the container and index 1 is the
      // label handed to the base class.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ClickableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which setSelectableItem uses as slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Clears the markers mapBindings used to find these views.
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the label is set even if no item is ever given; in that
        // case both text and listener end up null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because the full-rebind bit already covers any
                // pending item bit.
                mDirtyFlags = 2;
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
        // 128 is the variable id of selectableItem; any other id returns false so the caller knows
        // this layout has no such variable.
        if (128 == variableId) {
            setSelectableItem((SelectableItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectableItem(@Nullable SelectableItem selectableItem) {
        // Registers the new item in observable slot 0 in place of the old one, so only changes on
        // the current item reach onFieldChange.
        updateRegistration(0, selectableItem);
        this.selectableItem = selectableItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectableItem((SelectableItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectableItem(SelectableItem SelectableItem, int fieldId) {
        // Only fieldId 0 marks the binding dirty; a change reported for any other property id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        app.ui.items.TimeSlot2 selectableItemData = null;
        java.lang.String selectableItemDataTime = null;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change arriving mid-bind sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.scheduling.ui.SelectableItem selectableItem = this.selectableItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the listener and text stay null, so the label loses its
                // listener and its text rather than keeping stale values.
                if (selectableItem != null) {
                    // the click listener is created once and reused for every rebind
                    if (itemClickListener == null) {
                        itemClickListener = new ItemClickListener();
                    }
                    androidViewViewOnClickListener = itemClickListener.setItem(selectableItem);
                    // read selectableItem.data
                    selectableItemData = selectableItem.getData();
                }


                if (selectableItemData != null) {
                    // read selectableItem.data.time
                    selectableItemDataTime = selectableItemData.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.label.setOnClickListener(androidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, selectableItemDataTime);
        }
    }
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private app.scheduling.ui.SelectableItem selectableItem;

        @Override
        public void onClick(android.view.View view) {
            // Acts on the item most recently passed to setItem; executeBindings attaches this
            // listener only after setItem with a non-null item.
            this.selectableItem.onItemClick(view);
        }

        public ItemClickListener setItem(app.scheduling.ui.SelectableItem selectableItem) {
            this.selectableItem = selectableItem;
            // Returning null for a null item lets the caller hand the result straight to
            // setOnClickListener to clear the listener.
            return (selectableItem == null) ? null : this;
        }
    }
}
