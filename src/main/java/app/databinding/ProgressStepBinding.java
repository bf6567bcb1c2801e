/*
 * Shows a budget summary row: from the DetailViewModel's BudgetSummaryItem it writes a days-left
 * text, a total-spend text and a progress value. Only setViewModel and invalidateAll mark the
 * binding dirty, and neither the view model nor its data is observed. Edits to either therefore
 * appear only after one of those two calls, when executeBindings copies and clears the bits and
 * rewrites the three views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.obrano.wand.R;

import app.core.sizing.BudgetSummaryItem;
import app.flags.DetailViewModel;

public class ProgressStepBinding extends EngDetailKeyValProgressIndicatorCellBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two guidelines are found by id and stored at indices 5 and 4. Indices 1 to 3 hold
        // the bound views and index 0 holds the root.
        sViewsWithIds.put(R.id.guideline_start, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
    }

    /**
     * Bit 0 records a new view model and bit 1 a full invalidation; the 3L mask in executeBindings
     * covers both.
     */
    private long mDirtyFlags = -1L;

    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    public ProgressStepBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            setViewModel((DetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DetailViewModel DetailViewModel) {
        this.mViewModel = DetailViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the field count is 0 and no observable is ever registered, so
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataDaysLeft = null;
        String dataTotalSpend = null;
        DetailViewModel viewModel = this.mViewModel;
        int dataCount = 0;
        BudgetSummaryItem data = null;

        // ifdirty
        if ((dirtyFlags & 3L) != 0) {
            // Example: a null view model, or a model whose getData returns null, leaves both texts
            // null and dataCount at 0. Both texts are then cleared and the progress indicator is
            // set to 0.
            if (viewModel != null) {
                // read viewModel::getData
                data = viewModel.getData();
            }
            if (data != null) {
                // read data.getDaysLeft()
                dataDaysLeft = data.getDaysLeft();
                // read data.getTotalSpend()
                dataTotalSpend = data.getTotalSpend();
                // read data.getCount()
                dataCount = data.getCount();
            }
        }
        // batch finished
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.keyText2, dataDaysLeft);
            // getCount is passed unchanged to setProgress, so the indicator's own maximum decides
            // how full it appears.
            this.progressIndicator.setProgress(dataCount);
            TextViewBindingAdapter.setText(this.valueText2, dataTotalSpend);
        }
    }
    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves only bit 1, which the 3L mask catches, so the next pass rewrites all three
            // views.
            mDirtyFlags = 1L << 1;
        }
        requestRebind();
    }

    /**
     * Returns true if any expressions bound to this binding has pending changes which have not been
     * executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private ProgressStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the observed field count, matching the absence of any registration. The
        // views follow the superclass's order: end guideline, start guideline, key text,
        // indicator, value text.
        super(bindingComponent, root, 0
                , (Guideline) bindings[5]
                , (Guideline) bindings[4]
                , (TextView) bindings[1]
                , (LinearProgressIndicator) bindings[2]
                , (TextView) bindings[3]
                );
        this.keyText2.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressIndicator.setTag(null);
        this.valueText2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
