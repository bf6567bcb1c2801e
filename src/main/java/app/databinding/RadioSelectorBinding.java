/*
 * Binds a two-option radio selector row: a label, two radio buttons and four included rows (a
 * divider, two key-value rows and an editable key row), driven by four variables. The option-pair
 * view model supplies the label text from its cell's key and the button titles from two observable
 * option fields. The three field view models are handed straight to included bindings. Each setter
 * and each observed change ORs one bit into mDirtyFlags and requests a rebind. executeBindings
 * snapshots and clears the bits, updates only the views whose mask matches, then runs the included
 * bindings. Bit 0x400 marks a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;

import addcandidate.cell.EmploymentCell;
import app.binding.adapters.BindingAdapters;
import app.candidate.viewmodels.CandidateFieldViewModel;
import app.candidate.viewmodels.FieldCellViewModel;
import app.candidate.viewmodels.OptionPairViewModel;

public class RadioSelectorBinding extends AddCandidatePrevEmployeeRowBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_ID_MAP;
  static {
    // Ten binding slots: slot 0 is the root layout, slots 1 to 3 are the label and the two radio
    // buttons, slots 4 to 7 are the included rows, and slots 8 and 9 are views found by id.
    INCLUDES = new ViewDataBinding.IncludedLayouts(10);
    INCLUDES.setIncludes(0, 
        new String[] {"cell_divider_layout", "add_candidate_start_key_val_row_layout", "add_candidate_start_key_val_row_layout", "add_candidate_key_with_editable_row_layout"},
        new int[] {4, 5, 6, 7},
        new int[] {R.layout.cell_divider_layout, R.layout.add_candidate_start_key_val_row_layout, R.layout.add_candidate_start_key_val_row_layout, R.layout.add_candidate_key_with_editable_row_layout});
    // Views that have ids but no expressions are mapped, so the constructor can pass them to the
    // superclass.
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.radio_selector_layout, 8);
    VIEW_ID_MAP.put(R.id.radio_group, 9);
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes during this pass set bits for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String candidateViewModelFirstOptionGet = null;
    String candidateViewModelCellKey = null;
    OptionPairViewModel candidateViewModel = this.candidateViewModel;
    CandidateFieldViewModel candidateStateItem = this.candidateStateItem;
    String candidateViewModelSecondOptionGet = null;
    FieldCellViewModel candidateStatusItem = this.candidateStatusItem;
    FieldCellViewModel candidateDetailItem = this.candidateDetailItem;
    ObservableField<String> candidateViewModelFirstOption = null;
    ObservableField<String> candidateViewModelSecondOption = null;
    EmploymentCell candidateViewModelCell = null;

    // 0x511 is the union of every bit that touches the option-pair model: 0x1 (model set or
    // changed), 0x10 (first option), 0x100 (second option) and 0x400 (full invalidation).
    if ((dirtyFlags & 0x511L) != 0) {
        // Example: a first-option change alone sets 0x10. That matches 0x411 but not 0x401 or
        // 0x501, so only this branch runs, and only the second radio button's title is rewritten
        // below.
        if ((dirtyFlags & 0x411L) != 0) {

                if (candidateViewModel != null) {
                    // read candidateViewModel.firstOption
                    candidateViewModelFirstOption = candidateViewModel.getFirstOption();
                }
                // Points observable slot 4 at the model's current first-option field. Because this
                // runs again when the model changes, it follows a swap to a new field.
                updateRegistration(4, candidateViewModelFirstOption);


                if (candidateViewModelFirstOption != null) {
                    // read candidateViewModel.firstOption.get()
                    candidateViewModelFirstOptionGet = candidateViewModelFirstOption.get();
                }
        }
        // The cell key is not observed. It refreshes only when the model is set or notifies as a
        // whole (0x1), or on a full invalidation.
        if ((dirtyFlags & 0x401L) != 0) {


                if (candidateViewModel != null) {
                    // read candidateViewModel.cell
                    candidateViewModelCell = candidateViewModel.getCell();
                }


                if (candidateViewModelCell != null) {
                    // read candidateViewModel.cell.key
                    candidateViewModelCellKey = candidateViewModelCell.getKey();
                }
        }
        if ((dirtyFlags & 0x501L) != 0) {


                if (candidateViewModel != null) {
                    // read candidateViewModel.secondOption
                    candidateViewModelSecondOption = candidateViewModel.getSecondOption();
                }
                // Points observable slot 8 at the model's current second-option field, whose
                // changes set 0x100.
                updateRegistration(8, candidateViewModelSecondOption);


                if (candidateViewModelSecondOption != null) {
                    // read candidateViewModel.secondOption.get()
                    candidateViewModelSecondOptionGet = candidateViewModelSecondOption.get();
                }
        }
    }
    // The detail item sits in observable slot 7. Its bit 0x80 is set both by its setter and by its
    // whole-object change notifications.
    if ((dirtyFlags & 0x480L) != 0) {

        this.candidateIncludeStart.setCandidate(candidateDetailItem);
    }
    if ((dirtyFlags & 0x401L) != 0) {

        // The adapter leaves the label untouched when the new text has the same contents as the
        // current text.
        TextViewBindingAdapter.setText(this.candidateLabel, candidateViewModelCellKey);
    }
    if ((dirtyFlags & 0x501L) != 0) {

        BindingAdapters.setRadioButtonTitle(this.candidateRadioFirst, candidateViewModelSecondOptionGet);
    }
    // The status item sits in slot 3, with bit 0x8.
    if ((dirtyFlags & 0x408L) != 0) {

        this.candidateIncludeEnd.setCandidate(candidateStatusItem);
    }
    if ((dirtyFlags & 0x404L) != 0) {

        // The state item sits in slot 2, with bit 0x4.
        this.candidateSubInclude.setViewModel(candidateStateItem);
    }
    if ((dirtyFlags & 0x411L) != 0) {

        BindingAdapters.setRadioButtonTitle(this.candidateRadioSecond, candidateViewModelFirstOptionGet);
    }
    // The included bindings run after their variables are set, so they render this pass's values.
    executeBindingsOn(candidateInclude);
    executeBindingsOn(candidateIncludeEnd);
    executeBindingsOn(candidateIncludeStart);
    executeBindingsOn(candidateSubInclude);
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
  public RadioSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills ten slots, using INCLUDES for the rows and VIEW_ID_MAP for the id-only
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_ID_MAP));
  }
  private RadioSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Ten observable slots are reserved. This class registers slots 0, 2, 3, 4, 7 and 8.
    super(bindingComponent, root, 10
        , (SingleViewBinding) bindings[4]
        , (AddCandidateKeyValRowBinding) bindings[6]
        , (TextView) bindings[1]
        , (RadioButton) bindings[3]
        , (LinearLayout) bindings[0]
        , (RadioGroup) bindings[9]
        , (RelativeLayout) bindings[8]
        , (AddCandidateKeyValRowBinding) bindings[5]
        , (AddCandidateKeyRowBinding) bindings[7]
        , (RadioButton) bindings[2]
        );
    // Contained bindings become children of this one, so their rebinds are driven from
    // executeBindings.
    setContainedBinding(this.candidateInclude);
    setContainedBinding(this.candidateIncludeStart);
    // The tags held the markers that mapBindings used to find these views, and they are cleared
    // once the views are captured.
    this.candidateLabel.setTag(null);
    this.candidateRadioFirst.setTag(null);
    this.candidateContainer.setTag(null);
    setContainedBinding(this.candidateIncludeEnd);
    setContainedBinding(this.candidateSubInclude);
    this.candidateRadioSecond.setTag(null);
    setRootTag(root);
    // Starts with a full invalidation, so the first pass writes every view.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x400 drops any other pending bits. Every update mask in executeBindings
        // contains 0x400, though, so every view is rewritten.
        mDirtyFlags = 0x400L;
    }
    // The included rows are invalidated as well, so they redraw in full.
    candidateInclude.invalidateAll();
    candidateIncludeEnd.invalidateAll();
    candidateIncludeStart.invalidateAll();
    candidateSubInclude.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Any included binding with pending work makes this one pending too.
    if (candidateInclude.hasPendingBindings()) {
        return true;
    }
    if (candidateIncludeEnd.hasPendingBindings()) {
        return true;
    }
    if (candidateIncludeStart.hasPendingBindings()) {
        return true;
    }
    if (candidateSubInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Variable ids 13, 125, 119 and 45 each select one setter. Any other id changes nothing and
      // returns false.
      if (13 == variableId) {
        setCandidateViewModel((OptionPairViewModel) variable);
      }
      else if (125 == variableId) {
        setCandidateStateItem((CandidateFieldViewModel) variable);
      }
      else if (119 == variableId) {
        setCandidateStatusItem((FieldCellViewModel) variable);
      }
      else if (45 == variableId) {
        setCandidateDetailItem((FieldCellViewModel) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passes the same lifecycle owner to all four included bindings.
    super.setLifecycleOwner(lifecycleOwner);
    candidateInclude.setLifecycleOwner(lifecycleOwner);
    candidateIncludeEnd.setLifecycleOwner(lifecycleOwner);
    candidateIncludeStart.setLifecycleOwner(lifecycleOwner);
    candidateSubInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by observable slot. Each handler sets bit 1 << slot, from 0x1 for slot 0 up to
    // 0x200 for slot 9.
    switch (localFieldId) {
      case 0 :
        return onBillingLineChanged((OptionPairViewModel) object, fieldId);
      case 1 :
        return onAmountChanged((AddCandidateKeyValRowBinding) object, fieldId);
      case 2 :
        return onUnitsChanged((CandidateFieldViewModel) object, fieldId);
      case 3 :
        return onTotalChanged((FieldCellViewModel) object, fieldId);
      case 4 :
        return onKeyTextChanged((ObservableField<String>) object, fieldId);
      case 5 :
        return onFeeChanged((AddCandidateKeyRowBinding) object, fieldId);
      case 6 :
        return onCellChanged((SingleViewBinding) object, fieldId);
      case 7 :
        return onTaxChanged((FieldCellViewModel) object, fieldId);
      case 8 :
        return onSelectorTextChanged((ObservableField<String>) object, fieldId);
      case 9 :
        return onNoteChanged((AddCandidateKeyValRowBinding) object, fieldId);
    }
    // A slot without a handler reports no change.
    return false;
  }
  private boolean onBillingLineChanged(OptionPairViewModel CandidateViewModel, int fieldId) {
    // Only field id 0, a whole-object change, marks the bit. A change to a single property arrives
    // with another id and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onAmountChanged(AddCandidateKeyValRowBinding Amount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onUnitsChanged(CandidateFieldViewModel Units, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onTotalChanged(FieldCellViewModel Total, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onKeyTextChanged(ObservableField<String> KeyText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onFeeChanged(AddCandidateKeyRowBinding Fee, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onCellChanged(SingleViewBinding Cell, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onTaxChanged(FieldCellViewModel Tax, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onSelectorTextChanged(ObservableField<String> SelectorText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onNoteChanged(AddCandidateKeyValRowBinding Note, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  @Override
  public void setCandidateViewModel(@Nullable OptionPairViewModel CandidateViewModel) {
    // Registers slot 0 on the new model before storing it, so its whole-object changes set 0x1.
    // Bit 0x1 lies in the 0x411, 0x401 and 0x501 masks, so the label and both titles reload.
    updateRegistration(0, CandidateViewModel);
    this.candidateViewModel = CandidateViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Tells listeners on this binding that variable 13 has changed.
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setCandidateStateItem(@Nullable CandidateFieldViewModel CandidateStateItem) {
    // Slot 2 now watches the new state item, and bit 0x4 re-sends it to the editable row.
    updateRegistration(2, CandidateStateItem);
    this.candidateStateItem = CandidateStateItem;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(125);
    super.requestRebind();
  }
  @Override
  public void setCandidateStatusItem(@Nullable FieldCellViewModel CandidateStatusItem) {
    // Slot 3 now watches the new status item, and bit 0x8 re-sends it to the end row.
    updateRegistration(3, CandidateStatusItem);
    this.candidateStatusItem = CandidateStatusItem;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(119);
    super.requestRebind();
  }
  @Override
  public void setCandidateDetailItem(@Nullable FieldCellViewModel CandidateDetailItem) {
    // Slot 7 now watches the new detail item, and bit 0x80 re-sends it to the start row.
    updateRegistration(7, CandidateDetailItem);
    this.candidateDetailItem = CandidateDetailItem;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }
}
