/*
 * Declares typed fields for a screen with a bindable HomeViewModel. The fields cover title and
 * subtitle texts, a list container, an included cell binding, an action button, empty-state text
 * and a PullDownToRefreshLayout. It offers no inflate helpers, and setViewModel is left abstract
 * for a concrete subclass to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.actioncards.HomeViewModel;
import com.obrano.wand.supplier.common.views.PullDownToRefreshLayout;

/**
 * Binding for a layout with a Pull to Refresh layout and an included cell layout.
 */
public abstract class PullToRefreshBinding extends ViewDataBinding {
    
    @NonNull
    public final TextView   titleView;

    @NonNull
    public final TextView   subtitleView;
    
    @NonNull
    public final LinearLayout listLayout;

    /**
     * A nested binding rather than a plain view, so callers reach the cell's own views and
     * variables through it.
     */
    @NonNull
    public final IncludedCellBinding includedCell;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView   emptyText;

    @NonNull
    public final PullDownToRefreshLayout refreshLayout;
            
    @Bindable
    protected HomeViewModel viewModel;
            
    protected PullToRefreshBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleView,
            TextView subtitleView,
            LinearLayout listLayout,
            IncludedCellBinding includedCell,
            Button actionButton,
            TextView emptyText,
            PullDownToRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);

        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listLayout = listLayout;
        this.includedCell = includedCell;
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }

    /**
     * getViewModel returns the protected field, so an implementation must assign viewModel for the
     * getter to see the new model.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewmodel);

    @Nullable
    public HomeViewModel getViewModel() {
        return viewModel;
    }
}
