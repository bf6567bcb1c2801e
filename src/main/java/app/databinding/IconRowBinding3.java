/*
 * Binds a MoreInformationItem to a row whose title shows the item's link text and whose
 * RelativeLayout forwards clicks to the item's onClick. setViewModel stores the item, sets dirty
 * bit 0x1, announces the change and requests a rebind. executeBindings later snapshots and clears
 * the flags, reads the item and applies the text and the listener together. No observable fields
 * are registered, so changes inside the item reach the views only after another setViewModel or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obrano.wand.R;

public class IconRowBinding3 extends CandidateProfileMoreInformationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the icon is looked up by id, landing in slot 3 of the four-slot bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    // variables
    private ClickHandlerImpl mViewModelOnClickAndroidViewViewOnClickListener;

    public IconRowBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IconRowBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.title.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lets the next executeBindings pass its 0x3 check even before any item is
                // set, so the title starts out cleared.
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
        // Only id 87 reaches setViewModel; any other id returns false and changes nothing.
        if (87 == variableId) {
            setViewModel((app.items.MoreInformationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.items.MoreInformationItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setViewModel arriving during the
            // bind marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMoreInformationLinkText = null;
        app.items.MoreInformationItem viewModel = mViewModel;
        ClickHandlerImpl viewModelOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both locals stay null, so the title text is cleared and the
                // click listener removed.
                if(viewModel != null) {
                    // read viewModel.moreInformationLinkText
                    viewModelMoreInformationLinkText = viewModel.getMoreInformationLinkText();
                    // read viewModel::onClick
                    viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new ClickHandlerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelMoreInformationLinkText);
            this.mboundView1.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    public static class ClickHandlerImpl implements View.OnClickListener {
        private app.items.MoreInformationItem value;

        /**
         * Returns null for a null value so the caller sets no listener. Otherwise it returns this
         * handler carrying the new target.
         */
        public ClickHandlerImpl setValue(app.items.MoreInformationItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Delegates straight to the item stored by the last setValue call.
            value.onClick(view);
        }
    }

}
