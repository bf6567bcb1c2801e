/*
 * Binds a ClientsTurnedOffCard to a warning cell. The card's message is shown as spannable text,
 * and the action button's click calls the card's acknowledge. The card is observed under local id
 * 0, so setItem or a property-0 change sets bit 0x1, invalidateAll sets 0x2, and executeBindings
 * refreshes both views when either bit is set. The click listener is created once and retargeted
 * at each new card.
 */
package app.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import app.actioncards.ClientsTurnedOffCard;

public class WarningCellBinding extends ClientsTurnedOffBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The warning image has no expressions, so it is mapped to slot 3 of the 4-slot bindings
        // array and passed to the superclass.
        sViewsWithIds.put(R.id.warning_image, 3);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // listeners
    private WarningCellBinding.ClickListener mItemOnClicksViewAppsWandprounlimitedcomAndroidExSelectCallback;
    private long mDirtyFlags = -1L;

    public WarningCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WarningCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // The root FrameLayout sits in slot 0. messageText and actionButton come from slots 1 and
        // 2 through the superclass.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls within the 0x3 mask, so a full bind refreshes the message and the
                // button listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 34 is the only accepted variable id, the same one setItem announces. Other ids return
        // false.
        if (34 == variableId) {
            setItem((ClientsTurnedOffCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ClientsTurnedOffCard item) {
        // Moves the observer to the new card under local id 0, so its property-0 notifications
        // reach onItemChanged.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((ClientsTurnedOffCard) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(ClientsTurnedOffCard Item, int fieldId) {
        // Only property id 0 marks the binding dirty. Other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        SpannableString itemMessage = null;
        ClientsTurnedOffCard item = this.mItem;
        WarningCellBinding.ClickListener itemOnClicksViewAppsWandprounlimitedcomAndroidExSelectCallback = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null card both values stay null, so the message is cleared and the
                // button's click listener is removed.
                if (item != null) {
                    // read item.acknowledge(android.view.View)
                    itemOnClicksViewAppsWandprounlimitedcomAndroidExSelectCallback = (((mItemOnClicksViewAppsWandprounlimitedcomAndroidExSelectCallback == null) ? (mItemOnClicksViewAppsWandprounlimitedcomAndroidExSelectCallback = new WarningCellBinding.ClickListener()) : mItemOnClicksViewAppsWandprounlimitedcomAndroidExSelectCallback).setValue(item));
                    // read item.getMessage()
                    itemMessage = item.getMessage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, itemMessage);
            this.actionButton.setOnClickListener(itemOnClicksViewAppsWandprounlimitedcomAndroidExSelectCallback);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private ClientsTurnedOffCard value;
        /**
         * Returns null for a null card so no listener is installed. Otherwise it returns itself,
         * now targeting the card.
         */
        public ClickListener setValue(ClientsTurnedOffCard value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked button to the card's acknowledge method.
            this.value.acknowledge(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
