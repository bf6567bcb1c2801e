/*
 * Abstract base binding for one billing history row, exposing a separator and fifteen text views
 * as public final fields. It keeps one BillingRequestViewModel as its bindable variable. A
 * subclass passes every view through the protected constructor and implements setViewModel;
 * getViewModel reads the stored field back. Rows are created through the static inflate pair, the
 * shorter one supplying the default binding component.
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
 * Abstract binding for the project_billing_history_row_layout layout: the views and variables that BillingHistoryItemBinding binds.
 */
public abstract class BillingItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    public final android.widget.TextView amountLabel;
    @NonNull
    public final android.widget.TextView tvEarnings;
    @NonNull
    public final android.widget.TextView earningsLabel;
    @NonNull
    public final android.widget.TextView billingItemIdLabel;
    @NonNull
    public final android.widget.TextView tvLineText;
    /**
     * actionView is a plain TextView; no click handling is attached in this class, so any reaction
     * to taps comes from a subclass or the caller.
     */
    @NonNull
    public final android.widget.TextView actionView;
    @NonNull
    public final android.widget.TextView tvRateType;
    @NonNull
    public final android.widget.TextView rateTypeLabel;
    @NonNull
    public final android.widget.TextView tvReqHash;
    @NonNull
    public final android.widget.TextView reqIdLabel;
    @NonNull
    public final android.widget.TextView statusLabel;
    @NonNull
    public final android.widget.TextView tvStatusText;
    @NonNull
    public final android.widget.TextView tvValue;
    @NonNull
    public final android.widget.TextView valueLabel;
    @Bindable
    protected app.feature.flags.BillingRequestViewModel viewModel;

    /**
     * Views must arrive in exactly this parameter order. With fifteen TextView arguments in a row,
     * a swapped pair still compiles but binds each field to the wrong view.
     */
    protected BillingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View separator
        , android.widget.TextView tvAmount
        , android.widget.TextView amountLabel
        , android.widget.TextView tvEarnings
        , android.widget.TextView earningsLabel
        , android.widget.TextView billingItemIdLabel
        , android.widget.TextView tvLineText
        , android.widget.TextView actionView
        , android.widget.TextView tvRateType
        , android.widget.TextView rateTypeLabel
        , android.widget.TextView tvReqHash
        , android.widget.TextView reqIdLabel
        , android.widget.TextView statusLabel
        , android.widget.TextView tvStatusText
        , android.widget.TextView tvValue
        , android.widget.TextView valueLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.separator = separator;
        this.tvAmount = tvAmount;
        this.amountLabel = amountLabel;
        this.tvEarnings = tvEarnings;
        this.earningsLabel = earningsLabel;
        this.billingItemIdLabel = billingItemIdLabel;
        this.tvLineText = tvLineText;
        this.actionView = actionView;
        this.tvRateType = tvRateType;
        this.rateTypeLabel = rateTypeLabel;
        this.tvReqHash = tvReqHash;
        this.reqIdLabel = reqIdLabel;
        this.statusLabel = statusLabel;
        this.tvStatusText = tvStatusText;
        this.tvValue = tvValue;
        this.valueLabel = valueLabel;
    }

    /**
     * The annotation allows null; what the row's texts show without a model is decided by the
     * implementing subclass.
     */
    public abstract void setViewModel(@Nullable app.feature.flags.BillingRequestViewModel ViewModel);

    @Nullable
    public app.feature.flags.BillingRequestViewModel getViewModel() {
        // Reads the field only: null until a subclass stores a model, and no binding pass is
        // triggered.
        return viewModel;
    }

    @NonNull
    public static BillingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil has registered, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BillingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root at once; a RecyclerView adapter would
        // normally pass false and let the list attach it.
        return ViewDataBinding.<BillingItemBinding>inflateInternal(inflater, R.layout.project_billing_history_row_layout, root, attachToRoot, component);
    }
}
