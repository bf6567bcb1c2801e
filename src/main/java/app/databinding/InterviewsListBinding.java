/*
 * Binds the interviews list screen, a RelativeLayout root with a LinearLayout found by id, to an
 * InterviewListViewModel. setItem only stores the model: it neither registers for property changes
 * nor schedules a rebind. onFieldChange is wired for observable slot 0, and executeBindings only
 * clears the dirty flags, since no view takes a value from the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import interviewlist.InterviewListViewModel;

public class InterviewsListBinding extends InterviewsListBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // The LinearLayout is the only view found by id and goes in slot 1, while slot 0 holds the
        // tagged root.
        viewIdMap.put(R.id.interviews_list, 1);
    }

    public InterviewsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private InterviewsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 provides the observable slot 0 that onFieldChange handles.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[0], (LinearLayout) bindings[1]);
        this.dirtyFlags = -1;
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 and asks for a rebind, which executeBindings
            // answers by resetting the flags to 0.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 67 is the only one handled, and setVariable returns false for every other
        // id.
        if (67 == variableId) {
            setItem((InterviewListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable InterviewListViewModel item) {
        // Sets no dirty bit, sends no notification and requests no rebind, so hasPendingBindings
        // is unaffected by this call.
        this.item = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChange((InterviewListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChange(InterviewListViewModel item, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which requests a rebind that
            // executeBindings handles by clearing the flags.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are zeroed without being read, so hasPendingBindings reports false after
            // each pass.
            this.dirtyFlags = 0;
        }
    }
}
