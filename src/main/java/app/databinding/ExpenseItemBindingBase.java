/*
 * Declares the row's text view and its view-model variable, plus static inflaters that return
 * whatever concrete binding the data-binding mapper builds for the layout. Callers inflate through
 * these methods and then set the model through the abstract setter, which a subclass implements.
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
 * Abstract binding for the search_see_all_results_row layout: the views and variables that ExpenseItemBinding binds.
 */
public abstract class ExpenseItemBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView expenseText;
    @Bindable
    protected search3.SeeAllCategoryViewModel expenseViewModel;

    protected ExpenseItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView expenseText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expenseText = expenseText;
    }

    public abstract void setExpenseViewModel(@Nullable search3.SeeAllCategoryViewModel ExpenseViewModel);

    @Nullable
    public search3.SeeAllCategoryViewModel getExpenseViewModel() {
        return expenseViewModel;
    }

    @NonNull
    public static ExpenseItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component, which DataBindingUtil holds and which is
        // null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ExpenseItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the view is added to root. A null root gives the inflated view
        // no layout params from a parent.
        return ViewDataBinding.<ExpenseItemBindingBase>inflateInternal(inflater, R.layout.search_see_all_results_row, root, attachToRoot, component);
    }
}
