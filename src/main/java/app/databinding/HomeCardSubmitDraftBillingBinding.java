/*
 * Resolves the draft card's views by id, wires its three buttons once in the constructor, and
 * refreshes the four texts from the view model whenever a rebind runs. Unlike the other cards, the
 * view model is registered as an observable in slot 0. onFieldChange therefore marks the binding
 * dirty whenever the model reports a change. The button listeners read mViewModel at click time
 * instead of being rebound.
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

import app.actioncards.SubmitDraftCardViewModel;
import com.obrano.wand.R;

/**
 * Binding for the home_card_submit_draft_billing layout: the card's texts come from the view model's
 * fields, and its three buttons call onSaveClick, onRemoveClick and onSubmitClick. SubmitDraftCardViewModel.bind
 * replaces the fields and calls notifyChange, so any change on the view model (slot 0) rebinds every text.
 */
public class HomeCardSubmitDraftBillingBinding extends HomeCardSubmitDraftItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.id_text, 3);
        sViewsWithIds.put(R.id.summary_text, 4);
        sViewsWithIds.put(R.id.save_button, 5);
        sViewsWithIds.put(R.id.remove_button, 6);
        sViewsWithIds.put(R.id.submit_button, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public HomeCardSubmitDraftBillingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven ids above at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HomeCardSubmitDraftBillingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that updateRegistration
        // uses.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
            (TextView) bindings[4], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Reads mViewModel into a local on each click, so the listener follows later setViewModel
        // calls and does nothing while the field is null.
        this.saveButton.setOnClickListener(v -> {
            SubmitDraftCardViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onSaveClick(v);
            }
        });
        this.removeButton.setOnClickListener(v -> {
            SubmitDraftCardViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onRemoveClick(v);
            }
        });
        this.submitButton.setOnClickListener(v -> {
            SubmitDraftCardViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onSubmitClick(v);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Always false, so the view model can be set only through setViewModel and not by variable
        // id.
        return false;
    }

    @Override
    public void setViewModel(@Nullable SubmitDraftCardViewModel viewModel) {
        // Moves the observer from the old view model to the new one, or drops it for null, before
        // the field is written.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; a change there sets 0x1, and returning true asks the base
        // class to schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubmitDraftCardViewModel viewModel = mViewModel;
        // Either bit triggers a full refresh; with a null view model or a null field, each text is
        // set to null and so cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setText(textOf(viewModel == null ? null : viewModel.getTitle()));
            this.nameText.setText(textOf(viewModel == null ? null : viewModel.getName()));
            this.idText.setText(textOf(viewModel == null ? null : viewModel.getIdText()));
            this.summaryText.setText(textOf(viewModel == null ? null : viewModel.getSummary()));
        }
    }

    @Nullable
    private static String textOf(@Nullable ObservableField<String> field) {
        return field == null ? null : field.get();
    }
}
