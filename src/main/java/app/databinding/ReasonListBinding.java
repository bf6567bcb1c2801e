/*
 * Concrete binding for a list of opt-out reasons that turns taps on the header and footer text
 * views into calls on the bound OptOutViewModel. Each view gets a ClickForwarder tagged 1 or 2;
 * the forwarder calls onClick2 with that tag, which reads the current item and calls reset or
 * applyReason. Listeners are attached once, during the full rebind requested by the constructor's
 * invalidateAll, and item changes only mark the binding dirty because the item is looked up at
 * click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.binding.callbacks.ClickForwarder;
import app.viewmodel2.OptOutViewModel;

public class ReasonListBinding extends ItemOptionsBinding implements ClickForwarder.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that have ids but no binding expressions, mapped to binding slots 3 to 5; slots 0 to 2
   * are filled by mapBindings from tagged views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.frame_layout, 3);
    sViewsWithIds.put(R.id.reason_scrollview, 4);
    sViewsWithIds.put(R.id.reason_list, 5);
  }

  @Nullable
  private final View.OnClickListener footerClickListener;

  @Nullable
  private final View.OnClickListener titleClickListener;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bit 0x1 marks an item change and 0x2 a full rebind; the all-ones start value is replaced by
   * invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;

  public ReasonListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ReasonListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 matches the single observed slot 0 used by setItem's updateRegistration.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (FrameLayout) bindings[3]
        , (RadioGroup) bindings[5]
        , (ScrollView) bindings[4]
        , (TextView) bindings[2]
        );
    this.headerText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    // listeners
    footerClickListener = new ClickForwarder(this, 2);
    titleClickListener = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x2L;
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
    // 133 is the variable id also passed to notifyPropertyChanged in setItem; any other id returns
    // false so the caller knows it was not handled.
    if (133 == variableId) {
      setItem((OptOutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable OptOutViewModel Item) {
    // Moves the observer from the previous item to this one, or drops it for null, so later
    // changes on the item arrive at onFieldChange with slot 0.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((OptOutViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(OptOutViewModel Model, int fieldId) {
    // Only fieldId 0, a change of the whole object, marks the binding dirty; a single-property
    // change returns false and schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full rebind reinstalls the listeners; an item change (0x1) alone does nothing here
    // because onClick2 reads item when the tap happens.
    if ((dirtyFlags & 0x2L) != 0) {
      this.headerText.setOnClickListener(titleClickListener);
      this.footerText.setOnClickListener(footerClickListener);
    }
  }

  @Override
  public final void onClick2(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        OptOutViewModel currentItem = item;
        // A tap with no item bound is ignored.
        if (currentItem != null) {
          currentItem.reset();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        OptOutViewModel currentItem = item;
        if (currentItem != null) {
          currentItem.applyReason();
        }
        break;
      }
    }
  }
}
