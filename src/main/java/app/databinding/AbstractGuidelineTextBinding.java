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
    public final androidx.constraintlayout.widget.Guideline headerLayout;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline headerTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerSubtitle;
    @NonNull
    public final android.widget.TextView headerAction;
    @NonNull
    public final android.widget.TextView view1;
    @NonNull
    public final android.widget.TextView view2;
    @Bindable
    protected quotedetail.ProjectViewModel mViewModel;

    protected AbstractGuidelineTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline headerLayout
        , androidx.constraintlayout.widget.Guideline headerTitle
        , androidx.constraintlayout.widget.ConstraintLayout headerSubtitle
        , android.widget.TextView headerAction
        , android.widget.TextView view1
        , android.widget.TextView view2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.headerAction = headerAction;
        this.view1 = view1;
        this.view2 = view2;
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
