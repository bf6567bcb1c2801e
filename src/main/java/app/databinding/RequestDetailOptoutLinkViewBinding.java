/*
 * Binds a grey row whose root LinearLayout is its only mapped view. It holds a ContactViewModel
 * set through setVariable or setViewModel. A ClickForwarder built once in the constructor is
 * attached on full rebinds and calls onClick2, which hands the tapped view to the model that is
 * current at tap time. Nothing else in the row is written, and mDirtyFlags is guarded by a lock on
 * the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.callbacks.ClickForwarder;
import app.viewmodel2.ContactViewModel;

/**
 * Binding for the request_detail_optout_link_view layout: a tap on the row goes to the
 * ContactViewModel held in GreyRowBinding.
 */
public class RequestDetailOptoutLinkViewBinding extends GreyRowBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Made once with source id 1, which onClick2 does not read.
     */
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public RequestDetailOptoutLinkViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only the root is mapped, so the count is 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RequestDetailOptoutLinkViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass can attach it to parentLayout.
        mCallback1 = new ClickForwarder(this, 1);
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
        // 65 is the viewModel id. Other ids return false.
        if (65 == variableId) {
            setViewModel((ContactViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks a model change. No block in executeBindings tests it, so a new model
            // only updates mViewModel for the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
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
            // Taking and zeroing the flags together lets a change during the pass trigger another
            // pass.
            mDirtyFlags = 0;
        }
        // The listener reads the model at tap time, so it is set once, on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.parentLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick2(int sourceId, View view) {
        // Reads the field once. A tap with no model set does nothing.
        ContactViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onClick(view);
        }
    }
}
