/*
 * Binds a CreateTelvaRoViewModel to a screen with a RecyclerView and a button, and drives only the
 * button: its enabled state, visibility and click handler. Two model fields are observed through
 * registration slots 0 and 1, and the model itself through slot 2. Each change sets a bit in
 * mDirtyFlags and requests a rebind, and executeBindings applies only the parts whose bits are
 * set. Clicks go through a reused ProjectClickListener to the model's onSaveClick.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import telvaro.viewmodel.CreateTelvaRoViewModel;

public class TelvaRoBinding2 extends BillingBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new SparseIntArray();

    static {
        // The RecyclerView has no binding tag, so it is located by id and placed in slot 2.
        viewIds.put(R.id.rv_create_project_billing, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private TelvaRoBinding2.ProjectClickListener clickListener;

    public TelvaRoBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private TelvaRoBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // localFieldCount 3 matches the three registration slots used in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Both tagged views are now held in fields, so their binding tags are cleared.
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x8. Every mask tested in executeBindings
                // includes 0x8, so the next pass sets the button's enabled state, visibility and
                // listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id returns false.
        if (133 == variableId) {
            setViewModel((CreateTelvaRoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CreateTelvaRoViewModel ViewModel) {
        // Registering the model itself means a whole-model notification from it sets 0x4 through
        // onChangeViewModel, the same as calling this setter again.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow executeBindings: 0 is the model's isLoading field, 1 its getEnabled field,
        // 2 the model.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVisibleField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((CreateTelvaRoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CreateTelvaRoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledField(androidx.databinding.ObservableField<java.lang.Boolean> EnabledField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleField(androidx.databinding.ObservableField<java.lang.Boolean> VisibleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means changes that arrive during the pass
        // schedule another one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreateTelvaRoViewModel viewModel = this.viewModel;
        ProjectClickListener saveClickListener;
        int buttonVisibility;
        boolean buttonEnabled;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines the slot-0 field 0x1, the model 0x4 and a full rebind 0x8.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Boolean> viewModelIsLoadingField;
                if (viewModel != null) {
                    viewModelIsLoadingField = viewModel.isLoading();
                } else {
                    viewModelIsLoadingField = null;
                }
                updateRegistration(0, viewModelIsLoadingField);
                // The button's enabled state takes the isLoading field's value as it is. A null
                // model or field unboxes to false, which disables the button.
                buttonEnabled = ViewDataBinding.safeUnbox(viewModelIsLoadingField != null ? viewModelIsLoadingField.get() : null);
            } else {
                buttonEnabled = false;
            }
            // 0xe combines the slot-1 field 0x2, the model and a full rebind.
            long visibleFlags = dirtyFlags & 0xeL;
            if (visibleFlags != 0) {
                ObservableField<Boolean> viewModelEnabled;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getEnabled();
                } else {
                    viewModelEnabled = null;
                }
                updateRegistration(1, viewModelEnabled);
                boolean visible = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.get() : null);
                if (visibleFlags != 0) {
                    dirtyFlags |= visible ? 0x20L : 0x10L;
                }
                // Example: getEnabled holding false or null gives 8 (View.GONE) and hides the
                // button; true gives 0 (View.VISIBLE).
                if (!visible) {
                    buttonVisibility = 8;
                } else {
                    buttonVisibility = 0;
                }
            } else {
                buttonVisibility = 0;
            }
            // The listener is rebound only for a new model or a full rebind, and only when the
            // model is non-null. Otherwise null is set, which clears the click handler.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                ProjectClickListener listener = clickListener;
                if (listener == null) {
                    listener = new ProjectClickListener();
                    clickListener = listener;
                }
                saveClickListener = listener.bind(viewModel);
            } else {
                saveClickListener = null;
            }
        } else {
            buttonVisibility = 0;
            buttonEnabled = false;
            saveClickListener = null;
        }
        // Each button property is written only when its own mask matched, so a loading change
        // alone never touches the visibility or the click handler.
        if ((dirtyFlags & 0xdL) != 0) {
            this.button.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.button.setOnClickListener(saveClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.button.setVisibility(buttonVisibility);
        }
    }
    // Listener Stub Implementations
    public static class ProjectClickListener implements android.view.View.OnClickListener{
        private CreateTelvaRoViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because executeBindings binds this listener only to a
            // non-null model and otherwise attaches null.
            this.value.onSaveClick(arg0); 
        }
        public ProjectClickListener bind(CreateTelvaRoViewModel value) {
            this.value = value;
            // Returning null for a null model tells the caller to clear the click listener instead
            // of attaching this instance.
            return value == null ? null : this;
        }
    }
    // dirty bits: 0x1 isLoading field, 0x2 enabled field, 0x4 view model, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
