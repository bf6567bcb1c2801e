/*
 * Wraps an inflated key-value link cell: the key text, value text, link icon, link container and
 * cell root are found by id, and an EditableTextItem is stored as the link. setLink stores it,
 * sets dirty bit 0x1 and requests a rebind. invalidateAll sets 0x2. executeBindings only takes and
 * clears the bits, so the stored link changes none of these views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the interview_detail_key_val_link_cell layout: the views of AlvoViaKeyValLinkCellBinding found by id and the link variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class AlvoViaKeyValLinkCellBinding2 extends AlvoViaKeyValLinkCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so only the root and the five ids below are resolved.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 feed the superclass constructor in this order. Slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.key_text, 1);
        sViewsWithIds.put(R.id.value_text, 2);
        sViewsWithIds.put(R.id.link_icon, 3);
        sViewsWithIds.put(R.id.link_container, 4);
        sViewsWithIds.put(R.id.cell_root, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts as -1, every bit dirty, until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public AlvoViaKeyValLinkCellBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 sizes the bindings array for slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AlvoViaKeyValLinkCellBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match both the slot map above and the superclass parameter order. A wrong
        // view type fails the cast during construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag on the root after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the value drops the initial -1, leaving only the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 79 is the only variable id accepted. Other ids return false and store nothing.
        if (79 == variableId) {
            setLink((app.scheduling.ui.EditableTextItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLink(@Nullable app.scheduling.ui.EditableTextItem link) {
        this.link = link;
        synchronized (this) {
            // The OR keeps any pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Take-and-clear under one lock: a bit set by setLink after this point stays for the
            // next pass.
            mDirtyFlags = 0;
        }
    }
}
