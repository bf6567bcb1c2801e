/*
 * Binds a layout that has a relative layout root, a floating action button and a recycler view to
 * a RequestDetailViewModel. setModel registers the model for change tracking, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits, and on a full rebind it
 * attaches a click forwarder to the FAB. A FAB tap comes back through onClick2, which calls
 * onTrackClick on the model current at tap time and does nothing when no model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.callbacks.ClickForwarder;
import app.viewmodel2.RequestDetailViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrano.wand.R;

public class RequestRecyclerBinding extends FabRecyclerBinding implements ClickForwarder.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the recycler view is entered here, at slot 2 of the three-slot bindings array; the
    // constructor's casts read slot 0 as the root and slot 1 as the FAB.
    sViewsWithIds.put(R.id.request_recycler_view, 2);
  }

  // 0x1: view model changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout rootLayout;

  @Nullable
  private final View.OnClickListener clickListener;

  public RequestRecyclerBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RequestRecyclerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves slot 0, which setModel uses to observe the view model.
    super(bindingComponent, root, 1
      , (FloatingActionButton) bindings[1]
      , (RecyclerView) bindings[2]
      );
    this.fab.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Source id 1 comes back as sourceId in onClick2, where it is ignored because
    // only the FAB uses this forwarder.
    clickListener = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of OR-ing, so a pending 0x1 is dropped; executeBindings acts only on
        // 0x2, so nothing is lost.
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
    switch (variableId) {
      // Id 133 is the same id setModel passes to notifyPropertyChanged; any other id leaves the
      // binding unchanged and returns false.
      case 133 :
        setModel((RequestDetailViewModel) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable RequestDetailViewModel Model) {
    updateRegistration(0, Model);
    this.viewModel = Model;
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
        return onViewModelChanged((RequestDetailViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelChanged(RequestDetailViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Only field id 0 marks the model dirty; notifications carrying any other field id return
      // false and request no rebind.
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
      // Copying and clearing under the lock gives this pass its own snapshot, so bits set while
      // bindings run stay for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A model change (0x1) alone needs no work here, because onClick2 reads the model at tap time
    // rather than at bind time.
    if ((dirtyFlags & 0x2L) != 0) {
        this.fab.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onClick2(int sourceId , View callbackArg_0) {

        // Read once into a local so the null check and the onTrackClick call use the same model
        // even if setModel runs in between.
        final RequestDetailViewModel ViewModel = this.viewModel;
        final boolean viewModelNotNull = ViewModel != null;
        if (viewModelNotNull) {

            ViewModel.onTrackClick();
        }
  }
}
