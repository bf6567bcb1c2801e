/*
 * Declares the binding for the initial search row: one title text view and a bindable RowViewModel
 * that subclasses store through setInitialRow. Both inflate overloads load the search_initial_row
 * layout; the shorter one supplies the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

public abstract class SearchInitialRowBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @Bindable
    protected search3.RowViewModel mInitialRow;

    protected SearchInitialRowBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
    public abstract void setInitialRow(@Nullable search3.RowViewModel InitialRow);

    @Nullable
    public search3.RowViewModel getInitialRow() {
        return mInitialRow;
    }

    @Deprecated
    @NonNull
    public static SearchInitialRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaching it to root only when attachToRoot is
        // true, and the result is cast to this type.
        return (SearchInitialRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_initial_row, root, attachToRoot, component);
    }
    @NonNull
    public static SearchInitialRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
