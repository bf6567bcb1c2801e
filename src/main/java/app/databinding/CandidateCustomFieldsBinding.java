/*
 * Binds a ConstraintLayout with a title, an icon, an action button and a progress bar to a loading
 * flag and a BillingCustomFieldsViewModel. Setters and observed changes set bits in pendingFlags
 * and request a rebind. executeBindings later takes and clears those bits and updates only the
 * views whose inputs changed. The bits are 0x1 for the state object, 0x2 for its emptyState field,
 * 0x4 for loading and 0x8 for a full refresh. Icon and button clicks pass through ClickForwarder
 * into onClick2, which asks the current state to close or discard.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.callbacks.ClickForwarder;
import telvaro.viewmodel.BillingCustomFieldsViewModel;
import com.obrano.wand.R;

public class CandidateCustomFieldsBinding extends LoadingStateBinding implements ClickForwarder.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts =
      null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.titleTextView, 5);
    viewIdMap.put(R.id.rvCustomField, 6);
    viewIdMap.put(R.id.guideline3, 7);
    viewIdMap.put(R.id.guideline, 8);
    viewIdMap.put(R.id.guideline2, 9);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener clickCallback1;
  @Nullable
  private final android.view.View.OnClickListener clickCallback2;

  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
   * invalidateAll.
   */
  private long pendingFlags = -1L;
  public CandidateCustomFieldsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
  }
  private CandidateCustomFieldsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields are observed: slot 0 is the state object and slot 1 is its emptyState
    // field.
    super(bindingComponent, root, 2,
        (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (android.widget.ProgressBar) bindings[4]
        , (com.obrano.wand.supplier.common.views.NestedRecyclerView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tags mapBindings used to find these views, leaving each tag free for other use.
    this.titleText.setTag(null);
    this.iconView.setTag(null);
    this.actionButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // listeners
    clickCallback1 = new ClickForwarder(this, 1);
    clickCallback2 = new ClickForwarder(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 alone passes every check in executeBindings, including the one that sets the click
      // listeners.
      pendingFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return pendingFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes variable id 18 to setLoading and 133 to setState; any other id returns false.
    if (18 == variableId) {
      setLoading((java.lang.Boolean) variable);
    }
    else if (133 == variableId) {
      setState((BillingCustomFieldsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoading(@Nullable Boolean Loading) {
    this.mLoading = Loading;
    synchronized(this) {
      pendingFlags |= 0x4L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  @Override
  public void setState(@Nullable BillingCustomFieldsViewModel State) {
    // Moves the slot 0 listener to the new state object so its changes reach onViewModelChanged.
    updateRegistration(0, State);
    this.mState = State;
    synchronized(this) {
      pendingFlags |= 0x1L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock, so changes made while binding are kept for the
      // next pass.
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    java.lang.Boolean loading = this.mLoading;
    java.lang.Boolean emptyStateGet = null;
    BillingCustomFieldsViewModel viewModel = this.mState;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelEmptyState = null;
    java.lang.Boolean isInProgress = false;
    int viewModelEmptyStateViewShowBinding = 0;
    int loadingViewGoneIfTrue = 0;
    boolean emptyStateGetBoolean = false;

    // Runs on a loading change or a full refresh. For example, setLoading(true) sets 0x4, which
    // makes titleText GONE; 0x4 & 0xb is zero, so the button and progress bar keep their current
    // state.
    if ((dirtyFlags & 0xcL) != 0) {
      // read loading
      emptyStateGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(mLoading);
      if((dirtyFlags & 0xcL) != 0) {
        if(emptyStateGetBoolean) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }

      // read loading ? View.GONE : View.VISIBLE
      loadingViewGoneIfTrue = ((emptyStateGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Runs when the state, its emptyState field or everything changed. A lone emptyState change
    // (0x2) skips the 0x9 block and only updates the button.
    if ((dirtyFlags & 0xbL) != 0) {

        if((dirtyFlags & 0x9L) != 0) {
            if (viewModel != null) {
                // read viewModel.inProgress
                isInProgress = viewModel.isShowProgress();
            }
            // For example, isShowProgress true gives a VISIBLE progress bar, and the negation
            // below leaves it not clickable. A null state counts as not in progress, which hides
            // the bar.
            if(isInProgress) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
            }

            // read viewModel.inProgress ? View.VISIBLE : View.GONE
            viewModelEmptyStateViewShowBinding = ((isInProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read !viewModel.inProgress
            isInProgress = !(isInProgress);
        }

        if (viewModel != null) {
            // read viewModel.emptyState
            viewModelEmptyState = viewModel.getEmptyState();
        }
        // Points slot 1 at the current emptyState field, or drops the listener when it is null, so
        // later set calls on that field reach onLoadingChanged.
        updateRegistration(1, viewModelEmptyState);


        if (viewModelEmptyState != null) {
            // read viewModel.emptyState.get()
            emptyStateGet = viewModelEmptyState.get();
        }


        // read viewModel.emptyState.get()
        emptyStateGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(emptyStateGet);
        // emptyStateGetBoolean now holds the emptyState value. The loading result was already
        // saved in loadingViewGoneIfTrue, so reusing the variable does not affect titleText. A
        // null state or null field gives false, which disables the button.
        if((dirtyFlags & 0xbL) != 0) {
            if(emptyStateGetBoolean) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {
        this.titleText.setVisibility(loadingViewGoneIfTrue);
    }
    // Listeners are attached only on a full refresh, since the ClickForwarder objects never
    // change.
    if ((dirtyFlags & 0x8L) != 0) {
        this.iconView.setOnClickListener(clickCallback1);
        this.actionButton.setOnClickListener(clickCallback2);
    }
    if ((dirtyFlags & 0xbL) != 0) {
        this.actionButton.setEnabled(emptyStateGetBoolean);
    }
    if ((dirtyFlags & 0x9L) != 0) {
        this.progressBar.setClickable(isInProgress);
        this.progressBar.setVisibility(viewModelEmptyStateViewShowBinding);
    }
  }

  /**
   * Only fieldId 0 on the state object marks 0x1; any other property id returns false and causes
   * no rebind.
   */
  private final boolean onViewModelChanged(BillingCustomFieldsViewModel viewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Receives changes from the slot 1 emptyState field; fieldId 0 marks 0x2.
   */
  private final boolean onLoadingChanged(androidx.databinding.ObservableField<java.lang.Boolean> loading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            pendingFlags |= 0x2L;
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
        return onViewModelChanged((BillingCustomFieldsViewModel) object, fieldId);
      case 1 :
        return onLoadingChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }

  @Override
  public final void onClick2(int sourceId, android.view.View callbackArg_0) {
    BillingCustomFieldsViewModel viewModel = this.mState;

    // A null state makes either click do nothing.
    switch(sourceId) {
      case 1: {
        if (viewModel != null) {
            viewModel.requestClose();
        }
        break;
      }
      case 2: {
        if (viewModel != null) {
            viewModel.requestDiscard();
        }
        break;
      }
    }
  }

}
