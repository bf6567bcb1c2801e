/*
 * Base binding for the eng_detail_fragment layout, holding its RecyclerView and an
 * EngDetailViewModel variable. The static inflate pair passes the layout id to the data binding
 * library, which constructs the concrete binding and hands over the list view. The variable is
 * written only by the abstract setter and read by getViewModel.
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
 * Abstract binding for the eng_detail_fragment layout, the engagement detail screen: its list.
 */
public abstract class ContainerBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Null until the concrete setter stores a value.
     */
    @Bindable
    protected app.flags.EngDetailViewModel viewModel;

    protected ContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Abstract, so storing the model and scheduling a rebind fall to the concrete binding; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable app.flags.EngDetailViewModel viewModel);

    @Nullable
    public app.flags.EngDetailViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ContainerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContainerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the fragment's view to root, and false
        // leaves it detached.
        return ViewDataBinding.<ContainerBindingBase>inflateInternal(inflater, R.layout.eng_detail_fragment, root, attachToRoot, component);
    }
}
