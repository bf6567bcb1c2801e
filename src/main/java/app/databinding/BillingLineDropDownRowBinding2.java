/*
 * Drives a drop-down option row from a DialogTitleViewModel: it finds the root and one label, and
 * each binding pass shows the model's pair on the label. setViewModel and invalidateAll set dirty
 * bits and request a rebind. executeBindings takes and clears the bits under the lock and, when
 * either bit is set, updates the label's text and tag together. A null model or null pair leaves
 * the label with no text and no tag.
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
 * Binding for the billing_line_drop_down_row layout: the views of BillingLineDropDownRowBinding found by id and the viewModel variable.
 * The label shows the option (the pair's first value) and carries its key (the second) as its tag.
 */
public class BillingLineDropDownRowBinding2 extends BillingLineDropDownRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The label lands in slot 1 and the root in slot 0, so mapBindings is asked for two slots.
        sViewsWithIds.put(R.id.label, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0 records a new model and bit 1 a full invalidation; the constructor's invalidateAll
     * overwrites the all-ones start.
     */
    private long mDirtyFlags = -1L;

    public BillingLineDropDownRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BillingLineDropDownRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Example: invalidateAll leaves 0x2, and a following setViewModel makes it 0x3; both
            // pass the 0x3 test in executeBindings.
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
        // Only variable id 133 is accepted; other ids return false, and a model of another type
        // fails the cast.
        if (133 == variableId) {
            setViewModel((telvaro.viewmodel.DialogTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable telvaro.viewmodel.DialogTitleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers learn of the change immediately; the label is updated later, when the
        // scheduled pass runs.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a model set during this pass marks new bits and
            // receives a pass of its own.
            mDirtyFlags = 0;
        }
        telvaro.viewmodel.DialogTitleViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // The option's text, and its key as the tag the adapter's click reports.
            kotlin.Pair<String, String> option = viewModel != null ? viewModel.getTitleId() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, option != null ? option.getFirst() : null);
            // Text and tag are always set in the same pass, so the tag never belongs to a
            // different option than the text shown.
            this.label.setTag(option != null ? option.getSecond() : null);
        }
    }
}
