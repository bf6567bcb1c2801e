/*
 * Connects a ProposeNewTimesViewModel to a layout holding an add button, a suggestion text and a
 * proposed-time list, and sends the button's taps to the model's onAddTimeClick. Unlike the plain
 * rows, it observes the model. setListViewModel registers the model in observer slot 0, so a
 * change notification with field id 0 passes through onFieldChange and updateModelState, which set
 * dirty bit 0x1 and cause a rebind. executeBindings only sets the add button's click listener; the
 * suggestion text and the list get no bound values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import priletix.ProposeNewTimesViewModel;

public class SuggestionTimeBinding extends ListFabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.suggestion, 2);
        sViewsWithIds.put(R.id.proposed_time_list, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
            // listeners
            private SuggestionClickListener mClickListener;
    private long mDirtyFlags = -1L;

    public SuggestionTimeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root, slot 1 the add button, slot 2 the suggestion text and
        // slot 3 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SuggestionTimeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observer slot that updateRegistration(0, ...)
        // uses.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the tagged add button and the root have their binding tags cleared.
        this.addButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full pass; observer and setter changes add 0x1, and both fall
                // inside the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Only id 99 is handled; any other id returns false.
        if (99 == variableId) {
            setListViewModel((ProposeNewTimesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListViewModel(@Nullable ProposeNewTimesViewModel ListViewModel) {
        // Registering first moves the observer from any previous model to the new one; passing
        // null only drops the old registration.
        updateRegistration(0, ListViewModel);
        this.listViewModel = ListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observer slot, so any other local id falls through to false.
                return updateModelState((ProposeNewTimesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean updateModelState(ProposeNewTimesViewModel listViewModel, int fieldId) {
        // field id 0 means the whole view model changed
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding to request a rebind. A notification for a
            // specific property returns false, since the pass reads no property of the model.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and zero under the lock, so notifications arriving mid-pass set bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        SuggestionClickListener listViewModelOnAddClicked = null;
        ProposeNewTimesViewModel listViewModel = this.listViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model yields a null listener, which removes the button's click handler.
                if (listViewModel != null) {
                    // read listViewModel::onAddClicked
                    listViewModelOnAddClicked = (((mClickListener == null) ? (mClickListener = new SuggestionClickListener()) : mClickListener).setValue(listViewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.addButton.setOnClickListener(listViewModelOnAddClicked);
        }
    }
    // Listener Stub Implementations
    public static class SuggestionClickListener implements View.OnClickListener {
        private ProposeNewTimesViewModel value;
        public SuggestionClickListener setValue(ProposeNewTimesViewModel value) {
            this.value = value;
            // Returns null for a null value, so a listener is never attached without a model and
            // onClick never runs on a null value.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View view) {
            value.onAddTimeClick(view);
        }
    }
}
