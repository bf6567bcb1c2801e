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
 * Abstract binding for the quote_detail_table_multi_values_cell layout: the views and variables that ConstraintTableBinding binds.
 */
public abstract class ConstraintTableBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline1;
    @NonNull
    public final android.widget.TextView firstValue;
    @NonNull
    public final android.widget.TextView secondValue;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout valuesLayout;
    @NonNull
    public final android.widget.TextView thirdValue;
    @NonNull
    public final android.widget.TextView tableMainKey;
    @NonNull
    public final android.widget.TextView tableSubKey;
    @Bindable
    protected quotedetail.MilestoneViewModel item;

    protected ConstraintTableBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline1
        , android.widget.TextView firstValue
        , android.widget.TextView secondValue
        , androidx.constraintlayout.widget.ConstraintLayout valuesLayout
        , android.widget.TextView thirdValue
        , android.widget.TextView tableMainKey
        , android.widget.TextView tableSubKey
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.guideline1 = guideline1;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.valuesLayout = valuesLayout;
        this.tableMainKey = tableMainKey;
        this.tableSubKey = tableSubKey;
    }

    public abstract void setItem(@Nullable quotedetail.MilestoneViewModel Item);

    @Nullable
    public quotedetail.MilestoneViewModel getItem() {
        return item;
    }

    @NonNull
    public static ConstraintTableBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConstraintTableBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConstraintTableBindingBase>inflateInternal(inflater, R.layout.quote_detail_table_multi_values_cell, root, attachToRoot, component);
    }
}
