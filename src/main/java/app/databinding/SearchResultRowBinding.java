/*
 * Gives typed access to the single value label of the search see-all candidate results row and to
 * one bindable model. A subclass stores the model through setModel, and getModel reads it back.
 * The short inflate fills in the default binding component, and the long one inflates the row
 * layout through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import search3.SeeAllSearchItemViewModel;

public abstract class SearchResultRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView valueLabel;

    /**
     * Null until setModel stores a value.
     */
    @Bindable
    protected SeeAllSearchItemViewModel model;

    protected SearchResultRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView valueLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueLabel = valueLabel;
    }

    public abstract void setModel(@Nullable SeeAllSearchItemViewModel model);

    @Nullable
    public SeeAllSearchItemViewModel getModel() {
        return model;
    }

    @NonNull
    public static SearchResultRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchResultRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is the subclass bound to the row layout, cast to this type.
        return ViewDataBinding.<SearchResultRowBinding>inflateInternal(inflater, R.layout.search_see_all_candidate_results_row, root, attachToRoot, component);
    }
}
