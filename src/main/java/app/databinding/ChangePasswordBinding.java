/*
 * Keeps a password-change form and a LoginViewModel in step in both directions. A new view model,
 * or a change in one of its watched ObservableFields, sets a bit in mDirtyFlags under the object's
 * lock and requests a rebind. executeBindings then takes and clears the bits, rereads only the
 * observables whose bits are set, re-registers their listeners and pushes the values into the
 * layouts, edit texts, images, title and submit button. Three inverse listeners carry typed text
 * back into usernameField, passwordField and confirmField. A reused ClickListener sends submit
 * clicks to onLoginClick, and rememberMe, read without a listener, picks the visibilities and the
 * title string.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import app.login.LoginViewModel;
import app.login.ValidationState;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.views.BackgroundTintEditText;
import com.obrano.wand.supplier.common.views.BackgroundTintTextInputLayout;

/**
 * Silences the unchecked casts in onFieldChange, where each watched object is cast to its
 * ObservableField type; the pairing of slot and type there must match the updateRegistration calls
 * in executeBindings.
 */
@SuppressWarnings("unchecked")
public class ChangePasswordBinding extends FormInputsBinding  {

    /**
     * The layout has no included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view is looked up by id alone; all 12 views come from their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * Created on the first pass that has a view model and reused afterwards; each such pass points
     * it at the current view model.
     */
    private ClickListener mClickListener;
    /**
     * The four views with no public field: two images and two texts whose visibility and title
     * follow rememberMe.
     */
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * mapBindings walks root once and fills a 12-slot view array, with the root ScrollView at
     * index 0, which the private constructor then hands out.
     */
    public ChangePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The count of 15 passed up is one slot per observable watched in executeBindings (slots
     * 0-14), separate from the 12 view slots; each cast assumes the layout put that view type at
     * the index shown.
     */
    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 15
            , (BackgroundTintTextInputLayout) bindings[9]
            , (BackgroundTintEditText) bindings[10]
            , (BackgroundTintTextInputLayout) bindings[5]
            , (BackgroundTintTextInputLayout) bindings[7]
            , (BackgroundTintEditText) bindings[8]
            , (BackgroundTintEditText) bindings[6]
            , (ScrollView) bindings[0]
            , (Button) bindings[11]
            );
        // Clearing the tags that mapBindings used to find each view leaves those tags free once
        // the views are held in fields.
        this.inputLayout.setTag(null);
        this.inputField.setTag(null);
        this.confirmLayout.setTag(null);
        // Each unnamed view is cast from its fixed index in bindings before its tag is cleared.
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.newPasswordLayout.setTag(null);
        this.emailField.setTag(null);
        this.phoneField.setTag(null);
        this.scrollContainer.setTag(null);
        this.submitButton.setTag(null);
        // setRootTag marks the root view with this binding, so DataBindingUtil.getBinding can find
        // it from the root.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings reads every value and attaches
        // the text watchers.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8000 instead of ORing. Nothing is lost, since every read
     * and apply block in executeBindings also tests 0x8000, so the full pass covers what the
     * dropped bits asked for.
     */
    @Override
    public void invalidateAll() {
        // This is the same lock that every change handler and executeBindings take around
        // mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several
        // invalidations before the next pass collapse into one.
        requestRebind();
    }

    /**
     * Reports true whenever any bit is waiting, including the full-rebind bit the constructor sets
     * before the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than 133 returns false, telling the caller this binding has no such variable; a
     * non-null value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the binding id of the viewModel variable
        if (133 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(13, …) moves the slot-13 listener from the old view model to the new one,
     * or drops it for null, before the field changes; bit 0x2000 then makes every read block run.
     * With null, every view gets null text, false flags and no click listener.
     */
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        updateRegistration(13, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // notifyPropertyChanged tells observers of this binding that variable 133 changed, and
        // requestRebind then schedules the pass.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    /**
     * Called when an observable registered under a slot reports a change. Slot numbers match the
     * updateRegistration calls in executeBindings; returning true asks for a rebind, and an
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStrength((ObservableField<ValidationState>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmPassword((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelConfirmState((ObservableField<ValidationState>) object, fieldId);
            case 3 :
                return onChangeViewModelNewState((ObservableField<ValidationState>) object, fieldId);
            case 4 :
                return onChangeViewModelSaveEnabled((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelNewPasswordError((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelCurrentPassword((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelCurrentPasswordError((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelCurrentPasswordToggleVisible((ObservableField<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelConfirmPasswordToggleVisible((ObservableField<Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelNewPasswordText((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelEditEnabled((ObservableField<Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelNewPasswordToggleVisible((ObservableField<Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModel((LoginViewModel) object, fieldId);
            case 14 :
                return onChangeViewModelConfirmPasswordError((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, usernameState. ObservableField reports a set() with field id 0, which marks bit 0x1,
     * so the next pass reruns only the 0xa001 block and restyles inputField; other ids are
     * ignored.
     */
    private boolean onChangeViewModelStrength(ObservableField<ValidationState> ViewModelStrength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, confirmField: bit 0x2 reruns the 0xa002 block, which reads the text and sets it on
     * phoneField.
     */
    private boolean onChangeViewModelConfirmPassword(ObservableField<String> ViewModelConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, confirmState: bit 0x4 restyles phoneField through setEditTextStatus.
     */
    private boolean onChangeViewModelConfirmState(ObservableField<ValidationState> ViewModelConfirmState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, passwordState: bit 0x8 restyles emailField.
     */
    private boolean onChangeViewModelNewState(ObservableField<ValidationState> ViewModelNewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, submitEnabled: bit 0x10 enables or disables submitButton.
     */
    private boolean onChangeViewModelSaveEnabled(ObservableField<Boolean> ViewModelSaveEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, passwordError: bit 0x20 sets the error message on newPasswordLayout.
     */
    private boolean onChangeViewModelNewPasswordError(ObservableField<String> ViewModelNewPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, usernameField: bit 0x40 sets inputField's text; this fires after the inverse
     * listener stores typed text, and the rebind then finds the text already matching.
     */
    private boolean onChangeViewModelCurrentPassword(ObservableField<String> ViewModelCurrentPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, usernameError: bit 0x80 sets the error message on inputLayout.
     */
    private boolean onChangeViewModelCurrentPasswordError(ObservableField<String> ViewModelCurrentPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, usernameValid: bit 0x100 sets the password toggle visibility on inputLayout.
     */
    private boolean onChangeViewModelCurrentPasswordToggleVisible(ObservableField<Boolean> ViewModelCurrentPasswordToggleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, confirmFieldFlag: bit 0x200 sets the toggle visibility on confirmLayout.
     */
    private boolean onChangeViewModelConfirmPasswordToggleVisible(ObservableField<Boolean> ViewModelConfirmPasswordToggleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, passwordField: bit 0x400 sets emailField's text.
     */
    private boolean onChangeViewModelNewPasswordText(ObservableField<String> ViewModelNewPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, passwordsMatch: bit 0x800 enables or disables inputField.
     */
    private boolean onChangeViewModelEditEnabled(ObservableField<Boolean> ViewModelEditEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, passwordValidFlag: bit 0x1000 sets the toggle visibility on newPasswordLayout.
     */
    private boolean onChangeViewModelNewPasswordToggleVisible(ObservableField<Boolean> ViewModelNewPasswordToggleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
        // Only a whole-object change (id 0) is handled for the view model itself. Values read
        // straight from it, such as rememberMe, refresh only on a new view model or a full rebind.
        if (fieldId == 0) {
            // Bit 0x2000 is part of every block mask, so a whole-object change rereads all fields
            // and re-registers all slots.
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, confirmError: bit 0x4000 sets the error message on confirmLayout.
     */
    private boolean onChangeViewModelConfirmPasswordError(ObservableField<String> ViewModelConfirmPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared under the lock, so a change that arrives while views are
     * being updated sets a fresh bit and causes another pass instead of being lost. Locals default
     * to null, false and 0, which is what the views receive when there is no view model.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<ValidationState> viewModelStrength = null;
            String viewModelNewPasswordTextGet = null;
            ObservableField<ValidationState> viewModelConfirmState = null;
            int viewModelIsResetViewGONEViewVISIBLE = 0;
            String viewModelConfirmPasswordGet = null;
            ValidationState viewModelStrengthGet = null;
            String viewModelCurrentPasswordGet = null;
            // Read once into a local so the whole pass works against one view model, even if
            // setViewModel replaces the field meanwhile.
            LoginViewModel viewModel = this.viewModel;
            ObservableField<String> viewModelNewPasswordText = null;
            ObservableField<String> viewModelConfirmPassword = null;
            View.OnClickListener viewModelOnLoginClickAndroidViewViewOnClickListener = null;
            ObservableField<Boolean> viewModelCurrentPasswordToggleVisible = null;
            ValidationState viewModelConfirmStateGet = null;
            ObservableField<ValidationState> viewModelNewState = null;
            int viewModelIsResetViewVISIBLEViewGONE = 0;
            boolean viewModelCurrentPasswordToggleVisibleGet = false;
            boolean viewModelNewPasswordToggleVisibleGet = false;
            boolean viewModelConfirmPasswordToggleVisibleGet = false;
            boolean viewModelSaveEnabledGet = false;
            ObservableField<Boolean> viewModelEditEnabled = null;
            ObservableField<String> viewModelNewPasswordError = null;
            ObservableField<Boolean> viewModelConfirmPasswordToggleVisible = null;
            ObservableField<String> viewModelCurrentPassword = null;
            ObservableField<Boolean> viewModelSaveEnabled = null;
            ObservableField<String> viewModelCurrentPasswordError = null;
            boolean viewModelEditEnabledGet = false;
            boolean viewModelIsReset = false;
            int viewModelIsResetStringUpdatePasswordStringChangePassword = 0;
            ObservableField<String> viewModelConfirmPasswordError = null;
            String viewModelCurrentPasswordErrorGet = null;
            ValidationState viewModelNewStateGet = null;
            String viewModelConfirmPasswordErrorGet = null;
            String viewModelNewPasswordErrorGet = null;
            ObservableField<Boolean> viewModelNewPasswordToggleVisible = null;

        // With none of bits 0-15 set, no observable is read or re-registered.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Every block mask is its own bit plus 0x2000 (view model replaced) and 0x8000 (full
            // rebind). For example, a set() on usernameState gives 0x1, so only this block and its
            // apply step run; setViewModel gives 0x2000, so all blocks run, but the text watchers,
            // which need 0x8000, are left alone.
            if ((dirtyFlags & 0xa001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usernameState
                        viewModelStrength = viewModel.getUsernameState();
                    }
                    // Registration comes before the read and runs even when the observable is
                    // null: it moves the slot-0 listener to the current view model's field or
                    // removes it, so a replaced field stops raising changes here.
                    updateRegistration(0, viewModelStrength);

                    if (viewModelStrength != null) {
                        // read viewModel.usernameState.get()
                        viewModelStrengthGet = viewModelStrength.get();
                    }
            }
            if ((dirtyFlags & 0xa002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmField
                        viewModelConfirmPassword = viewModel.getConfirmField();
                    }
                    updateRegistration(1, viewModelConfirmPassword);

                    if (viewModelConfirmPassword != null) {
                        // read viewModel.confirmField.get()
                        viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                    }
            }
            if ((dirtyFlags & 0xa004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmState
                        viewModelConfirmState = viewModel.getConfirmState();
                    }
                    updateRegistration(2, viewModelConfirmState);

                    if (viewModelConfirmState != null) {
                        // read viewModel.confirmState.get()
                        viewModelConfirmStateGet = viewModelConfirmState.get();
                    }
            }
            if ((dirtyFlags & 0xa008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordState
                        viewModelNewState = viewModel.getPasswordState();
                    }
                    updateRegistration(3, viewModelNewState);

                    if (viewModelNewState != null) {
                        // read viewModel.passwordState.get()
                        viewModelNewStateGet = viewModelNewState.get();
                    }
            }
            // Boolean fields are unboxed with safeUnbox, so a null value, a missing field or no
            // view model all become false and leave submitButton disabled.
            if ((dirtyFlags & 0xa010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSaveEnabled = viewModel.getSubmitEnabled();
                    }
                    updateRegistration(4, viewModelSaveEnabled);

                    // read viewModel.submitEnabled.get()
                    viewModelSaveEnabledGet = ViewDataBinding.safeUnbox(viewModelSaveEnabled != null ? viewModelSaveEnabled.get() : null);
            }
            if ((dirtyFlags & 0xa020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordError
                        viewModelNewPasswordError = viewModel.getPasswordError();
                    }
                    updateRegistration(5, viewModelNewPasswordError);

                    if (viewModelNewPasswordError != null) {
                        // read viewModel.passwordError.get()
                        viewModelNewPasswordErrorGet = viewModelNewPasswordError.get();
                    }
            }
            if ((dirtyFlags & 0xa040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usernameField
                        viewModelCurrentPassword = viewModel.getUsernameField();
                    }
                    updateRegistration(6, viewModelCurrentPassword);

                    if (viewModelCurrentPassword != null) {
                        // read viewModel.usernameField.get()
                        viewModelCurrentPasswordGet = viewModelCurrentPassword.get();
                    }
            }
            if ((dirtyFlags & 0xa080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usernameError
                        viewModelCurrentPasswordError = viewModel.getUsernameError();
                    }
                    updateRegistration(7, viewModelCurrentPasswordError);

                    if (viewModelCurrentPasswordError != null) {
                        // read viewModel.usernameError.get()
                        viewModelCurrentPasswordErrorGet = viewModelCurrentPasswordError.get();
                    }
            }
            // usernameValid drives the toggle on inputLayout; as above, null becomes false.
            if ((dirtyFlags & 0xa100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usernameValid
                        viewModelCurrentPasswordToggleVisible = viewModel.getUsernameValid();
                    }
                    updateRegistration(8, viewModelCurrentPasswordToggleVisible);

                    // read viewModel.usernameValid.get()
                    viewModelCurrentPasswordToggleVisibleGet = ViewDataBinding.safeUnbox(viewModelCurrentPasswordToggleVisible != null ? viewModelCurrentPasswordToggleVisible.get() : null);
            }
            if ((dirtyFlags & 0xa200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmFieldFlag
                        viewModelConfirmPasswordToggleVisible = viewModel.getConfirmFieldFlag();
                    }
                    updateRegistration(9, viewModelConfirmPasswordToggleVisible);

                    // read viewModel.confirmFieldFlag.get()
                    viewModelConfirmPasswordToggleVisibleGet = ViewDataBinding.safeUnbox(viewModelConfirmPasswordToggleVisible != null ? viewModelConfirmPasswordToggleVisible.get() : null);
            }
            if ((dirtyFlags & 0xa400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordField
                        viewModelNewPasswordText = viewModel.getPasswordField();
                    }
                    updateRegistration(10, viewModelNewPasswordText);

                    if (viewModelNewPasswordText != null) {
                        // read viewModel.passwordField.get()
                        viewModelNewPasswordTextGet = viewModelNewPasswordText.get();
                    }
            }
            // passwordsMatch feeds inputField's enabled state.
            if ((dirtyFlags & 0xa800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordsMatch
                        viewModelEditEnabled = viewModel.getPasswordsMatch();
                    }
                    updateRegistration(11, viewModelEditEnabled);

                    // read viewModel.passwordsMatch.get()
                    viewModelEditEnabledGet = ViewDataBinding.safeUnbox(viewModelEditEnabled != null ? viewModelEditEnabled.get() : null);
            }
            // 0xa000 holds no property bit. rememberMe and onLoginClick are read directly rather
            // than watched, so they update only on a new view model or a full rebind.
            if ((dirtyFlags & 0xa000L) != 0) {

                    // Without a view model the listener local stays null, so the submit button is
                    // left with no click handler.
                    if (viewModel != null) {
                        // read viewModel.onLoginClick(android.view.View)
                        viewModelOnLoginClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener)).setViewModel(viewModel);
                        // read viewModel.rememberMe, which changePassword sends as isFirstTimeLogin (a forced reset)
                        viewModelIsReset = viewModel.getRememberMe();
                    }

                    if((dirtyFlags & 0xa000L) != 0) {
                        if(viewModelIsReset) {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x200000L;
                        } else {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x100000L;
                        }
                    }

                    // read isReset ? View.GONE : View.VISIBLE
                    viewModelIsResetViewGONEViewVISIBLE = ((viewModelIsReset) ? (View.GONE) : (View.VISIBLE));
                    // read isReset ? View.VISIBLE : View.GONE
                    viewModelIsResetViewVISIBLEViewGONE = ((viewModelIsReset) ? (View.VISIBLE) : (View.GONE));
                    // read isReset ? R.string.update_password : R.string.change_password
                    viewModelIsResetStringUpdatePasswordStringChangePassword = ((viewModelIsReset) ? (R.string.update_password) : (R.string.change_password));
            }
            // Mask 0xb000 is bit 0x1000 plus the same 0x2000 and 0x8000 as the other blocks.
            if ((dirtyFlags & 0xb000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordValidFlag
                        viewModelNewPasswordToggleVisible = viewModel.getPasswordValidFlag();
                    }
                    updateRegistration(12, viewModelNewPasswordToggleVisible);

                    // read viewModel.passwordValidFlag.get()
                    viewModelNewPasswordToggleVisibleGet = ViewDataBinding.safeUnbox(viewModelNewPasswordToggleVisible != null ? viewModelNewPasswordToggleVisible.get() : null);
            }
            // Mask 0xe000 is bit 0x4000 plus 0x2000 and 0x8000.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmError
                        viewModelConfirmPasswordError = viewModel.getConfirmError();
                    }
                    updateRegistration(14, viewModelConfirmPasswordError);

                    if (viewModelConfirmPasswordError != null) {
                        // read viewModel.confirmError.get()
                        viewModelConfirmPasswordErrorGet = viewModelConfirmPasswordError.get();
                    }
            }
        }
        // Views are written only after all reads, each under the same mask as the read that
        // produced its value, so a skipped read never pushes a default over a live value.
        if ((dirtyFlags & 0xa080L) != 0) {
            // setErrorMessage receives null when the error field or the view model is missing.
            BindingAdapters.setErrorMessage(this.inputLayout, viewModelCurrentPasswordErrorGet);
        }
        if ((dirtyFlags & 0xa100L) != 0) {
            BindingAdapters.setPasswordToggleVisibility(this.inputLayout, viewModelCurrentPasswordToggleVisibleGet);
        }
        if ((dirtyFlags & 0xa001L) != 0) {
            BindingAdapters.setEditTextStatus(this.inputField, viewModelStrengthGet);
        }
        if ((dirtyFlags & 0xa800L) != 0) {
            this.inputField.setEnabled(viewModelEditEnabledGet);
        }
        // TextViewBindingAdapter.setText skips the update when the field already shows the same
        // text, which stops typed text from looping back and moving the cursor.
        if ((dirtyFlags & 0xa040L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, viewModelCurrentPasswordGet);
        }
        // Watchers are attached only on a full rebind, not on a new view model; they read
        // this.viewModel when they fire, so they follow later view models. setTextWatcher replaces
        // the watcher it attached earlier, so repeated full rebinds do not stack them.
        if ((dirtyFlags & 0x8000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mOldPasswordInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.emailField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mNewPasswordInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mConfirmPasswordInverseListener);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            BindingAdapters.setErrorMessage(this.confirmLayout, viewModelConfirmPasswordErrorGet);
        }
        if ((dirtyFlags & 0xa200L) != 0) {
            BindingAdapters.setPasswordToggleVisibility(this.confirmLayout, viewModelConfirmPasswordToggleVisibleGet);
        }
        // Example: rememberMe true hides mboundView1, shows mboundView2 and mboundView4, and
        // titles mboundView3 with update_password; false, which is also the value used with no
        // view model, does the reverse with change_password.
        if ((dirtyFlags & 0xa000L) != 0) {
            this.mboundView1.setVisibility(viewModelIsResetViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelIsResetViewVISIBLEViewGONE);
            this.mboundView3.setText(viewModelIsResetStringUpdatePasswordStringChangePassword);
            this.mboundView4.setVisibility(viewModelIsResetViewVISIBLEViewGONE);
            this.submitButton.setOnClickListener(viewModelOnLoginClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xa020L) != 0) {
            BindingAdapters.setErrorMessage(this.newPasswordLayout, viewModelNewPasswordErrorGet);
        }
        if ((dirtyFlags & 0xb000L) != 0) {
            BindingAdapters.setPasswordToggleVisibility(this.newPasswordLayout, viewModelNewPasswordToggleVisibleGet);
        }
        if ((dirtyFlags & 0xa008L) != 0) {
            BindingAdapters.setEditTextStatus(this.emailField, viewModelNewStateGet);
        }
        if ((dirtyFlags & 0xa400L) != 0) {
            TextViewBindingAdapter.setText(this.emailField, viewModelNewPasswordTextGet);
        }
        if ((dirtyFlags & 0xa004L) != 0) {
            BindingAdapters.setEditTextStatus(this.phoneField, viewModelConfirmStateGet);
        }
        if ((dirtyFlags & 0xa002L) != 0) {
            TextViewBindingAdapter.setText(this.phoneField, viewModelConfirmPasswordGet);
        }
        // submitButton's enabled state comes only from submitEnabled.
        if ((dirtyFlags & 0xa010L) != 0) {
            this.submitButton.setEnabled(viewModelSaveEnabledGet);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements View.OnClickListener{
        /**
         * The view model that clicks go to, set only from a pass that had a non-null view model.
         */
        private LoginViewModel value;
        /**
         * Returns null for a null view model, so the caller would install no listener; otherwise
         * it returns this same instance.
         */
        public ClickListener setViewModel(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to onLoginClick on the view model set at the last pass
            // that had one.
            this.value.onLoginClick(arg0); 
        }
    }
    /**
     * Attached to inputField on a full rebind and called on each text change; it reads the current
     * view model when called, not the one seen when it was attached.
     */
    private  InverseBindingListener mOldPasswordInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the text of inputField back into viewModel.usernameField
            TextView callbackArg_0 = ChangePasswordBinding.this.inputField;
            // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
            // viewModel.usernameField
            ObservableField<String> viewModelCurrentPassword = null;
            // viewModel.usernameField != null
                boolean viewModelCurrentPasswordJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = ChangePasswordBinding.this.viewModel;
            // callbackArg_0
            String callbackArg_0Get = TextViewBindingAdapter.getTextString(callbackArg_0);



            // With no view model, or with no usernameField, the typed text is dropped
            // rather than stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // usernameField is fetched again on each change rather than cached, so a swapped
                // field or view model is picked up.
                viewModelCurrentPassword = viewModel.getUsernameField();

                viewModelCurrentPasswordJavaLangObjectNull = (viewModelCurrentPassword) != (null);
                if (viewModelCurrentPasswordJavaLangObjectNull) {




                    // set() raises slot 6 and marks bit 0x40; the rebind that follows finds
                    // inputField already showing this text and leaves it.
                    viewModelCurrentPassword.set((callbackArg_0Get));
                }
            }
        }
    };
    /**
     * Runs after each text change in emailField. The text is dropped when there is no view model
     * or no passwordField.
     */
    private  InverseBindingListener mNewPasswordInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the text of emailField back into viewModel.passwordField
            TextView callbackArg_0 = ChangePasswordBinding.this.emailField;
            // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordField
            ObservableField<String> viewModelNewPasswordText = null;
            // viewModel.passwordField != null
                boolean viewModelNewPasswordTextJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = ChangePasswordBinding.this.viewModel;
            // callbackArg_0
            String callbackArg_0Get = TextViewBindingAdapter.getTextString(callbackArg_0);



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Fetched on each call, as in the inputField listener.
                viewModelNewPasswordText = viewModel.getPasswordField();

                viewModelNewPasswordTextJavaLangObjectNull = (viewModelNewPasswordText) != (null);
                if (viewModelNewPasswordTextJavaLangObjectNull) {




                    // Raises slot 10 and bit 0x400; the resulting setText on emailField does
                    // nothing because the text is the same.
                    viewModelNewPasswordText.set((callbackArg_0Get));
                }
            }
        }
    };
    /**
     * Runs after each text change in phoneField. The text is dropped when there is no view model
     * or no confirmField.
     */
    private  InverseBindingListener mConfirmPasswordInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the text of phoneField back into viewModel.confirmField
            TextView callbackArg_0 = ChangePasswordBinding.this.phoneField;
            // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
            // viewModel.confirmField != null
                boolean viewModelConfirmPasswordJavaLangObjectNull = false;
            // viewModel.confirmField
            ObservableField<String> viewModelConfirmPassword = null;
            // viewModel
            LoginViewModel viewModel = ChangePasswordBinding.this.viewModel;
            // callbackArg_0
            String callbackArg_0Get = TextViewBindingAdapter.getTextString(callbackArg_0);



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelConfirmPassword = viewModel.getConfirmField();

                viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);

                if (viewModelConfirmPasswordJavaLangObjectNull) {




                    // Raises slot 1 and bit 0x2; phoneField is left as typed, since its text
                    // already matches.
                    viewModelConfirmPassword.set((callbackArg_0Get));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.strength
        flag 1 (0x2L): viewModel.confirmField
        flag 2 (0x4L): viewModel.confirmState
        flag 3 (0x8L): viewModel.newState
        flag 4 (0x10L): viewModel.saveEnabled
        flag 5 (0x20L): viewModel.newPasswordError
        flag 6 (0x40L): viewModel.currentPassword
        flag 7 (0x80L): viewModel.currentPasswordError
        flag 8 (0x100L): viewModel.currentPasswordToggleVisible
        flag 9 (0x200L): viewModel.confirmPasswordToggleVisible
        flag 10 (0x400L): viewModel.newPasswordText
        flag 11 (0x800L): viewModel.editEnabled
        flag 12 (0x1000L): viewModel.newPasswordToggleVisible
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): viewModel.confirmPasswordError
        flag 15 (0x8000L): full rebind
        flags 16-21 (0x10000L-0x200000L): branches taken on viewModel.getRememberMe()
    flag mapping end*/
}
