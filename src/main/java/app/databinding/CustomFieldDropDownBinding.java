/*
 * Keeps a custom-field drop-down cell in step with its DropDownFieldViewModel: it fills the label,
 * help text, selected value and error text, sets the error state and help colour, and makes the
 * whole row open the drop-down on click. Setting the model, or a change in one of its three
 * observable fields, sets a bit in dirtyFlags and asks for a rebind. executeBindings then takes
 * and clears the bits and recomputes only the values whose mask they hit. The model's observables
 * are re-registered on each relevant pass, so only the current model's fields can trigger rebinds.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomField;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDropDownCell;

import app.binding.adapters.BindingAdapters;
import telvaro.viewmodel.DropDownFieldViewModel;

public class CustomFieldDropDownBinding extends CustomFieldDropDownCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // Views with no binding expression are found by id and placed in slots 5 and 6 of the bindings
    // array.
    viewIds.put(R.id.arrow, 5);
    viewIds.put(R.id.bottom_view, 6);
  }

  private DropDownClickListener clickListener;
  // bit 0: value text, bit 1: error visible, bit 2: error message, bit 3: the view model,
  // bit 4: initial bind; higher bits record which branch of an empty-text check was taken
  private long dirtyFlags = -1;


  public CustomFieldDropDownBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    private CustomFieldDropDownBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Three local fields: slot 0 is the value text, 1 the error flag and 2 the error message.
      // updateRegistration and onFieldChange must use the same numbering.
      super(bindingComponent, root, 3
            , (ImageView) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            );
    this.errorText.setTag(null);
    this.labelText.setTag(null);
    this.titleText.setTag(null);
    this.rootLayout.setTag(null);
    this.helpText.setTag(null);
    setRootTag(root);
    // Replaces the -1 start value with the initial-bind bit 0x10, which every mask in
    // executeBindings includes, so the first pass writes every view.
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x10L;
    }
    requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // Only variable id 133 is handled; any other id returns false, and an object of the wrong
        // type for 133 fails at the cast.
        if (133 == variableId) {
            setDropDownItem((DropDownFieldViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDropDownItem(@Nullable DropDownFieldViewModel DropDownItem) {
        this.dropDownItem = DropDownItem;
        synchronized(this) {
            // Bit 3 marks everything read from the model as stale, since a new model brings
            // different observables and cell data.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The runtime calls this when a registered observable fires; returning true makes it
        // request a rebind, while false leaves the binding as is.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onEnabledChanged((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onErrorChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> valueText, int fieldId) {
        // Only a whole-object change sets the bit, which is field id 0 as ObservableField.set
        // reports it; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableField<Boolean> errorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onErrorChanged(ObservableField<String> errorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that lands while views are
        // being written then sets fresh bits and brings another pass, rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DropDownClickListener dropDownItemOpenDropDownListener = null;
        boolean errorVisibleGet = false;
        String errorMessageGet = null;
        boolean textUtilsIsEmptyErrorMessageGet = false;
        String labelTextGet = null;
        String customFieldHelpText = null;
        DropDownFieldViewModel dropDownItem = this.dropDownItem;
        int helpTextVisibility = 0;
        boolean textUtilsIsEmptyHelpText = false;
        ObservableField<String> errorMessage = null;
        CustomField dropDownItemCellCustomField = null;
        ObservableField<Boolean> errorVisible = null;
        ObservableField<String> valueText = null;
        CustomFieldDropDownCell dropDownItemCell = null;
        String textValueTextGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 is bits 0, 3 and 4: the value text is reread when it changed, when the
                // model was replaced, or when everything was invalidated.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (dropDownItem != null) {
                            valueText = dropDownItem.getValueText();
                        }
                        // Registering even a null field drops the observer on the previous model's
                        // field, so an old model can no longer trigger rebinds.
                        updateRegistration(0, valueText);

                        if (valueText != null) {
                            textValueTextGet = valueText.get();
                        }
                }
                // 0x18 is bits 3 and 4: the label, help text and click listener depend only on
                // which model is set, not on its observables.
                if ((dirtyFlags & 0x18L) != 0) {
                        if (dropDownItem != null) {
                            dropDownItemCell = dropDownItem.getCell();
                            DropDownClickListener listener = clickListener;
                            if (listener == null) {
                                listener = new DropDownClickListener();
                                clickListener = listener;
                            }
                            dropDownItemOpenDropDownListener = listener.withViewModel(dropDownItem);
                        }

                        if (dropDownItemCell != null) {
                            dropDownItemCellCustomField = dropDownItemCell.getCustomField();
                        }

                        if (dropDownItemCellCustomField != null) {
                            customFieldHelpText = dropDownItemCellCustomField.getHelpText();
                            labelTextGet = dropDownItemCellCustomField.getLabel();
                        }

                        textUtilsIsEmptyHelpText = TextUtils.isEmpty(customFieldHelpText);
                        if ((dirtyFlags & 0x18L) != 0) {
                            if (textUtilsIsEmptyHelpText) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }
                        // Null or empty help text hides the help view: an empty string gives GONE,
                        // while "Pick one" gives VISIBLE.
                        helpTextVisibility = ((textUtilsIsEmptyHelpText) ? (View.GONE) : (View.VISIBLE));
                }
                // 0x1e is bits 1 to 4: the flag and the message are reread together, so a change
                // to either one passes both to setErrorState.
                if ((dirtyFlags & 0x1eL) != 0) {
                        if (dropDownItem != null) {
                            errorVisible = dropDownItem.getErrorVisible();
                            errorMessage = dropDownItem.getErrorMessage();
                        }
                        updateRegistration(1, errorVisible);
                        updateRegistration(2, errorMessage);

                        Boolean errorVisibleValue = errorVisible != null ? errorVisible.get() : null;
                        if (errorMessage != null) {
                            errorMessageGet = errorMessage.get();
                        }
                        errorVisibleGet = ViewDataBinding.safeUnbox(errorVisibleValue);
                        // 0x1c is bits 2 to 4: the empty check is redone only when the message or
                        // the model changed, not when only the flag did.
                        if ((dirtyFlags & 0x1cL) != 0) {
                            textUtilsIsEmptyErrorMessageGet = TextUtils.isEmpty(errorMessageGet);
                            if ((dirtyFlags & 0x1cL) != 0) {
                                if (textUtilsIsEmptyErrorMessageGet) {
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                }
                            }
                        }
                }
        }
        // an empty error message falls back to the generic "required" text
        String errorTextValue = null;
        if ((dirtyFlags & 0x1cL) != 0) {
            // Example: a null or empty message shows the required_field string, while "Too long"
            // shows as given.
            errorTextValue = ((textUtilsIsEmptyErrorMessageGet) ? (errorText.getResources().getString(R.string.required_field)) : (errorMessageGet));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.errorText, errorTextValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, labelTextGet);
            // When no model is set, the listener stays null, which removes any earlier click
            // handler.
            this.rootLayout.setOnClickListener(dropDownItemOpenDropDownListener);
            TextViewBindingAdapter.setText(this.helpText, customFieldHelpText);
            this.helpText.setVisibility(helpTextVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, textValueTextGet);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // This adapter gets the raw message, not the required-field fallback shown in
            // errorText.
            BindingAdapters.setErrorState(this.rootLayout, errorVisibleGet, errorMessageGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // 0x1a is bits 1, 3 and 4: the help text colour follows only the error flag.
            BindingAdapters.setCellKeyColor(this.helpText, errorVisibleGet);
        }
    }

    /**
     * Sends root clicks to the bound model's openDropDown with the clicked view, and holds one
     * model at a time.
     */
    public static class DropDownClickListener implements View.OnClickListener{
        private DropDownFieldViewModel value;

        public DropDownClickListener withViewModel(DropDownFieldViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openDropDown(arg0);
        }
    }
}
