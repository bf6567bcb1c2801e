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
 * Abstract binding for the quote_detail_section_header layout: the views and variables that ResetPasswordTextBindingImpl binds.
 */
public abstract class ResetPasswordBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.TextView titleText;
    @Bindable
    protected quotedetail.PaymentViewModel model;

    protected ResetPasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.titleText = titleText;
    }

    public abstract void setModel(@Nullable quotedetail.PaymentViewModel Model);

    @Nullable
    public quotedetail.PaymentViewModel getModel() {
        return model;
    }

    @NonNull
    public static ResetPasswordBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResetPasswordBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ResetPasswordBindingBase>inflateInternal(inflater, R.layout.quote_detail_section_header, root, attachToRoot, component);
    }
}
