/*
 * Wraps a layout whose only view is its root, an ImageView at index 0 that is passed to the base
 * class. It declares no variables and observes nothing. invalidateAll sets one dirty bit that
 * executeBindings just clears, so nothing is written to the image here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleImageBinding extends ImageOnlyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public SingleImageBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // One slot, for the root; with no includes and no id-mapped views, mapBindings needs
        // nothing more.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SingleImageBinding(DataBindingComponent bindingComponent, View root,
                               @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[0]
                );
        // Clears the tag that mapBindings used to find the image view.
        this.logoImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
