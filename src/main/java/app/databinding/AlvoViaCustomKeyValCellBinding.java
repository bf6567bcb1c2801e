/*
 * Wraps an inflated key-value cell of ten views, looked up by id into slots 1 to 10, and stores a
 * DataItem as its item. setItem stores the item, sets dirty bit 0x1 and requests a rebind.
 * invalidateAll sets 0x2. executeBindings takes and clears the bits without touching any view, so
 * the item stays on the binding for other code to read.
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
 * Binding for the interview_detail_custom_key_val_cell layout: the views of ItemCustomKeyValBinding found by id and the item variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class AlvoViaCustomKeyValCellBinding extends ItemCustomKeyValBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so only the root and the ten ids below are resolved.
        sIncludes = null;
        // Slots 1 to 10 here must line up with the casts in the private constructor. Slot 0 is the
        // root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view, 1);
        sViewsWithIds.put(R.id.linear_layout, 2);
        sViewsWithIds.put(R.id.text_view2, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.linear_layout2, 5);
        sViewsWithIds.put(R.id.text_view3, 6);
        sViewsWithIds.put(R.id.linear_layout3, 7);
        sViewsWithIds.put(R.id.text_view4, 8);
        sViewsWithIds.put(R.id.relative_layout, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public AlvoViaCustomKeyValCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slot 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AlvoViaCustomKeyValCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given in the map above. The argument order must follow the
        // superclass constructor's parameters, and a slot holding another view type fails the cast
        // here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag after it has been matched to slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any other bits, so only the full-rebind bit stays
            // pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit set by setItem or invalidateAll has not yet been cleared by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133 is the only id accepted. Every other id returns false and leaves the item unchanged.
        if (133 == variableId) {
            setItem((app.scheduling.ui.DataItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable app.scheduling.ui.DataItem item) {
        this.item = item;
        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll alongside the new-item bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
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
            // The lock makes the take-and-clear one step. A bit set after it waits for the next
            // pass.
            mDirtyFlags = 0;
        }
    }
}
