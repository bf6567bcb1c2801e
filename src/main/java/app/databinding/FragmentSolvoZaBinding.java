/*
 * Declares the workers list and the WorkersViewModel variable for the project-workers layout.
 * Callers inflate through the static methods, which return the mapper's concrete binding, then set
 * the model through the abstract setter; FragmentSolvoZaBinding2 implements it and drives the
 * list's visibility.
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
 * Abstract binding for the fragment_project_workers layout, the engagement workers screen: its list.
 */
public abstract class FragmentSolvoZaBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Read by the subclass's executeBindings, which treats null as an empty message and a false
     * emptyVisible.
     */
    @Bindable
    protected app.engagements2.WorkersViewModel viewModel;

    protected FragmentSolvoZaBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable app.engagements2.WorkersViewModel viewModel);

    @Nullable
    public app.engagements2.WorkersViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FragmentSolvoZaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSolvoZaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A null root gives the inflated layout no parent params; attachToRoot true adds it to
        // root.
        return ViewDataBinding.<FragmentSolvoZaBinding>inflateInternal(inflater, R.layout.fragment_project_workers, root, attachToRoot, component);
    }
}
