/*
 * Gives typed access to the views of a layout with a title, a radio group holding two radio
 * buttons and an options container, and holds a bindable YesNoViewModel. Instances come from
 * inflate: the view fields are fixed when the binding is built, while the model can be swapped at
 * any time through setModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.candidate.viewmodels.YesNoViewModel;
import com.obrano.wand.R;

public abstract class AddCandidateRadioSelectorBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton firstRadio;
    @Bindable
    protected YesNoViewModel model;
    @NonNull
    public final RelativeLayout optionsLayout;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton secondRadio;
    @NonNull
    public final TextView titleView;

    /**
     * Each view arrives already found in the inflated layout and is stored under its own name;
     * localFieldCount is passed through to ViewDataBinding unchanged.
     */
    protected AddCandidateRadioSelectorBinding(Object component, View root, int localFieldCount, TextView titleView, RadioButton firstRadio, RelativeLayout optionsLayout, RadioGroup radioGroup, RadioButton secondRadio) {
        super(component, root, localFieldCount);
        this.titleView = titleView;
        this.firstRadio = firstRadio;
        this.optionsLayout = optionsLayout;
        this.radioGroup = radioGroup;
        this.secondRadio = secondRadio;
    }

    /**
     * Uses the binding component set as DataBindingUtil's default, if one was set.
     */
    @NonNull
    public static AddCandidateRadioSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddCandidateRadioSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout, attaches it to parent only when attachToParent is
        // true, and returns the binding for it; the cast holds only because this layout maps to
        // this binding type.
        return (AddCandidateRadioSelectorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.add_candidate_with_radio_selector_val_layout, parent, attachToParent, component);
    }

    public abstract void setModel(@Nullable YesNoViewModel model);

    /**
     * Reads the protected field only, so it stays null until a model is stored.
     */
    @Nullable
    public YesNoViewModel getModel() {
        return model;
    }
}
