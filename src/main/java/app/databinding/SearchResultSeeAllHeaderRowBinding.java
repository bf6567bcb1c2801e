/*
 * Binds the search_result_see_all_header_row layout to a search3.SeeAllHeaderViewModel header. The
 * constructor finds the root LinearLayout, an inner RelativeLayout under root_layout and the
 * see-all TextView, passes the last two to the parent and calls invalidateAll. setHeader, also
 * reached through setVariable with id 133, stores the header, sets bit 0x1, notifies listeners of
 * property 133 and requests a rebind, after which executeBindings only takes and clears the flags.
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
 * Binding for the search_result_see_all_header_row layout: the views of SearchResultSeeAllHeaderBinding found by id and the header variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class SearchResultSeeAllHeaderRowBinding extends SearchResultSeeAllHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // root_layout is slot 1, not the outer root, which mapBindings puts in slot 0 as a
        // LinearLayout.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.see_all_text, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * 0x1 marks a new header and 0x2 a full pass.
     */
    private long mDirtyFlags = -1L;

    public SearchResultSeeAllHeaderRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchResultSeeAllHeaderRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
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
        // A value that is not a SeeAllHeaderViewModel throws ClassCastException; ids other than
        // 133 leave the header unchanged and return false.
        if (133 == variableId) {
            setHeader((search3.SeeAllHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeader(@Nullable search3.SeeAllHeaderViewModel header) {
        this.mHeader = header;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of the change before the rebind is scheduled.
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
            // Read and zeroed together under the lock, so a setHeader racing with the pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
