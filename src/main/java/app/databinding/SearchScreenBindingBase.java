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
    @NonNull
    public final BackgroundViewBinding backgroundView;
    @NonNull
    public final android.widget.ImageView submitView;
    @NonNull
    public final com.obrano.wand.supplier.home.search.ui.utils.SearchParentView rootLayout;
    @NonNull
    public final android.widget.ImageView search;
    @NonNull
    public final androidx.cardview.widget.CardView searchCardView;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.widget.RelativeLayout searchHeader;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchList;
    @NonNull
    public final android.widget.TextView backView;
    @NonNull
    public final android.widget.ImageView clearView;
    @Bindable
    protected search3.SearchViewModel2 searchState;

    protected SearchScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , BackgroundViewBinding backgroundView
        , android.widget.ImageView submitView
        , com.obrano.wand.supplier.home.search.ui.utils.SearchParentView rootLayout
        , android.widget.ImageView search
        , androidx.cardview.widget.CardView searchCardView
        , android.widget.EditText searchInput
        , android.widget.RelativeLayout searchHeader
        , androidx.recyclerview.widget.RecyclerView searchList
        , android.widget.TextView backView
        , android.widget.ImageView clearView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.submitView = submitView;
        this.rootLayout = rootLayout;
        this.search = search;
        this.searchCardView = searchCardView;
        this.searchInput = searchInput;
        this.searchHeader = searchHeader;
        this.searchList = searchList;
        this.backView = backView;
        this.clearView = clearView;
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
