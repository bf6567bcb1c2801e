/*
 * Fills three header text views from the SubHeaderRow held by a ProjectViewModel. setViewModel
 * stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings then reads the row's
 * header, subHeader1 and subHeader2 and writes them through TextViewBindingAdapter. Two guidelines
 * are located by id and receive no bound data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import quotedetail.ProjectViewModel;
import app.quotedetail.items.SubHeaderRow;

public class GuidelineTextBinding extends AbstractGuidelineTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.guideline1, 5);
    }
    private long mDirtyFlags = -1L;

    public GuidelineTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 is the root layout, slots 1 to 3 are the text views, and slots 4 and 5
        // are the guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GuidelineTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only the tagged views are cleared here; the guidelines were matched by id and carry no
        // binding tag.
        this.headerLayout.setTag(null);
        this.headerTitle.setTag(null);
        this.headerSubtitle.setTag(null);
        this.headerAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. OR-ed with the 0x1 from setViewModel, it is caught by
                // the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 133 is handled; any other id returns false and changes nothing.
        if (133 == variableId) {
            setViewModel((ProjectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProjectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own observers of the new model before scheduling the pass.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so changes that arrive during the pass schedule a new
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerViewModelDataSubHeader2 = null;
        java.lang.String headerViewModelDataSubHeader1 = null;
        java.lang.String headerViewModelDataHeader = null;
        SubHeaderRow headerViewModelData = null;
        ProjectViewModel headerViewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model or a null data row leaves all three strings null, which clears the
                // three views instead of keeping stale text.
                if (headerViewModel != null) {
                    // read headerViewModel.data
                    headerViewModelData = headerViewModel.getData();
                }
                if(headerViewModelData != null) {
                    // read headerViewModel.data.subHeader2
                    headerViewModelDataSubHeader2 = headerViewModelData.getSubHeader2();
                    // read headerViewModel.data.subHeader1
                    headerViewModelDataSubHeader1 = headerViewModelData.getSubHeader1();
                    // read headerViewModel.data.header
                    headerViewModelDataHeader = headerViewModelData.getHeader();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each view takes one field of the row: the title shows subHeader2, the subtitle shows
            // header and the action view shows subHeader1. For example, header "A", subHeader1 "B"
            // and subHeader2 "C" show title C, subtitle A and action B. TextViewBindingAdapter
            // skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.headerTitle, headerViewModelDataSubHeader2);
            TextViewBindingAdapter.setText(this.headerSubtitle, headerViewModelDataHeader);
            TextViewBindingAdapter.setText(this.headerAction, headerViewModelDataSubHeader1);
        }
    }
}
