/*
 * Fills ActionCellBinding's button, icon and label from the inflated layout, and tracks the action
 * variable in a flag word. The public constructor has mapBindings fill a four-slot array, and the
 * private one casts slots 1 to 3 into the parent before it invalidates. setAction sets bit 0x1,
 * notifies listeners and queues a rebind. executeBindings only takes and clears the flags that
 * hasPendingBindings tests.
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
 * Binding for the force_update_fragment layout: the views of ActionCellBinding found by id and the action variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class ForceUpdateFragmentBinding extends ActionCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its index in the bindings array, and index 0 is reserved for the
        // untagged-by-id root, hence the size 4 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.label, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1L has all bits set, so nothing reads as settled before the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ForceUpdateFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ForceUpdateFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag is cleared after the root is found, and setRootTag then puts this binding in its
        // place on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invalidates only after the views are assigned, so no rebind can run against unset
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits with 0x2, which still makes hasPendingBindings true.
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
        // Any id other than 139 returns false without touching the object. An object of the wrong
        // type under 139 throws ClassCastException at the cast.
        if (139 == variableId) {
            setAction((app.common.viewmodel.AppUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAction(@Nullable app.common.viewmodel.AppUpdateViewModel action) {
        this.action = action;
        synchronized (this) {
            // Called after construction, this turns 0x2 into 0x3. The lock guards the update
            // against the concurrent clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so every change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // After this, hasPendingBindings reports false until a setter or invalidateAll sets a
            // bit again.
            mDirtyFlags = 0;
        }
    }
}
