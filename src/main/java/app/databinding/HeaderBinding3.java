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
 * Abstract binding for the quote_detail_header_view layout: the views and variables that EstimatedBudgetBinding binds.
 */
public abstract class HeaderBinding3 extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView estBudgetLabel;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline projectNameLabel;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline clientNameLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout estBudgetValueLabel;
    @NonNull
    public final android.widget.TextView reqIdLabel;
    @NonNull
    public final android.widget.TextView view2;
    @NonNull
    public final android.widget.TextView view4;
    @NonNull
    public final android.widget.TextView view3;
    @Bindable
    protected quotedetail.SummaryViewModel budgetViewModel;

    protected HeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView estBudgetLabel
        , androidx.constraintlayout.widget.Guideline projectNameLabel
        , androidx.constraintlayout.widget.Guideline clientNameLabel
        , androidx.constraintlayout.widget.ConstraintLayout estBudgetValueLabel
        , android.widget.TextView reqIdLabel
        , android.widget.TextView view2
        , android.widget.TextView view4
        , android.widget.TextView view3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.estBudgetLabel = estBudgetLabel;
        this.projectNameLabel = projectNameLabel;
        this.clientNameLabel = clientNameLabel;
        this.estBudgetValueLabel = estBudgetValueLabel;
        this.reqIdLabel = reqIdLabel;
        this.view2 = view2;
        this.view4 = view4;
        this.view3 = view3;
    }

    public abstract void setBudgetViewModel(@Nullable quotedetail.SummaryViewModel BudgetViewModel);

    @Nullable
    public quotedetail.SummaryViewModel getBudgetViewModel() {
        return budgetViewModel;
    }

    @NonNull
    public static HeaderBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HeaderBinding3>inflateInternal(inflater, R.layout.quote_detail_header_view, root, attachToRoot, component);
    }
}
