/*
 * Holds the footer's two variables, profileViewModel (id 141, a PrimaryModel) and statsViewModel
 * (id 142, a ProfileItemViewModel), for the profile_footer_view layout. The constructor maps the
 * root plus three id-mapped views and passes the icon, the text and the container to the base
 * class. Each setter stores its value, sets one dirty bit, notifies observers and schedules a
 * pass, but executeBindings writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the profile_footer_view layout: the views of ProfileFooterViewBinding found by id and the profileViewModel, statsViewModel variables.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class ProfileFooterViewBinding2 extends ProfileFooterViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to bindings indices: icon 1, text 2, container 3. Index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.footer_icon, 1);
        sViewsWithIds.put(R.id.footer_text, 2);
        sViewsWithIds.put(R.id.footer_container, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 keeps the binding pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ProfileFooterViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProfileFooterViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The casts must follow the base constructor's order, icon then
        // text then container, or the views end up swapped or fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit, above 0x1 (profileViewModel) and 0x2
            // (statsViewModel).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A value of the wrong type fails its cast; only ids other than 141 and 142 return false.
        if (141 == variableId) {
            setProfileViewModel((app.model.PrimaryModel) variable);
        }
        else if (142 == variableId) {
            setStatsViewModel((app.profile3.ProfileItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfileViewModel(@Nullable app.model.PrimaryModel profileViewModel) {
        this.profileViewModel = profileViewModel;
        synchronized (this) {
            // The bit only makes the next pass happen, since executeBindings tests no bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }

    @Override
    public void setStatsViewModel(@Nullable app.profile3.ProfileItemViewModel statsViewModel) {
        this.statsViewModel = statsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Callbacks registered on this binding for id 142 hear of the change before the rebind
        // runs.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are cleared without being read, because no view depends on either variable.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
