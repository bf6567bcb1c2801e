/*
 * Fills one engagement row from a PwEngagement model. The constructor receives the views from
 * mapBindings, stores them in public fields and queues a first bind. setModel stores the model and
 * sets bit 0x2, and invalidateAll sets bit 0x1. executeBindings takes and clears the flags under
 * the same lock and, when either bit was set, copies five model values into the TextViews. inflate
 * builds the row view and its binding in one call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.manager.workforce.dto.PwEngagement;

/**
 * Binding for the workforce_engagement_item layout (one engagement row of the workforce lists): the
 * worker's name and location, the start and end dates and the days left, from the model variable.
 * The adapter sets the "day(s) left" label itself.
 */
public class EngagementItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only daysLeftText is found by id. Slots 1 to 5 are not listed here, so mapBindings fills
        // them from the tags the layout gives views that carry bound text.
        sViewsWithIds.put(R.id.daysLeftText, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView workerNameText;
    @NonNull
    public final TextView workerLocationText;
    @NonNull
    public final TextView startDateText;
    @NonNull
    public final TextView endDateText;
    @NonNull
    public final TextView daysLeftCountText;
    @NonNull
    public final TextView daysLeftText;
    @Nullable
    private PwEngagement mModel;
    private long mDirtyFlags = -1L;

    public EngagementItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root in 0, the five bound TextViews in 1 to 5, and daysLeftText in 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EngagementItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.workerNameText = (TextView) bindings[1];
        this.workerNameText.setTag(null);
        this.workerLocationText = (TextView) bindings[2];
        this.workerLocationText.setTag(null);
        this.startDateText = (TextView) bindings[3];
        this.startDateText.setTag(null);
        this.endDateText = (TextView) bindings[4];
        this.endDateText.setTag(null);
        this.daysLeftCountText = (TextView) bindings[5];
        this.daysLeftCountText.setTag(null);
        // Unlike slots 0 to 5, this view's tag is not cleared, and executeBindings never writes to
        // it.
        this.daysLeftText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static EngagementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with attachToRoot false, so root only supplies layout parameters; the view is
        // added by hand below.
        View view = inflater.inflate(R.layout.workforce_engagement_item, root, false);
        // The view is attached only when the caller asks for it and a parent exists:
        // inflate(inflater, null, true) returns an unattached row.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new EngagementItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setModel(@Nullable PwEngagement model) {
        this.mModel = model;
        synchronized (this) {
            // Here 0x2 marks the model and 0x1 a full invalidation; executeBindings tests both at
            // once with the mask 0x3.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public PwEngagement getModel() {
        return mModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, since the constructor's
            // invalidateAll leaves 0x1 set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and leaves the model unchanged; a value that is not a
        // PwEngagement fails the cast.
        if (133 == variableId) {
            setModel((PwEngagement) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all five views are filled from the same model even if
        // setModel runs meanwhile.
        PwEngagement model = mModel;
        // Either bit triggers a full refresh. After invalidateAll the flags are 0x1, and after
        // setModel they are 0x2 or 0x3; all three give a non-zero result under the mask 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model writes null into every bound TextView, which blanks the row.
            TextViewBindingAdapter.setText(workerNameText, model == null ? null : model.getWorkerName());
            TextViewBindingAdapter.setText(workerLocationText, model == null ? null : model.getWorkerLocation());
            TextViewBindingAdapter.setText(startDateText, model == null ? null : model.getStartDate());
            TextViewBindingAdapter.setText(endDateText, model == null ? null : model.getEndDate());
            // String.valueOf turns the day count into text, so a count of 3 shows as "3".
            TextViewBindingAdapter.setText(daysLeftCountText, model == null ? null : String.valueOf(model.getDaysLeft()));
        }
    }
}
