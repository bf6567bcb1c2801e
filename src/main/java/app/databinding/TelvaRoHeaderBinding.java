/*
 * Binds a BillingHeaderViewModel to a header: client name, project name and engId go to three text
 * views, and the view model's title field is bound two ways to an edit text. Setting the view
 * model, invalidating, or a change in the observed title field each sets a dirty bit and requests
 * a rebind. executeBindings then takes and clears those bits under a lock and writes only the
 * views they affect. Text typed into the edit text flows back through an InverseBindingListener
 * into the same title field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoHeaderCell;

import telvaro.viewmodel.BillingHeaderViewModel;

public class TelvaRoHeaderBinding extends HeaderBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    public TelvaRoHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 12-slot array, which the private
        // constructor casts into the header's typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TelvaRoHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch; only the title field,
        // under local id 0, uses it.
        super(bindingComponent, root, 1
            , (EditTextWithErrorLayout) bindings[8]
            , (TextView) bindings[10]
            , (View) bindings[5]
            , (View) bindings[11]
            , (TextInputLayout) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (EditText) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clientNameText.setTag(null);
        this.engIdText.setTag(null);
        this.projectNameText.setTag(null);
        this.inputEditText.setTag(null);
        setRootTag(root);
        // Forces the first full bind, since no setter has yet run to mark anything dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. Bit 0x4 alone makes executeBindings rewrite
                // every view and install the text watcher; 0x1 means the title field changed and
                // 0x2 means a new view model.
                mDirtyFlags = 0x4L;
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
        // 133 is the same id setViewModel reports; any other id returns false, so the caller knows
        // the variable does not belong here.
        if (133 == variableId) {
            setViewModel((BillingHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

    @Override
    public void setViewModel(@Nullable BillingHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 rebinds the header texts and the title but not the watcher, so the watcher
            // installed on a full bind stays in place.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeaderTitleField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeaderTitleField(ObservableField<String> ViewModelHeaderTitleField, int fieldId) {
        // ObservableField.set reports its change as _all, so only that id dirties the title; other
        // field ids leave the flags alone and return false.
        if (fieldId == com.obrano.wand.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Copying and zeroing inside the lock means changes arriving during the bind set fresh
            // bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        String viewModelHeaderClientName = null;
        BillingHeaderViewModel viewModel = mViewModel;
        String viewModelHeaderEngId = null;
        ObservableField<String> viewModelHeaderTitleField = null;
        String viewModelHeaderTitleFieldGet = null;
        String viewModelHeaderProjectName = null;
        CreateTelvaRoHeaderCell viewModelHeader = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The header is reread only when the view model changed or everything was
                // invalidated; a bare title change (0x1) skips it.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.header
                        viewModelHeader = viewModel.getHeader();
                    }
                    if (viewModelHeader != null) {
                        // read viewModel.header.clientName
                        viewModelHeaderClientName = viewModelHeader.getClientName();
                        // read viewModel.header.projectName
                        viewModelHeaderProjectName = viewModelHeader.getProjectName();
                        // read viewModel.header.engId
                        viewModelHeaderEngId = viewModelHeader.getEngId();
                    }
                }

                if (viewModel != null) {
                    // read viewModel.titleField
                    viewModelHeaderTitleField = viewModel.getTitleField();
                }
                // Moves the observer to the current title field, or drops it when the view model
                // or its field is null, so a replaced view model no longer drives this binding.
                updateRegistration(0, viewModelHeaderTitleField);

                if (viewModelHeaderTitleField != null) {
                    // read viewModel.titleField.get()
                    viewModelHeaderTitleFieldGet = viewModelHeaderTitleField.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null view model or header leaves these locals null, which clears all three texts.
            TextViewBindingAdapter.setText(this.clientNameText, viewModelHeaderClientName);
            TextViewBindingAdapter.setText(this.engIdText, viewModelHeaderEngId);
            TextViewBindingAdapter.setText(this.projectNameText, viewModelHeaderProjectName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit because each one can change the title.
            // TextViewBindingAdapter.setText skips text that is already equal, which keeps the
            // inverse listener from looping.
            TextViewBindingAdapter.setText(this.inputEditText, viewModelHeaderTitleFieldGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Installed only on a full invalidate, so the watcher is attached once rather than on
            // every title or view model change.
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener);
        }
    }
    /**
     * Each text change reads the edit text and writes it into viewModel.titleField; when the view
     * model or its field is null, the typed text is dropped.
     */
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.titleField.get()
            //         is viewModel.titleField.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputEditText);
            boolean viewModelHeaderTitleFieldJavaLangObjectNull = false;
            BillingHeaderViewModel viewModel = mViewModel;
            ObservableField<String> viewModelHeaderTitleField = null;
            // viewModel != null
            viewModelHeaderTitleFieldJavaLangObjectNull = (viewModel) != (null);

            if (viewModelHeaderTitleFieldJavaLangObjectNull) {


                viewModelHeaderTitleField = viewModel.getTitleField();

                // viewModel.titleField != null
                viewModelHeaderTitleFieldJavaLangObjectNull = (viewModelHeaderTitleField) != (null);
                if (viewModelHeaderTitleFieldJavaLangObjectNull) {

                    viewModelHeaderTitleField.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        // Slots 5 to 11 of the bindings array are filled from these view ids; sIncludes is null
        // because no included layouts are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.tvPBInternalReference, 6);
        sViewsWithIds.put(R.id.tvPBOptional, 7);
        sViewsWithIds.put(R.id.edit_text_with_error_layout, 8);
        sViewsWithIds.put(R.id.text_input_layout, 9);
        sViewsWithIds.put(R.id.error_text, 10);
        sViewsWithIds.put(R.id.separator2, 11);
    }
}
