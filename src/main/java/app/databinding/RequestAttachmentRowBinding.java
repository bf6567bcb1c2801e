/*
 * Gives typed access to the views of a request attachment row and holds the ItemActionViewModel
 * being shown. Those views are a background, a selection overlay, a top divider, a thumbnail, the
 * name and size texts, and the remove and action containers. inflate creates the binding from the
 * request attachment row layout. setAttachment is implemented by a subclass, and getAttachment
 * returns mAttachment, which is null until that setter runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.viewmodel2.ItemActionViewModel;

public abstract class RequestAttachmentRowBinding extends ViewDataBinding {
    @NonNull
    public final View background;
    @NonNull
    public final RelativeLayout removeContainer;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout actionContainer;
    @NonNull
    public final View selectionOverlay;
    @NonNull
    public final AppCompatImageView thumbnail;
    @NonNull
    public final View topDivider;
    @NonNull
    public final TextView sizeText;
    /**
     * Subclasses assign this field in setAttachment, and getAttachment returns it unchanged.
     */
    @Bindable
    protected ItemActionViewModel mAttachment;

    /**
     * Parameters follow the layout order (background, overlay, divider, remove container,
     * thumbnail, texts, action container) rather than the field order, so a subclass must pass
     * them by position.
     */
    protected RequestAttachmentRowBinding(Object _bindingComponent, View _root, int _localFieldCount, View background, View selectionOverlay, View topDivider, RelativeLayout removeContainer, AppCompatImageView thumbnail, TextView nameText, TextView sizeText, RelativeLayout actionContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.selectionOverlay = selectionOverlay;
        this.topDivider = topDivider;
        this.removeContainer = removeContainer;
        this.thumbnail = thumbnail;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.actionContainer = actionContainer;
    }

    @NonNull
    public static RequestAttachmentRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RequestAttachmentRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the row is not added to root, which only supplies layout
        // parameters and may be null.
        return ViewDataBinding.<RequestAttachmentRowBinding>inflateInternal(inflater, R.layout.request_attachment_row, root, attachToRoot, component);
    }

    public abstract void setAttachment(@Nullable ItemActionViewModel attachment);

    @Nullable
    public ItemActionViewModel getAttachment() {
        return mAttachment;
    }
}
