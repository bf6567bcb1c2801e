/*
 * Wraps one inflated row layout with a label, a value, a divider, a nested RecyclerView and a
 * LinearLayout container, keeping a typed reference to each view. The static inflate methods build
 * the layout and return the binding. A concrete subclass implements setCandidate to push a
 * CandidateListCellViewModel into those views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.candidate.viewmodels.CandidateListCellViewModel;
import com.obrano.wand.R;

public abstract class AddCandidateCustomFieldRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout container;
    /**
     * Last model handed to setCandidate, or null before the first call; getCandidate returns it as
     * stored.
     */
    @Bindable
    protected CandidateListCellViewModel candidate;

    protected AddCandidateCustomFieldRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView labelView, TextView valueView, View divider, RecyclerView recyclerView,
            LinearLayout container) {
        // The superclass keeps the binding component, the root view and the number of observed
        // local fields; the child views arrive already located.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.valueView = valueView;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    public abstract void setCandidate(@Nullable CandidateListCellViewModel candidate);

    @Nullable
    public CandidateListCellViewModel getCandidate() {
        return candidate;
    }

    @NonNull
    public static AddCandidateCustomFieldRowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Falls back to the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddCandidateCustomFieldRowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object component) {
        // Inflates the multi-select custom field row layout and attaches it to root only when
        // attachToRoot is true.
        return ViewDataBinding.<AddCandidateCustomFieldRowBinding>inflateInternal(inflater, R.layout.add_candidate_multi_select_custom_field_row_layout, root, attachToRoot, component);
    }
}
