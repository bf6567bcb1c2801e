/*
 * Declares the views of an attachment row (a divider, an icon and a label) and the attachment view
 * model bound to them, and leaves the setter and the binding work to a subclass. The static
 * inflate methods build the row through ViewDataBinding, which returns the concrete binding
 * registered for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Abstract binding for the create_project_billing_attachment_item layout: the views and variables that ProjectAttachmentItemBinding binds.
 */
public abstract class CreateTelvaRoAttachmentItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View attachmentDivider;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView label;
    @Bindable
    protected telvaro.viewmodel.TelvaRoAttachmentViewModel attachment;

    protected CreateTelvaRoAttachmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View attachmentDivider
        , android.widget.ImageView icon
        , android.widget.TextView label
    ) {
        // _localFieldCount is handed to ViewDataBinding as the number of observable slots the
        // subclass uses; the views are stored as received.
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentDivider = attachmentDivider;
        this.icon = icon;
        this.label = label;
    }

    public abstract void setAttachment(@Nullable telvaro.viewmodel.TelvaRoAttachmentViewModel Attachment);

    @Nullable
    public telvaro.viewmodel.TelvaRoAttachmentViewModel getAttachment() {
        return attachment;
    }

    @NonNull
    public static CreateTelvaRoAttachmentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CreateTelvaRoAttachmentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a component lets binding adapters come from a custom DataBindingComponent, while
        // the three-argument overload uses the default one.
        return ViewDataBinding.<CreateTelvaRoAttachmentItemBinding>inflateInternal(inflater, R.layout.create_project_billing_attachment_item, root, attachToRoot, component);
    }
}
