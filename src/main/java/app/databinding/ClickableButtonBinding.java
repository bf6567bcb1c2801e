/*
 * Binds a TelvaRoDeleteDraftViewModel item to a ConstraintLayout holding a delete-draft button,
 * and routes the button's clicks to the item's onDeleteClick. setItem stores the item and sets a
 * dirty bit. executeBindings then installs one reused ClickableListener pointing at the item, or
 * removes the listener when the item is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import telvaro.viewmodel.TelvaRoDeleteDraftViewModel;

public class ClickableButtonBinding extends CreateTelvaRoDeleteDraftRowBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  private ClickableButtonBinding.ClickableListener clickableListener;

  /**
   * Bit 1 marks a new item and bit 2 a full rebind; executeBindings tests them together as mask 3.
   */
  private long dirtyFlags = -1;

  public ClickableButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Two views: the root at slot 0 and the button at slot 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }

  private ClickableButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (Button)bindings[1]);
    deleteDraftButton.setTag(null);
    rootLayout = (ConstraintLayout)bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2;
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
  public boolean setVariable(int variableId , @Nullable Object variable) {
    boolean variableSet = true;
    // 135 is the only variable id accepted here.
    if (135 == variableId) {
      setItem((TelvaRoDeleteDraftViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable TelvaRoDeleteDraftViewModel Item) {
    this.mItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(135);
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
    TelvaRoDeleteDraftViewModel item = this.mItem;
    ClickableButtonBinding.ClickableListener itemClickListener = null;

    // The listener object is created once and re-pointed on later passes, so the button keeps
    // receiving the same instance.
    if ((dirtyFlags & 0x3L) != 0 && mItem != null) {
      if (clickableListener == null) {
        clickableListener = new ClickableButtonBinding.ClickableListener();
      }
      itemClickListener = clickableListener.setValue(mItem);
    }
    // With a null item, itemClickListener stays null and the button loses its click handler.
    if ((dirtyFlags & 0x3L) != 0) {
      this.deleteDraftButton.setOnClickListener(itemClickListener);
    }
  }

  /**
   * Holds the current item and forwards each click to it.
   */
  public static class ClickableListener implements android.view.View.OnClickListener{
    private TelvaRoDeleteDraftViewModel value;

    public ClickableButtonBinding.ClickableListener setValue(TelvaRoDeleteDraftViewModel value) {
      this.value = value;
      // Returning null for a null value lets the caller clear the button's listener rather than
      // install one with nothing to call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.onDeleteClick(view);
    }
  }
}
