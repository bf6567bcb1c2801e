/*
 * Binds the eng_detail_fragment layout to an EngDetailViewModel. It finds the list and the button
 * view once, then on each pass sets the button's visibility from the model's isChecked field and
 * its click to the model's onShareClick. Three dirty bits drive this: 0x1 for a new model, 0x2 for
 * invalidateAll, 0x4 for a change inside isChecked. The field is registered as local field 0, so
 * changes to it reach onFieldChange and cause a pass without a new model being set.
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
 * Binding for the eng_detail_fragment layout: the views of ContainerBindingBase found by id and the viewModel variable.
 * The create-billing button (binding_2) shows while the view model's isChecked holds (the
 * detail's showSubmitBilling) and its click is the view model's onShareClick.
 */
public class ToggleContainerBinding extends ContainerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;
    private long mDirtyFlags = -1L;

    public ToggleContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToggleContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the one slot that updateRegistration(0, ...) uses to
        // observe isChecked.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        // Clears the marker tag the layout used so mapBindings could locate this view, which has
        // no id.
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (133 == variableId) {
            // Only id 133 is accepted; other ids return false and change nothing.
            setViewModel((app.flags.EngDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.flags.EngDetailViewModel viewModel) {
        // viewModel is inherited. It is assigned before bit 0x1 is set, so the scheduled pass
        // reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the view model's isChecked, sets bit 0x4.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.flags.EngDetailViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableField<Boolean> checked = viewModel != null ? viewModel.isChecked() : null;
            // Registering on each pass follows the isChecked of whichever model is set now. With a
            // null model the field passed is null.
            updateRegistration(0, checked);
            // A null model, a null field or a null value all count as false and leave the button
            // GONE; only Boolean.TRUE shows it.
            boolean shown = checked != null && Boolean.TRUE.equals(checked.get());
            this.mboundView2.setVisibility(shown ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Example: isChecked turns true and the flags become 0x4. Since 0x4 & 0x7 != 0, visibility
        // is recomputed. Since 0x4 & 0x3 == 0, the listener stays as it was; only a new model or
        // invalidateAll resets it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setOnClickListener(viewModel == null ? null : viewModel::onShareClick);
        }
    }
}
