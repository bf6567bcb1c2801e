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
 * Abstract binding for the quote_detail_table_header_supplier layout: the views and variables that GuidelineTextBinding binds.
 */
public abstract class AbstractGuidelineTextBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final android.widget.TextView headerTitle;
    @NonNull
    public final android.widget.TextView headerSubtitle;
    @NonNull
    public final android.widget.TextView headerAction;
    @Bindable
    protected quotedetail.ProjectViewModel mViewModel;

    protected AbstractGuidelineTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline1
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.TextView headerTitle
        , android.widget.TextView headerSubtitle
        , android.widget.TextView headerAction
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.guideline1 = guideline1;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.headerAction = headerAction;
    }

    public abstract void setViewModel(@Nullable quotedetail.ProjectViewModel ViewModel);

    @Nullable
    public quotedetail.ProjectViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AbstractGuidelineTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractGuidelineTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbstractGuidelineTextBinding>inflateInternal(inflater, R.layout.quote_detail_table_header_supplier, root, attachToRoot, component);
    }
}
