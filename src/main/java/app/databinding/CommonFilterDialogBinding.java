/*
 * Binds a layout that holds a RecyclerView and a TextView, plus a bindable FilterViewModel. Unlike
 * the other inflaters here, it is always inflated with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.viewmodel.FilterViewModel;
import com.obrano.wand.R;

public abstract class CommonFilterDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView listView;
    @Bindable
    protected FilterViewModel model;

    protected CommonFilterDialogBinding(Object component, View root, int localFieldCount, RecyclerView listView, TextView emptyView) {
        super(component, root, localFieldCount);
        this.listView = listView;
        this.emptyView = emptyView;
    }

    /**
     * Same as the two-argument form, using DataBindingUtil's default component.
     */
    @NonNull
    public static CommonFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToParent false, the view comes back detached, and the
        // root's layout_ attributes have no parent to build params from. Whoever shows this view
        // must add it to a window or container.
        return (CommonFilterDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_filter_dialog_fragment, null, false, component);
    }

    public abstract void setModel(@Nullable FilterViewModel model);

    @Nullable
    public FilterViewModel getModel() {
        return model;
    }
}
