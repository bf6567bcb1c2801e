/*
 * Connects the expense detail screen to an ExpenseDetailViewModel. mapBindings fills four slots:
 * the add button, the list and the secondary button in slots 1 to 3 go to FabRecyclerBinding2, and
 * the root LinearLayout is kept here. setViewModel stores the view model in the inherited
 * mViewModel, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings
 * takes and clears the flags and, when either bit is set, points both floating buttons' click
 * listeners at the current view model.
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
 * Binding for the expense_detail_fragment layout: the views of FabRecyclerBinding2 found by id and the viewModel variable.
 * The two buttons carry the view model's actions: add_button approves the expense
 * (onApproveClicked), secondary_button rejects it (onViewDetailsClicked asks for the reason).
 */
public class ExpenseDetailFragmentBinding extends FabRecyclerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order must match the constructor's casts: slots 1 and 3 are FloatingActionButtons
        // and slot 2 is the RecyclerView.
        sViewsWithIds.put(R.id.add_button, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.secondary_button, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ExpenseDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ExpenseDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1, so the flags read exactly 0x2 after this.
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
            setViewModel((app.expense.viewmodel.ExpenseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.expense.viewmodel.ExpenseDetailViewModel viewModel) {
        // Written before the flags are set. executeBindings takes the flags first and reads
        // mViewModel afterwards, so it sees the new value.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that property 133 changed, and the rebind request
        // follows.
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
            mDirtyFlags = 0;
        }
        // Read once, so both listeners refer to the same view model.
        app.expense.viewmodel.ExpenseDetailViewModel viewModel = mViewModel;
        // The flags are 0x2 after invalidateAll and 0x1 or 0x3 after setViewModel; each is
        // non-zero under the mask, so both listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model neither button takes clicks.
            this.addButton.setOnClickListener(viewModel == null ? null : viewModel::onApproveClicked);
            // The method reference captures the current viewModel, so a later setViewModel takes
            // effect on this button only after the next executeBindings.
            this.secondaryButton.setOnClickListener(viewModel == null ? null : viewModel::onViewDetailsClicked);
        }
    }
}
