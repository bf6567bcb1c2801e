/*
 * Binds a KeyValHolder item to a key/value row. The item's keyValData supplies the title text, the
 * value text and two flags. visible shows or hides the title and the top divider, and enabled
 * shows or hides the middle and bottom dividers. setItem sets dirty bit 0x1 and invalidateAll sets
 * 0x2; either bit makes executeBindings rewrite every text and visibility. Nothing is observed, so
 * changes inside the item appear only after setItem or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.ui.items.ToggleItem;
import app.scheduling.ui.KeyValHolder;

public class SectionHeaderBindingImpl extends InterviewKeyValCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // These two views are found by id into slots 6 and 7 and passed to the superclass. The
        // overlay is never changed by this class.
        viewIds.put(R.id.parent_layout, 6);
        viewIds.put(R.id.overlay, 7);
    }
    // views
    @NonNull
    private final android.view.View dividerTop;
    @NonNull
    private final android.view.View dividerMiddle;
    @NonNull
    private final android.view.View dividerBottom;

    public SectionHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots cover the root, two text views, three dividers and the two id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private SectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, and the casts follow the superclass parameter order: slots
        // 1, 3, 7, 6, 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.dividerTop = (android.view.View) bindings[2];
        this.dividerTop.setTag(null);
        this.dividerMiddle = (android.view.View) bindings[4];
        this.dividerMiddle.setTag(null);
        this.dividerBottom = (android.view.View) bindings[5];
        this.dividerBottom.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 mask, so a full invalidation rewrites every view.
                mDirtyFlags = 0x2L;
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
        // Only variable id 75 is accepted. Any other id returns false and leaves the item
        // unchanged.
        if (75 == variableId) {
            setItem((KeyValHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable KeyValHolder Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KeyValHolder item = this.mItem;
        boolean keyValDataVisible = false;
        boolean keyValDataEnabled = false;
        int keyVisibility = 0;
        ToggleItem keyValData = null;
        int overlayVisibility = 0;
        java.lang.String keyText = null;
        java.lang.String valueText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    if (mItem != null) {
                        // read item.keyValData
                        keyValData = mItem.getKeyValData();
                    }


                    // A null item or null keyValData leaves both texts null and both flags false,
                    // so the title and all three dividers become GONE. The value text has no
                    // visibility binding, so it stays shown but empty.
                    if (keyValData != null) {
                        // read keyValData.visible
                        keyValDataVisible = keyValData.isVisible();
                        // read keyValData.key
                        keyText = keyValData.getKey();
                        // read keyValData.value
                        valueText = keyValData.getValue();
                        // read keyValData.enabled
                        keyValDataEnabled = keyValData.isEnabled();
                    }
            if((dirtyFlags & 0x3L) != 0) {
                if(keyValDataVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(keyValDataEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read keyValData.visible ? View.VISIBLE : View.GONE
                keyVisibility = (keyValDataVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read keyValData.enabled ? View.VISIBLE : View.GONE
                overlayVisibility = (keyValDataEnabled) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // For example, visible true and enabled false give a title and top divider that are
        // VISIBLE, and middle and bottom dividers that are GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, keyText);
            this.titleText.setVisibility(keyVisibility);
            TextViewBindingAdapter.setText(this.valueText, valueText);
            this.dividerTop.setVisibility(keyVisibility);
            this.dividerMiddle.setVisibility(overlayVisibility);
            this.dividerBottom.setVisibility(overlayVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.keyValData.visible ? false : true
        flag 3 (0x8L): item.keyValData.visible ? true : false
        flag 4 (0x10L): item.keyValData.enabled ? false : true
        flag 5 (0x20L): item.keyValData.enabled ? true : false
    flag mapping end*/
}
