/*
 * Connects the attachment row layout to a ClickableDataViewModel. mapBindings fills a nine-slot
 * array. Slots 1 to 8 (icon, check mark, row, container, thumbnail, name, size, actions) are cast
 * and passed in that order to the superclass constructor, and slot 0, the root LinearLayout, is
 * kept here. setVariable and setViewModel feed the same dirty bits that invalidateAll resets and
 * executeBindings consumes, all under the instance lock.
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
 * Binding for the eng_attachment_row layout: the views of EngAttachmentRowBinding found by id and the viewModel variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class EngAttachmentRowBinding2 extends EngAttachmentRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the cast order in the private constructor: attachment_icon
        // in slot 1 becomes the superclass's first view argument, and attachment_actions in slot 8
        // its last.
        sViewsWithIds.put(R.id.attachment_icon, 1);
        sViewsWithIds.put(R.id.attachment_check, 2);
        sViewsWithIds.put(R.id.attachment_row, 3);
        sViewsWithIds.put(R.id.attachment_container, 4);
        sViewsWithIds.put(R.id.attachment_thumb, 5);
        sViewsWithIds.put(R.id.attachment_name, 6);
        sViewsWithIds.put(R.id.attachment_size, 7);
        sViewsWithIds.put(R.id.attachment_actions, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public EngAttachmentRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length: slot 0 for the root plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EngAttachmentRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are watched, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the initial bind is queued only after every view and tag is in place.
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
            // True from construction until executeBindings zeroes the flags, and true again after
            // any setter or invalidateAll call.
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
            // Hands off to setViewModel, so both paths store the value, mark bit 0x1 and notify
            // listeners the same way.
            setViewModel((app.flags.ClickableDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.flags.ClickableDataViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 133 changed before the rebind is
        // requested.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
