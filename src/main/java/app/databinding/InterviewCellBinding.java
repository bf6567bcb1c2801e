/*
 * Binds a completed interview item to a list row. The row shows the client logo as a circular
 * image, the display method name, the client's full name, the client name, the job title and the
 * budget text, and a row click calls the item's handleClick. setItem and the item's change
 * notifications set bit 0x1, invalidateAll sets 0x2, and executeBindings reruns every view update
 * when either bit is set. A single InterviewClickListener is created lazily, reused across
 * rebinds, and pointed at the current item each time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import com.obrano.wand.supplier.interviews.model.Interview;
import app.binding.adapters.BindingAdapters;

public class InterviewCellBinding extends InterviewCompletedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // profile_pic_layout has no expressions, so it is mapped to slot 7 of the 8-slot array and
        // handed to the superclass. Slots 0–6 hold the bound views.
        sViewsWithIds.put(R.id.profile_pic_layout, 7);
    }
    // views
    
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final TextView locationText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView candidateText;
    // listeners
    private InterviewCellBinding.InterviewClickListener listener;
    /**
     * 0x1 marks an item change and 0x2 a full bind. Both fall inside the single 0x3 mask used in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public InterviewCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private InterviewCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the item is observed, under local id 0.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[7]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[3];
        this.dateText.setTag(null);
        this.locationText = (android.widget.TextView) bindings[4];
        this.locationText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[5];
        this.timeText.setTag(null);
        this.candidateText = (android.widget.TextView) bindings[6];
        this.candidateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full bind sets 0x2, which the 0x3 mask covers, so all views update.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 35 is the only accepted variable id, matching the id setItem announces. Other ids return
        // false.
        if (35 == variableId) {
            setItem((interviews.CompletedInterviewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable interviews.CompletedInterviewItem item) {
        // Moves the observer from the previous item to this one, so property-0 notifications from
        // the item dirty 0x1 through onItemChanged.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((interviews.CompletedInterviewItem) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(interviews.CompletedInterviewItem Item, int fieldId) {
        // Only property id 0 triggers a rebind. Notifications for other ids return false and leave
        // the views as they are.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock leaves changes that arrive mid-bind for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCompletedInterviewEstBudgetStrCurrencyItemCompletedInterviewEstBudgetStr = null;
        java.lang.String itemCompletedInterviewEstBudgetStr = null;
        interviews.CompletedInterviewItem item = this.mItem;
        java.lang.String itemCompletedInterviewJobTitle = null;
        java.lang.String itemCompletedInterviewClientLogo = null;
        java.lang.String itemCompletedInterviewDisplayMethodName = null;
        java.lang.String itemCompletedInterviewFirstNameString = null;
        java.lang.String itemCompletedInterviewClientFirstNameStringItemCompletedInterviewClientLastName = null;
        java.lang.String itemCompletedInterviewClientName = null;
        Interview completedInterview = null;
        java.lang.String completedInterviewClientLastName = null;
        InterviewCellBinding.InterviewClickListener itemOnItemClickedListener = null;
        java.lang.String itemCompletedInterviewCurrency = null;
        java.lang.String completedInterviewClientFirstName = null;

        // Derived values are built here and applied in the block below under the same mask. The
        // full name is the first name (or "" if null) plus a space plus the last name (or ""),
        // then trimmed: "Ana" and null give "Ana", and two nulls give "". The budget text is the
        // currency followed by the budget string, with no null substitution; for example, "$" and
        // "1,200" give "$1,200".
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the listener stays null and the container's click handler is
                // cleared. Otherwise setValue returns the same cached listener, now pointing at
                // this item.
                if (item != null) {
                    // read item.onItemClicked(android.view.View)
                    itemOnItemClickedListener = (((listener == null) ? (listener = new InterviewCellBinding.InterviewClickListener()) : listener).setValue(item));
                    // read item.completedInterview
                    completedInterview = item.getCompletedInterview();
                }


                // A null completedInterview leaves every text source null, so the image adapter
                // gets a null logo and the plain text views are cleared.
                if (completedInterview != null) {
                    // read item.completedInterview.getCurrency()
                    itemCompletedInterviewCurrency = completedInterview.getCurrency();
                    // read item.completedInterview.getEstBudgetStr()
                    itemCompletedInterviewEstBudgetStr = completedInterview.getEstBudgetStr();
                    // read item.completedInterview.getJobTitle()
                    itemCompletedInterviewJobTitle = completedInterview.getJobTitle();
                    // read item.completedInterview.getClientLogo()
                    itemCompletedInterviewClientLogo = completedInterview.getClientLogo();
                    // read item.completedInterview.getDisplayMethodName()
                    itemCompletedInterviewDisplayMethodName = completedInterview.getDisplayMethodName();
                    // read item.completedInterview.getClientName()
                    itemCompletedInterviewClientName = completedInterview.getClientName();
                    // read item.completedInterview.getClientLastName()
                    completedInterviewClientLastName = completedInterview.getClientLastName();
                    // read item.completedInterview.getClientFirstName()
                    completedInterviewClientFirstName = completedInterview.getClientFirstName();
                }


                // read (item.completedInterview.getCurrency()) + (item.completedInterview.getEstBudgetStr())
                itemCompletedInterviewEstBudgetStrCurrencyItemCompletedInterviewEstBudgetStr = (itemCompletedInterviewCurrency) + (itemCompletedInterviewEstBudgetStr);
                // read ((item.completedInterview.getClientFirstName()) + (" "))
                itemCompletedInterviewFirstNameString = (completedInterviewClientFirstName == null ? "" : completedInterviewClientFirstName) + (" ");
            // read ((item.completedInterview.getClientFirstName()) + (" ")) + (item.completedInterview.getClientLastName())
            itemCompletedInterviewClientFirstNameStringItemCompletedInterviewClientLastName = ((itemCompletedInterviewFirstNameString) + (completedInterviewClientLastName == null ? "" : completedInterviewClientLastName)).trim();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // dateText shows the client's full name, locationText the client name, timeText the
            // job title, and candidateText the currency and budget. titleText shows the display
            // method name.
            this.container.setOnClickListener(itemOnItemClickedListener);
            BindingAdapters.loadCircleImage(this.icon, itemCompletedInterviewClientLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemCompletedInterviewDisplayMethodName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, itemCompletedInterviewClientFirstNameStringItemCompletedInterviewClientLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, itemCompletedInterviewClientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemCompletedInterviewJobTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.candidateText, itemCompletedInterviewEstBudgetStrCurrencyItemCompletedInterviewEstBudgetStr);
        }
    }
    // Listener Stub Implementations
    public static class InterviewClickListener implements android.view.View.OnClickListener{
        private interviews.CompletedInterviewItem value;
        /**
         * Returns null for a null item, so the caller installs no listener. Otherwise it returns
         * itself, now targeting the new item.
         */
        public InterviewClickListener setValue(interviews.CompletedInterviewItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to handleClick on the item from the latest setValue.
            this.value.handleClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
