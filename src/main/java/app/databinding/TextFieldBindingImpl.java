/*
 * Binds one editable billing line to a BillingLineEditViewModel. It shows the row's field name and
 * hint, keeps the observable value text in two-way sync, and uses an error flag to switch the
 * input's error state, message and background. It also owns an included divider binding and passes
 * invalidation, pending checks, the lifecycle owner and every binding pass on to it. The dirty
 * bits are 0x1 for the value field, 0x2 for the error flag, 0x4 for the model and 0x8 for a full
 * refresh. Text typed into the field flows back through editTextListener into the model's value
 * field.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.binding.adapters.BindingAdapters;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineEditableRow;
import telvaro.viewmodel.BillingLineEditViewModel;

public class TextFieldBindingImpl extends TextFieldBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 includes cell_divider_layout, whose binding lands in slot 3 of the
        // six-slot array. The two guidelines have no expressions, so they are found by id in slots
        // 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"cell_divider_layout"},
            new int[] {3},
            new int[] {R.layout.cell_divider_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout container;
    @Nullable
    private final SingleViewBinding includedDivider;

    public TextFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TextFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextInputEditText) bindings[2]
            , (Guideline) bindings[5]
            , (Guideline) bindings[4]
            , (TextInputLayout) bindings[1]
            );
        this.inputEdit.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        // Linking the divider binding to this one routes its rebind requests through this binding.
        this.includedDivider = (SingleViewBinding) bindings[3];
        setContainedBinding(this.includedDivider);
        this.inputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set, and the divider is invalidated as well, so
                // both redraw on the next pass.
                mDirtyFlags = 0x8L;
        }
        includedDivider.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the divider counts as pending here, even when this binding's own bits
        // are clear.
        if (includedDivider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted; other ids return false.
        if (133 == variableId) {
            setModel((BillingLineEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable BillingLineEditViewModel Model) {
        // The model itself is never registered as an observable; only its value and error fields
        // are, inside executeBindings. A changed row or after-text callback therefore appears only
        // after setModel or invalidateAll.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedDivider.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeValueField((ObservableField<String>) object, fieldId);
            case 1 :
                // Slot 1 holds the error flag registered in executeBindings; a change to it sets
                // bit 0x2.
                return onChangeMaxReachedField((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeValueField(ObservableField<String> ValueField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaxReachedField(ObservableField<Boolean> MaxReachedField, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model
        BillingLineEditViewModel model = mModel;
        // model.getRow()
        BillingLineEditableRow modelGetRow = null;
        // model.getAfterTextChanged()
        TextViewBindingAdapter.AfterTextChanged modelGetAfterTextChanged = null;
        // model.getRow().fieldName
        String modelGetRowFieldName = null;
        // model.getRow().hint
        String modelGetRowHint = null;
        // model.valueField.get()
        String modelValueFieldGet = null;
        // model.valueField
        ObservableField<String> modelValueField = null;
        // model.errorFlag
        ObservableField<Boolean> modelErrorFlag = null;
        // model.errorFlag.get()
        boolean modelErrorFlagGet = false;
        // modelValueFieldGet != null ? modelValueFieldGet.length() : 0
        int modelValueFieldGetLength = 0;
        // modelErrorFlagGet ? max_characters_validation text : ""
        String modelErrorMessage = null;
        // modelErrorFlagGet ? text_rounded_corner_red : text_rounded_corner
        Drawable modelBackground = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xc means the model changed or a full refresh is due. The row labels and the
            // after-text callback depend on nothing observable, so they are refreshed only in
            // those cases.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (model != null) {
                        modelGetAfterTextChanged = model.getAfterTextChanged();
                        modelGetRow = model.getRow();
                    }

                    if (modelGetRow != null) {
                        modelGetRowFieldName = modelGetRow.getFieldName();
                        modelGetRowHint = modelGetRow.getHint();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                    if (model != null) {
                        modelValueField = model.getValue();
                    }
                    // Keeps the slot-0 listener on the value field of the current model; a null
                    // model or field leaves the text null and its length 0.
                    updateRegistration(0, modelValueField);

                    if (modelValueField != null) {
                        modelValueFieldGet = modelValueField.get();
                    }
                    if (modelValueFieldGet != null) {
                        modelValueFieldGetLength = modelValueFieldGet.length();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (model != null) {
                        modelErrorFlag = model.getErrorFlag();
                    }
                    updateRegistration(1, modelErrorFlag);

                    // A missing flag or a null value unboxes to false, which selects the empty
                    // message and the plain background.
                    modelErrorFlagGet = ViewDataBinding.safeUnbox(modelErrorFlag != null ? modelErrorFlag.get() : null);
                    if (modelErrorFlagGet) {
                            dirtyFlags |= 0x20L | 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L | 0x40L;
                    }
                    modelErrorMessage = modelErrorFlagGet ? inputLayout.getResources().getString(R.string.max_characters_validation) : "";
                    modelBackground = AppCompatResources.getDrawable(inputLayout.getContext(), modelErrorFlagGet ? R.drawable.text_rounded_corner_red : R.drawable.text_rounded_corner);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.inputEdit, modelValueFieldGet);
            // The cursor moves to the end of the new text: for "1250" the selection is 4, and for
            // null text it is 0.
            this.inputEdit.setSelection(modelValueFieldGetLength);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.inputEdit.setHint(modelGetRowHint);
            // The watcher runs the model's after-text callback first and then editTextListener;
            // both are installed again whenever the model changes.
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, modelGetAfterTextChanged, editTextListener);
            this.inputLayout.setHint(modelGetRowFieldName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Bold is applied only on a full-refresh pass, and the constructor's invalidateAll
            // ensures one such pass.
            BindingAdapters.setBold(this.inputEdit, true);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The error state, background and message all follow the same flag: true gives the red
            // rounded background and the max_characters_validation text.
            this.inputLayout.setErrorEnabled(modelErrorFlagGet);
            ViewBindingAdapter.setBackground(this.inputLayout, modelBackground);
            BindingAdapters.setErrorMessage(this.inputLayout, modelErrorMessage);
        }
        // The divider's pending bindings run at the end of every pass of this binding.
        executeBindingsOn(includedDivider);
    }
    // Writes the edited text back into model.valueField
    private InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The current text is read from the view; with no model or no value field, the edit is
            // not stored anywhere.
            String callbackArg0 = TextViewBindingAdapter.getTextString(inputEdit);
            // model
            BillingLineEditViewModel model = mModel;
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                ObservableField<String> modelValueField = model.getValue();
                boolean modelValueFieldJavaLangObjectNull = (modelValueField) != (null);
                if (modelValueFieldJavaLangObjectNull) {
                    modelValueField.set(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
