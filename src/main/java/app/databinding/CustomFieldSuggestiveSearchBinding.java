/*
 * Binds a SuggestiveSearchViewModel to a custom-field search cell: the field's label and help
 * text, the typed value in both directions, a loading spinner, the error message and state, the
 * focus state, and a reset on the end icon. Setters and observable changes only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose bits are set. Each observable on the item is registered
 * under a local field id, and onFieldChange maps that id back to its bit.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomField;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSuggestiveSearchCell;

import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import app.candidate.listeners.BooleanListener;
import telvaro.viewmodel.SuggestiveSearchViewModel;

public class CustomFieldSuggestiveSearchBinding extends SuggestiveSearchCellBinding implements ClickForwarder.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the ids of views that have no binding expression to slots 8 to 11 of the bindings array,
   * so mapBindings can place them next to the bound views in slots 0 to 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds =
      new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.suggestiveSearchBtn,8);
    sViewsWithIds.put(R.id.text_input_layout,9);
    sViewsWithIds.put(R.id.horizontal_divider,10);
    sViewsWithIds.put(R.id.rc_search,11);
  }

  // writes the edited text back into searchItem.valueText
  private InverseBindingListener textInputTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads what the user typed. If there is no item, or the item has no valueText field, the
      // edit is dropped without an error.
      java.lang.String text = TextViewBindingAdapter.getTextString(inputField);
      SuggestiveSearchViewModel searchItem = CustomFieldSuggestiveSearchBinding.this.searchItem;
      if (searchItem != null) {
          ObservableField<java.lang.String> searchItemValueText = searchItem.getValueText();
          if (searchItemValueText != null) {
              // Setting valueText fires its change callback, which marks bit 0x1 and rebinds
              // inputField from the value just stored.
              searchItemValueText.set(text);
          }
      }
    }
  };

  /**
   * Pending-update bits: 0x1 valueText, 0x2 loadingVisibility, 0x4 errorText, 0x8 focused, 0x10
   * errorState, 0x20 a new search item, 0x40 a full invalidate. The constructor's invalidateAll
   * replaces the starting -1 with 0x40.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final View.OnClickListener clickListener;

  /**
   * mapBindings walks the inflated root and fills a 12-slot array with one entry per bound or
   * id-listed view, and the private constructor casts those entries into the view fields.
   */
  public CustomFieldSuggestiveSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private CustomFieldSuggestiveSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of observables this binding can watch, which matches local field ids 0
    // to 4 in onFieldChange.
    super(bindingComponent, root, 5
        , (android.widget.ProgressBar) bindings[7]
        , (com.obrano.wand.supplier.account.views.EditTextWithErrorLayout) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.EditText) bindings[4]
        );
    // Clears the tags mapBindings used to find these views.
    this.progressBar.setTag(null);
    this.inputLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconEnd.setTag(null);
    this.helperText.setTag(null);
    this.inputField.setTag(null);
    // Stores this binding as the root's tag so it can be looked up again from the view.
    setRootTag(root);
    // listeners
    clickListener = new ClickForwarder(this, 1);
    // Schedules the first pass with every update enabled, because bit 0x40 is part of every mask
    // that executeBindings tests.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because 0x40 on its own already selects every update block.
        mDirtyFlags = 64;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including one left by a field change that has not been bound yet, means a
        // pass is still due.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only the search-item variable id is accepted. Any other id returns false, telling the
      // caller that this layout has no such variable.
      if (133 == variableId) {
          setSearchItem((SuggestiveSearchViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setSearchItem(@Nullable SuggestiveSearchViewModel SearchItem) {
    this.searchItem = SearchItem;
    synchronized(this) {
        // Bit 0x20 makes the next pass re-read every value from the new item and re-register its
        // observables. It leaves alone the click listener and text watcher, which are bound only
        // under 0x40.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 valueText, 1 loadingVisibility, 2
    // errorText, 3 focused, 4 errorState. Returning true tells the base class that a rebind is
    // needed.
    switch (localFieldId) {
        case 0 :
            return onChangeInputText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeVisibility((androidx.databinding.ObservableInt) object, fieldId);
        case 2 :
            return onChangeErrorText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeIsRequired((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 4 :
            return onChangeFieldEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeInputText(androidx.databinding.ObservableField<java.lang.String> SearchItemValueText, int fieldId) {
      // Only fieldId 0, the id ObservableField.set sends for a whole-value change, sets the bit;
      // any other id leaves the flags alone and returns false.
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeVisibility(androidx.databinding.ObservableInt SearchItemLoadingVisibility, int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeErrorText(androidx.databinding.ObservableField<java.lang.String> SearchItemErrorText, int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeIsRequired(androidx.databinding.ObservableField<java.lang.Boolean> SearchItemFocused, int fieldId) {
      // This handler serves slot 3, which executeBindings registers to searchItem.getFocused(), so
      // it marks the focused bit 0x8.
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeFieldEnabled(androidx.databinding.ObservableField<java.lang.Boolean> SearchItemErrorState, int fieldId) {
      // This handler serves slot 4, which is registered to searchItem.getErrorState(), and marks
      // bit 0x10.
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x10L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The snapshot is taken and cleared under the lock, so a change that arrives during the
        // pass sets a fresh bit and schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SuggestiveSearchViewModel searchItem = this.searchItem;
    int infoTextVisibility;
    java.lang.String valueText;
    int loadingVisibility;
    java.lang.String errorText;
    boolean errorTextEmpty;
    boolean focused;
    boolean errorState;
    boolean errorStateForKey;
    BooleanListener focusChangeListener;
    java.lang.String text;
    java.lang.String label;

    // 0x7f covers every trigger bit. With none set, all locals take their defaults in the final
    // else branch and every later block is skipped.
    if ((dirtyFlags & 0x7fL) != 0) {
        // Label, help text and the focus listener come only from the item itself, so they refresh
        // only on a new item (0x20) or a full invalidate (0x40).
        long cellFlags = dirtyFlags & 0x60L;
        if (cellFlags != 0) {
                CustomFieldSuggestiveSearchCell searchItemCell;
                if (searchItem != null) {
                    // read searchItem.focusChangeListener
                    focusChangeListener = searchItem.getFocusChangeListener();
                    // read searchItem.cell
                    searchItemCell = searchItem.getCell();
                } else {
                    focusChangeListener = null;
                    searchItemCell = null;
                }
                CustomField customField;
                if (searchItemCell != null) {
                    // read searchItem.cell.customField
                    customField = searchItemCell.getCustomField();
                } else {
                    customField = null;
                }
                // A null item, cell or customField in turn falls through to a null label and a
                // null help text.
                if (customField != null) {
                    // read searchItem.cell.customField.label
                    label = customField.getLabel();
                    // read searchItem.cell.customField.helpText
                    text = customField.getHelpText();
                } else {
                    text = null;
                    label = null;
                }
                // read TextUtils.isEmpty(searchItem.cell.customField.helpText)
                boolean helpTextEmpty = TextUtils.isEmpty(text);
            // Example: a helpText of null or "" hides helperText with GONE, while any non-empty
            // help text makes it VISIBLE.
            if (cellFlags != 0) {
                dirtyFlags |= helpTextEmpty ? 0x400L : 0x200L;
            }
                // read TextUtils.isEmpty(searchItem.cell.customField.helpText) ? View.GONE : View.VISIBLE
                infoTextVisibility = helpTextEmpty ? View.GONE : View.VISIBLE;
        } else {
            infoTextVisibility = 0;
            focusChangeListener = null;
            text = null;
            label = null;
        }
        if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<java.lang.String> searchItemValueText;
                if (searchItem != null) {
                    // read searchItem.valueText
                    searchItemValueText = searchItem.getValueText();
                } else {
                    searchItemValueText = null;
                }
                // Re-registering slot 0 on each pass moves the watch to the current item's
                // valueText; a null argument drops the old registration.
                updateRegistration(0, searchItemValueText);
                if (searchItemValueText != null) {
                    // read searchItem.valueText.get()
                    valueText = searchItemValueText.get();
                } else {
                    valueText = null;
                }
        } else {
            valueText = null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
                ObservableInt searchItemLoadingVisibility;
                if (searchItem != null) {
                    // read searchItem.loadingVisibility
                    searchItemLoadingVisibility = searchItem.getLoadingVisibility();
                } else {
                    searchItemLoadingVisibility = null;
                }
                updateRegistration(1, searchItemLoadingVisibility);
                if (searchItemLoadingVisibility != null) {
                    // read searchItem.loadingVisibility.get()
                    loadingVisibility = searchItemLoadingVisibility.get();
                } else {
                    // With no item or no loadingVisibility the spinner gets 0, which is the value
                    // of View.VISIBLE.
                    loadingVisibility = 0;
                }
        } else {
            loadingVisibility = 0;
        }
        long errorFlags = dirtyFlags & 0x64L;
        if (errorFlags != 0) {
                ObservableField<java.lang.String> searchItemErrorText;
                if (searchItem != null) {
                    // read searchItem.errorText
                    searchItemErrorText = searchItem.getErrorText();
                } else {
                    searchItemErrorText = null;
                }
                updateRegistration(2, searchItemErrorText);
                if (searchItemErrorText != null) {
                    // read searchItem.errorText.get()
                    errorText = searchItemErrorText.get();
                } else {
                    errorText = null;
                }
                // read TextUtils.isEmpty(searchItem.errorText.get())
                errorTextEmpty = TextUtils.isEmpty(errorText);
            if (errorFlags != 0) {
                dirtyFlags |= errorTextEmpty ? 0x100L : 0x80L;
            }
        } else {
            errorText = null;
            errorTextEmpty = false;
        }
        // 0x78 means a change to focused or errorState, a new item, or a full invalidate. Both
        // observables are read and registered together because setSearchState needs both.
        if ((dirtyFlags & 0x78L) != 0) {
                ObservableField<java.lang.Boolean> searchItemFocused;
                ObservableField<java.lang.Boolean> searchItemErrorState;
                if (searchItem != null) {
                    // read searchItem.focused
                    searchItemFocused = searchItem.getFocused();
                    // read searchItem.errorState
                    searchItemErrorState = searchItem.getErrorState();
                } else {
                    searchItemErrorState = null;
                    searchItemFocused = null;
                }
                updateRegistration(3, searchItemFocused);
                updateRegistration(4, searchItemErrorState);
                // read searchItem.focused.get()
                java.lang.Boolean focusedValue = searchItemFocused != null ? searchItemFocused.get() : null;
                java.lang.Boolean errorStateValue;
                if (searchItemErrorState != null) {
                    // read searchItem.errorState.get()
                    errorStateValue = searchItemErrorState.get();
                } else {
                    errorStateValue = null;
                }
                // safeUnbox turns a null Boolean into false, so an unset focused or errorState
                // reads as false.
                focused = ViewDataBinding.safeUnbox(focusedValue);
                errorState = ViewDataBinding.safeUnbox(errorStateValue);
            // errorStateForKey is used only in the 0x70 block, where it always equals errorState;
            // in every other case it stays false.
            if ((dirtyFlags & 0x70L) != 0) {
                errorStateForKey = ViewDataBinding.safeUnbox(errorStateValue);
            } else {
                errorStateForKey = false;
            }
        } else {
            errorStateForKey = false;
            focused = false;
            errorState = false;
        }
    } else {
        errorStateForKey = false;
        infoTextVisibility = 0;
        focused = false;
        errorState = false;
        errorText = null;
        loadingVisibility = 0;
        valueText = null;
        focusChangeListener = null;
        errorTextEmpty = false;
        text = null;
        label = null;
    }
    // Example: with an item whose errorText holds "" or null, titleText shows the
    // required_field string. A null search item gives the same result.
    long errorTextFlags = dirtyFlags & 0x64L;
    if (errorTextFlags != 0) {
        // an empty error text falls back to the required-field message
        if (errorTextEmpty) {
            errorText = this.titleText.getResources().getString(R.string.required_field);
        }
    } else {
        // When no errorText update is pending, the 0x64 block below is skipped and titleText keeps
        // its current text.
        errorText = null;
    }
    if ((dirtyFlags & 0x62L) != 0) {

        this.progressBar.setVisibility(loadingVisibility);
    }
    if ((dirtyFlags & 0x60L) != 0) {

        // The focus listener is re-bound only on a new item or a full invalidate, the same cases
        // in which focusChangeListener is read.
        BindingAdapters.setFocusChangeBehaviour(this.inputLayout, focusChangeListener, 16.0f, 0.0f, false);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, label);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helperText, text);
        this.helperText.setVisibility(infoTextVisibility);
    }
    if ((dirtyFlags & 0x70L) != 0) {

        // The error layout gets an empty message and only the flag. The message text goes to
        // titleText.
        BindingAdapters.setErrorText(this.inputLayout, "", errorState);
        // subtitleText and helperText receive the same error flag, so the two change together.
        BindingAdapters.setCellKeyColor(this.subtitleText, errorStateForKey);
        BindingAdapters.setCellKeyColor(this.helperText, errorState);
    }
    if (errorTextFlags != 0) {

        TextViewBindingAdapter.setText(this.titleText, errorText);
    }
    if ((dirtyFlags & 0x78L) != 0) {

        // This runs on a change to focus or error state alone, so a focus change restyles the root
        // without touching the error views.
        BindingAdapters.setSearchState(this.rootLayout, focused, errorState);
    }
    if ((dirtyFlags & 0x40L) != 0) {

        // The click listener and text watcher are attached only under 0x40, once per full
        // invalidate. The watcher writes through whichever item is current when the text changes.
        this.iconEnd.setOnClickListener(clickListener);
        TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textInputTextAttrChanged);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        // Example: typing "ab" stores "ab" in valueText through the watcher, and the resulting 0x1
        // bit then passes "ab" back to setText for inputField here.
        TextViewBindingAdapter.setText(this.inputField, valueText);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick2(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // searchItem
    SuggestiveSearchViewModel searchItem = this.searchItem;
    // searchItem != null



    if (searchItem != null) {

        // reset() runs only when an item is bound. sourceId and the clicked view are ignored, so
        // each click forwarded here resets the current item.
        searchItem.reset();
    }
  }
}
