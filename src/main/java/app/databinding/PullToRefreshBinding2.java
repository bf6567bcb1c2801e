/*
 * Wraps a pull-to-refresh layout that holds a RecyclerView, an ImageView and a TextView, found by
 * id, and carries an InterviewsViewModel variable. setVariable accepts the view model and stores
 * it. Binding only resets the pending flags, so the views get their content from callers through
 * the fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

public class PullToRefreshBinding2 extends PullDownRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the three view ids to fixed slots 1 to 3. Slot 0 is the root refresh layout, and
        // mapBindings is asked for 4 slots so all of them fit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.interviews_list, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.emptyText, 3);
    }

    // 0x1: presenter changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public PullToRefreshBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PullToRefreshBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot 3 comes first and slot 0 third.
        // The casts would throw if a layout change altered a view's class.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.obrano.wand.supplier.common.views.PullDownToRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Only variable id 23 is accepted; other ids return false.
        if (23 == variableId) {
            setPresenter((interviews.InterviewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable interviews.InterviewsViewModel Presenter) {
        // The view model is stored without setting a dirty flag, sending a notification or
        // requesting a rebind, so setting it updates no view.
        this.mViewModel = Presenter;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a full rebind and schedules executeBindings, which then only clears the
                // flag.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCallback((interviews.InterviewsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallback(interviews.InterviewsViewModel Callback, int fieldId) {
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
        // nothing is bound; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
