/*
 * Binds a rate-units view model into one included key-value cell. The model's key fills the cell's
 * secondary text, and an observable value field fills its tertiary text; the binding watches that
 * field, so new values keep showing. Setting the item, or a change in the watched field, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits under the
 * lock and pushes only the affected values into keyCell. The bits are 0x1 for the value field, 0x2
 * for the item and 0x4 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBillRateUnitsRow;

import telvaro.viewmodel.BillingRateUnitsViewModel;

public class BillingRateUnitsRowBinding extends BillingLineBillRateUnitsRowBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_ID_MAP;
  static {
    // Two binding slots: slot 0 is the root container and slot 1 is the included key-value cell.
    INCLUDES = new ViewDataBinding.IncludedLayouts(2);
    INCLUDES.setIncludes(0, 
        new String[] {"billing_key_value_cell"},
        new int[] {1},
        new int[] {R.layout.billing_key_value_cell});
    // Views are reached only through the include, so no id map is needed.
    VIEW_ID_MAP = null;
  }
  // views
  @NonNull
  private final ConstraintLayout container;
  @Nullable
  private final GuidelineBinding2 keyCell;
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared in one locked step. A change that arrives during this pass
    // therefore sets fresh bits for the next pass instead of being wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String billRowModelKey = null;
    ObservableField<String> billRowValueField = null;
    String billRowValueFieldGet = null;
    BillingRateUnitsViewModel billRateUnitsItem = this.billRateUnitsItem;
    BillingLineBillRateUnitsRow billRowModel = null;

    // 0x7 is any of the three bits. The key is re-read only for an item change or a full
    // invalidation (0x6), while the value field is read on every dirty pass.
    if ((dirtyFlags & 0x7L) != 0) {

        if ((dirtyFlags & 0x6L) != 0) {

                if (billRateUnitsItem != null) {
                    // read billRateUnitsItem.model
                    billRowModel = billRateUnitsItem.getModel();
                }


                // A null item or a null model leaves the key null, and that null is passed on to
                // the cell.
                if (billRowModel != null) {
                    // read billRateUnitsItem.model.key
                    billRowModelKey = billRowModel.getKey();
                }
        }

                if (billRateUnitsItem != null) {
                    // read billRateUnitsItem.valueField
                    billRowValueField = billRateUnitsItem.getValueField();
                }
                // Points observable slot 0 at the current value field. A later set() on that field
                // then reaches onFieldChange and marks 0x1.
                updateRegistration(0, billRowValueField);


                if (billRowValueField != null) {
                    // read billRateUnitsItem.valueField.get()
                    billRowValueFieldGet = billRowValueField.get();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.keyCell.setSecondaryText(billRowModelKey);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        this.keyCell.setTertiaryText(billRowValueFieldGet);
    }
    // Only a full invalidation writes the fixed cell state: empty primary text, visible set to
    // false, and a guideline value resolved from a color resource.
    if ((dirtyFlags & 0x4L) != 0) {

        this.keyCell.setPrimaryText("");
        this.keyCell.setVisible(false);
        this.keyCell.setGuidelinePercent(getColorFromResource(getRoot(), R.color.dark_grey_blue));
    }
    // Runs the cell's pending bindings now, so the values just set on keyCell are applied in this
    // same pass.
    executeBindingsOn(keyCell);
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
  public BillingRateUnitsRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a two-slot array by the INCLUDES plan, and the private
    // constructor then casts each slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
  }
  private BillingRateUnitsRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is reserved, and it is used for the value field.
    super(bindingComponent, root, 1
        );
    this.keyCell = (GuidelineBinding2) bindings[1];
    // Makes keyCell a child of this binding, so its rebinds run from this binding's
    // executeBindings.
    setContainedBinding(this.keyCell);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // Sets the full-invalidation bit, so the first pass writes every value.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. 0x4 alone still falls inside the 0x6 and 0x7 masks, so
        // key, value and fixed cell state are all rewritten.
        mDirtyFlags = 0x4L;
    }
    keyCell.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts too, because it is executed from this binding.
    if (keyCell.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 133 is accepted. Any other id changes nothing and returns false.
      if (133 == variableId) {
        setBillRateUnitsItem((BillingRateUnitsViewModel) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    keyCell.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onKeyChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onKeyChanged(ObservableField<String> Key, int fieldId) {
    // Field id 0 is the whole-object change that ObservableField.set reports. Any other id is
    // ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  @Override
  public void setBillRateUnitsItem(@Nullable BillingRateUnitsViewModel BillRateUnitsItem) {
    // The item itself is not registered, so only its value field is observed. Bit 0x2 makes the
    // next pass re-read both the key and the value.
    this.billRateUnitsItem = BillRateUnitsItem;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }
}
