/*
 * Connects the accept and reject buttons to an ApprovalViewModel. The constructor maps six view
 * slots, hands five to WebContentBinding and schedules a first pass. That pass, driven by the
 * all-views flag, sets two ClickForwarder listeners that call back into onClick2 with ids 1 and 2.
 * setItem only stores the model and marks it dirty, and onClick2 reads the current item at tap
 * time, so swapping the item needs no new listeners. The item is not observed, so changes to its
 * own properties never trigger a rebind.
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

import app.binding.callbacks.ClickForwarder;

/**
 * Binding for the license_aggrement_fragment layout: the views of WebContentBinding found by id and the item variable.
 * The accept and reject buttons call the item's onApproveClick and onRejectClick.
 */
public class LicenseAggrementFragmentBinding extends WebContentBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root layout; slots 1 to 5 are the views with ids, and their numbers must
        // match the indexes cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accept_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.reject_button, 4);
        sViewsWithIds.put(R.id.web_view, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    /**
     * Source ids 1 and 2 are what onClick2 receives to tell the two buttons apart.
     */
    private final View.OnClickListener mAcceptListener = new ClickForwarder(this, 1);
    private final View.OnClickListener mRejectListener = new ClickForwarder(this, 2);

    public LicenseAggrementFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LicenseAggrementFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots are registered, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the all-views bit that makes executeBindings install the listeners; 0x1 is
            // the item bit set by setItem.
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
        // 133 must match the id that setItem passes to notifyPropertyChanged; any other id returns
        // false.
        if (133 == variableId) {
            setItem((app.account3.ApprovalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable app.account3.ApprovalViewModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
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
        // Only the all-views bit installs listeners, so a later setItem, which sets only 0x1,
        // leaves them in place; they look up the item when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mAcceptListener);
            this.secondaryButton.setOnClickListener(mRejectListener);
        }
    }

    /**
     * A tap with no item set does nothing. Source id 1 approves; any other id, which here is 2
     * from the reject listener, rejects.
     */
    @Override
    public final void onClick2(int sourceId, View callbackArg) {
        // the accept button calls item.onApproveClick, the reject button item.onRejectClick
        if (item != null && sourceId == 1) {
            item.onApproveClick(callbackArg);
        } else if (item != null) {
            item.onRejectClick(callbackArg);
        }
    }
}
