/*
 * setLink stores the TagClickViewModel and marks bit 0x1, and invalidateAll marks the constant bit
 * 0x2; both request a rebind. executeBindings then reads link.data once to fill the title, the
 * count subtitle and container5's tag. No observable slots are registered, so later changes inside
 * link or its data appear only after setLink or invalidateAll is called again. The single click
 * listener is built in the constructor and attached only on a constant pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callbacks.ClickForwarder;
import app.core.sizing.EngagementCountItem;
import app.flags.TagClickViewModel;

/**
 * Binds a TagClickViewModel to a title and count row. Clicks go through ClickForwarder back to
 * onClick2.
 */
public class ClickableTextBinding2 extends LinkCellBinding implements ClickForwarder.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    // views
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final RelativeLayout container5;
    /**
     * All bits start set, but invalidateAll in the constructor replaces them with 0x2 alone.
     */
    private long mDirtyFlags = -1L;
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }
    
    public ClickableTextBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four view slots: three are handed to the superclass and slot 1 is kept here as
        // container5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sparseIntArray));
    }
    private ClickableTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        this.subtitle.setTag(null);
        this.title.setTag(null);
        this.container5 = (RelativeLayout) bindings[1];
        this.container5.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // onClick2 does not check the source id it receives, so the 1 passed here has no effect on
        // click handling.
        mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 79 is the id setLink announces; any other id returns false.
        if (79 == variableId) {
            setLink((TagClickViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLink(@Nullable TagClickViewModel Link) {
        this.link = Link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        TagClickViewModel link = this.link;
        String linkDataKey = null;
        String linkDataCount = null;
        EngagementCountItem linkData = null;
        int viewIsVisible = 0;
        boolean linkDataFlag = false;

        // With a null link or null data, both texts become null and the flag stays false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (link != null) {
                    // read link.data
                    linkData = link.getData();
                }


                if (linkData != null) {
                    // read link.data.count
                    linkDataCount = linkData.getCount();
                    // read link.data.key
                    linkDataKey = linkData.getKey();
                    // read link.data.isFlag()
                    linkDataFlag = linkData.getFlag();
                }


            if((dirtyFlags & 0x3L) != 0) {
                if(linkDataFlag) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Example: data.getFlag() true gives View.VISIBLE; false, or no link or data,
                // gives View.GONE and hides the subtitle.
                viewIsVisible = (((linkDataFlag) ? (true) : (false)) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, linkDataCount);
            this.subtitle.setVisibility(viewIsVisible);
            TextViewBindingAdapter.setText(this.title, linkDataKey);
            // The key is also stored as container5's tag, replacing the null set in the
            // constructor, so code holding the view can read which key was bound.
            this.container5.setTag(linkDataKey);
        }
        // The listener object never changes, so it is attached only on constant passes and is not
        // attached again when the link is replaced.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container5.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onClick2(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        TagClickViewModel link = this.link;
        boolean linkJavaLangObjectNull = false;



        // The null check and the call use the same local copy. A click that arrives while no link
        // is set does nothing.
        linkJavaLangObjectNull = (link) != (null);
        if (linkJavaLangObjectNull) {


            link.onClick(callbackArg_0);
        }
    }
}
