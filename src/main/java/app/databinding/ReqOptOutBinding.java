/*
 * Binds a scrollable opt-out screen that contains three included layouts. It passes an
 * OptOutViewModel down to them and shows or hides each included root from one of the model's
 * observable Booleans. The model is local field 6, and the fields returned by getLoading,
 * getSubmitEnabled and getKeyboardVisible are registered as local fields 1, 4 and 5 while bindings
 * run. Each change sets the dirty bit equal to 1 shifted left by its local field id, and
 * invalidateAll sets 0x80. executeBindings masks these bits so that each Boolean's change updates
 * only its own view, while a new model or a full rebind updates everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel2.OptOutViewModel;
import com.obrano.wand.R;

public class ReqOptOutBinding extends ScrollableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots. The three layouts are included inside the FrameLayout at slot 1 and
        // fill slots 2, 3 and 4 in the order listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"req_optout_dialog_view", "req_optout_reason_view", "req_progress_dialog_view"},
            new int[] {2, 3, 4},
            new int[] {R.layout.req_optout_dialog_view,
                R.layout.req_optout_reason_view,
                R.layout.req_progress_dialog_view});
        sViewsWithIds = null;
    }
    // Bits 0x1-0x40 follow the local field ids 0-6; 0x80 requests a full rebind.
    private long mDirtyFlags = -1L;

    public ReqOptOutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReqOptOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, ids 0 to 6, one for each handler in onFieldChange; this count bounds
        // the ids passed to updateRegistration.
        super(bindingComponent, root, 7
            , (AccountFormBinding) bindings[2]
            , (ProgressLayoutBinding) bindings[4]
            , (ItemOptionsBinding) bindings[3]
            , (FrameLayout) bindings[1]
            , (ScrollView) bindings[0]
            );
        // Links each included binding to this one, so that their rebind requests are routed
        // through this parent.
        setContainedBinding(this.headerView);
        setContainedBinding(this.bodyView);
        setContainedBinding(this.footerView);
        this.frameLayout.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the full-rebind bit and then invalidates the included
                // bindings too, because this binding's flags do not cover their views.
                mDirtyFlags = 0x80L;
        }
        headerView.invalidateAll();
        footerView.invalidateAll();
        bodyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        if (footerView.hasPendingBindings()) {
            return true;
        }
        if (bodyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (133 == variableId) {
            setViewModel((OptOutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OptOutViewModel ViewModel) {
        // Observes the new model as local field 6. Bit 0x40 is in every mask in executeBindings,
        // so a new model recomputes all three visibilities and reaches the included bindings.
        updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included bindings observe with the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerView.setLifecycleOwner(lifecycleOwner);
        this.footerView.setLifecycleOwner(lifecycleOwner);
        this.bodyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id maps to one handler that sets bit 1 shifted left by that id; for example, id 4
        // sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressState((ItemOptionsBinding) object, fieldId);
            case 1 :
                return onChangeStateField((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeReasonState((ProgressLayoutBinding) object, fieldId);
            case 3 :
                return onChangeDialogState((AccountFormBinding) object, fieldId);
            case 4 :
                return onChangeFlagState((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeErrorField((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModel((OptOutViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressState(ItemOptionsBinding ProgressState, int fieldId) {
        // Each handler marks the binding dirty only for fieldId 0, the change-all id; a change
        // reported for a named property returns false and skips the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateField(ObservableField<Boolean> StateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReasonState(ProgressLayoutBinding ReasonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogState(AccountFormBinding DialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagState(ObservableField<Boolean> FlagState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorField(ObservableField<Boolean> ErrorField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(OptOutViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes made while the views update set
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelSubmitEnabledAdviceFootVISIBLEViewGONE = 0;
        int viewModelKeyboardVisibleViewVISIBLEViewGONE = 0;
        ObservableField<Boolean> viewModelSubmitEnabled = null;
        ObservableField<Boolean> viewModelKeyboardVisible = null;
        ObservableField<Boolean> viewModelLoading = null;
        OptOutViewModel viewModel = this.viewModel;

        // 0xf2 is the union of the three per-field masks below, so nothing is read from the model
        // when the only bits set are 0x1, 0x4 or 0x8.
        if ((dirtyFlags & 0xf2L) != 0) {


            // 0xc2 combines the full-rebind bit, the model bit and the loading field's bit 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Re-registers on every pass, so a different field object from a new model
                    // replaces the old one; a null model passes null and stops observing.
                    updateRegistration(1, viewModelLoading);

                    // safeUnbox turns a null field or a null value into false, so the body root is
                    // hidden.
                    boolean viewModelLoadingGet = safeUnbox(viewModelLoading != null ? viewModelLoading.get() : null);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // Example: when only the loading field changes, dirtyFlags is 0x2. That
                    // matches 0xf2 and 0xc2 but not 0xd0, 0xe0 or 0xc0, so only the body root's
                    // visibility is set: VISIBLE if the value is true and GONE otherwise.
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xd0 adds the submit-enabled field's bit 0x10; the result drives the header root's
            // visibility.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                    }
                    updateRegistration(4, viewModelSubmitEnabled);

                    boolean viewModelSubmitEnabledGet = safeUnbox(viewModelSubmitEnabled != null ? viewModelSubmitEnabled.get() : null);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelSubmitEnabledGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    viewModelSubmitEnabledAdviceFootVISIBLEViewGONE = ((viewModelSubmitEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xe0 adds the keyboard-visible field's bit 0x20; the result drives the footer root's
            // visibility.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        viewModelKeyboardVisible = viewModel.getKeyboardVisible();
                    }
                    updateRegistration(5, viewModelKeyboardVisible);

                    boolean viewModelKeyboardVisibleGet = safeUnbox(viewModelKeyboardVisible != null ? viewModelKeyboardVisible.get() : null);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelKeyboardVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    viewModelKeyboardVisibleViewVISIBLEViewGONE = ((viewModelKeyboardVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.headerView.getRoot().setVisibility(viewModelSubmitEnabledAdviceFootVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Only a full rebind or a new model, mask 0xc0, pushes the model into the included
            // bindings; a Boolean change alone leaves them as they are.
            this.headerView.setViewModel(viewModel);
            this.bodyView.setViewModel(viewModel);
            this.footerView.setItem(viewModel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.bodyView.getRoot().setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.footerView.getRoot().setVisibility(viewModelKeyboardVisibleViewVISIBLEViewGONE);
        }
        // Runs the included bindings' pending work last, after their model and visibility are set
        // above, so they bind against the new model in this same pass.
        executeBindingsOn(headerView);
        executeBindingsOn(footerView);
        executeBindingsOn(bodyView);
    }
}
