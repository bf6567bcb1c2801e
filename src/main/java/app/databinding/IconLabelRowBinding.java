/*
 * Binds one profile detail row, made of an icon, a title and a value text, to a ProfileDetailItem,
 * and sends clicks on the value text to the item's onClick. The item exposes no observable fields,
 * so only setViewModel (bit 0x1) and invalidateAll (bit 0x2) mark work. executeBindings reads the
 * item once and pushes every value whenever either bit is set.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.items.ProfileDetailItem;

public class IconLabelRowBinding extends CandidateProfileInformationItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private ItemClickListener mViewModelClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public IconLabelRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has 4 bound views: the root in slot 0, then the icon, title and subtitle in
        // slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IconLabelRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh; the constructor calls this so the first pass binds
            // everything.
            mDirtyFlags = 0x2l;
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
        // 63 is the viewModel variable id. Other ids leave nothing set and return false.
        if (63 == variableId) {
            setViewModel((ProfileDetailItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfileDetailItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a setViewModel that arrives during
            // binding sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKey = null;
        Drawable viewModelImage = null;
        java.lang.String viewModelValue = null;
        ItemClickListener viewModelOnClickListener = null;
        ColorStateList viewModelTextColorStateList = null;
        ProfileDetailItem viewModel = this.viewModel;

        // Either bit refreshes everything. With a null item every value stays null, so the icon
        // and title are cleared and the subtitle's click listener is removed.
        if ((dirtyFlags & 0x3l) != 0) {
            int viewModelTextColor = 0;
            if (viewModel != null) {
                // read viewModel.key
                viewModelKey = viewModel.getKey();
                // read viewModel.image
                viewModelImage = viewModel.getImage();
                // read viewModel.value
                viewModelValue = viewModel.getValue();
                // read viewModel::onClick
                viewModelOnClickListener = (mViewModelClickListener == null) ? (mViewModelClickListener = new ItemClickListener()) : mViewModelClickListener;
                viewModelOnClickListener = viewModelOnClickListener.setValue(viewModel);
                // read viewModel.position (the colour resource the fragment sets)
                viewModelTextColor = viewModel.getPosition();
            }
            // getPosition is used as a colour resource id. When it is 0 the lookup and
            // setTextColor are both skipped, so the subtitle keeps its current colour, including
            // one left by a previously bound item.
            if (viewModelTextColor != 0) {
                viewModelTextColorStateList = getRoot().getContext().getResources().getColorStateList(viewModelTextColor);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3l) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, viewModelImage);
            TextViewBindingAdapter.setText(this.titleView, viewModelKey);
            this.subtitleView.setOnClickListener(viewModelOnClickListener);
            if (viewModelTextColorStateList != null) {
                this.subtitleView.setTextColor(viewModelTextColorStateList);
            }
            TextViewBindingAdapter.setText(this.subtitleView, viewModelValue);
        }
    }
    // Listener Stub Implementations

    public static class ItemClickListener implements android.view.View.OnClickListener{
        private ProfileDetailItem value;
        public ItemClickListener setValue(ProfileDetailItem value) {
            this.value = value;
            // A null item returns null, so setOnClickListener clears the subtitle's listener.
            return value == null ? null : this;
        }
         @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
