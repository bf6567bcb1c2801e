/*
 * Binds a layout whose root is a single TextView, which is passed to BaseTitleBinding as
 * titleText. It observes nothing and has no view updates, so executeBindings only clears the
 * pending bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TaggedTextBinding extends BaseTitleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
      null;

  @Nullable
  private static final SparseIntArray viewIdMap = null;

  /**
   * Starts with all bits set until invalidateAll sets 0x1, the full-refresh bit.
   */
  private long pendingFlags = -1L;
  public TaggedTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
  }
  private TaggedTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[0]
        );
    // Clears the tag mapBindings used to locate the root, leaving it free for other use.
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      pendingFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return pendingFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Leaves the text as it is; only hasPendingBindings turns false.
      pendingFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
