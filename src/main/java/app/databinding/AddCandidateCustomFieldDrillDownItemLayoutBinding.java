/*
 * Shows the title of one drill-down cell. setViewModel stores an event cell view model and sets
 * bit 0x2, and invalidateAll sets 0x1. executeBindings, scheduled by requestRebind, copies the
 * cell's title into the single text view when either bit is set. No field is observed, so a title
 * change inside the same view model appears only after setViewModel or invalidateAll runs again.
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

import app.candidate.viewmodels.EventCellViewModel;

/**
 * Binding for the add_candidate_custom_field_drill_down_item_layout layout: one value of a
 * drill-down field, showing the title of the view model's cell.
 */
public class AddCandidateCustomFieldDrillDownItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private EventCellViewModel mViewModel;
    /**
     * Starts with every bit set until the constructor's invalidateAll resets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public AddCandidateCustomFieldDrillDownItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are collected: the root layout at index 0 and the text at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AddCandidateCustomFieldDrillDownItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares no observable slots, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AddCandidateCustomFieldDrillDownItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with attachToRoot false so the view is not added twice. It is added below only
        // when attaching was asked for and a parent exists, so a null root with attachToRoot true
        // just returns an unattached view.
        View view = inflater.inflate(R.layout.add_candidate_custom_field_drill_down_item_layout, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new AddCandidateCustomFieldDrillDownItemLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable EventCellViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public EventCellViewModel getViewModel() {
        return mViewModel;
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 133 is the only id accepted here. Other ids return false and change nothing.
        if (133 == variableId) {
            setViewModel((EventCellViewModel) variable);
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
        EventCellViewModel viewModel = mViewModel;
        // 0x3 covers both the invalidation bit and the view model bit. For example, after
        // setViewModel the flags are 0x2, 0x2 & 0x3 is 2, and the title is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model clears the text.
            TextViewBindingAdapter.setText(mboundView1, viewModel == null ? null : viewModel.getCell().getTitle());
        }
    }
}
