/*
 * Fills a dialog layout from one AbstractDialog variable, finding the root, an icon and four text
 * views. It copies the title, message and two button labels into the texts, and wires three click
 * listeners and the icon's visibility. Changes flow through a dirty-flag word: setIcon and
 * invalidateAll set bits and request a rebind. executeBindings later takes and clears the bits
 * under the lock and applies every view update in one pass.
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
 * Binding for the common_custom_alert_dialog layout: the views of IconOnlyBinding found by id and the icon variable.
 * Like custom_alert_dialog's SortTextBinding, it shows the dialog's title, message and button labels; the
 * positive label's button calls onCloseClick and the negative one onNegativeClick; the icon (shown with
 * showCloseButton) calls onPositiveClick, which only dismisses.
 */
public class BillingAttachmentItemBinding extends IconOnlyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id (slot 1); mapBindings places the root in slot 0 and the
        // four texts in slots 2 to 5, six slots in all.
        sViewsWithIds.put(R.id.icon_view, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Bit 0 marks a new dialog and bit 1 a full invalidation. The all-ones start value is replaced
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BillingAttachmentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BillingAttachmentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces a first pass even if no dialog is ever set; that pass leaves the texts empty, the
        // listeners null and the icon gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than or-ing drops bit 0, but bit 1 alone still passes the 0x3 test
            // in executeBindings.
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
        // 78 is the only id this binding accepts; other ids return false, and an object of another
        // type fails the cast with ClassCastException.
        if (78 == variableId) {
            setIcon((app.core.common.AbstractDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIcon(@Nullable app.core.common.AbstractDialog icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change at once, while the views change only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(78);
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
            // Taking and clearing the flags under the lock means a setIcon arriving during this
            // pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final app.core.common.AbstractDialog icon = this.icon;
        // Example: after construction the flags are 0x2, and after a setIcon they are 0x3. Either
        // passes this mask; 0 skips all view work.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, icon != null ? icon.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, icon != null ? icon.getMessage() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, icon != null ? icon.getNegativeButtonText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, icon != null ? icon.getPositiveButtonText() : null);
            // Each method reference captures the current dialog, so these listeners keep calling
            // it until a later pass replaces them.
            this.mboundView4.setOnClickListener(icon != null ? icon::onNegativeClick : null);
            this.mboundView5.setOnClickListener(icon != null ? icon::onCloseClick : null);
            this.iconView.setOnClickListener(icon != null ? icon::onPositiveClick : null);
            // Shown only for a non-null dialog whose getShowCloseButton is true; GONE also frees
            // the icon's layout space.
            this.iconView.setVisibility(icon != null && icon.getShowCloseButton() ? View.VISIBLE : View.GONE);
        }
    }
}
