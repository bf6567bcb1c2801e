/*
 * Binds the custom-field drill-down layout: a RelativeLayout root holding a RecyclerView found by
 * its id. The constructor maps both views, passes the list up to the base class and calls
 * invalidateAll, which sets dirty bit 2 and requests a rebind. executeBindings only clears the
 * dirty flags and writes nothing to any view. setViewModel only stores the model, without marking
 * anything dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import telvaro.viewmodel.CFDrillDownViewModel;

public class CustomFieldDrillDownBindingImpl extends CustomFieldDrillDownBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Starts at -1, every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public CustomFieldDrillDownBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a 2-slot array: slot 0 is the root and slot 1 is the RecyclerView
        // registered in viewIdsMap.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, includedLayouts, viewIdsMap));
    }

    private boolean onViewModelFieldChanged(CFDrillDownViewModel data, int fieldId) {
        // Only fieldId 0 sets dirty bit 1 and reports the change as handled; every other id
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public void setViewModel(@Nullable CFDrillDownViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean returnedFlag = false;
        // Case 0 falls through into default, so the result of onViewModelFieldChanged is what gets
        // returned; any other localFieldId returns false.
        switch(localFieldId) {
            case 0:
                returnedFlag = this.onViewModelFieldChanged((CFDrillDownViewModel)object, fieldId);
            default:
                return returnedFlag;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean returnedFlag = false;
        // Only id 133 is accepted. A non-null value of another type throws ClassCastException,
        // while null is stored as is.
        if (133 == variableId) {
            this.setViewModel((CFDrillDownViewModel)variable);
            returnedFlag = true;
        }

        return returnedFlag;
    }

    private CustomFieldDrillDownBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, which onFieldChange routes
        // to onViewModelFieldChanged.
        super(bindingComponent, root, 1, (RecyclerView)bindings[1]);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        viewIdsMap.put(R.id.cf_drill_down_list, 1);
    }
}
