/*
 * Concrete binding for a radio list row that has no bound variables. It maps a LinearLayout root
 * and a radio button from a two-slot array and otherwise only tracks whether a rebind is pending.
 * Each binding pass just clears that flag.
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

public class RadioItemBinding extends BaseUrlItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sViewsWithIds = new SparseIntArray();
      // The radio button is found by its id rather than by a binding tag, so it takes slot 1,
      // after the root in slot 0.
      sViewsWithIds.put(R.id.radioButton, 1);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;
  public RadioItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero observable locals are declared, so nothing is ever registered for onFieldChange to
      // handle.
      super(bindingComponent, root, 0
          , (android.widget.RadioButton) bindings[1]
          );
      this.mboundView0 = (android.widget.LinearLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // One bit is enough here because no variable can mark any other part dirty.
              mDirtyFlags = 1L;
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
    // Reports every variable id as set, whatever the value, without storing anything.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view is bound. Clearing the flag is what makes hasPendingBindings return false
    // afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
