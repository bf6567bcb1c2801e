/*
 * Fills a detail header from a CardViewModel: it reads the model's data item, shows its reqStatus,
 * second and third values as text and passes the first value to BindingAdapters.loadCircleImage
 * for the status icon. It registers no observables, so nothing inside the model is watched; only
 * setDetails or invalidateAll set dirty bits (0x1 for the model, 0x2 for a full rebind) and
 * request a rebind. executeBindings then clears the bits and reapplies all four values at once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.viewmodel2.CardViewModel;

public class RequestDetailsBinding extends DetailHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
    }
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // A view known only by its id, with no binding expression, is stored at index 5 instead of
        // being found by tag.
        sViewsWithIds.put(R.id.req_details, 5);
    }
    private long mDirtyFlags = -1;

    public RequestDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Six views: indexes 0 to 4 carry expressions and index 5 is the req_details layout from
      // sViewsWithIds.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RequestDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable slots, which is why setDetails skips
        // updateRegistration and onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Only the five expression views have their markers cleared; the req_details layout at
        // index 5 was found by id.
        this.thirdValueText.setTag(null);
        this.reqStatusText.setTag(null);
        this.secondValueText.setTag(null);
        this.container.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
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
        // Variable id 58 is details; any other id returns false.
        if (58 == variableId) {
            setDetails((CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetails(@Nullable CardViewModel details) {
        this.details = details;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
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
        app.item.RequestStatusItem detailsData = null;
        java.lang.String detailsDataSecondValue = null;
        java.lang.String detailsDataReqStatus = null;
        app.viewmodel2.CardViewModel details = this.details;
        java.lang.String detailsDataFirstValue = null;
        java.lang.String detailsDataThirdValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (details != null) {
                    // read details.data
                    detailsData = details.getData();
                }


                // The getters differ from the names in the comments: secondValue comes from
                // getSecondKey, firstValue from getFirstKey and thirdValue from getThirdKey. With
                // a null model or data item all four stay null, so the three TextViews get null
                // text and loadCircleImage receives null.
                if (detailsData != null) {
                    // read details.data.secondValue
                    detailsDataSecondValue = detailsData.getSecondKey();
                    // read details.data.reqStatus
                    detailsDataReqStatus = detailsData.getReqStatus();
                    // read details.data.firstValue
                    detailsDataFirstValue = detailsData.getFirstKey();
                    // read details.data.thirdValue
                    detailsDataThirdValue = detailsData.getThirdKey();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdValueText, detailsDataThirdValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reqStatusText, detailsDataReqStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondValueText, detailsDataSecondValue);
            app.binding.adapters.BindingAdapters.loadCircleImage(this.statusIcon, detailsDataFirstValue);
        }
    }
}
