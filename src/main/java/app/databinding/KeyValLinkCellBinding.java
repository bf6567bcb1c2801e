/*
 * Declares a key/value cell backed by an EngagementSummaryViewModel. A subclass receives the key
 * text, value text and parent layout from the inflated eng_detail_key_val_link_cell layout and
 * implements setViewModel to store the model in mViewModel and update the views. getViewModel
 * reads that field back. Both inflate overloads go through inflateInternal, which returns the
 * concrete subclass for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.EngagementSummaryViewModel;

import com.obrano.wand.R;

/**
 * Abstract binding for the eng_detail_key_val_link_cell layout: the views and the variable that
 * ClickableTextBindingImpl binds.
 */
public abstract class KeyValLinkCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView keyText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final LinearLayout parentLayout;
    @Bindable
    protected EngagementSummaryViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass registers; the
     * three views are fixed here and never reassigned.
     */
    protected KeyValLinkCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView keyText
        , TextView valueText
        , LinearLayout parentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyText = keyText;
        this.valueText = valueText;
        this.parentLayout = parentLayout;
    }

    public abstract void setViewModel(@Nullable EngagementSummaryViewModel viewModel);

    @Nullable
    public EngagementSummaryViewModel getViewModel() {
        // Returns null until setViewModel stores a model.
        return mViewModel;
    }

    @NonNull
    public static KeyValLinkCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument overload supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static KeyValLinkCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<KeyValLinkCellBinding>inflateInternal(inflater, R.layout.eng_detail_key_val_link_cell, root, attachToRoot, component);
    }
}
