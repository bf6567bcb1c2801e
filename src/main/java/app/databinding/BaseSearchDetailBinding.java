/*
 * Abstract base binding for a search result row. It exposes an extra label, a primary view and a
 * result label, and keeps one SearchResultViewModel as its bindable variable. The setter and
 * getter use the name item while the field is named viewModel. getItem returns that field, so it
 * shows a model only once a subclass has written it there. The shorter inflate fills in the
 * default component and defers to the longer one.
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
 * Abstract binding for the search_result_row layout: the views and variables that SearchDetailBinding binds.
 */
public abstract class BaseSearchDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView extraLabel;
    @NonNull
    public final android.view.View primaryView;
    @NonNull
    public final android.widget.TextView resultLabel;
    @Bindable
    protected search3.SearchResultViewModel viewModel;

    protected BaseSearchDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView extraLabel
        , android.view.View primaryView
        , android.widget.TextView resultLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.extraLabel = extraLabel;
        this.primaryView = primaryView;
        this.resultLabel = resultLabel;
    }

    /**
     * Implementations receive the model under the name item; the annotation allows null.
     */
    public abstract void setItem(@Nullable search3.SearchResultViewModel Item);

    @Nullable
    public search3.SearchResultViewModel getItem() {
        return viewModel;
    }

    @NonNull
    public static BaseSearchDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is the one registered with DataBindingUtil, which may be null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseSearchDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseSearchDetailBinding>inflateInternal(inflater, R.layout.search_result_row, root, attachToRoot, component);
    }
}
