/*
 * Shows the date of a DateInterviewItem in a single text view. setItem stores the item, sets the
 * item bit and schedules a rebind, and executeBindings then copies the date into dateText. The
 * item is not registered for change events, so a date change inside the same item shows only after
 * setItem or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import interviews.DateInterviewItem;

/**
 * Binding for the manage_interviews_date_header_row layout: shows the item's date.
 */
public class ManageInterviewsDateHeaderRowBinding extends DateHeaderRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // date_text takes slot 1 and the root takes slot 0, so the constructor maps two slots.
        sViewsWithIds.put(R.id.date_text, 1);
    }

    private long mDirtyFlags = -1L;

    public ManageInterviewsDateHeaderRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ManageInterviewsDateHeaderRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are registered, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the all-views bit; executeBindings treats it the same as the item bit 0x1.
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
        // 75 must equal the id that setItem passes to notifyPropertyChanged.
        if (75 == variableId) {
            setItem((DateInterviewItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable DateInterviewItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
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
            mDirtyFlags = 0;
        }
        String date = null;
        // The 0x3 mask catches either bit. Example: after setItem(null) the flags are 0x1, date
        // stays null and the text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (mItem != null) {
                date = mItem.getDate();
            }
            TextViewBindingAdapter.setText(this.dateText, date);
        }
    }
}
