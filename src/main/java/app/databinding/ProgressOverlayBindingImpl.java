/*
 * Binds a loading overlay's root to a HeaderViewModel: the root is clickable while the overlay is
 * shown and takes its background colour resource from the model. The view model is observed in
 * slot 0, so both setViewModel and whole-object change notifications mark bit 0x1. requestRebind
 * then runs executeBindings, which clears the dirty bits and writes both values whenever the model
 * or the full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.BindingAdapters;
import app.common.viewmodel.HeaderViewModel;

import com.obrano.wand.R;

public class ProgressOverlayBindingImpl extends ProgressLayoutBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar is found by id at slot 1 and passed to the base constructor; no values
        // are bound to it here.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ProgressOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProgressOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed slot, used for the view model.
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the 0x3 masks below test it together with the view
                // model bit.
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

    /**
     * Only variable id 25 is accepted; other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HeaderViewModel viewModel) {
        // Observes the view model in slot 0 so its notifications reach onModelChanged.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((HeaderViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the id for a change to the whole object; other property ids return
     * false and schedule nothing.
     */
    private boolean onModelChanged(HeaderViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock, so a change arriving during binding stays
        // set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowLoadingOverlay = false;
        int viewModelHeaderBackgroundColor = 0;

        HeaderViewModel viewModel = this.mViewModel;

        // With no view model, the overlay flag stays false and the colour resource stays 0.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (mViewModel != null) {
                        // read viewModel.showLoadingOverlay
                        viewModelShowLoadingOverlay = mViewModel.isShowLoadingOverlay();
                        // read viewModel.headerBackgroundColor
                        viewModelHeaderBackgroundColor = mViewModel.getHeaderBackgroundColor();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A clickable root takes taps itself while the overlay is shown.
            this.mboundView0.setClickable(viewModelShowLoadingOverlay);
            BindingAdapters.setBackgroundColorRes(this.mboundView0, viewModelHeaderBackgroundColor);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
