/*
 * Declares the binding for the drill-down item layout: an icon, a label, a container and a nested
 * binding for an included single-view layout, plus a bindable drill-down section that subclasses
 * apply through setViewModel. Callers get an instance through the inflate methods and read the
 * public view fields directly.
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

import app.drilldown.DrillDownSection;
import com.obrano.wand.R;

public abstract class DrillDownItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final SingleViewBinding contentBinding;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RelativeLayout container;

    @Bindable
    protected DrillDownSection viewModel;

    /**
     * The nested SingleViewBinding is held like a view, so callers can reach the included layout's
     * own binding.
     */
    protected DrillDownItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconView, SingleViewBinding contentBinding, TextView labelText,
            RelativeLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentBinding = contentBinding;
        this.labelText = labelText;
        this.container = container;
    }

    public abstract void setViewModel(@Nullable DrillDownSection viewModel);

    @Nullable
    public DrillDownSection getViewModel() {
        return viewModel;
    }

    @NonNull
    public static DrillDownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload below with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DrillDownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates drill_down_item_layout into root, attaching it only when attachToRoot is true.
        return ViewDataBinding.<DrillDownItemBinding>inflateInternal(inflater,
                R.layout.drill_down_item_layout, root, attachToRoot, bindingComponent);
    }
}
