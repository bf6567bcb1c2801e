/*
 * Binds a HeaderViewModel to the root RelativeLayout of a progress layout, making the root
 * clickable from isShowLoadingOverlay and colouring it from getHeaderBackgroundColor. State lives
 * in one dirty-flag word: bit 1 marks a new or changed progress state and bit 2 comes from
 * invalidateAll. executeBindings takes and clears that word under the lock before it touches
 * views. setProgressState registers the model as observed field 0, so a later change notification
 * reaches onChangeState through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.BindingAdapters;
import app.common.viewmodel.HeaderViewModel;

import com.obrano.wand.R;

public class ProgressBarBinding2 extends CommonPaginationProgressBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2, so the first
     * executeBindings pass applies the view values.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Slot 1 of the mapped array is the progress bar handed to the superclass; slot 0 holds
        // the RelativeLayout kept as mboundView0.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }

    public ProgressBarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProgressBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ProgressBar) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Only field id 0, which an observable reports when the whole object changed, sets bit 1;
     * single-property notifications return false and cause no rebind.
     */
    private boolean onChangeState(HeaderViewModel state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProgressState(@Nullable HeaderViewModel progressState) {
        updateRegistration(0, progressState);
        this.progressState = progressState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HeaderViewModel progressState = this.progressState;
        boolean showLoadingOverlay = false;
        int headerBackgroundColor = 0;
        // Mask 3 covers both bits, so a new state or a full invalidation reads the model; a null
        // model leaves the values false and 0.
        if ((dirtyFlags & 3L) != 0L) {
            if (progressState != null) {
                showLoadingOverlay = progressState.isShowLoadingOverlay();
                headerBackgroundColor = progressState.getHeaderBackgroundColor();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.mboundView0.setClickable(showLoadingOverlay);
            BindingAdapters.setBackgroundColorRes(this.mboundView0, headerBackgroundColor);
        }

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
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 2 alone still passes the mask 3 check, so nothing
            // pending is skipped.
            this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeState((HeaderViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the only variable id accepted here, the same id that setProgressState announces.
        if (25 == variableId) {
            setProgressState((HeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
