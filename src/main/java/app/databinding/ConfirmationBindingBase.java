/*
 * Base binding for the bio_metric_on_boarding_dialog layout, with seven views and no variables, so
 * it has neither setters nor getters. The static inflate pair hands the layout id to the data
 * binding library, which builds the concrete binding and passes the found views to the constructor
 * in the order declared here.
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
 * Abstract binding for the bio_metric_on_boarding_dialog layout: the views and variables that ConfirmationDialogBinding binds.
 */
public abstract class ConfirmationBindingBase extends ViewDataBinding {
    @NonNull
    public final android.view.View view3;
    /**
     * The two Guideline fields are constraint guides that the dialog's other views are positioned
     * against; they draw nothing.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline view7;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline view6;
    @NonNull
    public final android.widget.TextView view5;
    @NonNull
    public final android.widget.TextView view2;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView view4;

    /**
     * view2, view4, view5 and title are all TextViews, so swapping arguments among them compiles
     * and binds the wrong views; keep the order the caller uses.
     */
    protected ConfirmationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View view3
        , androidx.constraintlayout.widget.Guideline view7
        , androidx.constraintlayout.widget.Guideline view6
        , android.widget.TextView view5
        , android.widget.TextView view2
        , android.widget.TextView title
        , android.widget.TextView view4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view3 = view3;
        this.view7 = view7;
        this.view6 = view6;
        this.view5 = view5;
        this.view2 = view2;
        this.title = title;
        this.view4 = view4;
    }

    @NonNull
    public static ConfirmationBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads inflate the same dialog layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConfirmationBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConfirmationBindingBase>inflateInternal(inflater, R.layout.bio_metric_on_boarding_dialog, root, attachToRoot, component);
    }
}
