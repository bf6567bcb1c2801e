/*
 * Binds one staffing engagement row. It finds the row's views once at construction, keeps a
 * StaffingEngagementViewModel, and on each binding pass makes a click on the row's root call the
 * model's openEngagement. Setting the model, through setViewModel or through setVariable with id
 * 133, marks a dirty bit and requests a rebind. executeBindings later reads and clears the bits
 * under the lock and writes only when one of them is set. Construction itself marks the binding
 * dirty, so the first pass runs even if no model is ever set.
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
 * Binding for the staffing_engagement_list_row layout: the views of StaffingEngagementRowBinding found by id and the viewModel variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class StaffingEngagementListRowBinding extends StaffingEngagementRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array. Slot 0 is the root, which mapBindings
        // finds from the layout's own tag, so the count passed below is 3.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.name_text, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 means the view model changed and 0x2 means a full rebind was asked for. Starting at
     * -1L leaves every bit set only until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public StaffingEngagementListRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StaffingEngagementListRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag the layout used so mapBindings could locate the root. setRootTag
        // then records this binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings returns true.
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
        // Any other id leaves the binding unchanged and returns false. A non-null value that isn't
        // a StaffingEngagementViewModel fails the cast with ClassCastException.
        if (133 == variableId) {
            setViewModel((app.feature.toggles.StaffingEngagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.feature.toggles.StaffingEngagementViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 133 changed. The views
        // themselves change only later, in executeBindings.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so only a new model or
        // invalidateAll can make the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and resetting under the lock means a setViewModel that arrives mid-pass sets
            // a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        app.feature.toggles.StaffingEngagementViewModel viewModel = mViewModel;
        // Example: after construction the flags are 0x2, and setViewModel makes them 0x3. This
        // pass sees 0x3 & 0x3 != 0 and sets the listener. A null model sets the listener to null,
        // removing any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {
            // A click on the whole row opens the engagement, as on the project rows.
            this.mboundView0.setOnClickListener(viewModel == null ? null : viewModel::openEngagement);
        }
    }
}
