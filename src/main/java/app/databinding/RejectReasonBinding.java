/*
 * Binds the reject-reason form. It maps the inflated views into the ProgressFormBinding fields,
 * reflects a RejectReasonViewModel onto them and writes text typed into the note field back to the
 * model. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later snapshots those bits, updates just the views whose inputs changed, then
 * binds the included footer. Clicks reach the model either through ViewModelClickListener for
 * submit or through ClickForwarder ids routed to onClick2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason;
import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import app.engagements2.RejectReasonViewModel;

public class RejectReasonBinding extends ProgressFormBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen view slots. Slot 0 holds the included rejection_reason_cell layout at slot 7,
        // which the constructor casts to BaseRejectReasonBinding and stores as footer.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"rejection_reason_cell"}, new int[]{7},
                new int[]{R.layout.rejection_reason_cell});
        // Maps view ids to slots 8 to 12, which the constructor casts into three TextViews and the
        // two Guidelines.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text_view, 8);
        sViewsWithIds.put(R.id.description_text_view, 9);
        sViewsWithIds.put(R.id.comment_text_view, 10);
        sViewsWithIds.put(R.id.guideline_vertical_left, 11);
        sViewsWithIds.put(R.id.guideline_vertical_right, 12);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @Nullable
    private final View.OnClickListener mCallback8;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private final View.OnClickListener mCallback9;
    private RejectReasonBinding.ViewModelClickListener mViewModelClickListener;
    // two-way binding of the input text back into the view model's reject note
    private InverseBindingListener inputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rejectNote.get()
            //         is viewModel.rejectNote.set((String) text)
            String text = TextViewBindingAdapter.getTextString(input);
            // Reads mViewModel when the text changes, so edits go to whichever model is bound at
            // that moment. With no model or no rejectNote field the typed text is dropped.
            RejectReasonViewModel viewModel = mViewModel;
            // viewModel.rejectNote != null
            boolean viewModelRejectNoteJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.rejectNote
            ObservableField<String> viewModelRejectNote = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelRejectNote = viewModel.getRejectNote();

                viewModelRejectNoteJavaLangObjectNull = (viewModelRejectNote) != (null);
                if (viewModelRejectNoteJavaLangObjectNull) {
                    // The set can notify this binding through registration 2, marking bit 0x4 so a
                    // later rebind writes the note back into input.
                    viewModelRejectNote.set(((String) (text)));
                }
            }
        }
    };
    // bits: 0x1 cell, 0x2 selected reason, 0x4 reject note, 0x8 view model, 0x10 all views
    private long mDirtyFlags = -1L;

    public RejectReasonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 must equal the slot count given to IncludedLayouts, which is the highest slot index,
        // 12, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private RejectReasonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, ids 0 to 3, handled in onFieldChange. The
        // casts pick views by slot: slot 3 is the note EditText and slot 7 the included footer
        // binding.
        super(bindingComponent, root, 4
                , (EditText) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (Guideline) bindings[11]
                , (Guideline) bindings[12]
                , (ProgressBar) bindings[6]
                , (Button) bindings[4]
                , (BaseRejectReasonBinding) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
        );
        // Clears the tags mapBindings used to locate each bound view.
        this.input.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        this.submitButton.setTag(null);
        // Links the included footer as a child binding of this one.
        setContainedBinding(this.footer);
        this.titleText.setTag(null);
        // Associates this binding with the root view so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // listeners
        mCallback8 = new ClickForwarder(this, 2);
        mCallback9 = new ClickForwarder(this, 1);
        // Sets the all-views bit, so the first executeBindings also installs the one-time text
        // watcher, click listeners and title.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The footer keeps its own dirty state, so pending work there also counts, since
        // executeBindings binds it at its end.
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask tested in executeBindings, so an invalidation rebinds
            // every view.
            mDirtyFlags = 16L;
        }
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133 is the same id setViewModel reports through notifyPropertyChanged; any other
        // variable id is refused with false.
        if (133 == variableId) {
            setViewModel((RejectReasonViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RejectReasonViewModel ViewModel) {
        // Observing the model under local id 3 routes its notifications to onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 lies in masks 0x18, 0x1a and 0x1c. A new model therefore refreshes the
            // progress bar, submit listener, footer model, submit enablement and note text.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included footer observes LiveData with the same lifecycle as this form.
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations: 1 for selectedReason and 2 for rejectNote come from
        // executeBindings, 3 from setViewModel. An id outside 0 to 3 changes nothing.
        switch (localFieldId) {
            case 0:
                return onChangeCell((BaseRejectReasonBinding) object, fieldId);
            case 1:
                return onChangeViewModelRejectReason((ObservableField<RejectReason>) object, fieldId);
            case 2:
                return onChangeViewModelRejectNote((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModel((RejectReasonViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCell(BaseRejectReasonBinding Cell, int fieldId) {
        // Only fieldId 0 marks the binding dirty here and in the three handlers below; a
        // notification under any other property id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 is outside every mask in executeBindings, so a cell change leads
                    // only to executeBindingsOn(footer).
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelRejectReason(ObservableField<RejectReason> ViewModelRejectReason, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelRejectNote(ObservableField<String> ViewModelRejectNote, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(RejectReasonViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so a change arriving while views are
        // being set marks a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int currentViewVisibility = 0;
        boolean currentButtonEnablement = false;
        String currentViewModelRejectNote = null;
        ObservableField<RejectReason> viewModelRejectReason = null;
        boolean currentViewModelProgressVisibility = false;
        ObservableField<String> viewModelRejectNote = null;
        RejectReasonViewModel viewModel = mViewModel;
        RejectReasonBinding.ViewModelClickListener viewModelClickListener = null;
        boolean rejectEnabled = false;

        // 0x1e covers every input but the cell bit. Example: after only rejectNote changes,
        // dirtyFlags is 0x4, which passes this test and 0x1c but fails 0x18 and 0x1a. Only the
        // note text is then rewritten.
        if ((dirtyFlags & 0x1eL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // The listener object is created once and reused; only its target model
                    // changes.
                    if (mViewModelClickListener == null) {
                        mViewModelClickListener = new RejectReasonBinding.ViewModelClickListener();
                    }
                    // The model is non-null in this branch, so setValue returns the cached
                    // listener itself.
                    viewModelClickListener = mViewModelClickListener.setValue(viewModel);
                    // read viewModel.isShowEmptyState(): raised by showEmpty() while a request runs, cleared by reset()
                    rejectEnabled = viewModel.isShowEmptyState();
                }

                if ((dirtyFlags & 0x18L) != 0) {
                    if (rejectEnabled) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }

                // Example: isShowEmptyState() true gives a VISIBLE progress bar that is not
                // clickable; false, or no model, gives GONE and clickable.
                currentViewVisibility = ((rejectEnabled) ? (View.VISIBLE) : View.GONE);
                currentViewModelProgressVisibility = !rejectEnabled;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedReason
                    viewModelRejectReason = viewModel.getSelectedReason();
                }
                // Observes selectedReason under local id 1, so a later change to it sets bit 0x2.
                updateRegistration(1, viewModelRejectReason);

                // read viewModel.selectedReason.get() != null
                currentButtonEnablement = ((viewModelRejectReason != null ? viewModelRejectReason.get() : null) != (null));

                // Submit is enabled only when the model, its selectedReason field and that field's
                // value are all non-null; a null at any level leaves it disabled.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (currentButtonEnablement) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.rejectNote
                    viewModelRejectNote = viewModel.getRejectNote();
                }
                // Observes rejectNote under local id 2. With no model or no field, null is passed
                // to input as its text.
                updateRegistration(2, viewModelRejectNote);

                if (viewModelRejectNote != null) {
                    // read viewModel.rejectNote.get()
                    currentViewModelRejectNote = viewModelRejectNote.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.input, currentViewModelRejectNote);
        }
        // Runs only on a full rebind, so the text watcher carrying the inverse listener, both
        // click forwarders and the title text are set once rather than on every change.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.input, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, inputandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback9);
            this.mboundView5.setOnClickListener(mCallback8);
            BindingAdapters.setMandatoryText(this.titleText, this.titleText.getResources().getString(R.string.rejection_reason));
        }
        // The submit listener and footer model follow the current model; with no model the submit
        // listener is null.
        if ((dirtyFlags & 0x18L) != 0) {
            this.progressBar.setClickable(currentViewModelProgressVisibility);
            this.progressBar.setVisibility(currentViewVisibility);
            this.submitButton.setOnClickListener(viewModelClickListener);
            this.footer.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.submitButton.setEnabled(currentButtonEnablement);
        }
        // Runs last so the footer binds after receiving the model above, even when no bit in this
        // binding was set.
        executeBindingsOn(footer);
    }

    @Override
    public final void onClick2(int sourceId, @Nullable View view) {
        // Both source ids call dismissRejectDialog; with no model bound, the click does nothing.
        RejectReasonViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch (sourceId) {
            case 2: {
                viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.dismissRejectDialog();
                }
                break;
            }
            case 1: {
                viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.dismissRejectDialog();
                }
                break;
            }
        }
    }

    // Forwards submit clicks to the view model
    public static class ViewModelClickListener implements View.OnClickListener {
        private RejectReasonViewModel value;
        @Override
        public void onClick(View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings only
            // attaches what setValue returned for a non-null model.
            this.value.onSubmitRejectClicked(arg0);
        }

        public RejectReasonBinding.ViewModelClickListener setValue(RejectReasonViewModel value) {
            this.value = value;
            // Returning null for a null model lets a caller pass the result straight to
            // setOnClickListener and so detach the listener.
            return value == null ? null : this;
        }
    }
}
