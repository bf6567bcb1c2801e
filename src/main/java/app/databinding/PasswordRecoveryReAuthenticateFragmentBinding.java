/*
 * Moves data both ways between a PasswordRecoveryViewModel and the re-authenticate views.
 * setViewModel sets bit 0x1 and schedules a pass. Each executeBindings call re-registers the
 * model's three observable fields in slots 0 to 2, so that later changes to them come back through
 * onFieldChange as bits 0x2 to 0x8. It then rewrites the error text, the error visibility and the
 * button state. Typing goes back into the model through passwordChangeListener, and taps reach
 * onClick2 through a ClickForwarder with id 1. The watcher and the click listener are attached
 * only on a full invalidation (0x10).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.binding.callbacks.ClickForwarder;

/**
 * Binding for the password_recovery_re_authenticate_fragment layout: the password field writes the
 * view model's passwordField, the error line shows its errorMessage while errorVisible holds, and
 * the submit button, enabled by passwordValid, calls onSubmitClicked. Dirty bits: 0x1 viewModel set,
 * 0x2 errorMessage, 0x4 errorVisible, 0x8 passwordValid, 0x10 full invalidation.
 */
public class PasswordRecoveryReAuthenticateFragmentBinding extends ReAuthenticateFragmentBinding
        implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText passwordInput;
    @NonNull
    private final TextView errorText;
    @NonNull
    private final Button submitButton;
    private final View.OnClickListener mSubmitListener;
    /**
     * -1 marks every bit dirty, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    // Pushes the typed password back into viewModel.passwordField
    private final InverseBindingListener passwordChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The model is read at each keystroke rather than captured, so text typed after
            // setViewModel reaches the current model; with no model the text is dropped.
            app.passwordrecovery.viewmodel.PasswordRecoveryViewModel viewModel = PasswordRecoveryReAuthenticateFragmentBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.getPasswordField().set(TextViewBindingAdapter.getTextString(passwordInput));
            }
        }
    };

    public PasswordRecoveryReAuthenticateFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views go into the bindings array: index 0 is the root, 1 the password input, 2 the
        // error text and 3 the submit button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PasswordRecoveryReAuthenticateFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 errorMessage, 1 errorVisible, 2 passwordValid
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput = (EditText) bindings[1];
        this.passwordInput.setTag(null);
        this.errorText = (TextView) bindings[2];
        this.errorText.setTag(null);
        this.submitButton = (Button) bindings[3];
        this.submitButton.setTag(null);
        setRootTag(root);
        // Source id 1 is the only click id in this binding, so onClick2 has no need to tell
        // sources apart.
        mSubmitListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning the value, rather than OR-ing it in, drops any earlier bits. That loses
            // nothing here, because executeBindings rewrites all three views on every pass anyway.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 133 is the id of the viewModel variable. A value of another type fails the cast with a
        // ClassCastException, and any other id returns false.
        if (133 == variableId) {
            setViewModel((app.passwordrecovery.viewmodel.PasswordRecoveryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.passwordrecovery.viewmodel.PasswordRecoveryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // executeBindings tests no bit except 0x10, so this bit only makes the next pass
            // happen; that pass rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications (field id 0) mark a bit.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            // Property-specific notifications and slots outside 0 to 2 are ignored, and returning
            // false requests no rebind.
            return false;
        }
        synchronized (this) {
            // Each slot maps to its own bit: slot 0 (errorMessage) gives 0x2 << 0 = 0x2, slot 1
            // gives 0x4 and slot 2 gives 0x8.
            mDirtyFlags |= 0x2L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the same model for the whole pass, even if setViewModel runs
        // meanwhile.
        app.passwordrecovery.viewmodel.PasswordRecoveryViewModel viewModel = this.viewModel;
        ObservableField<String> message = viewModel != null ? viewModel.getErrorMessage() : null;
        ObservableField<Boolean> visible = viewModel != null ? viewModel.getErrorVisible() : null;
        ObservableField<Boolean> valid = viewModel != null ? viewModel.getPasswordValid() : null;
        // Each call replaces whatever field sat in that slot, so a new model's fields are watched
        // and the old model's fields no longer trigger rebinds; a null model leaves the slots
        // empty.
        updateRegistration(0, message);
        updateRegistration(1, visible);
        updateRegistration(2, valid);
        if ((dirtyFlags & 0x10L) != 0) {
            // This runs only under the full-invalidation bit, which the constructor sets, so later
            // field changes do not install the watcher or the listener again.
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged) null, null,
                    (TextViewBindingAdapter.AfterTextChanged) null, passwordChangeListener);
            this.submitButton.setOnClickListener(mSubmitListener);
        }
        TextViewBindingAdapter.setText(this.errorText, message != null ? message.get() : null);
        // safeUnbox turns null into false: with no model, or an errorVisible field holding null,
        // the error line is GONE.
        this.errorText.setVisibility(ViewDataBinding.safeUnbox(visible != null ? visible.get() : null) ? View.VISIBLE : View.GONE);
        // The button stays disabled until passwordValid holds true; a null model or a null value
        // gives false.
        this.submitButton.setEnabled(ViewDataBinding.safeUnbox(valid != null ? valid.get() : null));
    }

    /**
     * sourceId and callbackArg are unused because only one forwarder, id 1, calls in.
     */
    @Override
    public final void onClick2(int sourceId, View callbackArg) {
        // A tap before the view model is set is ignored.
        if (viewModel != null) {
            viewModel.onSubmitClicked();
        }
    }
}
