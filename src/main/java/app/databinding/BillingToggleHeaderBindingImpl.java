/*
 * Binds a BillingLineToggleHeaderViewModel to a header row made of a title, a switch and one extra
 * view, all driven by the model's header object. No observables are registered: the registration
 * count is 0 and onFieldChange returns false. The row therefore updates only when setHeader or
 * invalidateAll sets a dirty bit and a rebind runs executeBindings. The switch is written one way;
 * this class reads no user toggle back into the model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class BillingToggleHeaderBindingImpl extends BillingToggleHeaderBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        // The guideline is found by id at index 4 and carries no bound value.
        sViewIds.put(com.obrano.wand.R.id.guideline2, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final android.view.View mboundView3;

    public BillingToggleHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The five slots are 0 for the root, 1 for the title, 2 for the switch, 3 for the plain
        // view and 4 for the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }
    private BillingToggleHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.titleText.setTag(null);
        this.toggleSwitch.setTag(null);
        // The view at index 3 has no base-class field, so it is kept here to receive its
        // visibility.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask, so a full invalidate reapplies every value.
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
        // Any other id returns false, so the caller can tell that this layout has no such
        // variable.
        if (133 == variableId) {
            setHeader((telvaro.viewmodel.BillingLineToggleHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable telvaro.viewmodel.BillingLineToggleHeaderViewModel header) {
        // The header is not observed, so changes made inside it show only after this setter runs
        // again.
        this.header = header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field callback can mark anything dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setHeader during the pass
            // schedules a new rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerHeaderTitle = null;
        boolean headerHeaderEnabled = false;
        telvaro.viewmodel.BillingLineToggleHeaderViewModel header = this.header;
        com.obrano.wand.supplier.engagements.telvaro.model.BillingLineToggleHeader headerHeader = null;
        int mboundView3AndroidVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (header != null) {
                    // read header.header
                    headerHeader = header.getHeader();
                }


                // When header or its inner header is null, the title stays null and enabled stays
                // false, which gives an unchecked switch and a visible mboundView3.
                if (headerHeader != null) {
                    // read header.header.title
                    headerHeaderTitle = headerHeader.getTitle();
                    // read header.header.enabled
                    headerHeaderEnabled = headerHeader.isEnabled();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(headerHeaderEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // For example, enabled true gives a checked switch and hides mboundView3 (GONE);
                // enabled false unchecks the switch and shows the view.
                if(headerHeaderEnabled) {
                    mboundView3AndroidVisibility = android.view.View.GONE;
                } else {
                    mboundView3AndroidVisibility = android.view.View.VISIBLE;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All three writes share the 0x3 mask, because every value comes from the same header
            // object.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, headerHeaderTitle);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, headerHeaderEnabled);
            this.mboundView3.setVisibility(mboundView3AndroidVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
        flag 2 (0x4L): header.header.enabled is false
        flag 3 (0x8L): header.header.enabled is true
    flag mapping end*/
}
