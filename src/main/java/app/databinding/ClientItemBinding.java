/*
 * Concrete binding for a client list row: it maps the row's five views, holds a
 * WebClientsViewModel, and wires the action button and the image to the view model's cancel and
 * confirm handlers. setViewModel, reached directly or through setVariable, registers the model for
 * observation, sets bit 0 of mDirtyFlags and requests a rebind, while invalidateAll sets bit 1.
 * When the rebind runs, executeBindings snapshots and clears the flags under the lock. If either
 * bit was set, it rebuilds the two click listeners from the current model and installs them. Field
 * changes reported by the observed model come back through onFieldChange and set bit 0 again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obrano.wand.R;

public class ClientItemBinding extends ListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      // R.id.title and client_list are the app's ids. They take slots 3 and 4, after the tagged views 0–2, to match the 5 slots
      // asked of mapBindings.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.title, 3);
      sViewsWithIds.put(com.obrano.wand.R.id.client_list, 4);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;
  // variables
  private ClientItemBinding.SecondClickListener mActionButtonKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnCancelClickAndroidViewView;
  /**
   * Cached confirm listener, created and reused the same way as the cancel listener above.
   */
  private ClientItemBinding.FirstClickListener mIconImageKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnConfirmClickAndroidViewView;
  /**
   * Starts with every bit set so the binding counts as pending from construction. Bit 0 means the
   * view model changed and bit 1 means everything must be rebound.
   */
  private long mDirtyFlags = -1L;
  public ClientItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array mapBindings returns feeds the private constructor, which casts each slot to its
      // view type.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ClientItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 1 is the number of observable locals, and slot 0 is the view model registered in
      // setViewModel. Slots 4, 2 and 3 become the parent's list, button and title views, in that
      // order.
      super(bindingComponent, root, 1
          , (androidx.recyclerview.widget.RecyclerView) bindings[4]
          , (android.widget.Button) bindings[2]
          , (android.widget.TextView) bindings[3]
          );
      // The binding tags on the mapped views are cleared once they are read, and setRootTag then
      // associates the root with this binding.
      this.actionButton.setTag(null);
      this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
      this.mboundView0.setTag(null);
      this.mboundView1 = (android.widget.ImageView) bindings[1];
      this.mboundView1.setTag(null);
      setRootTag(root);
      // Forces the first bind to run, even before any view model arrives, so the listeners start
      // in a known state.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Replaces any pending bit 0 with bit 1 alone; executeBindings treats either bit the
              // same because it tests the mask 0x3.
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
      // 133 is the only variable id this binding accepts. Any other id returns false, so the
      // caller can tell the value was not applied.
      if (133 == variableId) {
          setViewModel((app.common.viewmodel.WebClientsViewModel) variable);
      }
      else {
        variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setViewModel(@Nullable app.common.viewmodel.WebClientsViewModel viewModel) {
      // Puts the new view model in local slot 0, so its property changes reach onFieldChange; any
      // earlier registration in that slot is replaced.
      updateRegistration(0, viewModel);
      this.viewModel = viewModel;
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
          // Slot 0 is the only registered local, so any other slot is ignored and reports no
          // change.
          return onChangeViewModel((app.common.viewmodel.WebClientsViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(app.common.viewmodel.WebClientsViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Only field id 0 marks the view model dirty. Other field ids return false and cause no
      // rebind.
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
        // Copying and clearing the flags under the lock means a change made while binding sets a
        // fresh bit for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    app.common.viewmodel.WebClientsViewModel viewModel = this.viewModel;
    ClientItemBinding.SecondClickListener androidViewViewOnClickAndroidViewViewView = null;
    ClientItemBinding.FirstClickListener androidViewViewOnClickAndroidViewViewView1 = null;

    // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so this block runs. With a null
    // view model both locals stay null, and the two views end up with no click listener.
    if ((dirtyFlags & 0x3L) != 0) {

        // Each listener object is created on first use and then reused; setValue points it at the
        // current view model and returns it.
        if (viewModel != null) {
            // read androidViewViewOnClickAndroidViewViewView = viewModel::onCancelClick
        androidViewViewOnClickAndroidViewViewView = (((mActionButtonKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnCancelClickAndroidViewView == null) ? (mActionButtonKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnCancelClickAndroidViewView = new ClientItemBinding.SecondClickListener()) : mActionButtonKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnCancelClickAndroidViewView).setValue(viewModel));
            // read androidViewViewOnClickAndroidViewViewView1 = viewModel::onConfirmClick
        androidViewViewOnClickAndroidViewViewView1 = (((mIconImageKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnConfirmClickAndroidViewView == null) ? (mIconImageKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnConfirmClickAndroidViewView = new ClientItemBinding.FirstClickListener()) : mIconImageKotlinxAndroidExtensionsViewModelNotNullCallDoNotMiss0MyOnConfirmClickAndroidViewView).setValue(viewModel));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.actionButton.setOnClickListener(androidViewViewOnClickAndroidViewViewView);
        this.mboundView1.setOnClickListener(androidViewViewOnClickAndroidViewViewView1);
    }
  }
  /**
   * Forwards clicks on the action button to the view model's onCancelClick.
   */
  public static class SecondClickListener implements android.view.View.OnClickListener{
    private app.common.viewmodel.WebClientsViewModel value;
    @Override
    public void onClick(android.view.View arg0) { 
      this.value.onCancelClick(arg0);
    }
    public ClientItemBinding.SecondClickListener setValue(app.common.viewmodel.WebClientsViewModel value) {
      this.value = value;
      // Returning null for a null view model means a listener is installed only when it has a view
      // model to call.
      return value == null ? null : this;
    }
  }
  /**
   * Forwards clicks on the row's image to the view model's onConfirmClick.
   */
  public static class FirstClickListener implements android.view.View.OnClickListener{
    private app.common.viewmodel.WebClientsViewModel value;
    @Override
    public void onClick(android.view.View arg0) { 
      this.value.onConfirmClick(arg0);
    }
    public ClientItemBinding.FirstClickListener setValue(app.common.viewmodel.WebClientsViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
}
