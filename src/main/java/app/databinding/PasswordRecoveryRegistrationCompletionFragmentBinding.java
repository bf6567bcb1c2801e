/*
 * Holds two variables for the registration completion layout, userName (id 151) and a
 * DialogViewModel (id 133), without writing any view. Each setter stores its value in the
 * base-class field, sets its dirty bit, notifies property observers and schedules a pass.
 * executeBindings only clears the flags. The constructor maps the root alone and watches no
 * observable fields.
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
 * Binding for the password_recovery_registration_completion_fragment layout: the views of RegistrationCompletionBinding found by id and the userName, viewModel variables.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class PasswordRecoveryRegistrationCompletionFragmentBinding extends RegistrationCompletionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 makes the binding pending until the first pass resets the flags.
     */
    private long mDirtyFlags = -1L;

    public PasswordRecoveryRegistrationCompletionFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PasswordRecoveryRegistrationCompletionFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so no field change can reach onFieldChange with anything to mark.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit and sits above the two variable bits, 0x1 for
            // userName and 0x2 for viewModel.
            mDirtyFlags = 0x4L;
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
        // A value of the wrong type fails the cast with a ClassCastException instead of returning
        // false; only ids other than 151 and 133 return false.
        if (151 == variableId) {
            setUserName((String) variable);
        }
        else if (133 == variableId) {
            setViewModel((app.passwordrecovery.viewmodel.DialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserName(@Nullable String userName) {
        this.userName = userName;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding for id 151 learn of the change before the rebind
        // runs.
        notifyPropertyChanged(151);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable app.passwordrecovery.viewmodel.DialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        // The bit stays set until the scheduled executeBindings clears it, so hasPendingBindings
        // is true in between.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, but no bit is tested because no view
        // depends on them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
