/*
 * Binding for a search results layout: a RelativeLayout root in slot 0 and a RecyclerView in slot
 * 1. setVariable accepts a SearchResponse (id 107) and a SearchViewModel (id 109). Both setters
 * only store the value, without setting dirty bits or asking for a rebind, and executeBindings
 * only clears the flags, so the binding writes nothing to the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;

public class SearchResultsBinding2 extends SearchResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The result list carries no expression, so it sits in slot 1 after the root.
        sViewsWithIds.put(R.id.result_list, 1);
    }
    private long mDirtyFlags = -1L;
    public SearchResultsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchResultsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is declared, and onFieldChange routes slot 0 to
        // onPresenterFieldChanged.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.searchRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidate, but executeBindings reads no bits.
                mDirtyFlags = 0x4L;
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
        // The variable id chooses the setter, and an unknown id returns false.
        if (107 == variableId) {
            setResponse((com.obrano.wand.supplier.home.search.model.SearchResponse) variable);
        }
        else if (109 == variableId) {
            setPresenter((search3.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable search3.SearchViewModel Presenter) {
        // Only stores the presenter, so no rebind follows.
        this.presenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterFieldChanged((search3.SearchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onPresenterFieldChanged(search3.SearchViewModel Presenter, int fieldId) {
        // Field id 0 sets bit 0x1. That only makes hasPendingBindings report true until the next
        // pass clears it.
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
        synchronized(this) {
            // Clears the pending flags so hasPendingBindings returns false after a pass.
            mDirtyFlags = 0;
        }
    }
    public void setResponse(@Nullable com.obrano.wand.supplier.home.search.model.SearchResponse Response) {
        // Only stores the response, so no rebind follows.
        this.response = Response;
    }
}
