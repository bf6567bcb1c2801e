/*
 * Binds a CancelledInterviewItem to a list row that shows a client logo, cancel reason, client
 * full name, client name, job title and display method name, and sets a click handler on the row.
 * Only one object is observed: the item. Setting the item, or an object-wide change notification
 * from it, sets bit 0, while invalidateAll sets bit 1. executeBindings treats either bit the same
 * way and rewrites every view from the item. A single InterviewClickListener is cached in a field
 * and pointed at the current item on each pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.interviews.model.Interview;

import app.binding.adapters.BindingAdapters;
import interviews.CancelledInterviewItem;

public class InterviewItemBinding extends InterviewCancelledRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // profile_pic_layout is placed in slot 7 and handed to the superclass; slots 0 to 6 hold
        // the bound views that the constructor reads.
        sViewsWithIds.put(R.id.profile_pic_layout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.ImageView profileImage;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.widget.TextView detailText;
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    private final android.widget.TextView dateText;
    // listeners
    private InterviewItemBinding.InterviewClickListener clickListener;
    // bit 0: item changed, bit 1: rebind everything
    private long mDirtyFlags = -1L;

    public InterviewItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root in 0, six bound views in 1 to 6, and the profile picture layout in 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludedLayouts, sViewsWithIds));
    }
    private InterviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local observable field: the item, registered under id 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.profileImage = (android.widget.ImageView) bindings[1];
        this.profileImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.detailText = (android.widget.TextView) bindings[4];
        this.detailText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[5];
        this.statusText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[6];
        this.dateText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-everything bit; executeBindings tests 0x3, so it triggers the
                // same full rewrite as an item change.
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
        // Only variable id 28 is handled; any other id returns false.
        if (28 == variableId) {
            setItem((CancelledInterviewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CancelledInterviewItem item) {
        // Registers the item under local field id 0 before storing it, so the item's change
        // notifications come back through onFieldChange to onInterviewChanged.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onInterviewChanged((CancelledInterviewItem) object, fieldId);
        }
        return false;
    }
    private boolean onInterviewChanged(CancelledInterviewItem interview, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the row dirty; any other field id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask under the lock, so a change made during this pass is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CancelledInterviewItem item = this.item;
        java.lang.String pastInterviewsItemPresenterMClientFirstNamePastInterviewsItemPresenterMClientLastName = null;
        java.lang.String cancelledInterviewJobTitle = null;
        Interview cancelledInterview = null;
        java.lang.String pastInterviewsItemPresenterMClientFirstName = null;
        java.lang.String cancelledInterviewClientFirstName = null;
        java.lang.String cancelledInterviewClientName = null;
        java.lang.String cancelledInterviewCancelReason = null;
        java.lang.String cancelledInterviewDisplayMethodName = null;
        InterviewItemBinding.InterviewClickListener clickListener = null;
        java.lang.String cancelledInterviewClientLastName = null;
        java.lang.String cancelledInterviewClientLogo = null;

        // 0x3 covers both bits; there is no finer split because every view's value comes from the
        // same item.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the listener and every text stay null, so the row loses its
                // click handler and its texts are cleared.
                if (item != null) {
                    // reuse the cached click listener
                    clickListener = (this.clickListener == null) ? (this.clickListener = new InterviewItemBinding.InterviewClickListener()) : this.clickListener;
                    // setInterview returns null only for a null value; the item is non-null here,
                    // so this yields the cached listener, now pointing at the current item.
                    clickListener = clickListener.setInterview(item);
                    // read item.cancelledInterview
                    cancelledInterview = item.getCancelledInterview();
                }


                // A missing name, or a missing interview, is treated as empty so the subtitle never
                // shows the word "null".
                if (cancelledInterview != null) {
                    // read cancelledInterview.clientLogo
                    cancelledInterviewClientLogo = cancelledInterview.getClientLogo();
                    // read cancelledInterview.jobTitle
                    cancelledInterviewJobTitle = cancelledInterview.getJobTitle();
                    // read cancelledInterview.clientLastName
                    cancelledInterviewClientLastName = cancelledInterview.getClientLastName();
                    // read cancelledInterview.displayMethodName
                    cancelledInterviewDisplayMethodName = cancelledInterview.getDisplayMethodName();
                    // read cancelledInterview.clientName
                    cancelledInterviewClientName = cancelledInterview.getClientName();
                    // read cancelledInterview.cancelReason
                    cancelledInterviewCancelReason = cancelledInterview.getCancelReason();
                    // read cancelledInterview.clientFirstName
                    cancelledInterviewClientFirstName = cancelledInterview.getClientFirstName();
                }
                // read cancelledInterview.clientFirstName + " "
                pastInterviewsItemPresenterMClientFirstName = (cancelledInterviewClientFirstName == null ? "" : cancelledInterviewClientFirstName) + (" ");
                // read (cancelledInterview.clientFirstName + " ") + cancelledInterview.clientLastName
                pastInterviewsItemPresenterMClientFirstNamePastInterviewsItemPresenterMClientLastName = ((pastInterviewsItemPresenterMClientFirstName) + (cancelledInterviewClientLastName == null ? "" : cancelledInterviewClientLastName)).trim();
        }

        // The subtitle is the first name, a space and the last name, trimmed: first "X" with a
        // null last name gives "X " and then "X", and both names null gives " " and then "".
        if ((dirtyFlags & 0x3L) != 0) {

                // A null listener removes any click handler left from an earlier item.
                this.container.setOnClickListener(clickListener);
                TextViewBindingAdapter.setText(this.detailText, cancelledInterviewClientName);
                TextViewBindingAdapter.setText(this.statusText, cancelledInterviewJobTitle);
                TextViewBindingAdapter.setText(this.subtitleText, pastInterviewsItemPresenterMClientFirstNamePastInterviewsItemPresenterMClientLastName);
                TextViewBindingAdapter.setText(this.titleText, cancelledInterviewCancelReason);
            // The logo string is passed as read, including null when there is no interview.
            BindingAdapters.loadCircleImage(this.profileImage, cancelledInterviewClientLogo);
            TextViewBindingAdapter.setText(this.dateText, cancelledInterviewDisplayMethodName);
        }
    }
    /**
     * Holds the item that a row click is forwarded to; the binding keeps one instance and repoints
     * it on each pass instead of allocating a new listener.
     */
    public static class InterviewClickListener implements android.view.View.OnClickListener{
        // fields
        private CancelledInterviewItem viewModel;
        // methods
        public InterviewItemBinding.InterviewClickListener setInterview(CancelledInterviewItem value) {
            viewModel = value;
            // Returns null for a null value, so the binding then installs no listener at all.
            return ((value == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View view){
            // Forwards the click view to the item's own handleClick.
            viewModel.handleClick(view);
        }
    }

}
