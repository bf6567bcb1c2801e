/*
 * Concrete two-field form binding that links codeEdit to the AccountViewModel's username and
 * nameEdit to its password in both directions, and drives error messages, status, password
 * toggles, enabling and click listeners from the model's observable fields. setSearchModel
 * registers the model in slot 8; executeBindings then reads each ObservableField, registers it in
 * slots 0 to 7 so its changes set the matching dirty bit through onFieldChange, and pushes the
 * values into the views. Typed text goes back through the two inverse listeners. All dirty-bit
 * state is guarded by synchronizing on this binding.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.views.BackgroundTintEditText;
import com.obrano.wand.supplier.common.views.BackgroundTintTextInputLayout;
import com.obrano.wand.supplier.home.search.ui.utils.SearchParentView;

import app.account3.AccountViewModel;
import app.binding.adapters.BindingAdapters;
import app.login.ValidationState;

public class TextFieldFormBinding extends SearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // root_layout and reset_img have ids but no expressions, so they go in slots 6 and 7;
        // slots 0 to 5 are located by mapBindings through layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 6);
        sViewsWithIds.put(R.id.reset_img, 7);
    }
    /**
     * Taken from slot 1; receives the username error text and a toggle shown only while the
     * username is non-empty.
     */
    @NonNull
    private final BackgroundTintTextInputLayout codeInputLayout;
    /**
     * Taken from slot 3; receives the password error text, the password toggle, and its enabled
     * state from usernameValid.
     */
    @NonNull
    private final BackgroundTintTextInputLayout nameInputLayout;
    // cached click listeners, reused across rebinds
    private FirstClickListener submitClickListener;
    private SecondClickListener passwordResetClickListener;
    /**
     * Two-way path for nameEdit: typed text is written into the model's password field.
     * searchModel is read when the text changes, so a model set later is used without
     * reinstalling the watcher. With no model or no field, the text is dropped.
     */
    private InverseBindingListener nameEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of searchModel.password.get()
            //         is searchModel.password.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameEdit);
            AccountViewModel searchModel = TextFieldFormBinding.this.searchModel;
            if (searchModel != null) {
                ObservableField<String> searchModelPassword = searchModel.getPassword();
                if (searchModelPassword != null) {
                    searchModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same as above for codeEdit, writing into username.
     */
    private InverseBindingListener codeEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of searchModel.username.get()
            //         is searchModel.username.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(codeEdit);
            AccountViewModel searchModel = TextFieldFormBinding.this.searchModel;
            if (searchModel != null) {
                ObservableField<String> searchModelFourthText = searchModel.getUsername();
                if (searchModelFourthText != null) {
                    searchModelFourthText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Dirty bits: 0x1 submitEnabled, 0x2 usernameError, 0x4 password, 0x8 passwordState, 0x10
     * passwordError, 0x20 usernameState, 0x40 username, 0x80 usernameValid, 0x100 the model itself,
     * 0x200 full rebind. All bits start set until invalidateAll in the constructor sets 0x200.
     */
    private long mDirtyFlags = -1L;
    public TextFieldFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight binding slots, indices 0 to 7, cover every view cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TextFieldFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields: slots 0 to 7 for the model's ObservableFields and 8 for the model
        // itself, the same ids used with updateRegistration.
        super(bindingComponent, root, 9
                , (BackgroundTintEditText) bindings[4]
                , (BackgroundTintEditText) bindings[2]
                , (ImageView) bindings[7]
                , (SearchParentView) bindings[6]
                , (ScrollView) bindings[0]
                , (Button) bindings[5]
        );
        // Clears the tags mapBindings used to find these views.
        this.nameEdit.setTag(null);
        this.codeInputLayout = (BackgroundTintTextInputLayout) bindings[1];
        this.codeInputLayout.setTag(null);
        this.nameInputLayout = (BackgroundTintTextInputLayout) bindings[3];
        this.nameInputLayout.setTag(null);
        this.codeEdit.setTag(null);
        this.resultsScroll.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // Must come last: it requests the first full rebind, which installs the text watchers and
        // reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR, so the all-ones start value is replaced; 0x200 alone still
            // reaches every block because each mask in executeBindings includes it, e.g. 0x304 &
            // 0x200 is non-zero.
            mDirtyFlags = 0x200L;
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
        if (133 == variableId) {
            setSearchModel((AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSearchModel(@Nullable AccountViewModel SearchModel) {
        // Moves the slot-8 observer from the old model to this one, or drops it when null, so
        // whole-model notifications arrive at onFieldChange case 8.
        updateRegistration(8, SearchModel);
        this.searchModel = SearchModel;
        synchronized(this) {
            // 0x100 is part of every mask in executeBindings, so a new model makes the next pass
            // re-read and re-register all eight fields and retarget the click listeners.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchModelEnabledFlag((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeSearchModelSecondText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSearchModelPassword((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSearchModelIconState((ObservableField<ValidationState>) object, fieldId);
            case 4 :
                return onChangeSearchModelPasswordError((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeSearchModelIconSource((ObservableField<ValidationState>) object, fieldId);
            case 6 :
                return onChangeSearchModelFourthText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeSearchModelVisibleFlag((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeSearchModel((AccountViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole object, is handled; property-level notifications from
     * the model are ignored here because each field is observed in its own slot.
     */
    private boolean onChangeSearchModel(AccountViewModel SearchModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Like the handlers below, reacts only to fieldId 0, which an ObservableField reports when its
     * value is set.
     */
    private boolean onChangeSearchModelPassword(ObservableField<String> SearchModelPassword, int fieldId) {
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
    private boolean onChangeSearchModelIconState(ObservableField<ValidationState> SearchModelIconState, int fieldId) {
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
    private boolean onChangeSearchModelPasswordError(ObservableField<String> SearchModelPasswordError, int fieldId) {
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
    private boolean onChangeSearchModelEnabledFlag(ObservableField<Boolean> SearchModelEnabledFlag, int fieldId) {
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
    private boolean onChangeSearchModelVisibleFlag(ObservableField<Boolean> SearchModelVisibleFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSearchModelFourthText(ObservableField<String> SearchModelFourthText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSearchModelIconSource(ObservableField<ValidationState> SearchModelIconSource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSearchModelSecondText(ObservableField<String> SearchModelSecondText, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change arriving while the views are updated sets a
        // fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one model even if setSearchModel runs meanwhile.
        AccountViewModel searchModel = TextFieldFormBinding.this.searchModel;
        boolean searchModelEnabledFlagGet;
        String searchModelSecondTextGet;
        String searchModelPasswordGet;
        boolean searchModelPasswordNotEmpty;
        ValidationState searchModelIconStateGet;
        FirstClickListener searchModelSubmitClick;
        SecondClickListener searchModelPasswordResetClick;
        String searchModelPasswordErrorGet;
        ValidationState searchModelIconSourceGet;
        String searchModelFourthTextGet;
        boolean searchModelFourthTextNotEmpty;
        boolean searchModelVisibleFlagGet;

        // 0x3ff covers all ten bits; each inner mask is one field's bit plus 0x100 and 0x200, so a
        // model swap or full rebind refreshes everything while a single field change refreshes
        // only its own views.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<Boolean> searchModelEnabledFlag = null;
                if (searchModel != null) {
                    searchModelEnabledFlag = searchModel.getSubmitEnabled();
                }
                // Registration is renewed on each read so the observer follows a different
                // ObservableField instance if the getter returns one; a null field clears slot 0.
                updateRegistration(0, searchModelEnabledFlag);
                // safeUnbox maps a null Boolean to false, so the button is disabled when there is
                // no model, no field or no value.
                searchModelEnabledFlagGet = ViewDataBinding.safeUnbox(searchModelEnabledFlag != null ? searchModelEnabledFlag.get() : null);
            } else {
                searchModelEnabledFlagGet = false;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<String> searchModelSecondText = null;
                if (searchModel != null) {
                    searchModelSecondText = searchModel.getUsernameError();
                }
                updateRegistration(1, searchModelSecondText);
                if (searchModelSecondText != null) {
                    searchModelSecondTextGet = searchModelSecondText.get();
                } else {
                    searchModelSecondTextGet = null;
                }
            } else {
                searchModelSecondTextGet = null;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableField<String> searchModelPassword = null;
                if (searchModel != null) {
                    searchModelPassword = searchModel.getPassword();
                }
                updateRegistration(2, searchModelPassword);
                if (searchModelPassword != null) {
                    searchModelPasswordGet = searchModelPassword.get();
                } else {
                    searchModelPasswordGet = null;
                }
                // TextUtils.isEmpty is true for null and for a zero-length string, so the password
                // toggle shows only once there is at least one character.
                searchModelPasswordNotEmpty = !TextUtils.isEmpty(searchModelPasswordGet);
            } else {
                searchModelPasswordGet = null;
                searchModelPasswordNotEmpty = false;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<ValidationState> searchModelIconState = null;
                if (searchModel != null) {
                    searchModelIconState = searchModel.getPasswordState();
                }
                updateRegistration(3, searchModelIconState);
                if (searchModelIconState != null) {
                    searchModelIconStateGet = searchModelIconState.get();
                } else {
                    searchModelIconStateGet = null;
                }
            } else {
                searchModelIconStateGet = null;
            }
            // Listeners are built only with a model present; otherwise both stay null and are
            // cleared from the views below.
            if ((dirtyFlags & 0x300L) != 0 && searchModel != null) {
                FirstClickListener firstListener = submitClickListener;
                if (firstListener == null) {
                    firstListener = new FirstClickListener();
                    submitClickListener = firstListener;
                }
                // The cached instance is retargeted rather than recreated; setValue returns null
                // only for a null model, which this branch excludes.
                searchModelSubmitClick = firstListener.setValue(searchModel);
                SecondClickListener secondListener = passwordResetClickListener;
                if (secondListener == null) {
                    secondListener = new SecondClickListener();
                    passwordResetClickListener = secondListener;
                }
                searchModelPasswordResetClick = secondListener.setValue(searchModel);
            } else {
                searchModelPasswordResetClick = null;
                searchModelSubmitClick = null;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<String> searchModelPasswordError = null;
                if (searchModel != null) {
                    searchModelPasswordError = searchModel.getPasswordError();
                }
                updateRegistration(4, searchModelPasswordError);
                if (searchModelPasswordError != null) {
                    searchModelPasswordErrorGet = searchModelPasswordError.get();
                } else {
                    searchModelPasswordErrorGet = null;
                }
            } else {
                searchModelPasswordErrorGet = null;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<ValidationState> searchModelIconSource = null;
                if (searchModel != null) {
                    searchModelIconSource = searchModel.getUsernameState();
                }
                updateRegistration(5, searchModelIconSource);
                if (searchModelIconSource != null) {
                    searchModelIconSourceGet = searchModelIconSource.get();
                } else {
                    searchModelIconSourceGet = null;
                }
            } else {
                searchModelIconSourceGet = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> searchModelFourthText = null;
                if (searchModel != null) {
                    searchModelFourthText = searchModel.getUsername();
                }
                updateRegistration(6, searchModelFourthText);
                if (searchModelFourthText != null) {
                    searchModelFourthTextGet = searchModelFourthText.get();
                } else {
                    searchModelFourthTextGet = null;
                }
                searchModelFourthTextNotEmpty = !TextUtils.isEmpty(searchModelFourthTextGet);
            } else {
                searchModelFourthTextGet = null;
                searchModelFourthTextNotEmpty = false;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<Boolean> searchModelVisibleFlag = null;
                if (searchModel != null) {
                    searchModelVisibleFlag = searchModel.getUsernameValid();
                }
                updateRegistration(7, searchModelVisibleFlag);
                // Null becomes false, which disables nameInputLayout.
                searchModelVisibleFlagGet = ViewDataBinding.safeUnbox(searchModelVisibleFlag != null ? searchModelVisibleFlag.get() : null);
            } else {
                searchModelVisibleFlagGet = false;
            }
        } else {
            searchModelVisibleFlagGet = false;
            searchModelFourthTextGet = null;
            searchModelFourthTextNotEmpty = false;
            searchModelEnabledFlagGet = false;
            searchModelPasswordResetClick = null;
            searchModelPasswordErrorGet = null;
            searchModelIconStateGet = null;
            searchModelSecondTextGet = null;
            searchModelIconSourceGet = null;
            searchModelPasswordGet = null;
            searchModelPasswordNotEmpty = false;
            searchModelSubmitClick = null;
        }
        // Listeners change only on a model swap or full rebind; they hold the model themselves, so
        // field changes need not reapply them.
        if ((dirtyFlags & 0x300L) != 0) {
            this.nameEdit.setOnClickListener(searchModelSubmitClick);
            this.codeEdit.setOnClickListener(searchModelSubmitClick);
            this.submitButton.setOnClickListener(searchModelPasswordResetClick);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // Gets null as the state when no model or field is present.
            BindingAdapters.setEditTextStatus(this.nameEdit, searchModelIconStateGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // TextViewBindingAdapter.setText returns early when the content is unchanged, so
            // echoing text the inverse listener just wrote leaves the cursor in place and does not
            // fire the watcher again.
            TextViewBindingAdapter.setText(this.nameEdit, searchModelPasswordGet);
            BindingAdapters.setPasswordToggleVisibility(this.nameInputLayout, searchModelPasswordNotEmpty);
        }
        // Installed only on a full rebind, which invalidateAll in the constructor triggers; 0x100
        // or field bits never reinstall them.
        if ((dirtyFlags & 0x200L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null,
                    (TextViewBindingAdapter.AfterTextChanged)null, nameEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null,
                    (TextViewBindingAdapter.AfterTextChanged)null, codeEditTextAttrChanged);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // The username toggle follows the same non-empty rule as the password one.
            BindingAdapters.setPasswordToggleVisibility(this.codeInputLayout, searchModelFourthTextNotEmpty);
            TextViewBindingAdapter.setText(this.codeEdit, searchModelFourthTextGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // Username error text; null when there is no model or field.
            BindingAdapters.setErrorMessage(this.codeInputLayout, searchModelSecondTextGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // Enabled state of the password layout follows usernameValid; with no value it becomes
            // disabled.
            this.nameInputLayout.setEnabled(searchModelVisibleFlagGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            BindingAdapters.setErrorMessage(this.nameInputLayout, searchModelPasswordErrorGet);
        }
        // Username status goes to codeEdit, mirroring the password status on nameEdit.
        if ((dirtyFlags & 0x320L) != 0) {
            BindingAdapters.setEditTextStatus(this.codeEdit, searchModelIconSourceGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Enabled state of the submit button, false by default as unboxed above.
            this.submitButton.setEnabled(searchModelEnabledFlagGet);
        }
    }
    /**
     * Reusable listener bound to one model; returning null from setValue for a null model means
     * setOnClickListener removes the listener instead of installing one whose onClick would
     * dereference null.
     */
    public static class FirstClickListener implements View.OnClickListener{
        private AccountViewModel value;
        public FirstClickListener setValue(AccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is the model from the last setValue; it is non-null whenever this listener is
            // attached, since only a non-null setValue returns this.
            this.value.onSubmitClick(arg0);
        }
    }
    /**
     * Same pattern as FirstClickListener, forwarding the clicked view to requestPasswordReset.
     */
    public static class SecondClickListener implements View.OnClickListener{
        private AccountViewModel value;
        public SecondClickListener setValue(AccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.requestPasswordReset(arg0);
        }
    }
}
