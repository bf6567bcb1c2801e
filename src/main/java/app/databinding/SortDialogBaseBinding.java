/*
 * Declares the views of the sort_dialog_fragment layout and its SortViewModel variable as an
 * abstract ViewDataBinding, leaving the setter to a concrete subclass. A subclass constructor
 * passes each view it found in the layout to the protected constructor, which stores them in
 * public final fields for screen code to read. Both inflate overloads end in inflateInternal with
 * R.layout.sort_dialog_fragment, so callers receive the concrete binding typed as this base.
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
 * Abstract binding for the sort_dialog_fragment layout: the views and variables that SortDialogBinding binds.
 */
public abstract class SortDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline2;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline3;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSortOptions;
    @NonNull
    public final android.widget.TextView ascendingTextView;
    @NonNull
    public final android.widget.TextView descendingTextView;
    @NonNull
    public final android.widget.TextView tvDialogHeader;
    /**
     * Only subclasses can assign this field. getViewModel returns it as is, so it reads null until
     * a subclass stores a model.
     */
    @Bindable
    protected app.common.viewmodel.SortViewModel mViewModel;

    /**
     * _localFieldCount tells the base how many observable fields the subclass will register. The
     * views arrive already found, in the order the subclass passes them, and are stored once.
     */
    protected SortDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline2
        , androidx.constraintlayout.widget.Guideline guideline3
        , android.widget.ImageView closeButton
        , androidx.recyclerview.widget.RecyclerView rvSortOptions
        , android.widget.TextView ascendingTextView
        , android.widget.TextView descendingTextView
        , android.widget.TextView tvDialogHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.closeButton = closeButton;
        this.rvSortOptions = rvSortOptions;
        this.ascendingTextView = ascendingTextView;
        this.descendingTextView = descendingTextView;
        this.tvDialogHeader = tvDialogHeader;
    }

    /**
     * Abstract so the concrete binding decides how the model is stored and when its views are
     * rebound. The annotation allows null.
     */
    public abstract void setViewModel(@Nullable app.common.viewmodel.SortViewModel ViewModel);

    @Nullable
    public app.common.viewmodel.SortViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SortDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component, which is
        // null unless the app installed one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SortDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot works as it does for LayoutInflater. The binding returned is always for the
        // inflated layout, never for root.
        return ViewDataBinding.<SortDialogBaseBinding>inflateInternal(inflater, R.layout.sort_dialog_fragment, root, attachToRoot, component);
    }
}
