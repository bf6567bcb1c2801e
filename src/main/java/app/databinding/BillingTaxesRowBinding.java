/*
 * Binds a tax-line view model into one included key-value cell. The currency, key and visible flag
 * come from the item's taxes model, and the tertiary text comes from an observable formatted value
 * that the binding watches. Setting the item (0x2), a formatted-value change (0x1) or a full
 * invalidation (0x4) ORs bits into mDirtyFlags and requests a rebind. executeBindings snapshots
 * and clears those bits, then recomputes only what they reach. The visible flag decides whether
 * the whole cell is shown or taken out of the layout.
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
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxesRow;

import telvaro.viewmodel.BillingLineTaxesViewModel;

public class BillingTaxesRowBinding extends BillingLineTaxesRowBinding {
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
    // Snapshot and clear under the lock, so concurrent changes set bits for a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Starts at 0, which equals View.VISIBLE. It is applied only under the 0x6 mask, where it is
    // always recomputed first.
    int taxesItemModelVisibilityViewVISIBLEViewGONE = 0;
    BillingLineTaxesViewModel taxesItem = this.taxesItem;
    ObservableField<String> taxesItemFormattedValue = null;
    boolean taxesItemModelVisible = false;
    String taxesItemModelName = null;
    BillingLineTaxesRow taxesItemModel = null;
    String taxesItemFormattedValueGet = null;
    String taxesItemModelCurrency = null;

    if ((dirtyFlags & 0x7L) != 0) {

        // On an item change or a full invalidation, the taxes model is re-read. With a null item
        // or a null taxes model, the texts stay null and visible stays false, so the cell ends up
        // GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                if (taxesItem != null) {
                    // read taxesItem.taxes
                    taxesItemModel = taxesItem.getTaxes();
                }


                if (taxesItemModel != null) {
                    // read taxesItem.taxes.key
                    taxesItemModelName = taxesItemModel.getKey();
                    // read taxesItem.taxes.visible
                    taxesItemModelVisible = taxesItemModel.isVisible();
                    // read taxesItem.taxes.currency
                    taxesItemModelCurrency = taxesItemModel.getCurrency();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(taxesItemModelVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read taxesItem.taxes.visible ? View.VISIBLE : View.GONE
                taxesItemModelVisibilityViewVISIBLEViewGONE = ((taxesItemModelVisible) ? (View.VISIBLE) : (View.GONE));
        }

                // The formatted value is read on any of the three bits, so a change to it alone
                // (0x1) refreshes just the tertiary text.
                if (taxesItem != null) {
                    // read taxesItem.formattedValue
                    taxesItemFormattedValue = taxesItem.getFormattedValue();
                }
                // Points observable slot 0 at the current formatted-value field, so its set()
                // calls mark 0x1.
                updateRegistration(0, taxesItemFormattedValue);


                if (taxesItemFormattedValue != null) {
                    // read taxesItem.formattedValue.get()
                    taxesItemFormattedValueGet = taxesItemFormattedValue.get();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The primary text shows the currency, and the secondary text shows the taxes model's key.
        this.keyCell.setPrimaryText(taxesItemModelCurrency);
        this.keyCell.setSecondaryText(taxesItemModelName);
        // Visibility is set on the cell's root view, so all of its texts are shown or hidden
        // together.
        this.keyCell.getRoot().setVisibility(taxesItemModelVisibilityViewVISIBLEViewGONE);
    }
    // A full invalidation also writes the fixed cell state: visible set to false and a guideline
    // value resolved from a color resource.
    if ((dirtyFlags & 0x4L) != 0) {

        this.keyCell.setVisible(false);
        this.keyCell.setGuidelinePercent(getColorFromResource(getRoot(), R.color.dark_grey_blue));
    }
    if ((dirtyFlags & 0x7L) != 0) {

        this.keyCell.setTertiaryText(taxesItemFormattedValueGet);
    }
    // Applies the values just set on keyCell in this same pass.
    executeBindingsOn(keyCell);
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
  public BillingTaxesRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a two-slot array by the INCLUDES plan.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
  }
  private BillingTaxesRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is reserved, for the formatted value.
    super(bindingComponent, root, 1
        );
    this.keyCell = (GuidelineBinding2) bindings[1];
    // keyCell becomes a child of this binding, so its rebinds are driven from executeBindings.
    setContainedBinding(this.keyCell);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // Starts from a full invalidation, so the first pass writes every value, including the
    // visibility.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 replaces any pending bits. 0x4 still falls inside the 0x6 and 0x7 masks,
        // so everything is recomputed.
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
    // A child with pending work also counts as pending here.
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
        setTaxesItem((BillingLineTaxesViewModel) variable);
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
    // Only field id 0, the whole-object change from ObservableField.set, marks 0x1.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  @Override
  public void setTaxesItem(@Nullable BillingLineTaxesViewModel TaxesItem) {
    // The item is stored but not registered. Only its formatted-value field is observed, once
    // executeBindings registers it.
    this.taxesItem = TaxesItem;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }
}
