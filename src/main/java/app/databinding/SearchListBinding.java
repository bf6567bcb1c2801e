/*
 * Binds a SearchState to a search dialog with a back icon, an EditText for the query, a loading
 * indicator, a header and a result list. Text flows both ways: executeBindings copies
 * searchState.searchText into the input, and textChangeListener writes user edits back into that
 * same ObservableField. The binding watches three observables under local ids 0 (search text), 1
 * (loading visibility) and 2 (the state itself). A change to any of them sets that id's dirty bit,
 * and executeBindings uses bit masks to update only the views that depend on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import app.binding.callbacks.ClickForwarder;
import app.candidate.viewmodels.SearchState;

public class SearchListBinding extends SuggestiveSearchDialogBinding implements ClickForwarder.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views with ids but no binding expressions go to slots 4 to 7 of the bindings array; the
    // tagged views use slots 0 to 3.
    sViewsWithIds.put(R.id.search_header, 4);
    sViewsWithIds.put(R.id.search, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.search_list, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback1;
  // Inverse Binding Event Handlers
  private InverseBindingListener textChangeListener = new InverseBindingListener() {
      // Runs on each edit of the input once executeBindings has installed it through
      // setTextWatcher. The edit is dropped when the state or its text field is null.
      @Override
      public void onChange() {
          // Pushes the edited text back into searchState.searchText
          String text = TextViewBindingAdapter.getTextString(searchInput);
          SearchState searchState = SearchListBinding.this.searchState;
          if (searchState != null) {
              ObservableField<String> searchStateSearchText = searchState.getSearchText();
              if (searchStateSearchText != null) {
                  searchStateSearchText.set(text);
              }
          }
      }
  };
  public SearchListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the total number of slots: tagged views 0 to 3 plus id-mapped views 4 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SearchListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 tells the base class how many local observable registrations to track, matching ids 0
    // to 2 used by updateRegistration.
    super(bindingComponent, root, 3
      , (ImageView) bindings[2]
      , (View) bindings[6]
      , (ProgressBar) bindings[3]
      , (ImageView) bindings[5]
      , (EditText) bindings[1]
      , (RelativeLayout) bindings[4]
      , (RecyclerView) bindings[7]
      );
    this.backIcon.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.loadingIndicator.setTag(null);
    this.searchInput.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8L;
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
        if (124 == variableId) {
            setSearchState((SearchState) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setSearchState(@Nullable SearchState searchState) {
    // Re-registering local id 2 on the new state means changes on the previous state no longer
    // mark this binding dirty.
    updateRegistration(2, searchState);
    this.searchState = searchState;
    synchronized(this) {
        mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(124);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTextValue((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeIntValue((ObservableInt) object, fieldId);
      case 2 :
        return onChangeViewModel((SearchState) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 is the id data binding uses for a change of the whole object, which is what
   * ObservableField and ObservableInt report from set.
   */
  private boolean onChangeTextValue(ObservableField<String> textValue, int fieldId) {
    if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    return false;
  }
  private boolean onChangeIntValue(ObservableInt intValue, int fieldId) {
    if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
    return false;
  }
  /**
   * A whole-object change on the state sets bit 0x4. Both masks below include that bit, so the
   * text and the loading visibility are both read again.
   */
  private boolean onChangeViewModel(SearchState viewModel, int fieldId) {
    if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SearchState searchState = this.searchState;
    String searchStateSearchTextGet = null;
    // With no state or no field, the indicator receives 0, the value of View.VISIBLE.
    int searchStateLoadingVisibilityGet = 0;
    ObservableField<String> searchStateSearchText = null;
    ObservableInt searchStateLoadingVisibility = null;

    // Bits are 0x1 text field, 0x2 loading field, 0x4 state and 0x8 full rebind. Mask 0xd selects
    // the text path and 0xe the loading path. For example, a change only to loading sets 0x2,
    // which passes 0xe but not 0xd, so the input text is left as it is.
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xdL) != 0) {
                if (searchState != null) {
                    // read searchState.searchText
                    searchStateSearchText = searchState.getSearchText();
                }
                // The call runs even when the field is null, so any earlier text field stops being
                // observed once it is no longer present.
                updateRegistration(0, searchStateSearchText);

                if (searchStateSearchText != null) {
                    // read searchState.searchText.get()
                    searchStateSearchTextGet = searchStateSearchText.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (searchState != null) {
                    // read searchState.loadingVisibility
                    searchStateLoadingVisibility = searchState.getLoadingVisibility();
                }
                updateRegistration(1, searchStateLoadingVisibility);

                if (searchStateLoadingVisibility != null) {
                    // read searchState.loadingVisibility.get()
                    searchStateLoadingVisibilityGet = searchStateLoadingVisibility.get();
                }
        }
    }
    // The back listener and the text watcher do not depend on the state, so they are installed
    // only on a full rebind.
    if ((dirtyFlags & 0x8L) != 0) {
        this.backIcon.setOnClickListener(mCallback1);
        TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged)null, null, (TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.loadingIndicator.setVisibility(searchStateLoadingVisibilityGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.searchInput, searchStateSearchTextGet);
    }
  }

  @Override
  public final void onClick2(int sourceId, View view) {
    SearchState searchState = this.searchState;
    if (searchState != null) {
        // Clicks on the back icon are ignored while no state is set.
        searchState.onBackClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
