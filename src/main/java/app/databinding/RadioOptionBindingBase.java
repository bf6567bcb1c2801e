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
 * Abstract binding for the add_candidate_with_radio_selector_val_layout layout: the views and variables that RadioOptionsBindingImpl binds.
 */
public abstract class RadioOptionBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.RadioButton firstRadio;
    @NonNull
    public final android.widget.RelativeLayout optionsLayout;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.RadioButton secondRadio;
    @Bindable
    protected app.candidate.viewmodels.YesNoViewModel mModel;

    protected RadioOptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.RadioButton firstRadio
        , android.widget.RelativeLayout optionsLayout
        , android.widget.RadioGroup radioGroup
        , android.widget.RadioButton secondRadio
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.firstRadio = firstRadio;
        this.optionsLayout = optionsLayout;
        this.radioGroup = radioGroup;
        this.secondRadio = secondRadio;
    }

    public abstract void setModel(@Nullable app.candidate.viewmodels.YesNoViewModel Model);

    @Nullable
    public app.candidate.viewmodels.YesNoViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static RadioOptionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RadioOptionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RadioOptionBindingBase>inflateInternal(inflater, R.layout.add_candidate_with_radio_selector_val_layout, root, attachToRoot, component);
    }
}
