/*
 * Base binding for the interview_detail_time_slot_cell layout, holding its single label TextView
 * and a SelectableItem variable. The static inflate pair passes the layout id to the data binding
 * library, which builds the concrete binding and hands the label to the constructor. Only the
 * abstract setter writes the variable, and getSelectableItem reads it.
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
 * Abstract binding for the interview_detail_time_slot_cell layout: the views and variables that ClickableTextBinding and ClickableTextBindingImpl binds.
 */
public abstract class ClickableTextBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView label;
    /**
     * Null until the concrete setter stores an item.
     */
    @Bindable
    protected app.scheduling.ui.SelectableItem selectableItem;

    protected ClickableTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    /**
     * Null is accepted; what the label shows in that case is decided by the concrete binding.
     */
    public abstract void setSelectableItem(@Nullable app.scheduling.ui.SelectableItem SelectableItem);

    @Nullable
    public app.scheduling.ui.SelectableItem getSelectableItem() {
        return selectableItem;
    }

    @NonNull
    public static ClickableTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClickableTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ClickableTextBindingBase>inflateInternal(inflater, R.layout.interview_detail_time_slot_cell, root, attachToRoot, component);
    }
}
