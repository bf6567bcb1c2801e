/*
 * Holds the four views of the recent_search_row layout and its RecentSearchViewModel variable for
 * a concrete binding to fill. The static inflate pair passes the layout id to the data binding
 * library, which builds that binding and passes the found views to the constructor. The variable
 * is stored only by the abstract setter and read back by getTimerViewModel.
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
 * Abstract binding for the recent_search_row layout: the views and variables that CancelTimerBinding binds.
 */
public abstract class CancelTimerBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.RelativeLayout cancelIcon;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.ImageView timer;
    /**
     * Read by getTimerViewModel and null until the concrete setter stores a value.
     */
    @Bindable
    protected search3.RecentSearchViewModel timerViewModel;

    /**
     * The views arrive already found in the inflated row and are kept as final fields.
     */
    protected CancelTimerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView cancel
        , android.widget.RelativeLayout cancelIcon
        , android.widget.TextView labelText
        , android.widget.ImageView timer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.cancelIcon = cancelIcon;
        this.labelText = labelText;
        this.timer = timer;
    }

    /**
     * Null is accepted, and storing the value and rebinding are left to the concrete binding.
     */
    public abstract void setTimerViewModel(@Nullable search3.RecentSearchViewModel TimerViewModel);

    @Nullable
    public search3.RecentSearchViewModel getTimerViewModel() {
        return timerViewModel;
    }

    @NonNull
    public static CancelTimerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CancelTimerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CancelTimerBindingBase>inflateInternal(inflater, R.layout.recent_search_row, root, attachToRoot, component);
    }
}
