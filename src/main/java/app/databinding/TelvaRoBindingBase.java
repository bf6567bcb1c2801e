/*
 * Declares the one view of the project_billng_details_fragment layout, its billing detail
 * RecyclerView, as an abstract ViewDataBinding that a concrete subclass fills in. Both inflate
 * overloads go through inflateInternal with that layout id, so callers receive the concrete
 * binding typed as this base.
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
 * Abstract binding for the project_billng_details_fragment layout: the views and variables that TelvaRoDetailBinding binds.
 */
public abstract class TelvaRoBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvProjectBillingDetail;

    /**
     * The subclass passes the RecyclerView it found in the layout; it is stored once and never
     * replaced.
     */
    protected TelvaRoBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvProjectBillingDetail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvProjectBillingDetail = rvProjectBillingDetail;
    }

    @NonNull
    public static TelvaRoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app installed one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TelvaRoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TelvaRoBindingBase>inflateInternal(inflater, R.layout.project_billng_details_fragment, root, attachToRoot, component);
    }
}
