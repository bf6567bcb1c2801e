/*
 * Abstract base binding for a rejection-reason cell. It exposes the drop-down icon, reason label
 * and separator as public final views and keeps one RejectReasonViewModel as its single bindable
 * variable. Subclasses implement setViewModel. getViewModel reads the protected field back, and
 * the inflate pair builds the cell from its layout resource.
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
 * Abstract binding for the rejection_reason_cell layout: the views and variables that RejectReasonItemBinding binds.
 */
public abstract class BaseRejectReasonBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView dropDownIcon;
    @NonNull
    public final android.widget.TextView reasonLabel;
    @NonNull
    public final android.view.View separator;
    @Bindable
    protected app.engagements2.RejectReasonViewModel viewModel;

    protected BaseRejectReasonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView dropDownIcon
        , android.widget.TextView reasonLabel
        , android.view.View separator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropDownIcon = dropDownIcon;
        this.reasonLabel = reasonLabel;
        this.separator = separator;
    }

    /**
     * The annotation allows null; how the cell looks without a model is left to the implementing
     * subclass.
     */
    public abstract void setViewModel(@Nullable app.engagements2.RejectReasonViewModel ViewModel);

    @Nullable
    public app.engagements2.RejectReasonViewModel getViewModel() {
        // Reads the field only, so it returns null until a subclass has stored a model, and
        // calling it never runs a binding pass.
        return viewModel;
    }

    @NonNull
    public static BaseRejectReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil's default component is passed through, so rows inflated without an
        // explicit component still use whatever component was registered as default, possibly
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseRejectReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseRejectReasonBinding>inflateInternal(inflater, R.layout.rejection_reason_cell, root, attachToRoot, component);
    }
}
