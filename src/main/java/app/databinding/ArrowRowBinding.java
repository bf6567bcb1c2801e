/*
 * Binds one row layout to a SeeAllProductViewModel: the row's title and subtitle come from the
 * model's TitledDetailItem, and a click on the root view is forwarded to the model. Setters and
 * change callbacks only record dirty bits under the object lock and request a rebind.
 * executeBindings later takes and clears those bits, re-reads the row item and re-registers it for
 * change notices, then writes only the views whose inputs changed. The row item is observed under
 * local field id 0 and the model under id 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import app.search2.TitledDetailItem;
import search3.SeeAllProductViewModel;

public class ArrowRowBinding extends BaseArrowRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // Only the arrow image is looked up by id here; it takes slot 4 of the five-slot array
        // that mapBindings returns, and mapBindings fills the other slots without this table.
        ArrowRowBinding.VIEW_IDS.put(R.id.arrow, 4);
    }

    /**
     * Created on the first bind that has a non-null model, then reused; bind() points it at the
     * current model on each rebind.
     */
    private RowClickListener clickListener;
    // Dirty bits: 0x1 row item, 0x2 model, 0x4 full rebind
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout root;

    public ArrowRowBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private ArrowRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The local field count of 2 matches the two observed objects, the row item at id 0 and
        // the model at id 1.
        super(bindingComponent, root, 2, (ImageView) bindings[4], (RelativeLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        (this.root = (RelativeLayout) bindings[1]).setTag((Object) null);
        this.container.setTag((Object) null);
        this.detailItemText.setTag((Object) null);
        this.subTitleText.setTag((Object) null);
        this.setRootTag(root);
        // Leaves only the full-rebind bit 0x4 set, so the first executeBindings writes both texts
        // and the click listener.
        this.invalidateAll();
    }

    /**
     * Reached through onFieldChange for field id 1. Only property id 0 marks the model dirty; any
     * other id returns false, so no rebind is scheduled.
     */
    private boolean onRowModelChanged(final SeeAllProductViewModel seeAllProductViewModel, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * The same rule applies to the row item at field id 0, which sets bit 0x1.
     */
    private boolean onRowTextChanged(final TitledDetailItem titledDetailItem, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared together under the lock, so a change flagged while the
        // views are being written sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SeeAllProductViewModel model = this.model;
        // Any of the three bits refreshes the texts. For example, a row-item change alone (0x1)
        // updates both texts but leaves the click listener untouched.
        final long rowFlags = 0x7L & dirtyFlags;
        RowClickListener rowClickListener = null;
        String detailItem;
        String subTitle;
        if (rowFlags != 0x0L) {
            TitledDetailItem seeAllResultsRow;
            if (model != null) {
                seeAllResultsRow = model.getSeeAllResultsRow();
            } else {
                seeAllResultsRow = null;
            }
            // Re-registering on every text pass moves the observation to whatever row item the
            // model now returns, or drops it when that item is null.
            this.updateRegistration(0, seeAllResultsRow);
            if (seeAllResultsRow != null) {
                detailItem = seeAllResultsRow.getTitle();
                subTitle = seeAllResultsRow.getSubTitle();
            } else {
                subTitle = null;
                detailItem = null;
            }
            // The listener is rebound only when the model changed or a full rebind is pending
            // (0x6); with a null model, rowClickListener stays null.
            if ((dirtyFlags & 0x6L) != 0x0L && model != null) {
                RowClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new RowClickListener();
                    this.clickListener = listener;
                }
                rowClickListener = listener.bind(model);
            }
        } else {
            subTitle = null;
            detailItem = null;
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            // A null listener here clears the root's click handler, for example after
            // setModel(null).
            this.root.setOnClickListener(rowClickListener);
        }
        if (rowFlags != 0x0L) {
            TextViewBindingAdapter.setText(this.detailItemText, detailItem);
            TextViewBindingAdapter.setText(this.subTitleText, subTitle);
        }
    }

    @Override
    public void setModel(@Nullable final SeeAllProductViewModel model) {
        this.updateRegistration(1, model);
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because the full-rebind bit covers every other
            // pending bit.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onRowModelChanged((SeeAllProductViewModel) o, n2);
            }
            case 0: {
                return this.onRowTextChanged((TitledDetailItem) o, n2);
            }
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Only variable id 114 is handled; returning false tells the caller that this binding does
        // not know the variable.
        if (114 == n) {
            this.setModel((SeeAllProductViewModel) o);
        } else {
            b = false;
        }
        return b;
    }

    public static class RowClickListener implements View.OnClickListener {
        private SeeAllProductViewModel model;

        /**
         * Returns null for a null model, so setOnClickListener removes the handler instead of
         * installing one that has no model to call.
         */
        public RowClickListener bind(final SeeAllProductViewModel model) {
            this.model = model;
            View.OnClickListener onClickListener;
            if (model == null) {
                onClickListener = null;
            }
            else {
                onClickListener = this;
            }
            return (RowClickListener) onClickListener;
        }

        @Override
        public void onClick(final View view) {
            this.model.onSeeAllClicked(view);
        }
    }
}
