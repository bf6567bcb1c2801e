/*
 * Fills a pending interview row from an InterviewViewModel. setViewModel stores the model, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings reads the model's headline and location
 * fields and writes them to the title and subtitle. The constructor finds the root and four views
 * by id and passes the four to InterviewPendingRowBinding. No observed slot is registered, so a
 * change inside the model's fields shows only after setViewModel or invalidateAll runs again.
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
 * Binding for the interview_pending_row layout: the views of InterviewPendingRowBinding found by id and the viewModel variable.
 * The title shows the interview's candidate and the subtitle its job title.
 */
public class InterviewPendingRowBinding2 extends InterviewPendingRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 4 match the casts in the constructor; index 0 is the root.
        sViewsWithIds.put(R.id.pending_row, 1);
        sViewsWithIds.put(R.id.pending_icon, 2);
        sViewsWithIds.put(R.id.pending_title, 3);
        sViewsWithIds.put(R.id.pending_subtitle, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set, so a pending binding is reported from the start.
     */
    private long mDirtyFlags = -1L;

    public InterviewPendingRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InterviewPendingRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (133 == variableId) {
            setViewModel((app.actioncards.InterviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.actioncards.InterviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so there are no field changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from a single model reference even if
        // setViewModel runs meanwhile.
        app.actioncards.InterviewViewModel viewModel = this.viewModel;
        java.lang.String viewModelHeadline = null;
        java.lang.String viewModelLocation = null;
        // The row shows the candidate (headline) over the job title (location), as the home's interview card does.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // Each getter returns a holder whose get() gives the current text; a null model leaves
            // both strings null.
            viewModelHeadline = viewModel.getHeadline().get();
            viewModelLocation = viewModel.getLocation().get();
        }
        // This runs even for a null model, so setting null clears both texts instead of leaving
        // the previous row's text in place.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pendingTitle, viewModelHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pendingSubtitle, viewModelLocation);
        }
    }
}
