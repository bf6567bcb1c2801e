/*
 * Binds the quote_detail_deliverable_layout layout to a section view model and fills the title and
 * subtitle from the row data it holds. The constructor finds the nine views that have ids, plus
 * the root LinearLayout. setQuote sets a dirty bit, notifies listeners and schedules a rebind.
 * executeBindings takes the bits and clears them under the lock, then rewrites both texts whenever
 * any bit was set. A null quote, or a quote whose getData returns null, clears both texts.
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
 * Binding for the quote_detail_deliverable_layout layout: the views of QuoteDetailDeliverableBinding found by id and the quote variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class QuoteDetailDeliverableLayoutBinding extends QuoteDetailDeliverableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root, which gives ten slots for
        // mapBindings.
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(R.id.bottom_divider, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
        sViewsWithIds.put(R.id.content_group, 5);
        sViewsWithIds.put(R.id.start_guideline, 6);
        sViewsWithIds.put(R.id.end_guideline, 7);
        sViewsWithIds.put(R.id.constraint_layout, 8);
        sViewsWithIds.put(R.id.status_text, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new quote and bit 0x2 a full refresh. The initial -1 sets every bit.
     */
    private long mDirtyFlags = -1L;

    public QuoteDetailDeliverableLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills ten entries: the root plus the nine ids listed above, in slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private QuoteDetailDeliverableLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's own tag; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks all state dirty so the first pass fills the title and subtitle.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since a full refresh covers any pending variable bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock shared with setQuote and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 146 is accepted, and any other id returns false. The value must be a
        // SectionViewModel, or the cast throws.
        if (146 == variableId) {
            setQuote((quotedetail.SectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setQuote(@Nullable quotedetail.SectionViewModel quote) {
        this.quote = quote;
        synchronized (this) {
            // OR keeps a full refresh that is still pending. For example, 0x2 becomes 0x3 and both
            // bits clear together in the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 146, then asks for a rebind on the next frame.
        notifyPropertyChanged(146);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (local field count 0), so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeroes the flags in one locked step, so a concurrent setQuote marks the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so a later set during this pass cannot mix two
        // quotes.
        quotedetail.SectionViewModel quote = this.quote;
        // The mask 0x3 covers both the quote bit and the refresh bit. For example, after setQuote
        // the flags are 0x1, 0x1 & 0x3 = 0x1, and the texts are rewritten; flags of 0 skip the
        // block.
        if ((dirtyFlags & 0x3L) != 0) {
            // The deliverable's name and its estimated completion date; no quote clears both.
            app.quotedetail.items.DeliverableRow quoteData = quote != null ? quote.getData() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText,
                    quoteData != null ? quoteData.getDeliverableTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText,
                    quoteData != null ? quoteData.getEstDateCompletion() : null);
        }
    }
}
