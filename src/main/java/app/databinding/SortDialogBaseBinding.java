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
    public final androidx.constraintlayout.widget.Guideline closeButton;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline ascendingTextView;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline descendingTextView;
    @NonNull
    public final android.widget.ImageView view1;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSortOptions;
    @NonNull
    public final android.widget.TextView view2;
    @NonNull
    public final android.widget.TextView view3;
    @NonNull
    public final android.widget.TextView tvDialogHeader;
    @Bindable
    protected app.common.viewmodel.SortViewModel mViewModel;

    protected SortDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline closeButton
        , androidx.constraintlayout.widget.Guideline ascendingTextView
        , androidx.constraintlayout.widget.Guideline descendingTextView
        , android.widget.ImageView view1
        , androidx.recyclerview.widget.RecyclerView rvSortOptions
        , android.widget.TextView view2
        , android.widget.TextView view3
        , android.widget.TextView tvDialogHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.ascendingTextView = ascendingTextView;
        this.descendingTextView = descendingTextView;
        this.view1 = view1;
        this.rvSortOptions = rvSortOptions;
        this.view2 = view2;
        this.view3 = view3;
        this.tvDialogHeader = tvDialogHeader;
    }

    public abstract void setViewModel(@Nullable app.common.viewmodel.SortViewModel ViewModel);

    @Nullable
    public app.common.viewmodel.SortViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SortDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SortDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SortDialogBaseBinding>inflateInternal(inflater, R.layout.sort_dialog_fragment, root, attachToRoot, component);
    }
}
