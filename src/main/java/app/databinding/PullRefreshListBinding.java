/*
 * Abstract binding for a pull-to-refresh list: a title, an icon, a PullDownToRefreshLayout and its
 * RecyclerView, all bound to a RequestsViewModel. The subclass implements setViewModel, and
 * getViewModel returns the current field, which is null before it is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.supplier.common.views.PullDownToRefreshLayout;
import requests.RequestsViewModel;

public abstract class PullRefreshListBinding extends ViewDataBinding
{
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final PullDownToRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected RequestsViewModel viewModel;

    /**
     * localFieldCount is passed through to the base class, which sizes its registry of observed
     * fields from it.
     */
    protected PullRefreshListBinding(Object bindingComponent, View root, int localFieldCount, TextView title, ImageView icon, PullDownToRefreshLayout refreshLayout, RecyclerView recyclerView)
    {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.icon = icon;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable RequestsViewModel viewModel);

    @Nullable
    public RequestsViewModel getViewModel() {
        return viewModel;
    }
}
