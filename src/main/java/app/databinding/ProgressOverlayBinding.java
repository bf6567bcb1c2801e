/*
 * Makes the root linear layout clickable only while the opt-out view model's observable loading
 * flag is true, so the overlay takes taps during loading. setViewModel, invalidateAll and the
 * field-change callbacks OR bits into the shared mDirtyFlags under the instance lock and request a
 * rebind. executeBindings later copies and clears that mask, re-registers the loading field,
 * unboxes its value and applies it. The progress bar is only passed to the superclass, and nothing
 * here changes it.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.OptOutViewModel;

import com.obrano.wand.R;

public class ProgressOverlayBinding extends ProgressLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The progress bar is the only view found by ID, and it goes in binding slot 1.
        // mapBindings puts the root layout in slot 0, and the private constructor casts both
        // slots.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout clickableLayout;

    public ProgressOverlayBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of length 2 holds slot 0 for the root layout and slot 1 for the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProgressOverlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observer slots: slot 0 for the loading field
        // and slot 1 for the view model itself.
        super(bindingComponent, root, 2
            , (ProgressBar) bindings[1]
            );
        this.clickableLayout = (android.widget.LinearLayout) bindings[0];
        this.clickableLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass, so clickability is applied even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which replaces the initial all-ones value. 0x4
                // lies inside the 0x7 mask that executeBindings tests, so a full pass follows.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the variable ID this binding uses for its view model. Any other ID returns false,
        // so the caller knows the variable was not taken.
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
        // Observer slot 1 watches the model object, so its change callbacks reach onFieldChange
        // with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot. Slot 0 is the loading field registered in
        // executeBindings, and slot 1 is the model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((OptOutViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only property ID 0, the catch-all ID, marks loading dirty. Other property IDs return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(OptOutViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            // The mask is copied and cleared under the lock. A change that arrives while views are
            // updated then sets fresh bits for another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptOutViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelLoadingGet = null;
        java.lang.Boolean androidDatabindingViewDataBindingSafeUnboxViewModelLoadingGet = false;
        boolean viewModelIsLoadingBool = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading = null;

        // Example: loading.set(true) sets 0x1, which falls inside 0x7. This pass reads true and
        // calls setClickable(true).
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // The listener is re-registered on every pass, so slot 0 follows whichever field
                // the current model returns, or null when there is no model.
                updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }


                // read androidDatabindingViewDataBindingSafeUnbox(viewModel.loading.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGet);
                viewModelIsLoadingBool = androidDatabindingViewDataBindingSafeUnboxViewModelLoadingGet;
            if((dirtyFlags & 0x7L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxViewModelLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model, a null field or a null value all unbox to false and leave the
            // layout unclickable. The layout consumes clicks only while loading is true.
            this.clickableLayout.setClickable(viewModelIsLoadingBool);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.loading.get() is false
        flag 4 (0x10L): viewModel.loading.get() is true
    */
}
