/*
 * Binds a TitleCellViewModel to the classification_item layout, copying its title, min width and
 * max width into searchField. mDirtyFlags tracks changes: setViewModel and invalidateAll set bits
 * and call requestRebind, and when the library later runs executeBindings it takes and clears the
 * flags under the lock and applies the view model to the TextView. Through setVariable, generic
 * code can set the model by variable id.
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

import app.candidate.viewmodels.TitleCellViewModel;

/**
 * Binding for the classification_item layout (one classification of the list): the view model's
 * title in searchField, no narrower than its minValue and no wider than its maxValue (pixels).
 */
public class ClassificationItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView searchField;
    @Nullable
    private TitleCellViewModel mViewModel;
    /**
     * Starts at -1, so every bit is set and the first executeBindings applies the model.
     * invalidateAll uses bit 0x1 and setViewModel uses bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public ClassificationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots: the root at index 0 and searchField at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ClassificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.searchField = (TextView) bindings[1];
        this.searchField.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass shows either the model or, with no model yet,
        // the defaults.
        invalidateAll();
    }

    @NonNull
    public static ClassificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false and then adds the view by hand; a null root skips the
        // add even when attachToRoot is true.
        View view = inflater.inflate(R.layout.classification_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new ClassificationItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    /**
     * Sets bit 0x2 and schedules a rebind. Passing null makes the next executeBindings reset
     * searchField to its defaults. No property change is sent.
     */
    public void setViewModel(@Nullable TitleCellViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public TitleCellViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending 0x2 bit is replaced; 0x1 alone still passes
            // the 0x3 check in executeBindings, so no update is lost.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 133 is matched. Any other id returns false, which tells the caller the
        // value was not applied. The cast requires a TitleCellViewModel.
        if (133 == variableId) {
            setViewModel((TitleCellViewModel) variable);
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
            // The flags are read and zeroed together under the lock, so a setter call made during
            // binding sets a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleCellViewModel viewModel = mViewModel;
        // Either bit causes a rebind. Example: after setViewModel only 0x2 is set, and 0x2 & 0x3 =
        // 0x2 is non-zero, so the model's title and widths are applied.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            TextViewBindingAdapter.setText(searchField, viewModel.getTitle());
            searchField.setMinWidth(viewModel.getMinValue());
            searchField.setMaxWidth(viewModel.getMaxValue());
        } else if ((dirtyFlags & 0x3L) != 0) {
            // With no model, the text is set to null, the min width to 0 and the max width to
            // Integer.MAX_VALUE, which lifts both width limits.
            TextViewBindingAdapter.setText(searchField, null);
            searchField.setMinWidth(0);
            searchField.setMaxWidth(Integer.MAX_VALUE);
        }
    }
}
