/*
 * Abstract binding for the opt-out dialog layout: a ScrollView and a FrameLayout around three
 * included bindings for the header, body and footer, with an OptOutViewModel variable that the
 * subclass sets. inflate always uses req_opt_out_dialog_fragment and DataBindingUtil's default
 * component, with no overload for a custom component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.OptOutViewModel;
import com.obrano.wand.R;

public abstract class ScrollableBinding extends ViewDataBinding
{
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AccountFormBinding headerView;
    @NonNull
    public final ProgressLayoutBinding bodyView;
    @NonNull
    public final ItemOptionsBinding footerView;
    @Bindable
    protected OptOutViewModel viewModel;

    /**
     * The included bindings come before the two container views in the parameter list, and the
     * subclass constructor must pass its arguments in that order.
     */
    protected ScrollableBinding(Object bindingComponent, View root, int localFieldCount, AccountFormBinding headerView, ProgressLayoutBinding bodyView, ItemOptionsBinding footerView, FrameLayout frameLayout, ScrollView scrollView)
    {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.frameLayout = frameLayout;
        this.scrollView = scrollView;
    }

    public abstract void setViewModel(@Nullable OptOutViewModel viewModel);

    @NonNull
    public static ScrollableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        return ViewDataBinding.<ScrollableBinding>inflateInternal(inflater, R.layout.req_opt_out_dialog_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
