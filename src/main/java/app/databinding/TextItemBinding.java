/*
 * Binds a section header row: the title TextView shows the header of the data held by the bound
 * note view model. setSection and invalidateAll set bits in a lock-guarded dirty word and request
 * a rebind, and executeBindings takes and clears the word before writing the text. Nothing is
 * observed, so a header that changes inside the same model shows only after setSection or
 * invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.core.sizing.SectionHeaderItem;
import app.flags.NoteViewModel;

public class TextItemBinding extends EngDetailSectionHeaderCellBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public TextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public void setSection(@Nullable NoteViewModel section) {
        this.section = section;
        synchronized (this) {
            // Bit 1 is enough for executeBindings, which checks mask 3 before writing the title.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(133);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {
        // No observables are registered (local field count 0), so no field change leads to a
        // rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        NoteViewModel section = this.section;
        String dataHeader = null;
        SectionHeaderItem data = null;
        // Each step repeats the mask check, so a null section or null data just leaves the header
        // null. Example: a section whose data has a header sets that text, while a null section
        // passes null and clears the title.
        if ((dirtyFlags & 3) != 0 && section != null) {
            data = section.getData();
        }

        if ((dirtyFlags & 3) != 0 && data != null) {
            dataHeader = data.getHeader();
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleView, dataHeader);
        }

    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            this.setSection((NoteViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        includedLayouts = null;
        viewIdMap = null;
    }
}
