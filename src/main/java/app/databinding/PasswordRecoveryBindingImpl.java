/*
 * Binds the password recovery screen's views to a PasswordRecoveryRegistrationViewModel and an
 * email string, and sends clicks and typed email text back to that model. Setters and
 * observable-field callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings
 * later takes a snapshot of those bits and clears them. For each model field whose bit, the model
 * bit or the full-invalidation bit is set, it reads the field, registers it again under its local
 * id and writes the value into the views. The local ids 0 to 11 given to updateRegistration are
 * the ids that onFieldChange switches on, so each field change maps to one dirty bit. Clicks reach
 * the model through three ClickForwarder listeners that call back into onClick2, and through one
 * reused RecoveryClickHandler.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import app.passwordrecovery.viewmodel.PasswordRecoveryRegistrationViewModel;

import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextEmailLayout;
import com.obrano.wand.supplier.account.views.EditTextWithCountryFlagLayout;
import com.obrano.wand.supplier.common.views.EditTextWithRemovableTextWatcher;

public class PasswordRecoveryBindingImpl extends AccountEntryBinding
        implements ClickForwarder.ClickCallback {

    /**
     * There are no included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Puts the two views that have ids but no binding expressions into slots 20 and 21 of the
     * bindings array, where the private constructor picks them up for the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_hint, 20);
        sViewsWithIds.put(R.id.tv_message_and_data_rate, 21);
    }

    /**
     * Slot 0 of the bindings array is the root layout. It is kept only here because the superclass
     * constructor does not take it.
     */
    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Each of the three forwarders is built once in the constructor and attached on a
     * full-invalidation pass. The id each one carries decides which branch of onClick2 runs.
     */
    @Nullable
    private final View.OnClickListener mSecondaryClickListener;

    @Nullable
    private final View.OnClickListener mTertiaryClickListener;

    @Nullable
    private final View.OnClickListener mPrimaryClickListener;

    /**
     * Handles the write-back half of the two-way email binding. When emailField's text changes,
     * this copies the text into the bound model's email ObservableField. Nothing is written when
     * no model is bound or the model returns a null field. Writing that field fires onFieldChange
     * with local id 4, which sets bit 0x10, and the next executeBindings writes the model's email
     * back into emailField.
     */
    private InverseBindingListener mEmailInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String email = TextViewBindingAdapter.getTextString(emailField);
            PasswordRecoveryRegistrationViewModel selectedCountry = PasswordRecoveryBindingImpl.this.selectedCountry;
            boolean emailJavaLangObjectNull = false;
            emailJavaLangObjectNull = (selectedCountry != null);
            if (emailJavaLangObjectNull) {
                ObservableField<String> emailJavaLangObjectNotNull = selectedCountry.getEmail();
                boolean emailJavaLangObjectNullnull = (emailJavaLangObjectNotNull != null);
                if (emailJavaLangObjectNullnull) {
                    emailJavaLangObjectNotNull.set(email);
                }
            }
        }
    };

    /**
     * Created on the first pass that has a model and reused after that. Each bind call swaps the
     * model it forwards to.
     */
    private RecoveryClickHandler mClickHandler;
    /**
     * Bits 0x1 to 0x800 match local field ids 0 to 11, and 0x200 also marks the model itself. Bit
     * 0x1000 marks the email variable and 0x2000 marks a full invalidation. The field starts with
     * all bits set, and the constructor's invalidateAll then narrows it to 0x2000.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 22-slot array of views, placed by their
     * binding markers or by sViewsWithIds. The private constructor then unpacks that array.
     */
    public PasswordRecoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private PasswordRecoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable local ids, matching the twelve cases 0 to 11 in
        // onFieldChange. The view arguments must stay in the order of the superclass constructor's
        // parameters.
        super(bindingComponent, root, 12
                , (Button) bindings[17]
                , (ImageView) bindings[10]
                , (EditText) bindings[3]
                , (EditTextEmailLayout) bindings[2]
                , (ImageView) bindings[6]
                , (TextView) bindings[9]
                , (ImageView) bindings[13]
                , (ImageView) bindings[4]
                , (ImageView) bindings[12]
                , (ImageView) bindings[15]
                , (EditTextWithCountryFlagLayout) bindings[7]
                , (ProgressBar) bindings[18]
                , (TextView) bindings[16]
                , (TextView) bindings[5]
                , (TextView) bindings[20]
                , (TextView) bindings[8]
                , (TextView) bindings[21]
                , (TextView) bindings[14]
                , (TextView) bindings[1]
                , (TextView) bindings[19]
                , (EditTextWithRemovableTextWatcher) bindings[11]
        );
        // Clearing each tag removes the marker mapBindings used to find the view, so the views
        // keep no leftover binding markers.
        this.submitButton.setTag(null);
        this.countryFlagIcon.setTag(null);
        this.emailField.setTag(null);
        this.emailLayout.setTag(null);
        this.emailIcon.setTag(null);
        this.titleText.setTag(null);
        this.clearEmailButton.setTag(null);
        this.passwordToggle.setTag(null);
        this.clearIcon.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.checkIcon.setTag(null);
        this.countryLayout.setTag(null);
        this.progressBar.setTag(null);
        this.hintText.setTag(null);
        this.errorText.setTag(null);
        this.emailWatcherField.setTag(null);
        this.captionText.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.statusText.setTag(null);
        // Lets this binding be looked up again from its root view.
        setRootTag(root);
        // The ids 1 to 3 come back as sourceId in onClick2: 1 calls confirmChanges, 2 calls
        // initialEmail and 3 calls phoneInput. executeBindings puts 2 on submitButton, 1 on
        // clearEmailButton and 3 on valueText.
        this.mSecondaryClickListener = new ClickForwarder(this, 2);
        this.mTertiaryClickListener = new ClickForwarder(this, 3);
        this.mPrimaryClickListener = new ClickForwarder(this, 1);
        // Sets only the full-invalidation bit and schedules the first executeBindings. That pass
        // also attaches the fixed listeners and the hint that are guarded by 0x2000.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks only this binding's own flags, under the same lock the setters use. There are no
        // included child bindings to ask.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2000 instead of ORing it in. Every update block in
            // executeBindings tests a mask that contains this bit, so the next pass rewrites every
            // bound view.
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 131 (email) and 133 (selected model) are accepted; these are the same ids the
        // two setters notify. Any other id returns false, telling the caller the variable is not
        // part of this layout. An object of the wrong type throws ClassCastException at the cast.
        if (131 == variableId) {
            setEmail((String) variable);
        } else {
            if (133 != variableId) {
                return false;
            }
            setSelectedCountry((PasswordRecoveryRegistrationViewModel) variable);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration. The ids map as follows: 0 phone
        // display, 1 loading, 2 email validity, 3 phone prefilled, 4 model email, 5 next enabled,
        // 6 settings flow, 7 phone watcher, 8 flag error, 9 the model, 10 country flag and 11
        // phone enabled. Returning true tells the library to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeButtonEnabled((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeRecoveryVisible((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeOptionsVisible((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeEmailText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeSubmitEnabled((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeSendEnabled((ObservableField<Boolean>) object, fieldId);
            case 7:
                return onChangeWatcher((ObservableField<TextWatcher>) object, fieldId);
            case 8:
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
            case 9:
                return onChangeViewModel((PasswordRecoveryRegistrationViewModel) object, fieldId);
            case 10:
                return onChangeErrorText((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeInfoVisible((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * The model itself is registered under id 9. Only a notification with field id 0 sets bit
     * 0x200, which every model-dependent mask contains, so all model fields are read again.
     * Notifications with any other field id are ignored and return false.
     */
    private boolean onChangeViewModel(PasswordRecoveryRegistrationViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 (next enabled). Bit 0x20 reruns only the submit button's enabled state.
     */
    private boolean onChangeSubmitEnabled(ObservableField<Boolean> submitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 (the model's email field). Bit 0x10 reruns only the text written into emailField.
     */
    private boolean onChangeEmailText(ObservableField<String> emailText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 (email validity). Bit 0x4 refreshes the email error state and the visibility of
     * emailIcon and errorText.
     */
    private boolean onChangeRecoveryVisible(ObservableField<Boolean> recoveryVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 (flag error). Bit 0x100 refreshes checkIcon, captionText and the mobile error on
     * countryLayout.
     */
    private boolean onChangeLoading(ObservableField<Boolean> loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11 (phone enabled). Bit 0x800 refreshes the enabled state of emailField and
     * passwordToggle, whether the email layout can be edited, and valueText's visibility.
     */
    private boolean onChangeInfoVisible(ObservableField<Boolean> infoVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 (settings flow). Bit 0x40 reruns the hint text, the masking, the toggle and
     * clear-icon visibility, and the caption.
     */
    private boolean onChangeSendEnabled(ObservableField<Boolean> sendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0 (phone display). Bit 0x1 reruns only the text of emailWatcherField.
     */
    private boolean onChangeTitleText(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 (phone watcher). Bit 0x80 swaps the text-change listener on countryLayout.
     */
    private boolean onChangeWatcher(ObservableField<TextWatcher> watcher, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10 (country flag). Bit 0x400 reruns only titleText's text.
     */
    private boolean onChangeErrorText(ObservableField<String> errorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 (phone prefilled). Bit 0x8 reruns clearEmailButton's visibility and clearIcon's
     * alignment.
     */
    private boolean onChangeOptionsVisible(ObservableField<Boolean> optionsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 (loading). Bit 0x2 reruns the submit label and the progress bar's visibility.
     */
    private boolean onChangeButtonEnabled(ObservableField<Boolean> buttonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEmail(@Nullable String Email) {
        // Bit 0x1000 only feeds the caption block (mask 0x3240), because the email string is used
        // only to format the recovery info text. Notifying 131 tells observers of this binding
        // about the change.
        this.email = Email;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    public void setSelectedCountry(@Nullable PasswordRecoveryRegistrationViewModel SelectedCountry) {
        // Registers the new model under id 9 before storing it, so property notifications come
        // from the model now bound. Bit 0x200 then reruns every model-dependent block, and each
        // block registers ids 0 to 8, 10 and 11 again against the new model's fields.
        updateRegistration(9, SelectedCountry);
        this.selectedCountry = SelectedCountry;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock. Any flag set while views are being updated
        // stays in mDirtyFlags and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both values are read once, so a setter running during the pass cannot change the email
        // or the model halfway through.
        String email = this.email;
        PasswordRecoveryRegistrationViewModel viewModel = this.selectedCountry;
        boolean showRecovery = false;
        boolean emailEditable = false;
        int defaultVisibility = 0;
        boolean hideOptions = false;
        int hideVisibility = 0;
        int loadingVisibility = 0;
        int lapseVisibility = 0;
        int infoVisibility = 0;
        String mobileText = null;
        boolean showList = false;
        int regularVisibility = 0;
        String submitText = null;
        boolean displayOptions = false;
        boolean settingsFlow = false;
        boolean visuals = false;
        String emailText = null;
        String countryFlag = null;
        String phone = null;
        boolean checked = false;
        TextWatcher phoneWatcher = null;
        RecoveryClickHandler clicks = null;
        boolean disabled = false;
        // 0x3fff covers all fourteen bits that setters, field changes and invalidateAll can set.
        // Model values are read only when one of them is present.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Every block follows one pattern. It fetches the field from the model (null when no
            // model is bound), registers it again under its local id so later changes come back
            // through onFieldChange, and then reads it. With no model, the values keep their
            // defaults: null strings and false booleans.
            if ((dirtyFlags & 0x2201L) != 0) {
                ObservableField<String> viewModelPhoneDisplay = null;
                if (viewModel != null) {
                    viewModelPhoneDisplay = viewModel.getPhoneDisplay();
                }
                updateRegistration(0, viewModelPhoneDisplay);
                if (viewModelPhoneDisplay != null) {
                    phone = viewModelPhoneDisplay.get();
                }
            }
            if ((dirtyFlags & 0x2202L) != 0) {
                ObservableField<Boolean> viewModelApp = null;
                if (viewModel != null) {
                    viewModelApp = viewModel.getLoading();
                }
                updateRegistration(1, viewModelApp);
                // safeUnbox turns a null Boolean into false, so a field that holds no value
                // behaves as false.
                showList = ViewDataBinding.safeUnbox(viewModelApp != null ? viewModelApp.get() : null);
                if ((dirtyFlags & 0x2202L) != 0) {
                    if (showList) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                    }
                }
                // Example: loading true makes the progress bar VISIBLE and the button label a
                // single space. Loading false gives GONE and the continue label.
                hideVisibility = showList ? View.VISIBLE : View.GONE;
                submitText = showList
                        ? " "
                        : submitButton.getResources().getString(R.string.continue_btn_label);
            }
            if ((dirtyFlags & 0x2204L) != 0) {
                ObservableField<Boolean> viewModelEmailValid = null;
                if (viewModel != null) {
                    viewModelEmailValid = viewModel.getEmailValid();
                }
                updateRegistration(2, viewModelEmailValid);
                visuals = ViewDataBinding.safeUnbox(viewModelEmailValid != null ? viewModelEmailValid.get() : null);
                if ((dirtyFlags & 0x2204L) != 0) {
                    if (visuals) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // Example: email validity true makes emailIcon and errorText VISIBLE and passes
                // true to setEmailError. False gives GONE for both.
                loadingVisibility = visuals ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x2208L) != 0) {
                ObservableField<Boolean> viewModelPhonePrefilled = null;
                if (viewModel != null) {
                    viewModelPhonePrefilled = viewModel.getPhonePrefilled();
                }
                updateRegistration(3, viewModelPhonePrefilled);
                displayOptions = ViewDataBinding.safeUnbox(viewModelPhonePrefilled != null ? viewModelPhonePrefilled.get() : null);
                if ((dirtyFlags & 0x2208L) != 0) {
                    if (displayOptions) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // Example: prefilled true makes clearEmailButton VISIBLE and passes false to
                // setAlignParentEnd for clearIcon. Prefilled false gives GONE and true.
                defaultVisibility = displayOptions ? View.VISIBLE : View.GONE;
                hideOptions = !displayOptions;
            }
            if ((dirtyFlags & 0x2210L) != 0) {
                ObservableField<String> viewModelEmail = null;
                if (viewModel != null) {
                    viewModelEmail = viewModel.getEmail();
                }
                updateRegistration(4, viewModelEmail);
                if (viewModelEmail != null) {
                    emailText = viewModelEmail.get();
                }
            }
            if ((dirtyFlags & 0x2220L) != 0) {
                ObservableField<Boolean> viewModelNextEnabled = null;
                if (viewModel != null) {
                    viewModelNextEnabled = viewModel.getNextEnabled();
                }
                updateRegistration(5, viewModelNextEnabled);
                checked = ViewDataBinding.safeUnbox(viewModelNextEnabled != null ? viewModelNextEnabled.get() : null);
            }
            // The mask includes 0x1000, so a change to the email string alone still reads the
            // settings flag. The flag is needed to choose which recovery string to format.
            if ((dirtyFlags & 0x3240L) != 0) {
                ObservableField<Boolean> viewModelSettingsFlow = null;
                if (viewModel != null) {
                    viewModelSettingsFlow = viewModel.isSettingsFlow2();
                }
                updateRegistration(6, viewModelSettingsFlow);
                settingsFlow = ViewDataBinding.safeUnbox(viewModelSettingsFlow != null ? viewModelSettingsFlow.get() : null);
                if ((dirtyFlags & 0x2240L) != 0) {
                    if (settingsFlow) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // these bits pick which of the two recovery info strings gets formatted below
                if ((dirtyFlags & 0x3240L) != 0) {
                    if (settingsFlow) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // The hint text and the visibility of the toggle and clear icon depend only on the
                // flag, the model or full invalidation, not on the email. Example: settingsFlow
                // true gives the options_info hint with passwordToggle and clearIcon GONE. False
                // gives the additional_info hint with both VISIBLE.
                if ((dirtyFlags & 0x2240L) != 0) {
                    mobileText = settingsFlow
                            ? hintText.getResources().getString(R.string.password_recovery_options_info)
                            : hintText.getResources().getString(R.string.password_recovery_options_additional_info);
                    lapseVisibility = settingsFlow ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x2280L) != 0) {
                ObservableField<TextWatcher> viewModelPhoneWatcher = null;
                if (viewModel != null) {
                    viewModelPhoneWatcher = viewModel.getPhoneWatcher();
                }
                updateRegistration(7, viewModelPhoneWatcher);
                if (viewModelPhoneWatcher != null) {
                    phoneWatcher = viewModelPhoneWatcher.get();
                }
            }
            // The click handler is bound only when the model or full invalidation is dirty. With
            // no model, clicks stays null, so the three setOnClickListener calls below clear any
            // earlier listener.
            if ((dirtyFlags & 0x2200L) != 0) {
                if (viewModel != null) {
                    if (mClickHandler == null) {
                        mClickHandler = new RecoveryClickHandler();
                    }
                    clicks = mClickHandler.bind(viewModel);
                }
            }
            if ((dirtyFlags & 0x2300L) != 0) {
                ObservableField<Boolean> viewModelFlagError = null;
                if (viewModel != null) {
                    viewModelFlagError = viewModel.getFlagError();
                }
                updateRegistration(8, viewModelFlagError);
                disabled = ViewDataBinding.safeUnbox(viewModelFlagError != null ? viewModelFlagError.get() : null);
                if ((dirtyFlags & 0x2300L) != 0) {
                    if (disabled) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // Example: flag error true makes checkIcon and captionText VISIBLE and passes true
                // to setMobileError. False hides both.
                regularVisibility = disabled ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x2600L) != 0) {
                ObservableField<String> viewModelCountryFlag = null;
                if (viewModel != null) {
                    viewModelCountryFlag = viewModel.getCountryFlag();
                }
                updateRegistration(10, viewModelCountryFlag);
                if (viewModelCountryFlag != null) {
                    countryFlag = viewModelCountryFlag.get();
                }
            }
            if ((dirtyFlags & 0x2a00L) != 0) {
                ObservableField<Boolean> viewModelCountries = null;
                if (viewModel != null) {
                    viewModelCountries = viewModel.getPhoneEnabled();
                }
                updateRegistration(11, viewModelCountries);
                showRecovery = ViewDataBinding.safeUnbox(viewModelCountries != null ? viewModelCountries.get() : null);
                if ((dirtyFlags & 0x2a00L) != 0) {
                    if (showRecovery) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // Example: phoneEnabled true enables emailField and passwordToggle, makes the
                // email layout editable and hides valueText. False disables them and shows
                // valueText.
                infoVisibility = showRecovery ? View.GONE : View.VISIBLE;
                emailEditable = showRecovery;
            }
        }
        String settingsRecoveryInfo = null;
        String recoveryInfo = null;
        // Only the string chosen by the bit set above is formatted, and the other stays null.
        // Example: settingsFlow false sets 0x400000000, so the password_recovery_info pattern is
        // formatted with the current email and becomes caption1.
        if ((dirtyFlags & 0xc00000000L) != 0) {

            if ((dirtyFlags & 0x400000000L) != 0) {
                recoveryInfo = String.format(labelText.getResources().getString(R.string.password_recovery_info), email);
            }
            if ((dirtyFlags & 0x800000000L) != 0) {
                settingsRecoveryInfo = String.format(labelText.getResources().getString(R.string.password_recovery_info_setting), email);
            }
        }
        // caption1 stays null when 0x3240 is not dirty, but labelText is then left untouched as
        // well.
        String caption1 = null;
        if ((dirtyFlags & 0x3240L) != 0) {
            if (settingsFlow) {
                caption1 = settingsRecoveryInfo;
            } else {
                caption1 = recoveryInfo;
            }
        }
        // From here on, each view write is guarded by the same mask used to compute its value, so
        // a view only receives values computed in this pass.
        if ((dirtyFlags & 0x2220L) != 0) {

            this.submitButton.setEnabled(checked);
        }

        if ((dirtyFlags & 0x2202L) != 0) {

            TextViewBindingAdapter.setText(this.submitButton, submitText);
            this.progressBar.setVisibility(hideVisibility);
        }

        // Bit 0x2000 is present only after invalidateAll. These listeners, the mandatory hint and
        // the text watcher are attached on such passes whether or not a model is bound.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.submitButton.setOnClickListener(mSecondaryClickListener);

            BindingAdapters.setMandatoryHint(this.emailField, emailField.getResources().getString(R.string.email));
            // Only the inverse listener is passed, so each text change goes to
            // mEmailInverseListener and updates the model's email.
            TextViewBindingAdapter.setTextWatcher(this.emailField, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mEmailInverseListener);

            this.clearEmailButton.setOnClickListener(mPrimaryClickListener);
            this.valueText.setOnClickListener(mTertiaryClickListener);
        }

        if ((dirtyFlags & 0x2200L) != 0) {

            // All three views send clicks to the model's openCountryPicker through the same
            // handler.
            this.countryFlagIcon.setOnClickListener(clicks);
            this.titleText.setOnClickListener(clicks);
            this.statusText.setOnClickListener(clicks);
        }

        if ((dirtyFlags & 0x2a00L) != 0) {
            this.emailField.setEnabled(showRecovery);
            BindingAdapters.setEmailEditable(this.emailLayout, emailEditable);
            this.passwordToggle.setEnabled(showRecovery);
            this.valueText.setVisibility(infoVisibility);
        }

        if ((dirtyFlags & 0x2210L) != 0) {

            TextViewBindingAdapter.setText(this.emailField, emailText);
        }

        if ((dirtyFlags & 0x2204L) != 0) {
            BindingAdapters.setEmailError(this.emailLayout, visuals);
            this.emailIcon.setVisibility(loadingVisibility);
            this.errorText.setVisibility(loadingVisibility);
        }

        if ((dirtyFlags & 0x2240L) != 0) {

            // The same settings flag is passed as both arguments of setEmailMasking.
            BindingAdapters.setEmailMasking(this.emailLayout, settingsFlow, settingsFlow);
            this.passwordToggle.setVisibility(lapseVisibility);
            this.clearIcon.setVisibility(lapseVisibility);

            BindingAdapters.setUnMask(this.countryLayout, settingsFlow);

            TextViewBindingAdapter.setText(this.hintText, mobileText);
        }
        if ((dirtyFlags & 0x2600L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, countryFlag);
        }

        if ((dirtyFlags & 0x2208L) != 0) {

            this.clearEmailButton.setVisibility(defaultVisibility);
            BindingAdapters.setAlignParentEnd(this.clearIcon, hideOptions);
        }

        if ((dirtyFlags & 0x2300L) != 0) {

            this.checkIcon.setVisibility(regularVisibility);

            BindingAdapters.setMobileError(this.countryLayout, disabled);
            this.captionText.setVisibility(regularVisibility);
        }
        if ((dirtyFlags & 0x2280L) != 0) {
            BindingAdapters.setTextChangeListener(this.countryLayout, phoneWatcher);
        }

        // This also runs on an email-only change (0x1000), so labelText follows the email string
        // even when nothing else changed.
        if ((dirtyFlags & 0x3240L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, caption1);
        }
        // The model's phone display text goes into emailWatcherField, driven by local id 0.
        if ((dirtyFlags & 0x2201L) != 0) {

            TextViewBindingAdapter.setText(this.emailWatcherField, phone);
        }
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg) {
        // ClickForwarder passes in its id. Id 1 (clearEmailButton) calls confirmChanges, 2
        // (submitButton) calls submitChanges and 3 (valueText) calls showMobileNotRegistered. The
        // model is read at click time, so clicks go to whichever model is bound now, and they are
        // dropped when none is. Any other id does nothing.
        switch (sourceId) {
            case 1: {

                boolean selectedCountryJavaLangObjectNull = false;
                selectedCountryJavaLangObjectNull = (selectedCountry) != (null);
                if (selectedCountryJavaLangObjectNull) {

                    (selectedCountry).confirmChanges();
                }
                break;
            }
            case 2: {

                boolean selectedCountryJavaLangObjectNull = false;
                selectedCountryJavaLangObjectNull = (selectedCountry) != (null);
                if (selectedCountryJavaLangObjectNull) {

                    (selectedCountry).submitChanges();
                }
                break;
            }
            case 3: {

                boolean selectedCountryJavaLangObjectNull = false;
                selectedCountryJavaLangObjectNull = (selectedCountry) != (null);
                if (selectedCountryJavaLangObjectNull) {

                    (selectedCountry).showMobileNotRegistered();
                }
                break;
            }
        }
    }

    /**
     * This handler forwards clicks from the recovered-mobile icon, the flag and the recovery email
     * to the bound model's openCountryPicker.
     */
    public static class RecoveryClickHandler implements View.OnClickListener {
        /**
         * Each call to bind replaces this field. onClick uses it without a null check, relying on
         * executeBindings attaching this handler only after bind received a non-null model.
         */
        private PasswordRecoveryRegistrationViewModel mViewModel;

        /**
         * Returns null for a null model so the caller attaches no listener. Otherwise it returns
         * this, so the same instance serves every pass.
         */
        public RecoveryClickHandler bind(PasswordRecoveryRegistrationViewModel value) {
            this.mViewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // The clicked view is passed through, so the model can tell which of the three views
            // was tapped.
            this.mViewModel.openCountryPicker(arg0);
        }
    }

}
