/*
 * Binds a sort dialog layout to a SortViewModel, with an ascending option, a descending option and
 * a close button, and styles the two options from the view model's apply-enabled field. Setting
 * the view model registers it as observed slot 1 and marks it dirty. executeBindings then re-reads
 * the field, registers it as observed slot 0, restyles both options and rebinds the close
 * listener. Taps on the two options pass through ClickForwarder instances into onClick2, which
 * calls onApplyClick with true or false. mDirtyFlags, guarded by the object's lock, carries
 * changes from setters and observer callbacks to the binding pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callbacks.ClickForwarder;
import app.common.viewmodel.SortViewModel;

import com.obrano.wand.R;

/**
 * Implements ClickForwarder.ClickCallback so the forwarders created in the constructor can call
 * back into onClick2 with their source ids.
 */
public class SortDialogBinding extends SortDialogBaseBinding  implements ClickForwarder.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expressions are mapped by ID to slots 4 to 8 so the superclass
        // still receives them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_header, 4);
        sViewsWithIds.put(R.id.rv_sort_options, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.guideline2, 7);
        sViewsWithIds.put(R.id.guideline3, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 is attached to the ascending option and mCallback2 to the descending one; each is
     * created once and reused across binding passes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * A single listener object reused on every pass, so the close button does not get a new
     * listener instance each time the view model changes.
     */
    private SortDialogBinding.SortClickListener mClickListenerCache;
    // 0x1: apply-enabled field, 0x2: view model, 0x4: everything invalidated
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a nine-slot array, 0 to 8, using the layout's binding tags and the ID
     * table above.
     */
    public SortDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 given to the superclass is the number of observed slots: 0 for the apply-enabled field
     * and 1 for the view model, as handled in onFieldChange.
     */
    private SortDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags on the bound views removes the markers the layout used to locate them.
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ascendingTextView.setTag(null);
        this.descendingTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickForwarder(this, 2);
        // Source ids 1 and 2 are the values onClick2 switches on; the forwarders are created
        // before invalidateAll so the first pass can attach them.
        mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x4 falls inside every mask executeBindings tests (0x4, 0x6 and 0x7), so a full
        // invalidate reruns every step, including the one-time click listener setup.
        synchronized(this) {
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
        // Only id 133 is accepted; it is the same id setViewModel announces through
        // notifyPropertyChanged.
        if (133 == variableId) {
            setViewModel((SortViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SortViewModel ViewModel) {
        // updateRegistration moves observation from any previous view model to this one, so its
        // changes come back through onFieldChange as localFieldId 1; passing null removes the
        // observation.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 reruns both the styling and the close-listener step in the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the apply-enabled field and slot 1 the view model; only fieldId 0 marks either
        // one dirty, and other property ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelApplyEnabledField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((SortViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelApplyEnabledField(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelApplyEnabledField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SortViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // Reads mViewModel once so the pass works on one view model, even if the setter runs in
        // the meantime.
        SortViewModel viewModel = mViewModel;
        int ascendingColor = 0;
        int descendingColor = 0;
        Drawable ascendingDrawable = null;
        Drawable descendingDrawable = null;
        SortDialogBinding.SortClickListener closeClickListener = null;

        // 0x7 means any of the field, view model or invalidate bits is set; the field is re-read
        // each time because a new view model may return a different field object.
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.getApplyEnabledField()
                ObservableField<Boolean> applyEnabledField = null;
                if (viewModel != null) {
                    applyEnabledField = viewModel.getApplyEnabledField();
                }
                // Re-registering slot 0 moves observation to the current field, or drops it when
                // the field is null, so later changes to the field reach onFieldChange.
                updateRegistration(0, applyEnabledField);

                // safeUnbox turns a null field or a null value into false, so a missing view model
                // styles the dialog as if apply were disabled.
                boolean applyEnabled = ViewDataBinding.safeUnbox(applyEnabledField != null ? applyEnabledField.get() : null);
                if((dirtyFlags & 0x7L) != 0) {
                    if(applyEnabled) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // Example: applyEnabled true gives ascending color_293F96 with the ascending
                // selected icon, and descending black__87 with the descending unselected icon;
                // false swaps both, which highlights the descending option.
                descendingColor = ((applyEnabled) ? (ViewDataBinding.getColorFromResource(descendingTextView, R.color.black__87)) : (ViewDataBinding.getColorFromResource(descendingTextView, R.color.color_293F96)));
                descendingDrawable = ((applyEnabled) ? (AppCompatResources.getDrawable(descendingTextView.getContext(), R.drawable.ic_sort_list_descending_unselected)) : (AppCompatResources.getDrawable(descendingTextView.getContext(), R.drawable.ic_sort_list_descending_selected)));
                ascendingDrawable = ((applyEnabled) ? (AppCompatResources.getDrawable(ascendingTextView.getContext(), R.drawable.ic_sort_list_ascending_selected)) : (AppCompatResources.getDrawable(ascendingTextView.getContext(), R.drawable.ic_sort_list_ascending_unselected)));
                ascendingColor = ((applyEnabled) ? (ViewDataBinding.getColorFromResource(ascendingTextView, R.color.color_293F96)) : (ViewDataBinding.getColorFromResource(ascendingTextView, R.color.black__87)));
            // The close listener depends only on which view model is set, so a field-only change
            // (0x1) leaves it alone.
            if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model, closeClickListener stays null and the close button is
                // left with no listener.
                if(viewModel != null) {
                    // read (viewModel::onCloseClick)
                    closeClickListener = ((mClickListenerCache == null) ? (mClickListenerCache = new SortDialogBinding.SortClickListener()) : mClickListenerCache).setValue(viewModel);
                }
            }
        }
        // The click forwarders never change, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ascendingTextView.setOnClickListener(mCallback1);
            this.descendingTextView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.closeButton.setOnClickListener(closeClickListener);
        }
        // Text color and start drawable are applied in the same step, so both options always
        // reflect the same applyEnabled value.
        if ((dirtyFlags & 0x7L) != 0) {
            this.ascendingTextView.setTextColor(ascendingColor);
            TextViewBindingAdapter.setDrawableStart(this.ascendingTextView, ascendingDrawable);
            this.descendingTextView.setTextColor(descendingColor);
            TextViewBindingAdapter.setDrawableStart(this.descendingTextView, descendingDrawable);
        }
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId , android.view.View callbackView) {

        // sourceId 1 is the ascending option and calls onApplyClick(true); 2 is the descending
        // option and calls onApplyClick(false); a tap while no view model is set does nothing.
        switch(sourceId) {
            case 1:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelNotNull = false;
                // viewModel
                SortViewModel viewModel = mViewModel;



                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {












                    viewModel.onApplyClick(true);
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelNotNull = false;
                // viewModel
                SortViewModel viewModel = mViewModel;



                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {






                    viewModel.onApplyClick(false);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class SortClickListener implements android.view.View.OnClickListener{
        private SortViewModel value;
        /**
         * Returns null rather than this when value is null, so the caller installs no listener
         * instead of one with no view model to call.
         */
        public SortClickListener setValue(SortViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // setValue returns this only after storing a non-null view model, so an installed
            // listener has one to call; the tapped view is passed on to onCloseClick.
            this.value.onCloseClick(view);

        }
    }
}
