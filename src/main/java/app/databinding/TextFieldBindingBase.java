package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * The billing_line_editable_row binding under the name TextFieldBindingImpl extends:
 * BillingLineEditableBinding, the layout's binding that callers inflate, holds its views; the
 * variable is kept here under the name the subclass writes.
 */
public abstract class TextFieldBindingBase extends BillingLineEditableBinding {
    @Bindable
    @Nullable
    protected telvaro.viewmodel.BillingLineEditViewModel mModel;

    protected TextFieldBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText inputEdit
        , androidx.constraintlayout.widget.Guideline guidelineEnd
        , androidx.constraintlayout.widget.Guideline guidelineStart
        , com.google.android.material.textfield.TextInputLayout inputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount, inputEdit, guidelineStart, guidelineEnd, inputLayout);
    }
}
