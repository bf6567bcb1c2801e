/*
 * Binds a billing rate view model into a ConstraintLayout row whose only bound content is an
 * included key-value cell. Setting the rate, a change in its observable value field, or a full
 * invalidation each sets one bit in dirtyFlags and schedules a rebind. executeBindings then clears
 * the bits and writes the model's key, currency and current value text into the included cell's
 * primary, secondary and tertiary texts, then flushes that cell. Invalidation, pending-binding
 * checks and the lifecycle owner are all passed down to the included cell so both bindings stay in
 * step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import telvaro.viewmodel.BillingRateViewModel;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBillRateRow;

public class BillingLineBinding extends BillRateRowBinding {

    /**
     * Declares one include: the billing_key_value_cell layout inside the view at slot 0 (the root)
     * is mapped into slot 1 of the two-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(2);

    @Nullable
    private static final SparseIntArray VIEW_IDS = null;

    static {
        INCLUDED_LAYOUTS.setIncludes(0
                , new String[]{"billing_key_value_cell"}
                , new int[]{1}
                , new int[]{R.layout.billing_key_value_cell});
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private final GuidelineBinding2 keyValueCell;
    /**
     * Bit 0x1 marks a value-field change, 0x2 a new rate and 0x4 a full rebind. Starting at -1
     * keeps every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    public BillingLineBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 2, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private BillingLineBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 reserves one observed local field, id 0, which holds the rate's value field.
        super(component, view, 1
        );
        this.keyValueCell = (GuidelineBinding2) bindings[1];
        // Registering the included cell as a contained binding lets it be scheduled and executed
        // together with this one.
        setContainedBinding(this.keyValueCell);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x4 is enough, because every mask executeBindings tests (0x4, 0x6, 0x7)
            // includes that bit.
            dirtyFlags = 4;
        }
        keyValueCell.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included cell counts too, so callers see the row as unbound until
        // both bindings are flushed.
        if (keyValueCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the value field dirty; other field ids return false and cause no
     * rebind.
     */
    private boolean onFieldChanged(ObservableField ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRate(@Nullable BillingRateViewModel Rate) {
        this.mRate = Rate;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String rateModelKey = null;
        BillingRateViewModel rate = this.mRate;
        java.lang.String rateModelCurrency = null;
        BillingLineBillRateRow rateModel = null;
        java.lang.String ratevalueFieldGet = null;

        // 0x6 fires for a new rate or a full rebind but not for a value-field change alone. A null
        // rate or model leaves key and currency null, which clears those cell texts.
        if ((dirtyFlags & 0x6L) != 0) {

                if (mRate != null) {
                    // read rate.model
                    rateModel = mRate.getModel();
                }


                if (rateModel != null) {
                    // read rate.model.key
                    rateModelKey = rateModel.getKey();
                    // read rate.model.currency
                    rateModelCurrency = rateModel.getCurrency();
                }
        }
        // 0x7 fires on any dirty bit, and the value field is registered again each time so a
        // different field object on the rate is observed in place of the old one. Example: a
        // value-field change sets only 0x1, so this block and the tertiary text run while key and
        // currency stay untouched.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read rate.valueField

                    androidx.databinding.ObservableField<java.lang.String> rateValueField = null;
                    if (mRate != null) {
                        rateValueField = mRate.getValueField();
                    }

                updateRegistration(0, rateValueField);


                if (rateValueField != null) {
                    // read rate.valueField.get()
                    ratevalueFieldGet = rateValueField.get();
                }
        }
        // These constant cell settings are applied only on a full rebind, because no setter or
        // observed field changes them.
        if ((dirtyFlags & 0x4L) != 0) {
                this.keyValueCell.setVisible(Boolean.FALSE);
                this.keyValueCell.setGuidelinePercent(getColorFromResource(getRoot(), R.color.dark_grey_blue));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.keyValueCell.setPrimaryText(rateModelKey);
                this.keyValueCell.setSecondaryText(rateModelCurrency);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                this.keyValueCell.setTertiaryText(ratevalueFieldGet);
        }
        // Flushes the included cell now, so its new texts appear in the same pass as this row.
        executeBindingsOn(keyValueCell);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.keyValueCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 133 is the rate; any other id returns false.
        if (133 == variableId) {
            setRate((BillingRateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
