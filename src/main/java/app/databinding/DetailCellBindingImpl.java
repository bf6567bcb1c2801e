/*
 * Binds a StartEndKeyValueRowViewModel's ImagePairItem to a row of two circular images and four
 * text views. Three dirty bits drive rebinds: the item is observed as local field 0, so a
 * whole-object change sets bit 0x1 and requests a rebind. A new model sets 0x2 and invalidateAll
 * sets 0x4. executeBindings takes and clears these bits under the lock, re-registers the current
 * item and reads every value at once. It then writes all views whenever any of the three bits is
 * set. The item's highlighted flag shows or hides both images together.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DetailCellBindingImpl extends DetailCellBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(com.obrano.wand.R.id.central_divider, 7);
        viewIds.put(com.obrano.wand.R.id.divider, 8);
    }
    /**
     * -1 marks everything pending until the constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1;

    public DetailCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: 0 to 6 for the root row and the bound views, 7 and 8 for the dividers named in
        // viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private DetailCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the data item, registered as id 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        this.icon.setTag(null);
        this.startLabel.setTag(null);
        this.endLabel.setTag(null);
        this.rowLayout.setTag(null);
        this.endIcon.setTag(null);
        this.startValue.setTag(null);
        this.endValue.setTag(null);
        setRootTag(root);
        // Runs after every view field is set, so the first pass can write to all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes the 0x7 test, so a full invalidation refreshes every view.
            dirtyFlags = 0x4L;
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
        // 51 is the only variable id accepted. Other ids return false.
        if (51 == variableId) {
            setViewModel((app.expense.viewmodel.StartEndKeyValueRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.expense.viewmodel.StartEndKeyValueRowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the new model's item and observe it in place of the
            // old one.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ImagePairItem. Other ids report no change.
                return updateItemState((app.state2.ImagePairItem) object, fieldId);
        }
        return false;
    }
    private boolean updateItemState(app.state2.ImagePairItem ItemState, int fieldId) {
        // fieldId 0 is the data binding id for a change of the whole object. Only that marks the
        // row dirty, and returning true makes the base class request a rebind. A single-property
        // change returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so bits set during binding are kept for the next
            // pass.
            this.dirtyFlags = 0;
        }
        int viewModelDataHighlightedViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDataRightImageUrl = null;
        java.lang.String viewModelDataLeftKey = null;
        app.state2.ImagePairItem viewModelData = null;
        java.lang.String viewModelDataLeftValue = null;
        boolean viewModelDataHighlighted = false;
        java.lang.String viewModelDataRightKey = null;
        java.lang.String viewModelDataLeftImageUrl = null;
        java.lang.String viewModelDataRightValue = null;
        app.expense.viewmodel.StartEndKeyValueRowViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {

                    // read ViewModel.data
                    viewModelData = viewModel.getStartEndKeyValueRow();
            }
            // Runs even with null data, which stops observing the previous item. A non-null item
            // is observed from here on.
            updateRegistration(0, viewModelData);


            // With a null model or item, every string stays null and highlighted stays false.
            if (viewModelData != null) {
                // read ViewModel.data.rightValue
                viewModelDataRightValue = viewModelData.getRightValue();
                // read ViewModel.data.leftKey
                viewModelDataLeftKey = viewModelData.getLeftKey();
                // read ViewModel.data.leftValue
                viewModelDataLeftValue = viewModelData.getLeftValue();
                // read ViewModel.data.rightKey
                viewModelDataRightKey = viewModelData.getRightKey();
                // read ViewModel.data.highlighted
                viewModelDataHighlighted = viewModelData.isHighlighted();
                // read ViewModel.data.rightImageUrl
                viewModelDataRightImageUrl = viewModelData.getRightImageUrl();
                // read ViewModel.data.leftImageUrl
                viewModelDataLeftImageUrl = viewModelData.getLeftImageUrl();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataHighlighted) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewModel.data.highlighted ? View.VISIBLE : View.GONE
                viewModelDataHighlightedViewVISIBLEViewGONE = ((viewModelDataHighlighted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: an item with highlighted true yields View.VISIBLE for both images. A null item
        // yields false, so View.GONE hides them.
        if ((dirtyFlags & 0x7L) != 0) {

            // The left image URL goes to icon and the right one to endIcon, both through
            // loadCircleImage, null URLs included.
            app.binding.adapters.BindingAdapters.loadCircleImage(this.icon, viewModelDataLeftImageUrl);
            this.icon.setVisibility(viewModelDataHighlightedViewVISIBLEViewGONE);
            // Texts map as leftKey to startLabel, leftValue to endLabel, rightKey to startValue
            // and rightValue to endValue.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startLabel, viewModelDataLeftKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endLabel, viewModelDataLeftValue);
            app.binding.adapters.BindingAdapters.loadCircleImage(this.endIcon, viewModelDataRightImageUrl);
            this.endIcon.setVisibility(viewModelDataHighlightedViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startValue, viewModelDataRightKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endValue, viewModelDataRightValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): ViewModel.data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): ViewModel.data.highlighted ? View.VISIBLE : View.GONE
        flag 4 (0x10L): ViewModel.data.highlighted ? View.VISIBLE : View.GONE
    flag mapping end*/
}
