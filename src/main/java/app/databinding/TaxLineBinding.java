/*
 * Binds one tax row to a BillingLineTaxViewModel set through setTax. The row has a rate input
 * whose text, cursor position, hint and enabled state come from the model, a name input that shows
 * the selected type, and a two-button radio group for the amount type. The model's
 * ObservableFields are registered as local fields 0 to 4 while executeBindings reads them, so a
 * later set() on any of them ORs a bit into mDirtyFlags and requests a rebind. setTax and
 * invalidateAll set their own bits in the same way. Clicks reach the model through two reusable
 * listener holders, and the helper-text click goes through onClick2.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.binding.adapters.BindingAdapters;
import telvaro.viewmodel.BillingLineTaxViewModel;

public class TaxLineBinding extends TaxRowBinding implements app.binding.callbacks.ClickForwarder.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve binding slots. The divider include fills slot 9 under the root. The two
        // guidelines carry no binding tag, so they are found by id into slots 10 and 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"cell_divider_layout"},
            new int[] {9},
            new int[] {com.obrano.wand.R.layout.cell_divider_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obrano.wand.R.id.guideline_start, 10);
        sViewsWithIds.put(com.obrano.wand.R.id.guideline_end, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final app.databinding.SingleViewBinding mboundView9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // listeners
    private app.databinding.TaxLineBinding.ClickListener mTaxTypeOptionsAndroidViewViewOnClickListener;
    private app.databinding.TaxLineBinding.CheckedChangeListener mTaxAmountTypeChangeCheckedGroupRadioGroupOnCheckedChangeListener;

    public TaxLineBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TaxLineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 observed local fields match ids 0 to 4 in onFieldChange. Each cast depends on the
        // slot numbers fixed in the static block.
        super(bindingComponent, root, 5
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        this.rateInput.setTag(null);
        this.nameInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The divider include is a child binding. Contained registration routes its rebind
        // requests through this binding.
        this.mboundView9 = (app.databinding.SingleViewBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        // firstOption keeps the tag "1" and secondOption keeps "0", the same taxAmountType values
        // that check each button in executeBindings. The other views have their tags cleared.
        this.firstOption.setTag("1");
        this.optionGroup.setTag(null);
        this.secondOption.setTag("0");
        this.rateLayout.setTag(null);
        this.helperText.setTag(null);
        this.nameLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new app.binding.callbacks.ClickForwarder(this, 1);
        // This runs last so that mCallback7 and every view field already exist when the first pass
        // uses them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit, and every field mask in executeBindings contains
                // it. The bold styling and the helper-text listener are applied only on a pass
                // where this bit is set.
                mDirtyFlags = 0x40L;
        }
        // The divider child is marked fully dirty as well, so it is rebound on the same pass.
        mboundView9.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked under the lock first, then the divider child.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 133 is routed to setTax. Any other id returns false, and a value of another type
        // fails the cast.
        if (133 == variableId) {
            setTax((telvaro.viewmodel.BillingLineTaxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTax(@Nullable telvaro.viewmodel.BillingLineTaxViewModel Tax) {
        // The model object itself is not registered for changes; only the ObservableFields read
        // from it are. If the model swaps in a new field object, that is not seen until the next
        // setTax or full refresh.
        this.mTax = Tax;
        synchronized(this) {
            // 0x20 appears in every field mask, so a new model refreshes all bound values and
            // repoints both listener holders.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The divider child shares this owner.
        mboundView9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the field behind the rateInput cursor position, 1 the rateInput text, 2 the
        // nameInput text, 3 the amount type, and 4 the rateInput enabled flag. Each one is the
        // ObservableField registered under that id in executeBindings.
        switch (localFieldId) {
            case 0 :
                return tax0IndexUpdated((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return tax1TitleUpdated((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return tax2LabelUpdated((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return tax3TaxAmountTypeUpdated((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return tax4FlatOrPercentUpdated((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for field id 0, the whole-object id that ObservableField.set
     * reports. Any other id returns false. Bit 0x1 feeds mask 0x61, the cursor position.
     */
    private boolean tax0IndexUpdated(androidx.databinding.ObservableField<java.lang.Integer> TaxIndex, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 feeds mask 0x62, the rateInput text.
     */
    private boolean tax1TitleUpdated(androidx.databinding.ObservableField<java.lang.String> TaxTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 feeds mask 0x64, the nameInput text.
     */
    private boolean tax2LabelUpdated(androidx.databinding.ObservableField<java.lang.String> TaxLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 feeds mask 0x68, which covers both radio buttons and both hints.
     */
    private boolean tax3TaxAmountTypeUpdated(androidx.databinding.ObservableField<java.lang.Integer> TaxTaxAmountType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 feeds mask 0x70, the rateInput enabled state.
     */
    private boolean tax4FlatOrPercentUpdated(androidx.databinding.ObservableField<java.lang.Boolean> TaxFlatOrPercent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives mid-pass is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model, no fields are registered, both texts are null, the position is 0,
        // rateInput is disabled, neither button is checked, the percentage hints are shown, and
        // the click listeners are set to null.
        BillingLineTaxViewModel tax = mTax;
        int androidxDatabindingViewDataBindingSafeUnboxTaxIndex = 0;
        java.lang.String taxTitle = null;
        java.lang.String tax2Label = null;
        app.databinding.TaxLineBinding.ClickListener taxTypeOptionsAndroidViewViewOnClickListener = null;
        app.databinding.TaxLineBinding.CheckedChangeListener taxAmountTypeChangeCheckedGroupRadioGroupOnCheckedChangeListener = null;
        java.lang.Integer tax3TaxAmountTypeGet = null;
        boolean taxAmountTypeNotNull = false;
        boolean booleanTaxFlatOrPercent = false;

        // 0x7f covers the five field bits, the model bit and the full-refresh bit.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                    ObservableField<Integer> taxIndex = null;
                    if (tax != null) {
                        // read Tax.index
                        taxIndex = tax.getDecimalPosition();
                    }
                    // Re-registering slot 0 on every pass moves the listener to the field the
                    // current model returns. safeUnbox turns a missing field or a null value into
                    // 0.
                    updateRegistration(0, taxIndex);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(Tax.index.get())
                    androidxDatabindingViewDataBindingSafeUnboxTaxIndex = ViewDataBinding.safeUnbox(taxIndex != null ? taxIndex.get() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    ObservableField<String> taxTitleField = null;
                    if (tax != null) {
                        // read Tax.title
                        taxTitleField = tax.getValueText();
                    }
                    // The text stays null when the field or its value is missing.
                    updateRegistration(1, taxTitleField);
                    if (taxTitleField != null) {
                        taxTitle = taxTitleField.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    ObservableField<String> taxLabelField = null;
                    if (tax != null) {
                        // read Tax.label
                        taxLabelField = tax.getSelectedType();
                    }
                    // Same as above for the label field, which is registered in slot 2.
                    updateRegistration(2, taxLabelField);
                    if (taxLabelField != null) {
                        tax2Label = taxLabelField.get();
                    }
            }
            // The listener holders are built only for a non-null model and are then reused.
            // setValue repoints the existing holder at the new model, so a new object is allocated
            // only on first use.
            if ((dirtyFlags & 0x60L) != 0 && tax != null) {
                    // read Tax::onTaxAmountChecked
                    taxAmountTypeChangeCheckedGroupRadioGroupOnCheckedChangeListener = ((mTaxAmountTypeChangeCheckedGroupRadioGroupOnCheckedChangeListener == null) ? (mTaxAmountTypeChangeCheckedGroupRadioGroupOnCheckedChangeListener = new app.databinding.TaxLineBinding.CheckedChangeListener()) : mTaxAmountTypeChangeCheckedGroupRadioGroupOnCheckedChangeListener).setValue(tax);
                    // read Tax::onShowTypeOptions
                    taxTypeOptionsAndroidViewViewOnClickListener = ((mTaxTypeOptionsAndroidViewViewOnClickListener == null) ? (mTaxTypeOptionsAndroidViewViewOnClickListener = new app.databinding.TaxLineBinding.ClickListener()) : mTaxTypeOptionsAndroidViewViewOnClickListener).setValue(tax);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    ObservableField<Integer> taxTaxAmountType = null;
                    if (tax != null) {
                        // read Tax.taxAmountType
                        taxTaxAmountType = tax.getTaxAmountType();
                    }
                    // The amount-type field is registered in slot 3. A null value is kept as null
                    // here rather than unboxed.
                    updateRegistration(3, taxTaxAmountType);

                    if (taxTaxAmountType != null) {
                        // read Tax.taxAmountType.get()
                        tax3TaxAmountTypeGet = taxTaxAmountType.get();
                    }
                    taxAmountTypeNotNull = tax3TaxAmountTypeGet != null;

                    // 0x400 and 0x4000 mark a non-null amount type and enable the comparisons
                    // below. 0x200 and 0x2000 mark a null one.
                    if (taxAmountTypeNotNull) {
                            dirtyFlags |= 0x400L | 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x2000L;
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableField<Boolean> taxFlatOrPercent = null;
                    if (tax != null) {
                        // read Tax.flatOrPercent
                        taxFlatOrPercent = tax.getFlatOrPercent();
                    }
                    updateRegistration(4, taxFlatOrPercent);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(Tax.flatOrPercent.get())
                    booleanTaxFlatOrPercent = ViewDataBinding.safeUnbox(taxFlatOrPercent != null ? taxFlatOrPercent.get() : null);
            }
        }
        boolean taxAmountTypeViewTaxAmountTypeCheckedIntegerONE = false;
        boolean taxAmountTypeViewTaxAmountTypeCheckedIntegerZERO = false;

        // Both bits are set only for a non-null amount type, so null never reaches the
        // comparisons. Example: type 1 checks firstOption, type 0 checks secondOption, type 2 checks
        // neither.
        if ((dirtyFlags & 0x4400L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(Tax.taxAmountType.get())
                int androidxDatabindingViewDataBindingSafeUnboxTaxAmountType = ViewDataBinding.safeUnbox(tax3TaxAmountTypeGet);
                taxAmountTypeViewTaxAmountTypeCheckedIntegerONE = (dirtyFlags & 0x400L) != 0 && androidxDatabindingViewDataBindingSafeUnboxTaxAmountType == 1;
                taxAmountTypeViewTaxAmountTypeCheckedIntegerZERO = (dirtyFlags & 0x4000L) != 0 && androidxDatabindingViewDataBindingSafeUnboxTaxAmountType == 0;
        }

        java.lang.String rateLabelHint = null;
        String rateInputHint = null;

        // Example: type 1 sets the first flag, so rateLayout shows flat_amount_caps and rateInput
        // shows default_value. Type 0, type 2 or null all fall to percentage_caps and
        // tax_percentage_default_value.
        if ((dirtyFlags & 0x68L) != 0) {
                // without a tax amount type neither radio button is checked
                if (!taxAmountTypeNotNull) {
                    taxAmountTypeViewTaxAmountTypeCheckedIntegerONE = false;
                    taxAmountTypeViewTaxAmountTypeCheckedIntegerZERO = false;
                }
                if (taxAmountTypeViewTaxAmountTypeCheckedIntegerONE) {
                        dirtyFlags |= 0x100L | 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L | 0x800L;
                }

                rateLabelHint = taxAmountTypeViewTaxAmountTypeCheckedIntegerONE
                        ? rateLayout.getResources().getString(R.string.flat_amount_caps)
                        : rateLayout.getResources().getString(R.string.percentage_caps);
                rateInputHint = rateInput.getResources().getString(taxAmountTypeViewTaxAmountTypeCheckedIntegerONE
                        ? R.string.default_value : R.string.tax_percentage_default_value);
        }

        if ((dirtyFlags & 0x68L) != 0) {
                this.rateInput.setHint(rateInputHint);
                // CompoundButtonBindingAdapter.setChecked changes a button only when its state
                // differs, so an unchanged type does not fire the group's checked-change listener
                // again.
                CompoundButtonBindingAdapter.setChecked(this.firstOption, taxAmountTypeViewTaxAmountTypeCheckedIntegerONE);
                CompoundButtonBindingAdapter.setChecked(this.secondOption, taxAmountTypeViewTaxAmountTypeCheckedIntegerZERO);
                this.rateLayout.setHint(rateLabelHint);
        }
        if ((dirtyFlags & 0x62L) != 0) {
                // The rate text is set before the cursor is placed below, so on a full pass the
                // position applies to the new text.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(rateInput, taxTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                // The position must not exceed the current text length, because
                // EditText.setSelection throws for an index past the end.
                rateInput.setSelection(androidxDatabindingViewDataBindingSafeUnboxTaxIndex);
        }
        if ((dirtyFlags & 0x70L) != 0) {
                // A null flag unboxes to false, which disables rateInput.
                rateInput.setEnabled(booleanTaxFlatOrPercent);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // Applied only on a full refresh: bold text on both inputs and the forwarded
                // helper-text click.
                BindingAdapters.setBold(rateInput, true);
                BindingAdapters.setBold(nameInput, true);
                this.helperText.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(nameInput, tax2Label);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                // Both nameInput and its surrounding nameLayout open the type options. The inverse
                // listener is null, so a checked button is reported only through
                // onTaxAmountChecked and the binding writes nothing back into taxAmountType.
                this.nameInput.setOnClickListener(taxTypeOptionsAndroidViewViewOnClickListener);
                RadioGroupBindingAdapter.setListeners(this.optionGroup, taxAmountTypeChangeCheckedGroupRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
                this.nameLayout.setOnClickListener(taxTypeOptionsAndroidViewViewOnClickListener);
        }
        // The divider include is rebound last, after this row's own views.
        ViewDataBinding.executeBindingsOn(mboundView9);
    }

    /**
     * setValue returns null for a null model, so a view is handed no listener rather than a holder
     * without a model.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private telvaro.viewmodel.BillingLineTaxViewModel value;
        public ClickListener setValue(telvaro.viewmodel.BillingLineTaxViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onShowTypeOptions.
            this.value.onShowTypeOptions(arg0); 
        }
    }
    public static class CheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener{
        private telvaro.viewmodel.BillingLineTaxViewModel value;
        public CheckedChangeListener setValue(telvaro.viewmodel.BillingLineTaxViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Passes the group and the id of the checked button to onTaxAmountChecked.
            this.value.onTaxAmountChecked(arg0, arg1); 
        }
    }
    @Override
    public final void onClick2(int sourceId , android.view.View callbackArg_0) {
        boolean androidxDatabindingViewDataBindingSafeUnboxTaxFlatOrPercentForceNullability = false;
        telvaro.viewmodel.BillingLineTaxViewModel mTaxForceNullability = mTax;


        // sourceId is ignored here. mTax is read at click time, and onFieldSelected runs only when
        // a model is set, so a click before setTax does nothing.
        androidxDatabindingViewDataBindingSafeUnboxTaxFlatOrPercentForceNullability = (mTaxForceNullability != null);
        // callback call
        if (androidxDatabindingViewDataBindingSafeUnboxTaxFlatOrPercentForceNullability) {
            mTaxForceNullability.onFieldSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
