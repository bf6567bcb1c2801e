/*
 * Binds a ConfirmedInterviewItem to a row layout: the item's confirmed interview supplies a client
 * logo, names, time, job title and display method, which are written into text views and a round
 * image. Two click listeners forward taps on the row and on the type image to the item. Setting
 * the item, or a whole-object change reported by it, raises dirty bit 1, and invalidateAll raises
 * bit 2. requestRebind later runs executeBindings, which takes and clears the flags under the lock
 * and rewrites every view when either bit is set.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import com.obrano.wand.R;
import com.obrano.wand.supplier.interviews.model.Interview;
import interviews.ConfirmedInterviewItem;

public class InterviewItemBinding2 extends InterviewItemBindingBase {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the logo container's id to slot 8 so mapBindings can find it by id; the other slots are
     * found through the binding tags in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private InterviewItemBinding2.InterviewClickListener mViewModelHandleClickAndroidViewViewOnClickListener;
    private InterviewItemBinding2.LogoClickListener mViewModelShowActionsAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set so the first executeBindings treats everything as changed; bit 1
     * marks an item change and bit 2 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView summaryText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView typeImage;
    @NonNull
    private final TextView typeText;
    @NonNull
    private final TextView whenText;

    static {
        sViewsWithIds.put(R.id.client_logo_layout, 8);
    }

    public InterviewItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects nine view slots: slot 0 is the root row, slots 1 to 7 the tagged views, and
        // slot 8 the logo container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private InterviewItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable local field, the item, and hands slots 1 and 8 to the base class
        // as the client logo and its container.
        super(bindingComponent, root, 1, (ImageView)bindings[1], (RelativeLayout)bindings[8]);
        // Each tag was only needed by mapBindings to locate the view, so it is cleared once the
        // view is held in a field.
        this.clientLogo.setTag((Object)null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.nameText = (TextView)bindings[2];
        this.nameText.setTag((Object)null);
        this.summaryText = (TextView)bindings[3];
        this.summaryText.setTag((Object)null);
        this.titleText = (TextView)bindings[4];
        this.titleText.setTag((Object)null);
        this.typeImage = (ImageView)bindings[5];
        this.typeImage.setTag((Object)null);
        this.typeText = (TextView)bindings[6];
        this.typeText.setTag((Object)null);
        this.whenText = (TextView)bindings[7];
        this.whenText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 2 alone; executeBindings tests the mask 3, so this by itself forces every
            // view to be rewritten.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 36 is the generated id of the item variable; any other id is rejected by returning
        // false.
        if (36 == variableId) {
            this.setItem((ConfirmedInterviewItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setItem(@Nullable ConfirmedInterviewItem Item) {
        // Registers the new item as local field 0, replacing any earlier registration, so its
        // change notifications arrive in onFieldChange.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies observers of this binding that the item variable changed, before the rebind is
        // scheduled.
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onItemChanged((ConfirmedInterviewItem)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onItemChanged(ConfirmedInterviewItem Item, int fieldId) {
        // Field id 0 is what data binding reports when the whole object changed; any other field
        // id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copies and clears the flags under the lock, so a change arriving during the update sets
        // fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ConfirmedInterviewItem Item = this.mItem;
        InterviewItemBinding2.InterviewClickListener viewModelHandleClickAndroidViewViewOnClickListener = null;
        String time = null;
        String clientLogo = null;
        String summary = null;
        String firstName = null;
        String lastName = null;
        String jobTitle = null;
        InterviewItemBinding2.LogoClickListener viewModelShowActionsAndroidViewViewOnClickListener = null;
        String clientName = null;
        String displayMethod = null;
        // Mask 3 covers the item bit and the full-invalidation bit together.
        if ((dirtyFlags & 3L) != 0L) {
            Interview ci = null;
            // With a null item both listeners stay null and every string stays null, so the row is
            // emptied and loses its click handlers.
            if (Item != null) {
                // Each listener object is created once per binding and reused; setValue points it
                // at the current item and returns it.
                viewModelHandleClickAndroidViewViewOnClickListener = (this.mViewModelHandleClickAndroidViewViewOnClickListener == null ? (this.mViewModelHandleClickAndroidViewViewOnClickListener = new InterviewItemBinding2.InterviewClickListener()) : this.mViewModelHandleClickAndroidViewViewOnClickListener).setValue(Item);
                viewModelShowActionsAndroidViewViewOnClickListener = (this.mViewModelShowActionsAndroidViewViewOnClickListener == null ? (this.mViewModelShowActionsAndroidViewViewOnClickListener = new InterviewItemBinding2.LogoClickListener()) : this.mViewModelShowActionsAndroidViewViewOnClickListener).setValue(Item);
                ci = Item.getConfirmedInterview();
            }

            if (ci != null) {
                clientLogo = ci.getClientLogo();
                firstName = ci.getClientFirstName();
                clientName = ci.getClientName();
                time = ci.getTime();
                lastName = ci.getClientLastName();
                jobTitle = ci.getJobTitle();
                displayMethod = ci.getDisplayMethodName();
            }

            // A missing name is treated as empty, so the summary never shows the word "null".
            summary = (firstName == null ? "" : firstName) + " ";
            // Example: first name "Ana" with last name null gives "Ana " and then "Ana" after
            // trim; both null give " " and then an empty string.
            summary = (summary + (lastName == null ? "" : lastName)).trim();
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The logo string may be null here when there is no item or no confirmed interview.
            BindingAdapters.loadCircleImage(this.clientLogo, clientLogo);
            this.mboundView0.setOnClickListener(viewModelHandleClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.nameText, displayMethod);
            TextViewBindingAdapter.setText(this.summaryText, summary);
            TextViewBindingAdapter.setText(this.titleText, clientName);
            this.typeImage.setOnClickListener(viewModelShowActionsAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.typeText, jobTitle);
            TextViewBindingAdapter.setText(this.whenText, time);
        }

    }

    public static class InterviewClickListener implements View.OnClickListener {
        private ConfirmedInterviewItem value;

        public InterviewItemBinding2.InterviewClickListener setValue(ConfirmedInterviewItem value) {
            this.value = value;
            // Returns null for a null value, so no listener is installed then; onClick therefore
            // runs only with a non-null item.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the tapped row view to the item's handleClick.
            this.value.handleClick(arg0);
        }
    }

    public static class LogoClickListener implements View.OnClickListener {
        private ConfirmedInterviewItem value;

        public InterviewItemBinding2.LogoClickListener setValue(ConfirmedInterviewItem value) {
            this.value = value;
            // Same null rule as InterviewClickListener; taps on the type image go to the item's
            // showActions instead.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showActions(arg0);
        }
    }
}
