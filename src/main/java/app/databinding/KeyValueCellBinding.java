/*
 * Binds a two-column key/value row: the holder's dual-value item supplies left and right keys and
 * values for four text views, and an emphasis flag that sets the divider's visibility. Nothing is
 * observed (zero local fields, and onFieldChange always returns false), so the row refreshes only
 * after setViewModel or invalidateAll marks it dirty. Bit 0x1 marks a new holder and 0x2 a full
 * invalidation. executeBindings snapshots and clears the bits under the lock, then writes to the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.scheduling.ui.MultiKeyValHolder;

import com.obrano.wand.R;

public class KeyValueCellBinding extends ItemMultiKeyValBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = new SparseIntArray();

  static {
    sparseIntArray.put(R.id.parent_layout, 6);
    sparseIntArray.put(R.id.left_key_val_cell, 7);
    sparseIntArray.put(R.id.right_key_val_cell, 8);
    sparseIntArray.put(R.id.overlay, 9);
  }

  private long dirtyFlags = -1L;

  public KeyValueCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: one for each view that the parent keeps in a field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, sparseIntArray));
  }

  private KeyValueCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, so no object is ever registered for change notifications; the casts must
    // follow the parent's parameter order, not slot order.
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (TextView) bindings[1]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[2]
        , (ImageView) bindings[9]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[5]
        , (RelativeLayout) bindings[0]
        );
    this.divider.setTag(null);
    this.leftKeyText.setTag(null);
    this.leftValueText.setTag(null);
    this.rightKeyText.setTag(null);
    this.rightValueText.setTag(null);
    this.containerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 passes the 0x3 mask, so a full pass rewrites the divider and all four texts.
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
    // Any other variable id is left unhandled and reported by returning false.
    if (88 == variableId) {
      setViewModel((app.scheduling.ui.MultiKeyValHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MultiKeyValHolder ViewModel) {
    // The holder is stored but not registered, so changes inside it do not trigger a rebind.
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(88);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no local field is registered that could report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelMultiKeyValDataRightKey = null;
    app.ui.items.EmphasizedDualValueItem viewModelMultiKeyValData = null;
    java.lang.String viewModelMultiKeyValDataLeftValue = null;
    java.lang.String viewModelMultiKeyValDataLeftKey = null;
    int viewModelMultiKeyValDataIsEmphasizedViewModelMultiKeyValDataIsEmphasized8ViewModelMultiKeyValDataEmphasized8 = 0;
    java.lang.String viewModelMultiKeyValDataRightValue = null;
    boolean viewModelMultiKeyValDataIsEmphasized = false;
    app.scheduling.ui.MultiKeyValHolder viewModel = this.viewModel;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null holder or null item leaves keys and values null and emphasis false, so the texts
        // are cleared and the divider gets 0 (View.VISIBLE).
        if (viewModel != null) {
          // read viewModel.multiKeyValData
          viewModelMultiKeyValData = viewModel.getMultiKeyValData();
        }


        if (viewModelMultiKeyValData != null) {
          // read viewModel.multiKeyValData.rightKey
          viewModelMultiKeyValDataRightKey = viewModelMultiKeyValData.getRightKey();
          // read viewModel.multiKeyValData.leftValue
          viewModelMultiKeyValDataLeftValue = viewModelMultiKeyValData.getLeftValue();
          // read viewModel.multiKeyValData.leftKey
          viewModelMultiKeyValDataLeftKey = viewModelMultiKeyValData.getLeftKey();
          // read viewModel.multiKeyValData.rightValue
          viewModelMultiKeyValDataRightValue = viewModelMultiKeyValData.getRightValue();
          // read viewModel.multiKeyValData.isEmphasized
          viewModelMultiKeyValDataIsEmphasized = viewModelMultiKeyValData.isEmphasized();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelMultiKeyValDataIsEmphasized) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        // emphasized rows hide the divider
        viewModelMultiKeyValDataIsEmphasizedViewModelMultiKeyValDataIsEmphasized8ViewModelMultiKeyValDataEmphasized8 = ((viewModelMultiKeyValDataIsEmphasized) ? (8) : ((viewModelMultiKeyValDataIsEmphasized) ? (8) : (0)));
    }
    // Example: isEmphasized true gives 8 (View.GONE) and false gives 0 (View.VISIBLE); visibility
    // and the four texts are written whenever bit 0x1 or 0x2 was set.
    if ((dirtyFlags & 0x3L) != 0) {

      this.divider.setVisibility(viewModelMultiKeyValDataIsEmphasizedViewModelMultiKeyValDataIsEmphasized8ViewModelMultiKeyValDataEmphasized8);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftKeyText, viewModelMultiKeyValDataLeftKey);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftValueText, viewModelMultiKeyValDataLeftValue);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightKeyText, viewModelMultiKeyValDataRightKey);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightValueText, viewModelMultiKeyValDataRightValue);
    }
  }
}
