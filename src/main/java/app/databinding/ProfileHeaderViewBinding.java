/*
 * Fills the profile header from a ProfileHeaderViewModel. The constructor maps the root plus eight
 * id-mapped views and hands them to the base class. headerModel (id 5) sets bit 0x1 and showHeader
 * (id 143) sets bit 0x2; invalidateAll sets 0x4. executeBindings writes the name and title texts
 * only when bit 0x1 or 0x4 is set. There are no observable slots, so edits to the header data
 * appear only after another setHeaderModel or invalidateAll.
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
 * Binding for the profile_header_view layout: the views of ProfileHeaderBinding found by id and the headerModel, showHeader variables.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class ProfileHeaderViewBinding extends ProfileHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Bindings indices 1 to 8 hold, in order: name, email, phone, stats layout, contact
        // layout, avatar, details layout and title. Index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.email_text, 2);
        sViewsWithIds.put(R.id.phone_text, 3);
        sViewsWithIds.put(R.id.stats_layout, 4);
        sViewsWithIds.put(R.id.contact_layout, 5);
        sViewsWithIds.put(R.id.avatar_image, 6);
        sViewsWithIds.put(R.id.details_layout, 7);
        sViewsWithIds.put(R.id.title_text, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 keeps the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ProfileHeaderViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The casts follow the base constructor's parameter order, so
        // indices and types must stay in step with the id map above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit; the constructor's call makes the first pass fill
            // both texts.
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
        // 5 is headerModel and 143 is showHeader. A value of the wrong type fails its cast; other
        // ids return false.
        if (5 == variableId) {
            setHeaderModel((app.profile3.ProfileHeaderViewModel) variable);
        }
        else if (143 == variableId) {
            // A null Boolean is stored as it is.
            setShowHeader((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable app.profile3.ProfileHeaderViewModel headerModel) {
        this.headerModel = headerModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setShowHeader(@Nullable Boolean showHeader) {
        this.showHeader = showHeader;
        synchronized (this) {
            // Bit 0x2 is not in the 0x5 mask that executeBindings tests, so setting showHeader
            // alone writes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(143);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the same model for the whole pass.
        app.profile3.ProfileHeaderViewModel headerModel = this.headerModel;
        // 0x5 is the headerModel bit plus full invalidation: setHeaderModel gives 0x1 & 0x5 = 0x1,
        // which enters the block; setShowHeader alone gives 0x2 & 0x5 = 0, which skips it.
        if ((dirtyFlags & 0x5L) != 0) {
            // The profile's full name and company; no model clears both.
            app.counter.UserCard headerData = headerModel != null ? headerModel.getHeaderData() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText,
                    headerData != null ? headerData.getFullName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText,
                    headerData != null ? headerData.getCompanyName() : null);
        }
    }
}
