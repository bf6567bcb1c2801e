/*
 * Binds a BillingSummaryViewModel's MaterialsSummary to three amount rows: materials, milestones
 * and positions. Each row shows the currency string joined to its amount string, and the row is
 * hidden when that amount equals "0.00", ignoring case. The constructor maps the views, clears
 * their tags and calls invalidateAll, which sets dirty bit 0x2 and requests a rebind; setViewModel
 * sets bit 0x1. executeBindings later takes and clears mDirtyFlags under the lock, reads the data
 * once, and writes every text and visibility whenever either bit is set. Nothing inside the view
 * model is observed, so a changed summary reaches the views only through setViewModel or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.feature.flags.BillingSummaryViewModel;
import model.rows.MaterialsSummary;

public class BillingDetailBindingImpl extends TelvaRoMilestoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // These three key views are found by id rather than by tag and land in slots 7, 8 and 9 of
        // the bindings array. They are passed to the superclass but never receive a bound value
        // here.
        viewIds.put(R.id.billing_detail_milestones_key, 7);
        viewIds.put(R.id.billing_detail_material_key, 8);
        viewIds.put(R.id.billing_detail_position_key, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout priceRow;
    @NonNull
    private final android.widget.LinearLayout milestonesRow;
    @NonNull
    private final android.widget.LinearLayout materialRow;
    @NonNull
    private final android.widget.LinearLayout positionRow;

    public BillingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a 10-slot array indexed by the slot numbers used
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private BillingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is registered. The casts must follow
        // the superclass constructor's parameter order, which takes slots 8, 4, 7, 2, 9, 6 in that
        // order, so reordering views in the layout means updating these indices.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Each bound view's tag is reset to null, the three rows below included, before the first
        // bind runs.
        this.labelText.setTag(null);
        this.statusText.setTag(null);
        this.noteText.setTag(null);
        this.priceRow = (android.widget.LinearLayout) bindings[0];
        this.priceRow.setTag(null);
        this.milestonesRow = (android.widget.LinearLayout) bindings[1];
        this.milestonesRow.setTag(null);
        this.materialRow = (android.widget.LinearLayout) bindings[3];
        this.materialRow.setTag(null);
        this.positionRow = (android.widget.LinearLayout) bindings[5];
        this.positionRow.setTag(null);
        setRootTag(root);
        // Scheduling a bind here fills the views even if no view model is ever set. With a null
        // model every equality test stays false, so all three rows end up VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, which drops any pending bits; 0x2 alone
                // still passes the 0x3 mask in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while a bit set by invalidateAll or setViewModel has not yet been
            // consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 135 belongs to this layout. Any other id changes nothing and returns
        // false, so the caller can tell that the variable was not applied.
        if (135 == variableId) {
            setViewModel((BillingSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BillingSummaryViewModel ViewModel) {
        // The field is stored before the dirty bit is set, so a rebind started by that bit reads
        // the new model. notifyPropertyChanged(135) then tells this binding's listeners, and
        // requestRebind schedules executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is ever registered, so there is nothing to match and every change report
        // is declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use. Bits set by
        // another thread during this pass are kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BillingSummaryViewModel viewModel = mViewModel;
        java.lang.String viewModelDataMaterials = null;
        int viewModelDataPrintCurrencyMaterialsViewVISIBLEViewGONE = 0;
        MaterialsSummary viewModelData = null;
        java.lang.String viewModelDataPositions = null;
        java.lang.String viewModelDataMilestones = null;
        java.lang.String viewModelDataPrintCurrencyMaterials = null;
        boolean viewModelDataMaterialsEqualsString0_00Boolean1BooleanFalse = false;
        int viewModelDataPrintCurrencyPositionsViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDataPrintCurrencyMilestones = null;
        java.lang.String viewModelDataPrintCurrencyPositions = null;
        java.lang.String viewModelDataCurrency = null;
        boolean viewModelDataPositionsEqualsString0_00Boolean1BooleanFalse = false;
        int viewModelDataMilestonesEqualsString0_00ViewVISIBLEViewGONE = 0;
        boolean viewModelDataMilestonesEqualsString0_00Boolean1BooleanFalse = false;

        // 0x3 covers a replaced view model (0x1) or a full invalidation (0x2). All reads happen
        // only in those cases.
        if ((dirtyFlags & 0x3L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.data
                        viewModelData = viewModel.getData();
                    }


                    // Each getter is read once. A null view model or null data leaves all four
                    // strings null.
                    if (viewModelData != null) {
                        // read viewModel.data.materials
                        viewModelDataMaterials = viewModelData.getMaterials();
                        // read viewModel.data.positions
                        viewModelDataPositions = viewModelData.getPositions();
                        // read viewModel.data.currency
                        viewModelDataCurrency = viewModelData.getCurrency();
                        // read viewModel.data.milestones
                        viewModelDataMilestones = viewModelData.getMilestones();
                    }


                    // The zero test compares the raw amount string. For example "0.00" gives true
                    // and the row becomes GONE. "0.0", " 0.00" or a null amount give false, and
                    // the row stays VISIBLE.
                    if (viewModelDataMaterials != null) {
                        // read viewModel.data.materials.equalsIgnoreCase("0.00")
                        viewModelDataMaterialsEqualsString0_00Boolean1BooleanFalse = viewModelDataMaterials.equalsIgnoreCase("0.00");
                    }
                    if((dirtyFlags & 0x3L) != 0) {
                        if(viewModelDataMaterialsEqualsString0_00Boolean1BooleanFalse) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if (viewModelDataPositions != null) {
                        // read viewModel.data.positions.equalsIgnoreCase("0.00")
                        viewModelDataPositionsEqualsString0_00Boolean1BooleanFalse = viewModelDataPositions.equalsIgnoreCase("0.00");
                    }
                    if((dirtyFlags & 0x3L) != 0) {
                        if(viewModelDataPositionsEqualsString0_00Boolean1BooleanFalse) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }


                    // read viewModel.data.currency + viewModel.data.materials
                    viewModelDataPrintCurrencyMaterials = viewModelDataCurrency + viewModelDataMaterials;
                    // read viewModel.data.currency + viewModel.data.positions
                    viewModelDataPrintCurrencyPositions = viewModelDataCurrency + viewModelDataPositions;
                    // read viewModel.data.currency + viewModel.data.milestones
                    viewModelDataPrintCurrencyMilestones = viewModelDataCurrency + viewModelDataMilestones;

                    if (viewModelDataMilestones != null) {
                        // read viewModel.data.milestones.equalsIgnoreCase("0.00")
                        viewModelDataMilestonesEqualsString0_00Boolean1BooleanFalse = viewModelDataMilestones.equalsIgnoreCase("0.00");
                    }
                    if((dirtyFlags & 0x3L) != 0) {
                        if(viewModelDataMilestonesEqualsString0_00Boolean1BooleanFalse) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read viewModel.data.materials.equalsIgnoreCase("0.00") ? View.GONE : View.VISIBLE
                    viewModelDataPrintCurrencyMaterialsViewVISIBLEViewGONE = ((viewModelDataMaterialsEqualsString0_00Boolean1BooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.data.positions.equalsIgnoreCase("0.00") ? View.GONE : View.VISIBLE
                    viewModelDataPrintCurrencyPositionsViewVISIBLEViewGONE = ((viewModelDataPositionsEqualsString0_00Boolean1BooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.data.milestones.equalsIgnoreCase("0.00") ? View.GONE : View.VISIBLE
                    viewModelDataMilestonesEqualsString0_00ViewVISIBLEViewGONE = ((viewModelDataMilestonesEqualsString0_00Boolean1BooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Writes use the same mask as the reads, so the texts and the visibilities always change
        // together in one pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each text is currency followed directly by the amount, with no separator. For
            // example "$" and "12.50" give "$12.50". labelText gets materials, statusText gets
            // milestones, and noteText gets positions.
            TextViewBindingAdapter.setText(this.labelText, viewModelDataPrintCurrencyMaterials);
            TextViewBindingAdapter.setText(this.statusText, viewModelDataPrintCurrencyMilestones);
            TextViewBindingAdapter.setText(this.noteText, viewModelDataPrintCurrencyPositions);
            // GONE rather than INVISIBLE is used so that a zero row takes no space in the layout.
            this.milestonesRow.setVisibility(viewModelDataMilestonesEqualsString0_00ViewVISIBLEViewGONE);
            this.materialRow.setVisibility(viewModelDataPrintCurrencyMaterialsViewVISIBLEViewGONE);
            this.positionRow.setVisibility(viewModelDataPrintCurrencyPositionsViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.data.positions.equalsIgnoreCase("0.00") ? false : true
        flag 3 (0x8L): viewModel.data.positions.equalsIgnoreCase("0.00") ? false : true
        flag 4 (0x10L): viewModel.data.milestones.equalsIgnoreCase("0.00") ? false : true
        flag 5 (0x20L): viewModel.data.milestones.equalsIgnoreCase("0.00") ? false : true
        flag 6 (0x40L): viewModel.data.materials.equalsIgnoreCase("0.00") ? false : true
        flag 7 (0x80L): viewModel.data.materials.equalsIgnoreCase("0.00") ? false : true
    flag mapping end*/
}
