/*
 * Binds an AttachmentFooterViewModel to a footer text view so that tapping the text calls the
 * model's onAttachClicked. Setting the model marks a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits and then installs or removes the click listener.
 * One reusable ClickableItemListener carries the current model, and mDirtyFlags is shared between
 * the setter and the binding pass under synchronized blocks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import telvaro.viewmodel.AttachmentFooterViewModel;

public class ClickableTextRowBinding extends AbstractClickableTextRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
            // listeners
            private ClickableItemListener mClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ClickableTextRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects two slots: slot 0 is the constraint root and slot 1 is the footer text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ClickableTextRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the binding tags once the views are held in fields.
        this.rootLayout.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full invalidation and bit 0x1 means a new footer model;
                // executeBindings tests both with the mask 0x3.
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
        // Only id 133 is accepted. Any other id leaves the binding untouched and returns false, so
        // the caller can tell that nothing was set.
        if (133 == variableId) {
            setFooterViewModel((AttachmentFooterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFooterViewModel(@Nullable AttachmentFooterViewModel FooterViewModel) {
        this.mFooterViewModel = FooterViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its model property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (localFieldCount is 0), so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags under the lock means a setter running during this pass
            // sets fresh bits that trigger another pass instead of being lost.
            mDirtyFlags = 0;
        }
        ClickableItemListener footerViewModelOnAttachClicked = null;
        AttachmentFooterViewModel footerViewModel = mFooterViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the listener stays null and footerText gets a null click
                // listener. For example, setFooterViewModel(null) sets bit 0x1, the pass runs, and
                // setOnClickListener(null) removes any earlier handler.
                if (footerViewModel != null) {
                    // read footerViewModel::onAttachClicked
                    footerViewModelOnAttachClicked = (((mClickListener == null) ? (mClickListener = new ClickableItemListener()) : mClickListener).setItem(footerViewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.footerText.setOnClickListener(footerViewModelOnAttachClicked);
        }
    }
    // Listener Stub Implementations
    public static class ClickableItemListener implements android.view.View.OnClickListener{
        private AttachmentFooterViewModel item;
        public ClickableItemListener setItem(AttachmentFooterViewModel value) {
            this.item = value;
            // Returning null for a null value means a listener with no item is never installed, so
            // onClick can use item without a check.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view0){
            item.onAttachClicked(view0);
        }
    }
}
