/*
 * Binds a FooterCellViewModel to a footer row and shows the billing total from the item's data in
 * billingDue. setBillingItem marks bit 0x1 and invalidateAll marks bit 0x2. executeBindings takes
 * and clears the flags under the lock and rewrites the text when either bit is set. The model has
 * no observables, so a new total appears only after setBillingItem or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import telvaro.viewmodel.FooterCellViewModel;

public class TelvaRoFooterBinding extends FooterBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds =
      new SparseIntArray();

  static {
    // The total view is located by id at slot 2 and has no binding, so this class never writes to
    // it.
    sViewsWithIds.put(R.id.total,2);
  }

  private long mDirtyFlags = -1;

  @NonNull
  private final ConstraintLayout rootLayout;


  public TelvaRoFooterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TelvaRoFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.billingDue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone is enough, because the 0x3 mask in executeBindings matches it and rewrites
        // billingDue.
        mDirtyFlags = 2;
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
    boolean variableSet = true;
      // Only the billing-item variable id is accepted; any other id returns false.
      if (135 == variableId) {
          setBillingItem((FooterCellViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setBillingItem(@Nullable FooterCellViewModel BillingItem) {
    this.mBillingItem = BillingItem;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(135);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so a field change never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are cleared inside the lock, so a setBillingItem call during the pass sets a
        // fresh bit and schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    FooterCellViewModel billingItem = mBillingItem;
    java.lang.String billingItemDataBillingTotal = null;
    com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemFooterCell billingItemData = null;

    if ((dirtyFlags & 0x3L) != 0) {

            if (billingItem != null) {
                // read billingItem.data
                billingItemData = billingItem.getData();
            }


            // Example: a null billingItem or null data leaves billingItemDataBillingTotal null, so
            // billingDue is given null text.
            if (billingItemData != null) {
                // read billingItem.data.billingTotal
                billingItemDataBillingTotal = billingItemData.getBillingTotal();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingDue, billingItemDataBillingTotal);
    }
  }
}
