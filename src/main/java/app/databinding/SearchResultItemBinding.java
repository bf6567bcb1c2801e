/*
 * Binds a search result row, made of a relative layout root, a title and a divider, to a
 * ContactCellViewModel. Two observables are tracked: the model in local slot 0, and the
 * SearchCandidateItem returned by its getCell in slot 1. Each sets its own dirty bit when it
 * reports a change. executeBindings builds the title text by walking from the model to the cell to
 * the search result, and a null at any step leaves the text null. On a model change or a full
 * rebind it also sets the divider's horizontal margins from the model's elevation and attaches a
 * reusable click listener that forwards taps to onViewClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import app.candidate.viewmodels.ContactCellViewModel;
import addcandidate.cell.SearchCandidateItem;

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SearchResult;

public class SearchResultItemBinding extends SuggestiveSearchRowBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No view is looked up by id; the constructor reads the three bindings slots as 0 root, 1
    // title and 2 divider.
    sViewsWithIds = null;
  }


  /**
   * Created on the first binding that has a model, then kept and rebound to each later model.
   */
  private ItemClickListener clickListener;

  // 0x1: view model changed, 0x2: cell changed, 0x4: full rebind requested
  private long mDirtyFlags = -1L;

  public SearchResultItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SearchResultItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 2 gives slot 0 to the model and slot 1 to the cell item registered in
    // executeBindings.
    super(bindingComponent, root, 2
      , (View) bindings[2]
      , (RelativeLayout) bindings[0]
      , (TextView) bindings[1]
      );
    this.divider.setTag(null);
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
      // Id 123 matches the id setViewModel passes to notifyPropertyChanged; other ids return
      // false.
      case 123 :
        setViewModel((ContactCellViewModel) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ContactCellViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(123);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onModelChanged((ContactCellViewModel) object, fieldId);
      case 1 :
        // Slot 1 watches whichever cell the last executeBindings registered, so changes to that
        // cell set 0x2 and request a rebind.
        return onResultChanged((SearchCandidateItem) object, fieldId);
    }
    return false;
  }
  private boolean onModelChanged(ContactCellViewModel model, int fieldId) {
    switch (fieldId) {
      // Only field id 0 sets the model bit; other field ids return false and trigger nothing.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onResultChanged(SearchCandidateItem result, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String modelResultSearchResultValue = null;
    ContactCellViewModel model = viewModel;
    SearchResult modelResultSearchResult = null;
    SearchCandidateItem modelResult = null;
    int modelElevation = 0;
    ItemClickListener modelOnViewClickedAndroidViewViewOnClickListener = null;

    // 0x7 covers every bit, because the title depends on both the model and its cell.
    if ((dirtyFlags & 0x7L) != 0) {
        if (model != null) {
        modelResult = model.getCell();
        }
        // Registration is repeated on each pass so slot 1 follows the cell the model returns now;
        // with a null model the registered value is null.
        updateRegistration(1, modelResult);


        if (modelResult != null) {
        modelResultSearchResult = modelResult.getSearchResult();
        }


        if (modelResultSearchResult != null) {
        modelResultSearchResultValue = modelResultSearchResult.getValue();
        }

        // Elevation and listener depend only on the model, so a cell-only change (0x2) skips this
        // block. With a null model both keep their defaults of 0 and null.
        if ((dirtyFlags & 0x5L) != 0 && model != null) {
            modelElevation = model.getElevation();

            // the listener is created once and rebound to the current model
            modelOnViewClickedAndroidViewViewOnClickListener = this.clickListener;
            if (modelOnViewClickedAndroidViewViewOnClickListener == null) {
                modelOnViewClickedAndroidViewViewOnClickListener = new ItemClickListener();
                this.clickListener = modelOnViewClickedAndroidViewViewOnClickListener;
            }
            modelOnViewClickedAndroidViewViewOnClickListener = modelOnViewClickedAndroidViewViewOnClickListener.bindModel(model);
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
            // Both sides get the same value; for example, an elevation of 8 gives the divider a
            // margin of 8 on the left and 8 on the right.
            BindingAdapters.setHorizontalMargins(this.divider, modelElevation, modelElevation);
            // Runs even with a null model, in which case the root's listener is cleared.
            this.rootLayout.setOnClickListener(modelOnViewClickedAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, modelResultSearchResultValue);
    }
  }
  public static class ItemClickListener implements View.OnClickListener {
        private ContactCellViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.onViewClicked(arg0);
        }
        public ItemClickListener bindModel(ContactCellViewModel value) {
            this.value = value;
            // Returns null for a null model, so executeBindings passes null to setOnClickListener
            // instead of a listener with no model.
            return value == null ? null : this;
        }
    }
}
