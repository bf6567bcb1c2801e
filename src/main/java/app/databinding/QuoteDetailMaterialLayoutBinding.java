/*
 * Binds the quote_detail_material_layout layout, which has twenty-one views with ids, to a notes
 * view model stored as mQuote. The constructor finds every view with an id, plus the root
 * LinearLayout, in one pass and hands the twenty-one views to the parent constructor in slot
 * order. setQuote sets a dirty bit, notifies listeners and schedules a rebind. executeBindings
 * reads and clears the bits under the lock, and no view reads the quote.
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
 * Binding for the quote_detail_material_layout layout: the views of QuoteDetailMaterialBinding found by id and the quote variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class QuoteDetailMaterialLayoutBinding extends QuoteDetailMaterialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 through 21 in the order listed; slot 0 is the root, so mapBindings
        // fills twenty-two entries.
        sViewsWithIds.put(R.id.bottom_divider, 1);
        sViewsWithIds.put(R.id.left_divider, 2);
        sViewsWithIds.put(R.id.right_divider, 3);
        sViewsWithIds.put(R.id.top_divider, 4);
        sViewsWithIds.put(R.id.header_divider, 5);
        sViewsWithIds.put(R.id.footer_divider, 6);
        sViewsWithIds.put(R.id.details_group, 7);
        sViewsWithIds.put(R.id.left_guideline, 8);
        sViewsWithIds.put(R.id.right_guideline, 9);
        sViewsWithIds.put(R.id.content_layout, 10);
        sViewsWithIds.put(R.id.title_text, 11);
        sViewsWithIds.put(R.id.subtitle_text, 12);
        sViewsWithIds.put(R.id.price_text, 13);
        sViewsWithIds.put(R.id.quantity_text, 14);
        sViewsWithIds.put(R.id.total_text, 15);
        sViewsWithIds.put(R.id.tax_text, 16);
        sViewsWithIds.put(R.id.discount_text, 17);
        sViewsWithIds.put(R.id.shipping_text, 18);
        sViewsWithIds.put(R.id.note_text, 19);
        sViewsWithIds.put(R.id.status_text, 20);
        // Adding or removing an id here means changing the slot count passed to mapBindings and
        // the casts in the constructor to match.
        sViewsWithIds.put(R.id.date_text, 21);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new quote and bit 0x2 a full refresh; starting at -1 sets every bit.
     */
    private long mDirtyFlags = -1L;

    public QuoteDetailMaterialLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 is the root plus the twenty-one ids above. A smaller count would not leave room
        // for every slot listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private QuoteDetailMaterialLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout for its slot. For example, slot 7 must
        // be a Group and slots 8 and 9 Guidelines, or the cast throws ClassCastException when the
        // binding is built.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the refresh bit so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a full refresh replaces any pending variable bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock the setter and executeBindings share.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 146 is accepted, and other ids return false. The value must be a NotesViewModel,
        // or the cast throws.
        if (146 == variableId) {
            setQuote((quotedetail.NotesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setQuote(@Nullable quotedetail.NotesViewModel quote) {
        this.mQuote = quote;
        synchronized (this) {
            // OR keeps a refresh bit that is still pending. For example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 146, then schedules the next executeBindings.
        notifyPropertyChanged(146);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (local field count 0), so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock so a set made during the pass dirties the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
