/*
 * Declares the key/value-with-heading row's three views and its HorizontalKeyValViewModel
 * variable, plus factories that inflate the layout and return the concrete binding. The concrete
 * subclass implements setItem to store the model in mItem and schedule a rebind, and getItem reads
 * that field back, so it is null until setItem is first called. Both factories end in
 * inflateInternal, which creates the subclass for this layout.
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

import app.scheduling.ui.HorizontalKeyValViewModel;

/**
 * Abstract binding for the interview_detail_horizontal_key_val_with_header_layout layout: a
 * key/value row under a heading. AlvoViaHorizontalKeyValWithHeaderLayoutBinding binds it.
 */
public abstract class ItemHorizontalKeyValBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout parentLayout;
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final android.view.View divider;
    @Bindable
    protected HorizontalKeyValViewModel mItem;

    /**
     * The views are taken in the order parentLayout, containerLayout, divider; a subclass must
     * pass them in that order, since swapping the two LinearLayouts would still compile.
     */
    protected ItemHorizontalKeyValBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout parentLayout
        , android.widget.LinearLayout containerLayout
        , android.view.View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
        this.containerLayout = containerLayout;
        this.divider = divider;
    }
    public abstract void setItem(@Nullable HorizontalKeyValViewModel Item);

    @Nullable
    public HorizontalKeyValViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemHorizontalKeyValBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component registered on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHorizontalKeyValBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A null root with attachToRoot true just inflates without attaching, as LayoutInflater
        // does.
        return ViewDataBinding.<ItemHorizontalKeyValBinding>inflateInternal(inflater, R.layout.interview_detail_horizontal_key_val_with_header_layout, root, attachToRoot, bindingComponent);
    }
}
