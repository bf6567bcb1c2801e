/*
 * Binds a FieldCellViewModel to an editable key and value row in a RelativeLayout. The cell's key,
 * hint and layout hints shape the row, and the observed value text fills amountText. The checked
 * field, together with the cell's error message, drives the row's error state. Three observables
 * are registered, each in its own slot and each mapped to a dirty bit: the view model, its
 * valueField and its checkedField. The setter and the callbacks set those bits, and
 * executeBindings recomputes only the groups whose masks match. Text the user types goes back
 * through mTextWatcher into candidate.valueField; that change then sets bit 0x1 and triggers a
 * rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import app.candidate.viewmodels.FieldCellViewModel;

public class BillingLineInputBindingImpl extends AddCandidateKeyValRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        // These views carry no bound values and are found by id at indexes 5 to 7, after the bound
        // views at 0 to 4.
        sViewIds.put(com.obrano.wand.R.id.leftmost_view, 5);
        sViewIds.put(com.obrano.wand.R.id.rightmost_view, 6);
        sViewIds.put(com.obrano.wand.R.id.error_tv, 7);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mTextWatcher = new androidx.databinding.InverseBindingListener() {
        // Each text change reads amountText and stores it into candidate.valueField. When
        // candidate or its valueField is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of candidate.valueField
            //         is candidate.getValueField().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountText);
            // localize variables for thread safety
            // candidate
            FieldCellViewModel candidate = BillingLineInputBindingImpl.this.candidate;
            // candidate.valueField
            androidx.databinding.ObservableField<java.lang.String> candidateValueField1 = null;
            // candidate.valueField != null
            boolean candidateValueFieldJavaLangObjectNull = false;



            // candidateValueFieldJavaLangObjectNull first holds the candidate null check and is
            // then reused for the valueField check.
            candidateValueFieldJavaLangObjectNull = (candidate) != (null);
            if (candidateValueFieldJavaLangObjectNull) {


                candidateValueField1 = candidate.getValueField();

                candidateValueFieldJavaLangObjectNull = (candidateValueField1) != (null);
                if (candidateValueFieldJavaLangObjectNull) {


                    // Setting the field notifies the slot 0 listener, which sets bit 0x1 through
                    // onChangeViewModelText and schedules a rebind.
                    candidateValueField1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public BillingLineInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 8 slots are the tagged bound views at 0 to 4 plus the three id-mapped views from
        // sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewIds));
    }
    private BillingLineInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved, for local ids 0, 1 and 2; the casts place each
        // array index into the matching base-class field.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[6]
            );
        // Only the tagged bound views have their tags cleared; the id-mapped views at 5 to 7 keep
        // theirs.
        this.keyIcon.setTag(null);
        this.divider.setTag(null);
        this.valueText.setTag(null);
        this.amountText.setTag(null);
        this.rowContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone matches every mask in executeBindings (0xf, 0xb, 0xe, 0xa and
                // 0x8), so this forces a full pass that also attaches the text watcher.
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
        if (8 == variableId) {
            // For any id other than 8 the method returns false, so the caller can tell that the
            // variable does not belong to this layout.
            setCandidate((FieldCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCandidate(@Nullable FieldCellViewModel candidate) {
        // The view model is registered in slot 1 before it is stored, so its own change
        // notifications set bit 0x2; a null value removes the old listener.
        updateRegistration(1, candidate);
        this.candidate = candidate;
        synchronized(this) {
            // Bit 0x2 falls inside 0xb, 0xe and 0xa, so the value text, the cell fields and the
            // error state are all refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches an updateRegistration slot: 0 is valueField, 1 is the view model
        // and 2 is checkedField.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((FieldCellViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(FieldCellViewModel ViewModel, int fieldId) {
        // Only the whole-object notification (field id 0) counts; a notice about one named
        // property of the view model is ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnabled, int fieldId) {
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
            // The flags are copied and cleared under the lock, so updates made during the pass
            // schedule a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean candidateValueHasError = false;
        java.lang.String candidateCellKey = null;
        boolean candidateCellIsRequired = false;
        boolean candidateCellIsVisible = false;
        java.lang.String candidateCellErrorMessage = null;
        java.lang.String viewModelTextGet = null;
        java.lang.String candidateCellHintText = null;
        int candidateCellPriority = 0;
        int candidateCellMaxLength = 0;
        java.lang.Boolean viewModelEnabledGet = null;
        FieldCellViewModel candidate = this.candidate;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        addcandidate.cell.DateCell candidateCell = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabled = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xb is 0x1, 0x2 and 0x8: a valueField change, a new view model, or a full
                // invalidate.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (candidate != null) {
                            // read candidate.valueField
                            viewModelText = candidate.getValueField();
                        }
                        // The listener moves to the current valueField, or is dropped when there
                        // is no view model.
                        updateRegistration(0, viewModelText);


                    if (viewModelText != null) {
                        // read candidate.valueField.get()
                        viewModelTextGet = viewModelText.get();
                    }
                }
                // 0xe is 0x2, 0x4 and 0x8; a checkedField change alone (0x4) rereads the cell and
                // checkedField but skips the 0xa block below.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (candidate != null) {
                            // read candidate.cell
                            candidateCell = candidate.getCell();
                            // read candidate.checkedField
                            viewModelEnabled = candidate.getCheckedField();
                        }
                        updateRegistration(2, viewModelEnabled);




                    // 0xa is 0x2 and 0x8: the cell's display fields change only with a new view
                    // model or a full invalidate.
                    if ((dirtyFlags & 0xaL) != 0) {


                            if (candidateCell != null) {
                                // read candidate.cell.priority
                                candidateCellPriority = candidateCell.getPriority();
                                // read candidate.cell.key
                                candidateCellKey = candidateCell.getKey();
                                // read candidate.cell.required
                                candidateCellIsRequired = candidateCell.isRequired();
                                // read candidate.cell.visible
                                candidateCellIsVisible = candidateCell.getVisible();
                                // read candidate.cell.maxLength
                                candidateCellMaxLength = candidateCell.getMaxLength();
                                // read candidate.cell.hintText
                                candidateCellHintText = candidateCell.getHintText();
                            }
                    }
                        // The error message sits outside the 0xa block, so it is refreshed even
                        // when only checkedField fired.
                        if (candidateCell != null) {
                            // read candidate.cell.errorMessage
                            candidateCellErrorMessage = candidateCell.getErrorMessage();
                        }

                        if (viewModelEnabled != null) {
                            // read candidate.checkedField.get()
                            viewModelEnabledGet = viewModelEnabled.get();
                        }
                        // safeUnbox turns a null Boolean into false, so a missing checkedField or
                        // a null value both count as no error.
                        candidateValueHasError = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGet);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // For example, a new view model gives dirtyFlags 0x2; that matches 0xa, 0xb and 0xe,
            // so these writes, the amount text and the error state all run, while the 0x8 watcher
            // block is skipped.
            app.binding.adapters.BindingAdapters.setDrillIndicator(this.keyIcon, candidateCellIsVisible, candidateCellIsRequired);
            app.binding.adapters.BindingAdapters.setCellMargins(this.divider, candidateCellPriority, candidateCellMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, candidateCellKey);
            this.amountText.setHint(candidateCellHintText);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // writing back a value that came from the watcher does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, viewModelTextGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watcher is attached only on a full invalidate. It reads candidate at change
            // time, so setCandidate needs no reattach.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mTextWatcher);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The checked flag is passed as the error flag together with the cell's message; a
            // checkedField-only change (0x4) reaches this call.
            app.binding.adapters.BindingAdapters.setErrorState(this.rowContainer, candidateValueHasError, candidateCellErrorMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): candidate.valueField
        flag 1 (0x2L): candidate
        flag 2 (0x4L): candidate.checkedField
        flag 3 (0x8L): null
    flag mapping end*/
}
