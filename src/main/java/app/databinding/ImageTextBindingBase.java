/*
 * Declares the image and text views and the MenuItem2 view model that the icon-and-value row
 * exposes, and leaves setViewModel to the concrete binding. The static inflate methods inflate
 * icon_value_item through data binding and return the binding built for it. The shorter form
 * passes the default DataBindingComponent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.MenuItem2;

import com.obrano.wand.R;

/**
 * Abstract binding for the icon_value_item layout: an icon and a text, shown from a MenuItem2.
 */
public abstract class ImageTextBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView valueText;
    @Bindable
    protected MenuItem2 viewModel;

    protected ImageTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconImage, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    public abstract void setViewModel(@Nullable MenuItem2 viewModel);

    @Nullable
    public MenuItem2 getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ImageTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The concrete object returned is whichever binding data binding pairs with
        // icon_value_item, typed here as this abstract class.
        return ViewDataBinding.<ImageTextBindingBase>inflateInternal(inflater, R.layout.icon_value_item, root, attachToRoot, component);
    }
}
