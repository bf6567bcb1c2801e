/*
 * Binds a totals view model to a row of key and value labels, a spacer and the root layout's
 * bottom padding. Setting the view model or calling invalidateAll sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes those bits, reads only the parts of the view
 * model whose bits are set, and writes them into the views. Two observable Boolean fields from the
 * view model are registered as local slots 0 and 1, so a change in either one re-runs only the
 * bindings that depend on it. The key and value come from the view model's data row, which is read
 * again on a view-model or full rebind but is not registered for change callbacks.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

public class GuidelinePaddingBinding extends BaseGuidelineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression. mapBindings places the two guidelines at
     * indexes 4 and 5 of the bindings array, after the four tagged views at 0 to 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.guideline2, 5);
    }
    // views
    @NonNull
    private final android.view.View spacer;

    /**
     * Bits of pending work: 0x1 means the field read by getLast changed, 0x2 means the field read
     * by getExpanded changed, 0x4 means the view model was replaced, and 0x8 means a full
     * invalidation. The field starts at all ones, but the constructor replaces it through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public GuidelinePaddingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: four tagged views plus the two guidelines listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GuidelinePaddingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots, matching the two updateRegistration calls
        // in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.spacer = (android.view.View) bindings[3];
        // Clears the layout tags that mapBindings used to place these views in the bindings array.
        this.spacer.setTag(null);
        this.root.setTag(null);
        this.keyLabel.setTag(null);
        this.valueLabel.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views are filled even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is contained in every mask executeBindings tests
                // (0xf, 0xd, 0xe, 0xc), so every binding runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind was requested and executeBindings has not yet taken
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 135 is the only id accepted. Any other id returns false.
        if (135 == variableId) {
            setViewModel((quotedetail.TotalsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable quotedetail.TotalsViewModel ViewModel) {
        // The view model itself is not registered as observable. Only its two Boolean fields are,
        // during the next executeBindings.
        this.sViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(135);
        // Example: with only 0x4 set, the masks 0xd, 0xe and 0xc all match, so the spacer, the
        // padding and both labels are refreshed.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls in executeBindings: 0 is the field from
        // getLast and 1 is the field from getExpanded. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onCollapsedChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onExpandedChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCollapsedChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCollapsed, int fieldId) {
        // Only fieldId 0, the id an ObservableField reports when its value is set, marks the bit.
        // Other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpandedChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock. A change that arrives while the
            // views are being written sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        quotedetail.TotalsViewModel viewModel = sViewModel;
        java.lang.String viewModelDataValue = null;
        float viewModelExpandedPaddingBottomViewRootD_32_0_0 = 0.0f;
        java.lang.String viewModelDataKey = null;
        boolean viewModelCollapsedGetViewModelCollapsedGetInt0 = false;
        java.lang.Boolean viewModelCollapsedGet = null;
        java.lang.Boolean viewModelExpandedGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCollapsed1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelExpanded = null;
        app.quotedetail.items.KeyValueRow viewModelData = null;
        int viewModelCollapsedint81 = 0;

        // 0xf covers all four input bits. If none is set, the whole read phase is skipped.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the slot-0 field changing, the view model being replaced, or a full
            // invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.collapsed
                        viewModelCollapsed1 = viewModel.getLast();
                    }
                    // Registers the current field, or null, in slot 0 and replaces any earlier
                    // registration. After a view model swap, the new model's field is the one
                    // watched.
                    updateRegistration(0, viewModelCollapsed1);


                if (viewModelCollapsed1 != null) {
                    // read viewModel.collapsed.get()
                    viewModelCollapsedGet = viewModelCollapsed1.get();
                }


                    // read viewModel.collapsed.get().booleanValue()
                    viewModelCollapsedGetViewModelCollapsedGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCollapsedGet);
                if((dirtyFlags & 0xdL) != 0) {
                    // safeUnbox turns a null field or null value into false, which leaves the
                    // spacer VISIBLE. A true value hides it with GONE.
                    if(viewModelCollapsedGetViewModelCollapsedGetInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.collapsed.get().booleanValue() ? View.GONE : View.VISIBLE
                    viewModelCollapsedint81 = viewModelCollapsedGetViewModelCollapsedGetInt0 ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.collapsed
                        viewModelExpanded = viewModel.getExpanded();
                    }
                    // Slot 1 now tracks the field returned by getExpanded, replacing any earlier
                    // one.
                    updateRegistration(1, viewModelExpanded);


                if (viewModelExpanded != null) {
                    // read viewModel.collapsed.get()
                    viewModelExpandedGet = viewModelExpanded.get();
                }


                    // read viewModel.collapsed.get().booleanValue()
                    viewModelExpandedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpandedGet);
                if((dirtyFlags & 0xeL) != 0) {
                    // Example: true gives the dimen_32 dimension as bottom padding. False, or a
                    // null field or value, gives dimen_0.
                    if(viewModelExpandedGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.collapsed.get().booleanValue() ? @dimen/dimen_32 : @dimen/dimen_0
                    viewModelExpandedPaddingBottomViewRootD_32_0_0 = viewModelExpandedGet ? root.getResources().getDimension(R.dimen.dimen_32) : root.getResources().getDimension(R.dimen.dimen_0);
            }
            // 0xc is a view-model change or a full invalidation. A change in either observable
            // field alone does not reread the data row.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.data
                        viewModelData = viewModel.getData();
                    }


                // A null view model or data row leaves key and value null, so both labels are set
                // to null text.
                if (viewModelData != null) {
                    // read viewModel.data.value
                    viewModelDataValue = viewModelData.getValue();
                    // read viewModel.data.key
                    viewModelDataKey = viewModelData.getKey();
                }
            }
        }
        // Each view is written only under the same mask used to compute its value, so views
        // unaffected by this pass keep their state.
        if ((dirtyFlags & 0xdL) != 0) {

            this.spacer.setVisibility(viewModelCollapsedint81);
        }
        // Example: if only 0x2 arrived, 0x2 & 0xd and 0x2 & 0xc are zero, so only the padding is
        // rewritten.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.root, viewModelExpandedPaddingBottomViewRootD_32_0_0);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyLabel, viewModelDataKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueLabel, viewModelDataValue);
        }
    }
}
