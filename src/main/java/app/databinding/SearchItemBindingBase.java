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
 * Abstract binding for the search_see_all_candidate_results_row layout: the views and variables that SearchItemBindingImpl binds.
 */
public abstract class SearchItemBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView seeAllText;
    @Bindable
    protected search3.SeeAllSearchItemViewModel mModel;

    protected SearchItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView seeAllText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seeAllText = seeAllText;
    }

    public abstract void setModel(@Nullable search3.SeeAllSearchItemViewModel Model);

    @Nullable
    public search3.SeeAllSearchItemViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static SearchItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchItemBindingBase>inflateInternal(inflater, R.layout.search_see_all_candidate_results_row, root, attachToRoot, component);
    }
}
