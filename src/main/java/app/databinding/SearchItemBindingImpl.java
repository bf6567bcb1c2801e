/*
 * Binds a single TextView that shows a "see all" search row and forwards clicks on it to the
 * model. Two things are observed: the SeeAllSearchItemViewModel itself at local id 1, and its
 * SearchDetailsRow at local id 0. A model change marks 0x2, a row change marks 0x1, and
 * invalidateAll marks 0x4. executeBindings rereads the row text on any of these, but rebuilds the
 * click listener only when the model changed or everything was invalidated.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SearchItemBindingImpl extends SearchResultRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; the only bound view is the root itself.
        sViewsWithIds = null;
    }
    // listeners
    private SearchClickListener mModelOnSeeAllClickedAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1L;
    public SearchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot, holding the root TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the row at local id 0 and the model at local id 1.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[0]
            );
        this.valueLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 115 is routed to setModel; any other id returns false.
        if (115 == variableId) {
            setModel((search3.SeeAllSearchItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable search3.SeeAllSearchItemViewModel Model) {
        // Registering the model means a later notification from the model itself reaches
        // onChangeModel and marks 0x2. A null model removes the previous registration.
        updateRegistration(1, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    /**
     * The local id picks the handler: 0 for the row and 1 for the model. Any other id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelSeeAllResultsRow((com.obrano.wand.supplier.home.search.model.SearchDetailsRow) object, fieldId);
            case 1 :
                return onChangeModel((search3.SeeAllSearchItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is acted on. It sets 0x1, which the 0x6 listener mask excludes, so a row
     * change updates the text but keeps the current listener.
     */
    private boolean onChangeModelSeeAllResultsRow(com.obrano.wand.supplier.home.search.model.SearchDetailsRow ModelSeeAllResultsRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(search3.SeeAllSearchItemViewModel Model, int fieldId) {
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
        // The flags are taken and cleared under the lock first, so a change during binding
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        search3.SeeAllSearchItemViewModel model = this.model;
        android.view.View.OnClickListener modelOnSeeAllClickedAndroidViewViewOnClickListener = null;
        com.obrano.wand.supplier.home.search.model.SearchDetailsRow modelSeeAllResultsRow = null;
        java.lang.String modelSeeAllResultsRowGetRowText = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (model != null) {
                        // read model.seeAllResultsRow
                        modelSeeAllResultsRow = model.getSeeAllResultsRow();
                    }
                    // The row is registered again on each pass, so a new row from
                    // getSeeAllResultsRow is watched and a null row drops the old watch.
                    updateRegistration(0, modelSeeAllResultsRow);


                    // A null model or a null row leaves the text null, which clears the label.
                    if (modelSeeAllResultsRow != null) {
                        // read model.seeAllResultsRow.getRowText
                        modelSeeAllResultsRowGetRowText = modelSeeAllResultsRow.getRowText();
                    }
            }
            // The listener is rebuilt only on a model change or a full refresh. With a null model
            // it stays null, and the label's click handler is removed.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (model != null) {
                        // read model::onSeeAllClicked
                        modelOnSeeAllClickedAndroidViewViewOnClickListener = (((mModelOnSeeAllClickedAndroidViewViewOnClickListener == null) ? (mModelOnSeeAllClickedAndroidViewViewOnClickListener = new SearchClickListener()) : mModelOnSeeAllClickedAndroidViewViewOnClickListener).setValue(model));
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.valueLabel.setOnClickListener(modelOnSeeAllClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueLabel, modelSeeAllResultsRowGetRowText);
        }
    }
    // Listener Stub Implementations
    public static class SearchClickListener implements android.view.View.OnClickListener{
        private search3.SeeAllSearchItemViewModel value;
        /**
         * Returns null for a null model, so no handler is installed. Otherwise it keeps the model
         * and returns the single cached instance.
         */
        public SearchClickListener setValue(search3.SeeAllSearchItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to onSeeAllClicked on the stored model.
            this.value.onSeeAllClicked(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.seeAllResultsRow
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
