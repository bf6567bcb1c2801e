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
    public final android.view.View cancelButton;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline confirmButton;
    @NonNull
    public final android.widget.Button iconView;
    @NonNull
    public final android.widget.Button mboundView0;
    @NonNull
    public final android.widget.ImageView amountText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout view0;
    @NonNull
    public final android.widget.TextView view2;
    @Bindable
    protected telvaro.viewmodel.CreateTelvaRoItemViewModel mItem;

    protected CellBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.view.View cancelButton
        , androidx.constraintlayout.widget.Guideline confirmButton
        , android.widget.Button iconView
        , android.widget.Button mboundView0
        , android.widget.ImageView amountText
        , androidx.constraintlayout.widget.ConstraintLayout view0
        , android.widget.TextView view2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.iconView = iconView;
        this.mboundView0 = mboundView0;
        this.amountText = amountText;
        this.view0 = view0;
        this.view2 = view2;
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
