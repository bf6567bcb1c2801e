package app.databinding;

import android.view.View;

/**
 * The quote_detail_section_header binding under the name ResetPasswordTextBindingImpl extends:
 * QuoteDetailSectionHeaderBinding, the layout's binding that callers inflate, holds its views and
 * variable.
 */
public abstract class ResetPasswordBindingBase extends QuoteDetailSectionHeaderBinding {

    protected ResetPasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount, root, titleText);
    }
}
