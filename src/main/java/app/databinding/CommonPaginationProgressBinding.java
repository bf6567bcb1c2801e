/*
 * Base binding for the common_pagination_progress_view layout, holding one ProgressBar and a
 * HeaderViewModel variable named progressState. The static inflate pair gives the layout id to the
 * data binding library, which creates the concrete binding and passes the bar to the constructor.
 * The variable is written only through the abstract setter and read by getProgressState.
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
 * Abstract binding for the common_pagination_progress_view layout: the views and variables that ProgressBarBinding2 binds.
 */
public abstract class CommonPaginationProgressBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * Null until the concrete setter stores a value, and returned as is by getProgressState.
     */
    @Bindable
    protected app.common.viewmodel.HeaderViewModel progressState;

    protected CommonPaginationProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    /**
     * Abstract, so the concrete binding decides how storing and rebinding happen; null is
     * accepted.
     */
    public abstract void setProgressState(@Nullable app.common.viewmodel.HeaderViewModel ProgressState);

    @Nullable
    public app.common.viewmodel.HeaderViewModel getProgressState() {
        return progressState;
    }

    @NonNull
    public static CommonPaginationProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonPaginationProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot works as for LayoutInflater, and a null component falls back to no binding
        // component.
        return ViewDataBinding.<CommonPaginationProgressBinding>inflateInternal(inflater, R.layout.common_pagination_progress_view, root, attachToRoot, component);
    }
}
