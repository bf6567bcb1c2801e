/*
 * Declares the binding for a status row, driven by a HeaderViewModel. The row has left and right
 * icons, a status icon, a warning icon, an actions container, and title, subtitle, amount and date
 * texts. Unlike the other row bindings here, it exposes no getter and no inflate factory.
 * Instances therefore come from a subclass, and the model goes in only through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.HeaderViewModel;

public abstract class ItemStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ImageView warningIcon;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final TextView dateView;

    /**
     * Protected, with no public accessor, so only subclasses can read the current model.
     */
    @Bindable
    protected HeaderViewModel viewModel;

    /**
     * Stores each view argument in its final field after the superclass records the component, the
     * root and the observed field count.
     */
    protected ItemStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView leftIcon, ImageView rightIcon, LinearLayout actionsLayout,
                                ImageView statusIcon, ImageView warningIcon, TextView titleView,
                                TextView subtitleView, TextView amountView, TextView dateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.actionsLayout = actionsLayout;
        this.statusIcon = statusIcon;
        this.warningIcon = warningIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.amountView = amountView;
        this.dateView = dateView;
    }

    public abstract void setViewModel(@Nullable HeaderViewModel model);
}
