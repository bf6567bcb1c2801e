/*
 * Shows the search text of the view model's search row in a single label and keeps it current by
 * observing two things: the view model in local slot 0 and its row in slot 1. Flag bits are 0x1
 * for a view model change, 0x2 for a row change and 0x4 for a full invalidate. executeBindings
 * acts on any of them through mask 0x7, and it registers the row again on every pass, so swapping
 * rows moves the observation along.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;

public class CancelTimerBinding extends CancelTimerBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timer, 2);
        sViewsWithIds.put(R.id.cancel, 3);
    }
    private long mDirtyFlags = -1L;
    public CancelTimerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds four slots: the two expression views in slots 0 and 1, and timer and
        // cancel in slots 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CancelTimerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields give the observable slots used by updateRegistration(0, …) and
        // updateRegistration(1, …).
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.cancelIcon.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is covered by mask 0x7, so a full invalidate refreshes the label.
                mDirtyFlags = 0x4L;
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
        if (102 == variableId) {
            setTimerViewModel((search3.RecentSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimerViewModel(@Nullable search3.RecentSearchViewModel TimerViewModel) {
        // Registers the new view model in slot 0 and drops the previous one, so later change
        // notifications from it reach onTimerFieldChanged.
        updateRegistration(0, TimerViewModel);
        this.timerViewModel = TimerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number chooses the handler: slot 0 is the view model and slot 1 is the row.
        switch (localFieldId) {
            case 0 :
                return onTimerFieldChanged((search3.RecentSearchViewModel) object, fieldId);
            case 1 :
                return onTimerStateChanged((app.search2.SearchItem) object, fieldId);
        }
        return false;
    }
    private boolean onTimerFieldChanged(search3.RecentSearchViewModel Timer, int fieldId) {
        // Only field id 0 marks the binding dirty; notifications for other property ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimerStateChanged(app.search2.SearchItem TimerState, int fieldId) {
        // A row change sets bit 0x2 so the label is read again from the same row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String timerStateSearchText = null;
        // Despite its name, timerState holds the view model, copied into a local so it cannot
        // change during the pass.
        search3.RecentSearchViewModel timerState = this.timerViewModel;
        app.search2.SearchItem timerViewModelRow = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (timerState != null) {
                    // read timerState.getRow()
                    timerViewModelRow = timerState.getSearchRow();
                }
                // Registration happens even when the row is null. That removes the watch on the
                // old row, so a detached row no longer triggers rebinds.
                updateRegistration(1, timerViewModelRow);


                // With no row, the text stays null and the label is cleared.
                if (timerViewModelRow != null) {
                    // read timerState.getRow().getSearchText()
                    timerStateSearchText = timerViewModelRow.getSearchText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any of the three change kinds rewrites the label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, timerStateSearchText);
        }
    }
}
