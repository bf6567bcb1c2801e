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
    public final androidx.constraintlayout.widget.Guideline root;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline keyLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout valueLabel;
    @NonNull
    public final android.widget.TextView view1;
    @NonNull
    public final android.widget.TextView view2;
    @Bindable
    protected quotedetail.TotalsViewModel sViewModel;

    protected BaseGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline root
        , androidx.constraintlayout.widget.Guideline keyLabel
        , androidx.constraintlayout.widget.ConstraintLayout valueLabel
        , android.widget.TextView view1
        , android.widget.TextView view2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.keyLabel = keyLabel;
        this.valueLabel = valueLabel;
        this.view1 = view1;
        this.view2 = view2;
    }

    public abstract void setViewModel(@Nullable quotedetail.TotalsViewModel ViewModel);

    @Nullable
    public quotedetail.TotalsViewModel getViewModel() {
        return sViewModel;
    }

    @NonNull
    public static BaseGuidelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseGuidelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseGuidelineBinding>inflateInternal(inflater, R.layout.quote_detail_key_val_cell, root, attachToRoot, component);
    }
}
