/*
 * Abstract binding for the request_detail_optout_banner_view layout. It exposes the banner
 * LinearLayout and a bindable SummaryViewModel variable. The concrete subclass supplies
 * setViewModel, and the static inflate methods create the matching binding through the data
 * binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.viewmodel2.SummaryViewModel;

public abstract class RequestDetailOptoutBannerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout banner;
    // variables
    @Bindable
    protected SummaryViewModel mViewModel;

    protected RequestDetailOptoutBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout banner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
    }
    public abstract void setViewModel(@Nullable SummaryViewModel ViewModel);

    /**
     * Returns whatever the implementation last stored in mViewModel, or null if it has never been
     * set.
     */
    @Nullable
    public SummaryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RequestDetailOptoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RequestDetailOptoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding registered for it. The cast
        // relies on that binding being this type.
        return (RequestDetailOptoutBannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.request_detail_optout_banner_view, root, attachToRoot, bindingComponent);
    }
}
