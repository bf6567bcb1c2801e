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
 * Abstract binding for the create_project_billing_item layout: the views and variables that TelvaRoItemBindingImpl binds.
 */
public abstract class CellBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline4;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView amountText;
    @Bindable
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
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.guideline4 = guideline4;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.iconView = iconView;
        this.mboundView0 = mboundView0;
        this.amountText = amountText;
    }

    public abstract void setItem(@Nullable telvaro.viewmodel.CreateTelvaRoItemViewModel Item);

    @Nullable
    public telvaro.viewmodel.CreateTelvaRoItemViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static CellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellBindingBase>inflateInternal(inflater, R.layout.create_project_billing_item, root, attachToRoot, component);
    }
}
