/*
 * Concrete binding for a row whose RelativeLayout root holds one message TextView. It has no
 * variables and no observed fields, so it only wires the views and tracks a single full-rebind
 * bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MessageRowBinding extends TextOnlyBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The view with this id from the imported R class is placed in slot 1 of the bindings array.
    sViewsWithIds.put(R.id.message, 1);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;
  private long mDirtyFlags = -1L;

  public MessageRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 holds the root and 1 holds the message view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private MessageRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observer slots, so nothing is ever registered and onFieldChange can always return
    // false.
    super(bindingComponent, root, 0
            , (TextView) bindings[1]
    );
    this.mboundView0 = (RelativeLayout) bindings[0];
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
    // Returns true for any id and stores nothing.
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only bit used; executeBindings clears it without touching any view.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
