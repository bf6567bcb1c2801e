/*
 * Serves a start/end key-value row: start and end labels and values, a leading icon and an end
 * icon, two dividers and the row layout, plus the StartEndKeyValueRowViewModel bound to them. This
 * class stores the views and returns the model. Assigning the model and writing it into the views
 * is left to the subclass behind the abstract setViewModel. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with expense_detail_start_end_key_value_row.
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
 * Abstract binding for the expense_detail_start_end_key_value_row layout: the views and variables that DetailCellBindingImpl binds.
 */
public abstract class DetailCellBindingBase extends ViewDataBinding {
    @NonNull
    public final android.view.View centralDivider;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView startLabel;
    @NonNull
    public final android.widget.TextView endLabel;
    @NonNull
    public final android.widget.RelativeLayout rowLayout;
    @NonNull
    public final android.widget.ImageView endIcon;
    @NonNull
    public final android.widget.TextView startValue;
    @NonNull
    public final android.widget.TextView endValue;
    @Bindable
    protected app.expense.viewmodel.StartEndKeyValueRowViewModel mViewModel;

    protected DetailCellBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View centralDivider
        , android.view.View divider
        , android.widget.ImageView icon
        , android.widget.TextView startLabel
        , android.widget.TextView endLabel
        , android.widget.RelativeLayout rowLayout
        , android.widget.ImageView endIcon
        , android.widget.TextView startValue
        , android.widget.TextView endValue
    ) {
        // The views arrive already resolved and are stored unchanged; _localFieldCount sizes the
        // observer slots that ViewDataBinding keeps.
        super(_bindingComponent, _root, _localFieldCount);
        this.centralDivider = centralDivider;
        this.divider = divider;
        this.icon = icon;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.rowLayout = rowLayout;
        this.endIcon = endIcon;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public abstract void setViewModel(@Nullable app.expense.viewmodel.StartEndKeyValueRowViewModel ViewModel);

    @Nullable
    public app.expense.viewmodel.StartEndKeyValueRowViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DetailCellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shorthand that passes DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailCellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view joins root only when attachToRoot is true and root is non-null.
        return ViewDataBinding.<DetailCellBindingBase>inflateInternal(inflater, R.layout.expense_detail_start_end_key_value_row, root, attachToRoot, component);
    }
}
