/*
 * Connects the key-value header layout to a DataOnlyViewModel. mapBindings returns seven views.
 * The two Guidelines, the header TextView, the divider, and the key and value TextViews in slots 1
 * to 6 go to the superclass in that order, while the root is kept here. setKeyValue and
 * invalidateAll raise dirty bits that executeBindings later clears, all under the instance lock.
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
 * Binding for the eng_detail_key_val_header layout: the views of EngDetailKeyValHeaderBinding found by id and the keyValue variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class EngDetailKeyValHeaderBinding2 extends EngDetailKeyValHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The Guidelines take slots 1 and 2, matching the private constructor, which casts its
        // first two arguments to the ConstraintLayout Guideline type.
        sViewsWithIds.put(R.id.end_guideline, 1);
        sViewsWithIds.put(R.id.start_guideline, 2);
        sViewsWithIds.put(R.id.header_text, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.key_text, 5);
        sViewsWithIds.put(R.id.value_text, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public EngDetailKeyValHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers the root in slot 0 and the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EngDetailKeyValHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to 0x2 alone, dropping any 0x1 from an earlier setKeyValue: 0x3
            // becomes 0x2.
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
        // This binding answers to variable id 138, not 133. A caller passing 133 gets false and
        // nothing is stored.
        if (138 == variableId) {
            setKeyValue((app.flags.DataOnlyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKeyValue(@Nullable app.flags.DataOnlyViewModel keyValue) {
        this.mKeyValue = keyValue;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The id notified matches the one setVariable accepts, 138.
        notifyPropertyChanged(138);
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
            // After this the flags read 0, so hasPendingBindings returns false until the next
            // setter or invalidateAll call.
            mDirtyFlags = 0;
        }
    }
}
