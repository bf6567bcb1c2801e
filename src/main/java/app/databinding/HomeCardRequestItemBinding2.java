/*
 * Finds the request card's views by id, keeps the request card view model, and copies its
 * observable fields into the views when a rebind runs. setItem and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * then either refreshes the views from the item or, when the item is null, blanks the texts and
 * click listeners. The item's fields are read once per rebind and are not observed.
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
 * Binding for the home_card_request_item layout: the views of HomeCardRequestItemBinding found by id and the item variable.
 * Each view shows the item's field of its name; the container's click views the request (the root is left to the card stack's swipe and tap), its icon forwards it.
 */
public class HomeCardRequestItemBinding2 extends HomeCardRequestItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so ten ids need an array of 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.description_text, 1);
        sViewsWithIds.put(R.id.linear_layout2, 2);
        sViewsWithIds.put(R.id.amount_text, 3);
        sViewsWithIds.put(R.id.location_text, 4);
        sViewsWithIds.put(R.id.icon_image, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.open_positions_text, 7);
        sViewsWithIds.put(R.id.visible_text, 8);
        sViewsWithIds.put(R.id.padding_text, 9);
        sViewsWithIds.put(R.id.contract_duration_text, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation; starting with all bits set means a
     * rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public HomeCardRequestItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HomeCardRequestItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the item's fields are read directly and never registered for
        // change callbacks.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's own tag; setRootTag then stores this binding on the root so the
        // binding can be found from the view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views are filled even if no item is ever set; in that
        // case they are blanked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, since executeBindings treats both bits the same.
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
        // Only variable id 133 is known here; any other id returns false, so a caller can tell the
        // variable does not belong to this layout.
        if (133 == variableId) {
            setItem((app.actioncards.RequestCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable app.actioncards.RequestCardViewModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces id 133 to property listeners; the views themselves change later, when the
        // requested rebind runs.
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
            // Example: setItem right after construction leaves 0x2 | 0x1 = 0x3; the value is
            // copied here and reset to 0, so a change made during the bind schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.actioncards.RequestCardViewModel item = this.item;
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, item.getTitle().get());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, item.getDescription().get());
            // safeUnbox turns a null Boolean into false, so a missing value hides the view (GONE)
            // rather than throwing.
            this.visibleText.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(item.getVisible().get()) ? View.VISIBLE : View.GONE);
            // Only the top padding changes; a null Integer unboxes to 0.
            this.paddingText.setPadding(0, androidx.databinding.ViewDataBinding.safeUnbox(item.getPadding().get()), 0, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contractDurationText, item.getContractDuration().get());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openPositionsText, item.getOpenPositions().get());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, item.getAmount().get());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, item.getLocation().get());
            // The method references capture this item, so clicks keep going to it until the next
            // rebind.
            this.container.setOnClickListener(item::onViewClick);
            this.iconImage.setOnClickListener(item::onForwardClick);
        } else if ((dirtyFlags & 0x3L) != 0) {
            // With no item, the texts are blanked and the listeners removed, so the card shows no
            // earlier item's text and clicks reach nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contractDurationText, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openPositionsText, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, null);
            this.container.setOnClickListener(null);
            this.iconImage.setOnClickListener(null);
        }
    }
}
