/*
 * Binds a verification-code screen to a PasswordRecoveryViewModel2. Each observable field the view
 * model exposes is registered under a local slot from 0 to 9. A change in any of them ORs one low
 * bit into mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under
 * the lock, reads only the fields whose bits are set, derives texts, colors, drawables and
 * visibilities, and writes them to the views. During that pass it ORs higher bits into its local
 * copy of the flags to record which way each boolean went, so later steps run only when the branch
 * they depend on was taken. Typed OTP text flows back into the view model's password field, and
 * three ClickForwarder listeners route taps to view-model methods through onClick2 by source id.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2;
import app.state.SealedState;

import com.obrano.wand.R;
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow;
import com.obrano.wand.supplier.account.passwordrecovery.model.RegistrationType;

/**
 * Keeps the root layout and resend button itself and hands the other views to
 * OtpVerificationBinding. It also implements the click callback that the three forwarders call
 * with source ids 1, 2 and 3.
 */
public class VerificationCodeBinding extends OtpVerificationBinding implements app.binding.callbacks.ClickForwarder.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views carry an id but no binding expression, so they are keyed to fixed slots in the
     * bindings array: the progress bar at 11 and the success image at 12. The constructor passes
     * both on to the superclass.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.img_success, 12);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView resendButton;
    // Inverse Binding Event Handlers
    private InverseBindingListener codeText = new InverseBindingListener() {

        // Runs whenever the OTP field's text changes and copies the current text into the view
        // model's password field. This is the reverse half of the two-way binding; executeBindings
        // writes the password into otpInput when 0x604 is set. Nothing is stored when there is no
        // view model or the password field is null.
        @Override
        public void onChange() {
            // otpInput text -> viewModel.getPassword()
            java.lang.String textString = TextViewBindingAdapter.getTextString(otpInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> passwordField = viewModel.getPassword();
                if (passwordField != null) {
                    passwordField.set(textString);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 13-slot array. Slots 0 to 10 come from
     * binding tags and slots 11 and 12 from sViewsWithIds.
     */
    public VerificationCodeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VerificationCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable registration slots, matching the local ids 0 through
        // 9 used with updateRegistration. Array slots are cast in the order of the superclass
        // constructor's view parameters, so changing an index would bind a different view.
        super(bindingComponent, root, 10
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (com.obrano.wand.supplier.account.views.EditTextOTPLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, which leaves the
        // tag free once binding is set up.
        this.otpInput.setTag(null);
        this.logoImage.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resendButton = (android.widget.TextView) bindings[10];
        this.resendButton.setTag(null);
        this.otpLayout.setTag(null);
        this.resendText.setTag(null);
        this.subtitleText.setTag(null);
        this.errorText.setTag(null);
        this.timerText.setTag(null);
        this.titleText.setTag(null);
        // Associates the root view with this binding so the binding can be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback13 = new app.binding.callbacks.ClickForwarder(this, 2);
        mCallback12 = new app.binding.callbacks.ClickForwarder(this, 1);
        mCallback14 = new app.binding.callbacks.ClickForwarder(this, 3);
        // The forwarders must exist before this call, because the 0x400 pass it schedules attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than OR'd, because 0x400 alone is enough. Every
                // mask guarding a view write at the end of executeBindings contains 0x400 (for
                // example 0x611, 0x6a0 and 0x740), so one pass recomputes every view. 0x400 is
                // also the only bit that installs the text watcher and the click listeners.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed. executeBindings resets the field to zero
            // under the same lock before it reads any values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 133 returns false, which tells the caller this layout has no such
        // variable. A null value with id 133 is still accepted and clears the view model.
        boolean variableSet = true;
        // viewModel variable id
        if (133 == variableId) {
            setViewModel((app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2 ViewModel) {
        // Registering the view model in slot 9 makes its later property-change notifications
        // arrive in onFieldChange as case 9. Any object previously registered in that slot is
        // unregistered.
        updateRegistration(9, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 appears in every value mask except the listener-only 0x400 block. A new view
            // model therefore re-reads all its fields and refreshes every bound view, while the
            // listeners already attached stay in place.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that the viewModel variable changed. The rebind request
        // then schedules executeBindings.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n always sets bit 1
        // shifted left by n. Example: slot 0 sets 0x1 and slot 9 sets 0x200. In executeBindings
        // the slots hold, in order: timer expired, contact display, password, state, minutes left,
        // flow, error visible, registration type, error message, and the view model itself.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeState((androidx.databinding.ObservableField<SealedState>) object, fieldId);
            case 4 :
                return onChangeTimerText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeFlow((androidx.databinding.ObservableField<PasswordRecoveryFlow>) object, fieldId);
            case 6 :
                return onChangeResendEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeRegistrationType((androidx.databinding.ObservableField<RegistrationType>) object, fieldId);
            case 8 :
                return onChangeHelpText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModel((app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModel(app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2 ViewModel, int fieldId) {
        // Only fieldId 0, the notification that all properties changed, sets 0x200 and returns
        // true. A notification for a single property id of the view model causes no rebind here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableField<java.lang.Boolean> Loading, int fieldId) {
        // Slot 0 holds getTimerExpired. Bit 0x1 feeds the timer text, its color and its start icon
        // through masks 0x611 and 0x601.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCode(androidx.databinding.ObservableField<java.lang.String> Code, int fieldId) {
        // Slot 1 holds getContactDisplay. Bit 0x2 re-formats the title text through masks 0x682
        // and 0x68a.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmail(androidx.databinding.ObservableField<java.lang.String> Email, int fieldId) {
        // Slot 2 holds getPassword. Bit 0x4 writes the password back into otpInput through mask
        // 0x604.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeState(androidx.databinding.ObservableField<SealedState> State, int fieldId) {
        // Slot 3 holds getState. Bit 0x8 drives the enabled state of both buttons, the resend
        // color, the OTP layout state and the submit visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerText(androidx.databinding.ObservableField<java.lang.String> TimerText, int fieldId) {
        // Slot 4 holds getMinutesLeft. Bit 0x10 re-formats the countdown text through mask 0x611.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlow(androidx.databinding.ObservableField<PasswordRecoveryFlow> Flow, int fieldId) {
        // Slot 5 holds getFlow. Bit 0x20 recomputes whether the resend button shows, through mask
        // 0x6a0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResendEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ResendEnabled, int fieldId) {
        // Slot 6 holds getErrorVisible. Bit 0x40 re-runs the error styling and the subtitle text
        // through masks 0x640 and 0x740.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegistrationType(androidx.databinding.ObservableField<RegistrationType> RegistrationType, int fieldId) {
        // Slot 7 holds getRegistrationType. Bit 0x80 is in the masks for the title, the top
        // drawable, the note and timer visibility, the submit visibility and the resend
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpText(androidx.databinding.ObservableField<java.lang.String> HelpText, int fieldId) {
        // Slot 8 holds getErrorMessage. Bit 0x100 is only in mask 0x740, which rewrites the
        // subtitle text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works only on a local snapshot of the flags, so changes that arrive during the pass set new
     * bits for the next pass. Bits 0x1 to 0x400 come from outside. Higher bits are OR'd in during
     * the pass to record which way a boolean went, and later blocks test those bits instead of
     * re-reading values. For example, an expired timer sets 0x100000 and a running one sets
     * 0x80000. Each view write at the end runs only when its mask overlaps the snapshot, so
     * untouched views are not rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // viewModel
        PasswordRecoveryViewModel2 viewModel = mViewModel;
        boolean registrationTypeNotNull;
        int errorVisibility;
        boolean stateNotNull;
        String password;
        boolean timerExpired;
        int errorTextColor;
        boolean flowNotNull;
        PasswordRecoveryFlow flow;
        boolean errorVisible;
        ObservableField<RegistrationType> registrationTypeField;
        RegistrationType registrationType;
        int timerTextColor;
        Drawable timerDrawable;
        ObservableField<SealedState> stateField;
        SealedState state;
        // 0x7ff covers every external bit. When none is set, all values derived from the view
        // model keep the defaults in the final else branch.
        if ((0x7ffL & dirtyFlags) != 0L) {
            long timerExpiredDirty = dirtyFlags & 0x611L;
            if (timerExpiredDirty != 0L) {
                ObservableField<Boolean> timerExpiredField;
                // Each field is fetched again and re-registered on every pass that needs it, so
                // the listener follows whatever ObservableField instance the view model now
                // returns. With a null view model, null is registered, which drops the old
                // listener in that slot.
                if (viewModel != null) {
                    timerExpiredField = viewModel.getTimerExpired();
                } else {
                    timerExpiredField = null;
                }
                updateRegistration(0, timerExpiredField);
                // safeUnbox turns a null Boolean into false, so a missing view model or an empty
                // field counts as a running timer.
                timerExpired = ViewDataBinding.safeUnbox(timerExpiredField != null ? timerExpiredField.get() : null);
                if (timerExpiredDirty != 0L) {
                    // 1048576 is 0x100000 (expired) and 524288 is 0x80000 (running). Only 0x80000
                    // later lets the countdown be formatted from minutes left.
                    dirtyFlags |= timerExpired ? 1048576L : 524288L;
                }
                if ((dirtyFlags & 0x601L) != 0L) {
                    long withFlag;
                    long extraFlag;
                    if (timerExpired) {
                        withFlag = dirtyFlags | 0x400000L;
                        extraFlag = 4503599627370496L;
                    } else {
                        withFlag = dirtyFlags | 0x200000L;
                        extraFlag = 2251799813685248L;
                    }
                    dirtyFlags = withFlag | extraFlag;
                }
                if ((dirtyFlags & 0x601L) != 0L) {
                    // An expired timer gets one color resource plus the error icon as its start
                    // drawable. A running timer gets the other color and no icon.
                    timerTextColor = ViewDataBinding.getColorFromResource(timerText,
                            timerExpired ? R.color.reddish_pink_supplier : R.color.grey_blue);
                    if (timerExpired) {
                        timerDrawable = AppCompatResources.getDrawable(timerText.getContext(), R.drawable.ic_error);
                    } else {
                        timerDrawable = null;
                    }
                } else {
                    timerTextColor = 0;
                    timerDrawable = null;
                }
            } else {
                timerTextColor = 0;
                timerDrawable = null;
                timerExpired = false;
            }
            // The password is only read here. It is written into otpInput near the end of the
            // method under the same 0x604 mask.
            if ((dirtyFlags & 0x604L) != 0L) {
                ObservableField<String> passwordField;
                if (viewModel != null) {
                    passwordField = viewModel.getPassword();
                } else {
                    passwordField = null;
                }
                updateRegistration(2, passwordField);
                if (passwordField != null) {
                    password = passwordField.get();
                } else {
                    password = null;
                }
            } else {
                password = null;
            }
            long stateDirty = dirtyFlags & 0x608L;
            if (stateDirty != 0L) {
                if (viewModel != null) {
                    stateField = viewModel.getState();
                } else {
                    stateField = null;
                }
                updateRegistration(3, stateField);
                if (stateField != null) {
                    state = stateField.get();
                } else {
                    state = null;
                }
                if (state != null) {
                    stateNotNull = true;
                } else {
                    stateNotNull = false;
                }
                // A non-null state sets 0x400000000000. The loading and submit steps further down
                // need that bit before they inspect the state's type.
                if (stateDirty != 0L) {
                    if (stateNotNull) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
            } else {
                stateField = null;
                state = null;
                stateNotNull = false;
            }
            long flowDirty = dirtyFlags & 0x6a0L;
            if (flowDirty != 0L) {
                ObservableField<PasswordRecoveryFlow> flowField;
                if (viewModel != null) {
                    flowField = viewModel.getFlow();
                } else {
                    flowField = null;
                }
                updateRegistration(5, flowField);
                if (flowField != null) {
                    flow = flowField.get();
                } else {
                    flow = null;
                }
                if (flow != null) {
                    flowNotNull = true;
                } else {
                    flowNotNull = false;
                }
                if (flowDirty != 0L) {
                    // 16384 is 0x4000. It lets the Home-flow test run later, while a null flow
                    // leaves that test false.
                    dirtyFlags |= flowNotNull ? 16384L : 8192L;
                }
            } else {
                flow = null;
                flowNotNull = false;
            }
            long errorVisibleDirty = dirtyFlags & 0x740L;
            if (errorVisibleDirty != 0L) {
                ObservableField<Boolean> errorVisibleField;
                if (viewModel != null) {
                    errorVisibleField = viewModel.getErrorVisible();
                } else {
                    errorVisibleField = null;
                }
                updateRegistration(6, errorVisibleField);
                // A null errorVisible field reads as false, meaning no error.
                errorVisible = ViewDataBinding.safeUnbox(errorVisibleField != null ? errorVisibleField.get() : null);
                if (errorVisibleDirty != 0L) {
                    // 4096 is 0x1000, which later selects the view model's error message as the
                    // subtitle text. 2048 marks the no-error case.
                    dirtyFlags |= errorVisible ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x640L) != 0L) {
                    long withFlag;
                    long extraFlag;
                    if (errorVisible) {
                        withFlag = dirtyFlags | 0x10000000L;
                        extraFlag = 17179869184L;
                    } else {
                        withFlag = dirtyFlags | 0x8000000L;
                        extraFlag = 8589934592L;
                    }
                    dirtyFlags = withFlag | extraFlag;
                }
                if ((dirtyFlags & 0x640L) != 0L) {
                    // 0 and 8 are View.VISIBLE and View.GONE. With an error, both the logo and the
                    // subtitle show; without one, both are removed from layout.
                    if (errorVisible) {
                        errorVisibility = 0;
                    } else {
                        errorVisibility = 8;
                    }
                    errorTextColor = ViewDataBinding.getColorFromResource(subtitleText,
                            errorVisible ? R.color.reddish_pink_supplier : R.color.grey_blue);
                } else {
                    errorVisibility = 0;
                    errorTextColor = 0;
                }
            } else {
                errorVisible = false;
                errorVisibility = 0;
                errorTextColor = 0;
            }
            // The registration type is read whenever contact, state, type or view model changed
            // (mask 0x68a). The title, the top drawable, the note, the timer and the submit button
            // all depend on it.
            if ((dirtyFlags & 0x68aL) != 0L) {
                if (viewModel != null) {
                    registrationTypeField = viewModel.getRegistrationType();
                } else {
                    registrationTypeField = null;
                }
                updateRegistration(7, registrationTypeField);
                if (registrationTypeField != null) {
                    registrationType = registrationTypeField.get();
                } else {
                    registrationType = null;
                }
                if (registrationType != null) {
                    registrationTypeNotNull = true;
                } else {
                    registrationTypeNotNull = false;
                }
                // A non-null type sets 0x1000000000, which enables the HelpDesk check below, and,
                // under 0x68a, 0x4000000000, which enables the Email check.
                if ((dirtyFlags & 0x680L) != 0L) {
                    if (registrationTypeNotNull) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x68aL) != 0L) {
                    if (registrationTypeNotNull) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            } else {
                registrationType = null;
                registrationTypeNotNull = false;
                registrationTypeField = null;
            }
        } else {
            registrationType = null;
            errorVisible = false;
            errorVisibility = 0;
            timerTextColor = 0;
            flow = null;
            flowNotNull = false;
            errorTextColor = 0;
            timerDrawable = null;
            stateField = null;
            state = null;
            timerExpired = false;
            password = null;
            registrationTypeField = null;
            stateNotNull = false;
            registrationTypeNotNull = false;
        }
        // isHomeFlow is computed only when 0x4000 says the flow is non-null. Otherwise it stays
        // false.
        long flowHomeDirty = dirtyFlags & 0x4000L;
        boolean isHomeFlow = flowHomeDirty != 0L ? flow instanceof PasswordRecoveryFlow.Home : false;
        boolean showResendButton;
        String helpText;
        String timerString;
        // 0x85000 joins the three branch bits this block uses: 0x80000 for a running timer, 0x4000
        // for a non-null flow, and 0x1000 for a visible error.
        if ((dirtyFlags & 0x85000L) != 0L) {
            if ((dirtyFlags & 0x80000L) != 0L) {
                ObservableField<String> minutesLeftField;
                if (viewModel != null) {
                    minutesLeftField = viewModel.getMinutesLeft();
                } else {
                    minutesLeftField = null;
                }
                updateRegistration(4, minutesLeftField);
                String minutesLeft = minutesLeftField != null ? minutesLeftField.get() : null;
                // While the timer runs, the timer format string is filled with the minutes-left
                // value. That value can be null when the view model or the field is missing.
                timerString = timerText.getResources().getString(R.string.timer, minutesLeft);
            } else {
                timerString = null;
            }
            // The type is re-read because this block can run on a flow change alone, when the
            // 0x68a block above was skipped. The resend button needs both a Home flow and a
            // non-null type.
            if (flowHomeDirty != 0L) {
                if (viewModel != null) {
                    registrationTypeField = viewModel.getRegistrationType();
                }
                updateRegistration(7, registrationTypeField);
                if (registrationTypeField != null) {
                    registrationType = registrationTypeField.get();
                }
                if (registrationType != null) {
                    registrationTypeNotNull = true;
                } else {
                    registrationTypeNotNull = false;
                }
                if ((dirtyFlags & 0x680L) != 0L) {
                    if (registrationTypeNotNull) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x68aL) != 0L) {
                    if (registrationTypeNotNull) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                showResendButton = isHomeFlow & registrationTypeNotNull;
            } else {
                showResendButton = false;
            }
            // With an error visible, the subtitle text starts as the view model's error message.
            if ((0x1000L & dirtyFlags) != 0L) {
                ObservableField<String> errorMessageField;
                if (viewModel != null) {
                    errorMessageField = viewModel.getErrorMessage();
                } else {
                    errorMessageField = null;
                }
                updateRegistration(8, errorMessageField);
                if (errorMessageField != null) {
                    helpText = errorMessageField.get();
                } else {
                    helpText = null;
                }
            } else {
                helpText = null;
            }
        } else {
            timerString = null;
            showResendButton = false;
            helpText = null;
        }
        if ((dirtyFlags & 0x740L) != 0L) {
            // Without an error, the subtitle falls back to the fixed email_info string. With one,
            // it keeps the error message read above.
            if (!errorVisible) {
                helpText = subtitleText.getResources().getString(R.string.email_info);
            }
        } else {
            helpText = null;
        }
        long resendDirty = dirtyFlags & 0x6a0L;
        if (resendDirty != 0L) {
            // A null flow forces the resend flag off. A true flag sets 1125899906842624
            // (0x4000000000000), and only then does the Mobile check further down run.
            if (!flowNotNull) {
                showResendButton = false;
            }
            if (resendDirty != 0L) {
                dirtyFlags |= showResendButton ? 1125899906842624L : 562949953421312L;
            }
        } else {
            showResendButton = false;
        }
        if ((dirtyFlags & 0x611L) != 0L) {
            if (timerExpired) {
                // An expired timer replaces the countdown with the code-expired string, whose
                // placeholder is filled with a single space.
                timerString = String.format(timerText.getResources().getString(R.string.code_expired_supplier), " ");
            }
        } else {
            timerString = null;
        }
        boolean isEmail;
        boolean isMobile;
        boolean isHelpDesk;
        // 0x4005000000000 joins 0x1000000000 (non-null type, HelpDesk check), 0x4000000000
        // (non-null type, Email check) and 0x4000000000000 (resend may show, Mobile check). The
        // type is read again only when one of these is set.
        if ((0x4005000000000L & dirtyFlags) != 0L) {
            ObservableField<RegistrationType> currentRegistrationTypeField = viewModel != null ? viewModel.getRegistrationType() : registrationTypeField;
            updateRegistration(7, currentRegistrationTypeField);
            registrationType = currentRegistrationTypeField != null ? currentRegistrationTypeField.get() : registrationType;
            if ((0x1000000000L & dirtyFlags) != 0L) {
                isHelpDesk = registrationType instanceof RegistrationType.HelpDesk;
                if ((dirtyFlags & 0x20000L) != 0L) {
                    // 1073741824 is 0x40000000 (HelpDesk) and 536870912 is 0x20000000 (any other
                    // type). 0x20000000 later allows the mobile code-info text to be formatted.
                    dirtyFlags |= isHelpDesk ? 1073741824L : 536870912L;
                }
            } else {
                isHelpDesk = false;
            }
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                isEmail = registrationType instanceof RegistrationType.Email;
            } else {
                isEmail = false;
            }
            if ((dirtyFlags & 0x4000000000000L) != 0L) {
                isMobile = registrationType instanceof RegistrationType.Mobile;
                if ((dirtyFlags & 0x20000000000L) != 0L) {
                    dirtyFlags |= isMobile ? 281474976710656L : 140737488355328L;
                }
            } else {
                isMobile = false;
            }
        } else {
            isHelpDesk = false;
            isEmail = false;
            isMobile = false;
        }
        long timerVisibilityDirty = dirtyFlags & 0x680L;
        int timerVisibility;
        if (timerVisibilityDirty != 0L) {
            boolean hideTimer;
            // The timer is hidden only for a non-null HelpDesk type. Every other case, including a
            // null type, keeps it visible.
            if (registrationTypeNotNull) {
                hideTimer = isHelpDesk;
            } else {
                hideTimer = false;
            }
            if (timerVisibilityDirty != 0L) {
                dirtyFlags |= hideTimer ? 67108864L : 33554432L;
            }
            timerVisibility = hideTimer ? 8 : 0;
        } else {
            timerVisibility = 0;
        }
        int emailNoteVisibility;
        if ((dirtyFlags & 0x68aL) != 0L) {
            // A null registration type always counts as not email.
            if (!registrationTypeNotNull) {
                isEmail = false;
            }
            if ((dirtyFlags & 0x682L) != 0L) {
                if (isEmail) {
                    // 0x40000 (email) enables the email code-info text. 0x20000 (not email)
                    // enables the HelpDesk and mobile text path.
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x680L) != 0L) {
                if (isEmail) {
                    // In the not-email branch, 0x20000000000 is what later allows the mobile icon
                    // as the title's top drawable.
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x40000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80000000L | 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x688L) != 0L) {
                // 18014398509481984 is 0x40000000000000. For email it lets the state be re-read
                // below, which the submit step needs even when the 0x608 block was skipped.
                dirtyFlags |= isEmail ? 18014398509481984L : 9007199254740992L;
            }
            if ((dirtyFlags & 0x680L) != 0L) {
                // The note shown in errorText is visible only for an email registration.
                emailNoteVisibility = isEmail ? 0 : 8;
            } else {
                emailNoteVisibility = 0;
            }
        } else {
            emailNoteVisibility = 0;
            isEmail = false;
        }
        long resendVisibilityDirty = dirtyFlags & 0x6a0L;
        int resendButtonVisibility;
        if (resendVisibilityDirty != 0L) {
            // The resend button shows only when the resend flag holds and the type is Mobile.
            // Example: a Home flow with an Email type gives isMobile false and visibility 8.
            if (!showResendButton) {
                isMobile = false;
            }
            if (resendVisibilityDirty != 0L) {
                dirtyFlags |= isMobile ? 65536L : 32768L;
            }
            if (!isMobile) {
                resendButtonVisibility = 8;
            } else {
                resendButtonVisibility = 0;
            }
        } else {
            resendButtonVisibility = 0;
        }
        // Repeats the HelpDesk test for the not-email path, because the earlier test ran only when
        // 0x1000000000 was set. The 0x20000000 bit it sets decides whether the mobile text is
        // built.
        long helpDeskDirty = dirtyFlags & 0x20000L;
        if (helpDeskDirty != 0L) {
            isHelpDesk = registrationType instanceof RegistrationType.HelpDesk;
            if (helpDeskDirty != 0L) {
                dirtyFlags |= isHelpDesk ? 1073741824L : 536870912L;
            }
        }
        String contactDisplay;
        ObservableField<String> contactDisplayField;
        String emailCodeInfo;
        // 0x40000000040000 joins 0x40000, which formats the contact into the email code info, and
        // 0x40000000000000, which re-reads the state. Both are set only on the email path.
        if ((dirtyFlags & 0x40000000040000L) != 0L) {
            if ((dirtyFlags & 0x40000L) != 0L) {
                if (viewModel != null) {
                    contactDisplayField = viewModel.getContactDisplay();
                } else {
                    contactDisplayField = null;
                }
                updateRegistration(1, contactDisplayField);
                if (contactDisplayField != null) {
                    contactDisplay = contactDisplayField.get();
                } else {
                    contactDisplay = null;
                }
                // The email text is the email_verification_code_info format filled with the
                // contact value read just above.
                emailCodeInfo = String.format(titleText.getResources().getString(R.string.email_verification_code_info), contactDisplay);
            } else {
                contactDisplayField = null;
                emailCodeInfo = null;
                contactDisplay = null;
            }
            if ((dirtyFlags & 0x40000000000000L) != 0L) {
                // The existing stateField and state are kept when there is no view model.
                // stateNotNull is refreshed from whichever value results.
                if (viewModel != null) {
                    stateField = viewModel.getState();
                }
                updateRegistration(3, stateField);
                if (stateField != null) {
                    state = stateField.get();
                }
                if (state != null) {
                    stateNotNull = true;
                } else {
                    stateNotNull = false;
                }
                if ((dirtyFlags & 0x608L) != 0L) {
                    if (stateNotNull) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
            }
        } else {
            contactDisplayField = null;
            emailCodeInfo = null;
            contactDisplay = null;
        }
        long mobileDrawableDirty = dirtyFlags & 0x20000000000L;
        Drawable titleDrawable;
        // A Mobile type gets the mobile icon as the title's top drawable. Other types on the
        // not-email path get none.
        if (mobileDrawableDirty != 0L) {
            boolean mobileType = registrationType instanceof RegistrationType.Mobile;
            if (mobileDrawableDirty != 0L) {
                dirtyFlags |= mobileType ? 281474976710656L : 140737488355328L;
            }
            if (mobileType) {
                titleDrawable = AppCompatResources.getDrawable(titleText.getContext(), R.drawable.mobile);
            } else {
                titleDrawable = null;
            }
        } else {
            titleDrawable = null;
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            // Email replaces it with the email icon. The drawable is applied only when 0x680 is
            // set, and is null otherwise.
            if (isEmail) {
                titleDrawable = AppCompatResources.getDrawable(titleText.getContext(), R.drawable.ic_email_prr);
            }
        } else {
            titleDrawable = null;
        }
        long submitStateDirty = dirtyFlags & 0x688L;
        boolean emailWithState;
        if (submitStateDirty != 0L) {
            // emailWithState is true only for an email type with a non-null state. It then sets
            // 16777216 (0x1000000), which enables the OptionFourth test below.
            if (isEmail) {
                emailWithState = stateNotNull;
            } else {
                emailWithState = false;
            }
            if (submitStateDirty != 0L) {
                dirtyFlags |= emailWithState ? 16777216L : 8388608L;
            }
        } else {
            emailWithState = false;
        }
        String mobileCodeInfo;
        boolean showSubmit;
        boolean isLoadingState;
        // 0x400021000000 joins 0x400000000000 (non-null state), 0x20000000 (not HelpDesk) and
        // 0x1000000 (email with a state).
        if ((dirtyFlags & 0x400021000000L) != 0L) {
            if ((dirtyFlags & 0x20000000L) != 0L) {
                if (viewModel != null) {
                    contactDisplayField = viewModel.getContactDisplay();
                }
                updateRegistration(1, contactDisplayField);
                // When there is no view model and no earlier field, the contact value read earlier
                // is used for the mobile format.
                String mobileContact = contactDisplayField != null ? contactDisplayField.get() : contactDisplay;
                mobileCodeInfo = String.format(titleText.getResources().getString(R.string.mobile_verification_code_info), mobileContact);
            } else {
                mobileCodeInfo = null;
            }
            if ((dirtyFlags & 0x400001000000L) != 0L) {
                ObservableField<SealedState> currentStateField = viewModel != null ? viewModel.getState() : stateField;
                updateRegistration(3, currentStateField);
                state = currentStateField != null ? currentStateField.get() : state;
                // The pending state (OptionSecond) is tested only when 0x400000000000 marked the state as non-null.
                isLoadingState = (dirtyFlags & 0x400000000000L) != 0L ? state instanceof SealedState.OptionSecond : false;
                if ((dirtyFlags & 0x1000000L) != 0L) {
                    // The submit button stays hidden once the code was accepted (OptionFourth).
                    showSubmit = !(state instanceof SealedState.OptionFourth);
                } else {
                    showSubmit = false;
                }
            } else {
                isLoadingState = false;
                showSubmit = false;
            }
        } else {
            mobileCodeInfo = null;
            isLoadingState = false;
            showSubmit = false;
        }
        long submitVisibilityDirty = dirtyFlags & 0x688L;
        int submitVisibility;
        if (submitVisibilityDirty != 0L) {
            // Submit is visible (0) only when emailWithState holds and the state check above
            // allows it. Every other case, including any non-email type, gives 8.
            if (!emailWithState) {
                showSubmit = false;
            }
            if (submitVisibilityDirty != 0L) {
                dirtyFlags |= showSubmit ? 17592186044416L : 8796093022208L;
            }
            submitVisibility = showSubmit ? 0 : 8;
        } else {
            submitVisibility = 0;
        }
        if ((dirtyFlags & 0x20000L) != 0L) {
            // For HelpDesk, the mobile text is replaced by a fixed help-desk string. When 0x20000
            // is clear, meaning the email path, the mobile text is dropped.
            if (isHelpDesk) {
                mobileCodeInfo = titleText.getResources().getString(R.string.helpDesk_verification_code_info);
            }
        } else {
            mobileCodeInfo = null;
        }
        long stateEnabledDirty = dirtyFlags & 0x608L;
        boolean actionsEnabled;
        int resendButtonColor;
        if (stateEnabledDirty != 0L) {
            // A null state never counts as loading.
            if (!stateNotNull) {
                isLoadingState = false;
            }
            if (stateEnabledDirty != 0L) {
                long withFlag;
                long extraFlag;
                if (isLoadingState) {
                    withFlag = dirtyFlags | 0x10000000000L;
                    extraFlag = 72057594037927936L;
                } else {
                    withFlag = dirtyFlags | 0x8000000000L;
                    extraFlag = 36028797018963968L;
                }
                dirtyFlags = withFlag | extraFlag;
            }
            // While loading, both buttons are disabled and the resend text takes the color_ACACAC
            // resource. Otherwise both are enabled and it takes color_293F96.
            actionsEnabled = !isLoadingState;
            if (isLoadingState) {
                resendButtonColor = ViewDataBinding.getColorFromResource(resendButton, R.color.color_ACACAC);
            } else {
                resendButtonColor = ViewDataBinding.getColorFromResource(resendButton, R.color.color_293F96);
            }
        } else {
            actionsEnabled = false;
            resendButtonColor = 0;
        }
        long titleTextDirty = dirtyFlags & 0x682L;
        String titleString;
        if (titleTextDirty != 0L) {
            // Email uses the email code info. Any other type, including null, uses mobileCodeInfo,
            // which holds the help-desk string for HelpDesk and the formatted mobile text
            // otherwise.
            titleString = !isEmail ? mobileCodeInfo : emailCodeInfo;
        } else {
            titleString = null;
        }
        // batch finished
        if ((dirtyFlags & 0x604L) != 0L) {
            // Pushes the view model's password into the OTP field. The watcher installed below
            // carries edits back through codeText.
            TextViewBindingAdapter.setText(otpInput, password);
        }
        if ((0x400L & dirtyFlags) != 0L) {
            // Listeners are installed only in a 0x400 pass, so setting a new view model does not
            // re-attach them. The forwarders read mViewModel at click time, so they still reach
            // the current one.
            TextViewBindingAdapter.setTextWatcher(otpInput, null, null, null, codeText);
            submitButton.setOnClickListener(mCallback13);
            resendButton.setOnClickListener(mCallback14);
            resendText.setOnClickListener(mCallback12);
        }
        if ((0x640L & dirtyFlags) != 0L) {
            this.logoImage.setVisibility(errorVisibility);
            // The raw error flag goes to the OTP layout adapter together with the subtitle's color
            // and visibility.
            BindingAdapters.setOtpError(otpLayout, errorVisible);
            subtitleText.setTextColor(errorTextColor);
            subtitleText.setVisibility(errorVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            submitButton.setEnabled(actionsEnabled);
            resendButton.setEnabled(actionsEnabled);
            resendButton.setTextColor(resendButtonColor);
            // The state is passed to the OTP layout adapter as read, including null.
            BindingAdapters.setOtpState(otpLayout, state);
        }
        if ((dirtyFlags & 0x688L) != 0L) {
            // Submit visibility depends on both type and state, hence mask 0x688.
            submitButton.setVisibility(submitVisibility);
        }
        if ((dirtyFlags & 0x6a0L) != 0L) {
            // Resend visibility depends on flow, type and the view model, hence mask 0x6a0.
            resendButton.setVisibility(resendButtonVisibility);
        }
        if ((dirtyFlags & 0x740L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, helpText);
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            // The note, the timer visibility and the title's top drawable all follow the
            // registration type under 0x680.
            errorText.setVisibility(emailNoteVisibility);
            timerText.setVisibility(timerVisibility);
            TextViewBindingAdapter.setDrawableTop(titleText, titleDrawable);
        }
        if ((dirtyFlags & 0x611L) != 0L) {
            // Shows either the countdown or the expired message.
            TextViewBindingAdapter.setText(timerText, timerString);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(timerText, timerDrawable);
            timerText.setTextColor(timerTextColor);
        }
        // The title mask is 0x682, so contact, type, view-model or full refreshes rewrite the
        // title text.
        if (titleTextDirty != 0L) {
            TextViewBindingAdapter.setText(titleText, titleString);
        }
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.passwordrecovery.viewmodel.PasswordRecoveryViewModel2 viewModel = mViewModel;


        // The three source ids match the forwarders built in the constructor. With a null view
        // model every click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.restartTimer();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.navigateBack();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The clicked view is passed through to the view model unchanged.
                    viewModel.onContinueClicked(callbackArg_0);
                }
                break;
            }
        }
    }
         /**
          * The three listeners are created once in the constructor and attached to views only in
          * the 0x400 pass of executeBindings.
          */
         @Nullable
        private final android.view.View.OnClickListener mCallback14;
         @Nullable
        private final android.view.View.OnClickListener mCallback13;
         @Nullable
        private final android.view.View.OnClickListener mCallback12;
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
