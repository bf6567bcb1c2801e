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
 * Abstract binding for the quote_detail_milestone_layout layout: the views and variables that BillingSummaryBinding binds.
 */
public abstract class BillingSummaryBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View dividerMiddle;
    @NonNull
    public final android.view.View dividerTop;
    @NonNull
    public final android.view.View notesText;
    @NonNull
    public final android.view.View expandedGroup;
    @NonNull
    public final android.view.View layout;
    @NonNull
    public final android.view.View amountValue;
    @NonNull
    public final android.widget.TextView availableAmountValue;
    @NonNull
    public final androidx.constraintlayout.widget.Group billedAmountValue;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline notesLabel;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline amountLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout descriptionLabel;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView view11;
    @NonNull
    public final android.widget.TextView tvBilledAmount;
    @NonNull
    public final android.widget.TextView view10;
    @NonNull
    public final android.widget.TextView view6;
    @NonNull
    public final android.widget.TextView view8;
    @NonNull
    public final android.widget.TextView view3;
    @NonNull
    public final android.widget.TextView view4;
    @NonNull
    public final android.widget.TextView view1;
    @Bindable
    protected quotedetail.AttachmentsViewModel model;

    protected BillingSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View dividerMiddle
        , android.view.View dividerTop
        , android.view.View notesText
        , android.view.View expandedGroup
        , android.view.View layout
        , android.view.View amountValue
        , android.widget.TextView availableAmountValue
        , androidx.constraintlayout.widget.Group billedAmountValue
        , androidx.constraintlayout.widget.Guideline notesLabel
        , androidx.constraintlayout.widget.Guideline amountLabel
        , androidx.constraintlayout.widget.ConstraintLayout descriptionLabel
        , android.widget.TextView descriptionText
        , android.widget.TextView titleText
        , android.widget.TextView view11
        , android.widget.TextView tvBilledAmount
        , android.widget.TextView view10
        , android.widget.TextView view6
        , android.widget.TextView view8
        , android.widget.TextView view3
        , android.widget.TextView view4
        , android.widget.TextView view1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerMiddle = dividerMiddle;
        this.dividerTop = dividerTop;
        this.notesText = notesText;
        this.expandedGroup = expandedGroup;
        this.layout = layout;
        this.amountValue = amountValue;
        this.availableAmountValue = availableAmountValue;
        this.billedAmountValue = billedAmountValue;
        this.notesLabel = notesLabel;
        this.amountLabel = amountLabel;
        this.descriptionLabel = descriptionLabel;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.view11 = view11;
        this.tvBilledAmount = tvBilledAmount;
        this.view10 = view10;
        this.view6 = view6;
        this.view8 = view8;
        this.view3 = view3;
        this.view4 = view4;
        this.view1 = view1;
    }

    public abstract void setModel(@Nullable quotedetail.AttachmentsViewModel Model);

    @Nullable
    public quotedetail.AttachmentsViewModel getModel() {
        return model;
    }

    @NonNull
    public static BillingSummaryBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BillingSummaryBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BillingSummaryBaseBinding>inflateInternal(inflater, R.layout.quote_detail_milestone_layout, root, attachToRoot, component);
    }
}
