/*
 * Binds a static confirmation dialog layout by locating its views and handing them to the base
 * class. It takes no variables and observes nothing, so executeBindings has no values to push. It
 * only clears the dirty flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obrano.wand.R;

public class ConfirmationDialogBinding extends ConfirmationBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by resource id get indexes 1 to 7; index 0 is the root, so mapBindings fills
        // an array of eight.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.obrano.wand.R.id.primary_sub_title, 2);
        sViewsWithIds.put(com.obrano.wand.R.id.divider, 3);
        sViewsWithIds.put(com.obrano.wand.R.id.yes_text_view, 4);
        sViewsWithIds.put(com.obrano.wand.R.id.not_now_text_view, 5);
        sViewsWithIds.put(com.obrano.wand.R.id.guideline_start, 6);
        sViewsWithIds.put(com.obrano.wand.R.id.guideline_end, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ConfirmationDialogBinding(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ConfirmationDialogBinding(DataBindingComponent bindingComponent, View root,
                                      @NonNull Object[] bindings) {
        // The views go in the base constructor's parameter order, not index order: divider (3),
        // the end and start guidelines (7, 6), then the not-now (5), subtitle (2), title (1) and
        // yes (4) text views.
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (Guideline) bindings[7]
                , (Guideline) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit covers the only kind of change this binding has, a full invalidation.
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
