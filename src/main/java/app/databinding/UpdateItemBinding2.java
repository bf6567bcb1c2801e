/*
 * Concrete binding for an app-update card: it maps a CardView root, a title text, an image, an
 * update text and a button, and wires the button and the title to an AppUpdateViewModel's later
 * and update handlers. setItem, reached directly or through setVariable, registers the model in
 * slot 0, sets dirty bit 0 and requests a rebind, while invalidateAll sets bit 1. executeBindings
 * snapshots and clears the flags. If either bit is set, it rebuilds the two listeners from the
 * current model and installs them, clearing both when the model is null. Observed changes with
 * field id 0 set bit 0 again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

public class UpdateItemBinding2 extends TitleItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sViewsWithIds = new SparseIntArray();
      // The image and update text are found by their ids rather than by binding tags, so they take
      // slots 3 and 4, after the tagged views 0 to 2.
      sViewsWithIds.put(R.id.update_img, 3);
      sViewsWithIds.put(R.id.update_text, 4);
  }
  // views
  @NonNull
  private final CardView mboundView0;
  // variables
  private UpdateItemBinding2.SecondClickListener mActionButtonKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnLaterClickAndroidViewView;
  /**
   * Cached listeners: each is created on the first bind with a non-null item, and later binds
   * reuse it through setValue.
   */
  private UpdateItemBinding2.FirstClickListener mTitleTextKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnUpdateClickAndroidViewView;
  /**
   * Starts with every bit set so the binding is pending from construction. Bit 0 means the item
   * changed and bit 1 means a full rebind.
   */
  private long mDirtyFlags = -1L;
  public UpdateItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Five slots, enough for the highest index, 4, used in sViewsWithIds.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private UpdateItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 1 observable local, slot 0, which setItem uses for the item. Slots 1, 3, 4 and 2 go to the
      // parent's title text, image, update text and button, in that order.
      super(bindingComponent, root, 1
          , (android.widget.TextView) bindings[1]
          , (android.widget.ImageView) bindings[3]
          , (android.widget.TextView) bindings[4]
          , (android.widget.Button) bindings[2]
          );
      // The title, root and button carried binding tags; clearing them after mapping returns the
      // tags to normal use.
      this.titleText.setTag(null);
      this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
      this.mboundView0.setTag(null);
      this.actionButton.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Replaces any pending bit 0 with bit 1 alone; both are caught by the 0x3 mask in
              // executeBindings.
              mDirtyFlags = 2L;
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
      // 116 is the only variable id accepted; any other id returns false.
      if (116 == variableId) {
          setItem((app.common.viewmodel.AppUpdateViewModel) variable);
      }
      else {
        variableSet = false;
      }
          return variableSet;
  }

  public void setItem(@Nullable app.common.viewmodel.AppUpdateViewModel item) {
      // Registers the item in local slot 0, replacing any earlier one, so its property changes
      // reach onFieldChange.
      updateRegistration(0, item);
      // The item is kept in the inherited viewModel field, which is what executeBindings reads.
      this.viewModel = item;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(116);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
          return onChangeItem((app.common.viewmodel.AppUpdateViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(app.common.viewmodel.AppUpdateViewModel Item, int fieldId) {
    // Only field id 0 marks the item dirty. Other ids return false and trigger no rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means a change made during binding sets a fresh bit
        // for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    app.common.viewmodel.AppUpdateViewModel item = this.viewModel;
    UpdateItemBinding2.SecondClickListener androidViewViewOnClickAndroidViewViewView = null;
    UpdateItemBinding2.FirstClickListener androidViewViewOnClickAndroidViewViewView1 = null;

    // Example: setItem(null) leaves the flags at 1, and 1 & 3 = 1, so this block runs. The null
    // check then skips both listeners, and the button and title get null listeners.
    if ((dirtyFlags & 0x3L) != 0) {

        if (item != null) {
            // read androidViewViewOnClickAndroidViewViewView = item::onLaterClick
        androidViewViewOnClickAndroidViewViewView = (((mActionButtonKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnLaterClickAndroidViewView == null) ? (mActionButtonKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnLaterClickAndroidViewView = new UpdateItemBinding2.SecondClickListener()) : mActionButtonKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnLaterClickAndroidViewView).setValue(item));
            // read androidViewViewOnClickAndroidViewViewView1 = item::onUpdateClick
        androidViewViewOnClickAndroidViewViewView1 = (((mTitleTextKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnUpdateClickAndroidViewView == null) ? (mTitleTextKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnUpdateClickAndroidViewView = new UpdateItemBinding2.FirstClickListener()) : mTitleTextKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnUpdateClickAndroidViewView).setValue(item));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.actionButton.setOnClickListener(androidViewViewOnClickAndroidViewViewView);
        this.titleText.setOnClickListener(androidViewViewOnClickAndroidViewViewView1);
    }
  }
  /**
   * Forwards clicks on the action button to the item's onLaterClick.
   */
  public static class SecondClickListener implements android.view.View.OnClickListener{
    private app.common.viewmodel.AppUpdateViewModel value;
    @Override
    public void onClick(android.view.View arg0) { 
      this.value.onLaterClick(arg0);
    }
    public UpdateItemBinding2.SecondClickListener setValue(app.common.viewmodel.AppUpdateViewModel value) {
      this.value = value;
      // Returning null for a null item means a listener is installed only when it has an item to
      // call.
      return value == null ? null : this;
    }
  }
  /**
   * Forwards clicks on the title text to the item's onUpdateClick.
   */
  public static class FirstClickListener implements android.view.View.OnClickListener{
    private app.common.viewmodel.AppUpdateViewModel value;
    @Override
    public void onClick(android.view.View arg0) { 
      this.value.onUpdateClick(arg0);
    }
    public UpdateItemBinding2.FirstClickListener setValue(app.common.viewmodel.AppUpdateViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
}
