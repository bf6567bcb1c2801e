/*
 * Wires one engagement row of the expense detail list to an EngagementRowViewModel. The root
 * LinearLayout is the only view and is held both as mboundView0 and as the public parentLayout.
 * setViewModel stores the view model and sets dirty bit 0x2, and invalidateAll sets 0x1. Once
 * either bit is set, executeBindings replaces the row's click listener with one that calls the
 * view model's onRowClicked. inflate goes through ViewDataBinding.inflateInternal with the default
 * component.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the expense_detail_engagement_row layout: the views of ViewDataBinding found by id.
 */
public class ExpenseDetailEngagementRowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view besides the root is looked up by id, which is why mapBindings is
        // asked for a single slot.
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    /** The row itself: the adapter styles its card background; a tap on it goes to the view model. */
    @NonNull
    public final LinearLayout parentLayout;
    @Nullable
    private app.expense.viewmodel.EngagementRowViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ExpenseDetailEngagementRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ExpenseDetailEngagementRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Same object as mboundView0: the root is the row, so a listener set on parentLayout
        // covers the whole row.
        this.parentLayout = this.mboundView0;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the invalidation bit here; 0x2 belongs to the view model.
            mDirtyFlags = 0x1L;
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
        if (133 == variableId) {
            // Id 133 is the only variable accepted; a value that is not an EngagementRowViewModel
            // fails the cast.
            setViewModel((app.expense.viewmodel.EngagementRowViewModel) variable);
            return true;
        }
        return false;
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
            mDirtyFlags = 0;
        }
        // Captured in a final local, so the method reference below is bound to this view model and
        // not to whatever mViewModel holds later.
        final app.expense.viewmodel.EngagementRowViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model sets a null listener, removing any earlier one. Otherwise each
            // pass installs a fresh method reference.
            parentLayout.setOnClickListener(viewModel == null ? null : viewModel::onRowClicked);
        }
    }

    public void setViewModel(@Nullable app.expense.viewmodel.EngagementRowViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The OR keeps a pending invalidation: 0x1 | 0x2 gives 0x3, and executeBindings treats
            // all three values the same way.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public app.expense.viewmodel.EngagementRowViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ExpenseDetailEngagementRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed on unchanged, together with the expense_detail_engagement_row
        // layout.
        return ViewDataBinding.<ExpenseDetailEngagementRowBinding>inflateInternal(inflater, R.layout.expense_detail_engagement_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
