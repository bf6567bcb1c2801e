/*
 * Concrete binding for a RelativeLayout root that holds one included layout and a SwitchCompat,
 * and binds no values of its own; its only work is passing work to the included binding. The
 * constructor pulls the three views out of the inflated root by slot, registers the included
 * binding as contained, and calls invalidateAll, which sets a dirty bit and asks for a rebind.
 * executeBindings clears the bits and runs the included binding's pending bindings.
 * hasPendingBindings and setLifecycleOwner also reach into the included binding, so both stay in
 * step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.account3.AppViewModel;

import com.obrano.wand.R;

public class EnableSwitchBinding extends FragmentFingerprintSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots in the bindings array: the root in slot 0 includes one layout, and that
        // layout's binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"common_dark_grey_blue_background_view"},
            new int[] {1},
            new int[] {R.layout.common_dark_grey_blue_background_view});
        sViewsWithIds = new SparseIntArray();
        // The switch has an id but no bound expression, so it is mapped by id into slot 2, which
        // the constructor casts to SwitchCompat.
        sViewsWithIds.put(R.id.enable_switch, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final ImageOnlyBinding mboundView1;

    @Override
    public void setItem(@Nullable AppViewModel Item) {
        // Only stores the model in the inherited field; no dirty bit is set and no rebind is
        // requested here.
        this.mItem = Item;

    }

    public EnableSwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EnableSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.mboundView1 = (ImageOnlyBinding) bindings[1];
        // Marks the included binding as contained by this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, leaving the tag slot empty once
        // mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all flag in the mapping below; any nonzero value makes
                // hasPendingBindings report work until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too, so a caller that flushes
        // this binding also flushes the included one.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe data with the same lifecycle as
        // this one.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is routed to setItem; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (133 == variableId) {
            setItem((AppViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((AppViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(AppViewModel Item, int fieldId) {
        // Field id 0 reports a change of the whole object: bit 0x1 is set and true asks for a
        // rebind; any other field id is ignored.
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
            // Flags are cleared before delegating, so a change that arrives during the nested pass
            // sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
