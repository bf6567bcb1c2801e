/*
 * Binds a diversity-question view model to a question row. From the model's questionnaire, it sets
 * the included header's label, enabled state and callback, the option list, the title text, the
 * prefer-not-to-say toggle and the group's visibility. The included header binding is kept in
 * step: invalidation, pending checks, the lifecycle owner and binding execution are all passed on
 * to it. setViewModel does not register the model for change callbacks, so the row updates only
 * when a model is set or everything is invalidated. The variable named questionnaireMasked holds
 * isEditable(), and the branches follow that value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import adapter.OptionListAdapter;
import app.diversity.callbacks.QuestionnaireCallback;
import questionnaire.model.QuestionViewModel;

import com.obrano.wand.R;
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire;

import java.util.List;

public class WorkerDiversityQuestionBinding extends TelvaRoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Root slot 0 includes the header layout, whose binding lands in slot 9. The constructor
        // casts that binding to LabelToggleBinding.
        sIncludes.setIncludes(0,
                new String[]{"worker_diversity_question_header"},
                new int[]{9},
                new int[]{R.layout.worker_diversity_question_header});
        sViewsWithIds = new android.util.SparseIntArray();
        // Separators in slots 5 to 8 are wrapped with SimpleViewBinding.bind, and guidelines 10 to
        // 12 are passed as they are. Slots 1 to 4 are found by binding tags.
        sViewsWithIds.put(R.id.question_separator, 5);
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.separator_prefer_not_to_say, 7);
        sViewsWithIds.put(R.id.bottom_separator, 8);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.guideline1, 11);
        sViewsWithIds.put(R.id.guideline2, 12);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WorkerDiversityQuestionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private WorkerDiversityQuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each separator slot is null-checked before wrapping, so a missing separator view reaches
        // the superclass as null.
        super(bindingComponent, root, 1
                , bindings[8] != null ? SimpleViewBinding.bind((android.view.View) bindings[8]) : null
                , (androidx.constraintlayout.widget.Group) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
                , (LabelToggleBinding) bindings[9]
                , bindings[5] != null ? SimpleViewBinding.bind((android.view.View) bindings[5]) : null
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , bindings[6] != null ? SimpleViewBinding.bind((android.view.View) bindings[6]) : null
                , bindings[7] != null ? SimpleViewBinding.bind((android.view.View) bindings[7]) : null
                , (android.widget.TextView) bindings[1]
                , (android.widget.ToggleButton) bindings[2]
        );
        this.billingGroup.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks the header as part of this binding. This pairs with the forwarding in
        // invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings.
        setContainedBinding(this.billingHeader);
        this.billingRecycler.setTag(null);
        this.billingTitle.setTag(null);
        this.activeToggle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x6 mask, so the next pass recomputes every view. The header is
            // invalidated as well.
            mDirtyFlags = 0x4L;
        }
        billingHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the header counts as pending here, even when this mask is clear.
        if (billingHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 86 is this binding's variable ID for the view model.
        if (86 == variableId) {
            setViewModel((QuestionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable QuestionViewModel ViewModel) {
        // The model is stored without updateRegistration, so changes inside it do not reach
        // onFieldChange.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same lifecycle owner, so any lifecycle-aware data it observes
        // follows the same lifecycle.
        billingHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemModel((LabelToggleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemModel(LabelToggleBinding ItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuestionViewModel viewModel = this.viewModel;
        QuestionnaireCallback viewModelCallback = null;
        ViewQuestionnaire.Data.Questionnaire viewModelQuestionnaire = null;
        java.lang.String questionnaireQuestionText = null;
        List<ViewQuestionnaire.Data.Questionnaire.Option> questionnaireOptions = null;
        boolean questionnaireGroupVisible = false;
        boolean questionnaireToggleChecked = false;
        boolean questionnaireMasked = false;
        int toggleVisibility = 0;

        // Only 0x2, set for a new model, or 0x4, set for a full invalidation, recomputes values.
        // 0x1 alone skips straight to executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.callback
                viewModelCallback = viewModel.getCallback();
                // read viewModel.questionnaire
                viewModelQuestionnaire = viewModel.getQuestionnaire();
            }

            // A null model or questionnaire keeps the defaults: no question, no options, group
            // hidden, toggle unchecked and isEditable treated as false.
            if (viewModelQuestionnaire != null) {
                questionnaireQuestionText = viewModelQuestionnaire.getQuestion();
                questionnaireOptions = viewModelQuestionnaire.getOptions();
                questionnaireGroupVisible = viewModelQuestionnaire.getShowOptions();
                questionnaireToggleChecked = viewModelQuestionnaire.isPreferNotToSay();
                questionnaireMasked = viewModelQuestionnaire.isEditable();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (questionnaireGroupVisible) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // This branch records whether isEditable was true. 0x20, set when it is false,
                // decides below whether the display text is read.
                if (questionnaireMasked) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (questionnaireMasked) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // masked questions hide the toggle (View.GONE)
            toggleVisibility = questionnaireMasked ? 8 : 0;
        }
        // Example: showOptions true with isEditable false gives 0, visible. showOptions true with
        // isEditable true gives 8. showOptions false always gives 8, View.GONE.
        int groupVisibility = (dirtyFlags & 0x6L) != 0 ? (questionnaireGroupVisible ? toggleVisibility : 8) : 0;
        // The display text is read only when 0x20 was set, that is, when isEditable returned false
        // and a model exists.
        java.lang.String titleText = (dirtyFlags & 0x20L) != 0 && viewModel != null ? viewModel.getDisplayText() : null;
        if ((dirtyFlags & 0x6L) != 0) {
            // When isEditable is true, the asterisks string replaces the text. Without 0x6 bits
            // the text becomes null, but no view is set on that path.
            if (questionnaireMasked) {
                titleText = this.billingTitle.getResources().getString(R.string.asterisks);
            }
        } else {
            titleText = null;
        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.billingGroup.setVisibility(groupVisibility);
            // The header's enabled state receives the isEditable value directly.
            this.billingHeader.setEnabled(questionnaireMasked);
            this.billingHeader.setColor(viewModelCallback);
            this.billingHeader.setLabel(questionnaireQuestionText);
            // The options and callback go to OptionListAdapter's static setter. Both are null when
            // there is no questionnaire.
            OptionListAdapter.setOptions(this.billingRecycler, questionnaireOptions, viewModelCallback);
            TextViewBindingAdapter.setText(this.billingTitle, titleText);
            CompoundButtonBindingAdapter.setChecked(this.activeToggle, questionnaireToggleChecked);
            this.activeToggle.setVisibility(toggleVisibility);
        }
        // Runs on every pass, so work pending in the header is done even when this binding had
        // nothing dirty.
        executeBindingsOn(billingHeader);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header binding
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): questionnaire group not visible
        flag 4 (0x10L): questionnaire group visible
        flag 5 (0x20L): questionnaire not masked
        flag 6 (0x40L): questionnaire masked
        flag 7 (0x80L): questionnaire not masked
        flag 8 (0x100L): questionnaire masked
    */
}
