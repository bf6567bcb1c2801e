/*
 * Fills a budget header with the project, client, estimated budget and request id from the view
 * model's data row. It also hides a placeholder view while the observable Boolean returned by
 * getExpanded is true. Flag bits are 0x1 for a change in that observable, 0x2 for a new view model
 * and 0x4 for a full invalidate. The texts refresh only under mask 0x6, while visibility uses 0x7,
 * so toggling the observable touches only the placeholder.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;

public class EstimatedBudgetBinding extends HeaderBinding3 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The estimated-budget text and the two guidelines carry no expressions, so they take
        // slots 6 to 8 after the expression views in 0 to 5.
        sViewsWithIds.put(R.id.est_budget_text, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.guideline2, 8);
    }
    // views
    @NonNull
    private final android.view.View placeholderView;
    private long mDirtyFlags = -1L;
    public EstimatedBudgetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EstimatedBudgetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is the slot for the observable Boolean that controls the placeholder's
        // visibility.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 5, the placeholder, is held only in this class because only its visibility is
        // bound.
        this.placeholderView = (android.view.View) bindings[5];
        this.placeholderView.setTag(null);
        this.estBudgetLabel.setTag(null);
        this.projectNameLabel.setTag(null);
        this.clientNameLabel.setTag(null);
        this.estBudgetValueLabel.setTag(null);
        this.reqIdLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls under both mask 0x6 and mask 0x7, so a full invalidate refreshes
                // the texts and the visibility.
                mDirtyFlags = 0x4L;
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
        if (133 == variableId) {
            setBudgetViewModel((quotedetail.SummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBudgetViewModel(@Nullable quotedetail.SummaryViewModel BudgetViewModel) {
        this.budgetViewModel = BudgetViewModel;
        synchronized(this) {
            // No registration happens here. The observable is picked up and registered in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 always holds the ObservableField<Boolean> registered in executeBindings,
                // so the cast matches it.
                return onVisibilityFieldChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onVisibilityFieldChanged(androidx.databinding.ObservableField<java.lang.Boolean> VisibilityField, int fieldId) {
        // Only field id 0 counts; the change sets bit 0x1, which only the visibility block reacts
        // to.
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
        java.lang.String budgetViewModelDataProjectName = null;
        quotedetail.SummaryViewModel budgetViewModel = this.budgetViewModel;
        java.lang.String budgetViewModelDataClientName = null;
        java.lang.String budgetViewModelDataReqId = null;
        app.quotedetail.items.ProjectRow budgetViewModelData = null;
        int androidDatabindingBindingConvertersBooleanToVisibilityBudgetViewModelVisibilityFieldGetBudgetViewModelVisibilityFieldGetGONEVISIBLE = 0;
        java.lang.String budgetViewModelDataEstBudget = null;
        java.lang.Boolean budgetViewModelVisibilityFieldGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> budgetViewModelVisibilityField = null;
        boolean androidDatabindingSafeUnboxBudgetViewModelVisibilityFieldGet = false;

        // A change in the observable alone (bit 0x1) skips this block and keeps the current texts.
        if ((dirtyFlags & 0x6L) != 0) {

                if (budgetViewModel != null) {
                    // read budgetViewModel.getData()
                    budgetViewModelData = budgetViewModel.getData();
                }


                // With no data row, all four strings stay null and their labels are cleared.
                if (budgetViewModelData != null) {
                    // read budgetViewModel.getData().getClientName()
                    budgetViewModelDataClientName = budgetViewModelData.getClientName();
                    // read budgetViewModel.getData().getProjectName()
                    budgetViewModelDataProjectName = budgetViewModelData.getProjectName();
                    // read budgetViewModel.getData().getEstBudget()
                    budgetViewModelDataEstBudget = budgetViewModelData.getEstBudget();
                    // read budgetViewModel.getData().getReqId()
                    budgetViewModelDataReqId = budgetViewModelData.getReqId();
                }
        }


        if ((dirtyFlags & 0x7L) != 0) {

                if (budgetViewModel != null) {
                    // read budgetViewModel.getVisibilityField()
                    budgetViewModelVisibilityField = budgetViewModel.getExpanded();
                }
                // Registering again on every pass moves the observation to the current view
                // model's field, and a null field removes the old registration.
                updateRegistration(0, budgetViewModelVisibilityField);


                if (budgetViewModelVisibilityField != null) {
                    // read budgetViewModel.getVisibilityField().get()
                    budgetViewModelVisibilityFieldGet = budgetViewModelVisibilityField.get();
                }
                // read android.databinding.safeUnbox(budgetViewModel.getVisibilityField().get())
                androidDatabindingSafeUnboxBudgetViewModelVisibilityFieldGet = androidx.databinding.ViewDataBinding.safeUnbox(budgetViewModelVisibilityFieldGet);
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidDatabindingSafeUnboxBudgetViewModelVisibilityFieldGet) {
                            // Bits 0x10 and 0x8 record whether the field read true or false.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read android.databinding.safeUnbox(budgetViewModel.getVisibilityField().get()) ? GONE : VISIBLE
                androidDatabindingBindingConvertersBooleanToVisibilityBudgetViewModelVisibilityFieldGetBudgetViewModelVisibilityFieldGetGONEVISIBLE = androidDatabindingSafeUnboxBudgetViewModelVisibilityFieldGet ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The placeholder is the only view whose visibility is bound.
            this.placeholderView.setVisibility(androidDatabindingBindingConvertersBooleanToVisibilityBudgetViewModelVisibilityFieldGetBudgetViewModelVisibilityFieldGetGONEVISIBLE);
        }
        // Uses mask 0x6 so a change in the observable alone leaves the texts untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.projectNameLabel, budgetViewModelDataProjectName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clientNameLabel, budgetViewModelDataClientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.estBudgetValueLabel, budgetViewModelDataEstBudget);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reqIdLabel, budgetViewModelDataReqId);
        }
    }
}
