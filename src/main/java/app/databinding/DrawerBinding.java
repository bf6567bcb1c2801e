/*
 * Binds the drawer navigation layout to a MenuViewModel, passing the container, drawer, navigation
 * view, bottom navigation and recycler view up to MainNavigationBinding. Construction maps the
 * views, clears the drawer tag, tags the root and calls invalidateAll to schedule a rebind. Dirty
 * state lives in mDirtyFlags under the instance lock. A change reported on local field 0 sets bit
 * 0x1, and executeBindings clears the flags without writing anything to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.obrano.wand.R;

import app.common.viewmodel.MenuViewModel;

public class DrawerBinding extends MainNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each value is the slot a view takes in the bindings array when found by id. Slot 0 is left
     * for the DrawerLayout cast from bindings[0].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.menuView, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public DrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the four ids above plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, which onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (DrawerLayout) bindings[0]
            , (NavigationView) bindings[3]
            , (BottomNavigationView) bindings[1]
            , (RecyclerView) bindings[4]
            );
        this.drawer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with just bit 0x2, so hasPendingBindings
                // reports true until executeBindings runs.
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
        // Only id 60 is accepted. Any other id leaves the binding untouched and returns false, and
        // a variable of the wrong type fails the cast.
        if (60 == variableId) {
            setViewModel((MenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((MenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(MenuViewModel Item, int fieldId) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
