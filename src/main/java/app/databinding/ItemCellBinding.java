/*
 * Binds a drill-down item row to a DrillDownSection: the row's label shows the section's
 * drill-down name. An included cell_divider_layout, held as a nested SingleViewBinding, is kept in
 * step with this binding for invalidation, pending-state checks, lifecycle owner and execution.
 * The section itself is observed, so a field-id-0 notification from it rebinds the label just as
 * setViewModel does.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.drilldown.DrillDownSection;
import com.obrano.wand.R;

public class ItemCellBinding extends DrillDownItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The root view (index 0) includes cell_divider_layout, whose binding lands in slot 2 of a
    // four-slot bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0
        , new String[] {"cell_divider_layout"}
        , new int[] {2}
        , new int[] {R.layout.cell_divider_layout});
    sViewsWithIds = new SparseIntArray();
    // arrow is found by id and placed in slot 3.
    sViewsWithIds.put(R.id.arrow, 3);
  }

  /**
   * Bits: 0x1 view model set or changed, 0x2 included divider binding changed, 0x4 full
   * invalidation. The constructor's invalidateAll replaces the initial all-ones value with 0x4.
   */
  private long mDirtyFlags = -1L;

  public ItemCellBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2: slot 0 observes the DrillDownSection and slot 1 belongs to the included
    // binding, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (ImageView) bindings[3]
        , (SingleViewBinding) bindings[2]
        , (TextView) bindings[1]
        , (RelativeLayout) bindings[0]
    );
    setContainedBinding(this.contentBinding);
    this.labelText.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included divider binding also counts, so callers see this row as pending
    // until both are bound.
    if (contentBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    // The included binding is invalidated too, so a full rebind also refreshes the divider.
    contentBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (42 == variableId) {
      setViewModel((DrillDownSection) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DrillDownSection viewModel) {
    // Moves the slot-0 observer to the new section, so later notifications from it reach
    // onItemChanged and a previous section stops being observed.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(42);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding observes with the same owner.
    contentBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onItemChanged((DrillDownSection) object, fieldId);
      case 1:
        return onDividerChanged((SingleViewBinding) object, fieldId);
    }
    return false;
  }

  private boolean onItemChanged(DrillDownSection viewModelItem, int fieldId) {
    // Only field id 0 counts; a property-specific notification returns false and leaves the label
    // as it is.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onDividerChanged(SingleViewBinding contentBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        // Bit 0x2 is not part of the 0x5 mask, so a divider change alone updates nothing here
        // beyond running the included binding.
        mDirtyFlags |= 0x2L;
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
    DrillDownSection viewModel = this.viewModel;
    // 0x5 means a set or changed section (0x1) or a full invalidation (0x4). A null section writes
    // null into labelText.
    if ((dirtyFlags & 0x5L) != 0) {
      String drillDownName = null;
      if (viewModel != null) {
        drillDownName = viewModel.getDrillDownName();
      }
      TextViewBindingAdapter.setText(this.labelText, drillDownName);
    }
    // Runs on every pass regardless of the flags, so the included binding flushes its own pending
    // changes whenever this row binds.
    executeBindingsOn(contentBinding);
  }
}
