/*
 * Binds the search_initial_row layout to a search3.RowViewModel and shows that row's text in the
 * title view. The constructor maps the root LinearLayout and the title TextView, then calls
 * invalidateAll so the first pass writes the text. setInitialRow, also reached through setVariable
 * with id 150, stores the model, sets bit 0x1 and requests a rebind; executeBindings clears the
 * flags and updates the text when either bit is set.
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
 * Binding for the search_initial_row layout: the views of SearchInitialRowBinding found by id and the initialRow variable.
 * The title shows the row's text (the search suggestion or "no matches" line).
 */
public class SearchInitialRowBinding2 extends SearchInitialRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the title; slot 0 is the root, which is why mapBindings is asked for two.
        sViewsWithIds.put(R.id.title_view, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SearchInitialRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SearchInitialRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-pass bit; it replaces any pending 0x1.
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
        if (150 == variableId) {
            // A value of another type throws ClassCastException; null is stored and clears the
            // text on the next pass.
            setInitialRow((search3.RowViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInitialRow(@Nullable search3.RowViewModel initialRow) {
        this.mInitialRow = initialRow;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(150);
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
        search3.RowViewModel initialRow = mInitialRow;
        // 0x3 covers both bits, e.g. flags 0x1 after setInitialRow give 0x1 & 0x3 = 1, so the text
        // is written; flags 0 skip the write.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model passes null text, which leaves the TextView empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView,
                    initialRow != null ? initialRow.getRow().getText() : null);
        }
    }
}
