/*
 * Holds the root RelativeLayout and result RecyclerView of R.layout.search_result_fragment with
 * two bindable values, a search3.SearchViewModel presenter and a SearchResponse. The constructor
 * stores views a subclass finds, setPresenter is left to that subclass, and the static inflate
 * methods create the binding for the layout.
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
 * Abstract binding for the search_result_fragment layout: the views and variables that SearchResultsBinding2 binds.
 */
public abstract class SearchResultBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout searchRoot;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView resultList;
    @Bindable
    protected search3.SearchViewModel presenter;
    /**
     * No setter or getter here reads or writes it; only a subclass or code in app.databinding can
     * assign it.
     */
    @Bindable
    protected com.obrano.wand.supplier.home.search.model.SearchResponse response;

    protected SearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout searchRoot
        , androidx.recyclerview.widget.RecyclerView resultList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchRoot = searchRoot;
        this.resultList = resultList;
    }

    /**
     * getPresenter returns the field, so it reflects the presenter only if the subclass stores it
     * there.
     */
    public abstract void setPresenter(@Nullable search3.SearchViewModel Presenter);

    @Nullable
    public search3.SearchViewModel getPresenter() {
        return presenter;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Cast to SearchResultBinding, so the layout must map to a subclass of this type.
        return ViewDataBinding.<SearchResultBinding>inflateInternal(inflater, R.layout.search_result_fragment, root, attachToRoot, component);
    }
}
