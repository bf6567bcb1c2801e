/*
 * Binds a RejectReasonViewModel2 to a reason text view and an included cell divider layout. The
 * reason's display name becomes the text, and the model's minimum and maximum widths are applied
 * to both the text view and the included layout's root. The included layout has its own binding,
 * so invalidation, pending checks, the lifecycle owner and each execution pass are passed on to
 * it. Only setViewModel (bit 0x1) and invalidateAll (bit 0x2) trigger a rebind, since nothing is
 * observed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason;

import app.binding.adapters.BindingAdapters;
import app.engagements2.RejectReasonViewModel2;

public class RejectReasonBindingImpl extends RejectionReasonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        // The include table has 3 slots. Entry 0 says that the view in slot 0 contains
        // cell_divider_layout, whose binding is stored in slot 2.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, 
            new String[] {"cell_divider_layout"},
            new int[] {2},
            new int[] {R.layout.cell_divider_layout});
        // No view is looked up by id alone, so the id table is null.
        viewIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final SingleViewBinding mboundView01;

    public RejectReasonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private RejectReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (SingleViewBinding) bindings[2];
        // setContainedBinding registers the included binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.reasonText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so both layouts are rebound on the next pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending when either this layout or the include has work left.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (133 == variableId) {
            setViewModel((RejectReasonViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RejectReasonViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on so the included binding uses the same owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        RejectReasonViewModel2 viewModel = mViewModel;
        boolean viewModelReasonNotNull = false;
        RejectReason viewModelReason = null;
        int viewModelGetMinWidth = 0;
        java.lang.String viewModelReasonDisplayText = null;
        java.lang.String viewModelReasonReasonDisplayName = null;
        int viewModelGetMaxWidth = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                    // A null view model leaves both widths at 0 and the reason null, and those
                    // values are still applied below.
                    if (viewModel != null) {
                        // read viewModel.maxWidth
                        viewModelGetMaxWidth = viewModel.getMaxWidth();
                        // read viewModel.reason
                        viewModelReason = viewModel.getReason();
                        // read viewModel.minWidth
                        viewModelGetMinWidth = viewModel.getMinWidth();
                    }


                    // read viewModel.reason != null
                    viewModelReasonNotNull = (viewModelReason) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelReasonNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Bit 0x8 is set in the local copy only when the reason is non-null, so the display name
        // is read only when a reason exists.
        if ((dirtyFlags & 0x8L) != 0) {

                    if (viewModelReason != null) {
                        // read viewModel.reason.reasonDisplayName
                        viewModelReasonReasonDisplayName = viewModelReason.getReasonDisplayName();
                    }
        }
        // The text falls back to an empty string when there is no reason. For example, a null
        // reason gives "", while a reason whose display name is null passes null to setText.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.reason != null ? viewModel.reason.reasonDisplayName : ""
                viewModelReasonDisplayText = ((viewModelReasonNotNull) ? (viewModelReasonReasonDisplayName) : (""));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same width pair is applied to the include's root and to the text view, so both
            // share the view model's bounds.
            BindingAdapters.setMaxWidth(this.mboundView01.getRoot(), viewModelGetMaxWidth);
            BindingAdapters.setMinWidth(this.mboundView01.getRoot(), viewModelGetMinWidth);
            this.reasonText.setMaxWidth(viewModelGetMaxWidth);
            this.reasonText.setMinWidth(viewModelGetMinWidth);
            TextViewBindingAdapter.setText(this.reasonText, viewModelReasonDisplayText);
        }
        // The include's own pending bindings run after this layout's on every pass, even when no
        // bit of this binding was set.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.reason != null ? false : true
        flag 3 (0x8L): viewModel.reason != null ? true : false
    flag mapping end*/
}
