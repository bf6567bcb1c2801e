/*
 * Shows one proposed interview time slot: a slot id, a start time and a time label taken from a
 * TimeSlotItem, plus a delete icon found by id. setItem registers the item as observable slot 0,
 * sets dirty bit 0x1 and requests a rebind. A whole-item change reported through onFieldChange
 * sets the same bit. executeBindings copies and clears the flags under the lock. When bit 0x1 or
 * 0x2 is set, it reads item.getSlot() and item.getTimeLabel() and writes the three texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot;

import priletix.TimeSlotItem;

public class ProposedTimeSlotCellBinding extends ProposedTimeSlotCellBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit 0x1 means the item was set or changed and bit 0x2 means a full rebind; it is accessed
     * only inside synchronized(this).
     */
    private long dirtyFlags;

    /**
     * The TextView in slot 1, held here because the base class receives only the delete icon,
     * container and label.
     */
    @NonNull
    private final TextView slotIdText;

    @NonNull
    private final TextView startTimeText;
    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // The delete icon is found by id into slot 4, while slots 0 to 3 hold the tagged views.
        viewIdMap.put(R.id.delete, 4);
    }

    public ProposedTimeSlotCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 5 covers the four tagged views plus the delete icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private ProposedTimeSlotCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[4], (LinearLayout) bindings[0], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.slotIdText = (TextView) bindings[1];
        this.slotIdText.setTag(null);
        this.startTimeText = (TextView) bindings[3];
        this.startTimeText.setTag(null);
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 2, so the first pass writes all three texts, and clears them when no
        // item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 100 is handled, the same id that setItem notifies.
        if (100 == variableId) {
            setItem((TimeSlotItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable TimeSlotItem item) {
        // Moves the property-change subscription to the new item; setItem(null) only removes the
        // old subscription.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChange((TimeSlotItem) object, fieldId);
        }
        return false;
    }

    private boolean onModelChange(TimeSlotItem item, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the only change marked dirty, and it leads to a rebind of all three
            // texts.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimeSlotItem item = this.item;
        long itemDirty = dirtyFlags & 0x3L;
        // Starts as null so it stays null when the slot is missing, whereas the other two strings
        // are assigned on every branch.
        String modelSlotId = null;
        String modelSlotStartTime;
        String timeSlotItemTimeLabel;
        if (itemDirty != 0) {
            ProposedTimeSlot modelSlot;
            if (item != null) {
                modelSlot = item.getSlot();
                timeSlotItemTimeLabel = item.getTimeLabel();
            } else {
                modelSlot = null;
                timeSlotItemTimeLabel = null;
            }
            // Example: an item with a time label but no slot shows the label and empties the id
            // and start-time views.
            if (modelSlot != null) {
                modelSlotId = modelSlot.getId();
                modelSlotStartTime = modelSlot.getStartTime();
            } else {
                modelSlotStartTime = null;
            }
        } else {
            modelSlotStartTime = null;
            timeSlotItemTimeLabel = null;
        }
        // When both bits are clear, neither a new item nor a full rebind is pending, so the texts
        // keep their values.
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.slotIdText, modelSlotId);
            TextViewBindingAdapter.setText(this.startTimeText, modelSlotStartTime);
            TextViewBindingAdapter.setText(this.label, timeSlotItemTimeLabel);
        }
    }
}
