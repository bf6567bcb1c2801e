/*
 * Footer binding whose only bound view, footerText in slot 0, observes a MenuItemViewModel.
 * setItem registers the item in observer slot 0, marks bit 1 and requests a rebind; a later change
 * on the item also marks bit 1 through onFieldChange. executeBindings acts only on bit 2, which
 * invalidateAll sets, and there it attaches the click listener. A click then reaches onClick2,
 * which hands the footer's current text to the item's submitLabel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.callbacks.ClickForwarder;
import app.callbacks2.MenuItemViewModel;

/**
 * Binding whose root view is footerText. Clicks go through ClickForwarder into
 * onClick2.
 */
public class MenuFooterViewBinding
extends MenuFooterBinding
implements ClickForwarder.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id map, mapBindings fills just one slot, the root footerText.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Bit 1 means the item was set or changed, and bit 2 means invalidateAll ran; the initial -1
     * makes every bit read as dirty.
     */
    private long mDirtyFlags;

    public MenuFooterViewBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, MenuFooterViewBinding.mapBindings((DataBindingComponent)dataBindingComponent, (View)view, (int)1, (ViewDataBinding.IncludedLayouts)includedLayouts, (SparseIntArray)viewIdMap));
    }

    private MenuFooterViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] arrobject) {
        super(dataBindingComponent, view, 1, (TextView)((TextView)arrobject[0]));
        this.mDirtyFlags = -1;
        this.footerText.setTag(null);
        this.setRootTag(view);
        // The listener is created once with callback id 1. Because it is the only listener,
        // onClick2 ignores the id.
        this.mCallback4 = new ClickForwarder((ClickForwarder.ClickCallback)this, 1);
        // Must come after the listener is created, because it sets the flags to 2 and schedules
        // the binding pass that attaches mCallback4.
        this.invalidateAll();
    }

    private boolean onChangeItem(MenuItemViewModel menuItemViewModel, int n) {
        if (n == 0) {
            MenuFooterViewBinding menuFooterViewBinding = this;
            synchronized (menuFooterViewBinding) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick2(int n, View view) {
        // Reads mItem once, so the null check and the call use the same reference.
        MenuItemViewModel menuItemViewModel = this.mItem;
        boolean bl = menuItemViewModel != null;
        // Does nothing while no item is set; otherwise it passes the label text as it is shown at
        // the time of the click.
        if (bl && this.footerText != null) {
            this.footerText.getText();
            menuItemViewModel.submitLabel(this.footerText.getText());
        }
    }

    @Override
    protected void executeBindings() {
        long l;
        MenuFooterViewBinding menuFooterViewBinding = this;
        synchronized (menuFooterViewBinding) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Worked case: the constructor's invalidateAll leaves the flags at 2, so the first pass
        // attaches the listener; a later setItem leaves the flags at 1, 1 & 2 is 0, and the
        // listener is not attached again.
        if ((l & 2) != 0) {
            this.footerText.setOnClickListener(this.mCallback4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        MenuFooterViewBinding menuFooterViewBinding = this;
        synchronized (menuFooterViewBinding) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        MenuFooterViewBinding menuFooterViewBinding = this;
        synchronized (menuFooterViewBinding) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        switch (n) {
            default: {
                return false;
            }
            // Only observer slot 0, which holds the item, is handled; any other id returns false.
            case 0: 
        }
        return this.onChangeItem((MenuItemViewModel)((Object)object), n2);
    }

    @Override
    public boolean setVariable(int n, @Nullable Object object) {
        // Variable id 81 is the item; any other id is refused with false.
        if (81 == n) {
            this.setItem((MenuItemViewModel)object);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable MenuItemViewModel menuItemViewModel) {
        // Moves the slot 0 observer from the old item to the new one, so changes on the new item
        // reach onChangeItem; a null item leaves the slot unobserved.
        this.updateRegistration(0, menuItemViewModel);
        this.mItem = menuItemViewModel;
        MenuFooterViewBinding menuFooterViewBinding = this;
        synchronized (menuFooterViewBinding) {
            this.mDirtyFlags |= 1;
        }
        // Tells this binding's property listeners that variable 81 changed, before the rebind is
        // scheduled.
        this.notifyPropertyChanged(81);
        super.requestRebind();
    }
}
