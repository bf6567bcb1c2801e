/*
 * Connects the multi key-value link cell layout to an ItemClickHandler model. mapBindings fills
 * nine slots. The divider and the key, value, action and subtitle views in slots 1 to 8 pass to
 * MultiKeyValLinkCellBinding in slot order, and the root LinearLayout is kept here. setModel,
 * setVariable and invalidateAll raise bits in one dirty-flag long that executeBindings clears, and
 * every read or write of it holds the instance lock.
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
 * Binding for the eng_detail_multi_key_val_link_cell layout: the views of MultiKeyValLinkCellBinding found by id and the model variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class EngDetailMultiKeyValLinkCellBinding extends MultiKeyValLinkCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each text has its LinearLayout right after it (key_text 2 and key_layout 3, value_text 4
        // and value_layout 5, action_text 6 and action_layout 7). The constructor's casts
        // alternate TextView and LinearLayout to match, ending with the TextView in slot 8.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.key_text, 2);
        sViewsWithIds.put(R.id.key_layout, 3);
        sViewsWithIds.put(R.id.value_text, 4);
        sViewsWithIds.put(R.id.value_layout, 5);
        sViewsWithIds.put(R.id.action_text, 6);
        sViewsWithIds.put(R.id.action_layout, 7);
        sViewsWithIds.put(R.id.subtitle_text, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public EngDetailMultiKeyValLinkCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot above, 8, so every listed id has a place in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EngDetailMultiKeyValLinkCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves only bit 0x2 set. requestRebind then schedules executeBindings, which clears
            // it.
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
        if (133 == variableId) {
            // A value that is not an ItemClickHandler fails this cast with a ClassCastException
            // before anything is stored.
            setModel((app.flags.ItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable app.flags.ItemClickHandler model) {
        // Null is accepted: the model field is cleared and the binding is still marked dirty.
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change to property 133 before the rebind is
        // scheduled.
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
            mDirtyFlags = 0;
        }
    }
}
