/*
 * Binds one custom-field drill-down cell to a CustomFieldDrillDownViewModel. It shows the field's
 * label, help text and current value, reflects the model's error flag and error text, and forwards
 * taps on the container to the model. Changes arrive through setViewModel or through the three
 * observable fields the model exposes, and each source sets its own bit in mDirtyFlags.
 * executeBindings then snapshots and clears those bits under the instance lock and updates,
 * outside the lock, only the views whose inputs changed.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomField;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDrillDownCell;
import telvaro.viewmodel.CustomFieldDrillDownViewModel;

public class CustomFieldCellBinding extends DrillDownCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // These views are found by id rather than by binding tag: arrow goes to slot 5 and bottom_view
    // to slot 6 of the bindings array built in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arrow, 5);
    sViewsWithIds.put(R.id.bottom_view, 6);
  }

  /**
   * A single listener is created lazily and reused across rebinds; each rebind points it at the
   * current view model through setValue.
   */
  private CustomFieldClickListener mViewModelOnEditedAndroidViewViewOnClickListener;

  /**
   * Bit map: 0x1 value field changed, 0x2 error flag field changed, 0x4 error text field changed,
   * 0x8 view model replaced, 0x10 full invalidation. The field starts as all ones, then the
   * constructor's invalidateAll resets it to 0x10.
   */
  private long mDirtyFlags = -1L;

  public CustomFieldCellBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CustomFieldCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 3 gives one slot per observed ObservableField (value, error flag,
    // error text), matching ids 0 to 2 in onFieldChange and updateRegistration.
    super(bindingComponent, root, 3
        , (ImageView) bindings[5]
        , (View) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
    );
    // Clears the tags that mapBindings used to locate these views.
    this.actionText.setTag(null);
    this.container.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    // Schedules a first full bind with flag 0x10. With no view model set yet, this writes null
    // texts and no click listener.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the flags rather than ORing them in: 0x10 alone is enough, because every mask
      // tested in executeBindings includes it.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 133 is accepted and routed to setViewModel; any other id returns false, so
    // the caller knows it was not handled.
    if (133 == variableId) {
      setViewModel((CustomFieldDrillDownViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CustomFieldDrillDownViewModel viewModel) {
    // Only the view-model bit is set here. The observable fields are registered during
    // executeBindings, so a new model's fields are observed only after the next bind runs.
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field id is the slot passed to updateRegistration: 0 is the value, 1 the error
    // flag, 2 the error text. Any other id is ignored.
    switch (localFieldId) {
      case 0:
        return onValueChanged((ObservableField<String>) object, fieldId);
      case 1:
        return onRequiredChanged((ObservableField<Boolean>) object, fieldId);
      case 2:
        return onErrorTextChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onValueChanged(ObservableField<String> viewModelValue, int fieldId) {
    // Only field id 0 marks the cell dirty; a notification carrying any other property id returns
    // false and triggers no rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onRequiredChanged(ObservableField<Boolean> viewModelErrorFlag, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        // Bit 0x2 drives both the container's error state and the key colour of actionText.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onErrorTextChanged(ObservableField<String> viewModelErrorText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and reset happen under the lock, so a change that arrives while the views are
      // being updated sets fresh bits and is handled by a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CustomFieldDrillDownViewModel viewModel = this.viewModel;
    String value;
    String errorText;
    CustomFieldClickListener clickListener;
    int helpTextVisibility;
    String label;
    boolean errorTextEmpty;
    String helpText;
    boolean errorFlag;

    // 0x1f covers all five change bits; with none set, every local keeps its default and no view
    // is touched.
    if ((dirtyFlags & 0x1fL) != 0) {
      // The value is re-read when the value field fired (0x1), the model was replaced (0x8) or
      // everything was invalidated (0x10). updateRegistration moves the slot-0 observer to the
      // current value field, or drops it when there is none.
      if ((dirtyFlags & 0x19L) != 0) {
        ObservableField<String> valueField = viewModel != null ? viewModel.getValue() : null;
        updateRegistration(0, valueField);
        value = valueField != null ? valueField.get() : null;
      } else {
        value = null;
      }
      // Cell data comes only from the view model itself, so it is recomputed on 0x8 or 0x10 alone.
      long cellFlags = dirtyFlags & 0x18L;
      if (cellFlags != 0) {
        CustomFieldDrillDownCell cell;
        if (viewModel != null) {
          cell = viewModel.getCell();
          if (mViewModelOnEditedAndroidViewViewOnClickListener == null) {
            mViewModelOnEditedAndroidViewViewOnClickListener = new CustomFieldClickListener();
          }
          // Here viewModel is non-null, so setValue returns the shared listener itself.
          clickListener = mViewModelOnEditedAndroidViewViewOnClickListener.setValue(viewModel);
        } else {
          clickListener = null;
          cell = null;
        }
        // A null cell, or a cell without a custom field, leaves both the label and the help text
        // null.
        CustomField customField = cell != null ? cell.getCustomField() : null;
        if (customField != null) {
          helpText = customField.getHelpText();
          label = customField.getLabel();
        } else {
          label = null;
          helpText = null;
        }
        // Example: help text "" or null gives GONE for actionText, and any non-empty text gives
        // VISIBLE.
        boolean helpTextEmpty = TextUtils.isEmpty(helpText);
        if (cellFlags != 0) {
          dirtyFlags |= helpTextEmpty ? 0x100L : 0x80L;
        }
        // the help text is hidden when the custom field has none
        helpTextVisibility = helpTextEmpty ? View.GONE : View.VISIBLE;
      } else {
        clickListener = null;
        label = null;
        helpText = null;
        helpTextVisibility = View.VISIBLE;
      }
      // Error inputs are re-read on 0x2, 0x4, 0x8 or 0x10. Both error fields are registered
      // together, so a change to either one refreshes both values.
      if ((dirtyFlags & 0x1eL) != 0) {
        ObservableField<String> errorTextField;
        ObservableField<Boolean> errorFlagField;
        if (viewModel != null) {
          errorFlagField = viewModel.getErrorFlag();
          errorTextField = viewModel.getErrorTextField();
        } else {
          errorTextField = null;
          errorFlagField = null;
        }
        updateRegistration(1, errorFlagField);
        updateRegistration(2, errorTextField);
        Boolean errorFlagValue = errorFlagField != null ? errorFlagField.get() : null;
        errorText = errorTextField != null ? errorTextField.get() : null;
        // safeUnbox turns a null Boolean into false, so a missing flag field reads as no error.
        errorFlag = ViewDataBinding.safeUnbox(errorFlagValue);
        // Emptiness of the error text is computed only on 0x4, 0x8 or 0x10. A pure error-flag
        // change (0x2) leaves errorTextEmpty false and does not rewrite the title.
        long errorTextFlags = dirtyFlags & 0x1cL;
        if (errorTextFlags != 0) {
          errorTextEmpty = TextUtils.isEmpty(errorText);
          if (errorTextFlags != 0) {
            dirtyFlags |= errorTextEmpty ? 0x40L : 0x20L;
          }
        } else {
          errorTextEmpty = false;
        }
      } else {
        errorText = null;
        errorTextEmpty = false;
        errorFlag = false;
      }
    } else {
      errorText = null;
      value = null;
      clickListener = null;
      label = null;
      helpText = null;
      helpTextVisibility = View.VISIBLE;
      errorTextEmpty = false;
      errorFlag = false;
    }

    // Trace for an error-text change alone (0x4): the value and cell branches are skipped, so
    // valueText, subtitleText, the help text and the listener stay as they were. Only the title
    // and the container's error state are updated.
    long titleFlags = dirtyFlags & 0x1cL;
    // an empty error text falls back to the generic required-field message
    String titleValue = titleFlags != 0
        ? (errorTextEmpty ? titleText.getResources().getString(R.string.required_field) : errorText)
        : null;
    if (titleFlags != 0) {
      TextViewBindingAdapter.setText(this.titleText, titleValue);
    }
    // Label, listener and help text are applied together, only when the model changed or
    // everything was invalidated.
    if ((dirtyFlags & 0x18L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, label);
      this.container.setOnClickListener(clickListener);
      TextViewBindingAdapter.setText(this.actionText, helpText);
      this.actionText.setVisibility(helpTextVisibility);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.valueText, value);
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      // setErrorState receives both the flag and the raw error text, which may be null even while
      // the title shows the generic message.
      BindingAdapters.setErrorState(this.container, errorFlag, errorText);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // The key colour depends only on the error flag, so an error-text change alone (0x4) leaves
      // it untouched.
      BindingAdapters.setCellKeyColor(this.actionText, errorFlag);
    }
  }

  /**
   * Forwards clicks to onEdited on the view model it was last given. setValue returns null for a
   * null model so that no listener gets attached, and executeBindings calls it only with a
   * non-null model.
   */
  public static class CustomFieldClickListener implements android.view.View.OnClickListener{
        private CustomFieldDrillDownViewModel value;
        public CustomFieldClickListener setValue(CustomFieldDrillDownViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEdited(arg0);
        }
    }
}
