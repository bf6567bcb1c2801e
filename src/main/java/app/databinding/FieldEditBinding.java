/*
 * Binds a RateCellViewModel to a financial input cell with two-way text. The model's cell data
 * fills the labels, indents, focus behaviour, error state and input filter, and typed text flows
 * back into the model's valueField. setItem and the observed fields each set a bit in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits and updates only the
 * views whose mask overlaps them. The item, its valueField and its checkedField are observed under
 * local ids 2, 0 and 1, and the text watcher is attached only on the full bind.
 */
package app.databinding;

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
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field;
import app.binding.adapters.BindingAdapters;
import app.candidate.listeners.BooleanListener;
import app.candidate.viewmodels.RateCellViewModel;
import addcandidate.cell.DualFieldCell;

public class FieldEditBinding extends AddCandidateFinancialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three views here have no binding expressions, so their ids are mapped to slots 8–10 of
     * the 11-slot bindings array for mapBindings to locate. The lower slots hold the views that do
     * have bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_input_layout, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.error_text, 10);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the input text changes. It reads the current text and writes it into
        // item.valueField, and drops it when item or valueField is null. That set fires
        // onTextChanged, which dirties 0x1 and rebinds inputField with the same text.
        // TextViewBindingAdapter.setText leaves the view untouched when the contents are
        // unchanged, so the cycle stops there.
        @Override
        public void onChange() {
            // Inverse of item.valueField.get()
            //         is item.valueField.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // item.valueField != null
            boolean itemValueFieldJavaLangObjectNull = false;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            RateCellViewModel item = FieldEditBinding.this.mItem;
            // item.valueField
            ObservableField<java.lang.String> itemValueField = null;

            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                itemValueField = item.getValueField();

                itemValueFieldJavaLangObjectNull = (itemValueField) != (null);
                if (itemValueFieldJavaLangObjectNull) {

                    itemValueField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x8 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an 11-slot array, which the private constructor casts
     * into the superclass's view fields.
     */
    public FieldEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FieldEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots. It matches the registrations 0
        // (valueField), 1 (checkedField) and 2 (item) that onFieldChange dispatches on.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[9]
            , (com.obrano.wand.supplier.account.views.EditTextWithErrorLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (TextInputLayout) bindings[8]
            , (EditText) bindings[6]
            );
        this.titleText.setTag(null);
        // Every other bound view has its tag cleared, but headerLayout's tag is set to the text of
        // the currency string resource.
        this.headerLayout.setTag(headerLayout.getResources().getString(R.string.currency));
        this.amountLayout.setTag(null);
        this.helperText.setTag(null);
        this.bodyLayout.setTag(null);
        this.totalText.setTag(null);
        this.noteText.setTag(null);
        this.inputField.setTag(null);
        setRootTag(root);
        // Queues the first full bind so the views are populated even before setItem is called.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask that executeBindings tests (0xc, 0xd, 0xe), so this
                // single bit reruns every view update and reattaches the text watcher. Assigning
                // instead of OR-ing discards the finer bits, which 0x8 already covers.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the only variable id this binding accepts, the same id setItem announces through
        // notifyPropertyChanged. Any other id returns false so the caller knows it was ignored.
        if (7 == variableId) {
            setItem((RateCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable RateCellViewModel item) {
        // Moves the observer from the previous item to the new one under local id 2, so later
        // property changes on this item reach onFormChanged.
        updateRegistration(2, item);
        this.mItem = item;
        synchronized(this) {
            // 0x4 sends the next pass through every item-dependent branch. Unlike invalidateAll,
            // it does not reattach the text watcher.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes observer callbacks by local slot. Each handler marks its bit only for property id
        // 0 and returns true so the framework schedules a rebind; any other id returns false and
        // nothing is redrawn.
        switch (localFieldId) {
            case 0 :
                return onTextChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onVisibleChanged((ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onFormChanged((RateCellViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onTextChanged(ObservableField<java.lang.String> ValueField, int fieldId) {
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
    /**
     * A checkedField change dirties 0x2, which only the 0xe mask covers, so just the error text
     * and the helper text colour are refreshed.
     */
    private boolean onVisibleChanged(ObservableField<java.lang.Boolean> CheckedField, int fieldId) {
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
    private boolean onFormChanged(RateCellViewModel Item, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that lands while views
            // are updating sets a fresh bit and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellHint = null;
        java.lang.String cellRightKey = null;
        boolean cellComplete = false;
        ObservableField<java.lang.String> itemValueField = null;
        RateCellViewModel item = this.mItem;
        java.lang.String cellFieldFieldMaxLength = null;
        float cellTextSize = 0;
        BooleanListener cellCallback = null;
        java.lang.String cellLeftValue = null;
        java.lang.String cellLeftKey = null;
        java.lang.String itemValueFieldGet = null;
        java.lang.String cellFieldFieldName = null;
        java.lang.String cellRightValue = null;
        java.lang.Boolean itemCheckedFieldGet = null;
        Field cellField = null;
        DualFieldCell cell = null;
        ObservableField<java.lang.Boolean> itemCheckedField = null;
        java.lang.String cellErrorText = null;
        float cellMarginStart = 0;
        boolean cellHighlighted = false;

        // Each local keeps its default (null, 0 or false) when item or a nested object is null,
        // and the views receive those defaults.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after setItem only 0x4 is set, so 0xc, 0xe and 0xd all match and every
            // item-derived value is reread. A change to valueField alone (0x1) skips both this
            // block and the 0xe block.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (item != null) {
                        // read item.margin_start
                        cellMarginStart = item.getMarginStart();
                        // read item.callback
                        cellCallback = item.getCallback();
                        // read item.hint
                        cellHint = item.getHint();
                        // read item.textSize
                        cellTextSize = item.getTextSize();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (item != null) {
                        // read item.cell
                        cell = item.getCell();
                        // read item.checkedField
                        itemCheckedField = item.getCheckedField();
                    }

                    // Re-registered on every pass through this block, so the observer follows the
                    // current item's checkedField, or is dropped when that field is null.
                    updateRegistration(1, itemCheckedField);


                // The cell's keys, values, highlight flag and field are needed only by the 0xc
                // view updates. A checkedField-only pass (0x2) reads just error_text and the
                // checked value below.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (cell != null) {
                            // read item.cell.right_key
                            cellRightKey = cell.getRightKey();
                            // read item.cell.left_key
                            cellLeftKey = cell.getLeftKey();
                            // read item.cell.highlighted
                            cellHighlighted = cell.getHighlighted();
                            // read item.cell.left_value
                            cellLeftValue = cell.getLeftValue();
                            // read item.cell.right_value
                            cellRightValue = cell.getRightValue();
                            // read item.cell.field
                            cellField = cell.getField();
                        }


                        if (cellField != null) {
                            // read item.cell.field.maxLength
                            cellFieldFieldMaxLength = cellField.getMaxLength();
                            // read item.cell.field.fieldName
                            cellFieldFieldName = cellField.getFieldName();
                        }
                }

                    if (cell != null) {
                        // read item.cell.error_text
                        cellErrorText = cell.getErrorText();
                    }
                    // safeUnbox turns a null checked value into false, so a missing checkedField,
                    // or one holding null, binds cellComplete as false.
                    if (itemCheckedField != null) {
                        // read item.checkedField.get()
                        itemCheckedFieldGet = itemCheckedField.get();
                    }


                // read safeUnbox(item.checkedField.get())
                cellComplete = ViewDataBinding.safeUnbox(itemCheckedFieldGet);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (item != null) {
                        // read item.valueField
                        itemValueField = item.getValueField();
                    }

                    // Registered under local id 0, so typed or programmatic changes to valueField
                    // dirty 0x1 and set inputField's text again.
                    updateRegistration(0, itemValueField);


                    if (itemValueField != null) {
                        // read item.valueField.get()
                        itemValueFieldGet = itemValueField.get();
                    }
            }
        }
        // These updates cover the labels from the cell's keys and values, the indents and focus
        // behaviour driven by highlighted, and the input filter built from the field's maxLength
        // and fieldName and the item's hint.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cellLeftValue);
            BindingAdapters.setCurrencyChildIndent(this.headerLayout, cellHighlighted);
            BindingAdapters.setFinancialChildIndent(this.amountLayout, cellHighlighted);
            BindingAdapters.setFocusChangeBehaviour(this.amountLayout, cellCallback, cellMarginStart, cellTextSize, cellHighlighted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helperText, cellLeftKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, cellRightKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, cellRightValue);
            BindingAdapters.setMaxLengthFilter(this.inputField, cellFieldFieldMaxLength, cellFieldFieldName, cellHint);
        }
        // The error text and the helper colour depend on checkedField, so they also rerun on a
        // 0x2-only pass.
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.setErrorText(this.amountLayout, cellErrorText, cellComplete);
            BindingAdapters.setCellKeyColor(this.helperText, cellComplete);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, itemValueFieldGet);
        }
        // Only the full bind installs the watcher. The three null callbacks mean no other text
        // events are handled; the inverse listener is the one hook that fires on changes.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField
            , (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , inputFieldandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item.valueField
        flag 1 (0x2L): item.checkedField
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
