/*
 * Binds an ExpenseBillRowViewModel to a row of two texts inside a LinearLayout, with no abstract
 * base: it keeps the views, the view model and the dirty flags itself. setViewModel stores the
 * model, sets bit 0x2 and requests a rebind, while invalidateAll sets bit 0x1. executeBindings
 * runs on either bit and wires the click, the label and its visibility, and the name. The bindings
 * array is filled from tags in the layout, since no id map is given.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the expense_detail_bill_row layout: the attachment's section label (on the first row
 * only) and its name, which a tap opens.
 */
public class ItemDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    /** The row itself: the adapter styles its card background; a tap on it goes to the view model. */
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private app.expense.viewmodel.ExpenseBillRowViewModel mViewModel;
    /**
     * Starts with all bits set; invalidateAll then narrows it to 0x1 during construction.
     */
    private long mDirtyFlags = -1L;

    public ItemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the row layout, 1 the label, 2 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The same object as mboundView0, exposed publicly so outside code can reach the row.
        this.parentLayout = this.mboundView0;
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 133 is accepted; true tells the caller the variable was taken.
        if (133 == variableId) {
            setViewModel((app.expense.viewmodel.ExpenseBillRowViewModel) variable);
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
        // Read once, so the listener, label and name all come from the same model.
        final app.expense.viewmodel.ExpenseBillRowViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            parentLayout.setOnClickListener(viewModel == null ? null : viewModel::onRowClicked);
            // A null model gives an empty label, which hides the label view.
            String label = viewModel == null ? "" : viewModel.getExpenseBillRow().getLeftKey();
            mboundView1.setText(label);
            // An empty key hides the label with GONE, so it takes no space; any other text shows
            // it. For example, key "" gives GONE and key "Receipts" gives VISIBLE.
            mboundView1.setVisibility(label.isEmpty() ? View.GONE : View.VISIBLE);
            mboundView2.setText(viewModel == null ? "" : viewModel.getExpenseBillRow().getLeftValue());
        }
    }

    /**
     * Sets 0x2 rather than the 0x1 used by invalidateAll; executeBindings checks both through the
     * mask 0x3.
     */
    public void setViewModel(@Nullable app.expense.viewmodel.ExpenseBillRowViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public app.expense.viewmodel.ExpenseBillRowViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always inflates with the default DataBindingComponent; there is no overload that takes a
        // component.
        return ViewDataBinding.<ItemDetailBinding>inflateInternal(inflater, R.layout.expense_detail_bill_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
