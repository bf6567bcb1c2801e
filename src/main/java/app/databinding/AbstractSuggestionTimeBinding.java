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
 * Abstract binding for the propose_new_times_fragment layout: the views and variables that SuggestionTimeBinding binds.
 */
public abstract class AbstractSuggestionTimeBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton addButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView proposedTimeList;
    @NonNull
    public final android.widget.TextView suggestion;
    @Bindable
    protected priletix.ProposeNewTimesViewModel listViewModel;

    protected AbstractSuggestionTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton addButton
        , androidx.recyclerview.widget.RecyclerView proposedTimeList
        , android.widget.TextView suggestion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.proposedTimeList = proposedTimeList;
        this.suggestion = suggestion;
    }

    public abstract void setListViewModel(@Nullable priletix.ProposeNewTimesViewModel ListViewModel);

    @Nullable
    public priletix.ProposeNewTimesViewModel getListViewModel() {
        return listViewModel;
    }

    @NonNull
    public static AbstractSuggestionTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractSuggestionTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbstractSuggestionTimeBinding>inflateInternal(inflater, R.layout.propose_new_times_fragment, root, attachToRoot, component);
    }
}
