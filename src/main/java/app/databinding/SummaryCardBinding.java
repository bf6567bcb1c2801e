/*
 * Binds a three-text cell in a constraint layout: the cell model's data item supplies a
 * designation for the label, a key for the value text and a location for the footer text. The
 * model is not observed (zero local fields, and onFieldChange always returns false), so views
 * update only after setCellModel or invalidateAll. Bit 0x1 marks a new model and 0x2 a full
 * invalidation. executeBindings snapshots and clears them under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ReferenceViewModel;

import com.obrano.wand.R;

public class SummaryCardBinding extends WorkLocationCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = new SparseIntArray();

  static {
    sparseIntArray.put(R.id.separator, 4);
    sparseIntArray.put(R.id.barrier, 5);
    sparseIntArray.put(R.id.guideline_start, 6);
    sparseIntArray.put(R.id.guideline_end, 7);
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  public SummaryCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: root at 0, the three bound texts at 1 to 3 and the id-mapped views at 4 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sparseIntArray));
  }

  private SummaryCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must follow the parent constructor's parameter order, which is not slot order; a
    // mismatch throws ClassCastException here.
    super(bindingComponent, root, 0
        , (Barrier) bindings[5]
        , (TextView) bindings[2]
        , (Guideline) bindings[7]
        , (Guideline) bindings[6]
        , (TextView) bindings[1]
        , (View) bindings[4]
        , (TextView) bindings[3]
        );
    this.label.setTag(null);
    this.valueText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 passes the 0x3 mask, so the first pass writes all three texts.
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
    // A value of any other type passed under this id fails at the cast with ClassCastException.
    if (133 == variableId) {
      setCellModel((ReferenceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCellModel(@Nullable ReferenceViewModel CellModel) {
    // Not registered, so property changes inside the model do not trigger a rebind.
    this.mCellModel = CellModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String cellModelDataDesignation = null;
    app.flags.ReferenceViewModel cellModel = this.mCellModel;
    java.lang.String cellModelDataLocation = null;
    java.lang.String cellModelDataKey = null;
    app.core.sizing.LocationDesignationItem cellModelData = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null model or null data leaves all three strings null, which clears the texts.
        if (mCellModel != null) {
          // read cellModel.data
          cellModelData = mCellModel.getData();
        }


        if (cellModelData != null) {
          // read cellModel.data.location
          cellModelDataLocation = cellModelData.getLocation();
          // read cellModel.data.key
          cellModelDataKey = cellModelData.getKey();
          // read cellModel.data.designation
          cellModelDataDesignation = cellModelData.getDesignation();
        }
    }
    // All three texts are written together whenever bit 0x1 or 0x2 was set.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, cellModelDataDesignation);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, cellModelDataKey);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, cellModelDataLocation);
    }
  }
}
