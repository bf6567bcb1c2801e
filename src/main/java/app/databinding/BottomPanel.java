/*
 * Declares the views of the common_header_view layout and its one HeaderViewModel variable as a
 * base that a concrete binding fills in. The static inflate pair passes the layout id to the data
 * binding library. That library builds the concrete binding and hands the found views to the
 * constructor, which keeps them in final fields. Only the abstract setter writes the variable and
 * getViewModel reads it, so the getter returns null until the concrete setter has stored a value.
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
 * Abstract binding for the common_header_view layout: the views and variables that ItemDetailBinding2 binds.
 */
public abstract class BottomPanel extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final android.widget.LinearLayout actionsLayout;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    public final android.widget.ImageView warningIcon;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView amountView;
    @NonNull
    public final android.widget.TextView dateView;
    /**
     * Stays null until the concrete setter stores a value, and getViewModel returns it as is.
     */
    @Bindable
    protected app.common.viewmodel.HeaderViewModel viewModel;

    /**
     * The concrete binding calls this with views already found in the inflated layout, and
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected BottomPanel(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , android.widget.LinearLayout actionsLayout
        , android.widget.ImageView statusIcon
        , android.widget.ImageView warningIcon
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.TextView amountView
        , android.widget.TextView dateView
    ) {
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

    /**
     * Abstract so that the concrete binding can store the value and schedule a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable app.common.viewmodel.HeaderViewModel ViewModel);

    @Nullable
    public app.common.viewmodel.HeaderViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static BottomPanel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component set through DataBindingUtil, which may be null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomPanel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the inflated view to root, and false
        // returns it unattached.
        return ViewDataBinding.<BottomPanel>inflateInternal(inflater, R.layout.common_header_view, root, attachToRoot, component);
    }
}
