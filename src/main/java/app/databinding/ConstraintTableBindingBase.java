package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * The quote_detail_table_multi_values_cell binding under the name ConstraintTableBinding extends:
 * QuoteDetailValuesBinding, the layout's binding that callers inflate, holds its views; the
 * variable is kept here under the name the subclass writes.
 */
public abstract class ConstraintTableBindingBase extends QuoteDetailValuesBinding {
    @Bindable
    @Nullable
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
        super(_bindingComponent, _root, _localFieldCount, guideline, guideline1, firstValue,
            secondValue, valuesLayout, thirdValue, tableMainKey, tableSubKey);
    }
}
