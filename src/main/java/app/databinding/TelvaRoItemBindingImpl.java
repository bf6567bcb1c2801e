/*
 * Binds a CreateTelvaRoItemViewModel to a selectable row whose look depends on two values: the
 * item's checked observable and its row's clone flag. setItem marks bit 0x2, changes to the
 * checked field arrive through onFieldChange as bit 0x1, and invalidateAll marks 0x4.
 * executeBindings combines these bits to decide which views to refresh. Texts and the row, confirm
 * and icon listeners follow the item only, while visibility and elevation follow the checked
 * state. The cancel button reports through a ClickForwarder to onClick2, which calls postResult on
 * the current item.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemCell;
import telvaro.viewmodel.CreateTelvaRoItemViewModel;
import app.binding.callbacks.ClickForwarder;

public class TelvaRoItemBindingImpl extends CellBindingBase implements ClickForwarder.ClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // guideline4 and divider have ids but no expressions, so they take slots 8 and 7, after
        // the seven tagged views in slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline4, 8);
        sViewsWithIds.put(R.id.divider, 7);
    }
    // listeners
    private OnClickListenerImpl mItemOnCancelClickAndroidViewViewOnClickListener;
    /**
     * The listener wrappers are created on first use and then pointed at each new item, so
     * rebinding reuses them instead of allocating new ones.
     */
    private OnClickListenerImpl1 mItemOnClickEventAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mItemOnToggleAndroidViewViewOnClickListener;
    /**
     * Attached to cancelButton on a full refresh. Source id 1 is the only id that onClick2
     * receives.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings fills a 9-slot array from the root view, and the private constructor unpacks it.
     */
    public TelvaRoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Every slot goes to the superclass, including the root ConstraintLayout in slot 0. The 1 is
     * the observed field count, which matches registration slot 0 for item.checked.
     */
    private TelvaRoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Resets the tags that mapBindings matched on. The divider and the guideline were found by
        // id, so they are not reset here.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        // Starts with flags 0x4, so the first pass reads everything and attaches mCallback1.
        invalidateAll();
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

    /**
     * Sets only 0x4. Every mask tested in executeBindings (0x7, 0x6, 0x407 and 0x4) includes that
     * bit, so all branches run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Id 133 maps to setItem, and any other id returns false. A mismatched object type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (133 == variableId) {
            setItem((CreateTelvaRoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CreateTelvaRoItemViewModel Item) {
        // The item itself is not observed. Only its checked field is, and that registration
        // happens in executeBindings so it always follows the current item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    /**
     * Local field 0 is item.checked, registered during executeBindings. Any other id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemChecked(androidx.databinding.ObservableField<java.lang.Boolean> ItemChecked, int fieldId) {
        // Field id 0 sets bit 0x1 so the next pass recomputes visibility and elevation. Any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // set new bits and trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        float productionInvisibleInt0InvisibleInt8 = 0.0F;
        int productionInvisibleInt0 = 0;
        java.lang.Boolean itemCheckedGet = null;
        int productionInvisibleInt0InvisibleInt8VisibleInt8 = 0;
        boolean javaLangBooleanItemCheckedInt8 = false;
        CreateTelvaRoItemViewModel item = mItem;
        CreateTelvaRoItemCell itemRow = null;
        boolean itemRowGetClone = false;
        androidx.databinding.ObservableField<java.lang.Boolean> itemChecked = null;
        java.lang.String itemRowItemType = null;
        java.lang.String itemRowItemName = null;
        java.lang.String itemRowItemAmount = null;
        OnClickListenerImpl itemOnCancelClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 itemOnClickEventAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 itemOnToggleAndroidViewViewOnClickListener = null;

        // Mask 0x7 covers checked, item and full refresh, so any change recomputes the checked and
        // clone state.
        if ((dirtyFlags & 0x7L) != 0) {





                // With a null item, checked and row stay null, so the row reads as unchecked and
                // not a clone, and the texts and listeners end up null.
                if (item != null) {
                    // read item.checked
                    itemChecked = item.getChecked();
                    // read item.row
                    itemRow = item.getRow();
                }
                // Re-registering slot 0 on every pass moves observation to the current item's
                // checked field, or drops it when that field is null. A replaced item therefore
                // stops updating this row.
                updateRegistration(0, itemChecked);


                // When the field or its value is null, safeUnbox below yields false, so the row is
                // drawn as unchecked.
                if (itemChecked != null) {
                    // read item.checked.get()
                    itemCheckedGet = itemChecked.get();
                }
                if (itemRow != null) {
                    // read item.row.clone
                    itemRowGetClone = itemRow.getClone();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(itemRowGetClone) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read safeUnbox(item.checked.get())
                javaLangBooleanItemCheckedInt8 = androidx.databinding.ViewDataBinding.safeUnbox(itemCheckedGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangBooleanItemCheckedInt8) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangBooleanItemCheckedInt8) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x407L) != 0) {
                if(javaLangBooleanItemCheckedInt8) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // read item.checked.get() ? R.dimen.dimen_25 : R.dimen.dimen_10
            productionInvisibleInt0InvisibleInt8 = this.mboundView0.getResources().getDimension(((javaLangBooleanItemCheckedInt8) ? (R.dimen.dimen_25) : (R.dimen.dimen_10)));
            // read item.checked.get() ? View.VISIBLE : View.GONE
            productionInvisibleInt0InvisibleInt8VisibleInt8 = ((javaLangBooleanItemCheckedInt8) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // Texts and listeners depend only on the item and its row. A checked toggle alone (bit
            // 0x1, masked out by 0x6) leaves them unchanged.
            if ((dirtyFlags & 0x6L) != 0) {
                if (itemRow != null) {
                    // read item.row.itemName
                    itemRowItemName = itemRow.getItemName();
                    // read item.row.itemAmount
                    itemRowItemAmount = itemRow.getItemAmount();
                    // read item.row.itemType
                    itemRowItemType = itemRow.getItemType();
                }
                // For a non-null item, setValue returns the wrapper, now forwarding to this item.
                // With a null item these stay null, so the setOnClickListener calls below clear
                // the listeners.
                if (item != null) {
                    // read item::onToggle
                    itemOnToggleAndroidViewViewOnClickListener = (((mItemOnToggleAndroidViewViewOnClickListener == null) ? (mItemOnToggleAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : (mItemOnToggleAndroidViewViewOnClickListener)).setValue(item));
                    // read item::onClickEvent
                    itemOnClickEventAndroidViewViewOnClickListener = (((mItemOnClickEventAndroidViewViewOnClickListener == null) ? (mItemOnClickEventAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : (mItemOnClickEventAndroidViewViewOnClickListener)).setValue(item));
                    // read item::onCancelClick
                    itemOnCancelClickAndroidViewViewOnClickListener = (((mItemOnCancelClickAndroidViewViewOnClickListener == null) ? (mItemOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mItemOnCancelClickAndroidViewViewOnClickListener)).setValue(item));
                }
            }
        }
        // Cancel shows only for a checked clone row. For example, clone true and checked false
        // gives GONE, clone true and checked true gives VISIBLE, and clone false gives GONE either
        // way.
        if ((dirtyFlags & 0x7L) != 0) {
            // read item.row.clone ? (item.checked.get() ? View.VISIBLE : View.GONE) : View.GONE
            productionInvisibleInt0 = ((itemRowGetClone) ? (productionInvisibleInt0InvisibleInt8VisibleInt8) : (android.view.View.GONE));
        }

        // The root row calls onToggle, the icon calls onCancelClick, and the confirm button calls
        // onClickEvent, each on the item.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemRowItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemRowItemType);
            this.confirmButton.setOnClickListener(itemOnClickEventAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, itemRowItemAmount);
            this.mboundView0.setOnClickListener(itemOnToggleAndroidViewViewOnClickListener);
            this.iconView.setOnClickListener(itemOnCancelClickAndroidViewViewOnClickListener);
        }
        // When checked, the confirm button shows, title and subtitle are hidden, and elevation
        // becomes dimen_25. When unchecked, the reverse applies with dimen_10.
        if ((dirtyFlags & 0x7L) != 0) {

            this.cancelButton.setVisibility(productionInvisibleInt0);
            this.confirmButton.setVisibility(productionInvisibleInt0InvisibleInt8VisibleInt8);
            // View.setElevation exists only from API 21, so on older builds the row keeps its
            // default elevation.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.mboundView0.setElevation(productionInvisibleInt0InvisibleInt8);
            }
            this.subtitleText.setVisibility(((javaLangBooleanItemCheckedInt8) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            this.titleText.setVisibility(((javaLangBooleanItemCheckedInt8) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
        }
        // mCallback1 never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancelButton.setOnClickListener(mCallback1);
        }
    }
    /**
     * sourceId is not checked because only mCallback1 reaches this method. With no item the click
     * does nothing. Otherwise postResult runs on the item that is current at click time.
     */
    @Override
    public final void onClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        CreateTelvaRoItemViewModel item = mItem;


        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            item.postResult();
        }
    }
    /**
     * Forwards clicks to onCancelClick on the stored item. setValue returns null for a null item,
     * so this wrapper is only attached once it has a target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CreateTelvaRoItemViewModel value;
        public OnClickListenerImpl setValue(CreateTelvaRoItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
    }
    /**
     * Uses the same pattern, forwarding to onClickEvent. It is attached to the confirm button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CreateTelvaRoItemViewModel value;
        public OnClickListenerImpl1 setValue(CreateTelvaRoItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickEvent(arg0); 
        }
    }
    /**
     * Uses the same pattern, forwarding to onToggle. It is attached to the root row view.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CreateTelvaRoItemViewModel value;
        public OnClickListenerImpl2 setValue(CreateTelvaRoItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToggle(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.checked
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
