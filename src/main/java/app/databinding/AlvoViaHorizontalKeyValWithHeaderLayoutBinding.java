/*
 * Shows a HorizontalKeyValViewModel as an optional heading above a key and value row. setItem or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings then reads the HeaderItem
 * from the model and writes heading, key and value into three text views, hiding the heading when
 * it has no text. Those three text views are kept in this class, while the parent layout,
 * container and divider go to the superclass.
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

import app.scheduling.ui.HorizontalKeyValViewModel;
import app.ui.items.HeaderItem;

/**
 * Binding for the interview_detail_horizontal_key_val_with_header_layout layout: the heading shows
 * only when the item carries one, then the key and the value side by side.
 */
public class AlvoViaHorizontalKeyValWithHeaderLayoutBinding extends ItemHorizontalKeyValBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings resolves only the root and the six ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1, 3 and 6 go to the superclass. Slots 2, 4 and 5 are the text views kept below.
        sViewsWithIds.put(R.id.parent_layout, 1);
        sViewsWithIds.put(R.id.heading_text, 2);
        sViewsWithIds.put(R.id.container_layout, 3);
        sViewsWithIds.put(R.id.key_text, 4);
        sViewsWithIds.put(R.id.value_text, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    /**
     * Private to this class, so executeBindings is where their text and visibility are set.
     */
    @NonNull
    private final android.widget.TextView headingText;
    @NonNull
    private final android.widget.TextView keyText;
    @NonNull
    private final android.widget.TextView valueText;
    /**
     * -1 marks every bit dirty until invalidateAll sets it to 0x2. Bit 0x1 means a new item was
     * set.
     */
    private long mDirtyFlags = -1L;

    public AlvoViaHorizontalKeyValWithHeaderLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 sizes the array for slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AlvoViaHorizontalKeyValWithHeaderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.headingText = (android.widget.TextView) bindings[2];
        this.keyText = (android.widget.TextView) bindings[4];
        this.valueText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Queues a full rebind so the texts and heading visibility are filled on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // 75 is the only variable id accepted. Any other id returns false.
        if (75 == variableId) {
            setItem((HorizontalKeyValViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable HorizontalKeyValViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            // The OR keeps a pending full rebind if one has not run yet.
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
            // Clearing under the lock means a setItem arriving during this pass marks the next
            // pass dirty.
            mDirtyFlags = 0;
        }
        HeaderItem data = null;
        String heading = null;
        String key = null;
        String value = null;
        // 0x3 covers a new item (0x1) and a full rebind (0x2), so either one reruns all four view
        // updates.
        if ((dirtyFlags & 0x3L) != 0) {
            if (mItem != null) {
                // A null item leaves data null, and a null data leaves all three strings null.
                data = mItem.getHorizontalKeyValWithHeader();
            }
            if (data != null) {
                heading = data.getHeading();
                key = data.getKey();
                value = data.getValue();
            }
            // Text is set even when null, which blanks text left from an earlier item.
            TextViewBindingAdapter.setText(this.headingText, heading);
            // Example: a heading of null or "" gives GONE, so no space is taken. "Notes" gives
            // VISIBLE. Whitespace-only text is not empty and stays visible.
            this.headingText.setVisibility(heading == null || heading.isEmpty() ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(this.keyText, key);
            TextViewBindingAdapter.setText(this.valueText, value);
        }
    }
}
