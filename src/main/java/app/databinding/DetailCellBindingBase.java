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
    public final android.view.View icon;
    @NonNull
    public final android.view.View startLabel;
    @NonNull
    public final android.widget.ImageView endLabel;
    @NonNull
    public final android.widget.TextView rowLayout;
    @NonNull
    public final android.widget.TextView endIcon;
    @NonNull
    public final android.widget.RelativeLayout startValue;
    @NonNull
    public final android.widget.ImageView endValue;
    @NonNull
    public final android.widget.TextView view4;
    @NonNull
    public final android.widget.TextView view6;
    @Bindable
    protected app.expense.viewmodel.StartEndKeyValueRowViewModel mViewModel;

    protected DetailCellBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View icon
        , android.view.View startLabel
        , android.widget.ImageView endLabel
        , android.widget.TextView rowLayout
        , android.widget.TextView endIcon
        , android.widget.RelativeLayout startValue
        , android.widget.ImageView endValue
        , android.widget.TextView view4
        , android.widget.TextView view6
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.rowLayout = rowLayout;
        this.endIcon = endIcon;
        this.startValue = startValue;
        this.endValue = endValue;
        this.view4 = view4;
        this.view6 = view6;
    }

    public abstract void setViewModel(@Nullable app.expense.viewmodel.StartEndKeyValueRowViewModel ViewModel);

    @Nullable
    public app.expense.viewmodel.StartEndKeyValueRowViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DetailCellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailCellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DetailCellBindingBase>inflateInternal(inflater, R.layout.expense_detail_start_end_key_value_row, root, attachToRoot, component);
    }
}
