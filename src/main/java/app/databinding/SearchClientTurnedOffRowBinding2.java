/*
 * Binds the search_client_turned_off_row layout to a search3.ThrottledClickHandler item. The
 * constructor finds the root LinearLayout, the title TextView and the icon ImageView, passes the
 * last two to the parent and schedules a first pass. setItem, reached directly or through
 * setVariable with id 133, stores the item, sets dirty bit 0x1 and requests a rebind;
 * executeBindings then takes and clears the flags.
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
 * Binding for the search_client_turned_off_row layout: the views of SearchClientTurnedOffRowBinding found by id and the item variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class SearchClientTurnedOffRowBinding2 extends SearchClientTurnedOffRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are the slots mapBindings fills for these ids; slot 0 is the root.
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.icon_image, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 means the item changed and 0x2 a full pass; the all-ones start makes
     * hasPendingBindings true before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public SearchClientTurnedOffRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchClientTurnedOffRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped; 0x2 alone still makes
            // hasPendingBindings true.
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
            // A value that is not a ThrottledClickHandler throws ClassCastException; null is
            // accepted and stored.
            setItem((search3.ThrottledClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable search3.ThrottledClickHandler item) {
        this.item = item;
        synchronized (this) {
            // Set under the same lock executeBindings takes, so a change made while a pass reads
            // the flags lands in the next pass.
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
            mDirtyFlags = 0;
        }
    }
}
