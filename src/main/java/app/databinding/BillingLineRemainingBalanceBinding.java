/*
 * Binds a remaining-balance row by forwarding values from a RemainingBalanceViewModel into an
 * included key/value cell binding. Two ObservableFields on the model are registered as local
 * fields 0 and 1: count, read through getColor, and value, read through getValueText. Their
 * changes set dirty bits 0x1 and 0x2 through onFieldChange without a new setBalance call.
 * executeBindings reads only the parts whose bits are set, updates the cell's texts, visibility
 * and guideline percent, then runs the cell's own pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also act on the included cell.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineRemainingBalanceRow;

public class BillingLineRemainingBalanceBinding extends BillingRemainingBalanceRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is one included layout, billing_key_value_cell. It sits inside the view in slot 0
        // and fills slot 1, and IncludedLayouts(2) sizes the table to those two slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"billing_key_value_cell"},
            new int[] {1},
            new int[] {com.obrano.wand.R.layout.billing_key_value_cell});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final GuidelineBinding2 keyValueCell;
    // dirty flags: 0x1 balance.count, 0x2 balance.value, 0x4 balance, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BillingLineRemainingBalanceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BillingLineRemainingBalanceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields: count and value.
        super(bindingComponent, root, 2
            );
        this.keyValueCell = (GuidelineBinding2) bindings[1];
        // Makes this binding the cell's container, so a rebind the cell requests is routed through
        // this binding.
        setContainedBinding(this.keyValueCell);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough, because every mask tested in executeBindings includes
                // 0x8, so each section runs.
                mDirtyFlags = 0x8L;
        }
        keyValueCell.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the cell counts as well, since executeBindings ends by running the
        // cell's bindings.
        if (keyValueCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            setBalance((telvaro.viewmodel.RemainingBalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBalance(@Nullable telvaro.viewmodel.RemainingBalanceViewModel Balance) {
        // Bit 0x4 marks the model object itself as replaced. Both observed fields and the plain
        // model strings depend on it.
        this.balance = Balance;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 match updateRegistration(0, count) and updateRegistration(1, value) in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(androidx.databinding.ObservableField<java.lang.Integer> Count, int fieldId) {
        // Field id 0 is the whole-object change that ObservableField.set raises. Returning true
        // tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValue(androidx.databinding.ObservableField<java.lang.String> Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> count = null;
        java.lang.Integer countGet = null;
        java.lang.String valueToString = null;
        telvaro.viewmodel.RemainingBalanceViewModel balance = this.balance;
        androidx.databinding.ObservableField<java.lang.String> value = null;
        java.lang.String balanceModelKey = null;
        java.lang.String balanceModelCurrency = null;
        BillingLineRemainingBalanceRow balanceModel = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines count (0x1), balance (0x4) and full invalidate (0x8). So count is
            // reread when its field fires or the model changes, but not when only value changes.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (balance != null) {
                        // read balance.count
                        count = balance.getColor();
                    }
                    // Moves the listener to the current field, or drops it when count is null, so
                    // the field of a replaced model no longer triggers rebinds.
                    updateRegistration(0, count);


                    if (count != null) {
                        // read balance.count.get()
                        countGet = count.get();
                    }
            }
            // 0xc contains no field bit. The model's key and currency are not observed, so they
            // refresh only on a new balance or a full invalidate.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (balance != null) {
                        // read balance.model
                        balanceModel = balance.getModel();
                    }


                    if (balanceModel != null) {
                        // read balance.model.key
                        balanceModelKey = balanceModel.getKey();
                        // read balance.model.currency
                        balanceModelCurrency = balanceModel.getCurrency();
                    }
            }
            // 0xe covers the value field's own bit plus a new balance and a full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (balance != null) {
                        // read balance.value
                        value = balance.getValueText();
                    }
                    updateRegistration(1, value);


                    if (value != null) {
                        // read balance.value.get()
                        valueToString = value.get();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.keyValueCell.setSecondaryText(balanceModelKey);
            this.keyValueCell.setPrimaryText(balanceModelCurrency);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.keyValueCell.setTertiaryText(valueToString);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This is a constant, so it is applied only on a full invalidate.
            this.keyValueCell.setVisible(true);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // countGet is null when the balance or its field is null, and that null is passed on
            // unchanged. A field holding 50 passes 50.
            this.keyValueCell.setGuidelinePercent(countGet);
        }
        // Runs the cell's bindings immediately, so its views update in the same pass as this row.
        executeBindingsOn(keyValueCell);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included cell keeps its own lifecycle owner, so the owner is forwarded to it
        // explicitly.
        keyValueCell.setLifecycleOwner(lifecycleOwner);
    }
}
