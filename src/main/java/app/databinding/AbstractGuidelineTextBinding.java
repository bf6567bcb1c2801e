package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * The quote_detail_table_header_supplier binding under the name GuidelineTextBinding extends:
 * QuoteDetailTableHeaderBinding, the layout's binding that callers inflate, holds its views; the
 * variable is kept here under the name the subclass writes.
 */
public abstract class AbstractGuidelineTextBinding extends QuoteDetailTableHeaderBinding {
    @Bindable
    @Nullable
    protected quotedetail.ProjectViewModel mViewModel;

    protected AbstractGuidelineTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline1
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.TextView headerTitle
        , android.widget.TextView headerSubtitle
        , android.widget.TextView headerAction
    ) {
        super(_bindingComponent, _root, _localFieldCount, guideline, guideline1, headerLayout,
            headerTitle, headerSubtitle, headerAction);
    }
}
