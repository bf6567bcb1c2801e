/*
 * Binds one expense line row in a billing form to an ExpenseItemViewModel. It reads the view
 * model's observable fields and its expense record, writes text, hints, a currency prefix,
 * backgrounds and error states onto the inputs and layouts, and sends clicks back to the view
 * model. Each observable field and the view model itself own one bit in mDirtyFlags. setViewModel
 * and the field-change handlers set those bits, and executeBindings takes a snapshot of them,
 * clears them, then recomputes and pushes only the values whose bits are set. The included divider
 * binding is kept in step: invalidation, pending checks, the lifecycle owner and execution are all
 * passed on to it.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow;
import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import telvaro.viewmodel.ExpenseItemViewModel;

/**
 * Concrete binding for the row. The view fields and the viewModel field used below are held by the
 * superclass and filled through its constructor.
 */
public class BillingLineExpenseItemBinding extends BillingLineExpenseItemRowBinding implements ClickForwarder.ClickCallback {

    /**
     * Describes the one included layout under the root, at index 0: the divider, which lands in
     * slot 8 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Cached listener for openCategoryPicker. It is reused across rebinds and pointed at the
     * current view model each time.
     */
    private ViewModelClickListener mViewModelClickListener;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
                new String[]{"cell_divider_layout"},
                new int[]{8},
                new int[]{R.layout.cell_divider_layout});
        // Views that have ids but no bound expressions; the two guidelines end up in slots 9 and
        // 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 9);
        sViewsWithIds.put(R.id.guideline_end, 10);
    }

    /**
     * Pending-change bits, guarded by this object's monitor. Bits 0x1 to 0x40 are the seven
     * observable slots in registration order, 0x80 is a new view model and 0x100 is a full
     * invalidate. The constructor's invalidateAll replaces the starting all-ones value with 0x100.
     */
    private long mDirtyFlags = -1L;

    public BillingLineExpenseItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an 11-slot array, indices 0 to 10, which the
        // private constructor casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private BillingLineExpenseItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed up is the number of observable slots, matching localFieldId 0 to 6 in
        // onFieldChange.
        super(bindingComponent, root, 7
                , (SingleViewBinding) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (android.widget.EditText) bindings[6]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (android.widget.TextView) bindings[7]
        );
        setContainedBinding(this.divider);
        this.amountInput.setTag(null);
        this.descriptionInput.setTag(null);
        this.quantityInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quantityLayout.setTag(null);
        this.descriptionLayout.setTag(null);
        this.amountLayout.setTag(null);
        this.totalView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickForwarder(this, 1);
        // Sets only bit 0x100, so the first executeBindings runs every block, including the
        // one-time setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every recompute mask below includes 0x100, so all values
            // are still refreshed.
            mDirtyFlags = 256;
        }
        // The divider keeps its own dirty state, so it has to be invalidated on its own.
        divider.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending when either this row or the included divider still needs a rebind.
        if (divider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133 is the viewModel variable id. Any other id leaves nothing set and returns false.
        if (133 == variableId) {
            setViewModel((ExpenseItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ExpenseItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x80 is part of every field mask, so a new view model re-reads every field and
            // re-registers every observable.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included divider uses the same lifecycle owner as this row.
        divider.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 textOffset, 1 remaining, 3
        // selectedCategory, 4 quantityText, 5 description, 6 showDescriptionError; slot 2 goes to
        // the divider handler. Unknown slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onSelectionChanged((ObservableField<java.lang.Integer>) object, fieldId);
            case 1:
                return onCountChanged((ObservableField<java.lang.Integer>) object, fieldId);
            case 2:
                return onDividerChanged((SingleViewBinding) object, fieldId);
            case 3:
                return onPrimaryTextChanged((ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onSecondaryTextChanged((ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onHintTextChanged((ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onLimitFlagChanged((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onDividerChanged(SingleViewBinding object, int fieldId) {
        // Every handler follows the same pattern. Only fieldId 0 marks the slot's bit and returns
        // true to request a rebind; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, the remaining observable. Its bit 0x2 drives both layout hints.
     */
    private boolean onCountChanged(ObservableField<java.lang.Integer> mRemaining, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, the textOffset observable. Its bit 0x1 drives the cursor position in
     * quantityInput.
     */
    private boolean onSelectionChanged(ObservableField<java.lang.Integer> mTextOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, the selectedCategory observable. Its bit 0x8 drives the text of amountInput.
     */
    private boolean onPrimaryTextChanged(ObservableField<java.lang.String> mSelectedCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 4, the quantityText observable. Its bit 0x10 drives the text of quantityInput.
     */
    private boolean onSecondaryTextChanged(ObservableField<java.lang.String> mQuantityText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 5, the description observable. Its bit 0x20 drives the text of
     * descriptionInput.
     */
    private boolean onHintTextChanged(ObservableField<java.lang.String> mDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 6, the showDescriptionError observable. Its bit 0x40 drives the error state,
     * background and message of descriptionLayout.
     */
    private boolean onLimitFlagChanged(ObservableField<java.lang.Boolean> mShowDescriptionError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick2(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ExpenseItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // sourceId is not checked; the only forwarder built here uses id 1 and is attached to
        // totalView. With no view model set, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.openFieldEditor();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the snapshot and clearing under the lock means any change flagged while the
            // views are being updated sets a fresh bit and causes another pass, instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int safeUnboxViewModelTextOffsetGet = 0;
        ViewModelClickListener viewModelClickListener = null;
        BillingLineExpenseItemRow viewModelExpense = null;
        java.lang.String viewModelExpenseCurrency = null;
        java.lang.String viewModelExpenseFieldName = null;
        java.lang.String descriptionErrorText = null;
        Drawable descriptionBackground = null;
        java.lang.String viewModelDescriptionGet = null;
        java.lang.String viewModelQuantityTextGet = null;
        Drawable amountBackground = null;
        java.lang.String viewModelSelectedCategoryGet = null;
        boolean viewModelExpenseError = false;
        boolean safeUnboxViewModelShowDescriptionErrorGet = false;
        java.lang.String descriptionHint = null;
        java.lang.String categoryHint = null;
        ExpenseItemViewModel viewModel = this.viewModel;

        // 0x1fb is every bit except the divider's 0x4. The divider rebinds itself through
        // executeBindingsOn at the end.
        if ((dirtyFlags & 0x1fbL) != 0) {
            // Each block's mask is its own field bit plus 0x80 and 0x100; here 0x181 covers
            // textOffset.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<java.lang.Integer> viewModelTextOffset = null;
                if (viewModel != null) {
                    // read viewModel.textOffset
                    viewModelTextOffset = viewModel.getTextOffset();
                }
                // updateRegistration moves slot 0's listener to the current observable, or drops
                // it when that is null. safeUnbox below turns a missing value into 0, so the
                // cursor then goes to position 0.
                updateRegistration(0, viewModelTextOffset);
                // read safeUnbox(viewModel.textOffset.get())
                safeUnboxViewModelTextOffsetGet = ViewDataBinding.safeUnbox(viewModelTextOffset != null ? viewModelTextOffset.get() : null);
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<java.lang.Integer> viewModelRemaining = null;
                if (viewModel != null) {
                    // read viewModel.remaining
                    viewModelRemaining = viewModel.getRemaining();
                }
                updateRegistration(1, viewModelRemaining);
                java.lang.Integer viewModelRemainingGet = null;
                if (viewModelRemaining != null) {
                    viewModelRemainingGet = viewModelRemaining.get();
                }
                // Each hint is a fixed string resource with the remaining value appended by string
                // concatenation. For example, a remaining of 12 gives the description text
                // followed directly by 12.
                descriptionHint = descriptionLayout.getResources().getString(R.string.expense_description) + viewModelRemainingGet;
                categoryHint = quantityLayout.getResources().getString(R.string.expense_category) + viewModelRemainingGet;
            }
            // The selected category is written into amountInput's text further down.
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<java.lang.String> viewModelSelectedCategory = null;
                if (viewModel != null) {
                    // read viewModel.selectedCategory
                    viewModelSelectedCategory = viewModel.getSelectedCategory();
                }
                updateRegistration(3, viewModelSelectedCategory);
                if (viewModelSelectedCategory != null) {
                    viewModelSelectedCategoryGet = viewModelSelectedCategory.get();
                }
            }
            // Only a new view model or a full invalidate reaches this block, because expense
            // itself is not observed. Changes inside the expense row show only after setViewModel
            // or invalidateAll. With a null view model, error is false, and the currency, field
            // name and listener stay null.
            if ((dirtyFlags & 0x180L) != 0) {
                if (viewModel != null) {
                    // read viewModel.expense
                    viewModelExpense = viewModel.getExpense();
                    // read viewModel::openCategoryPicker
                    viewModelClickListener = (mViewModelClickListener == null) ? (mViewModelClickListener = new ViewModelClickListener()) : mViewModelClickListener;
                    // When viewModel is null this line is skipped and the listener stays null, so
                    // both click targets are cleared.
                    viewModelClickListener = viewModelClickListener.setValue(viewModel);
                }
                if (viewModelExpense != null) {
                    // read viewModel.expense.error
                    viewModelExpenseError = viewModelExpense.isError();
                    // read viewModel.expense.fieldName
                    viewModelExpenseFieldName = viewModelExpense.getFieldName();
                    // read viewModel.expense.currency
                    viewModelExpenseCurrency = viewModelExpense.getCurrency();
                }
                // Adds a branch bit to the local flags: 0x400 when the expense is in error, 0x200
                // otherwise. 0x400 gates the errorText read below, so that text is fetched only
                // when it will be shown.
                if ((dirtyFlags & 0x180L) != 0) {
                    if (viewModelExpenseError) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                // For example, isError true gives the red rounded drawable, the expense's error
                // text and error enabled. False gives the plain drawable, an empty message and
                // error disabled.
                amountBackground = AppCompatResources.getDrawable(amountLayout.getContext(), viewModelExpenseError ? R.drawable.text_rounded_corner_red : R.drawable.text_rounded_corner);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<java.lang.String> viewModelQuantityText = null;
                if (viewModel != null) {
                    // read viewModel.quantityText
                    viewModelQuantityText = viewModel.getQuantityText();
                }
                updateRegistration(4, viewModelQuantityText);
                if (viewModelQuantityText != null) {
                    viewModelQuantityTextGet = viewModelQuantityText.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<java.lang.String> viewModelDescription = null;
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
                updateRegistration(5, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<java.lang.Boolean> viewModelShowDescriptionError = null;
                if (viewModel != null) {
                    // read viewModel.showDescriptionError
                    viewModelShowDescriptionError = viewModel.getShowDescriptionError();
                }
                updateRegistration(6, viewModelShowDescriptionError);
                // read safeUnbox(viewModel.showDescriptionError.get())
                safeUnboxViewModelShowDescriptionErrorGet = ViewDataBinding.safeUnbox(viewModelShowDescriptionError != null ? viewModelShowDescriptionError.get() : null);
                if ((dirtyFlags & 0x1c0L) != 0) {
                    // Same branching as the amount block. A null or false showDescriptionError
                    // unboxes to false, which gives the plain background, an empty message and the
                    // error disabled.
                    if (safeUnboxViewModelShowDescriptionErrorGet) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                descriptionBackground = AppCompatResources.getDrawable(descriptionLayout.getContext(),
                        safeUnboxViewModelShowDescriptionErrorGet ? R.drawable.text_rounded_corner_red : R.drawable.text_rounded_corner);
                if (safeUnboxViewModelShowDescriptionErrorGet) {
                    descriptionErrorText = descriptionLayout.getResources().getString(R.string.max_characters_validation);
                } else {
                    descriptionErrorText = "";
                }
            }
        }
        java.lang.String viewModelExpenseErrorText = null;
        // 0x400 is only set in this pass's error branch, so errorText is read only for an expense
        // whose isError was true.
        if ((dirtyFlags & 0x400L) != 0 && viewModelExpense != null) {
            // read viewModel.expense.errorText
            viewModelExpenseErrorText = viewModelExpense.getErrorText();
        }
        java.lang.String amountErrorText = null;
        if ((dirtyFlags & 0x180L) != 0) {
            // With no error the message is an empty string, not null.
            amountErrorText = viewModelExpenseError ? viewModelExpenseErrorText : "";
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
            this.amountInput.setHint(this.amountInput.getResources().getString(R.string.enter));
            BindingAdapters.setBold(this.amountInput, true);
            this.descriptionInput.setHint(this.descriptionInput.getResources().getString(R.string.enter));
            BindingAdapters.setBold(this.descriptionInput, true);
            BindingAdapters.setBold(this.quantityInput, true);
            BindingAdapters.setPrefixTextGravity(this.amountLayout, 17);
            this.totalView.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, viewModelSelectedCategoryGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // amountInput and quantityLayout share the one category-picker listener.
            this.amountInput.setOnClickListener(viewModelClickListener);
            this.quantityLayout.setOnClickListener(viewModelClickListener);
            this.amountLayout.setPrefixText(viewModelExpenseCurrency);
            ViewBindingAdapter.setBackground(this.amountLayout, amountBackground);
            BindingAdapters.setErrorMessage(this.amountLayout, amountErrorText);
            this.amountLayout.setErrorEnabled(viewModelExpenseError);
            TextViewBindingAdapter.setText(this.totalView, viewModelExpenseFieldName);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionInput, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.quantityInput, viewModelQuantityTextGet);
        }
        // Runs after quantityInput's text has been set, so the offset applies to the current text.
        // The offset must not exceed that text's length, because EditText.setSelection throws
        // IndexOutOfBoundsException otherwise.
        if ((dirtyFlags & 0x181L) != 0) {
            this.quantityInput.setSelection(safeUnboxViewModelTextOffsetGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.quantityLayout.setHint(categoryHint);
            this.descriptionLayout.setHint(descriptionHint);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.descriptionLayout.setErrorEnabled(safeUnboxViewModelShowDescriptionErrorGet);
            ViewBindingAdapter.setBackground(this.descriptionLayout, descriptionBackground);
            BindingAdapters.setErrorMessage(this.descriptionLayout, descriptionErrorText);
        }
        // The divider is bound last, after this row's own views, whether or not any bit here was
        // set.
        executeBindingsOn(divider);
    }
    // Listener Stub Implementations

    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private ExpenseItemViewModel value;
        /**
         * Returns itself, or null for a null view model, so the result can go straight to
         * setOnClickListener and clear the listener.
         */
        public ViewModelClickListener setValue(ExpenseItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, since it is only attached
            // after setValue returned it for a non-null view model.
            this.value.openCategoryPicker(arg0); 
        }
    }
}
