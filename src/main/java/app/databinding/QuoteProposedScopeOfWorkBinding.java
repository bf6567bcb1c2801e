/*
 * Binds the quote_proposed_scope_of_work layout's label to the ObservableField that the item
 * returns from getProposedScopeOfWork. setItem sets a dirty bit and schedules a rebind.
 * executeBindings then registers a listener on the item's current field in local slot 0 and copies
 * its text into the label. When that field changes, onFieldChange sets its own bit and returns
 * true, which leads to a pass that copies the new text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the quote_proposed_scope_of_work layout: the views of SingleTextBinding found by id and the item variable.
 * The label shows the item's proposed scope of work and follows its changes. Dirty bits: 0x1 the
 * scope text changed, 0x2 a new item, 0x4 everything.
 */
public class QuoteProposedScopeOfWorkBinding extends SingleTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starting at -1 sets every bit, so the state counts as dirty before invalidateAll narrows it
     * to 0x4.
     */
    private long mDirtyFlags = -1L;

    public QuoteProposedScopeOfWorkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the label at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private QuoteProposedScopeOfWorkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed scope field used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit. It replaces any pending bits, and the mask in
            // executeBindings includes it.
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
        // Only id 133 is accepted, and other ids return false. The value must be a
        // QuoteDetailViewModel, or the cast throws.
        if (133 == variableId) {
            setItem((quotedetail.QuoteDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable quotedetail.QuoteDetailViewModel item) {
        this.item = item;
        synchronized (this) {
            // Sets the new-item bit and leaves the field bit alone; the next pass looks up the
            // scope field again either way.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 133, then schedules executeBindings.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item's scope text; only a whole-value change (field id 0) marks it.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true signals that the change affects this binding, so a rebind follows.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeroes the flags under the lock, so a field change during the pass marks
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        quotedetail.QuoteDetailViewModel item = this.item;
        androidx.databinding.ObservableField<String> scope = null;
        String scopeText = null;
        // Any of the three bits leads to a rewrite. For example, a field change sets 0x1, 0x1 &
        // 0x7 = 0x1, and the label gets the field's current value.
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                scope = item.getProposedScopeOfWork();
            }
            // Runs even when scope is null: passing null drops any listener on a previous item's
            // field, so an old field's changes stop dirtying this binding.
            updateRegistration(0, scope);
            if (scope != null) {
                scopeText = scope.get();
            }
            // A null item, a null field or a null value leaves the label with null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, scopeText);
        }
    }
}
