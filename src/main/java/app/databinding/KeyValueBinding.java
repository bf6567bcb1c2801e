/*
 * Connects an EditableValueItem to the views of an editable key/value cell. The public constructor
 * has mapBindings collect ten views from the root, passes them to the superclass and keeps the
 * container layout itself. setViewModel and change reports mark bits in pendingFlags, and
 * requestRebind leads to executeBindings, which copies and clears those bits under the instance
 * lock. A pass reads the item's value, key and isEnabled result, then sets two texts, three
 * visibilities and the two icon click listeners. Two reusable listener objects forward clicks to
 * the view model's confirm and discard handlers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.scheduling.ui.EditableValueItem;
import app.ui.items.InputFieldItem;

import com.obrano.wand.R;

public class KeyValueBinding extends InterviewEditableCellBinding {
    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to their slot in the bindings array; filled in the static block.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap;
    /**
     * Created on the first pass that has a view model and reused after that; each pass only swaps
     * the view model it forwards to.
     */
    private KeyValueFirstClickListener firstClickListener;
    @NonNull
    private final LinearLayout containerLayout;
    // Dirty bits: 1 = view model, 2 = invalidate all
    private long pendingFlags;
    private KeyValueSecondClickListener secondClickListener;

    /**
     * The 10 is the size of the bindings array, so slots 0 to 9 must hold every view cast in the
     * private constructor.
     */
    public KeyValueBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdsMap));
    }

    private KeyValueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[5], (View) bindings[8], (ImageView) bindings[6], (EditText) bindings[4], (TextView) bindings[9], (TextView) bindings[1], (LinearLayout) bindings[7], (RelativeLayout) bindings[0], (TextView) bindings[2]);
        // All bits stay set until invalidateAll below replaces the value with 2, so the first pass
        // rebinds everything.
        this.pendingFlags = -1;
        // Clears the tags on the views mapBindings located.
        this.leadingIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.editPhone.setTag(null);
        this.hintText.setTag(null);
        this.containerLayout = (LinearLayout) bindings[3];
        this.containerLayout.setTag(null);
        this.parentLayout.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a report with field id 0 marks the view model bit (1) and returns true; any other id
     * returns false and schedules nothing.
     */
    private boolean onViewModelChanged(EditableValueItem viewModel, int fieldFlag) {
        if (fieldFlag != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 65 is the only id this binding takes its view model under; any other id returns false to
        // show the variable was not used here.
        if (65 != variableId) {
            return false;
        }
        setViewModel((EditableValueItem) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable EditableValueItem viewModel) {
        // Registers the new view model in local slot 0, so its change reports come back through
        // onFieldChange case 0; the flag is set under the same lock that hasPendingBindings,
        // invalidateAll and executeBindings use.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((EditableValueItem) object, fieldChangeFlags);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.view.View.OnClickListener viewModelConfirmClickKeyValAndroidViewViewOnClickListener = null;
        boolean viewModelItemIsRequired = false;
        String viewModelItemKey = null;
        int viewModelItemIsRequiredViewVISIBLEViewGONE = 0;
        int viewModelItemIsRequiredViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener viewModelDiscardClickKeyValAndroidViewViewOnClickListener = null;
        // Taking and zeroing the flags in one locked step means a change arriving during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        String viewModelItemValue = null;
        EditableValueItem viewModel = this.viewModel;
        InputFieldItem viewModelItem = null;
        // Mask 3 covers the view model bit and the invalidate-all bit; with neither set the pass
        // changes no view.
        if ((3 & dirtyFlags) != 0) {
            // With a null view model the listeners and strings stay null, so the pass below
            // removes the icon click listeners and sets null text.
            if (viewModel != null) {
                viewModelItem = viewModel.getEditableValue();
                if (this.firstClickListener == null) {
                    this.firstClickListener = new KeyValueFirstClickListener();
                }
                viewModelConfirmClickKeyValAndroidViewViewOnClickListener = this.firstClickListener.bind(viewModel);
                if (this.secondClickListener == null) {
                    this.secondClickListener = new KeyValueSecondClickListener();
                }
                viewModelDiscardClickKeyValAndroidViewViewOnClickListener = this.secondClickListener.bind(viewModel);
            }
            if (viewModelItem != null) {
                viewModelItemValue = viewModelItem.getValue();
                viewModelItemIsRequired = viewModelItem.isEnabled();
                viewModelItemKey = viewModelItem.getKey();
            }
            if ((3 & dirtyFlags) != 0) {
                dirtyFlags = viewModelItemIsRequired ? (8 | dirtyFlags) : (4 | dirtyFlags);
            }
            // 0 and 8 are View.VISIBLE and View.GONE: when isEnabled is true the leading icon and
            // container show and the error text is gone; when it is false, or there is no item,
            // the reverse holds.
            viewModelItemIsRequiredViewVISIBLEViewGONE = viewModelItemIsRequired ? 0 : 8;
            viewModelItemIsRequiredViewGONEViewVISIBLE = viewModelItemIsRequired ? 8 : 0;
            if ((3 & dirtyFlags) != 0) {
                dirtyFlags = viewModelItemIsRequired ? (16 | dirtyFlags) : (32 | dirtyFlags);
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // The leading icon forwards to the discard handler and the trailing icon to the
            // confirm handler.
            this.leadingIcon.setOnClickListener(viewModelDiscardClickKeyValAndroidViewViewOnClickListener);
            this.leadingIcon.setVisibility(viewModelItemIsRequiredViewVISIBLEViewGONE);
            this.trailingIcon.setOnClickListener(viewModelConfirmClickKeyValAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.editPhone, viewModelItemValue);
            TextViewBindingAdapter.setText(this.hintText, viewModelItemKey);
            this.containerLayout.setVisibility(viewModelItemIsRequiredViewVISIBLEViewGONE);
            this.errorText.setVisibility(viewModelItemIsRequiredViewGONEViewVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing pending bits with the invalidate-all bit, which
            // mask 3 in executeBindings treats like a view model change.
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Slots 7 to 9 go to these ids; the constructor casts slot 7 to LinearLayout, 8 to View
        // and 9 to TextView.
        viewIdsMap.put(R.id.key_val_cell, 7);
        viewIdsMap.put(R.id.divider, 8);
        viewIdsMap.put(R.id.error_text, 9);
    }

    /**
     * Forwards a click to the bound view model's onConfirmClick.
     */
    public static class KeyValueFirstClickListener implements View.OnClickListener {
        private EditableValueItem viewModel;

        /**
         * Returns null for a null value so setOnClickListener clears the listener instead of
         * attaching one with no view model to call.
         */
        public KeyValueFirstClickListener bind(EditableValueItem value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onConfirmClick(arg0);
        }
    }

    /**
     * Forwards a click to onDiscardClick; bind follows the same null rule as the confirm listener.
     */
    public static class KeyValueSecondClickListener implements View.OnClickListener {
        private EditableValueItem viewModel;

        public KeyValueSecondClickListener bind(EditableValueItem value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onDiscardClick(arg0);
        }
    }
}
