/*
 * Binds a radio-button custom field, with a label, a radio group and an error text under a
 * LinearLayout root, all driven by a CustomFieldRadioViewModel. The view model arrives through
 * setViewModel. Its error flag and error text are ObservableFields that this binding watches in
 * slots 0 and 1. Each of these changes sets a bit in mDirtyFlags, and executeBindings uses the
 * bits to redo only what they touch: the label and the radio group for a new view model or a full
 * rebind, and the error view for any change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.supplier.engagements.telvaro.model.CustomField;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldRadioCell;

import app.binding.adapters.BindingAdapters;
import telvaro.viewmodel.CustomFieldRadioViewModel;

/**
 * Binding for the custom_field_radio_cell layout: the label shows the field's label, the group
 * gets one button per field value through BindingAdapters.setCustomFieldRadioGroup, and the error
 * text follows the view model's error and errorText fields.
 */
public class CustomFieldRadioBinding extends RadioCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id-only views, mapBindings finds all four views by their binding
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * 0x1 error field, 0x2 errorText field, 0x4 viewModel, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;

    public CustomFieldRadioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the label at 1, the radio group at 2 and the error text at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CustomFieldRadioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 is the error flag, slot 1 the error text.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (RadioGroup) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelText.setTag(null);
        this.radioGroup.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which executeBindings treats as covering both the
            // view-model branch and the error branch.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133 is the only variable id taken; other ids return false.
        if (133 == variableId) {
            setViewModel((CustomFieldRadioViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomFieldRadioViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of property 133, then asks for a rebind.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set sends.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            // Slot 0 is the error flag. It sets 0x1, so the next pass touches only the error view.
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // Slot 1 is the error text. It sets 0x2, which again touches only the error view.
            case 1 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        // Returning false for any other slot tells ViewDataBinding that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomFieldRadioViewModel viewModel = this.viewModel;
        ObservableField<Boolean> viewModelError = null;
        ObservableField<String> viewModelErrorText = null;
        // With no view model both fields stay null, and the registrations below drop any previous
        // listeners.
        if (viewModel != null) {
            viewModelError = viewModel.getError();
            viewModelErrorText = viewModel.getErrorText();
        }
        // Registered on every pass, so a new view model's fields replace the old listeners.
        updateRegistration(0, viewModelError);
        updateRegistration(1, viewModelErrorText);

        // 0xc covers 0x4 (new view model) and 0x8 (full rebind). An error-field change alone (0x1
        // or 0x2) skips this branch, so the radio group is not rebuilt just to update an error.
        if ((dirtyFlags & 0xcL) != 0) {
            // The null-safe chain turns a missing view model or cell into a null field, which
            // clears the label.
            CustomFieldRadioCell cell = viewModel != null ? viewModel.getCell() : null;
            CustomField customField = cell != null ? cell.getCustomField() : null;
            this.labelText.setText(customField != null ? customField.getLabel() : null);
            // Without a field there are no values to offer, so the group is left as it is.
            if (customField != null) {
                // viewModel and cell are non-null here, because customField could only come from
                // them.
                BindingAdapters.setCustomFieldRadioGroup(this.radioGroup, viewModel.getCheckedListener(),
                        customField, cell.getSelectedPosition());
            }
        }
        // 0xf is every bit, so any change refreshes the error view. Example: setting the flag true
        // and the text to "Required" marks 0x1 and 0x2. Flags 0x3 skip the label branch but match
        // here, so the text is written and shown.
        if ((dirtyFlags & 0xfL) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag hides the error.
            boolean showError = viewModelError != null && ViewDataBinding.safeUnbox(viewModelError.get());
            String message = viewModelErrorText != null ? viewModelErrorText.get() : null;
            this.errorText.setText(message);
            // The text is written whether or not it is shown; only visibility depends on the flag,
            // and GONE also frees its layout space.
            this.errorText.setVisibility(showError ? View.VISIBLE : View.GONE);
        }
    }
}
