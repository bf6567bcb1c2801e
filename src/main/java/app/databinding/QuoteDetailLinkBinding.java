/*
 * Abstract base binding for the quote_detail_link_cell layout. It exposes two guidelines, the
 * ConstraintLayout root and a link TextView, and holds a bindable QuoteViewModel. Subclasses
 * implement setViewModel and the binding itself. The static inflate methods create an instance
 * through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import quotedetail.QuoteViewModel;

public abstract class QuoteDetailLinkBinding extends ViewDataBinding {
    /**
     * The guidelines are exposed only as view references; no binding code in this class uses them.
     */
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView linkText;
    @Bindable
    protected QuoteViewModel mViewModel;

    protected QuoteDetailLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline startGuideline
        , Guideline endGuideline
        , ConstraintLayout rootLayout
        , TextView linkText
    ) {
        // _localFieldCount sets how many observable slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.rootLayout = rootLayout;
        this.linkText = linkText;
    }
    public abstract void setViewModel(@Nullable QuoteViewModel ViewModel);

    @Nullable
    public QuoteViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static QuoteDetailLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component from DataBindingUtil to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static QuoteDetailLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates quote_detail_link_cell and returns the binding created for it, typed as this
        // class.
        return ViewDataBinding.<QuoteDetailLinkBinding>inflateInternal(inflater, R.layout.quote_detail_link_cell, root, attachToRoot, bindingComponent);
    }
}
