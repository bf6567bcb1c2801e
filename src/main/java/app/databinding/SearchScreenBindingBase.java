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
 * Abstract binding for the search_fragment layout: the views and variables that SearchScreenBinding binds.
 */
public abstract class SearchScreenBindingBase extends ViewDataBinding {
    @Bindable
    protected search3.SearchViewModel2 searchState;

    protected SearchScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable search3.SearchViewModel2 ViewModel);

    @Nullable
    public search3.SearchViewModel2 getViewModel() {
        return searchState;
    }

    @NonNull
    public static SearchScreenBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchScreenBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchScreenBindingBase>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
    }
}
