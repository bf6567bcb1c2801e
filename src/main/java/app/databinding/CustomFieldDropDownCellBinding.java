/*
 * Serves a drop-down custom field cell: an arrow, title, label, help and error texts, a bottom
 * view and the root layout, together with the DropDownFieldViewModel they show. The setter is
 * abstract, so the subclass chosen at inflation assigns the model and schedules the rebind. This
 * class keeps only the getter and two inflate overloads, both of which reach
 * ViewDataBinding.inflateInternal with custom_field_drop_down_cell.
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
 * Abstract binding for the custom_field_drop_down_cell layout: the views and variables that CustomFieldDropDownBinding binds.
 */
public abstract class CustomFieldDropDownCellBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView arrow;
    @NonNull
    public final android.view.View bottomView;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView helpText;
    /**
     * Null until a subclass's setDropDownItem runs; getDropDownItem returns it as is.
     */
    @Bindable
    protected telvaro.viewmodel.DropDownFieldViewModel dropDownItem;

    protected CustomFieldDropDownCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrow
        , android.view.View bottomView
        , android.widget.TextView errorText
        , android.widget.TextView labelText
        , android.widget.TextView titleText
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView helpText
    ) {
        // The views are stored as received, and _localFieldCount goes to ViewDataBinding to size
        // its table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.bottomView = bottomView;
        this.errorText = errorText;
        this.labelText = labelText;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.helpText = helpText;
    }

    public abstract void setDropDownItem(@Nullable telvaro.viewmodel.DropDownFieldViewModel DropDownItem);

    @Nullable
    public telvaro.viewmodel.DropDownFieldViewModel getDropDownItem() {
        return dropDownItem;
    }

    @NonNull
    public static CustomFieldDropDownCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomFieldDropDownCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view is added to root only when attachToRoot is true and root is non-null.
        return ViewDataBinding.<CustomFieldDropDownCellBinding>inflateInternal(inflater, R.layout.custom_field_drop_down_cell, root, attachToRoot, component);
    }
}
