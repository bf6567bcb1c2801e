/*
 * Shows one gallery image in a frame and sends frame clicks to a GalleryController. setItem and
 * setPresenter store their values in inherited fields, set one dirty bit each and request a
 * rebind. executeBindings then reloads the image and, on the full-invalidate pass, installs the
 * click listener. That listener is a ClickForwarder built around this binding as its
 * ClickCallback, and onClick2 hands the current item to the presenter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import app.result.GalleryController;
import gallery.GalleryImage;

public class PhotoCellBinding extends  ImageFrameBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback55;
    /**
     * Bit map: 0x1 item, 0x2 presenter, 0x4 full invalidate.
     */
    private long mDirtyFlags = -1L;

    public PhotoCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PhotoCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means neither variable is observed, so a change inside an item
        // needs a new setItem call to show.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[0]
        );
        this.icon.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll so the first 0x4 pass has a listener to
        // attach.
        mCallback55 = new ClickForwarder(this, 1);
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
        if (55 == variableId) {
            setItem((GalleryImage) variable);
        }
        else if (56 == variableId) {
            setPresenter((GalleryController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable GalleryImage Item) {
        // Sets bit 0x1, which makes executeBindings reload the photo. The click listener reads the
        // item when a click arrives.
        this.model = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setPresenter(@Nullable GalleryController Presenter) {
        // Example: setPresenter alone sets 0x2. 0x2 & 0x7 is nonzero, so the image is loaded
        // again, while 0x2 & 0x4 is 0, so the listener is not set again.
        this.detail = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GalleryController presenter = detail;

        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            presenter.getState();
        }
        // Runs on an item change, a presenter change or a full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {
            ImageView icon = this.icon;
            // A null item passes a null URI, and the ic_photo drawable is handed to the adapter
            // with it.
            BindingAdapters.loadGalleryImage(icon, model == null ? null : model.getUri(), AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_photo));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The same listener keeps serving later items because onClick2 reads the fields when
            // the click happens.
            this.container.setOnClickListener(mCallback55);
        }
    }

    /**
     * sourceId and the clicked view are ignored. Both fields are read at click time, so the item
     * is whatever setItem last stored, even if no rebind has run. With no presenter the click does
     * nothing, and a null item is passed on unchanged.
     */
    @Override
    public final void onClick2(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        GalleryImage model = this.model;
        GalleryController presenter = detail;

        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

            presenter.addImage(model);
        }
    }
}
