/*
 * Declares the views and the model variable of a see-all result row, for a concrete binding to
 * supply. The constructor takes views the subclass has already found and keeps them as public
 * final fields. setModel is left to the subclass, and getModel returns whatever that setter
 * stored. The two inflate methods inflate the row layout and return its binding.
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
 * Abstract binding for the search_result_see_all_item_row layout: the views and variables that ArrowRowBinding binds.
 */
public abstract class BaseArrowRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView arrow;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.TextView detailItemText;
    @NonNull
    public final android.widget.TextView subTitleText;
    @Bindable
    protected search3.SeeAllProductViewModel model;

    protected BaseArrowRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrow
        , android.widget.RelativeLayout container
        , android.widget.TextView detailItemText
        , android.widget.TextView subTitleText
    ) {
        // _localFieldCount is the number of observable fields the subclass watches. The base uses
        // it to size its listener slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.container = container;
        this.detailItemText = detailItemText;
        this.subTitleText = subTitleText;
    }

    public abstract void setModel(@Nullable search3.SeeAllProductViewModel Model);

    @Nullable
    public search3.SeeAllProductViewModel getModel() {
        return model;
    }

    @NonNull
    public static BaseArrowRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default component, which may be null when none is set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseArrowRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the row is added to root. With false, root only supplies
        // layout parameters.
        return ViewDataBinding.<BaseArrowRowBinding>inflateInternal(inflater, R.layout.search_result_see_all_item_row, root, attachToRoot, component);
    }
}
