/*
 * Binds the project-workers layout and switches between the list and an empty-state text from two
 * observable fields of WorkersViewModel. Each flag bit names one source: 0x1 and 0x2 for the
 * observed fields, 0x4 for the variable and 0x8 for invalidateAll. setViewModel and onFieldChange
 * set their bit and lead to a rebind. executeBindings then snapshots and clears the flags,
 * re-registers both fields on the current model and writes the text and both visibilities.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

/**
 * Binding for the fragment_project_workers layout: the views of FragmentSolvoZaBinding found by id and the viewModel variable.
 * Its empty view (tag binding_2) shows the model's emptyMessage alone while emptyVisible is false; the list shows while it is true.
 */
public class FragmentSolvoZaBinding2 extends FragmentSolvoZaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list has an id; slot 2 is the text view found by its binding tag, which is why
        // mapBindings needs three slots.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    /**
     * Starts all-set, so every expression counts as dirty before the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentSolvoZaBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSolvoZaBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves registration slots 0 and 1 for the two observable
        // fields.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        // Clearing the binding tag on the text view and on the root keeps the tag free; setRootTag
        // then stores this binding on the root.
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 sits above all the per-source bits, so it still passes the 0xf check in
            // executeBindings.
            mDirtyFlags = 0x8L;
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
        if (133 == variableId) {
            // Only id 133 is routed to setViewModel; any other id returns false, and a
            // non-WorkersViewModel under 133 fails the cast.
            setViewModel((app.engagements2.WorkersViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.engagements2.WorkersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 marks a model swap, which forces the fields to be fetched and re-registered on
            // the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (emptyMessage) sets bit 0x1, slot 1 (emptyVisible) bit 0x2.
        if (localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // For example, a change to emptyVisible arrives with localFieldId 1 and sets 1L << 1 =
            // 0x2. Returning true lets the base class queue the rebind.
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
        // Any of the four bits leads to a full recompute, since each output depends on the model
        // and on both fields.
        if ((dirtyFlags & 0xfL) != 0) {
            ObservableField<String> messageField = viewModel != null ? viewModel.getEmptyMessage() : null;
            ObservableField<Boolean> listShownField = viewModel != null ? viewModel.getEmptyVisible() : null;
            // Re-registering moves each listener onto the current model's field; a null field
            // drops the listener for that slot.
            updateRegistration(0, messageField);
            updateRegistration(1, listShownField);
            // safeUnbox turns a null model, field or value into false, so with no model the text
            // is shown with no message and the list is hidden.
            boolean listShown = ViewDataBinding.safeUnbox(listShownField != null ? listShownField.get() : null);
            TextViewBindingAdapter.setText(this.mboundView2, messageField != null ? messageField.get() : null);
            // For example, emptyVisible true gives a GONE text and a VISIBLE list, and false gives
            // the reverse; the two views never show together.
            this.mboundView2.setVisibility(listShown ? View.GONE : View.VISIBLE);
            this.recyclerView.setVisibility(listShown ? View.VISIBLE : View.GONE);
        }
    }
}
