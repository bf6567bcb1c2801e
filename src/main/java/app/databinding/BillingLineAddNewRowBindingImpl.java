/*
 * Binds one add-new row: the label shows the field name of the bound view model's row, and tapping
 * the label asks that model to submit the selected field. setModel and invalidateAll set bits in a
 * dirty word under a lock and request a rebind, and executeBindings takes and clears the word
 * before updating the views. An included divider layout has its own child binding. Invalidation,
 * pending checks, the lifecycle owner and rebinding are all passed on to that child so the two
 * stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.binding.callbacks.ClickForwarder;
import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineAddNewRow;
import telvaro.viewmodel.BillingLineAddNewViewModel;

public class BillingLineAddNewRowBindingImpl extends BillingLineAddNewRowBinding implements ClickForwarder.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final SingleViewBinding contentBinding;
    private long dirtyFlags;
    @Nullable
    private final View.OnClickListener clickListener;

    public BillingLineAddNewRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: 0 is the root layout, 1 the label and 2 the included divider binding that
        // the static block maps.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includedLayouts, viewIdMap));
    }

    private BillingLineAddNewRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // The -1 is narrowed to bit 2 by invalidateAll below, so the first pass both sets the text
        // and attaches the click listener.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentBinding = (SingleViewBinding) bindings[2];
        this.setContainedBinding(this.contentBinding);
        this.labelView.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickForwarder(this, 1);

        this.invalidateAll();
    }

    @Override
    public void setModel(@Nullable BillingLineAddNewViewModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 1 refreshes only the label text; the click listener is attached only when bit 2
            // is set.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg_0) {
        BillingLineAddNewViewModel model = this.model;
        if ((model != null ? 1 : 0) != 0) {
            model.submitSelectedField();
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String modelRowFieldNameModel = null;
        BillingLineAddNewViewModel model = this.model;
        // Mask 3 covers a new model or a full invalidation, and a null model or row leaves the
        // name null, which clears the label. Example: construction followed by one setModel gives
        // 2|1 = 3, so the text and the listener are both set; a later setModel gives 1, so only
        // the text changes.
        if ((dirtyFlags & 3L) != 0L) {
            BillingLineAddNewRow modelRowModel = null;
            if (model != null) {
                modelRowModel = model.getRow();
            }

            if (modelRowModel != null) {
                modelRowFieldNameModel = modelRowModel.getFieldName();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, modelRowFieldNameModel);
        }

        if ((dirtyFlags & 2L) != 0L) {
            this.labelView.setOnClickListener(this.clickListener);
        }

        // The divider's child binding is rebound on every pass, whatever bits were set here.
        executeBindingsOn(this.contentBinding);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }

        }
        // Pending work in the child counts even when this binding's own word is clear.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        contentBinding.invalidateAll();
        this.requestRebind();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);

    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            this.setModel((BillingLineAddNewViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0 includes cell_divider_layout, and its binding goes to slot 2.
        includedLayouts.setIncludes(0, new String[]{"cell_divider_layout"}, new int[]{2}, new int[]{R.layout.cell_divider_layout});
        viewIdMap = null;
    }
}
