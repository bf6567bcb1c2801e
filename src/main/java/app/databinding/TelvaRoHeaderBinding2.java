/*
 * Shows the header text of a HeaderCellViewModel in a single TextView inside a ConstraintLayout
 * root. setBillingItem stores the model and sets bit 0x1 in mDirtyFlags, and invalidateAll sets
 * 0x2. executeBindings runs after requestRebind, clears the bits, and copies
 * getData().getHeaderText() into the TextView when either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TelvaRoHeaderBinding2 extends BillingHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is located by id. mapBindings fills both slots of the two-slot array: slot 0 with
     * the root and slot 1 with the TextView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public TelvaRoHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TelvaRoHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An observed-field count of 0 means nothing inside the model is watched. Its changes
        // reach the screen only through setBillingItem or invalidateAll.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones from its initializer. The constructor's call
                // narrows it to 0x2, which passes the 0x3 mask on the first pass.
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
        // 133 is the only variable id accepted; any other id returns false.
        if (133 == variableId) {
            setBillingItem((telvaro.viewmodel.HeaderCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBillingItem(@Nullable telvaro.viewmodel.HeaderCellViewModel BillingItem) {
        this.mBillingItem = BillingItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports id 133 as changed before scheduling the rebind, so the TextView updates on the
        // next pass rather than here.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so any bits set during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemHeaderCell billingItemHeaderCell = null;
        java.lang.String billingItemHeaderCellHeaderText = null;
        telvaro.viewmodel.HeaderCellViewModel billingItem = this.mBillingItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model or a null header cell leaves the text null, which clears the
                // TextView.
                if (mBillingItem != null) {
                    // read billingItem.getData()
                    billingItemHeaderCell = mBillingItem.getData();
                }


                if (billingItemHeaderCell != null) {
                    // read billingItem.getData().headerText
                    billingItemHeaderCellHeaderText = billingItemHeaderCell.getHeaderText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, billingItemHeaderCellHeaderText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): billingItem
        flag 1 (0x2L): null
    flag mapping end*/
}
