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
    public final android.view.View icon;
    @NonNull
    public final android.widget.ImageView label;
    @NonNull
    public final android.widget.TextView view1;
    @Bindable
    protected telvaro.viewmodel.TelvaRoAttachmentViewModel attachment;

    protected CreateTelvaRoAttachmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View icon
        , android.widget.ImageView label
        , android.widget.TextView view1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.view1 = view1;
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
        return ViewDataBinding.<CreateTelvaRoAttachmentItemBinding>inflateInternal(inflater, R.layout.create_project_billing_attachment_item, root, attachToRoot, component);
    }
}
