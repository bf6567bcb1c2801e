/*
 * Base binding for the add candidate screen. It exposes the bottom button, the content layout and
 * the recycler view as public fields, keeps the view model variable, and leaves setViewModel to a
 * subclass. inflate goes through inflateInternal with the add_candidate_fragment layout, so the
 * data binding library builds the concrete class mapped to it.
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
 * Abstract binding for the add_candidate_fragment layout, the add candidate screen: the field list, its container and the bottom button.
 */
public abstract class AddCandidateBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.Button bottomBtn;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Bindable
    protected app.candidate.viewmodels.AddCandidateViewModel viewModel;

    protected AddCandidateBinding2(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button bottomBtn, android.widget.LinearLayout contentLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBtn = bottomBtn;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * The implementation must assign viewModel, which getViewModel returns as it is.
     */
    public abstract void setViewModel(@Nullable app.candidate.viewmodels.AddCandidateViewModel viewModel);

    @Nullable
    public app.candidate.viewmodels.AddCandidateViewModel getViewModel() {
        // Null until a view model has been set.
        return viewModel;
    }

    @NonNull
    public static AddCandidateBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so both forms yield the same class.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddCandidateBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal's result is cast to this type here, so a different binding class for
        // this layout would throw ClassCastException.
        return ViewDataBinding.<AddCandidateBinding2>inflateInternal(inflater, R.layout.add_candidate_fragment, root, attachToRoot, component);
    }
}
