package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * The create_project_billing_item binding under the name TelvaRoItemBindingImpl extends:
 * TelvaRoItemBinding, the layout's binding that callers inflate, holds its views; the root and the
 * variable are also kept here under the names the subclass writes.
 */
public abstract class CellBindingBase extends TelvaRoItemBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Bindable
    @Nullable
    protected telvaro.viewmodel.CreateTelvaRoItemViewModel mItem;

    protected CellBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.view.View divider
        , androidx.constraintlayout.widget.Guideline guideline4
        , android.widget.Button cancelButton
        , android.widget.Button confirmButton
        , android.widget.ImageView iconView
        , androidx.constraintlayout.widget.ConstraintLayout mboundView0
        , android.widget.TextView amountText
    ) {
        super(_bindingComponent, _root, _localFieldCount, titleText, subtitleText, divider,
            guideline4, cancelButton, confirmButton, iconView, mboundView0, amountText);
        this.mboundView0 = mboundView0;
    }
}
