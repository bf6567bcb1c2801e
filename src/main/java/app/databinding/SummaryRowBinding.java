/*
 * Binds a CalendarDay to a row: it writes day-of-week and day-of-month text and shows or hides a
 * separator from the day's availability flag. setInfo stores the day, sets bit 0x1, notifies
 * property 71 and requests a rebind. executeBindings later snapshots and clears the bits under the
 * lock, reads the three values from the day, and writes them to the views when bit 0x1 or 0x2 is
 * set. The constructor's call to invalidateAll sets 0x2, so the first pass writes the views even
 * before any day is set, leaving both texts null and the separator INVISIBLE.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.items.CalendarDay;

import com.obrano.wand.R;

public class SummaryRowBinding extends RowBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This row includes no other layouts, so null is passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The parent layout has an id but no bound expression, so it is mapped by id into slot 4
        // of the five-slot array.
        sViewsWithIds.put(R.id.parent_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final View viewSeparator;

    @Override
    public void setInfo(@Nullable CalendarDay Info) {
        // Stored before the flag is set, so a bind pass triggered by the flag reads the new day.
        this.mInfo = Info;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with id 71 changed.
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    public SummaryRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in 0, the two day text views in 1 and 2, the separator in 3 and the
        // parent layout in 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SummaryRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views, leaving the tag slots empty
        // once mapping is done.
        this.dayOfWeekString.setTag(null);
        this.dayOfMonthString.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewSeparator = (View) bindings[3];
        this.viewSeparator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the catch-all bit 0x2, which still passes the 0x3 test in
                // executeBindings and forces every view to be rewritten.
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
        // Only this id is routed to setInfo; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (71 == variableId) {
            setInfo((CalendarDay) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so every change report
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setInfo that arrives during the pass
            // sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarDay info = mInfo;
        int infoIsAvailableViewStubVisibility = 0;
        java.lang.CharSequence infoDayOfWeek = null;
        boolean infoIsAvailable = false;
        java.lang.CharSequence titleTextEmployeeName = null;

        // Mask 0x3 covers both a new day (0x1) and a full invalidate (0x2); without either, the
        // views keep their last values.
        if ((dirtyFlags & 0x3L) != 0) {
                        // With a null day all three values keep their defaults: null texts and
                        // availability false.
                        if (info != null) {
                            // read info.isAvailable
                            infoIsAvailable = info.getAvailable();
                            // read info.dayOfMonth
                            titleTextEmployeeName = info.getDayOfMonth();
                            // read info.dayOfWeek
                            infoDayOfWeek = info.getDayOfWeek();
                        }
                if((dirtyFlags & 0x3L) != 0) {
                    if(infoIsAvailable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read info.isAvailable ? VISIBLE : INVISIBLE
                infoIsAvailableViewStubVisibility = infoIsAvailable ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter sets the text on the TextView; a null value leaves it empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayOfWeekString, infoDayOfWeek);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayOfMonthString, titleTextEmployeeName);
            this.viewSeparator.setVisibility(infoIsAvailableViewStubVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
        flag 2 (0x4L): info.isAvailable ? VISIBLE : INVISIBLE (false)
        flag 3 (0x8L): info.isAvailable ? VISIBLE : INVISIBLE (true)
    flag mapping end*/
}
