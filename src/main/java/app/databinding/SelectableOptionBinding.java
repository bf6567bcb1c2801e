/*
 * Binds a single radio button to a FilterHolder. Setting the holder marks bit 0x1 and requests a
 * rebind, and executeBindings writes the label on the next pass. Nothing inside the holder is
 * observed, so later changes to it show only after setViewModel or invalidateAll.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Sets the radio button's label from FilterHolder.data.item.
 */
public class SelectableOptionBinding extends CommonFilterItemBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    public SelectableOptionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one binding slot: the root view is itself the radio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SelectableOptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (RadioButton) bindings[0]);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; mask 0x3 in executeBindings joins it with the
                // holder bit 0x1.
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
        // Accepts only variable id 72, the id setViewModel reports; any other id returns false.
        if (72 == variableId) {
            setViewModel((app.common.viewmodel.FilterHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.common.viewmodel.FilterHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock, so a setViewModel call made during binding triggers
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDataName = null;
        app.common.viewmodel.FilterHolder viewModel = mViewModel;
        app.common.viewmodel.FilterOption viewModelData = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null holder or null data leaves the label null, which clears the button's
                // text.
                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }


                if (viewModelData != null) {
                    // read viewModel.data.item
                    viewModelDataName = viewModelData.getItem();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, viewModelDataName);
        }
    }
}
