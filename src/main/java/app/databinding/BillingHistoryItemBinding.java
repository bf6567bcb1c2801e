/*
 * Binds one billing-history row: it copies fields of the view model's BillingsModel into the row's
 * text views and sends row and action-button clicks back to the view model. The dirty-flag word is
 * shared. setViewModel sets bit 0x1 and invalidateAll sets 0x2, and each then asks for a rebind.
 * executeBindings takes a snapshot of the flags and clears them under the lock, then sets working
 * bits 0x4 to 0x20 to record which branches the rate-type checks took. Two ClickForwarder
 * instances, with source ids 1 and 2, route clicks into onClick2.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel;

public class BillingHistoryItemBinding extends BillingItemBinding
	implements app.binding.callbacks.ClickForwarder.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps views that have no binding expression to slots 9 to 16 of the bindings array, so
        // mapBindings can place them next to the expression views in slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvStatusText, 9);
        sViewsWithIds.put(R.id.tvReqHash, 10);
        sViewsWithIds.put(R.id.tvEarnings, 11);
        sViewsWithIds.put(R.id.tvValue, 12);
        sViewsWithIds.put(R.id.tvLineText, 13);
        sViewsWithIds.put(R.id.tvRateType, 14);
        sViewsWithIds.put(R.id.tvAmount, 15);
        sViewsWithIds.put(R.id.separator, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener rowClickListener;
    @Nullable
    private final android.view.View.OnClickListener buttonClickListener;
    private long mDirtyFlags = -1L;
    public BillingHistoryItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array: the highest slot used, 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private BillingHistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this binding registers no observables, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root ConstraintLayout, and it is kept here because the row click listener
        // is attached to it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the views sit in the bindings array, the tags the layout used to find them are
        // cleared.
        this.rootLayout.setTag(null);
        this.amountLabel.setTag(null);
        this.earningsLabel.setTag(null);
        this.billingItemIdLabel.setTag(null);
        this.actionView.setTag(null);
        this.rateTypeLabel.setTag(null);
        this.reqIdLabel.setTag(null);
        this.statusLabel.setTag(null);
        this.valueLabel.setTag(null);
        setRootTag(root);
        // listeners
        rowClickListener = new app.binding.callbacks.ClickForwarder(this, 1);
        buttonClickListener = new app.binding.callbacks.ClickForwarder(this, 2);
        // Makes the first executeBindings pass run every block, the click-listener setup included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough for a full pass. It matches mask 0x3 for all texts and
                // test 0x2 for attaching listeners, and it replaces the initial -1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, because it has no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller that this layout has no such
        // variable.
        if (96 == variableId) {
            setViewModel((app.feature.flags.BillingRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.feature.flags.BillingRequestViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable id 96 before the rebind is scheduled. A plain set
        // only marks bit 0x1, so click listeners are not re-attached.
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change marks this binding dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void onClick2(int sourceId , android.view.View callbackArg_0) {
        // Both sources make the same forwardRequest call, so a click on the row and a click on the
        // action view have the same effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.feature.flags.BillingRequestViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.forwardRequest(viewModel.getReqId(), viewModel.getReqType(), viewModel.getBillingsModel());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.feature.flags.BillingRequestViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.forwardRequest(viewModel.getReqId(), viewModel.getReqType(), viewModel.getBillingsModel());
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together means a change that arrives during the pass
            // sets fresh bits and triggers another rebind, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        app.feature.flags.BillingRequestViewModel viewModel = this.viewModel;
        // viewModel.getReqId()
        java.lang.String viewModelReqId = null;
        // viewModel.getBillingsModel()
        BillingsModel viewModelBillingsModel = null;
        java.lang.String viewModelBillingsModelAmount = null;
        java.lang.String viewModelBillingsModelRateType = null;
        java.lang.String viewModelBillingsModelEarningsED = null;
        java.lang.String viewModelBillingsModelBillingItemId = null;
        java.lang.String viewModelBillingsModelBillingItemStatus = null;
        java.lang.String viewModelBillingsModelCurrencySymbol = null;
        java.lang.String viewModelBillingsModelCurrencySymbolViewModelBillingsModelAmount = null;
        boolean viewModelBillingsModelRateTypeEqualsProject = false;
        boolean viewModelBillingsModelRateTypeEqualsExpense = false;
        boolean viewModelBillingsModelRateTypeEqualsProjectOrExpense = false;
        java.lang.String viewModelBillingsModelValue = null;
        java.lang.String viewModelBillingsModelCurrencySymbolViewModelBillingsModelValue = null;
        java.lang.String valueLabelText = null;

        // Mask 0x3 catches either a view model change (0x1) or a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getReqId()
                    viewModelReqId = viewModel.getReqId();
                    // read viewModel.getBillingsModel()
                    viewModelBillingsModel = viewModel.getBillingsModel();
                }

                // When there is no model, every string stays null and the labels are cleared.
                if (viewModelBillingsModel != null) {
                    viewModelBillingsModelAmount = viewModelBillingsModel.getAmount();
                    viewModelBillingsModelRateType = viewModelBillingsModel.getRateType();
                    viewModelBillingsModelEarningsED = viewModelBillingsModel.getEarningsED();
                    viewModelBillingsModelBillingItemId = viewModelBillingsModel.getBillingItemId();
                    viewModelBillingsModelBillingItemStatus = viewModelBillingsModel.getBillingItemStatus();
                    viewModelBillingsModelCurrencySymbol = viewModelBillingsModel.getCurrencySymbol();
                }

                if (viewModelBillingsModelRateType != null) {
                    // The match ignores case, so "PROJECT" and "project" both count as a project
                    // rate.
                    viewModelBillingsModelRateTypeEqualsProject = viewModelBillingsModelRateType.equalsIgnoreCase("Project");
                }
                // Bit 0x20 records the project branch and bit 0x10 the other branch. Only 0x10
                // makes the expense check below run.
                if(viewModelBillingsModelRateTypeEqualsProject) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // Java string concatenation turns null into "null". For example, symbol "$" with a
                // null amount gives "$null", and a missing model gives "nullnull".
                viewModelBillingsModelCurrencySymbolViewModelBillingsModelAmount = viewModelBillingsModelCurrencySymbol + viewModelBillingsModelAmount;
        }
        // the expense check is only needed when the rate type is not a project
        if ((dirtyFlags & 0x10L) != 0) {

                // For example, rate type "expense" is not a project, so bit 0x10 is set here and
                // this check gives true.
                if (viewModelBillingsModelRateType != null) {
                    viewModelBillingsModelRateTypeEqualsExpense = viewModelBillingsModelRateType.equalsIgnoreCase("Expense");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Trace for rate type "Expense": the project check is false, the expense check is
                // true, so the result is true and bit 0x8 is set. For "Hourly" both checks are
                // false and bit 0x4 is set.
                viewModelBillingsModelRateTypeEqualsProjectOrExpense = viewModelBillingsModelRateTypeEqualsProject ? true : viewModelBillingsModelRateTypeEqualsExpense;
                if(viewModelBillingsModelRateTypeEqualsProjectOrExpense) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
        }
        // Mask 0xc covers both branch bits, so the value is read whenever the 0x3 block above ran.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModelBillingsModel != null) {
                    // read viewModel.getBillingsModel().getValue()
                    viewModelBillingsModelValue = viewModelBillingsModel.getValue();
                }
                if ((dirtyFlags & 0x8L) != 0) {
                    // Only project or expense rows get the prefix. For example, "€" plus "120"
                    // gives "€120", and as above a null part prints as "null".
                    viewModelBillingsModelCurrencySymbolViewModelBillingsModelValue = viewModelBillingsModelCurrencySymbol + viewModelBillingsModelValue;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // project and expense rows show the value with its currency symbol
                valueLabelText = viewModelBillingsModelRateTypeEqualsProjectOrExpense ? viewModelBillingsModelCurrencySymbolViewModelBillingsModelValue : viewModelBillingsModelValue;
        }
        // Listeners are attached only on a full invalidate. They do not depend on the view model,
        // so setViewModel has no need to attach them again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(rowClickListener);
            this.actionView.setOnClickListener(buttonClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven labels refresh together whenever the view model changes, and a null value
            // leaves a label empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountLabel, viewModelBillingsModelCurrencySymbolViewModelBillingsModelAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.earningsLabel, viewModelBillingsModelEarningsED);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingItemIdLabel, viewModelBillingsModelBillingItemId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateTypeLabel, viewModelBillingsModelRateType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reqIdLabel, viewModelReqId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusLabel, viewModelBillingsModelBillingItemStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueLabel, valueLabelText);
        }
    }
}
