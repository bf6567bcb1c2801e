/*
 * Binds a message view model to a layout with one text and one button. setOption, and any change
 * to the option's observable message, set dirty bits and schedule a rebind. executeBindings then
 * clears the bits, re-registers the message field and writes its text. Button clicks pass through
 * a ClickForwarder back into onClick2, which calls the option's dismiss handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.binding.callbacks.ClickForwarder;

/**
 * Binding for the account_non_staffing_layout layout: the text shows the option's message and the
 * button calls its onDismissClick. Dirty bits: 0x1 option set, 0x2 message, 0x4 full invalidation.
 */
public class AccountNonStaffingLayoutBinding extends OptionBaseBinding implements ClickForwarder.ClickCallback {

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
    private final TextView messageText;
    @NonNull
    private final Button dismissButton;
    private final View.OnClickListener mDismissListener;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public AccountNonStaffingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views by tag: the root layout at index 0, the text at 1 and the
        // button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AccountNonStaffingLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot: 0 message
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.dismissButton = (Button) bindings[2];
        this.dismissButton.setTag(null);
        setRootTag(root);
        // The id 1 arrives as sourceId in onClick2, which ignores it because this layout has one
        // clickable view.
        mDismissListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are replaced by the full-invalidation bit,
            // which executeBindings tests before attaching the click listener.
            mDirtyFlags = 0x4L;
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
        // 17 is the id of the option variable. Any other id leaves the binding unchanged and
        // returns false.
        if (17 == variableId) {
            setOption((app.account3.MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOption(@Nullable app.account3.MessageViewModel option) {
        this.option = option;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the message field, is observed, and only a change reported with field id 0
        // marks the text dirty.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        // The option is read once, so the null check and the message lookup see the same object.
        app.account3.MessageViewModel option = this.option;
        ObservableField<String> message = option != null ? option.getMessage() : null;
        // Moves the slot 0 observer to the current option's message, or drops it when there is no
        // option, so a replaced option's message stops triggering rebinds.
        updateRegistration(0, message);
        if ((dirtyFlags & 0x4L) != 0) {
            this.dismissButton.setOnClickListener(mDismissListener);
        }
        // Runs on every pass regardless of the dirty bits, so a null option or null message clears
        // the text.
        TextViewBindingAdapter.setText(this.messageText, message != null ? message.get() : null);
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg) {
        // A tap before the option is set is ignored.
        if (option != null) {
            option.onDismissClick(callbackArg);
        }
    }
}
