/*
 * Shows one small-text custom field whose label, help text, error state and editable value all
 * come from a CustomFieldSmallTextViewModel. Three ObservableFields of the view model (value,
 * error flag, error text) are registered as local fields 0 to 2 during executeBindings. Their
 * changes set dirty bits through onFieldChange and schedule a rebind, while the view model itself
 * changes only through setViewModel. executeBindings reads each group of values only when one of
 * its bits is set, then calls the binding adapters for that group. Edits in editText return
 * through inverseTextListener, which the full-invalidate pass installs as a text watcher.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomField;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSmallTextCell;

import app.binding.adapters.BindingAdapters;
import app.candidate.listeners.BooleanListener;
import telvaro.viewmodel.CustomFieldSmallTextViewModel;

/**
 * Binds one small-text custom field cell to a CustomFieldSmallTextViewModel, with two-way binding
 * between editText and viewModel.getValue().
 */
public class CustomFieldSmallTextCellBinding2 extends CustomFieldSmallTextCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 7 are views found by id. The views passed to the parent constructor in slots
        // 0 to 4 have their tags cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_input_layout, 5);
        sViewsWithIds.put(R.id.error_text, 6);
        sViewsWithIds.put(R.id.horizontal_divider, 7);
    }

    /**
     * The listener is created once per binding and attached to editText only in the 0x10 pass.
     * When the view model or its value field is null, typed text is dropped rather than stored.
     */
    private InverseBindingListener inverseTextListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Writes the edited text back into viewModel.getValue()
                    String inputTextVal = TextViewBindingAdapter.getTextString(editText);
                    // localize variables for thread safety
                    CustomFieldSmallTextViewModel viewModel = CustomFieldSmallTextCellBinding2.this.viewModel;
                    ObservableField<String> field = null;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.getValue() != null
                    boolean viewModelFieldObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        field = viewModel.getValue();

                        viewModelFieldObjectNull = (field) != (null);
                        if (viewModelFieldObjectNull) {

                            // Setting the field notifies the registration in slot 0, so
                            // markTextDirty sets 0x1 and the next pass writes the value back into
                            // editText.
                            field.set(((String) (inputTextVal)));
                        }
                    }
                }
            };
    /**
     * Bit map: 0x1 value field, 0x2 error flag field, 0x4 error text field, 0x8 view model, 0x10
     * full invalidate. executeBindings also ORs 0x20 to 0x100 into its local copy to record which
     * branch of the help text and error text checks was taken.
     */
    private long mDirtyFlags = -1L;

    public CustomFieldSmallTextCellBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomFieldSmallTextCellBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three ObservableFields registered in
        // executeBindings.
        super(bindingComponent, root, 3
                , (EditTextWithErrorLayout) bindings[3]
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextInputLayout) bindings[5]
                , (TextView) bindings[2]
                , (EditText) bindings[4]
        );
        this.inputField.setTag(null);
        this.hintText.setTag(null);
        this.container.setTag(null);
        this.counterText.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x10, which every mask in executeBindings includes,
            // so the whole cell is rebound and the text watcher is installed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 133 returns false, meaning the variable is not part of this layout.
        if (133 == variableId) {
            setViewModel((CustomFieldSmallTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomFieldSmallTextViewModel ViewModel) {
        // The view model itself is not registered for changes; only its ObservableFields are, and
        // that happens in executeBindings. Bit 0x8 falls inside masks 0x19, 0x18, 0x1e and 0x1a,
        // so every value is read again.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 are the value, error flag and error text fields. Each handler sets its
        // own bit for fieldId 0 and returns true so a rebind is scheduled; other property ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return markTextDirty((ObservableField<String>) object, fieldId);
            case 1 :
                return markRequiredDirty((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return markHelpDirty((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean markTextDirty(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markRequiredDirty(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean markHelpDirty(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a change that arrives during the pass
        // schedules a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTextValue = null;
        int dynamicHelpVisibilityMGoneMVisible = 0;
        String viewModelErrorMessageValue = null;
        boolean viewModelRequiredValue = false;
        boolean viewModelErrorMessageIsEmpty = false;
        BooleanListener viewModelFocusChangeBehaviour = null;
        String viewModelCellCustomFieldLabel = null;
        String viewModelCellCustomFieldHelpText = null;
        CustomFieldSmallTextViewModel viewModel = this.viewModel;

        // 0x1f covers all five input bits. Each inner block then checks the narrower mask of the
        // inputs it reads.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is the value field, view model or full invalidate bit.
            if ((dirtyFlags & 0x19L) != 0) {
                    ObservableField<String> viewModelText = null;

                    if (viewModel != null) {
                        // read viewModel.getValue()
                        viewModelText = viewModel.getValue();
                    }
                    // Registering null drops the old registration in slot 0, so a cleared view
                    // model stops value notifications.
                    updateRegistration(0, viewModelText);

                    if (viewModelText != null) {
                        // read viewModel.getValue().get()
                        viewModelTextValue = viewModelText.get();
                    }
            }
            // 0x18 is the view model or full invalidate bit. The cell label, help text and focus
            // callback are not observable, so only replacing the view model refreshes them.
            if ((dirtyFlags & 0x18L) != 0) {
                    CustomFieldSmallTextCell viewModelCell = null;
                    CustomField viewModelCellCustomField = null;

                    if (viewModel != null) {
                        // read viewModel.getValueChangeCallback()
                        viewModelFocusChangeBehaviour = viewModel.getValueChangeCallback();
                        // read viewModel.getCell()
                        viewModelCell = viewModel.getCell();
                    }

                    if (viewModelCell != null) {
                        // read viewModel.getCell().getCustomField()
                        viewModelCellCustomField = viewModelCell.getCustomField();
                    }

                    if (viewModelCellCustomField != null) {
                        // read viewModel.getCell().getCustomField().getHelpText()
                        viewModelCellCustomFieldHelpText = viewModelCellCustomField.getHelpText();

                        // read viewModel.getCell().getCustomField().getLabel()
                        viewModelCellCustomFieldLabel = viewModelCellCustomField.getLabel();
                    }

                    // read TextUtils.isEmpty(viewModel.getCell().getCustomField().getHelpText())
                    boolean viewModelCellCustomFieldHelpTextIsEmpty = TextUtils.isEmpty(viewModelCellCustomFieldHelpText);
                // Example: a null or empty help text gives View.GONE and hides counterText, while
                // any other text gives View.VISIBLE. Bits 0x40 and 0x20 record which case was
                // taken.
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelCellCustomFieldHelpTextIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read TextUtils.isEmpty(viewModel.getCell().getCustomField().getHelpText()) ? View.GONE : View.VISIBLE
                    dynamicHelpVisibilityMGoneMVisible = ((viewModelCellCustomFieldHelpTextIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // 0x1e adds the error flag and error text bits to the view model and full invalidate
            // bits, because both fields feed setErrorText.
            if ((dirtyFlags & 0x1eL) != 0) {
                    ObservableField<Boolean> viewModelRequired = null;
                    ObservableField<String> viewModelErrorMessage = null;
                    Boolean viewModelRequiredBoxed = null;

                    if (viewModel != null) {
                        // read viewModel.getError()
                        viewModelRequired = viewModel.getError();
                        // read viewModel.getErrorText()
                        viewModelErrorMessage = viewModel.getErrorText();
                    }
                    // Slots 1 and 2 are re-pointed to the current view model's fields, so
                    // notifications from a replaced view model's fields stop arriving.
                    updateRegistration(1, viewModelRequired);
                    updateRegistration(2, viewModelErrorMessage);

                    // A null field or null value leaves the boxed flag null, and safeUnbox turns
                    // that into false, so no error is shown until the flag is set.
                    if (viewModelRequired != null) {
                        // read viewModel.getError().get()
                        viewModelRequiredBoxed = viewModelRequired.get();
                    }

                    if (viewModelErrorMessage != null) {
                        // read viewModel.getErrorText().get()
                        viewModelErrorMessageValue = viewModelErrorMessage.get();
                    }

                // read ViewDataBinding.safeUnbox(viewModel.getError().get())
                viewModelRequiredValue = ViewDataBinding.safeUnbox(viewModelRequiredBoxed);

                // read TextUtils.isEmpty(viewModel.getErrorText().get())
                viewModelErrorMessageIsEmpty = TextUtils.isEmpty(viewModelErrorMessageValue);
            if((dirtyFlags & 0x1eL) != 0) {
                if(viewModelErrorMessageIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            }
        }

        if ((dirtyFlags & 0x1eL) != 0) {
            // an empty error message falls back to the generic required-field text
            if (viewModelErrorMessageIsEmpty) {
                viewModelErrorMessageValue = this.inputField.getResources().getString(R.string.required_field);
            }
        }
        else {
            viewModelErrorMessageValue = null;
        }

        // These four updates depend only on cell data and the callback, so they share mask 0x18.
        if ((dirtyFlags & 0x18L) != 0) {

            BindingAdapters.setFocusChangeBehaviour(this.inputField, viewModelFocusChangeBehaviour, 16.0f, 0.0f, false);
            TextViewBindingAdapter.setText(this.hintText, viewModelCellCustomFieldLabel);
            TextViewBindingAdapter.setText(this.counterText, viewModelCellCustomFieldHelpText);
            this.counterText.setVisibility(dynamicHelpVisibilityMGoneMVisible);
        }
        // Example: only the error text field changed, giving 0x4. 0x4 & 0x1e is nonzero, so
        // setErrorText runs, but 0x4 & 0x1a is 0, so the key colors stay as they are.
        if ((dirtyFlags & 0x1eL) != 0) {

            BindingAdapters.setErrorText(this.inputField, viewModelErrorMessageValue, viewModelRequiredValue);
        }
        // 0x1a leaves out the error text bit because the colors depend only on the error flag
        // value. That value is always computed here, since 0x1a is a subset of 0x1e.
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingAdapters.setCellKeyColor(this.hintText, viewModelRequiredValue);
            BindingAdapters.setCellKeyColor(this.counterText, viewModelRequiredValue);
        }
        // This also runs on a value change, so text written by inverseTextListener comes back
        // through this line on the next pass.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.editText, viewModelTextValue);
        }
        // The watcher is set only on full invalidate, so it is attached once and stays in place
        // when the view model changes.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inverseTextListener);
        }
    }
}
