/*
 * Binds a fragment layout to an AlvoViaViewModel. The constructor maps twelve view slots, creates
 * fixed click forwarders and marks everything dirty, after which executeBindings pushes view-model
 * state into the views. Bits in mDirtyFlags record what changed: 0x1 for the observed int, 0x2 for
 * a new or notifying view model, 0x4 for a full rebind. onFieldChange routes observer callbacks by
 * slot to two handlers that only set bits. executeBindings consumes and clears those bits, and
 * clicks on the forwarded views come back through onClick2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.binding.callbacks.ClickForwarder;
import app.scheduling.ui.AlvoViaViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrano.wand.R;
import com.obrano.wand.supplier.common.views.NestedRecyclerView;

/**
 * Four buttons use fixed click callbacks routed through onClick2. The expand
 * button uses a listener tied to the current view model, and the propose-times button's visibility
 * follows an observed int.
 */
public class AlvoViaFragmentBinding extends AlvoViaBinding implements ClickForwarder.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to an index in the array filled by mapBindings, and these indices must match
    // the casts in the private constructor; for example, slot 6 is bound as the included toolbar
    // and slot 10 as the recycler view.
    sViewsWithIds.put(R.id.Overlay_help_tips_layout, 6);
    sViewsWithIds.put(R.id.tool_bar, 7);
    sViewsWithIds.put(R.id.title, 8);
    sViewsWithIds.put(R.id.sub_title, 9);
    sViewsWithIds.put(R.id.recycler_view, 10);
    sViewsWithIds.put(R.id.overlay, 11);
  }

  // listeners
  @Nullable
  private HomeActionClickListener mViewModelOnNavClickAndroidViewViewOnClickListener;
  /**
   * Starts with every bit set, but invalidateAll at the end of the constructor replaces it with
   * 0x4, so the first pass runs as a full rebind.
   */
  private long mDirtyFlags = -1L;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback4;

  public AlvoViaFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private AlvoViaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves observer slots 0 and 1: slot 0 holds the visibility ObservableInt and slot 1
    // the view model, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
            , bindings[6] != null ? ToolbarBinding.bind((View) bindings[6]) : null
            , (FloatingActionButton) bindings[5]
            , (FloatingActionButton) bindings[4]
            , (FloatingActionButton) bindings[3]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[1]
            , (View) bindings[11]
            , (NestedRecyclerView) bindings[10]
            , (ImageView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[7]
    );
    this.primaryFab.setTag(null);
    this.secondaryFab.setTag(null);
    this.tertiaryFab.setTag(null);
    this.contentFrame.setTag(null);
    this.logoImage.setTag(null);
    this.arrowImage.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickForwarder(this, 4);
    mCallback2 = new ClickForwarder(this, 2);
    mCallback3 = new ClickForwarder(this, 3);
    mCallback4 = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int viewModelActionVisibilityGet = 0;
    HomeActionClickListener viewModelOnNavClickAndroidViewViewOnClickListene = null;
    ObservableInt viewModelActionVisibility = null;
    synchronized (this) {
      // The flags are read and cleared under the lock the setters use, so any bit set during this
      // pass is kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AlvoViaViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x7L) != 0) {

      if (viewModel != null) {
        // read viewModel.getActionVisibility()
        viewModelActionVisibility = viewModel.getActionVisibility();
      }
      // Points observer slot 0 at the current view model's ObservableInt; with no view model, null
      // is passed and nothing stays observed.
      updateRegistration(0, viewModelActionVisibility);

      if (viewModelActionVisibility != null) {
        // read (viewModel.getActionVisibility()).get()
        viewModelActionVisibilityGet = viewModelActionVisibility.get();
      }

      if ((dirtyFlags & 0x6L) != 0) {

        if (viewModel != null) {
          // read (viewModel::toggleExpanded)
          if (mViewModelOnNavClickAndroidViewViewOnClickListener == null) {
            mViewModelOnNavClickAndroidViewViewOnClickListener = new HomeActionClickListener();
          }
          // One listener object is reused and only its target changes. setHandler returns the
          // listener because viewModel is non-null here; with a null view model the local stays
          // null and tertiaryFab is left with no click listener.
          viewModelOnNavClickAndroidViewViewOnClickListene = mViewModelOnNavClickAndroidViewViewOnClickListener.setHandler(viewModel);
        }
      }
    }
    // The four forwarders never change, so they are attached only on a full rebind, which the
    // constructor triggers once.
    if ((dirtyFlags & 0x4L) != 0) {
      this.primaryFab.setOnClickListener(mCallback1);
      this.secondaryFab.setOnClickListener(mCallback3);
      this.logoImage.setOnClickListener(mCallback4);
      this.arrowImage.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.tertiaryFab.setOnClickListener(viewModelOnNavClickAndroidViewViewOnClickListene);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // If the view model or its int is null the value stays 0, which equals View.VISIBLE, so the
      // arrow shows by default.
      this.arrowImage.setVisibility(viewModelActionVisibilityGet);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 65 is the variable id this binding maps to setViewModel, and the same id is announced by
    // notifyPropertyChanged; any other id returns false.
    if (65 == variableId) {
      setViewModel((AlvoViaViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AlvoViaViewModel ViewModel) {
    // Observes the view model itself in slot 1, so its field-0 notifications reach
    // onHandlerChanged and set bit 0x2.
    updateRegistration(1, ViewModel);
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(65);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of ORing, because 0x4 alone passes every mask in executeBindings (0x7, 0x6
      // and 0x4).
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  private boolean onCountChanged(ObservableInt actionVisibility, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onHandlerChanged(AlvoViaViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCountChanged((ObservableInt) object, fieldId);
      case 1 :
        return onHandlerChanged((AlvoViaViewModel) object, fieldId);
    }
    return false;
  }
  // callback impls
  @Override
  public final void onClick2(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    AlvoViaViewModel viewModel2 = viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull1 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull2 = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull3 = false;

    // The view model is read once and null-checked per case, so a click before a view model is set
    // does nothing, and an id outside 1 to 4 is ignored.
    switch(sourceId) {
      case 1: {
        viewModelJavaLangObjectNull = (viewModel2) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel2.onViewClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull1 = (viewModel2) != (null);
        if (viewModelJavaLangObjectNull1) {
          viewModel2.onPrileTixClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        viewModelJavaLangObjectNull2 = (viewModel2) != (null);
        if (viewModelJavaLangObjectNull2) {
          viewModel2.openMessage();
        }
        break;
      }
      case 4: {
        viewModelJavaLangObjectNull3 = (viewModel2) != (null);
        if (viewModelJavaLangObjectNull3) {
          viewModel2.openInterviewDetails();
        }
        break;
      }
    }
  }
  // callback classes
  public static class HomeActionClickListener implements View.OnClickListener {
    private AlvoViaViewModel value;

    /**
     * Returns null for a null target, so the result can go straight to setOnClickListener and
     * clear the listener.
     */
    public HomeActionClickListener setHandler(AlvoViaViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
      this.value.toggleExpanded(view);
    }
  }
}
