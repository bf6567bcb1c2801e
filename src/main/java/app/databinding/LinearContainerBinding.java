/*
 * Concrete binding for a layout whose root LinearLayout receives no bound values. It accepts the
 * detail view model under variable id 133 but writes nothing to views, so executeBindings only
 * clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.flags.ForwardSmsViewModel;

public class LinearContainerBinding extends DetailFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * A field-0 change of an observed item sets bit 0x1, and invalidateAll sets 0x2; executeBindings
   * clears both without reading them.
   */
  private long mDirtyFlags = -1L;

  public LinearContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Only one slot is mapped, index 0, which holds the root layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LinearContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves a single observer slot, the one onFieldChange handles as case 0.
    super(bindingComponent, root, 1
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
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
      setDetail((ForwardSmsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDetail(@Nullable ForwardSmsViewModel Detail) {
    // Only stores the value: it registers no observer, sets no dirty bit and requests no rebind.
    this.detail = Detail;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  private boolean onItemFieldChanged(ForwardSmsViewModel Item, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          // Returning true on field 0 asks for a rebind, which here only clears the flags again.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemFieldChanged((ForwardSmsViewModel) object, fieldId);
    }
    return false;
  }
}
