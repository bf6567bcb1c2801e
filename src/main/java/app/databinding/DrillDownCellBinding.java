/*
 * Declares the binding for the custom-field drill-down cell layout. It holds the cell's seven
 * views as public final references and a bindable view model that subclasses apply through
 * setViewModel. Callers obtain an instance from the static inflate methods, which inflate the
 * layout and return its binding with the views already wired.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import telvaro.viewmodel.CustomFieldDrillDownViewModel;

public abstract class DrillDownCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView actionText;

    @Bindable
    protected CustomFieldDrillDownViewModel viewModel;

    /**
     * The subclass passes in the views it found in the inflated layout, and the final fields keep
     * them for the life of the binding.
     */
    protected DrillDownCellBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconView, View divider, TextView titleText, TextView subtitleText,
            TextView valueText, RelativeLayout container, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.container = container;
        this.actionText = actionText;
    }

    public abstract void setViewModel(@Nullable CustomFieldDrillDownViewModel viewModel);

    @Nullable
    public CustomFieldDrillDownViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static DrillDownCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DrillDownCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates custom_field_drill_down_cell into root, attaching it only if
        // attachToRoot is true, and returns the layout's binding.
        return ViewDataBinding.<DrillDownCellBinding>inflateInternal(inflater,
                R.layout.custom_field_drill_down_cell, root, attachToRoot, bindingComponent);
    }
}
