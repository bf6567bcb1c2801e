/*
 * Binds one milestone billing row to a MilestoneBillingViewModel, which supplies six observable
 * fields and a row object. Their values go into text inputs, a two-button radio group and an
 * included divider layout. Setters and field-change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits, reads only the values
 * whose bits are set, and pushes them into the views. Clicks on the title and its layout come back
 * through onClick2. The value field and the radio group use small listener objects that forward to
 * the view model.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow;
import app.binding.adapters.BindingAdapters;
import telvaro.viewmodel.MilestoneBillingViewModel;

public class MilestoneBillingLineBindingImpl extends MilestoneBillingHeaderBinding implements app.binding.callbacks.ClickForwarder.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen bound views in all; index 10 is filled by the included cell_divider_layout
        // inside the root at index 0, not by a tagged view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"cell_divider_layout"},
            new int[] {10},
            new int[] {com.obrano.wand.R.layout.cell_divider_layout});
        // The two guidelines carry ids instead of binding tags, so mapBindings finds them by id
        // and places them at indices 11 and 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obrano.wand.R.id.guideline_start, 11);
        sViewsWithIds.put(com.obrano.wand.R.id.guideline_end, 12);
    }
    /**
     * These two listener wrappers are created lazily on the first bind with a non-null view model
     * and reused after that; setValue only repoints them at the current view model.
     */
    private ViewModelClickListener mViewModelClickListener;
    private ViewModelCheckedListener mViewModelCheckedListener;
    @Nullable
    private final SingleViewBinding mboundView10;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public MilestoneBillingLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 13 views in the index order
        // that the private constructor casts and passes upward.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MilestoneBillingLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable-field slots, ids 0 to 5, that onFieldChange and
        // updateRegistration use.
        super(bindingComponent, root, 6
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.RadioButton) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        // Binding tags are cleared once the views are mapped; the radio buttons instead get "1"
        // and "0", matching the bill milestone index 1 that checks firstRadioButton and 0 that
        // checks secondRadioButton.
        this.milestoneTitle.setTag(null);
        this.milestoneNoteInput.setTag(null);
        this.milestoneValue.setTag(null);
        this.firstRadioButton.setTag("1");
        this.mboundView10 = (SingleViewBinding) bindings[10];
        // Registers the divider as a child binding of this one.
        setContainedBinding(this.mboundView10);
        this.rootContainer.setTag(null);
        this.secondRadioButton.setTag("0");
        this.radioGroup.setTag(null);
        this.milestoneTitleLayout.setTag(null);
        this.milestoneNoteLayout.setTag(null);
        this.milestoneValueLayout.setTag(null);
        setRootTag(root);
        // Clicks with ids 1 and 2 come back through onClick2.
        mCallback1 = new app.binding.callbacks.ClickForwarder(this, 1);
        mCallback2 = new app.binding.callbacks.ClickForwarder(this, 2);
        // Leaves only the invalidate-all bit set, so the first executeBindings pushes every value
        // and runs the one-time setup block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so the next pass recomputes
                // everything, including the setup guarded by 0x80 alone.
                mDirtyFlags = 0x80L;
        }
        // The divider is invalidated too, so it rebinds when executeBindingsOn runs at the end of
        // the next pass.
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The row is pending if it has dirty bits of its own or if the included divider still
            // has work queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the same id that setViewModel reports through notifyPropertyChanged; any other id
        // returns false and sets nothing.
        if (133 == variableId) {
            setViewModel((telvaro.viewmodel.MilestoneBillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable telvaro.viewmodel.MilestoneBillingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 alone makes every value block in executeBindings re-read its field from the
            // new view model and move its registration onto that field.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches the slot that executeBindings registered with updateRegistration,
        // so a change in one observed field marks only its own bit and leaves the rest of the row
        // untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEngagementId((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDueDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBillMilestone((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelBillMilestoneAllowed((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // fieldId 0 means the whole observable value changed; any other property id returns false
        // and leaves the row clean.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEngagementId(androidx.databinding.ObservableField<java.lang.Integer> ViewModelEngagementId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(androidx.databinding.ObservableField<java.lang.String> ViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDueDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDueDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBillMilestone(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBillMilestone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBillMilestoneAllowed(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBillMilestoneAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MilestoneBillingViewModel viewModel = this.viewModel;
        String prefixText;
        MilestoneBillingLineHeaderRow row;
        ViewModelClickListener clickListener;
        ViewModelCheckedListener checkedListener;
        String title;
        boolean titleEmpty;
        int selection;
        String amount;
        String dueDate;
        boolean amountEnabled;
        TextWatcher textWatcher;
        boolean error;
        boolean firstChecked;
        boolean secondChecked;

        // Each mask ORs a field's own bit with 0x40 and 0x80; for example, 0xc1 reruns the title
        // work when the title field changes, when a new view model is set, or after invalidateAll.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc0L) != 0) {
                // With a view model, the prefix, row, text watcher and both listener wrappers are
                // read afresh; without one they all become null, which clears them from the views
                // below.
                if (viewModel != null) {
                    prefixText = viewModel.getSelectedMilestoneId();
                    row = viewModel.getRow();
                    textWatcher = viewModel.getTextWatcher();
                    // The wrapper is reused across passes; because the view model is non-null
                    // here, setValue returns the wrapper itself.
                    if (mViewModelClickListener == null) {
                        mViewModelClickListener = new ViewModelClickListener();
                    }
                    clickListener = mViewModelClickListener.setValue(viewModel);
                    if (mViewModelCheckedListener == null) {
                        mViewModelCheckedListener = new ViewModelCheckedListener();
                    }
                    checkedListener = mViewModelCheckedListener.setValue(viewModel);
                } else {
                    prefixText = null;
                    checkedListener = null;
                    clickListener = null;
                    row = null;
                    textWatcher = null;
                }
                // A missing row counts as no error.
                error = row != null && row.isError();
                if ((dirtyFlags & 0x10000L) != 0) {
                    dirtyFlags |= error ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xc0L) != 0) {
                    dirtyFlags |= error ? 0x800L : 0x400L;
                }
            } else {
                error = false;
                prefixText = null;
                checkedListener = null;
                clickListener = null;
                row = null;
                textWatcher = null;
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                // Slot 0 follows the milestone-name field; a null or empty title sets 0x8000 and a
                // non-empty one sets 0x4000, and only 0x8000 leads to the cloned-row check below.
                ObservableField<String> titleField = viewModel != null ? viewModel.getMilestoneName() : null;
                updateRegistration(0, titleField);
                title = titleField != null ? titleField.get() : null;
                titleEmpty = TextUtils.isEmpty(title);
                dirtyFlags |= titleEmpty ? 0x8000L : 0x4000L;
            } else {
                titleEmpty = false;
                title = null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<Integer> selectionField = viewModel != null ? viewModel.getDecimalDigits() : null;
                updateRegistration(1, selectionField);
                // safeUnbox turns a null Integer into 0, so a missing field puts the cursor at
                // position 0.
                selection = ViewDataBinding.safeUnbox(selectionField != null ? selectionField.get() : null);
            } else {
                selection = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> amountField = viewModel != null ? viewModel.getValueText() : null;
                updateRegistration(2, amountField);
                amount = amountField != null ? amountField.get() : null;
            } else {
                amount = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> dueDateField = viewModel != null ? viewModel.getDateOfBilling() : null;
                updateRegistration(3, dueDateField);
                dueDate = dueDateField != null ? dueDateField.get() : null;
            } else {
                dueDate = null;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<Integer> billMilestoneField = viewModel != null ? viewModel.getBillMilestoneIndex() : null;
                updateRegistration(4, billMilestoneField);
                // Index 1 checks the first button and index 0 the second; any other value, null
                // included after unboxing to 0, is handled the same way, so 7 leaves both
                // unchecked. Index 1 sets 0x20000 and anything else sets 0x10000, and only 0x10000
                // makes the later block compute the note background.
                int billMilestone = ViewDataBinding.safeUnbox(billMilestoneField != null ? billMilestoneField.get() : null);
                secondChecked = billMilestone == 0;
                firstChecked = billMilestone == 1;
                dirtyFlags |= firstChecked ? 0x20000L : 0x10000L;
            } else {
                firstChecked = false;
                secondChecked = false;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<Boolean> allowedField = viewModel != null ? viewModel.getPartialAmountSelected() : null;
                updateRegistration(5, allowedField);
                // A null Boolean unboxes to false, which disables the amount input.
                amountEnabled = ViewDataBinding.safeUnbox(allowedField != null ? allowedField.get() : null);
            } else {
                amountEnabled = false;
            }
        } else {
            firstChecked = false;
            secondChecked = false;
            prefixText = null;
            title = null;
            titleEmpty = false;
            checkedListener = null;
            selection = 0;
            dueDate = null;
            amountEnabled = false;
            amount = null;
            textWatcher = null;
            clickListener = null;
            row = null;
            error = false;
        }

        // the title row is hidden only while the title is empty and the row is not cloned
        boolean titleHidden;
        Drawable background;
        // This block runs when the title was empty (0x8000) or the first button is not checked
        // (0x10000). The row is read again here because the earlier block fills it only when the
        // view model itself was dirty.
        if ((dirtyFlags & 0x18000L) != 0) {
            if (viewModel != null) {
                row = viewModel.getRow();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (row != null) {
                    error = row.isError();
                }
                dirtyFlags |= error ? 0x200L : 0x100L;
                if ((dirtyFlags & 0xc0L) != 0) {
                    dirtyFlags |= error ? 0x800L : 0x400L;
                }
                Context context = milestoneNoteLayout.getContext();
                // Example: a row whose isError is true gives text_rounded_corner_red, otherwise
                // text_rounded_corner; the drawable is resolved against the note layout's context.
                background = AppCompatResources.getDrawable(context, error ? R.drawable.text_rounded_corner_red : R.drawable.text_rounded_corner);
            } else {
                background = null;
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                titleHidden = !(row != null && row.isCloned());
            } else {
                titleHidden = false;
            }
        } else {
            titleHidden = false;
            background = null;
        }

        int visibility;
        // Example: a non-empty title forces titleHidden to false and visibility to VISIBLE. An
        // empty title with a null row gives titleHidden true and GONE, which hides both the radio
        // group and the note layout.
        if ((dirtyFlags & 0xc1L) != 0) {
            if (!titleEmpty) {
                titleHidden = false;
            }
            dirtyFlags |= titleHidden ? 0x2000L : 0x1000L;
            visibility = titleHidden ? View.GONE : View.VISIBLE;
        } else {
            visibility = View.VISIBLE;
        }
        long milestoneFlags = dirtyFlags & 0xd0L;
        // The background applies only while the first button is unchecked; with index 1 the note
        // layout gets a null background.
        Drawable milestoneBackground = milestoneFlags != 0 ? (firstChecked ? null : background) : null;
        // 0x800 is set only when error is true, so the error text is read only for a row in error.
        String errorText = (dirtyFlags & 0x800L) != 0 && row != null ? row.getErrorText() : null;
        long viewModelFlags = dirtyFlags & 0xc0L;
        String errorMessage;
        if (viewModelFlags != 0) {
            // Without an error the message becomes an empty string rather than null; with an error
            // it is the row's error text.
            errorMessage = !error ? "" : errorText;
        } else {
            errorMessage = null;
        }

        // Only invalidateAll sets this bit, so the bold styling, the numbered click forwarders and
        // the prefix gravity are applied once per full invalidation, not on each field change.
        if ((dirtyFlags & 0x80L) != 0) {
            BindingAdapters.setBold(this.milestoneTitle, true);
            this.milestoneTitle.setOnClickListener(this.mCallback2);
            BindingAdapters.setBold(this.milestoneNoteInput, true);
            BindingAdapters.setBold(this.milestoneValue, true);
            this.milestoneTitleLayout.setOnClickListener(this.mCallback1);
            BindingAdapters.setPrefixTextGravity(this.milestoneNoteLayout, 17);
        }

        if ((dirtyFlags & 0xc8L) != 0) {
                // milestoneTitle displays the billing-date field, not the milestone name.
                TextViewBindingAdapter.setText(this.milestoneTitle, dueDate);
        }

        if ((dirtyFlags & 0xc4L) != 0) {
                TextViewBindingAdapter.setText(this.milestoneNoteInput, amount);
        }

        if ((dirtyFlags & 0xc2L) != 0) {
                // This runs after the amount text above is set, so the position applies to the new
                // text and must lie within it.
                this.milestoneNoteInput.setSelection(selection);
        }

        if ((dirtyFlags & 0xe0L) != 0) {
                this.milestoneNoteInput.setEnabled(amountEnabled);
        }

        // The watcher, listeners, prefix and error state depend on the view model itself, not on
        // its observable fields, so they are redone only when bit 0x40 or 0x80 is set.
        if (viewModelFlags != 0) {
                BindingAdapters.addTextWatcher(this.milestoneNoteInput, textWatcher);
                this.milestoneValue.setOnClickListener(clickListener);
                RadioGroupBindingAdapter.setListeners(this.radioGroup, checkedListener, null);
                this.milestoneNoteLayout.setPrefixText(prefixText);
                BindingAdapters.setErrorMessage(this.milestoneNoteLayout, errorMessage);
                this.milestoneNoteLayout.setErrorEnabled(error);
                this.milestoneValueLayout.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0xc1L) != 0) {
                // The milestone name goes into milestoneValue, and one visibility value drives the
                // radio group and the note layout together.
                TextViewBindingAdapter.setText(this.milestoneValue, title);
                this.radioGroup.setVisibility(visibility);
                this.milestoneNoteLayout.setVisibility(visibility);
        }
        if (milestoneFlags != 0) {
                CompoundButtonBindingAdapter.setChecked(this.firstRadioButton, firstChecked);
                CompoundButtonBindingAdapter.setChecked(this.secondRadioButton, secondChecked);
                ViewBindingAdapter.setBackground(this.milestoneNoteLayout, milestoneBackground);
        }
        // Runs the included divider's pending bindings in this same pass.
        executeBindingsOn(mboundView10);
    }

    @Override
    public final void onClick2(int sourceId , android.view.View view) {
        telvaro.viewmodel.MilestoneBillingViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = false;



        switch(sourceId) {
            case 1: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.onBillingDateClick();
                }
                break;
            }
            case 2: {
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.onBillingDateClick();
                }
                break;
            }
        }
    }
    /**
     * Forwards radio-group changes to the view model; one instance is kept per binding and
     * repointed on each rebind.
     */
    public static class ViewModelCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener{
        private telvaro.viewmodel.MilestoneBillingViewModel value;
        public ViewModelCheckedListener setValue(telvaro.viewmodel.MilestoneBillingViewModel value) {
            this.value = value;
            // Returning null for a null view model makes executeBindings hand the view no
            // listener, so onCheckedChanged never runs with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
            this.value.onBillMilestoneChecked(group, checkedId);
        }
    }
    /**
     * Uses the same pattern for clicks on the value field and its layout, forwarding them to
     * onMilestonePickerClick.
     */
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private telvaro.viewmodel.MilestoneBillingViewModel value;
        public ViewModelClickListener setValue(telvaro.viewmodel.MilestoneBillingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onMilestonePickerClick(view);
        }
    }
    // bits 0-5: observable fields of the view model, bit 6: view model, bit 7: invalidate all;
    // higher bits record which branch of a derived value is needed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
