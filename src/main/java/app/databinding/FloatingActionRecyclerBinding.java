/*
 * Binds a screen with a floating add button over a RecyclerView to a ProfileViewModel. setItem
 * registers the model as observable slot 0 and marks bit 0x1. executeBindings touches the views
 * only on a full rebind, marked by bit 0x2, where it attaches a ClickForwarder. A tap then comes
 * back through onClick2, which calls rebuildIfLoaded on the current item. Model changes only set
 * and clear flags and leave the views as they are.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrano.wand.R;

import app.binding.callbacks.ClickForwarder;
import app.profile3.ProfileViewModel;

public class FloatingActionRecyclerBinding extends FloatingActionRecyclerBindingBase implements ClickForwarder.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIdMap;

    /**
     * The FrameLayout root, kept here because the base class receives only the button and the
     * recycler.
     */
    @NonNull
    private final FrameLayout rootFrame;

    /**
     * Created once in the constructor and reused on every full rebind.
     */
    @Nullable
    private final View.OnClickListener addButtonClickListener;
    /**
     * Bit 0x1 means the item was set or changed and bit 0x2 means a full rebind; it is accessed
     * only under synchronized(this).
     */
    private long dirtyFlags;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // The recycler is found by id into slot 2, while slots 0 and 1 hold the tagged root frame
        // and add button.
        viewIdMap.put(R.id.recycler_view, 2);
    }

    public FloatingActionRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private FloatingActionRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for the item that setItem registers.
        super(bindingComponent, root, 1, (FloatingActionButton) bindings[1], (RecyclerView) bindings[2]);
        this.dirtyFlags = -1;
        this.addButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Source id 1 stands for the add button. onClick2 ignores the id because this is
        // the only forwarded view.
        this.addButtonClickListener = new ClickForwarder(this, 1);
        // Sets dirtyFlags to 2, so the first executeBindings attaches the click listener.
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
        // Only variable id 94 is handled, and the value is cast to ProfileViewModel, so an object
        // of another type throws ClassCastException.
        if (94 == variableId) {
            setItem((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ProfileViewModel item) {
        // Moves the property-change subscription in slot 0 from the previous item to the new one;
        // a null item just removes the old subscription.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other local id returns false.
                return onModelChange((ProfileViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChange(ProfileViewModel item, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the item dirty; any other property id returns false and
            // schedules no rebind.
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
        // The click listener is only attached on a full rebind
        if ((dirtyFlags & 0x2) != 0) {
            this.addButton.setOnClickListener(addButtonClickListener);
        }
    }

    @Override
    public final void onClick2(int sourceId, View view) {
        // The item is read at click time, so a tap after setItem(null) does nothing.
        ProfileViewModel item = this.item;
        boolean itemNotNull = (item) != (null);
        if (itemNotNull) {
            item.rebuildIfLoaded();
        }
    }
}
