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
    public final androidx.constraintlayout.widget.Guideline firstValue;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline secondValue;
    @NonNull
    public final android.widget.TextView thirdValue;
    @NonNull
    public final android.widget.TextView valuesLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout view0;
    @NonNull
    public final android.widget.TextView view3;
    @NonNull
    public final android.widget.TextView tableMainKey;
    @NonNull
    public final android.widget.TextView tableSubKey;
    @Bindable
    protected quotedetail.MilestoneViewModel item;

    protected ConstraintTableBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline firstValue
        , androidx.constraintlayout.widget.Guideline secondValue
        , android.widget.TextView thirdValue
        , android.widget.TextView valuesLayout
        , androidx.constraintlayout.widget.ConstraintLayout view0
        , android.widget.TextView view3
        , android.widget.TextView tableMainKey
        , android.widget.TextView tableSubKey
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.valuesLayout = valuesLayout;
        this.view0 = view0;
        this.view3 = view3;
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
