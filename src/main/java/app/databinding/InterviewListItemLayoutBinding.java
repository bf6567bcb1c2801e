/*
 * Concrete binding for an interview list row whose root is a LinearLayout, built on
 * ContentBindingBase. The constructor asks mapBindings for two view slots, with the root at index
 * 0 and interview_layout at index 1 through viewIdMap, then marks everything dirty and requests a
 * rebind. Dirty state is kept in mDirtyFlags and is read and written only while holding the lock
 * on this. A change to the view model sets bit 1 and invalidateAll sets bit 2, but executeBindings
 * only clears the flags and writes nothing to the views.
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

import interviewlist.InterviewListViewModel;

public class InterviewListItemLayoutBinding
extends ContentBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        viewIdMap = new SparseIntArray();
        // Index 1 is a slot in the array that mapBindings fills, and it must match the
        // arrobject[1] cast in the private constructor.
        viewIdMap.put(R.id.interview_layout, 1);
    }

    public InterviewListItemLayoutBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, InterviewListItemLayoutBinding.mapBindings((DataBindingComponent)dataBindingComponent, (View)view, (int)2, (ViewDataBinding.IncludedLayouts)includedLayouts, (SparseIntArray)viewIdMap));
    }

    private InterviewListItemLayoutBinding(DataBindingComponent dataBindingComponent, View view, Object[] arrobject) {
        // The 1 is the number of observer slots; the only slot is 0, which onFieldChange routes to
        // the view model.
        super(dataBindingComponent, view, 1, (LinearLayout)arrobject[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout)arrobject[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        // invalidateAll replaces the -1 set above with 2 before the first binding pass runs.
        this.invalidateAll();
    }

    /**
     * Only property id 0, which signals that the whole object changed, marks bit 1 and returns
     * true; any other id returns false and causes no rebind.
     */
    private boolean onChangeViewModel(InterviewListViewModel interviewListViewModel, int n) {
        if (n == 0) {
            InterviewListItemLayoutBinding interviewListItemLayoutBinding = this;
            synchronized (interviewListItemLayoutBinding) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        InterviewListItemLayoutBinding interviewListItemLayoutBinding = this;
        synchronized (interviewListItemLayoutBinding) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        InterviewListItemLayoutBinding interviewListItemLayoutBinding = this;
        synchronized (interviewListItemLayoutBinding) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        InterviewListItemLayoutBinding interviewListItemLayoutBinding = this;
        synchronized (interviewListItemLayoutBinding) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: 
        }
        return this.onChangeViewModel((InterviewListViewModel)((Object)object), n2);
    }

    @Override
    public boolean setVariable(int n, @Nullable Object object) {
        // Only variable id 133 is accepted, and it is taken as the view model; any other id
        // returns false.
        if (133 == n) {
            this.setViewModel((InterviewListViewModel)object);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable InterviewListViewModel interviewListViewModel) {
        // Only stores mItem: it registers no observer, sets no dirty bit and requests no rebind.
        this.mItem = interviewListViewModel;
    }
}
