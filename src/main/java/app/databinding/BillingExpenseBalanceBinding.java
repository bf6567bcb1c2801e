/*
 * Drives a two-column options layout: a left and a right column take their visibility from a
 * SectionVisibilityViewModel, and four included icon_value_item bindings sit inside them. Setters
 * and change callbacks OR bits into mDirtyFlags under a lock and request a rebind. executeBindings
 * takes and clears those bits, applies the column visibilities, then runs the bindings of the four
 * nested items. Invalidation, the pending-binding check and the lifecycle owner are passed on to
 * every nested item, so the whole tree refreshes as one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BillingExpenseBalanceBinding extends OptionsDialogBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots: 0 is the root, 1 and 2 are the columns, and 3 to 6 are
        // the included items. The left column (slot 1) includes one item at slot 3, and the right
        // column (slot 2) includes three items at slots 4, 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"icon_value_item"},
            new int[] {3},
            new int[] {com.obrano.wand.R.layout.icon_value_item});
        sIncludes.setIncludes(2, 
            new String[] {"icon_value_item", "icon_value_item", "icon_value_item"},
            new int[] {4, 5, 6},
            new int[] {com.obrano.wand.R.layout.icon_value_item, com.obrano.wand.R.layout.icon_value_item, com.obrano.wand.R.layout.icon_value_item});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout leftColumn;
    @NonNull
    private final android.widget.LinearLayout rightColumn;
    /**
     * Every bit starts set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the value with the full-refresh bit 0x20.
     */
    private long mDirtyFlags = -1L;
    public BillingExpenseBalanceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BillingExpenseBalanceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares five local fields, matching ids 0 to 4 in onFieldChange. The included item
        // bindings are passed in the order of slots 6, 3, 5 and 4.
        super(bindingComponent, root, 5
            , (ImageTextBindingBase) bindings[6], (ImageTextBindingBase) bindings[3], (ImageTextBindingBase) bindings[5]
            , (ImageTextBindingBase) bindings[4]);
        // Makes this binding the container of the nested item, so the item's rebind requests are
        // routed through this parent.
        setContainedBinding(this.fourthOption);
        setContainedBinding(this.firstOption);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, which leaves the view's tag
        // free.
        this.rootLayout.setTag(null);
        this.leftColumn = (android.widget.LinearLayout) bindings[1];
        this.leftColumn.setTag(null);
        this.rightColumn = (android.widget.LinearLayout) bindings[2];
        this.rightColumn.setTag(null);
        setContainedBinding(this.thirdOption);
        setContainedBinding(this.secondOption);
        setRootTag(root);
        // Schedules the first full bind; without it nothing is bound until a setter or a field
        // change runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. 0x20 is the full-refresh bit, and the 0x24 mask
                // in executeBindings treats it like a changed option, so every step reruns.
                mDirtyFlags = 0x20L;
        }
        firstOption.invalidateAll();
        secondOption.invalidateAll();
        thirdOption.invalidateAll();
        fourthOption.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstOption.hasPendingBindings()) {
            return true;
        }
        if (secondOption.hasPendingBindings()) {
            return true;
        }
        if (thirdOption.hasPendingBindings()) {
            return true;
        }
        if (fourthOption.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 17, the same id setOption reports through
        // notifyPropertyChanged. Any other id returns false so the caller knows it was not
        // handled, and a value of the wrong type fails the cast.
        if (17 == variableId) {
            setOption((app.items.SectionVisibilityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstOption.setLifecycleOwner(lifecycleOwner);
        secondOption.setLifecycleOwner(lifecycleOwner);
        thirdOption.setLifecycleOwner(lifecycleOwner);
        fourthOption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to dirty bits: 0 to 0x1, 1 to 0x2, 2 (the view model registered in
        // setOption) to 0x4, 3 to 0x8 and 4 to 0x10. Each handler reacts only to fieldId 0 and
        // returns true so a rebind is requested; any other fieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePrimaryText((ImageTextBindingBase) object, fieldId);
            case 1 :
                return onChangeSecondaryText((ImageTextBindingBase) object, fieldId);
            case 2 :
                return onChangeLineItem((app.items.SectionVisibilityViewModel) object, fieldId);
            case 3 :
                return onChangePrimaryIcon((ImageTextBindingBase) object, fieldId);
            case 4 :
                return onChangeSecondaryIcon((ImageTextBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrimaryText(ImageTextBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryText(ImageTextBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLineItem(app.items.SectionVisibilityViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrimaryIcon(ImageTextBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryIcon(ImageTextBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setOption(@Nullable app.items.SectionVisibilityViewModel Option) {
        // Moves the listener on local field 2 to the new view model, so its later change
        // notifications mark bit 0x4 through onChangeLineItem.
        updateRegistration(2, Option);
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during binding
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int optionFirstVisibility = 0;
        app.items.SectionVisibilityViewModel option = mOption;
        int optionSecondVisibility = 0;

        // Mask 0x24 joins the option bit 0x4 and the full-refresh bit 0x20, so bits 0x1, 0x2, 0x8
        // or 0x10 alone never touch the columns. With a null option both visibilities stay 0,
        // which is View.VISIBLE, so both columns show.
        if ((dirtyFlags & 0x24L) != 0) {
                if (option != null) {
                    // read option.firstVisibility
                    optionFirstVisibility = option.getFirstVisibility();
                    // read option.secondVisibility
                    optionSecondVisibility = option.getSecondVisibility();
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.leftColumn.setVisibility(optionFirstVisibility);
            this.rightColumn.setVisibility(optionSecondVisibility);
        }
        // The nested items are run after the columns on every pass, whichever of this binding's
        // own bits were set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstOption);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondOption);
        androidx.databinding.ViewDataBinding.executeBindingsOn(thirdOption);
        androidx.databinding.ViewDataBinding.executeBindingsOn(fourthOption);
    }
}
