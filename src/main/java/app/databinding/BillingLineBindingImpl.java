/*
 * Binds a BilledAmountViewModel to a row whose ConstraintLayout root holds one included cell
 * binding. The model's key, its currency and the observed value text are pushed into that cell.
 * The setter and the field callback only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and writes only the values
 * whose inputs changed. It then runs the included binding's pending work, so the cell is updated
 * in the same pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class BillingLineBindingImpl extends BillingLineBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        // The two slots are the root at index 0 and the included cell binding at index 1; the
        // include is declared on the root layout and fills slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"billing_key_value_cell"},
            new int[] {1},
            new int[] {com.obrano.wand.R.layout.billing_key_value_cell});
        // No views are looked up by id alone; only the root and the include are mapped.
        sViewIds = null;
    }
    // views
    @androidx.annotation.Nullable
    private final GuidelineBinding2 mboundView1;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BillingLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the root and fills a 2-element array in the slot order set up in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewIds));
    }
    private BillingLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; only local id 0 (the valueField) is ever registered, in
        // executeBindings.
        super(bindingComponent, root, 1
            );
        this.mboundView1 = (GuidelineBinding2) bindings[1];
        // Links the included binding as a child, so it is handled together with this binding.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag was needed only to locate the view while mapping; clearing it leaves the view's
        // tag free.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the constant values behind bit 0x4 get applied at least
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR: 0x4 alone matches every mask tested in
                // executeBindings (0x7, 0x6 and 0x4), so any earlier bits are covered.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well; its values are then pushed by executeBindingsOn at the
        // end of this binding's pass.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while the included cell still has work, even when its own
        // flags are zero.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (133 == variableId) {
            setBilledAmount((telvaro.viewmodel.BilledAmountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBilledAmount(@Nullable telvaro.viewmodel.BilledAmountViewModel billedAmount) {
        // The model object itself is not registered for changes, so a new key or currency shows
        // only after this setter or invalidateAll runs again.
        this.billedAmount = billedAmount;
        synchronized(this) {
            // Bit 0x2 lies inside both 0x6 and 0x7, so key, currency and value text are all
            // reread.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down so the included binding observes with the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot used by updateRegistration(0, rowText); nothing else is
                // registered, so the cast holds.
                return onChangeRowText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRowText(androidx.databinding.ObservableField<java.lang.String> RowText, int fieldId) {
        // Field id 0 is the whole-object notification that ObservableField.set sends; any other id
        // is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a change that arrives during
            // the pass sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String billedAmountRowKey = null;
        java.lang.String billedAmountRowCurrency = null;
        java.lang.String rowTextGet = null;
        telvaro.viewmodel.BilledAmountViewModel billedAmount = this.billedAmount;
        androidx.databinding.ObservableField<java.lang.String> rowText = null;
        com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledAmountRow billedAmountRow = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // Key and currency are reread only on a model change or a full invalidate (0x6); a
                // valueField-only change (0x1) skips them.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (billedAmount != null) {
                            // read billedAmount.model
                            billedAmountRow = billedAmount.getModel();
                        }


                    if (billedAmountRow != null) {
                        // read billedAmount.model.key
                        billedAmountRowKey = billedAmountRow.getKey();
                        // read billedAmount.model.currency
                        billedAmountRowCurrency = billedAmountRow.getCurrency();
                    }
                }

                        if (billedAmount != null) {
                            // read billedAmount.valueField
                            rowText = billedAmount.getValueField();
                        }


                        // Registration moves the listener to the current valueField; with a null
                        // model, rowText is null and the old listener is dropped.
                        updateRegistration(0, rowText);


                    if (rowText != null) {
                        // read billedAmount.valueField.get()
                        rowTextGet = rowText.get();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, a valueField-only change gives dirtyFlags 0x1, so these two writes are
            // skipped and only the tertiary text below is updated.
            this.mboundView1.setSecondaryText(billedAmountRowKey);
            this.mboundView1.setPrimaryText(billedAmountRowCurrency);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setTertiaryText(rowTextGet);
        }
        // These values depend on no variable, so they are written only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setVisible(java.lang.Boolean.FALSE);
            this.mboundView1.setGuidelinePercent(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), com.obrano.wand.R.color.dark_grey_blue));
        }
        // Runs the child's pending bindings now, so the cell shows the texts set above in the same
        // frame.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): billedAmount.valueField
        flag 1 (0x2L): billedAmount
        flag 2 (0x4L): null
    flag mapping end*/
}
