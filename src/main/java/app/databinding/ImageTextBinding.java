/*
 * Binds a MenuItem2 to a row with an icon and a text. The constructor maps the three views from
 * the inflated layout and marks everything dirty. setViewModel, or a property change on the item,
 * ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes those flags and
 * pushes the item's icon and value into the views. mDirtyFlags is shared between the setters and
 * the binding pass and is only touched under the instance lock.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.common.viewmodel.MenuItem2;

/**
 * Binding for the icon_value_item layout: the item's icon in the image and its value in the text.
 * Dirty bits: 0x1 the item or one of its properties changed, 0x2 everything.
 */
public class ImageTextBinding extends ImageTextBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true from the moment of
     * construction, before invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ImageTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root layout, 1 the image and 2 the text. With no id map
        // given, the views are located by the binding tags the layout carries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: the item, registered at 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags were only needed to locate the views, so they are cleared once the views are
        // held.
        this.mboundView0.setTag(null);
        this.iconImage.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (133 == variableId) {
            setViewModel((MenuItem2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MenuItem2 viewModel) {
        // Registers the item in observed slot 0 so its property changes reach onFieldChange;
        // passing null drops the earlier registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; returning true tells the framework a rebind is
        // needed.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and reset in one locked step, so a change that lands during the pass
            // sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuItem2 item = viewModel;
        Drawable icon = null;
        String value = null;
        // Either bit, 0x1 for an item change or 0x2 for a full invalidation, rewrites both views.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item clears both views.
            if (item != null) {
                icon = item.getIcon();
                value = item.getValue();
            }
            this.iconImage.setImageDrawable(icon);
            TextViewBindingAdapter.setText(this.valueText, value);
        }
    }
}
