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
 * Abstract binding for the quote_detail_multi_key_val_cell layout: the views and variables that GuidelineBindingImpl binds.
 */
public abstract class GuidelineBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rowLayout;
    @NonNull
    public final android.widget.TextView stringQuoteDetailsExtra;
    @NonNull
    public final android.widget.TextView stringQuoteDetailsExtraValue;
    @NonNull
    public final android.widget.TextView stringQuoteDetailsKeys;
    @NonNull
    public final android.widget.TextView stringQuoteDetailsKeysValue;
    @Bindable
    protected quotedetail.ContactViewModel mDetail;

    protected GuidelineBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline1
        , androidx.constraintlayout.widget.ConstraintLayout rowLayout
        , android.widget.TextView stringQuoteDetailsExtra
        , android.widget.TextView stringQuoteDetailsExtraValue
        , android.widget.TextView stringQuoteDetailsKeys
        , android.widget.TextView stringQuoteDetailsKeysValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.guideline1 = guideline1;
        this.rowLayout = rowLayout;
        this.stringQuoteDetailsExtra = stringQuoteDetailsExtra;
        this.stringQuoteDetailsExtraValue = stringQuoteDetailsExtraValue;
        this.stringQuoteDetailsKeys = stringQuoteDetailsKeys;
        this.stringQuoteDetailsKeysValue = stringQuoteDetailsKeysValue;
    }

    public abstract void setDetail(@Nullable quotedetail.ContactViewModel Detail);

    @Nullable
    public quotedetail.ContactViewModel getDetail() {
        return mDetail;
    }

    @NonNull
    public static GuidelineBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuidelineBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GuidelineBindingBase>inflateInternal(inflater, R.layout.quote_detail_multi_key_val_cell, root, attachToRoot, component);
    }
}
