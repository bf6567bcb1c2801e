/*
 * Declares the binding for the recent-search header row: one title text view and a bindable
 * RecentSearchHeaderViewModel that subclasses store through setSearchRow. Both inflate overloads
 * load the recent_search_header_row layout; the shorter one supplies the default binding
 * component.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

public abstract class RecentSearchHeaderRowBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @Bindable
    protected search3.RecentSearchHeaderViewModel mSearchRow;

    protected RecentSearchHeaderRowBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
    public abstract void setSearchRow(@Nullable search3.RecentSearchHeaderViewModel SearchRow);

    @Nullable
    public search3.RecentSearchHeaderViewModel getSearchRow() {
        return mSearchRow;
    }

    @Deprecated
    @NonNull
    public static RecentSearchHeaderRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaching it to root only when attachToRoot is
        // true, and the result is cast to this type.
        return (RecentSearchHeaderRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recent_search_header_row, root, attachToRoot, component);
    }
    @NonNull
    public static RecentSearchHeaderRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
