/*
 * Declares the views of the localization_onboarding_dialog layout as an abstract ViewDataBinding.
 * They are one plain View, two Guidelines and three TextViews, passed in by the concrete subclass
 * and kept in public final fields. Both inflate overloads build the binding through
 * inflateInternal with that layout id and return it typed as this base.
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
 * Abstract binding for the localization_onboarding_dialog layout: the views and variables that TitleBarBindingImpl binds.
 */
public abstract class TitleBarBindingBase extends ViewDataBinding {
    @NonNull
    public final android.view.View view3;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline view6;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline view5;
    @NonNull
    public final android.widget.TextView view4;
    @NonNull
    public final android.widget.TextView view2;
    @NonNull
    public final android.widget.TextView view1;

    /**
     * The parameters come in the order view3, view6, view5, view4, view2, view1, not in numeric
     * order. A subclass must pass each view in its own position: the two Guideline slots share a
     * type, as do the three TextView slots, so a swap would still compile.
     */
    protected TitleBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View view3
        , androidx.constraintlayout.widget.Guideline view6
        , androidx.constraintlayout.widget.Guideline view5
        , android.widget.TextView view4
        , android.widget.TextView view2
        , android.widget.TextView view1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view3 = view3;
        this.view6 = view6;
        this.view5 = view5;
        this.view4 = view4;
        this.view2 = view2;
        this.view1 = view1;
    }

    @NonNull
    public static TitleBarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless the app installed one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflated layout is the binding's root whether or not attachToRoot adds it to root.
        return ViewDataBinding.<TitleBarBindingBase>inflateInternal(inflater, R.layout.localization_onboarding_dialog, root, attachToRoot, component);
    }
}
