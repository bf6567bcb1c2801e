/*
 * Binding for a tab bar over a swipeable pager inside a linear container. It binds no expressions,
 * so executeBindings only clears the dirty flags. The tab bar and pager are found by id and passed
 * to the superclass. A loading view model can be supplied through setVariable, which stores it in
 * pagerItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.common.views.SwipeableViewPager;

import app.common.viewmodel.LoadingViewModel;

public class TabPagerBinding2 extends TabPagerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_ID_MAP;
  static {
    // There are no included layouts. The tab bar and pager map to slots 1 and 2, and slot 0 is the
    // root container.
    INCLUDES = null;
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.tab_bar, 1);
    VIEW_ID_MAP.put(R.id.pager, 2);
  }
  // views
  @NonNull
  private final LinearLayout tabContainer;
  @Override
  protected void executeBindings() {
    // Nothing is bound, so a pass only clears the flags, after which hasPendingBindings returns
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
  public TabPagerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_ID_MAP));
  }
  private TabPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is reserved, and its change handler is onViewModelChanged.
    super(bindingComponent, root, 1
        , (SwipeableViewPager) bindings[2]
        , (TabLayout) bindings[1]
        );
    // The root container's tag is cleared once the view is captured.
    this.tabContainer = (LinearLayout) bindings[0];
    this.tabContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no expressions, 0x2 only makes hasPendingBindings report true until the next pass.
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
      // Variable id 24 is the only one accepted. Any other id returns false.
      if (24 == variableId) {
        setViewModel((LoadingViewModel) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewModelChanged((LoadingViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelChanged(LoadingViewModel ViewModel, int fieldId) {
    // A whole-object change on slot 0 sets 0x1 and reports the change as handled.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public void setViewModel(@Nullable LoadingViewModel ViewModel) {
    // Stores the model in the superclass field pagerItem. No slot is registered and no dirty bit
    // is set here.
    this.pagerItem = ViewModel;
  }
}
