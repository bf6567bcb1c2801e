/*
 * Binds a submit row: the label's colour and enabled state follow the row's enable flag, and a tap
 * on the label calls submit on the bound view model. setModel and invalidateAll set bits in a
 * lock-guarded dirty word and ask for a rebind. executeBindings takes and clears that word, then
 * applies the colour and enabled state, and attaches the click listener on a full invalidation.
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

import app.binding.callbacks.ClickForwarder;
import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSubmitRow;
import telvaro.viewmodel.SubmitViewModel;

public class BillingLineSubmitRowBindingImpl extends BillingLineSubmitRowBinding implements ClickForwarder.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;
    @Nullable
    private final View.OnClickListener clickListener;

    public BillingLineSubmitRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: 0 is the root layout and 1 the label TextView.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includedLayouts, viewIdMap));
    }

    private BillingLineSubmitRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // The -1 is replaced with bit 2 by invalidateAll below, so the first pass wires the click
        // listener.
        this.dirtyFlags = -1L;
        this.labelView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickForwarder(this, 1);

        this.invalidateAll();
    }

    @Override
    public void setModel(@Nullable SubmitViewModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 1 means the model changed, so only the colour and enabled state are refreshed.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg_0) {
        SubmitViewModel model = this.model;
        if ((model != null ? 1 : 0) != 0) {
            model.submit();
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

        boolean modelRowIsEnableModel = false;
        int labelViewColorBillingLineAddNewRowColor = 0;
        SubmitViewModel model = this.model;
        // A missing model or row leaves the flag false, so the label falls back to grey and
        // disabled. Example: a row with isEnable true gives the accent colour and
        // setEnabled(true), while a null model gives dark grey and setEnabled(false).
        if ((dirtyFlags & 3L) != 0L) {
            BillingLineSubmitRow modelRowModel = null;
            if (model != null) {
                modelRowModel = model.getModel();
            }

            if (modelRowModel != null) {
                modelRowIsEnableModel = modelRowModel.isEnable();
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (modelRowIsEnableModel) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // Enabled rows use the accent color, disabled ones grey.
            labelViewColorBillingLineAddNewRowColor = getColorFromResource(this.labelView, modelRowIsEnableModel ? R.color.color_293F96 : R.color.dark_grey);
        }

        // Colour and enabled state come from the same flag in the same pass, so a grey label is
        // also a disabled one.
        if ((dirtyFlags & 3L) != 0L) {
            this.labelView.setTextColor(labelViewColorBillingLineAddNewRowColor);
            this.labelView.setEnabled(modelRowIsEnableModel);
        }

        // The listener is attached only on a full invalidation, not on each model change.
        if ((dirtyFlags & 2L) != 0L) {
            this.labelView.setOnClickListener(this.clickListener);
        }

    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            this.setModel((SubmitViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        includedLayouts = null;
        viewIdMap = null;
    }
}
