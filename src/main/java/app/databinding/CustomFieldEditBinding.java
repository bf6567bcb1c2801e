/*
 * Binds one editable custom-field cell to a CustomFieldAllocationViewModel: label, help text,
 * value input, error text, clear icon and focus/error styling. Changes arrive through setViewModel
 * or through observers on the view model and its four observable fields, and each one sets a bit
 * in mDirtyFlags. requestRebind then runs executeBindings, which takes and clears those bits and
 * pushes only the affected values into the views. Edits flow back the other way: a text watcher
 * copies the typed text into valueField, and the clear icon calls clearValue through a
 * ClickForwarder. The bit layout is listed in the flag mapping at the end.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import app.candidate.listeners.BooleanListener;
import telvaro.viewmodel.CustomFieldAllocationViewModel;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomField;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldAllocationCell;

public class CustomFieldEditBinding extends CustomFieldAllocationCellBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag; each number is the view's slot in the
     * bindings array, so the text input layout lands at 7 and the divider at 8, matching the casts
     * in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_input_layout, 7);
        sViewsWithIds.put(R.id.horizontal_divider, 8);
    }
    /**
     * Root of the cell at slot 0; it receives the search-state styling from the focus and error
     * flags.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created lazily in executeBindings and reused on every later pass, with only its view model
     * swapped.
     */
    private EditorActionListener mEditorActionListener;
    // Writes the edited text back into viewModel.valueField
    private InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Nothing is written when no view model or no valueField is present, so typing before
            // a view model is bound does not reach any model.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            CustomFieldAllocationViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelValueField = viewModel.getValueField();
                boolean viewModelValueFieldJavaLangObjectNull = (viewModelValueField) != (null);
                if (viewModelValueFieldJavaLangObjectNull) {
                    // Setting the field fires onValueChanged, which marks 0x2 and schedules a pass
                    // that writes the same text back into inputField.
                    viewModelValueField.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Hands IME editor actions from inputField to the bound view model and returns its answer as
     * the consumed flag.
     */
    public static class EditorActionListener implements TextView.OnEditorActionListener {
        private CustomFieldAllocationViewModel value;
        /**
         * Returns null for a null view model, so the caller would clear the listener on inputField
         * instead of keeping a stale one.
         */
        public EditorActionListener setValue(CustomFieldAllocationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
            return this.value.onEditorAction(arg0, arg1, arg2);
        }
    }
    /**
     * Built once in the constructor with id 1 and attached to the clear icon only on a full
     * rebind.
     */
    @Nullable
    private final View.OnClickListener mClearCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CustomFieldEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 9 view slots: 0 to 6 come from binding tags in the layout, 7 and 8 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CustomFieldEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed slots, 0 to 4, used by updateRegistration and onFieldChange;
        // the cast order must match the base constructor's parameter order.
        super(bindingComponent, root, 5
            , (EditTextWithErrorLayout) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (View) bindings[8]
            , (ImageView) bindings[5]
            , (TextInputLayout) bindings[7]
            , (TextView) bindings[2]
            , (EditText) bindings[4]
            );
        // Clears the tags mapBindings used to locate these views.
        this.editTextLayout.setTag(null);
        this.errorText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconImage.setTag(null);
        this.hintText.setTag(null);
        this.inputField.setTag(null);
        setRootTag(root);
        // The forwarder calls onClick2 with id 1 when the clear icon is tapped.
        mClearCallback = new ClickForwarder(this, 1);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, replacing the initial -1; 0x20 is part of every mask tested in
        // executeBindings, so one pass rebinds every view, and it is the only bit that attaches
        // the click listener and text watcher.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1 before the constructor finishes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id returns false so the caller knows the
        // variable was not taken.
        if (133 == variableId) {
            setViewModel((CustomFieldAllocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomFieldAllocationViewModel viewModel) {
        // Observes the view model in slot 4, so its whole-object notifications reach
        // onViewModelChanged.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; slot n sets bit 1 << n, e.g. slot
        // 3 (error flag) sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onErrorTextChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onValueChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onFocusFlagChanged((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onErrorFlagChanged((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onViewModelChanged((CustomFieldAllocationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other field handlers below, this reacts only to fieldId 0, the id an
     * ObservableField reports on set; any other id returns false and schedules nothing.
     */
    private boolean onErrorTextChanged(ObservableField<String> viewModelErrorText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onValueChanged(ObservableField<String> viewModelValueField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFocusFlagChanged(ObservableField<Boolean> viewModelFocusFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onErrorFlagChanged(ObservableField<Boolean> viewModelErrorFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks the same bit as setViewModel, so label, help text and listeners are reread on the next
     * pass.
     */
    private boolean onViewModelChanged(CustomFieldAllocationViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock, so a change that arrives while binding
        // runs stays set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomFieldAllocationViewModel viewModel = mViewModel;
        EditorActionListener editorActionListener;
        int helpTextVisibility;
        boolean errorMessageEmpty;
        int valueLength;
        boolean valueNotNull;
        boolean valueLongerThanOne;
        boolean focused;
        boolean hasError;
        BooleanListener viewModelFocusListener;
        String viewModelCellCustomFieldHelpText;
        String errorMessage;
        String viewModelCellCustomFieldLabel;
        String viewModelValueFieldGet;

        // 0x3f covers the six stored bits; bits from 0x40 upward are set only in the local copy to
        // record which branch was taken, and of those only 0x800 is read again below.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x30 means the view model changed or a full rebind is due; only then are label, help
            // text and listeners recomputed.
            long viewModelDirty = dirtyFlags & 0x30L;
            if (viewModelDirty != 0) {
                CustomFieldAllocationCell viewModelCell;
                if (viewModel != null) {
                    // read viewModel.focusListener
                    viewModelFocusListener = viewModel.getFocusListener();
                    EditorActionListener listener = mEditorActionListener;
                    if (listener == null) {
                        listener = new EditorActionListener();
                        mEditorActionListener = listener;
                    }
                    // viewModel is non-null on this branch, so setValue returns the cached
                    // listener itself.
                    editorActionListener = listener.setValue(viewModel);
                    // read viewModel.cell
                    viewModelCell = viewModel.getCell();
                } else {
                    editorActionListener = null;
                    viewModelFocusListener = null;
                    viewModelCell = null;
                }
                CustomField viewModelCellCustomField;
                if (viewModelCell != null) {
                    // read viewModel.cell.customField
                    viewModelCellCustomField = viewModelCell.getCustomField();
                } else {
                    viewModelCellCustomField = null;
                }
                if (viewModelCellCustomField != null) {
                    viewModelCellCustomFieldLabel = viewModelCellCustomField.getLabel();
                    viewModelCellCustomFieldHelpText = viewModelCellCustomField.getHelpText();
                } else {
                    viewModelCellCustomFieldHelpText = null;
                    viewModelCellCustomFieldLabel = null;
                }
                // A null or empty help text hides the hint view with GONE; any other text makes it
                // VISIBLE.
                boolean helpTextEmpty = TextUtils.isEmpty(viewModelCellCustomFieldHelpText);
                if (viewModelDirty != 0) {
                    dirtyFlags |= helpTextEmpty ? 0x8000L : 0x4000L;
                }
                helpTextVisibility = helpTextEmpty ? View.GONE : View.VISIBLE;
            } else {
                helpTextVisibility = 0;
                editorActionListener = null;
                viewModelFocusListener = null;
                viewModelCellCustomFieldHelpText = null;
                viewModelCellCustomFieldLabel = null;
            }
            // 0x31: the error text field changed, the view model changed, or a full rebind is due.
            long errorTextDirty = dirtyFlags & 0x31L;
            if (errorTextDirty != 0) {
                ObservableField<String> viewModelErrorText;
                if (viewModel != null) {
                    // read viewModel.errorText
                    viewModelErrorText = viewModel.getErrorText();
                } else {
                    viewModelErrorText = null;
                }
                // Re-registers slot 0 on whatever errorText object the view model returns now, so
                // later set calls on that object mark 0x1.
                updateRegistration(0, viewModelErrorText);
                if (viewModelErrorText != null) {
                    errorMessage = viewModelErrorText.get();
                } else {
                    errorMessage = null;
                }
                // An empty message is replaced by the required_field string further down.
                errorMessageEmpty = TextUtils.isEmpty(errorMessage);
                if (errorTextDirty != 0) {
                    dirtyFlags |= errorMessageEmpty ? 0x2000L : 0x1000L;
                }
            } else {
                errorMessageEmpty = false;
                errorMessage = null;
            }
            // 0x32: the value field changed, the view model changed, or a full rebind is due.
            long valueDirty = dirtyFlags & 0x32L;
            if (valueDirty != 0) {
                ObservableField<String> viewModelValueField;
                if (viewModel != null) {
                    // read viewModel.valueField
                    viewModelValueField = viewModel.getValueField();
                } else {
                    viewModelValueField = null;
                }
                // Re-registers slot 1 on the current valueField so its set calls mark 0x2.
                updateRegistration(1, viewModelValueField);
                if (viewModelValueField != null) {
                    viewModelValueFieldGet = viewModelValueField.get();
                } else {
                    viewModelValueFieldGet = null;
                }
                // A null value counts as length 0.
                if (viewModelValueFieldGet != null) {
                    valueLength = viewModelValueFieldGet.length();
                } else {
                    valueLength = 0;
                }
                valueNotNull = viewModelValueFieldGet != null;
                if (valueDirty != 0) {
                    dirtyFlags |= valueNotNull ? 0x80L : 0x40L;
                }
                // Example: "abc" has length 3, so valueLongerThanOne is true and 0x800 is set; "a"
                // sets 0x400 instead.
                valueLongerThanOne = valueLength > 1;
                if ((dirtyFlags & 0x32L) != 0) {
                    if (valueLongerThanOne) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                viewModelValueFieldGet = null;
                valueLength = 0;
                valueNotNull = false;
                valueLongerThanOne = false;
            }
            // 0x3c: focus flag, error flag, view model or full rebind; both flags are
            // re-registered and reread together when any of these is set.
            if ((dirtyFlags & 0x3cL) != 0) {
                ObservableField<Boolean> viewModelErrorFlag;
                ObservableField<Boolean> viewModelFocusFlag;
                if (viewModel != null) {
                    // The edited flag fills the focus slot (2) and drives the focused state.
                    viewModelFocusFlag = viewModel.getEditedFlag();
                    viewModelErrorFlag = viewModel.getErrorFlag();
                } else {
                    viewModelErrorFlag = null;
                    viewModelFocusFlag = null;
                }
                updateRegistration(2, viewModelFocusFlag);
                updateRegistration(3, viewModelErrorFlag);
                Boolean viewModelFocusFlagGet = viewModelFocusFlag != null ? viewModelFocusFlag.get() : null;
                Boolean viewModelErrorFlagGet = viewModelErrorFlag != null ? viewModelErrorFlag.get() : null;
                // safeUnbox turns a null Boolean into false.
                focused = ViewDataBinding.safeUnbox(viewModelFocusFlagGet);
                hasError = ViewDataBinding.safeUnbox(viewModelErrorFlagGet);
            } else {
                hasError = false;
                focused = false;
            }
        } else {
            hasError = false;
            focused = false;
            viewModelFocusListener = null;
            helpTextVisibility = 0;
            viewModelCellCustomFieldHelpText = null;
            viewModelValueFieldGet = null;
            editorActionListener = null;
            valueLength = 0;
            valueNotNull = false;
            viewModelCellCustomFieldLabel = null;
            errorMessageEmpty = false;
            errorMessage = null;
            valueLongerThanOne = false;
        }
        int selection;
        if ((0x800L & dirtyFlags) != 0) {
            // Puts the cursor on the last character's index, e.g. 2 for "abc".
            selection = valueLength - 1;
        } else {
            selection = 0;
        }
        long clearButtonDirty = dirtyFlags & 0x32L;
        int clearButtonVisibility;
        if (clearButtonDirty != 0) {
            boolean showClearButton;
            // The clear icon shows only for a non-null value of at least two characters: "ab"
            // shows it, "a" or null hides it.
            if (valueNotNull) {
                showClearButton = valueLongerThanOne;
            } else {
                showClearButton = false;
            }
            if (clearButtonDirty != 0) {
                dirtyFlags |= showClearButton ? 0x200L : 0x100L;
            }
            clearButtonVisibility = showClearButton ? View.VISIBLE : View.GONE;
        } else {
            clearButtonVisibility = 0;
        }
        long errorTextBindDirty = 0x31L & dirtyFlags;
        // Example: an empty or null error text shows the required_field string; "Too long" is
        // shown as it is; when 0x31 is clear nothing is set.
        String errorTextToShow = errorTextBindDirty != 0
                ? errorMessageEmpty ? this.errorText.getResources().getString(R.string.required_field) : errorMessage
                : null;
        boolean valueBindDirty = (dirtyFlags & 0x32L) != 0;
        // Falls back to index 0 when the value was not rebound or has one character or fewer, so
        // "abc" gets 2 and "a" gets 0.
        if (!valueBindDirty || !valueLongerThanOne) {
            selection = 0;
        }

        // View-model-driven parts: focus behaviour of the input layout, title and hint text, hint
        // visibility and the editor action listener.
        if ((dirtyFlags & 0x30L) != 0) {
                BindingAdapters.setFocusChangeBehaviour(this.editTextLayout, viewModelFocusListener, 16.0f, 0.0f, false);
                TextViewBindingAdapter.setText(this.titleText, viewModelCellCustomFieldLabel);
                TextViewBindingAdapter.setText(this.hintText, viewModelCellCustomFieldHelpText);
                this.hintText.setVisibility(helpTextVisibility);
                this.inputField.setOnEditorActionListener(editorActionListener);
        }
        // 0x38: the error flag, the view model or a full rebind; hasError drives the layout's
        // error state and the colour of title and hint.
        if ((dirtyFlags & 0x38L) != 0) {
                BindingAdapters.setErrorText(this.editTextLayout, "", hasError);
                BindingAdapters.setCellKeyColor(this.titleText, hasError);
                BindingAdapters.setCellKeyColor(this.hintText, hasError);
        }
        if (errorTextBindDirty != 0) {
                TextViewBindingAdapter.setText(this.errorText, errorTextToShow);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
                // Root styling combines focus and error, so it reruns when either flag, the view
                // model or a full rebind is marked.
                BindingAdapters.setSearchState(this.mboundView0, focused, hasError);
        }
        // Attached only on a pass where 0x20 is set, that is after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
                this.iconImage.setOnClickListener(mClearCallback);
                TextViewBindingAdapter.setTextWatcher(this.inputField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputFieldandroidTextAttrChanged);
        }
        // Text is set before the selection so the cursor index refers to the new text.
        if (valueBindDirty) {
                this.iconImage.setVisibility(clearButtonVisibility);
                TextViewBindingAdapter.setText(this.inputField, viewModelValueFieldGet);
                this.inputField.setSelection(selection);
        }
    }
    // Clear button click
    @Override
    public final void onClick2(int id, View event) {
        // localize variables for thread safety
        CustomFieldAllocationViewModel viewModel = mViewModel;
        // The single forwarder passes id 1, so id is not checked; nothing happens when no view
        // model is bound.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.clearValue();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.errorText
        flag 1 (0x2L): viewModel.valueField
        flag 2 (0x4L): viewModel.focusFlag
        flag 3 (0x8L): viewModel.errorFlag
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
