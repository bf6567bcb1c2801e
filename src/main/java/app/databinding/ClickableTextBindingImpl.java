/*
 * Setting the model or calling invalidateAll only marks bits in dirtyFlags and asks for a rebind.
 * The views are written later, in executeBindings, which takes and clears those bits under the
 * object lock and reads the model's data item once. A full invalidation also attaches the click
 * listener. Each click looks up the model bound at that moment, not the one present when the
 * listener was attached.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callbacks.ClickForwarder;

/**
 * Binds an EngagementSummaryViewModel's data to three text views and routes title clicks back to
 * the model through ClickForwarder.
 */
public class ClickableTextBindingImpl extends KeyValLinkCellBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = null;

    /**
     * Starts at -1 so every bit counts as pending until the constructor's invalidateAll replaces
     * it with 0x2. Bit 0x1 marks a new view model and 0x2 a full rebind.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final android.widget.TextView titleView;

    @Nullable
    private final View.OnClickListener clickListener;

    public ClickableTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of view slots: index 0 is parentLayout, 1 is keyText, 2 is valueText and 3
        // is titleView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private ClickableTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Clears the binding markers that mapBindings read to find each view.
        this.keyText.setTag(null);
        this.valueText.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.parentLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickForwarder(this, 1);
        // Comes last so titleView, clickListener and the inherited views are all set before any
        // rebind can run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x2 alone passes both the 0x3 text test and the 0x2
            // listener test, so a pending 0x1 loses nothing.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 76 is the only variable id accepted. Any other id returns false and changes nothing.
        if (76 == variableId) {
            setViewModel((app.flags.EngagementSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.flags.EngagementSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only 0x1, so the next pass refreshes the texts but does not reattach the
            // listener. A null model clears the texts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no local fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so bits set while views are being written survive
            // to the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelDataLeftKey = null;
        app.core.sizing.DetailLinkItem viewModelData = null;
        java.lang.String viewModelDataLeftValue = null;
        java.lang.String viewModelDataRightKey = null;
        app.flags.EngagementSummaryViewModel viewModel = mViewModel;

        // Example: after setViewModel the snapshot is 0x1 and after invalidateAll it is 0x2. Both
        // pass this test.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }


                // With a null model or data item, all three strings stay null and the views are
                // set to null text.
                if (viewModelData != null) {
                    // read viewModel.data.leftKey
                    viewModelDataLeftKey = viewModelData.getLeftKey();
                    // read viewModel.data.leftValue
                    viewModelDataLeftValue = viewModelData.getLeftVal();
                    // read viewModel.data.rightKey
                    viewModelDataRightKey = viewModelData.getLinkVal();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyText, viewModelDataLeftKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelDataLeftValue);
            // titleView shows the item's link value from getLinkVal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelDataRightKey);
        }
        // Only the full-rebind bit attaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.titleView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick2(int sourceId, android.view.View view) {

        // Read at click time. With no model bound, the click is dropped.
        app.flags.EngagementSummaryViewModel viewModel = mViewModel;
        if ((viewModel != null)) {
            viewModel.onClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
