/*
 * Exposes the views of a milestone billing header row together with a bindable
 * MilestoneBillingViewModel. The views are three text inputs with their TextInputLayouts, a
 * RadioGroup with two RadioButtons, two Guidelines and the ConstraintLayout root. The constructor
 * only records view references and passes bindingComponent, root and localFieldCount to
 * ViewDataBinding. The three-argument inflate supplies the default binding component to the
 * deprecated four-argument form, which inflates milestone_billing_line_header_row and casts the
 * result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import telvaro.viewmodel.MilestoneBillingViewModel;

public abstract class MilestoneBillingHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText milestoneTitle;

    @NonNull
    public final EditText milestoneNoteInput;

    @NonNull
    public final TextInputEditText milestoneValue;

    @NonNull
    public final RadioButton firstRadioButton;

    /**
     * Guidelines only serve as anchors for constraints inside the ConstraintLayout and draw
     * nothing themselves.
     */
    @NonNull
    public final Guideline leftDivider;
    
    @NonNull
    public final Guideline rightDivider;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final RadioButton secondRadioButton;

    @NonNull
    public final RadioGroup radioGroup;
    
    @NonNull
    public final TextInputLayout milestoneTitleLayout;
    
    @NonNull
    public final TextInputLayout milestoneNoteLayout;
    
    @NonNull
    public final TextInputLayout milestoneValueLayout;
            
    /**
     * Read back by getViewModel, so an implementation of setViewModel must store into this field
     * for the getter to return the new model.
     */
    @Bindable
    protected MilestoneBillingViewModel viewModel;
            
    /**
     * bindingComponent, root and localFieldCount are passed unchanged to ViewDataBinding. Each
     * other argument lands in whichever field its assignment below names.
     */
    protected MilestoneBillingHeaderBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText milestoneValueInput,
            EditText milestoneNoteInput,
            TextInputEditText milestoneTitleInput,
            RadioButton firstRadioButton,
            Guideline leftDivider,
            Guideline rightDivider,
            ConstraintLayout rootContainer,
            RadioButton secondRadioButton,
            RadioGroup radioGroup,
            TextInputLayout milestoneTitleLayout,
            TextInputLayout milestoneNoteLayout,
            TextInputLayout milestonevalueInputLayout) {
        super(bindingComponent, root, localFieldCount);

        this.milestoneTitle = milestoneValueInput;
        this.milestoneNoteInput = milestoneNoteInput;
        this.milestoneValue = milestoneTitleInput;
        this.firstRadioButton = firstRadioButton;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.rootContainer = rootContainer;
        this.secondRadioButton = secondRadioButton;
        this.radioGroup = radioGroup;
        this.milestoneTitleLayout = milestoneTitleLayout;
        this.milestoneNoteLayout = milestoneNoteLayout;
        this.milestoneValueLayout = milestonevalueInputLayout;
    }

    /**
     * Abstract here; storing the model and requesting a rebind is up to the concrete binding.
     */
    public abstract void setViewModel(@Nullable MilestoneBillingViewModel viewModel);

    @Nullable
    public MilestoneBillingViewModel getViewModel() {
        // Null until a model has been stored in the field.
        return viewModel;
    }

    @NonNull
    public static MilestoneBillingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MilestoneBillingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException from the cast if the inflated layout is bound by a different
        // binding class.
        return (MilestoneBillingHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.milestone_billing_line_header_row, root, attachToRoot, bindingComponent);
    }
}
