/*
 * Shows the client name of a ClientInfo in the title TextView of a one-line row. setWebClient
 * registers the ClientInfo as observed local field 0, stores it and schedules a rebind. A
 * whole-object change notification from it marks the row dirty again. executeBindings then copies
 * getClientName() into the title, or null when no client is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BillingTitleBinding extends WebOnlyClientItemRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout container;
    // 0x1: webClient, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public BillingTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: slot 0 holds the LinearLayout root and slot 1 the title view; no view is
        // mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BillingTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.title.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 133 is handled; it sets the client and returns true, and every other id returns
        // false.
        if (133 == variableId) {
            setWebClient((app.common.viewmodel.ClientInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWebClient(@Nullable app.common.viewmodel.ClientInfo WebClient) {
        // Registering before storing drops the listener on the previous ClientInfo and adds one on
        // the new one. Passing null only removes the old listener.
        updateRegistration(0, WebClient);
        this.mWebClient = WebClient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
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
        switch (localFieldId) {
            case 0 :
                return onChangeItem((app.common.viewmodel.ClientInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(app.common.viewmodel.ClientInfo Item, int fieldId) {
        // Only id 0, a change of the whole object, sets the bit. A change reported for a single
        // property id returns false and causes no rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.common.viewmodel.ClientInfo webClient = mWebClient;
        java.lang.String webClientClientName = null;
        // Both the client bit and the full-rebind bit lead here. Example: after setWebClient(null)
        // the flags are 0x1, so the title text is set to null and cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                // read webClient.clientName
                webClientClientName = (webClient != null) ? webClient.getClientName() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, webClientClientName);
        }
    }
}
