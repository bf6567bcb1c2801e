/*
 * Binds an editable field row to a CandidateFieldViewModel in both directions. The view model's
 * text, label, hint, placeholder, sizes, validity and NameCell settings flow into the edit text,
 * its wrapper layout and the key label, and user typing flows back into the view model's text
 * field. Three observation slots track the text field (0), the validity field read through
 * getValid (1) and the view model itself (2), each with its own dirty bit; bit 0x8 is the full
 * refresh. executeBindings re-reads and rewrites only the groups whose bits are set, and installs
 * the edit-back text watcher only on a full refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.adapters.BindingAdapters;
import app.candidate.listeners.BooleanListener;
import app.candidate.viewmodels.CandidateFieldViewModel;
import addcandidate.cell.NameCell;

import com.obrano.wand.R;

/**
 * Data binding implementation that fills the views of this layout from a {@link CandidateFieldViewModel}.
 */
public class EditTextWithErrorBindingImpl extends AddCandidateKeyRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ID-only views take slots 4 to 6 of the 7-entry bindings array. Slots 0 to 3 are the four
        // tagged views whose tags the constructor clears.
        sViewsWithIds.put(R.id.text_input_layout, 4);
        sViewsWithIds.put(R.id.error_text, 5);
        sViewsWithIds.put(R.id.horizontal_divider, 6);
    }

    public EditTextWithErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EditTextWithErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observation slots, matching the three cases handled in onFieldChange.
        super(bindingComponent, root, 3
            , (com.obrano.wand.supplier.account.views.EditTextWithErrorLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.EditText) bindings[3]
            );
        this.editTextLayout.setTag(null);
        this.actionText.setTag(null);
        this.contentLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x8, and that bit is the only path in executeBindings that
        // installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x8 alone. Every mask checked in executeBindings
                // (0xf, 0xd, 0xc, 0xe, 0x8) includes it, so a full refresh runs every branch.
                mDirtyFlags = 0x8L;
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
        // 9 is the variable id of the view model; any other id is rejected with false.
        if (9 == variableId) {
            setViewModel((CandidateFieldViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CandidateFieldViewModel viewModel) {
        // Moves slot 2 to the new view model. Slots 0 and 1 are re-pointed at its text and
        // validity fields during the next executeBindings.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((CandidateFieldViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports its change with field id 0, so this is how a new text value sets
     * bit 0x1; other ids are ignored.
     */
    private boolean onChangeText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the view model itself, only a whole-object notification (id 0) sets 0x4 and so re-reads
     * all its getters. Notifications for other property ids are ignored.
     */
    private boolean onChangeViewModel(CandidateFieldViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during this pass set new bits and
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        BooleanListener viewModelCallback = null;
        java.lang.String viewModelHint = null;
        CandidateFieldViewModel viewModel = this.viewModel;
        float viewModelMaxTextSize = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet = false;
        float viewModelTextSize = 0;
        java.lang.String cellKey = null;
        java.lang.String viewModelText2 = null;
        java.lang.String cellHintText = null;
        java.lang.String viewModelPlaceholder = null;
        java.lang.String viewModelLabel = null;
        boolean viewModelRequired = false;
        boolean cellIsFinancialChild = false;
        boolean cellIsFinancialChild1 = false;
        int cellWeight = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabled = null;
        java.lang.Boolean viewModelEnabledGet = null;
        java.lang.String cellErrorText = null;
        NameCell viewModelCell = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Each mask selects one group. 0xd (text, view model, full) re-reads the text value,
            // 0xc (view model, full) the plain getters, and 0xe (validity, view model, full) the
            // validity field and cell. For example, typing that sets the text field gives 0x1, so
            // only the text group runs and only editText's text is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
                    // Re-points slot 0 at the current text field, or drops it when the view model
                    // or field is null. Later sets on that field then mark bit 0x1.
                    updateRegistration(0, viewModelText);


                    if (viewModelText != null) {
                        // read viewModel.text.get()
                        viewModelText2 = viewModelText.get();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    // These getters have no slot of their own. A change inside them reaches the
                    // views only through setViewModel, a whole-object notification on the view
                    // model, or a full refresh.
                    if (viewModel != null) {
                        // read viewModel.callback
                        viewModelCallback = viewModel.getCallback();
                        // read viewModel.required
                        viewModelRequired = viewModel.getRequired();
                        // read viewModel.hint
                        viewModelHint = viewModel.getHint();
                        // read viewModel.label
                        viewModelLabel = viewModel.getLabel();
                        // read viewModel.textSize
                        viewModelTextSize = viewModel.getTextSize();
                        // read viewModel.placeholder
                        viewModelPlaceholder = viewModel.getPlaceholder();
                        // read viewModel.maxTextSize
                        viewModelMaxTextSize = viewModel.getMaxTextSize();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getValid();
                        // read viewModel.cell
                        viewModelCell = viewModel.getCell();
                    }
                    updateRegistration(1, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.get()
                        viewModelEnabledGet = viewModelEnabled.get();
                    }

                    if (viewModelCell != null) {
                        // read viewModel.cell.errorText
                        cellErrorText = viewModelCell.getErrorText();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGet);


                    // The cell's display settings are read only when bit 0x4 or 0x8 is set. A
                    // validity-only change (0x2) enters the outer block for the error text, but
                    // leaves these locals at their defaults and skips the writes below that use
                    // them.
                    if ((dirtyFlags & 0xcL) != 0 && viewModelCell != null) {
                        // read viewModel.cell.isFinancialChild
                        cellIsFinancialChild1 = viewModelCell.getDisabled();
                        // Both flags, the one passed to the indent adapter and the one passed to
                        // the focus adapter, come from getDisabled.
                        cellIsFinancialChild = viewModelCell.getDisabled();
                        // read viewModel.cell.hintText
                        cellHintText = viewModelCell.getHintText();
                        // read viewModel.cell.key
                        cellKey = viewModelCell.getKey();
                        // read viewModel.cell.weight
                        cellWeight = viewModelCell.getWeight();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Writes the settings group. With a null view model or cell, each BindingAdapters call
            // receives nulls, zeros and false.
            BindingAdapters.setFinancialChildIndent(this.editTextLayout, cellIsFinancialChild1);
            BindingAdapters.setFocusChangeBehaviour(this.editTextLayout, viewModelCallback, viewModelTextSize, viewModelMaxTextSize, cellIsFinancialChild);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, cellKey);
            this.editText.setHint(cellHintText);
            BindingAdapters.setEditTextConfig(this.editText, cellWeight, viewModelRequired, viewModelLabel, viewModelPlaceholder);
            BindingAdapters.setMaxLengthFilter(this.editText, viewModelHint, viewModelLabel, viewModelPlaceholder);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The error text and key colour are refreshed together whenever validity, the view
            // model or everything changes.
            BindingAdapters.setErrorText(this.editTextLayout, cellErrorText, androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet);
            BindingAdapters.setCellKeyColor(this.actionText, androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text already matches.
            // This stops the loop where an edit sets the field, the field sets bit 0x1, and the
            // rebind writes the same text back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelText2);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the after-change callback is given: the inverse listener below. It is attached
            // on full refreshes only, so replacing the view model does not re-add it.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
    }
    // callback impls
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.text
            //         is viewModel.text.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // viewModel.text
            androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CandidateFieldViewModel viewModel = EditTextWithErrorBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelText = viewModel.getText();

                if (viewModelText != null) {
                    // read viewModel.text.set((java.lang.String) callbackArg_0)
                    viewModelText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
