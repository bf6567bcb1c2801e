/*
 * Keeps a calendar layout's views in step with one ZalroVexItem: the item's calendar text goes
 * into dateText, and its onProposeClick handler is attached to emptyText. Setting the item, or a
 * whole-object change notification from it, sets a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the instance lock and writes the views.
 * One ItemClickListener is cached and re-pointed at each new item, so rebinding does not allocate
 * a new listener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.scheduling.ui.ZalroVexItem;

import com.obrano.wand.R;

/**
 * Data binding implementation that fills the views of this layout from a {@link ZalroVexItem}.
 */
public class CalendarPrileTixBindingImpl extends AlvoViaCalendarViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each ID-only view to its slot in the 12-entry bindings array (slots 3 to 11). Slots
        // 0 to 2 hold the tagged views, which mapBindings finds by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_layout, 3);
        sViewsWithIds.put(R.id.calendar_layout, 4);
        sViewsWithIds.put(R.id.title_proposed_time_slot, 5);
        sViewsWithIds.put(R.id.month, 6);
        sViewsWithIds.put(R.id.calendarView, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.empty_view, 9);
        sViewsWithIds.put(R.id.propose_new_times_layout, 10);
        sViewsWithIds.put(R.id.overlay, 11);
    }
    // variables
    private ItemClickListener mViewModelOnProposeClickAndroidViewViewOnClickListener;

    public CalendarPrileTixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CalendarPrileTixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observation slots; slot 0 tracks the bound item so its
        // notifications reach onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // mapBindings has already used these tags to find the views, so they are cleared here.
        this.dateText.setTag(null);
        this.emptyText.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes every view, even before an item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything and bit 0x1 means the item changed.
                // executeBindings checks mask 0x3, so either bit leads to the same full write.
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
        // 27 is the variable id of this layout's item; any other id is refused with false.
        if (27 == variableId) {
            setViewModel((ZalroVexItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ZalroVexItem viewModel) {
        // Moves observation slot 0 from the old item to the new one, so notifications from a
        // replaced item no longer mark this binding dirty.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ZalroVexItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notification with field id 0 sets bit 0x1; notifications for any other property id
     * return false and cause no rebind.
     */
    private boolean onChangeItem(ZalroVexItem Item, int fieldId) {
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
            // Copies and clears the flags under the lock, so a change arriving while the views are
            // written sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZalroVexItem viewModel = mViewModel;
        java.lang.String viewModelCalendarText = null;
        ItemClickListener viewModelOnProposeClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both locals stay null, so dateText is cleared and emptyText is
                // left with no click listener.
                if (viewModel != null) {
                    // read viewModel.calendarText
                    viewModelCalendarText = viewModel.getCalendarText();
                    // read viewModel::onProposeClick
                    viewModelOnProposeClickAndroidViewViewOnClickListener = (((mViewModelOnProposeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnProposeClickAndroidViewViewOnClickListener = new ItemClickListener()) : mViewModelOnProposeClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelCalendarText);
            this.emptyText.setOnClickListener(viewModelOnProposeClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private ZalroVexItem value;
        public ItemClickListener setValue(ZalroVexItem value) {
            this.value = value;
            // Returning null for a null item means the view gets no click listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the item's onProposeClick.
            this.value.onProposeClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
