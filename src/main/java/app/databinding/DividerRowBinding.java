/*
 * Fills a selectable key/value row from the ImageItem that a StartKeyValueRowViewModel returns: a
 * circular image, a key text and a value text, with the image hidden unless the item is selected.
 * setViewModel, a whole-object change on the observed ImageItem, and invalidateAll each set a bit
 * in mDirtyFlags and request a rebind. executeBindings then copies and clears those bits and
 * rewrites all four bound views. The view model itself is not observed, so replacing its item is
 * only seen on the next rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.binding.adapters.BindingAdapters;
import app.expense.viewmodel.StartKeyValueRowViewModel;
import app.state2.ImageItem;

public class DividerRowBinding extends ExpenseDetailStartKeyValueRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The divider is found by its id and stored at index 4. Indices 0 to 3 hold the root row,
        // key text, icon and value text.
        sViewsWithIds.put(R.id.divider, 4);
    }

    /**
     * Bit 0 marks an ImageItem change, bit 1 a new view model and bit 2 invalidateAll; the 7L mask
     * covers all three.
     */
    private long mDirtyFlags = -1L;

    public DividerRowBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * fieldId 0 reports that the whole ImageItem changed: bit 0 is set and returning true requests
     * a rebind. Any other field id is ignored.
     */
    private boolean onItemChanged(ImageItem ImageItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 52 is handled; any other id returns false.
        if (52 == variableId) {
            setViewModel((StartKeyValueRowViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StartKeyValueRowViewModel StartKeyValueRowViewModel) {
        this.mViewModel = StartKeyValueRowViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((ImageItem) object, fieldId);
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemLeftImageUrl = null;
        String itemLeftKey = null;
        String itemLeftValue = null;
        ImageItem item = null;
        int rowLayoutVISIBLEViewGONE = 0;
        StartKeyValueRowViewModel viewModel = this.mViewModel;
        boolean itemIsSelected = false;

        // ifdirty
        if ((dirtyFlags & 7L) != 0) {
            if (viewModel != null) {
                // read viewModel::getStartKeyValueRow
                item = viewModel.getStartKeyValueRow();
            }
            // Makes the current item the observed field 0 and drops any earlier one, so changes on
            // an old item stop reaching onItemChanged. A null item leaves nothing observed.
            updateRegistration(0, item);
            if (item != null) {
                // read item.isSelected
                itemIsSelected = item.isSelected();
                // read item.leftImageUrl
                itemLeftImageUrl = item.getLeftImageUrl();
                // read item.leftKey
                itemLeftKey = item.getLeftKey();
                // read item.leftValue
                itemLeftValue = item.getLeftValue();
            }
            // Example: a selected item gives View.VISIBLE for icon2. An unselected item, or no
            // item at all, keeps itemIsSelected false and gives View.GONE.
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= itemIsSelected ? 16L : 8L;
            }
            // read item.isSelected ? View.VISIBLE : View.GONE
            rowLayoutVISIBLEViewGONE = itemIsSelected ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 7L) != 0) {
            // With no model or no item these calls still run, with a null url, null texts and
            // GONE. The row is therefore cleared rather than left showing old values.
            BindingAdapters.loadCircleImage(this.icon2, itemLeftImageUrl);
            this.icon2.setVisibility(rowLayoutVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.keyText, itemLeftKey);
            TextViewBindingAdapter.setText(this.valueText, itemLeftValue);
        }
    }
    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves only bit 2, which the 7L mask catches, so the next pass rewrites every view.
            mDirtyFlags = 1L << 2;
        }
        requestRebind();
    }

    /**
     * Returns true if any expressions bound to this binding has pending changes which have not been
     * executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private DividerRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (View) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[0]
                );
        this.icon2.setTag(null);
        this.keyText.setTag(null);
        this.valueText.setTag(null);
        this.rowLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
