/*
 * Binds a LargeTextFieldViewModel to a labelled text-field row. The model's cell supplies the
 * label and help text. Its observable value field feeds the EditText in both directions, and its
 * two error fields drive the input layout's error text and the label colours. setViewModel and
 * changes in the observed fields only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and touches only the views
 * whose mask overlaps them. Text typed into valueEdit flows back through textListener into the
 * same value field that executeBindings reads.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomField;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldLargeTextCell;

import app.binding.adapters.BindingAdapters;
import app.candidate.listeners.BooleanListener;
import telvaro.viewmodel.LargeTextFieldViewModel;

/**
 * Concrete binding whose view references live in CustomFieldBindingBase; everything that changes
 * at run time passes through mDirtyFlags.
 */
public class CustomFieldBinding extends CustomFieldBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps ids of views that carry no binding tag to slots 5 to 7 of the array mapBindings fills;
     * slots 0 to 4 are filled from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.text_input_layout, 5);
        viewIds.put(R.id.error_text, 6);
        viewIds.put(R.id.horizontal_divider, 7);
    }

    public CustomFieldBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings returns an 8-slot array, one slot per view cast in the private constructor;
        // includedLayouts is null because this layout includes no other binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }
    private CustomFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 passed as localFieldCount reserves registration slots 0 to 2, which
        // executeBindings uses for the value, error-visible and error-message fields.
        super(bindingComponent, root, 3
            , (com.obrano.wand.supplier.account.views.EditTextWithErrorLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[4]
            );
        // The tagged views are already resolved into fields, so their binding tags are cleared
        // here.
        this.inputLayout.setTag(null);
        this.labelText.setTag(null);
        this.rootLayout.setTag(null);
        this.helpTextView.setTag(null);
        this.valueEdit.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which fills every view before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces all pending bits with 0x10 alone. Every
                // mask tested in executeBindings includes 0x10, so one pass refreshes all views
                // and also attaches the text watcher.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted. Any other id returns false and leaves the binding
        // untouched.
        if (133 == variableId) {
            setViewModel((LargeTextFieldViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LargeTextFieldViewModel ViewModel) {
        // The model object itself is never passed to updateRegistration, so only a fresh call to
        // this setter sets bit 0x8.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Lets anything observing this binding through its Observable interface see that the
        // variable changed.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is the value
        // field, 1 error visible, 2 error message. Returning true makes the library schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeValueField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeErrorVisibleField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeErrorMessageField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeValueField(androidx.databinding.ObservableField<java.lang.String> ValueField, int fieldId) {
        // fieldId 0 means the whole field value changed; other property ids are ignored and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorMessageField(androidx.databinding.ObservableField<java.lang.String> ErrorMessageField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorVisibleField(androidx.databinding.ObservableField<java.lang.Boolean> ErrorVisibleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock means a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a setViewModel call from another thread cannot
        // swap it halfway through the pass.
        LargeTextFieldViewModel viewModel = this.viewModel;
        String viewModelValueFieldStringString;
        int customFieldHelpTextEmptyViewVISIBLEViewGONE;
        String viewModelErrorMessage;
        boolean viewModelErrorVisible;
        boolean viewModelErrorMessageIsEmpty;
        BooleanListener viewModelFocusListener;
        String customFieldLabel;
        String customFieldHelpText;
        // With no bit set, every local keeps its default and each view update below is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 combines the value field (0x1), the model (0x8) and a full rebind (0x10). For
            // example, typing sets only 0x1, so this branch runs but the cell branch at 0x18 does
            // not.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> viewModelValueField;
                if (viewModel != null) {
                    viewModelValueField = viewModel.getValueText();
                } else {
                    viewModelValueField = null;
                }
                // Re-registering slot 0 moves the change listener to the current model's field, or
                // drops it when that field is null, so a replaced model's field stops triggering
                // rebinds.
                updateRegistration(0, viewModelValueField);
                if (viewModelValueField != null) {
                    viewModelValueFieldStringString = viewModelValueField.get();
                } else {
                    viewModelValueFieldStringString = null;
                }
            } else {
                viewModelValueFieldStringString = null;
            }
            // Label, help text and focus listener come only from the model and its cell, so they
            // are recomputed only for 0x8 or 0x10.
            long cellFlags = dirtyFlags & 0x18L;
            if (cellFlags != 0) {
                CustomFieldLargeTextCell viewModelCell;
                if (viewModel != null) {
                    viewModelFocusListener = viewModel.getFocusListener();
                    viewModelCell = viewModel.getCell();
                } else {
                    viewModelFocusListener = null;
                    viewModelCell = null;
                }
                CustomField customField;
                if (viewModelCell != null) {
                    customField = viewModelCell.getCustomField();
                } else {
                    customField = null;
                }
                if (customField != null) {
                    customFieldHelpText = customField.getHelpText();
                    customFieldLabel = customField.getLabel();
                } else {
                    customFieldLabel = null;
                    customFieldHelpText = null;
                }
                boolean customFieldHelpTextEmpty = TextUtils.isEmpty(customFieldHelpText);
                if (cellFlags != 0) {
                    dirtyFlags |= customFieldHelpTextEmpty ? 0x40L : 0x20L;
                }
                // Example: a help text of null or "" gives 8 (View.GONE) and hides helpTextView;
                // any non-empty text gives 0 (View.VISIBLE).
                customFieldHelpTextEmptyViewVISIBLEViewGONE = customFieldHelpTextEmpty ? 8 : 0;
            } else {
                customFieldHelpTextEmptyViewVISIBLEViewGONE = 0;
                viewModelFocusListener = null;
                customFieldLabel = null;
                customFieldHelpText = null;
            }
            // 0x1e covers error visible 0x2, error message 0x4, the model and a full rebind. Both
            // error fields are read and re-registered together even when only one changed, because
            // setErrorText needs both values.
            long errorFlags = dirtyFlags & 0x1eL;
            if (errorFlags != 0) {
                ObservableField<String> viewModelErrorMessageField;
                ObservableField<Boolean> viewModelErrorVisibleField;
                if (viewModel != null) {
                    viewModelErrorVisibleField = viewModel.getErrorVisible();
                    viewModelErrorMessageField = viewModel.getErrorMessage();
                } else {
                    viewModelErrorMessageField = null;
                    viewModelErrorVisibleField = null;
                }
                updateRegistration(1, viewModelErrorVisibleField);
                updateRegistration(2, viewModelErrorMessageField);
                Boolean viewModelErrorVisibleValue = viewModelErrorVisibleField != null ? viewModelErrorVisibleField.get() : null;
                if (viewModelErrorMessageField != null) {
                    viewModelErrorMessage = viewModelErrorMessageField.get();
                } else {
                    viewModelErrorMessage = null;
                }
                // safeUnbox turns a null Boolean into false, so a missing error-visible field
                // hides the error.
                viewModelErrorVisible = ViewDataBinding.safeUnbox(viewModelErrorVisibleValue);
                viewModelErrorMessageIsEmpty = TextUtils.isEmpty(viewModelErrorMessage);
                if (errorFlags != 0) {
                    dirtyFlags |= viewModelErrorMessageIsEmpty ? 0x100L : 0x80L;
                }
            } else {
                viewModelErrorVisible = false;
                viewModelErrorMessageIsEmpty = false;
                viewModelErrorMessage = null;
            }
        } else {
            viewModelErrorVisible = false;
            viewModelErrorMessageIsEmpty = false;
            customFieldHelpTextEmptyViewVISIBLEViewGONE = 0;
            viewModelErrorMessage = null;
            viewModelValueFieldStringString = null;
            viewModelFocusListener = null;
            customFieldLabel = null;
            customFieldHelpText = null;
        }
        long errorTextFlags = dirtyFlags & 0x1eL;
        if (errorTextFlags != 0) {
            // an empty error message falls back to the generic "required" text
            if (viewModelErrorMessageIsEmpty) {
                viewModelErrorMessage = inputLayout.getResources().getString(R.string.required_field);
            }
        } else {
            viewModelErrorMessage = null;
        }
        // The label, help text and focus behaviour are refreshed only when the model was replaced
        // or everything was invalidated; value or error changes leave them alone.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setFocusChangeBehaviour(this.inputLayout, viewModelFocusListener, 16.0F, 0.0F, false);
            TextViewBindingAdapter.setText(this.labelText, customFieldLabel);
            TextViewBindingAdapter.setText(this.helpTextView, customFieldHelpText);
            this.helpTextView.setVisibility(customFieldHelpTextEmptyViewVISIBLEViewGONE);
        }
        if (errorTextFlags != 0) {
            BindingAdapters.setErrorText(this.inputLayout, viewModelErrorMessage, viewModelErrorVisible);
        }
        // 0x1a covers error visible, the model and a full rebind. A change to the message field
        // alone (0x4) therefore does not recolour the label and help text.
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setCellKeyColor(this.labelText, viewModelErrorVisible);
            BindingAdapters.setCellKeyColor(this.helpTextView, viewModelErrorVisible);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.valueEdit, viewModelValueFieldStringString);
        }
        // The watcher is attached only under 0x10, which means on the first pass and after
        // invalidateAll, so ordinary value changes do not re-attach it.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.valueEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textListener);
        }
    }

    // writes the edited text back into the view model's value field
    private InverseBindingListener textListener = new InverseBindingListener() {
        // Runs on each text change in valueEdit. Setting the value field fires onChangeValueField,
        // which marks 0x1 and schedules a pass that writes the value back to valueEdit. With a
        // null model or null field the edit is dropped.
        @Override
        public void onChange() {
            String valueFieldStringString = TextViewBindingAdapter.getTextString(valueEdit);
            LargeTextFieldViewModel viewModel = CustomFieldBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> valueField = viewModel.getValueText();
                if (valueField != null) {
                    valueField.set(valueFieldStringString);
                }
            }
        }
    };
    // dirty bits: 0x1 value field, 0x2 error-visible field, 0x4 error-message field, 0x8 view model, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
