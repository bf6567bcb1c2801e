/*
 * Binds an ExpensesViewModel to a ConstraintLayout root whose content is an included
 * billing_key_value_cell layout, held as keyValueCell. The view model is set through setViewModel.
 * Its valueText ObservableField is watched as local field 0, so a change to that field alone
 * rebinds just the tertiary text. executeBindings reads valueText and the expenses row, turns the
 * row's visible flag into VISIBLE or GONE, and sets the included binding's values. It then runs
 * executeBindingsOn, so the included views update in the same pass. Invalidation, pending checks
 * and the lifecycle owner are all passed on to the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpensesRow;

public class BillingLineBinding2 extends BillingLineExpensesRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include is declared on the root at index 0 and fills slot 1 of the bindings array.
        // mapBindings puts the inflated child binding there rather than a view. The array size of
        // 2 in the public constructor covers these two slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0
            , new String[] {"billing_key_value_cell"}
            , new int[] {1}
            , new int[] {R.layout.billing_key_value_cell});
        sViewsWithIds = null;
    }

    /**
     * Slot 1 is cast to this type, so the included layout must inflate to this binding class.
     */
    @Nullable
    private final GuidelineBinding2 keyValueCell;
    @NonNull
    private final ConstraintLayout rootLayout;
    // 0x1: valueText field, 0x2: viewModel, 0x4: full rebind requested
    private long mDirtyFlags = -1L;

    public BillingLineBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BillingLineBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot, which holds
        // viewModel.valueText.
        super(bindingComponent, root, 1
            );
        this.keyValueCell = (GuidelineBinding2) bindings[1];
        // setContainedBinding makes the included binding a child of this one, so this binding
        // drives its execution rather than the child scheduling its own.
        setContainedBinding(this.keyValueCell);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included cell also counts, since its bindings run only through
        // this binding's executeBindingsOn.
        if (keyValueCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (133 == variableId) {
            setViewModel((telvaro.viewmodel.ExpensesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable telvaro.viewmodel.ExpensesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included cell is invalidated as well, so a full rebind here also rewrites every
        // value the cell binds by itself.
        keyValueCell.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so lifecycle-aware values inside the included layout follow the same owner
        // as this row.
        keyValueCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        // Id 0 is the notification an ObservableField sends when its value is set, so only that id
        // marks the valueText bit. Other ids leave the flags unchanged and return false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelExpensesVisibleByteViewGONEInt0ViewVISIBLE = 0;
        telvaro.viewmodel.ExpensesViewModel viewModel = this.mViewModel;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelExpensesCurrency = null;
        java.lang.String viewModelExpensesKey = null;
        boolean viewModelExpensesVisibleByte = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        BillingLineExpensesRow viewModelExpenses = null;
        // Any of the three bits re-reads valueText. updateRegistration moves the field 0 listener
        // to the current view model's field, or removes it when that field is null. A previous
        // view model therefore stops triggering rebinds.
        if ((dirtyFlags & 0x7L) != 0) {

                if (mViewModel != null) {
                    // read viewModel.valueText
                    viewModelTitle = mViewModel.getValueText();
                }
            updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.valueText.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            // The expenses row is read only for a view model change or a full rebind. Example:
            // flags 0x1 give 0x1 & 0x6 = 0, so only the tertiary text below is updated.
            if ((dirtyFlags & 0x6L) != 0) {

                if (mViewModel != null) {
                    // read viewModel.expenses
                    viewModelExpenses = mViewModel.getExpenses();
                }

                if (viewModelExpenses != null) {
                    // read viewModel.expenses.visible
                    viewModelExpensesVisibleByte = viewModelExpenses.isVisible();
                    // read viewModel.expenses.currency
                    viewModelExpensesCurrency = viewModelExpenses.getCurrency();
                    // read viewModel.expenses.key
                    viewModelExpensesKey = viewModelExpenses.getKey();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelExpensesVisibleByte) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.expenses.visible ? View.VISIBLE : View.GONE
                viewModelExpensesVisibleByteViewGONEInt0ViewVISIBLE = ((viewModelExpensesVisibleByte) ? (0) : (8));
            }
        }

        // A null view model or null expenses row leaves visible false. The included cell's root is
        // then GONE (8), with null primary and secondary text.
        if ((dirtyFlags & 0x6L) != 0) {

            this.keyValueCell.setPrimaryText(viewModelExpensesCurrency);
            this.keyValueCell.setSecondaryText(viewModelExpensesKey);
            this.keyValueCell.getRoot().setVisibility(viewModelExpensesVisibleByteViewGONEInt0ViewVISIBLE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.keyValueCell.setVisible(false);
            this.keyValueCell.setGuidelinePercent(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.dark_grey_blue));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // viewModelTitleGet is null when the view model or its field is null, which clears the
            // tertiary text.
            this.keyValueCell.setTertiaryText(viewModelTitleGet);
        }
        // Runs the included binding now, after all the setters above, instead of waiting for its
        // own scheduled pass, so the cell and this row change together.
        executeBindingsOn(keyValueCell);
    }
}
