/*
 * Declares the views and the totals view model of a quote detail key-value cell, for a concrete
 * binding to supply. The subclass finds two guidelines, a constraint layout and the key and value
 * labels, then passes them in to be kept as public final fields. setViewModel is left to the
 * subclass, and getViewModel returns what it stored. The inflate methods inflate the cell layout
 * and return its binding.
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
 * Abstract binding for the quote_detail_key_val_cell layout: the views and variables that GuidelinePaddingBinding binds.
 */
public abstract class BaseGuidelineBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline2;
    /**
     * This is the ConstraintLayout view passed in, kept separately from _root, which goes to the
     * superclass.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.TextView keyLabel;
    @NonNull
    public final android.widget.TextView valueLabel;
    @Bindable
    protected quotedetail.TotalsViewModel sViewModel;

    protected BaseGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline2
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.TextView keyLabel
        , android.widget.TextView valueLabel
    ) {
        // _localFieldCount is how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.root = root;
        this.keyLabel = keyLabel;
        this.valueLabel = valueLabel;
    }

    public abstract void setViewModel(@Nullable quotedetail.TotalsViewModel ViewModel);

    @Nullable
    public quotedetail.TotalsViewModel getViewModel() {
        return sViewModel;
    }

    @NonNull
    public static BaseGuidelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseGuidelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root parameter here is the parent ViewGroup, not the root field. attachToRoot
        // decides whether the cell is added to it.
        return ViewDataBinding.<BaseGuidelineBinding>inflateInternal(inflater, R.layout.quote_detail_key_val_cell, root, attachToRoot, component);
    }
}
