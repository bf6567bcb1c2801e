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
 * Abstract binding for the project_billing_history_row_layout layout: the views and variables that BillingHistoryItemBinding binds.
 */
public abstract class BillingItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View amountLabel;
    @NonNull
    public final android.widget.TextView earningsLabel;
    @NonNull
    public final android.widget.TextView billingItemIdLabel;
    @NonNull
    public final android.widget.TextView actionView;
    @NonNull
    public final android.widget.TextView rateTypeLabel;
    @NonNull
    public final android.widget.TextView reqIdLabel;
    @NonNull
    public final android.widget.TextView statusLabel;
    @NonNull
    public final android.widget.TextView valueLabel;
    @NonNull
    public final android.widget.TextView tvRateType;
    @NonNull
    public final android.widget.TextView view6;
    @NonNull
    public final android.widget.TextView tvReqHash;
    @NonNull
    public final android.widget.TextView view2;
    @NonNull
    public final android.widget.TextView view1;
    @NonNull
    public final android.widget.TextView tvStatusText;
    @NonNull
    public final android.widget.TextView tvValue;
    @NonNull
    public final android.widget.TextView view4;
    @Bindable
    protected app.feature.flags.BillingRequestViewModel viewModel;

    protected BillingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View amountLabel
        , android.widget.TextView earningsLabel
        , android.widget.TextView billingItemIdLabel
        , android.widget.TextView actionView
        , android.widget.TextView rateTypeLabel
        , android.widget.TextView reqIdLabel
        , android.widget.TextView statusLabel
        , android.widget.TextView valueLabel
        , android.widget.TextView tvRateType
        , android.widget.TextView view6
        , android.widget.TextView tvReqHash
        , android.widget.TextView view2
        , android.widget.TextView view1
        , android.widget.TextView tvStatusText
        , android.widget.TextView tvValue
        , android.widget.TextView view4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountLabel = amountLabel;
        this.earningsLabel = earningsLabel;
        this.billingItemIdLabel = billingItemIdLabel;
        this.actionView = actionView;
        this.rateTypeLabel = rateTypeLabel;
        this.reqIdLabel = reqIdLabel;
        this.statusLabel = statusLabel;
        this.valueLabel = valueLabel;
        this.tvRateType = tvRateType;
        this.view6 = view6;
        this.tvReqHash = tvReqHash;
        this.view2 = view2;
        this.view1 = view1;
        this.tvStatusText = tvStatusText;
        this.tvValue = tvValue;
        this.view4 = view4;
    }

    public abstract void setViewModel(@Nullable app.feature.flags.BillingRequestViewModel ViewModel);

    @Nullable
    public app.feature.flags.BillingRequestViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static BillingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BillingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BillingItemBinding>inflateInternal(inflater, R.layout.project_billing_history_row_layout, root, attachToRoot, component);
    }
}
