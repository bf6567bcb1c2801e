/*
 * Binds a pull-to-refresh list screen to one observed view model and sets the list's bottom
 * padding from the model's error flag. mDirtyFlags records pending work: setViewModel and observed
 * changes set 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the flags under
 * the object lock before it touches any view. Either bit makes it recompute the padding, using the
 * dimen_50 size when isShowError is true and dimen_0 otherwise.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.common.viewmodel.HeaderViewModel;
import com.obrano.wand.R;
import com.obrano.wand.supplier.common.views.PullDownToRefreshLayout;
import requests.RequestsViewModel;

public class EmptyStateRefreshBinding extends PullRefreshListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill binding slots 2 and 3; slots 0 and 1 hold the refresh layout and
        // the recycler view, which the constructor casts.
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.empty_message, 3);
    }
    // Bit 0x1 marks the view model, 0x2 requests a full rebind.
    private long mDirtyFlags = -1L;

    public EmptyStateRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EmptyStateRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, the view model, is the only observed object.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (PullDownToRefreshLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views, now that they are captured
        // in fields.
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment, not OR, because 0x2 alone already makes every step in executeBindings
        // run.
        synchronized(this) {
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
        // Only id 133 is handled; any other id returns false so the caller knows this binding has
        // no such variable.
        if (133 == variableId) {
            setViewModel((RequestsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RequestsViewModel ViewModel) {
        // Registering the model as local field 0 routes its change events to onFieldChange;
        // passing a null model only clears the registration.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshState((RequestsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshState(RequestsViewModel RefreshState, int fieldId) {
        // Only fieldId 0, the change-all id, marks the binding dirty; a change reported for one
        // named property returns false and causes no rebind.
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
        // Copies and clears the flags under the lock, so a change that arrives while the views
        // update sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeaderViewModel viewModel = this.viewModel;
        float floatArrangementHandleSizeCollisionRadiusDimenDimen50FloatArrangementHandleSizeCollisionRadiusDimenDimen0 = 0f;
        boolean viewModelShowError = false;

        if ((dirtyFlags & 0x3L) != 0) {



                    // A null model keeps viewModelShowError false, so the padding falls back to
                    // dimen_0.
                    if (viewModel != null) {
                        viewModelShowError = viewModel.isShowError();
                    }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowError) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // Example: setViewModel with a model whose isShowError is true leaves
                    // dirtyFlags at 0x1. That matches mask 0x3, so the recycler view gets the
                    // dimen_50 bottom padding.
                    floatArrangementHandleSizeCollisionRadiusDimenDimen50FloatArrangementHandleSizeCollisionRadiusDimenDimen0 = viewModelShowError ? recyclerView.getResources().getDimension(R.dimen.dimen_50) : recyclerView.getResources().getDimension(R.dimen.dimen_0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.recyclerView, floatArrangementHandleSizeCollisionRadiusDimenDimen50FloatArrangementHandleSizeCollisionRadiusDimenDimen0);
        }
    }
}
