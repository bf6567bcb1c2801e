/*
 * Fills one candidate header row from a HeaderItem. Five views are found by id. The parent layout
 * and the divider go to the base class, and this class keeps the name and subtitle views. setItem
 * sets bit 0x1 and invalidateAll sets bit 0x2; either one makes executeBindings read the item's
 * header data again, write both texts and replace the row's click listener. No observable slots
 * are used, so changes inside the item appear only after another setItem or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.scheduling.ui.HeaderItem;
import app.ui.items.CandidateItem2;

/**
 * Binds a HeaderItem's candidate to the interview_header_view row: the name and the candidate id,
 * and a tap on the row goes to the item's onHeaderClick.
 */
public class ProfileBinding extends ItemHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each id maps to its index in the bindings array: parent layout 1, name 2, subtitle 3,
     * divider 4. Index 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.parent_layout, 1);
        viewIds.put(R.id.name_text, 2);
        viewIds.put(R.id.primary_sub_title, 3);
        viewIds.put(R.id.divider, 4);
    }
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView subText;

    public ProfileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent layout (index 1) and the divider (index 4) are handed to the base constructor
        // in its parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.nameText = (android.widget.TextView) bindings[2];
        this.subText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; the flag mapping at the end of the class calls
                // it null.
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
        // 75 is the item variable's id; any other id is reported as not set.
        if (75 == variableId) {
            setItem((HeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable HeaderItem Item) {
        this.mItem = Item;
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // final so the click listener below can capture it. A tap calls the item that was bound in
        // this pass, and a later setItem takes effect only after the next pass.
        final HeaderItem item = this.mItem;
        CandidateItem2 headerData = null;
        java.lang.String name = null;
        java.lang.String candidateId = null;

        // 0x3 tests both bits: setItem alone gives 0x1 & 0x3 = 0x1, so the row is refilled.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                headerData = item.getHeaderData();
            }
            // A null item or null header data leaves both strings null, which blanks texts left
            // over from an earlier item.
            if (headerData != null) {
                name = headerData.getName();
                candidateId = headerData.getCandidateId();
            }
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.subText, candidateId);
            // With no item, the listener is removed, so tapping the row does nothing.
            this.parentLayout.setOnClickListener(item == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.onHeaderClick(view);
                }
            });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
