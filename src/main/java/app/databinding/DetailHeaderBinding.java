/*
 * Serves a request detail header: a status text and icon, two value texts and two LinearLayouts,
 * plus the CardViewModel they show. The abstract setDetails leaves storing the model and rebinding
 * to the subclass. This class offers the getter and two inflate routes, both ending in
 * ViewDataBinding.inflateInternal with request_detail_header_view.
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
 * Abstract binding for the request_detail_header_view layout: the views and variables that RequestDetailsBinding binds.
 */
public abstract class DetailHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView thirdValueText;
    @NonNull
    public final android.widget.TextView reqStatusText;
    @NonNull
    public final android.widget.TextView secondValueText;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    public final android.widget.LinearLayout reqDetails;
    /**
     * Null before setDetails is first called; getDetails hands back whatever was last stored.
     */
    @Bindable
    protected app.viewmodel2.CardViewModel details;

    protected DetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView thirdValueText
        , android.widget.TextView reqStatusText
        , android.widget.TextView secondValueText
        , android.widget.LinearLayout container
        , android.widget.ImageView statusIcon
        , android.widget.LinearLayout reqDetails
    ) {
        // _localFieldCount goes to ViewDataBinding, which sizes its observed-field table from it;
        // the views are kept as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.thirdValueText = thirdValueText;
        this.reqStatusText = reqStatusText;
        this.secondValueText = secondValueText;
        this.container = container;
        this.statusIcon = statusIcon;
        this.reqDetails = reqDetails;
    }

    public abstract void setDetails(@Nullable app.viewmodel2.CardViewModel Details);

    @Nullable
    public app.viewmodel2.CardViewModel getDetails() {
        return details;
    }

    @NonNull
    public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, so the caller needs no DataBindingComponent of its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned object is the concrete binding that the data-binding mapper holds for this
        // layout.
        return ViewDataBinding.<DetailHeaderBinding>inflateInternal(inflater, R.layout.request_detail_header_view, root, attachToRoot, component);
    }
}
