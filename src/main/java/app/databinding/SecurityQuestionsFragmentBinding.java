/*
 * Keeps the security questions screen in step with a SecurityQuestionsViewModel: the model's
 * observable questions, answers, error flags, editing and submit state are pushed into the views,
 * and text typed into the three answer fields is written back into the model. Each observed field
 * has a local field id and its own bit in dirtyFlags. onFieldChange and setModel set bits and ask
 * for a rebind; executeBindings takes the bits, re-reads only the fields whose masks match and
 * updates only the matching views. Bit 0x10000 stands for a full refresh, set by invalidateAll
 * from the constructor, and it is part of every mask, so the first pass sets every view and wires
 * the text watchers. Four nested listener classes forward clicks to the model that is currently
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import app.binding.adapters.BindingAdapters;
import app.securityquestions.SecurityQuestionsViewModel;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;

/**
 * The parent constructor receives most of the views; the ones it is not given are kept in the
 * final fields of this class.
 */
public class SecurityQuestionsFragmentBinding extends AccountFormBinding2 {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 26 to 33 of the bindings array, so mapBindings can place views that
     * carry no binding tag; it fills the other slots from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Created on demand in executeBindings and reused on later passes, each one pointed at the
     * current model by setValue.
     */
    private FirstClickListener firstClickListener;
    private SecondClickListener secondClickListener;
    private ThirdClickListener thirdClickListener;
    private FourthClickListener fourthClickListener;
    /**
     * Two-way path for the first answer: the text watcher on firstEdit calls this on each change
     * and the text is copied into model.getAnswer1(). Nothing is written when no model is bound or
     * the model returns a null field.
     */
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the edit's current text as a String at the moment of the change.
            String firstTextString = TextViewBindingAdapter.getTextString(firstEdit);
            // Inverse of model.getAnswer1()
            SecurityQuestionsViewModel viewModel = (model);
            boolean modelNotNull;
            modelNotNull = (viewModel != null);
            if (modelNotNull) {
                ObservableField<String> answer1Field = (viewModel.getAnswer1());
                boolean fieldNotNull = answer1Field != null;
                if (fieldNotNull) {
                    // Setting the field fires onChangeModelAnswer1, which marks bit 0x20 and
                    // schedules a rebind that writes the same text back into firstEdit.
                    answer1Field.set(firstTextString);
                }
            }
        }
    };
    /**
     * Same path as firstTextListener, for secondEdit and model.getAnswer2(); its write-back marks
     * bit 0x1.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String secondTextString = TextViewBindingAdapter.getTextString(secondEdit);
            // Inverse of model.getAnswer2()
            SecurityQuestionsViewModel viewModel = (model);
            boolean modelNotNull;
            modelNotNull = (viewModel != null);
            if (modelNotNull) {
                ObservableField<String> answer2Field = (viewModel.getAnswer2());
                boolean fieldNotNull = answer2Field != null;
                if (fieldNotNull) {
                    answer2Field.set(secondTextString);
                }
            }
        }
    };
    /**
     * Same path as firstTextListener, for thirdEdit and model.getAnswer3(); its write-back marks
     * bit 0x400.
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String thirdTextString = TextViewBindingAdapter.getTextString(thirdEdit);
            // Inverse of model.getAnswer3()
            SecurityQuestionsViewModel viewModel = (model);
            boolean modelNotNull;
            modelNotNull = (viewModel != null);
            if (modelNotNull) {
                ObservableField<String> answer3Field = (viewModel.getAnswer3());
                boolean fieldNotNull = answer3Field != null;
                if (fieldNotNull) {
                    answer3Field.set(thirdTextString);
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs. Each read and write of this field happens inside synchronized (this).
     */
    private long dirtyFlags = -1;
    @NonNull
    private final TextView question1Text;
    @NonNull
    private final TextView error1Text;
    @NonNull
    private final RelativeLayout textInputLayout1;
    @NonNull
    private final TextView question2Text;
    @NonNull
    private final RelativeLayout textInputLayout2;
    @NonNull
    private final RelativeLayout textInputLayout3;

    static {
        // Each slot number must agree with the casts in the private constructor; for example
        // R.id.reset_img lands in bindings[26], which is passed to the parent as an ImageView.
        viewIndexMap.put(R.id.reset_img, 26);
        viewIndexMap.put(R.id.question_1_tv, 27);
        viewIndexMap.put(R.id.text_input_layout_1, 28);
        viewIndexMap.put(R.id.error_text_1, 29);
        viewIndexMap.put(R.id.question_2_tv, 30);
        viewIndexMap.put(R.id.error_text_2, 31);
        viewIndexMap.put(R.id.question_3_tv, 32);
        viewIndexMap.put(R.id.error_text_3, 33);
    }

    // views
    @NonNull
    private final TextView question3Text;

    /**
     * mapBindings walks the view tree under root into an array of 34 slots, one for each view the
     * binding holds.
     */
    public SecurityQuestionsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, includedLayouts, viewIndexMap));
    }

    /**
     * The 16 passed to the parent is the number of local observable fields, ids 0 to 15, which
     * onFieldChange dispatches on.
     */
    private SecurityQuestionsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
                , (ImageView) bindings[8]
                , (ImageView) bindings[16]
                , (ImageView) bindings[24]
                , (ImageView) bindings[4]
                , (ImageView) bindings[11]
                , (ImageView) bindings[19]
                , (Button) bindings[25]
                , (TextView) bindings[29]
                , (TextView) bindings[31]
                , (TextView) bindings[33]
                , (EditTextWithErrorLayout) bindings[6]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[27]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[30]
                , (RelativeLayout) bindings[17]
                , (TextView) bindings[32]
                , (ImageView) bindings[26]
                , (ScrollView) bindings[0]
                , (EditTextWithErrorLayout) bindings[13]
                , (TextInputLayout) bindings[28]
                , (TextInputLayout) bindings[14]
                , (TextInputLayout) bindings[22]
                , (EditTextWithErrorLayout) bindings[21]
                , (EditText) bindings[7]
                , (EditText) bindings[15]
                , (EditText) bindings[23]
        );
        // Clears the binding tags that mapBindings used to find these views, so the views no
        // longer carry them.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.fifthIcon.setTag(null);
        this.sixthIcon.setTag(null);
        this.submitButton.setTag(null);
        this.firstAnswerLayout.setTag(null);
        this.question1Text = (TextView) bindings[1];
        this.question1Text.setTag(null);
        this.error1Text = (TextView) bindings[10];
        this.error1Text.setTag(null);
        this.textInputLayout1 = (RelativeLayout) bindings[12];
        this.textInputLayout1.setTag(null);
        this.question2Text = (TextView) bindings[18];
        this.question2Text.setTag(null);
        this.textInputLayout2 = (RelativeLayout) bindings[20];
        this.textInputLayout2.setTag(null);
        this.question3Text = (TextView) bindings[3];
        this.question3Text.setTag(null);
        this.textInputLayout3 = (RelativeLayout) bindings[5];
        this.textInputLayout3.setTag(null);
        this.emailContainer.setTag(null);
        this.passwordContainer.setTag(null);
        this.confirmContainer.setTag(null);
        this.formScroll.setTag(null);
        this.secondAnswerLayout.setTag(null);
        // These two layouts and the three edits get a string resource as their tag instead of
        // null.
        this.surnameLayout.setTag(this.surnameLayout.getResources().getString(R.string.text_input_layout));
        this.birthLayout.setTag(this.birthLayout.getResources().getString(R.string.text_input_layout));
        this.thirdAnswerLayout.setTag(null);
        this.firstEdit.setTag(this.firstEdit.getResources().getString(R.string.value_edit_text));
        this.secondEdit.setTag(this.secondEdit.getResources().getString(R.string.value_edit_text));
        this.thirdEdit.setTag(this.thirdEdit.getResources().getString(R.string.value_edit_text));
        // Links the root view to this binding.
        setRootTag(root);
        // Sets the full refresh bit and schedules the first executeBindings, which fills every
        // view and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since the full refresh bit is in every mask in
            // executeBindings and so covers every other bit.
            dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (112 == variableId) {
            setModel((SecurityQuestionsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable SecurityQuestionsViewModel model) {
        updateRegistration(11, model);
        this.model = model;
        synchronized (this) {
            // Bit 0x800 is in every mask for model-derived values, so a new model makes
            // executeBindings re-read all of them and move each field registration onto the new
            // model's fields.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    /**
     * Reacts only to fieldId 0, the id data binding uses when every property changed. The return
     * value tells the framework whether a rebind is needed.
     */
    private boolean onChangeModel(SecurityQuestionsViewModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * The answer, question, error, info and subtitle handlers follow the same pattern, each
     * marking the single bit that executeBindings tests for its field.
     */
    private boolean onChangeModelAnswer1(ObservableField<String> modelAnswer1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelAnswer2(ObservableField<String> modelAnswer2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelAnswer3(ObservableField<String> modelAnswer3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelHasPendingEdit(ObservableField<Boolean> modelHasPendingEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelSubtitle(ObservableField<String> modelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelInfo(ObservableField<String> modelInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelCanSubmit(ObservableField<Boolean> modelCanSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelShowError1(ObservableField<Boolean> modelShowError1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * getEditing() is registered twice, under ids 4 and 2. This handler marks 0x10 for the
     * visibility of the answer layouts, and onChangeModelEditingForMode marks 0x4 for the submit
     * button flow.
     */
    private boolean onChangeModelEditingForVisibility(ObservableField<Boolean> modelEditing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelEditingForMode(ObservableField<Boolean> modelEditing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelQuestion1(ObservableField<String> modelQuestion1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelQuestion2(ObservableField<String> modelQuestion2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelQuestion3(ObservableField<String> modelQuestion3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelShowError2(ObservableField<Boolean> modelShowError2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelShowError3(ObservableField<Boolean> modelShowError3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelAnswer2((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelQuestion2((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeModelEditingForMode((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeModelCanSubmit((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeModelEditingForVisibility((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeModelAnswer1((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeModelQuestion1((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeModelShowError2((ObservableField<Boolean>) object, fieldId);
            case 8:
                return onChangeModelHasPendingEdit((ObservableField<Boolean>) object, fieldId);
            case 9:
                return onChangeModelInfo((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeModelAnswer3((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeModel((SecurityQuestionsViewModel) object, fieldId);
            case 12:
                return onChangeModelShowError1((ObservableField<Boolean>) object, fieldId);
            case 13:
                return onChangeModelQuestion3((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeModelShowError3((ObservableField<Boolean>) object, fieldId);
            case 15:
                return onChangeModelSubtitle((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock, so a change that arrives
        // during this pass marks the field dirty for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so the whole pass works on one instance even if setModel runs
        // meanwhile.
        SecurityQuestionsViewModel model = this.model;
        FourthClickListener modelOnPickQuestion3 = null;
        FirstClickListener modelOnPickQuestion1 = null;
        SecondClickListener modelOnCancelClick = null;
        ThirdClickListener modelOnPickQuestion2 = null;
        String modelQuestion3Get = null;
        String modelInfoGet = null;
        String modelAnswer3Get = null;
        String modelAnswer1Get = null;
        String modelAnswer2Get = null;
        String modelQuestion1Get = null;
        String modelQuestion2Get = null;
        String modelSubtitleGet = null;
        // These defaults reach a view only when a model is missing, because the same mask gates
        // both reading a value and applying it.
        int modelHasPendingEditVisibility = 0;
        int modelMode = 0;
        int modelEditingVisibility = 0;
        boolean modelShowError1Get = false;
        boolean modelShowError2Get = false;
        boolean modelShowError3Get = false;
        boolean modelCanSubmitGet = false;
        boolean modelEditingGet = false;
        boolean modelAnswer1Valid = false;
        boolean modelAnswer2Valid = false;
        boolean modelAnswer3Valid = false;
        boolean answer1ValidAndAnswer2Valid = false;
        // 0x1ffff covers bits 0 to 16. For example, if only answer3 changed, the snapshot is
        // 0x400; only the blocks masked with 0x10c00 run, and only thirdEdit gets new text.
        if ((0x1ffffL & dirtyFlags) != 0) {
            if ((dirtyFlags & 0x10801L) != 0) {
                ObservableField<String> modelAnswer2 = null;
                if (model != null) {
                    modelAnswer2 = model.getAnswer2();
                }
                // updateRegistration moves the change listener for slot 0 onto the field the model
                // returns now; with null, the slot stops listening.
                updateRegistration(0, modelAnswer2);
                if (modelAnswer2 != null) {
                    modelAnswer2Get = modelAnswer2.get();
                }
            }
            if ((dirtyFlags & 0x10802L) != 0) {
                ObservableField<String> modelQuestion2 = null;
                if (model != null) {
                    modelQuestion2 = model.getQuestion2();
                }
                updateRegistration(1, modelQuestion2);
                if (modelQuestion2 != null) {
                    modelQuestion2Get = modelQuestion2.get();
                }
            }
            if ((dirtyFlags & 0x11800L) != 0) {
                ObservableField<Boolean> modelShowError1 = null;
                if (model != null) {
                    // The valid flags are plain booleans with no observable behind them. They are
                    // re-read only when the model bit, the full bit or the matching error bit is
                    // set.
                    modelAnswer1Valid = model.getAnswer1Valid();
                    modelShowError1 = model.getShowError1();
                }
                updateRegistration(12, modelShowError1);
                if ((dirtyFlags & 0x10800L) != 0) {
                    if (modelAnswer1Valid) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // safeUnbox turns a null Boolean into false, so a missing field hides the error
                // state.
                modelShowError1Get = ViewDataBinding.safeUnbox(modelShowError1 != null ? modelShowError1.get() : null);
            }
            if ((dirtyFlags & 0x10804L) != 0) {
                ObservableField<Boolean> modelEditing = null;
                if (model != null) {
                    modelEditing = model.getEditing();
                    // The mode is a plain int read together with the editing field; a mode change
                    // alone marks no bit.
                    modelMode = model.getMode();
                }
                updateRegistration(2, modelEditing);
                modelEditingGet = ViewDataBinding.safeUnbox(modelEditing != null ? modelEditing.get() : null);
            }
            if ((dirtyFlags & 0x10880L) != 0) {
                ObservableField<Boolean> modelShowError2 = null;
                if (model != null) {
                    modelAnswer2Valid = model.getAnswer2Valid();
                    modelShowError2 = model.getShowError2();
                }
                updateRegistration(7, modelShowError2);
                modelShowError2Get = ViewDataBinding.safeUnbox(modelShowError2 != null ? modelShowError2.get() : null);
            }
            if ((dirtyFlags & 0x10808L) != 0) {
                ObservableField<Boolean> modelCanSubmit = null;
                if (model != null) {
                    modelCanSubmit = model.getCanSubmit();
                }
                updateRegistration(3, modelCanSubmit);
                modelCanSubmitGet = ViewDataBinding.safeUnbox(modelCanSubmit != null ? modelCanSubmit.get() : null);
            }
            if ((dirtyFlags & 0x10810L) != 0) {
                ObservableField<Boolean> modelEditing = null;
                if (model != null) {
                    modelEditing = model.getEditing();
                }
                updateRegistration(4, modelEditing);
                // Read again from the field registered under id 4, separate from the editing value
                // read for id 2 above.
                boolean editing = ViewDataBinding.safeUnbox(modelEditing != null ? modelEditing.get() : null);
                if ((dirtyFlags & 0x10810L) != 0) {
                    if (editing) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // GONE removes the answer layouts from the layout when not editing.
                modelEditingVisibility = editing ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x14800L) != 0) {
                ObservableField<Boolean> modelShowError3 = null;
                if (model != null) {
                    modelAnswer3Valid = model.getAnswer3Valid();
                    modelShowError3 = model.getShowError3();
                }
                updateRegistration(14, modelShowError3);
                modelShowError3Get = ViewDataBinding.safeUnbox(modelShowError3 != null ? modelShowError3.get() : null);
            }
            // The click listeners are prepared only for a non-null model; with no model, the
            // locals stay null and the views get null click listeners below.
            if ((dirtyFlags & 0x10800L) != 0 && model != null) {
                if (firstClickListener == null) {
                    firstClickListener = new FirstClickListener();
                }
                // setValue points the reused listener at this model and returns it.
                modelOnPickQuestion1 = firstClickListener.setValue(model);
                if (secondClickListener == null) {
                    secondClickListener = new SecondClickListener();
                }
                modelOnCancelClick = secondClickListener.setValue(model);
                if (thirdClickListener == null) {
                    thirdClickListener = new ThirdClickListener();
                }
                modelOnPickQuestion2 = thirdClickListener.setValue(model);
                if (fourthClickListener == null) {
                    fourthClickListener = new FourthClickListener();
                }
                modelOnPickQuestion3 = fourthClickListener.setValue(model);
            }
            if ((dirtyFlags & 0x10820L) != 0) {
                ObservableField<String> modelAnswer1 = null;
                if (model != null) {
                    modelAnswer1 = model.getAnswer1();
                }
                updateRegistration(5, modelAnswer1);
                if (modelAnswer1 != null) {
                    modelAnswer1Get = modelAnswer1.get();
                }
            }
            if ((dirtyFlags & 0x10840L) != 0) {
                ObservableField<String> modelQuestion1 = null;
                if (model != null) {
                    modelQuestion1 = model.getQuestion1();
                }
                updateRegistration(6, modelQuestion1);
                if (modelQuestion1 != null) {
                    modelQuestion1Get = modelQuestion1.get();
                }
            }
            if ((dirtyFlags & 0x10900L) != 0) {
                ObservableField<Boolean> modelHasPendingEdit = null;
                if (model != null) {
                    modelHasPendingEdit = model.getHasPendingEdit();
                }
                updateRegistration(8, modelHasPendingEdit);
                boolean hasPendingEdit = ViewDataBinding.safeUnbox(modelHasPendingEdit != null ? modelHasPendingEdit.get() : null);
                if ((dirtyFlags & 0x10900L) != 0) {
                    if (hasPendingEdit) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // INVISIBLE hides the three icons but keeps their space, unlike the GONE used for
                // editing.
                modelHasPendingEditVisibility = hasPendingEdit ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x10a00L) != 0) {
                ObservableField<String> modelInfo = null;
                if (model != null) {
                    modelInfo = model.getInfo();
                }
                updateRegistration(9, modelInfo);
                if (modelInfo != null) {
                    modelInfoGet = modelInfo.get();
                }
            }
            if ((dirtyFlags & 0x10c00L) != 0) {
                ObservableField<String> modelAnswer3 = null;
                if (model != null) {
                    modelAnswer3 = model.getAnswer3();
                }
                updateRegistration(10, modelAnswer3);
                if (modelAnswer3 != null) {
                    modelAnswer3Get = modelAnswer3.get();
                }
            }
            if ((dirtyFlags & 0x12800L) != 0) {
                ObservableField<String> modelQuestion3 = null;
                if (model != null) {
                    modelQuestion3 = model.getQuestion3();
                }
                updateRegistration(13, modelQuestion3);
                if (modelQuestion3 != null) {
                    modelQuestion3Get = modelQuestion3.get();
                }
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                ObservableField<String> modelSubtitle = null;
                if (model != null) {
                    modelSubtitle = model.getSubtitle();
                }
                updateRegistration(15, modelSubtitle);
                if (modelSubtitle != null) {
                    modelSubtitleGet = modelSubtitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x10800L) != 0) {
            // Needs both answers valid: with answer1 valid and answer2 invalid this is false, and
            // if answer1 is invalid answer2 is not consulted.
            answer1ValidAndAnswer2Valid = modelAnswer1Valid ? modelAnswer2Valid : false;
        }
        if ((dirtyFlags & 0x11800L) != 0) {
            // Each icon is drawn from two inputs, whether its error is shown and whether its
            // answer is valid, both read in the same gated block.
            BindingAdapters.setSecurityValidIcon(this.firstIcon, modelShowError1Get, modelAnswer1Valid);
        }
        if ((dirtyFlags & 0x10880L) != 0) {
            BindingAdapters.setSecurityValidIcon(this.secondIcon, modelShowError2Get, modelAnswer2Valid);
        }
        if ((dirtyFlags & 0x14800L) != 0) {
            BindingAdapters.setSecurityValidIcon(this.thirdIcon, modelShowError3Get, modelAnswer3Valid);
        }
        if ((dirtyFlags & 0x10900L) != 0) {
            // One pending-edit flag drives all three icons together.
            this.fourthIcon.setVisibility(modelHasPendingEditVisibility);
            this.fifthIcon.setVisibility(modelHasPendingEditVisibility);
            this.sixthIcon.setVisibility(modelHasPendingEditVisibility);
        }
        if ((dirtyFlags & 0x10808L) != 0) {
            this.submitButton.setEnabled(modelCanSubmitGet);
        }
        if ((dirtyFlags & 0x10800L) != 0) {
            // The submit button's click goes to the model's onCancelClick, while the three
            // containers open the pickers for questions 1, 2 and 3.
            this.submitButton.setOnClickListener(modelOnCancelClick);
            this.emailContainer.setOnClickListener(modelOnPickQuestion1);
            this.passwordContainer.setOnClickListener(modelOnPickQuestion2);
            this.confirmContainer.setOnClickListener(modelOnPickQuestion3);
            // Surname needs only answer1 valid; birth needs answer1 and answer2 both valid, as
            // computed above.
            this.surnameLayout.setEnabled(modelAnswer1Valid);
            this.birthLayout.setEnabled(answer1ValidAndAnswer2Valid);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            // Submit button text comes from the model's subtitle field.
            TextViewBindingAdapter.setText(this.submitButton, modelSubtitleGet);
        }
        if ((dirtyFlags & 0x10804L) != 0) {
            // Visibility of the submit button depends on both the int mode and the editing flag,
            // and is refreshed when either the model or the id 2 editing field changes.
            BindingAdapters.setSecurityFlowVisibility(this.submitButton, modelMode, modelEditingGet);
        }
        if ((dirtyFlags & 0x10810L) != 0) {
            this.firstAnswerLayout.setVisibility(modelEditingVisibility);
            this.textInputLayout1.setVisibility(modelEditingVisibility);
            this.textInputLayout2.setVisibility(modelEditingVisibility);
            this.textInputLayout3.setVisibility(modelEditingVisibility);
            this.secondAnswerLayout.setVisibility(modelEditingVisibility);
            this.thirdAnswerLayout.setVisibility(modelEditingVisibility);
        }
        if ((dirtyFlags & 0x10a00L) != 0) {
            // question1Text shows the info field, error1Text shows question 2, question2Text shows
            // question 3, and question3Text shows question 1.
            TextViewBindingAdapter.setText(this.question1Text, modelInfoGet);
        }
        if ((dirtyFlags & 0x10802L) != 0) {
            TextViewBindingAdapter.setText(this.error1Text, modelQuestion2Get);
        }
        if ((dirtyFlags & 0x12800L) != 0) {
            TextViewBindingAdapter.setText(this.question2Text, modelQuestion3Get);
        }
        if ((dirtyFlags & 0x10840L) != 0) {
            TextViewBindingAdapter.setText(this.question3Text, modelQuestion1Get);
        }
        if ((dirtyFlags & 0x10820L) != 0) {
            // Written before the watchers are attached on the first pass. Later write-backs from
            // firstTextListener carry the same text, so TextViewBindingAdapter.setText leaves the
            // edit unchanged.
            TextViewBindingAdapter.setText(this.firstEdit, modelAnswer1Get);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // Attached only when the full refresh bit is set, so only after invalidateAll;
            // ordinary field changes do not touch the watchers.
            TextViewBindingAdapter.setTextWatcher(this.firstEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.secondEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, secondTextListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, thirdTextListener);
        }
        if ((dirtyFlags & 0x10801L) != 0) {
            TextViewBindingAdapter.setText(this.secondEdit, modelAnswer2Get);
        }
        if ((dirtyFlags & 0x10c00L) != 0) {
            TextViewBindingAdapter.setText(this.thirdEdit, modelAnswer3Get);
        }
    }

    // Listener Stub Implementations

    public static class FirstClickListener implements View.OnClickListener {
        /**
         * Model set by setValue; onClick dereferences it without a check, and executeBindings
         * hands this listener to a view only for a non-null model.
         */
        private SecurityQuestionsViewModel value;

        public FirstClickListener setValue(SecurityQuestionsViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no click listener instead of one
            // with nothing to call.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the model's handler for picking question 1.
            this.value.onPickQuestion1(view);
        }
    }

    public static class SecondClickListener implements View.OnClickListener {
        private SecurityQuestionsViewModel value;

        public SecondClickListener setValue(SecurityQuestionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the model's onCancelClick.
            this.value.onCancelClick(view);
        }
    }

    public static class ThirdClickListener implements View.OnClickListener {
        private SecurityQuestionsViewModel value;

        public ThirdClickListener setValue(SecurityQuestionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the model's handler for picking question 2.
            this.value.onPickQuestion2(view);
        }
    }

    public static class FourthClickListener implements View.OnClickListener {
        private SecurityQuestionsViewModel value;

        public FourthClickListener setValue(SecurityQuestionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the model's handler for picking question 3.
            this.value.onPickQuestion3(view);
        }
    }
}
