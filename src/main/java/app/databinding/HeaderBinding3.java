/*
 * Keeps the quote detail header's views, which are two guidelines, an estimated budget container
 * and five text labels, along with the summary view model that feeds them. The subclass implements
 * setBudgetViewModel. The inflate pair builds the layout and returns it as this type.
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
 * Abstract binding for the quote_detail_header_view layout: the views and variables that EstimatedBudgetBinding binds.
 */
public abstract class HeaderBinding3 extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView estBudgetText;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout estBudgetLabel;
    @NonNull
    public final android.widget.TextView projectNameLabel;
    @NonNull
    public final android.widget.TextView clientNameLabel;
    @NonNull
    public final android.widget.TextView estBudgetValueLabel;
    @NonNull
    public final android.widget.TextView reqIdLabel;
    /**
     * Named budgetViewModel, so the bindable accessors are getBudgetViewModel and
     * setBudgetViewModel rather than the view model names the other headers use.
     */
    @Bindable
    protected quotedetail.SummaryViewModel budgetViewModel;

    /**
     * Stores each view handed over by the subclass; the guidelines are kept as fields even though
     * they only help position other views.
     */
    protected HeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView estBudgetText
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline2
        , androidx.constraintlayout.widget.ConstraintLayout estBudgetLabel
        , android.widget.TextView projectNameLabel
        , android.widget.TextView clientNameLabel
        , android.widget.TextView estBudgetValueLabel
        , android.widget.TextView reqIdLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.estBudgetText = estBudgetText;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.estBudgetLabel = estBudgetLabel;
        this.projectNameLabel = projectNameLabel;
        this.clientNameLabel = clientNameLabel;
        this.estBudgetValueLabel = estBudgetValueLabel;
        this.reqIdLabel = reqIdLabel;
    }

    /**
     * Null is accepted; the subclass records the value and schedules a rebind, after which
     * getBudgetViewModel returns the same reference.
     */
    public abstract void setBudgetViewModel(@Nullable quotedetail.SummaryViewModel BudgetViewModel);

    @Nullable
    public quotedetail.SummaryViewModel getBudgetViewModel() {
        return budgetViewModel;
    }

    /**
     * Delegates with the process-wide default component from DataBindingUtil.
     */
    @NonNull
    public static HeaderBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * An explicit component replaces the default one for this inflation only; the layout id fixes
     * which XML is inflated.
     */
    @NonNull
    public static HeaderBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HeaderBinding3>inflateInternal(inflater, R.layout.quote_detail_header_view, root, attachToRoot, component);
    }
}
