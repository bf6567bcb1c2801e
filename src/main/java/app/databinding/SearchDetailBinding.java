/*
 * Binds a search-result view model to a row with result text, an extra detail line, a primary view
 * and a divider, and routes clicks on linkContainer to the view model's onClick. Four objects are
 * registered for change callbacks, each owning one bit of mDirtyFlags: the view model (slot 0),
 * its primary-visibility ObservableInt (slot 1), its row (slot 2), and its secondary-visibility
 * ObservableInt (slot 3). executeBindings reads only the values whose bits, or the item and
 * full-invalidation bits, are set. It writes each view under the same mask, so a single change
 * touches only the views that depend on it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SearchDetailBinding extends BaseSearchDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views. All six entries in the bindings array come from layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout keyContainer;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.LinearLayout linkContainer;
    // variables
    @Nullable
    private DetailClickListener mClickListener;

    /**
     * Bits: 0x1 item, 0x2 primary visibility, 0x4 row, 0x8 secondary visibility, 0x10 full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public SearchDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local slots, one per updateRegistration target in executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.extraLabel.setTag(null);
        this.primaryView.setTag(null);
        this.keyContainer = (android.widget.LinearLayout) bindings[0];
        this.keyContainer.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.linkContainer = (android.widget.LinearLayout) bindings[2];
        this.linkContainer.setTag(null);
        this.resultLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every mask executeBindings tests, so all views are rebound.
                mDirtyFlags = 0x10L;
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
        // Id 108 selects setItem. Other ids return false.
        if (108 == variableId) {
            setItem((search3.SearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable search3.SearchResultViewModel Item) {
        // Slot 0 observes the item itself. Its fieldId 0 notifications reach onItemChanged.
        updateRegistration(0, Item);
        this.viewModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 item, 1 primary
        // visibility, 2 row, 3 secondary visibility.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((search3.SearchResultViewModel) object, fieldId);
            case 1 :
                return onCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onDetailChanged((app.search2.SearchResultItem) object, fieldId);
            case 3 :
                return onPositionChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(search3.SearchResultViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which feeds only the primaryView mask 0x13.
     */
    private boolean onCountChanged(androidx.databinding.ObservableInt Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which feeds only the label mask 0x15.
     */
    private boolean onDetailChanged(app.search2.SearchResultItem viewModelRowDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which feeds only the divider mask 0x19.
     */
    private boolean onPositionChanged(androidx.databinding.ObservableInt Position, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Taking and clearing the flags under the lock lets changes made during this pass
            // schedule the next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRowDetailExtra = null;
        search3.SearchResultViewModel viewModel = this.viewModel;
        int secondaryVisibilityDividerANDROIDBINDINGVISIBLEDividerVISIBLEGONE = 0;
        java.lang.String viewModelRowAppendSearchResultText = null;
        com.obrano.wand.supplier.home.search.model.Detail viewModelRowDetail = null;
        androidx.databinding.ObservableInt viewModelPrimaryVisibility = null;
        int primaryViewANDROIDBINDINGVISIBLEPrimaryViewVISIBLEGONE = 0;
        DetailClickListener viewModelAndroidViewViewOnClickListenerViewModelOnClickAndroidViewViewNull = null;
        app.search2.SearchResultItem viewModelRow = null;
        androidx.databinding.ObservableInt viewModelSecondaryVisibility = null;

        // 0x1f is any input bit.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x11: the listener depends only on the item, so it is refreshed on a new item or a
            // full invalidation.
            if ((dirtyFlags & 0x11L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onClick
                    viewModelAndroidViewViewOnClickListenerViewModelOnClickAndroidViewViewNull = ((mClickListener == null) ? (mClickListener = new DetailClickListener()) : mClickListener).setValue(viewModel);
                }
            }
            // 0x13: the item, a primary-visibility change, or a full invalidation.
            if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.primaryVisibility
                    viewModelPrimaryVisibility = viewModel.getPrimaryVisibility();
                }
                updateRegistration(1, viewModelPrimaryVisibility);


                // A null ObservableInt leaves the value at 0, which is View.VISIBLE.
                if (viewModelPrimaryVisibility != null) {
                    // read viewModel.primaryVisibility.get()
                    primaryViewANDROIDBINDINGVISIBLEPrimaryViewVISIBLEGONE = viewModelPrimaryVisibility.get();
                }
            }
            // 0x15: the row's texts are reread when the item, the row object, or everything
            // changes.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.row
                    viewModelRow = viewModel.getRow();
                }
                // Registers the current row in slot 2. A different row replaces the earlier
                // registration.
                updateRegistration(2, viewModelRow);


                if (viewModelRow != null) {
                    // read viewModel.row.searchResultText
                    viewModelRowAppendSearchResultText = viewModelRow.getSearchResultText();
                    // read viewModel.row.detail
                    viewModelRowDetail = viewModelRow.getDetail();
                }


                // A row without detail leaves extra null, which clears extraLabel.
                if (viewModelRowDetail != null) {
                    // read viewModel.row.detail.extra
                    viewModelRowDetailExtra = viewModelRowDetail.getExtra();
                }
            }
            // 0x19: the item, a secondary-visibility change, or a full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.secondaryVisibility
                    viewModelSecondaryVisibility = viewModel.getSecondaryVisibility();
                }
                updateRegistration(3, viewModelSecondaryVisibility);


                if (viewModelSecondaryVisibility != null) {
                    // read viewModel.secondaryVisibility.get()
                    secondaryVisibilityDividerANDROIDBINDINGVISIBLEDividerVISIBLEGONE = viewModelSecondaryVisibility.get();
                }
            }
        }
        // Example: only the secondary visibility changes, giving 0x8. 0x8 & 0x19 is nonzero while
        // 0x15, 0x13 and 0x11 give zero, so only the divider is touched.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraLabel, viewModelRowDetailExtra);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultLabel, viewModelRowAppendSearchResultText);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.primaryView.setVisibility(primaryViewANDROIDBINDINGVISIBLEPrimaryViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.divider.setVisibility(secondaryVisibilityDividerANDROIDBINDINGVISIBLEDividerVISIBLEGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // A null item gives a null listener here, which removes the click handler from
            // linkContainer.
            this.linkContainer.setOnClickListener(viewModelAndroidViewViewOnClickListenerViewModelOnClickAndroidViewViewNull);
        }
    }
    /**
     * Forwards clicks to the current item's onClick. setValue returns null for a null item, so no
     * listener is installed in that case.
     */
    public static class DetailClickListener implements android.view.View.OnClickListener{
        private search3.SearchResultViewModel value;
        public DetailClickListener setValue(search3.SearchResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
