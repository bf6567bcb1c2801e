/*
 * Binds a ScreenTitleViewModel item to a LinearLayout that holds a name TextView and an included
 * cell_divider_layout, whose own binding is kept as dividerBinding. setItem stores the item and
 * sets a dirty bit. executeBindings then applies the item's selected index as a maximum width and
 * its count as a minimum width, both to the divider root and to the name view, and sets the title
 * text. Invalidation, pending checks, binding passes and the lifecycle owner are all forwarded to
 * the child binding so the two stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import telvaro.viewmodel.ScreenTitleViewModel;

import app.binding.adapters.BindingAdapters;

import com.obrano.wand.R;

public class CellDividerBinding extends CustomFieldDropDownCellItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  @Nullable
  private final SingleViewBinding dividerBinding;

  /**
   * Bit 1 means the item changed and bit 2 means a full rebind; the two are tested together as
   * mask 3.
   */
  private long dirtyFlags = -1L;

  public CellDividerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // Three slots: the root layout at 0, the name view at 1 and the included divider binding at 2,
    // as set up in the static block.
    this(component, root, mapBindings(component, root, 3, includes, viewsWithIds));
  }

  private CellDividerBinding(DataBindingComponent component, View root, Object[] bindings) {
    // A local field count of 0 means no observables are registered, which is why onFieldChange
    // always returns false.
    super(component, root, 0, (TextView)bindings[1]);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.dividerBinding = (SingleViewBinding)bindings[2];
    // Registers the included binding as a child of this one.
    this.setContainedBinding(this.dividerBinding);
    this.nameTextView.setTag((Object)null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 2L;
    }

    // The child is invalidated too, so a full rebind here also redraws the divider.
    this.dividerBinding.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }

    if (this.dividerBinding.hasPendingBindings()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 133 is the only variable id accepted; any other id returns false.
    if (133 == variableId) {
      this.setItem((ScreenTitleViewModel)variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setItem(@Nullable ScreenTitleViewModel Item) {
    this.mItem = Item;
    synchronized(this) {
      this.dirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    int itemSelectedIndex;
    String itemTitle;
    int itemCount;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    ScreenTitleViewModel item = this.mItem;
    if ((dirtyFlags & 3L) != 0L) {
      // A null item gives 0 for the index and the count and a null title, and these values are
      // still applied below.
      itemSelectedIndex = mItem != null ? mItem.getSelectedIndex() : 0;
      itemTitle = null;
      itemCount = 0;
      if ((dirtyFlags & 3L) != 0L) {
        if (mItem != null) {
          itemCount = mItem.getCount();
          itemTitle = mItem.getTitle();
        }
      }
    }
    else {
      itemSelectedIndex = 0;
      itemTitle = null;
      itemCount = 0;
    }

    if ((dirtyFlags & 3L) != 0L) {
      // The same two numbers go to the divider root through BindingAdapters and to the name view
      // directly, where TextView reads them as pixel widths.
      BindingAdapters.setMaxWidth(this.dividerBinding.getRoot(), itemSelectedIndex);
      BindingAdapters.setMinWidth(this.dividerBinding.getRoot(), itemCount);
      this.nameTextView.setMaxWidth(itemSelectedIndex);
      this.nameTextView.setMinWidth(itemCount);
      TextViewBindingAdapter.setText(this.nameTextView, itemTitle);
    }

    // Runs the child's pending bindings on every pass, even when this binding had no dirty bits.
    executeBindingsOn(this.dividerBinding);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed down so the child binding observes with the same lifecycle.
    this.dividerBinding.setLifecycleOwner(lifecycleOwner);
  }

  static {
    includes = new ViewDataBinding.IncludedLayouts(3);
    // The divider layout is included in view 0 and lands in binding slot 2.
    includes.setIncludes(0, new String[]{"cell_divider_layout"}, new int[]{2}, new int[]{R.layout.cell_divider_layout});
    viewsWithIds = null;
  }
}
