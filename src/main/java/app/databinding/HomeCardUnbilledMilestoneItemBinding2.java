/*
 * Finds the milestone card's views by id, stores the milestone card view model, and writes five of
 * its observable fields into the card's texts when a rebind runs. setMilestone and invalidateAll
 * set dirty bits and request a rebind. executeBindings consumes the bits under the lock and reads
 * each field once, without observing it.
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
 * Binding for the home_card_unbilled_milestone_item layout: the views of HomeCardUnbilledMilestoneItemBinding found by id and the milestone variable.
 * The milestone's client, name, engagement, due days and remaining balance show in the card's texts.
 */
public class HomeCardUnbilledMilestoneItemBinding2 extends HomeCardUnbilledMilestoneItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amount_text, 1);
        sViewsWithIds.put(R.id.card_container, 2);
        sViewsWithIds.put(R.id.card_title, 3);
        sViewsWithIds.put(R.id.date_text, 4);
        sViewsWithIds.put(R.id.description_text, 5);
        sViewsWithIds.put(R.id.due_date_text, 6);
        sViewsWithIds.put(R.id.footer_text, 7);
        sViewsWithIds.put(R.id.icon_image, 8);
        sViewsWithIds.put(R.id.label_text, 9);
        sViewsWithIds.put(R.id.status_text, 10);
        sViewsWithIds.put(R.id.value_text, 11);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * 0x1 marks a new milestone and 0x2 an invalidation; starting with all bits set keeps a bind
     * pending from construction.
     */
    private long mDirtyFlags = -1L;

    public HomeCardUnbilledMilestoneItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 and eleven ids at 1 to 11, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeCardUnbilledMilestoneItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        boolean variableSet = true;
        // Variable id 140 is the only one accepted; the cast throws ClassCastException if a value
        // of another type is passed for it.
        if (140 == variableId) {
            setMilestone((app.actioncards.MilestoneCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMilestone(@Nullable app.actioncards.MilestoneCardViewModel milestone) {
        this.milestone = milestone;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of id 140, then schedules the rebind that will write the texts.
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered; the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Example: invalidateAll followed by setMilestone yields 0x2 | 0x1 = 0x3, which is
            // taken here and reset to 0.
            mDirtyFlags = 0;
        }
        app.actioncards.MilestoneCardViewModel milestone = this.milestone;
        // Both bits lead to the same refresh; when the milestone is null the block is skipped and
        // the views keep their last text.
        if ((dirtyFlags & 0x3L) != 0 && milestone != null) {
            // Each getter is dereferenced with get(), so the view model must return non-null
            // fields.
            this.cardTitle.setText(milestone.getTitle().get());
            this.descriptionText.setText(milestone.getNotes().get());
            // The engagement id, due text and subtitle go to labelText, dueDateText and
            // amountText; the date, status, value, footer and icon views are not touched here.
            this.labelText.setText(milestone.getEngId().get());
            this.dueDateText.setText(milestone.getDueText().get());
            this.amountText.setText(milestone.getSubtitle().get());
        }
    }
}
