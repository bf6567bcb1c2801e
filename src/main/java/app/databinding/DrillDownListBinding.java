/*
 * Binds a RelativeLayout holding a RecyclerView to a CustomFieldDrillDownViewModel. setVariable
 * with id 43 stores the model through setViewModel, which sets no flag and requests no rebind.
 * executeBindings holds no view updates and only clears the pending bits. onFieldChange routes
 * slot 0 changes to onItemsChanged, which marks bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.drilldown.CustomFieldDrillDownViewModel;
import com.obrano.wand.R;

public class DrillDownListBinding extends DrillDownFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
      null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.drill_down_list, 1);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts with all bits set and becomes 0x2 once the constructor calls invalidateAll.
   */
  private long pendingFlags = -1L;
  public DrillDownListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }
  private DrillDownListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot is reserved for observation.
    super(bindingComponent, root, 1,
        (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      pendingFlags = 0x2L;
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
      if (43 == variableId) {
          setViewModel((CustomFieldDrillDownViewModel) variable);
      }
      else {
          variableSet = false;
      }
      // Returns false for any id other than 43.
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CustomFieldDrillDownViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets pendingFlags, so hasPendingBindings turns false after a pass.
      pendingFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemsChanged((CustomFieldDrillDownViewModel) object, fieldId);
    }
    return false;
  }
  private final boolean onItemsChanged(CustomFieldDrillDownViewModel viewModel, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks 0x1 and asks for a rebind; other ids return false.
      case 0: {
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

}
