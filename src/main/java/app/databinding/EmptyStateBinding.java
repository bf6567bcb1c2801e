/*
 * Binds a section cell view model into a header row and shows the cell's header text in the title.
 * The section object is observed as local field 0. Replacing it through setSection and a
 * whole-object change notification from it both set the same dirty bit, so the title is read again
 * in executeBindings. The empty_view child is only located by id and gets no bound value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.candidate.viewmodels.CellViewModel;
import addcandidate.cell.HeaderCell;

import com.obrano.wand.R;

public class EmptyStateBinding extends SectionHeaderCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // empty_view carries no binding tag, so it is located by id and placed in slot 2 of the
        // three-slot bindings array; slots 0 and 1 hold the root and the title.
        VIEW_IDS.put(R.id.empty_view, 2);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new or changed section and 0x2 a full rebind. -1 keeps all bits set until
     * invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public EmptyStateBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private EmptyStateBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1
                , (View) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((CellViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 is handled; other field ids return false and leave the title as it is.
     */
    private boolean onModelChanged(CellViewModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSection(@Nullable CellViewModel Section) {
        // Registering first moves the change listener from any previous section to this one, or
        // removes it when the new section is null.
        updateRegistration(0, Section);
        this.mSection = Section;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock keeps a setter called during binding from
        // being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String sectionCellHeaderText = null;
        CellViewModel section = this.mSection;
        HeaderCell sectionCell = null;

        // 0x3 covers both bits. A null section or cell leaves the text null, which clears the
        // title.
        if ((dirtyFlags & 0x3L) != 0) {

                if (mSection != null) {
                    // read section.cell
                    sectionCell = mSection.getCell();
                }


                if (sectionCell != null) {
                    // read section.cell.headerText
                    sectionCellHeaderText = sectionCell.getHeaderText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.title, sectionCellHeaderText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setSection((CellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
