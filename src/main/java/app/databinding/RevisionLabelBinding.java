/*
 * Shows a revision line in a single text view by formatting the revision_label string resource
 * with a RevisionViewModel's label and value. setModel stores the model, marks bit 0x1 and
 * requests a rebind. executeBindings then formats the text and hands it to TextViewBindingAdapter.
 * The constructor captures the root and the title view and forces a first pass through
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.engagements2.RevisionViewModel;

public class RevisionLabelBinding extends AbstractRevisionLabelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id alone; both bound views carry binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public RevisionLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the constraint root and slot 1 is the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RevisionLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Forces one binding pass even if setModel is never called, so the title still receives
        // the formatted text with null arguments.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and 0x1 the model bit; the pass runs its work
                // when either is set.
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
        // Only id 133 is handled; any other id returns false and changes nothing.
        if (133 == variableId) {
            setModel((RevisionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable RevisionViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (localFieldCount is 0), so field changes never arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a concurrent setModel schedules another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelRevisionLabel = null;
        java.lang.String modelRevisionValue = null;
        java.lang.String revisionText = null;
        RevisionViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves both arguments null, but the format call still runs because
                // it sits outside this check.
                if (model != null) {
                    // read model.revisionLabel
                    modelRevisionLabel = model.getRevisionLabel();
                    // read model.revisionValue
                    modelRevisionValue = model.getRevisionValue();
                }
                // The format string is read from the title view's resources on every pass, and
                // String.format without a Locale uses the default locale.
                revisionText = java.lang.String.format(this.titleView.getResources().getString(R.string.revision_label), modelRevisionLabel, modelRevisionValue);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, revisionText);
        }
    }
}
