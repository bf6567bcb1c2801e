/*
 * Abstract base binding for the interview_key_val_cell layout that exposes the layout's title,
 * value, icon, parent and root views and holds a bindable KeyValHolder item. Subclasses implement
 * setItem and the rebinding logic. The static inflate methods build an instance through
 * ViewDataBinding.inflateInternal.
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

import app.scheduling.ui.KeyValHolder;

public abstract class InterviewKeyValCellBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.LinearLayout parentLayout;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    /**
     * Bindable item; it is read by getItem and is meant to be written by a subclass's setItem.
     */
    @Bindable
    protected KeyValHolder mItem;

    /**
     * _localFieldCount is passed to ViewDataBinding and sets how many observable slots the
     * subclass can register.
     */
    protected InterviewKeyValCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView valueText
        , android.widget.ImageView iconView
        , android.widget.LinearLayout parentLayout
        , android.widget.RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
        this.iconView = iconView;
        this.parentLayout = parentLayout;
        this.rootLayout = rootLayout;
    }
    public abstract void setItem(@Nullable KeyValHolder Item);

    @Nullable
    public KeyValHolder getItem() {
        return mItem;
    }

    @NonNull
    public static InterviewKeyValCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil holds, which may be null if none
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static InterviewKeyValCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates interview_key_val_cell and returns the binding it creates,
        // typed as this class.
        return ViewDataBinding.<InterviewKeyValCellBinding>inflateInternal(inflater, R.layout.interview_key_val_cell, root, attachToRoot, bindingComponent);
    }
}
