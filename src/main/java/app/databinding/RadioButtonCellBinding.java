/*
 * Declares the views of the add_candidate_custom_field_radio_button_row_layout layout (a TextView
 * held as viewModel, the root LinearLayout and a RadioGroup) and a bound RadioGroupCellViewModel,
 * stored as radioGroupViewModel. A subclass implements setViewModel and the binding steps.
 * getViewModel returns that stored model. Both inflate overloads pass this layout to
 * inflateInternal, and the shorter one supplies the default component.
 */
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
 * Abstract binding for the add_candidate_custom_field_radio_button_row_layout layout: the views and variables that RadioFieldBinding binds.
 */
public abstract class RadioButtonCellBinding extends ViewDataBinding {
    /**
     * A TextView despite its name; it is separate from the bound model, which getViewModel
     * returns.
     */
    @NonNull
    public final android.widget.TextView viewModel;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    /**
     * The bound model. Only a subclass's setViewModel writes it, and it stays null until one is
     * set.
     */
    @Bindable
    protected app.candidate.viewmodels.RadioGroupCellViewModel radioGroupViewModel;

    protected RadioButtonCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView viewModel
        , android.widget.LinearLayout rootLayout
        , android.widget.RadioGroup radioGroup
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewModel = viewModel;
        this.rootLayout = rootLayout;
        this.radioGroup = radioGroup;
    }

    /**
     * The subclass stores the value, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable app.candidate.viewmodels.RadioGroupCellViewModel ViewModel);

    @Nullable
    public app.candidate.viewmodels.RadioGroupCellViewModel getViewModel() {
        // Returns radioGroupViewModel, not the viewModel view field.
        return radioGroupViewModel;
    }

    @NonNull
    public static RadioButtonCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RadioButtonCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout through the data-binding library and returns its binding cast to
        // this type.
        return ViewDataBinding.<RadioButtonCellBinding>inflateInternal(inflater, R.layout.add_candidate_custom_field_radio_button_row_layout, root, attachToRoot, component);
    }
}
