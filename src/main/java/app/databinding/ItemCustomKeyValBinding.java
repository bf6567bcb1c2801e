/*
 * Abstract binding for a key/value detail cell that holds final references to the cell's layouts,
 * text views, icon and divider, plus a bindable DataItem that subclasses supply through setItem.
 * Both inflate overloads build the view tree from interview_detail_custom_key_val_cell. The
 * three-argument overload passes DataBindingUtil's default component on to the deprecated
 * four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.scheduling.ui.DataItem;

import com.obrano.wand.R;

public abstract class ItemCustomKeyValBinding
extends ViewDataBinding {
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final ImageView iconImage;
    @Bindable
    protected DataItem item;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final View divider;

    /**
     * Positional views are mapped to fields by this order, not by field order: textView becomes
     * labelText, linearLayout becomes parentLayout, linearLayout3 becomes contentLayout and
     * relativeLayout becomes containerLayout.
     */
    protected ItemCustomKeyValBinding(Object object, View view, int n, TextView textView, LinearLayout linearLayout, TextView textView2, ImageView imageView, LinearLayout linearLayout2, TextView textView3, LinearLayout linearLayout3, TextView textView4, RelativeLayout relativeLayout, View divider) {
        super(object, view, n);
        this.labelText = textView;
        this.parentLayout = linearLayout;
        this.valueText = textView2;
        this.iconImage = imageView;
        this.rowLayout = linearLayout2;
        this.detailText = textView3;
        this.contentLayout = linearLayout3;
        this.statusText = textView4;
        this.containerLayout = relativeLayout;
        this.divider = divider;
    }

    @NonNull
    public static ItemCustomKeyValBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        return ItemCustomKeyValBinding.inflate(layoutInflater, viewGroup, bl, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCustomKeyValBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl, @Nullable Object object) {
        // When bl is true and viewGroup is non-null, LayoutInflater attaches the inflated root to
        // viewGroup; when bl is false, the parent only supplies layout params.
        return (ItemCustomKeyValBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.interview_detail_custom_key_val_cell, (ViewGroup)viewGroup, (boolean)bl, (Object)object);
    }

    public abstract void setItem(@Nullable DataItem dataItem);

    @Nullable
    public DataItem getItem() {
        // Returns the stored item, or null until a subclass sets one.
        return item;
    }
}
