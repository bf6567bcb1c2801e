/*
 * Binds one ActionViewModel to a cell with a left key and value, a right key and value, and a
 * clickable right-hand container. A caller sets the item through setDetailItem or setVariable;
 * this marks it dirty and schedules a rebind. executeBindings then takes and clears the flags
 * under the lock and reads the item's PairedFieldsDetailItem once. It pushes the four strings and
 * two visibilities to the views. Clicks go from the ClickForwarder held in mCallback to onClick2,
 * which hands the view to the item. No observable is registered, so changes inside the item appear
 * only when the item is set again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callbacks.ClickForwarder;

import com.obrano.wand.R;

public class BillingKeyValueCellBinding extends RequestDetailKeyValLinkCellBinding implements ClickForwarder.ClickCallback {

    /**
     * There are no included layouts. sViewsWithIds gives the two id-carrying views that take no
     * bound values fixed slots 6 and 7 in the array built by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_key_val_cell, 6);
        sViewsWithIds.put(R.id.divider1, 7);
    }

    /**
     * Created once in the constructor and attached to linkContainer only on a full rebind, so one
     * listener instance serves every item this cell shows.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    // 0x1: detailItem changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public BillingKeyValueCellBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 covers the six tagged views at indices 0 to 5 plus the two id-mapped
        // views at 6 and 7. The private constructor reads all eight by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg) {
        // The field is copied into a final local, so the null check and the call use the same
        // object even if setDetailItem runs between them. With no item set, the click is dropped.
        // The source id is not consulted because this binding has a single click callback.
        final app.viewmodel2.ActionViewModel detailItem = mDetailItem;
        // detailItem != null
        boolean detailItemJavaLangObjectNull = false;


        detailItemJavaLangObjectNull = (detailItem) != (null);
        if (detailItemJavaLangObjectNull) {



            detailItem.onClick(callbackArg);
        }
    }

    private BillingKeyValueCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the superclass parameter order, not index order. 7 is the view with id
        // divider1, 6 the one with id left_key_val_cell, and 0 is the root. A wrong index here
        // casts the wrong view and throws ClassCastException when the types differ.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, so they are
        // not taken for binding slots again. setRootTag ties this binding to the root view so it
        // can be found from there.
        this.keyLabel.setTag(null);
        this.valueLabel.setTag(null);
        this.valueContainer.setTag(null);
        this.linkLabel.setTag(null);
        this.linkContainer.setTag(null);
        this.linkValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new app.binding.callbacks.ClickForwarder(this, 1);
        // Replaces the -1 starting value with only the full-rebind bit. The first executeBindings
        // therefore fills the texts and also attaches the click listener.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock. A setter that runs during binding sets
        // fresh bits and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.viewmodel2.ActionViewModel detailItem = mDetailItem;
        java.lang.String leftValueLeft = null;
        java.lang.String detailItemDataLeftKey = null;
        java.lang.String rightValueRight = null;
        java.lang.String detailItemDataRightKey = null;
        int detailItemDataLeftValueLeftKeyValLeftInt0 = 0;
        int detailItemDataRightValueRightKeyValRightInt0 = 0;
        // Both the item bit and the full-rebind bit lead here. A null item or null data leaves all
        // four strings null, and TextUtils.isEmpty treats null as empty. Both labels then become
        // GONE and all texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                // read detailItem.data
                app.item.PairedFieldsDetailItem detailItemData = (detailItem != null) ? detailItem.getData() : null;


                if (detailItemData != null) {
                    // read detailItem.data.leftValue
                    leftValueLeft = detailItemData.getLeftValue();
                    // read detailItem.data.leftKey
                    detailItemDataLeftKey = detailItemData.getLeftKey();
                    // read detailItem.data.rightValue
                    rightValueRight = detailItemData.getRightValue();
                    // read detailItem.data.rightKey
                    detailItemDataRightKey = detailItemData.getRightKey();
                }


                // read TextUtils.isEmpty(detailItem.data.leftValue)
                boolean detailItemDataLeftValueLeftBoolean = android.text.TextUtils.isEmpty(leftValueLeft);
                // read TextUtils.isEmpty(detailItem.data.rightValue)
                boolean detailItemDataRightValueRightBoolean = android.text.TextUtils.isEmpty(rightValueRight);
            if((dirtyFlags & 0x3L) != 0) {
                if(detailItemDataLeftValueLeftBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailItemDataRightValueRightBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(detailItem.data.leftValue) ? View.GONE : View.VISIBLE
                detailItemDataLeftValueLeftKeyValLeftInt0 = detailItemDataLeftValueLeftBoolean ? 8 : 0;
                // read TextUtils.isEmpty(detailItem.data.rightValue) ? View.GONE : View.VISIBLE
                detailItemDataRightValueRightKeyValRightInt0 = detailItemDataRightValueRightBoolean ? 8 : 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Example: leftValue "" and rightValue "12.50" give keyLabel visibility 8 (GONE) and
            // linkLabel 0 (VISIBLE). Each label's visibility follows its value string, not its
            // key. valueLabel and linkValue keep whatever visibility they had.
            this.keyLabel.setVisibility(detailItemDataLeftValueLeftKeyValLeftInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyLabel, detailItemDataLeftKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueLabel, leftValueLeft);
            this.linkLabel.setVisibility(detailItemDataRightValueRightKeyValRightInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkLabel, detailItemDataRightKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkValue, rightValueRight);
        }
        // Only invalidateAll sets bit 0x2. The listener is attached on the first bind and after
        // later full invalidations, never on a plain item change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.linkContainer.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since the cell contains no included
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this layout declares no such
        // variable.
        if (90 == variableId) {
            setDetailItem((app.viewmodel2.ActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailItem(@Nullable app.viewmodel2.ActionViewModel DetailItem) {
        // The item is stored without being registered as an observable, so onFieldChange never
        // fires for it. notifyPropertyChanged lets observers of this binding see the new value
        // before the scheduled rebind runs.
        this.mDetailItem = DetailItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor declares zero local fields and nothing is ever
        // registered.
        return false;
    }
}
