/*
 * Abstract base binding for a profile information item layout: it holds the layout's four views
 * and a bindable ProfileEventAction model, and inflates the layout through data binding's default
 * component, leaving setViewModel to a subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags3.ProfileEventAction;

import com.obrano.wand.R;

public abstract class WorkerProfileInformationItemBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView valueText;

    @Bindable
    protected ProfileEventAction viewModel;

    protected WorkerProfileInformationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout contentLayout
            , TextView label
            , RelativeLayout container
            , TextView valueText
    ) {
        // _localFieldCount is the number of observable slots the subclass uses; the views are
        // stored exactly as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.label = label;
        this.container = container;
        this.valueText = valueText;
    }

    public abstract void setViewModel(@Nullable ProfileEventAction viewModel);

    @Nullable
    public ProfileEventAction getViewModel() {
        return viewModel;
    }

    @NonNull
    public static WorkerProfileInformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WorkerProfileInformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates worker_profile_information_item under root, attaching it only
        // when attachToRoot is true, and returns its binding cast to this type.
        return (WorkerProfileInformationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.worker_profile_information_item, root, attachToRoot, component);
    }
}
