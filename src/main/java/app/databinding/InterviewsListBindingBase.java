/*
 * Holds the root container and the interviews list layout of the interviews_list_fragment layout,
 * with an InterviewListViewModel in item that a subclass sets through setItem. The static inflate
 * methods inflate the layout through data binding and return its binding; the short form uses the
 * default DataBindingComponent.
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
 * Abstract binding for the interviews_list_fragment layout: the views and variables that InterviewsListBinding binds.
 */
public abstract class InterviewsListBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rootContainer;
    @NonNull
    public final android.widget.LinearLayout interviewsList;
    @Bindable
    protected interviewlist.InterviewListViewModel item;

    /**
     * The subclass passes the views it found in the inflated layout; this class only stores them.
     */
    protected InterviewsListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootContainer
        , android.widget.LinearLayout interviewsList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
        this.interviewsList = interviewsList;
    }

    public abstract void setItem(@Nullable interviewlist.InterviewListViewModel Item);

    @Nullable
    public interviewlist.InterviewListViewModel getItem() {
        return item;
    }

    @NonNull
    public static InterviewsListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InterviewsListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<InterviewsListBindingBase>inflateInternal(inflater, R.layout.interviews_list_fragment, root, attachToRoot, component);
    }
}
