/*
 * Binds a MultiValueCellViewModel to a row with a label and two radio buttons, and keeps the views
 * in step with the model through a dirty-bit mask. Three objects are observed: the model itself
 * and its first-value and second-value observable fields. Setting the model, or a change reported
 * by any observed object, sets a bit and requests a rebind. executeBindings later takes and clears
 * the mask, reads only the values whose bits are set, and pushes them to the label and the two
 * radio buttons. The mask is only touched under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import addcandidate.cell.FieldGroupCell;
import app.binding.adapters.BindingAdapters;
import app.candidate.viewmodels.MultiValueCellViewModel;

public class FamilyMemberSelectorBinding extends CandidateMemberRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no binding expression; each number is the slot in the bindings
        // array that mapBindings fills, and the constructor reads slots 4 to 7 from it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radio_selector_layout, 4);
        sViewsWithIds.put(R.id.radio_group, 5);
        sViewsWithIds.put(R.id.family_member_container, 6);
        sViewsWithIds.put(R.id.add_member_btn, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // bit 0: first value, bit 1: view model, bit 2: second value, bit 3: rebind everything
    private long mDirtyFlags = -1L;

    public FamilyMemberSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 8 views into slots 0 to 7: slot 0 is the root, slots 1 to 3 are the
        // bound label and radio buttons, and slots 4 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludedLayouts, sViewsWithIds));
    }
    private FamilyMemberSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable fields, ids 0 to 2, which match the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (com.obrano.wand.supplier.common.views.AnimatedLinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RadioButton) bindings[2]
            );
        // Bound views carry layout tags that mapBindings used to find them; clearing the tags
        // leaves them free for other use.
        this.label.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.option1.setTag(null);
        this.option2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the rebind-everything bit, and every mask tested in executeBindings (0xb,
                // 0xa, 0xe) includes it, so all three sections run; plain assignment is enough
                // because this bit covers the others.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any change until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id returns false, so the caller knows the
        // variable was not applied here.
        if (6 == variableId) {
            setCandidate((MultiValueCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCandidate(@Nullable MultiValueCellViewModel candidate) {
        // Registers the new model under local field id 1 before storing it, so its later change
        // notifications reach onViewModelChanged through onFieldChange.
        updateRegistration(1, candidate);
        this.candidate = candidate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners on this binding that variable id 6 has changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is the first-value observable,
        // 1 is the model, and 2 is the second-value observable; a true result tells the base class
        // to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onViewModelChanged((MultiValueCellViewModel) object, fieldId);
            case 2 :
                return onSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<java.lang.String> title, int fieldId) {
        // Only fieldId 0, the whole-object change, is acted on; any other field id returns false
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(MultiValueCellViewModel candidate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<java.lang.String> subtitle, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask in one locked step, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MultiValueCellViewModel candidate = this.candidate;
        java.lang.String candidateCellKey = null;
        java.lang.String mCandidateSubtitleGet = null;
        java.lang.String mCandidateTitleGet = null;
        FieldGroupCell candidateCell = null;
        androidx.databinding.ObservableField<java.lang.String> mCandidateTitle = null;
        androidx.databinding.ObservableField<java.lang.String> mCandidateSubtitle = null;

        // 0xf covers all four bits; with no bit set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is bits 0, 1 and 3. For example, if only the second value changed the mask is
            // 0x4, and 0x4 & 0xb is 0, so the first value is not re-read.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (candidate != null) {
                        // read candidate.firstValue
                        mCandidateTitle = candidate.getFirstValue();
                    }
                    // Runs whether or not a value was found, so registration slot 0 always follows
                    // the current model's first value.
                    updateRegistration(0, mCandidateTitle);


                if (mCandidateTitle != null) {
                    // read candidate.firstValue.get()
                    mCandidateTitleGet = mCandidateTitle.get();
                }
            }
            // 0xa is bits 1 and 3: the cell key depends only on which model is set, not on either
            // observable field.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (candidate != null) {
                        // read candidate.cell
                        candidateCell = candidate.getCell();
                    }


                if (candidateCell != null) {
                    // read candidate.cell.key
                    candidateCellKey = candidateCell.getKey();
                }
            }
            // 0xe is bits 1, 2 and 3: the second value is re-read when it changes, when the model
            // is replaced, or on a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (candidate != null) {
                        // read candidate.secondValue
                        mCandidateSubtitle = candidate.getSecondValue();
                    }
                    // As with slot 0, this keeps registration slot 2 on the current model's second
                    // value, even when that value is null.
                    updateRegistration(2, mCandidateSubtitle);


                if (mCandidateSubtitle != null) {
                    // read candidate.secondValue.get()
                    mCandidateSubtitleGet = mCandidateSubtitle.get();
                }
            }
        }
        // Writes use the same masks as the reads, because a value that was not re-read is still
        // null here and would otherwise blank its view.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.label, candidateCellKey);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // option1 shows the second value and option2 shows the first value.
            BindingAdapters.setRadioButtonTitle(this.option1, mCandidateSubtitleGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.setRadioButtonTitle(this.option2, mCandidateTitleGet);
        }
    }

}
