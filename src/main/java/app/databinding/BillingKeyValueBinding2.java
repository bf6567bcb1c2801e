/*
 * Fills one balance row: an included billing_key_value_cell gets its values from an
 * ExpenseBalanceViewModel. These are the row's currency, key and visibility, a colour field passed
 * to the cell's guideline percent, and the balance text. The view model's two ObservableFields are
 * watched as local fields 0 and 1; replacing the view model marks bit 0x4, and invalidateAll marks
 * 0x8. executeBindings takes those bits, recomputes only the values whose mask overlaps them,
 * writes the results into the nested cell and runs the cell's bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseBalanceRow;

public class BillingKeyValueBinding2 extends BillingLineExpenseBalanceRowBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are two slots: 0 is the ConstraintLayout root, and it includes the key-value cell
        // at slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"billing_key_value_cell"},
            new int[] {1},
            new int[] {com.obrano.wand.R.layout.billing_key_value_cell});
        sViewsWithIds = null;
    }
    @Nullable
    private final GuidelineBinding2 keyValueCell;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 0x8, so the
     * binding is never reported clean before its first bind.
     */
    private long mDirtyFlags = -1L;
    public BillingKeyValueBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BillingKeyValueBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two local fields: the colour and balance-text ObservableFields registered in
        // executeBindings.
        super(bindingComponent, root, 2);
        this.keyValueCell = (GuidelineBinding2) bindings[1];
        setContainedBinding(this.keyValueCell);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. Every mask in executeBindings includes it, and it
                // is the only bit that triggers the constant setVisible(false) on the cell.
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
        if (keyValueCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 133, the id setViewModel reports; any other id returns false.
        if (133 == variableId) {
            setViewModel((telvaro.viewmodel.ExpenseBalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        keyValueCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the two ObservableFields are observed: field 0 (colour) marks 0x1 and field 1
        // (balance text) marks 0x2, each only for fieldId 0. The view model itself is not
        // registered, so a changed row or a swapped field instance shows only after setViewModel
        // or invalidateAll.
        switch (localFieldId) {
            case 0 :
                return onChangeValueAmount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeValueText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeValueAmount(androidx.databinding.ObservableField<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValueText(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable telvaro.viewmodel.ExpenseBalanceViewModel ViewModel) {
        // There is no registration here. The fields inside the view model are registered again
        // during executeBindings, because bit 0x4 is part of masks 0xd and 0xe.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> viewModelColorField = null;
        java.lang.Integer viewModelColorFieldGet = null;
        int viewModelRowVisible = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelBalanceText = null;
        java.lang.String viewModelRowKey = null;
        java.lang.String viewModelRowCurrency = null;
        boolean viewModelRowIsVisible = false;
        java.lang.String viewModelBalanceTextGet = null;
        telvaro.viewmodel.ExpenseBalanceViewModel viewModel = mViewModel;
        BillingLineExpenseBalanceRow viewModelRow = null;

        // 0xf is the union of every mask below, so nothing is read when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x8 | 0x4 | 0x1, so this block reruns on a colour change, a new view
            // model or a full refresh. For example, if only a colour set() arrives, dirtyFlags is
            // 0x1, and only this block and the guideline update run.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.colorField
                        viewModelColorField = viewModel.getColorField();
                    }
                    // Points local field 0 at the current colour field, which may be a different
                    // instance after a new view model. When the view model is null, null is passed
                    // and the registration is cleared.
                    updateRegistration(0, viewModelColorField);

                    if (viewModelColorField != null) {
                        // read viewModel.colorField.get()
                        viewModelColorFieldGet = viewModelColorField.get();
                    }
            }
            // Mask 0xc covers only a new view model and a full refresh, because the row is a plain
            // property with no observer.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.row
                        viewModelRow = viewModel.getRow();
                    }

                    if (viewModelRow != null) {
                        // read viewModel.row.key
                        viewModelRowKey = viewModelRow.getKey();
                        // read viewModel.row.isVisible()
                        viewModelRowIsVisible = viewModelRow.isVisible();
                        // read viewModel.row.currency
                        viewModelRowCurrency = viewModelRow.getCurrency();
                    }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelRowIsVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.row.isVisible() ? View.VISIBLE : View.GONE
                viewModelRowVisible = ((viewModelRowIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xe covers a balance-text change, a new view model or a full refresh. Like the
            // colour block, it registers the field again before reading it.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceText
                        viewModelBalanceText = viewModel.getBalanceText();
                    }
                    updateRegistration(1, viewModelBalanceText);

                    if (viewModelBalanceText != null) {
                        // read viewModel.balanceText.get()
                        viewModelBalanceTextGet = viewModelBalanceText.get();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The cell's primary text is the currency and its secondary text is the row key; the
            // visibility is set directly on the cell's root view.
            this.keyValueCell.setPrimaryText(viewModelRowCurrency);
            this.keyValueCell.setSecondaryText(viewModelRowKey);
            this.keyValueCell.getRoot().setVisibility(viewModelRowVisible);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on the full-refresh bit, so the cell's visible variable is reset to false
            // on each invalidation and ordinary data changes never touch it.
            this.keyValueCell.setVisible(Boolean.FALSE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passes the colour field's Integer through unchanged, which may be null.
            this.keyValueCell.setGuidelinePercent(viewModelColorFieldGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.keyValueCell.setTertiaryText(viewModelBalanceTextGet);
        }
        // Runs the nested cell's bindings after its variables were set above, so the cell shows
        // this pass's values.
        androidx.databinding.ViewDataBinding.executeBindingsOn(keyValueCell);
    }
}
