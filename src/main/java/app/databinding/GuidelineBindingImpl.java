/*
 * Binds a pair row to a quotedetail.ContactViewModel. Four TextViews show the left and right
 * key/value strings of the model's PairRow, and a separate view in slot 5 is hidden or shown by an
 * observable Boolean. setDetail marks bit 0x2, a change in the Boolean field marks 0x1, and
 * invalidateAll marks 0x4. executeBindings clears the flags, refreshes the visibility on any of
 * the three, and recomputes the texts only on a model change or a full refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.quotedetail.items.PairRow;

import com.obrano.wand.R;

public class GuidelineBindingImpl extends GuidelineBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the two Guidelines are found by id, at slots 6 and 7; slots 0 to 5 are the tagged
     * views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.guideline1, 7);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    private long mDirtyFlags = -1L;
    public GuidelineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root ConstraintLayout, four TextViews, the toggled view and the two
        // Guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GuidelineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed field, the Boolean returned by getLast, registered at local id 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.view.View) bindings[5];
        this.mboundView0.setTag(null);
        this.rowLayout.setTag(null);
        this.stringQuoteDetailsExtra.setTag(null);
        this.stringQuoteDetailsExtraValue.setTag(null);
        this.stringQuoteDetailsKeys.setTag(null);
        this.stringQuoteDetailsKeysValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x4, which both the 0x7 and 0x6 masks contain, so the
                // next bind refreshes the visibility and all four texts.
                mDirtyFlags = 0x4L;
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

    /**
     * Variable id 133 goes to setDetail; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (133 == variableId) {
            setDetail((quotedetail.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is in both masks, so a new model refreshes everything. Its Boolean field is
     * registered during the following bind.
     */
    @Override
    public void setDetail(@Nullable quotedetail.ContactViewModel Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. It sets bit 0x1, which lies outside the 0x6 mask, so a visibility
     * change does not recompute the four texts.
     */
    private boolean onChangeDetailVisibility(androidx.databinding.ObservableField<java.lang.Boolean> DetailVisibility, int fieldId) {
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
        // The flags are taken and cleared under the lock before anything is read, so a change
        // during the bind schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        quotedetail.ContactViewModel detail = mDetail;
        androidx.databinding.ObservableField<java.lang.Boolean> detailVisibility = null;
        boolean detailVisibilityGetDynamicUtilSafeUnbox = false;
        java.lang.Boolean detailVisibilityGet = null;
        java.lang.String detailDataGetRightKey = null;
        java.lang.String detailDataGetRightValue = null;
        java.lang.String detailDataGetLeftKey = null;
        int detailVisibilityViewGONEViewVISIBLE = 0;
        PairRow detailData = null;
        java.lang.String detailDataGetLeftValue = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (detail != null) {
                        // read detail.hidden
                        detailVisibility = detail.getLast();
                    }
                    // Registering again on each pass follows a model swap to the new Boolean
                    // field, and a null field or null model removes the earlier listener.
                    updateRegistration(0, detailVisibility);


                    // The Boolean is read as hidden: true gives GONE. False, or a null value
                    // (which safeUnbox turns into false), gives VISIBLE, so the view is shown by
                    // default.
                    if (detailVisibility != null) {
                        // read detail.hidden.get()
                        detailVisibilityGet = detailVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(detail.hidden.get())
                    detailVisibilityGetDynamicUtilSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(detailVisibilityGet);
                // Bits 0x8 and 0x10 record in the local copy which branch applied, as named in the
                // mapping below.
                if((dirtyFlags & 0x7L) != 0) {
                    if(detailVisibilityGetDynamicUtilSafeUnbox) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(detail.hidden.get()) ? View.GONE : View.VISIBLE
                    detailVisibilityViewGONEViewVISIBLE = ((detailVisibilityGetDynamicUtilSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The PairRow is read without being observed, so a change inside it only appears after
            // setDetail or invalidateAll.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (detail != null) {
                        // read detail.data
                        detailData = detail.getData();
                    }


                    // With a null model or a null PairRow all four strings stay null, and the
                    // TextViews are cleared.
                    if (detailData != null) {
                        // read detail.data.leftValue
                        detailDataGetLeftValue = detailData.getLeftValue();
                        // read detail.data.rightKey
                        detailDataGetRightKey = detailData.getRightKey();
                        // read detail.data.leftKey
                        detailDataGetLeftKey = detailData.getLeftKey();
                        // read detail.data.rightValue
                        detailDataGetRightValue = detailData.getRightValue();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setVisibility(detailVisibilityViewGONEViewVISIBLE);
        }
        // The left key and value go to the Keys views, and the right key and value go to the Extra
        // views.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stringQuoteDetailsExtra, detailDataGetRightKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stringQuoteDetailsExtraValue, detailDataGetRightValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stringQuoteDetailsKeys, detailDataGetLeftKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stringQuoteDetailsKeysValue, detailDataGetLeftValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): detail.hidden
        flag 1 (0x2L): detail
        flag 2 (0x4L): null
        flag 3 (0x8L): detail.hidden ? View.GONE : View.VISIBLE
        flag 4 (0x10L): detail.hidden ? View.GONE : View.VISIBLE
    flag mapping end*/
}
