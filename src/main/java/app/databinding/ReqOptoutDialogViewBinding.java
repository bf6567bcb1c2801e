/*
 * Binds the opt-out dialog. It maps the root plus nine views and shows three observable fields of
 * an OptOutViewModel: the reason, the comment and whether submit is enabled. Each field is
 * registered as local field 0, 1 or 2 with updateRegistration, so a change to it comes back
 * through onFieldChange and sets that field's dirty bit. setViewModel sets 0x8 and invalidateAll
 * sets 0x10. executeBindings then redoes only the blocks whose masks match the snapshot, and it
 * replaces the click listeners and text watcher only when the model changes. All flag access is
 * synchronized on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel2.OptOutViewModel;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;

/**
 * Binding for the req_optout_dialog_view layout: the views of AccountFormBinding found by id, and
 * the OptOutViewModel's reason, comment and button state shown in them.
 */
public class ReqOptoutDialogViewBinding extends AccountFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids fill slots 1 through 9 in the order the superclass constructor takes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.helper_text, 1);
        sViewsWithIds.put(R.id.edit_layout, 2);
        sViewsWithIds.put(R.id.scroll_container, 3);
        sViewsWithIds.put(R.id.submit_text, 4);
        sViewsWithIds.put(R.id.cancel_text, 5);
        sViewsWithIds.put(R.id.icon_image, 6);
        sViewsWithIds.put(R.id.message_text, 7);
        sViewsWithIds.put(R.id.text_input_layout, 8);
        sViewsWithIds.put(R.id.edit_text, 9);
    }

    /**
     * Bits 0x1 reasonField, 0x2 comment, 0x4 buttonEnabled, 0x8 the view model, 0x10 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ReqOptoutDialogViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ReqOptoutDialogViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one for each ObservableField tracked through updateRegistration.
        super(bindingComponent, root, 3
            , (TextView) bindings[1]
            , (EditTextWithErrorLayout) bindings[2]
            , (ScrollView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextInputLayout) bindings[8]
            , (EditText) bindings[9]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, replacing the -1 start value, so the first pass runs
            // every block.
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
        // 133 is the viewModel id. Any other id returns false.
        if (133 == variableId) {
            setViewModel((OptOutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OptOutViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Every mask in executeBindings includes 0x8, so a new model redoes all four blocks.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-field changes (fieldId 0) on local fields 0 to 2 count. For example,
        // buttonEnabled at local field 2 sets bit 1 << 2 = 0x4. Anything else returns false and
        // triggers no rebind.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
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
        OptOutViewModel viewModel = mViewModel;
        ObservableField<String> reasonField = null;
        ObservableField<String> comment = null;
        ObservableField<Boolean> buttonEnabled = null;
        // With a null model all three fields stay null, so the blocks below drop their
        // registrations, clear the texts and disable submit.
        if (viewModel != null) {
            reasonField = viewModel.getReasonField();
            comment = viewModel.getComment();
            buttonEnabled = viewModel.getButtonEnabled();
        }
        // 0x19 is the reason bit 0x1 plus the model bit 0x8 plus the full-rebind bit 0x10. A
        // comment-only change sets 0x2, so this block is skipped.
        if ((dirtyFlags & 0x19L) != 0) {
            // Swaps the field watched at slot 0. Passing null stops watching the old field.
            updateRegistration(0, reasonField);
            TextViewBindingAdapter.setText(this.messageText, reasonField != null ? reasonField.get() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Watching comment at slot 1 means each edit written back by the text watcher below
            // sets 0x2 and leads to another pass over editText.
            updateRegistration(1, comment);
            TextViewBindingAdapter.setText(this.editText, comment != null ? comment.get() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            updateRegistration(2, buttonEnabled);
            // safeUnbox turns a null Boolean into false, so submit stays disabled with no model or
            // no value.
            this.submitText.setEnabled(ViewDataBinding.safeUnbox(buttonEnabled != null ? buttonEnabled.get() : null));
        }
        // The listeners and watcher capture the local viewModel, so they are rebuilt only when the
        // model changes (0x8) or on a full rebind (0x10).
        if ((dirtyFlags & 0x18L) != 0) {
            // The reason opens the reason list, the comment typed goes back to the view model, submit
            // sends the opt-out and cancel closes the dialog.
            this.messageText.setOnClickListener(viewModel == null ? null : v -> viewModel.hideKeyboard());
            this.submitText.setOnClickListener(viewModel == null ? null : v -> viewModel.submitOptOut());
            this.cancelText.setOnClickListener(viewModel == null ? null : v -> viewModel.signalDone());
            // Each text change calls the lambda, which writes the current editText text into the
            // model's comment field.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, viewModel == null ? null
                    : () -> viewModel.getComment().set(TextViewBindingAdapter.getTextString(this.editText)));
        }
    }
}
