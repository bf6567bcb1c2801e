/*
 * Keeps a two-option radio selector in step with a YesNoViewModel, showing the cell key as the
 * title and the model's two observable option strings on the radio buttons. Setters and change
 * listeners only set bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits and updates only the views they cover. The bits are 0x1 for the model, 0x2 for the second
 * option, 0x4 for the first option and 0x8 for a full refresh. Observed objects sit in three local
 * slots: 0 is the model, 1 the second option and 2 the first option.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

import app.binding.adapters.BindingAdapters;
import app.candidate.viewmodels.YesNoViewModel;
import addcandidate.cell.SimpleFieldCell;
import com.obrano.wand.R;

public class RadioOptionsBindingImpl extends AddCandidateRadioSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_group, 4);
    }

    public RadioOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RadioOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (TextView) bindings[1]
            , (RadioButton) bindings[3]
            , (RelativeLayout) bindings[0]
            , (RadioGroup) bindings[4]
            , (RadioButton) bindings[2]
            );
        // mapBindings found slots 0 to 3 through their tags; those tags are cleared once the views
        // are held in fields.
        this.titleView.setTag(null);
        this.firstRadio.setTag(null);
        this.optionsLayout.setTag(null);
        this.secondRadio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is kept, replacing the all-ones starting value, so the
                // next pass updates every view.
                mDirtyFlags = 0x8L;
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
        // Variable id 10 is the only one this binding accepts; any other id returns false and
        // changes nothing.
        if (10 == variableId) {
            setModel((YesNoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable YesNoViewModel Model) {
        // Registering the model in slot 0 means a whole-object change on it arrives as field id 0
        // and sets bit 0x1 through onChangeViewModel.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((YesNoViewModel) object, fieldId);
            case 1 :
                return onChangeSecondOption((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeFirstOption((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(YesNoViewModel ViewModel, int fieldId) {
        // Only field id 0, a change of every property, is counted; a change to a single named
        // property of the model returns false here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondOption(ObservableField<String> SecondOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstOption(ObservableField<String> FirstOption, int fieldId) {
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
            // Flags are copied and cleared under the lock. A change that arrives while views are
            // being set raises its bit again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model
        YesNoViewModel model = this.model;
        // model.getCell().getTitle()
        String modelCellTitle = null;
        // model.secondOption.get()
        String modelSecondOptionGet = null;
        // model.firstOption.get()
        String modelFirstOptionGet = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb covers the second option, the model or a full refresh. For example, a
            // first-option change alone gives 0x4, which misses both 0xb and 0x9, so only the
            // first radio button is updated.
            if ((dirtyFlags & 0xbL) != 0) {
                ObservableField<String> modelSecondOption = null;
                if (model != null) {
                    modelSecondOption = model.getSecondOption();
                }
                // Moves the slot-1 listener to the option field of the current model, so the field
                // of a replaced model no longer raises bit 0x2.
                updateRegistration(1, modelSecondOption);

                if (modelSecondOption != null) {
                    modelSecondOptionGet = modelSecondOption.get();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> modelFirstOption = null;
                if (model != null) {
                    modelFirstOption = model.getFirstOption();
                }
                updateRegistration(2, modelFirstOption);

                if (modelFirstOption != null) {
                    modelFirstOptionGet = modelFirstOption.get();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                SimpleFieldCell modelCell = null;
                if (model != null) {
                    modelCell = model.getCell();
                }
                if (modelCell != null) {
                    // The title shown is the cell's key; a null model or cell leaves it null.
                    modelCellTitle = modelCell.getKey();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, modelCellTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setRadioButtonTitle(this.firstRadio, modelFirstOptionGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdapters.setRadioButtonTitle(this.secondRadio, modelSecondOptionGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
