/*
 * Holds typed references to the views of a list screen: title, subtitle and avatar, a
 * pull-to-refresh container and a RecyclerView, a footer, an empty-state text and a count text. It
 * also holds the list view model bound to that screen. setViewModel is abstract and left to a
 * subclass, while getViewModel only returns the viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.supplier.common.views.PullDownToRefreshLayout;
import app.feature.toggles.GenericEngagementListViewModel;

public abstract class BaseHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final PullDownToRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TextView countView;


    @Bindable
    protected GenericEngagementListViewModel viewModel;

    /**
     * Each view argument is stored unchanged in its final field. The superclass first records the
     * binding component, the root view and how many observed fields the subclass tracks.
     */
    protected BaseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView titleView, TextView subtitleView, ImageView avatarView, PullDownToRefreshLayout refreshLayout, RecyclerView recyclerView, LinearLayout footerLayout, TextView emptyView, TextView countView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.avatarView = avatarView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.emptyView = emptyView;
        this.countView = countView;
    }

    public abstract void setViewModel(@Nullable GenericEngagementListViewModel model);

    @Nullable
    public GenericEngagementListViewModel getViewModel() {
        return viewModel;
    }
}
