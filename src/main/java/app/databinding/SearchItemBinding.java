/*
 * Binds a search row to a SeeAllResultsSearchViewModel. The row's title and subtitle go into
 * nameText and detailsText, and a tap on the view in slot 1 calls onSeeAllClicked on the model.
 * Two objects are observed: the model in local field slot 1, registered by setCandidate, and its
 * seeAllResultsRow in slot 0, re-registered on each bind pass. Their change callbacks set bits 0x2
 * and 0x1 in mDirtyFlags, 0x4 marks a full refresh, and executeBindings consumes the bits,
 * skipping any work whose bits are clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

public class SearchItemBinding extends SearchResultSeeAllCandidateItemRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // arrow is the only view located by id, and it fills slot 4. The other slots are cast in
        // the constructor.
        sViewsWithIds.put(R.id.arrow, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    private SearchItemBinding.ClickListener mSupplierSearchCandFragClickListener;

    public SearchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local field slots used by updateRegistration. Slots 4,
        // 0, 3 and 2 go to the superclass. Slot 1 is kept here as mboundView0 and is the view that
        // receives the click listener.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.detailsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x7 and 0x6 masks, so a full refresh rereads the texts
                // and rebuilds the listener.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 114 is the only variable id accepted; any other id returns false.
        if (114 == variableId) {
            setCandidate((search3.SeeAllResultsSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCandidate(@Nullable search3.SeeAllResultsSearchViewModel Candidate) {
        // Registering moves the slot-1 observation from the previous model to this one. From then
        // on, property changes on the model arrive in onFieldChange with localFieldId 1.
        updateRegistration(1, Candidate);
        this.mCandidate = Candidate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot that was given to updateRegistration: 0 for the
                // seeAllResultsRow and 1 for the model.
                return onSearchModelChanged((com.obrano.wand.supplier.home.search.model.SearchHeaderRow) object, fieldId);
            case 1 :
                return onSearchStateChanged((search3.SeeAllResultsSearchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onSearchModelChanged(com.obrano.wand.supplier.home.search.model.SearchHeaderRow SearchModel, int fieldId) {
        // Only field id 0 marks the row dirty. Any other property id returns false, so no rebind
        // is scheduled for it.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSearchStateChanged(search3.SeeAllResultsSearchViewModel SearchState, int fieldId) {
        switch (fieldId) {
            // The same rule applies to the model: field id 0 sets 0x2, which also refreshes the
            // click listener.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxCandidateSeeAllResultsRowTitle = null;
        search3.SeeAllResultsSearchViewModel candidate = this.mCandidate;
        com.obrano.wand.supplier.home.search.model.SearchHeaderRow candidateSeeAllResultsRow = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxCandidateSeeAllResultsRowSubTitle = null;
        app.databinding.SearchItemBinding.ClickListener candidateSupplierSearchCandFragClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (mCandidate != null) {
                candidateSeeAllResultsRow = mCandidate.getSeeAllResultsRow();
            }
            // Re-registering on every pass keeps slot 0 pointed at the current row. Passing null,
            // when there is no model or no row, drops the observation of the old row.
            updateRegistration(0, candidateSeeAllResultsRow);
            if (candidateSeeAllResultsRow != null) {
                androidxDatabindingViewDataBindingSafeUnboxCandidateSeeAllResultsRowTitle = candidateSeeAllResultsRow.getTitle();
                androidxDatabindingViewDataBindingSafeUnboxCandidateSeeAllResultsRowSubTitle = candidateSeeAllResultsRow.getSubTitle();
            }
            // Only a model change or a full refresh touches the listener. A change to the row
            // alone rewrites the texts but leaves the listener as it was.
            if ((dirtyFlags & 0x6L) != 0 && mCandidate != null) {
                // A single ClickListener is created lazily and reused, with its target swapped by
                // setValue.
                SearchItemBinding.ClickListener clickListener = this.mSupplierSearchCandFragClickListener;
                if (clickListener == null) {
                    clickListener = new SearchItemBinding.ClickListener();
                    this.mSupplierSearchCandFragClickListener = clickListener;
                }
                candidateSupplierSearchCandFragClickListener = clickListener.setValue(mCandidate);
            }
        }
        // When mCandidate is null the local listener stays null, so this call clears the click
        // listener on slot 1.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(candidateSupplierSearchCandFragClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a row with title A and subtitle B puts A in nameText and B in detailsText.
            // A null model or a null row sets both texts to null.
            TextViewBindingAdapter.setText(this.nameText, androidxDatabindingViewDataBindingSafeUnboxCandidateSeeAllResultsRowTitle);
            TextViewBindingAdapter.setText(this.detailsText, androidxDatabindingViewDataBindingSafeUnboxCandidateSeeAllResultsRowSubTitle);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private search3.SeeAllResultsSearchViewModel value;
        public ClickListener setValue(search3.SeeAllResultsSearchViewModel value) {
            this.value = value;
            // Returning null for a null value means the view gets no listener, so onClick never
            // runs with value unset.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSeeAllClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): candidate.seeAllResultsRow
        flag 1 (0x2L): candidate
        flag 2 (0x4L): null
    flag mapping end*/
}
