/*
 * Binds a BilledQuantityViewModel into an included key-value cell inside a ConstraintLayout.
 * Setting the model through setVariable or setQuantityModel sets a dirty bit and requests a
 * rebind. Later, executeBindings reads the model, pushes texts into the cell binding and flushes
 * that cell. The model's displayValue field is observed through local slot 0, so setting that
 * field alone re-runs the bindings. The dirty bits are 0x1 for a displayValue change, 0x2 for a
 * new model and 0x4 for a full invalidation.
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

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledQuantityRow;

import telvaro.viewmodel.BilledQuantityViewModel;

public class BillingKeyValueBinding extends BillingCellBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root view at index 0 includes the cell layout, and the cell's binding lands at index
        // 1, so mapBindings fills two slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[]{"billing_key_value_cell"},
                new int[]{1},
                new int[]{R.layout.billing_key_value_cell});
        sViewsWithIds = null;
    }

    @Nullable
    private final GuidelineBinding2 billingCell;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public BillingKeyValueBinding(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BillingKeyValueBinding(DataBindingComponent bindingComponent, View root,
                                   @NonNull Object[] bindings) {
        super(bindingComponent, root, 1);
        this.billingCell = (GuidelineBinding2) bindings[1];
        setContainedBinding(this.billingCell);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // Also invalidates the cell, so its own bindings re-run when executeBindingsOn reaches it.
        billingCell.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (billingCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the only id handled; any other id returns false, and a value of the wrong type
        // for 133 throws ClassCastException at the cast.
        if (133 == variableId) {
            setQuantityModel((BilledQuantityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setQuantityModel(@Nullable BilledQuantityViewModel quantityModel) {
        this.mQuantityModel = quantityModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        billingCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKeyField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeKeyField(ObservableField<String> KeyField, int fieldId) {
        // Field id 0 is the whole-object change an ObservableField raises when its value is set;
        // other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives during the
            // rebind sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BilledQuantityViewModel quantityModel = mQuantityModel;
        String quantityModelRowKey = null;
        ObservableField<String> quantityModelDisplayValue = null;
        BillingLineBilledQuantityRow quantityModelRow = null;
        String quantityModelDisplayValueGet = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (quantityModel != null) {
                    // read quantityModel.displayValue
                    quantityModelDisplayValue = quantityModel.getDisplayValue();
                }
                // Registers displayValue in slot 0, or drops the old registration when it is null,
                // so a later set on that field reaches onChangeKeyField.
                updateRegistration(0, quantityModelDisplayValue);

                if (quantityModelDisplayValue != null) {
                    // read quantityModel.displayValue.get()
                    quantityModelDisplayValueGet = quantityModelDisplayValue.get();
                }

                // The row key is not observed, so it is re-read only for a new model (0x2) or a
                // full invalidation (0x4). Example: a displayValue change alone gives flags 0x1.
                // 0x1 & 0x7 is nonzero, so the display text is re-read, but 0x1 & 0x6 is 0, so the
                // secondary text keeps its old value.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (quantityModel != null) {
                            // read quantityModel.row
                            quantityModelRow = quantityModel.getRow();
                        }

                        if (quantityModelRow != null) {
                            // read quantityModel.row.key
                            quantityModelRowKey = quantityModelRow.getKey();
                        }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.billingCell.setSecondaryText(quantityModelRowKey);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.billingCell.setTertiaryText(quantityModelDisplayValueGet);
        }
        // These constant values reach the cell only on a full invalidation, which the constructor
        // triggers once.
        if ((dirtyFlags & 0x4L) != 0) {
            this.billingCell.setVisible(Boolean.FALSE);
            this.billingCell.setPrimaryText("");
            this.billingCell.setGuidelinePercent(getColorFromResource(getRoot(), R.color.dark_grey_blue));
        }
        // Runs the cell's pending bindings now, so it shows the texts just set in this same pass.
        executeBindingsOn(billingCell);
    }
}
