/*
 * Binds a QuantityBalanceViewModel onto an included key-value cell, held as a GuidelineBinding2
 * inside a ConstraintLayout. setViewModel and invalidateAll mark bits in mDirtyFlags and request a
 * rebind. executeBindings later copies and clears those bits, reads only the values whose bits are
 * set, passes them to the cell's setters and then flushes the cell. The color and valueText
 * ObservableFields are watched in local slots 0 and 1, so each set on them marks bit 0x1 or 0x2
 * through onFieldChange.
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
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineQuantityBalanceRow;
import telvaro.viewmodel.QuantityBalanceViewModel;

public class BillingRowBinding extends BillingQuantityRowBinding2  {

    /**
     * One include: the billing_key_value_cell layout fills view index 1 inside view index 0, the
     * root container.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @Nullable
    private final GuidelineBinding2 mboundView2;
    @NonNull
    private final ConstraintLayout mboundView3;
    // flag 0 (0x1L): viewModel.color, flag 1 (0x2L): viewModel.valueText, flag 2 (0x4L): viewModel, flag 3 (0x8L): constant bindings
    private long mDirtyFlags = -1L;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(0, new String[] {"billing_key_value_cell"}, new int[] {1}, new int[] {R.layout.billing_key_value_cell});
        sparseIntArray = null;
    }
    
    public BillingRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two slots: 0 is the root ConstraintLayout and 1 is the included
        // cell's binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sparseIntArray));
    }
    private BillingRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            );
        this.mboundView2 = (GuidelineBinding2) bindings[1];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (ConstraintLayout) bindings[0];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the id setViewModel announces; any other id is reported as not set.
        if (133 == variableId) {
            setViewModel((QuantityBalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable QuantityBalanceViewModel ViewModel) {
        // The view model itself is not registered for notices. Replacing it marks bit 0x4, which
        // all three read masks include, so color, model.key and valueText are all re-read.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row stays pending while the included cell still has changes of its own to apply.
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelColor((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelValueText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValueText(ObservableField<String> ViewModelValueText, int fieldId) {
        // fieldId 0 is the whole-value notice that ObservableField.set sends; any other id returns
        // false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(ObservableField<Integer> ViewModelColor, int fieldId) {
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
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer viewModelColorGet = null;
        ObservableField<String> viewModelValueText = null;
        String viewModelValueTextGet = null;
        ObservableField<Integer> viewModelColor = null;
        QuantityBalanceViewModel viewModel = this.viewModel;
        String viewModelModelKey = null;
        BillingLineQuantityBalanceRow viewModelModel = null;

        // Example: after viewModel.valueText.set(...) only 0x2 is set, so only the 0xe block reads
        // and only setTertiaryText runs.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.getColor();
                }
                // Re-pointing slot 0 at the current color field drops the observer on an earlier
                // model's field; a null field clears the slot.
                updateRegistration(0, viewModelColor);


                if (viewModelColor != null) {
                    // read viewModel.color.get()
                    viewModelColorGet = viewModelColor.get();
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                // model and model.key have no registration, so a new key shows only after the view
                // model is replaced or everything is invalidated.
                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.getModel();
                }


                if (viewModelModel != null) {
                    // read viewModel.model.key
                    viewModelModelKey = viewModelModel.getKey();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.valueText
                    viewModelValueText = viewModel.getValueText();
                }
                updateRegistration(1, viewModelValueText);


                if (viewModelValueText != null) {
                    // read viewModel.valueText.get()
                    viewModelValueTextGet = viewModelValueText.get();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView2.setSecondaryText(viewModelModelKey);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView2.setTertiaryText(viewModelValueTextGet);
        }
        // The empty primary text and the FALSE passed to setVisible are written only on passes
        // carrying bit 0x8.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setPrimaryText("");
            this.mboundView2.setVisible(Boolean.FALSE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The Integer from viewModel.color is what reaches setGuidelinePercent; it is null
            // when the view model or its color field is null.
            this.mboundView2.setGuidelinePercent(viewModelColorGet);
        }
        // Flushes the included cell so the values just set on it are applied in this same pass.
        executeBindingsOn(mboundView2);
    }
}
