/*
 * Binds a request detail link cell whose root LinearLayout and link TextView are its only mapped
 * views, driven by a DebouncedActionViewModel. When the model changes or a full rebind runs,
 * executeBindings reads the key of the model's RequestCountItem into the link's text and tag. A
 * ClickForwarder created once in the constructor is attached on full rebinds, and it routes taps
 * to onClick2, which passes the tapped view to whichever model is set at that moment. mDirtyFlags
 * is shared by the setters and executeBindings under a lock on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callbacks.ClickForwarder;
import app.item.RequestCountItem;
import app.viewmodel2.DebouncedActionViewModel;

/**
 * Binding for the request_detail_link_cell layout: the link shows the item's key, carries it as
 * its tag (the key DebouncedActionViewModel opens the detail by) and forwards taps to the model.
 */
public class RequestDetailLinkCellBinding extends LinkBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Made once per binding with source id 1. onClick2 ignores the id.
     */
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public RequestDetailLinkCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RequestDetailLinkCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the tags mapBindings read. linkText's tag is set to the key on each pass.
        this.parentLayout.setTag(null);
        this.linkText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first pass can attach it.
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
        // Accepts only id 65, the viewModel variable. Any other id returns false.
        if (65 == variableId) {
            setViewModel((DebouncedActionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DebouncedActionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is a model change and 0x2 is a full rebind. OR keeps a pending 0x2.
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
            mDirtyFlags = 0;
        }
        DebouncedActionViewModel viewModel = mViewModel;
        String key = null;
        // 0x3 means a model change or a full rebind. A null model or null data gives a null key,
        // which leaves empty text and a null tag.
        if ((dirtyFlags & 0x3L) != 0) {
            RequestCountItem data = viewModel != null ? viewModel.getData() : null;
            key = data != null ? data.getKey() : null;
            TextViewBindingAdapter.setText(this.linkText, key);
            this.linkText.setTag(key);
        }
        // Attached only on full rebinds, because onClick2 looks up mViewModel at tap time and so a
        // model swap needs no new listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.linkText.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick2(int sourceId, View view) {
        // Reads the field once, so the null check and the call see the same model. A tap while no
        // model is set does nothing.
        DebouncedActionViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onDebouncedClick(view);
        }
    }
}
