/*
 * Binds an AppUpdateCard to an update card so that tapping the title calls dismissUpdate and
 * tapping the upgrade button calls openPlayStore. Only one object is observed: the card. Setting
 * it, or an object-wide change notification from it, sets bit 0, and invalidateAll sets bit 1.
 * executeBindings then reattaches both click listeners, which are cached in fields and pointed at
 * the current card. No text or image is bound here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.actioncards.AppUpdateCard;

public class UpdateItemBinding extends AppUpgradeCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // update_img and update_text go into slots 3 and 4 and are handed to the superclass; slots
        // 1 and 2 hold the bound title and button.
        sViewsWithIds.put(R.id.update_img, 3);
        sViewsWithIds.put(R.id.update_text, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners
    private UpdateItemBinding.FirstClickListener firstClickListener;
    private UpdateItemBinding.SecondClickListener secondClickListener;
    // bit 0: view model changed, bit 1: rebind everything
    private long mDirtyFlags = -1L;

    public UpdateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root in 0, the title in 1, the button in 2, the image in 3 and the text in
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
    }
    private UpdateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local observable field: the card, registered under id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[2]
            );
        this.title.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.upgradeButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-everything bit; executeBindings tests 0x3, so it behaves like
                // a card change.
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
        // Only variable id 19 is handled; any other id returns false.
        if (19 == variableId) {
            setAppItem((AppUpdateCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppItem(@Nullable AppUpdateCard appItem) {
        // Registers the card under local field id 0 before storing it, so the card's change
        // notifications reach onViewModelChanged.
        updateRegistration(0, appItem);
        this.appItem = appItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((AppUpdateCard) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(AppUpdateCard viewModel, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the card dirty; any other field id
        // returns false.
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
            // Takes and clears the mask under the lock, so a change made during the pass is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppUpdateCard appItem = this.appItem;
        // Populate Listeners
        UpdateItemBinding.FirstClickListener firstClickListener = null;
        UpdateItemBinding.SecondClickListener secondClickListener = null;
        // Listeners are built only for a non-null card; with a null card both stay null.
        if (((dirtyFlags & 0x3L) != 0) && (appItem != null)) {
            // Reuses the cached listener if there is one and repoints it, so rebinding does not
            // allocate a new listener each time.
            firstClickListener = (this.firstClickListener == null) ? (this.firstClickListener = new UpdateItemBinding.FirstClickListener()) : this.firstClickListener;
            firstClickListener = firstClickListener.setViewModel(appItem);
            secondClickListener = (this.secondClickListener == null) ? (this.secondClickListener = new UpdateItemBinding.SecondClickListener()) : this.secondClickListener;
            secondClickListener = secondClickListener.setViewModel(appItem);
        }
        // Runs even for a null card, so the null listeners clear any handlers left from an earlier
        // card.
        if ((dirtyFlags & 0x3L) != 0) {
            this.title.setOnClickListener(firstClickListener);
            this.upgradeButton.setOnClickListener(secondClickListener);
        }
    }
    /**
     * Forwards a tap on the title to the card's dismissUpdate.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener{
        // fields
        private AppUpdateCard viewModel;
        // methods
        public UpdateItemBinding.FirstClickListener setViewModel(AppUpdateCard value) {
            viewModel = value;
            // Returns null for a null value, so the binding then installs no listener.
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View view){
            viewModel.dismissUpdate(view);
        }
    }
    /**
     * Forwards a tap on the upgrade button to the card's openPlayStore.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener{
        // fields
        private AppUpdateCard viewModel;
        // methods
        public UpdateItemBinding.SecondClickListener setViewModel(AppUpdateCard value) {
            viewModel = value;
            // Same rule as FirstClickListener: a null value yields a null listener.
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View view){
            viewModel.openPlayStore(view);
        }
    }
}
