/*
 * Binds a suggestion row that has only a root layout and one text view and no binding expressions,
 * so executeBindings only clears the dirty flags. setVariable accepts the model under one variable
 * id and setModel stores it. Slot 0's change callback can set bit 0x1 and invalidateAll sets 0x2,
 * but neither changes any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.ObservableViewModel2;

import com.obrano.wand.R;

public class SuggestionBinding extends ProposeNewTimesEmptyRowBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = new SparseIntArray();

  static {
    // The text view has an id but no expression, so it is mapped to slot 1 by id; slot 0 is the
    // root.
    sparseIntArray.put(R.id.suggestion, 1);
  }

  private long dirtyFlags = -1L;

  public SuggestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 slots: the root layout and the one id-mapped text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sparseIntArray));
  }

  private SuggestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (44 == variableId) {
      setModel((app.common.ObservableViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable ObservableViewModel2 Model) {
    // Stores the model without setting dirty bits or requesting a rebind.
    this.model = Model;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((app.common.ObservableViewModel2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(app.common.ObservableViewModel2 Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view reads the model, so the pass only resets the flags, which makes hasPendingBindings
    // false afterwards.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
