/*
 * Serves a single date TextView that heads a run of interviews, and the DateInterviewItem it
 * shows. setItem is abstract, so the subclass that inflate returns stores the item and rebinds.
 * Only the getter and the inflate overloads live here.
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

import interviews.DateInterviewItem;

/**
 * Abstract binding for the manage_interviews_date_header_row layout: the date that heads a run of
 * interviews. ManageInterviewsDateHeaderRowBinding binds it.
 */
public abstract class DateHeaderRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView dateText;
    /**
     * Null until setItem runs in a subclass; getItem returns it unchanged.
     */
    @Bindable
    protected DateInterviewItem mItem;

    protected DateHeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
    }
    public abstract void setItem(@Nullable DateInterviewItem Item);

    @Nullable
    public DateInterviewItem getItem() {
        return mItem;
    }

    @NonNull
    public static DateHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, the common path for callers without custom adapters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DateHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns the binding registered for manage_interviews_date_header_row,
        // which is why the return type is this abstract class.
        return ViewDataBinding.<DateHeaderRowBinding>inflateInternal(inflater, R.layout.manage_interviews_date_header_row, root, attachToRoot, bindingComponent);
    }
}
