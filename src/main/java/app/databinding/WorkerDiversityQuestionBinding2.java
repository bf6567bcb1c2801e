/*
 * Binds a question header from a BillingLineModel onto a layout. The header text goes to the label
 * of the included divider binding and the instructional text goes to a TextView. The header group
 * is shown only when the instructional text is not blank. Setters record dirty bits under the
 * object's lock and request a rebind. executeBindings reads and clears those bits under the same
 * lock and then applies only the parts they mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireHeader;

import adapter.OptionListAdapter;
import questionnaire.model.BillingLineModel;

public class WorkerDiversityQuestionBinding2 extends BillingAmountsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final Group headerGroup;

    static {
        // Six bound views; index 0, the root, includes the header layout, whose binding lands at
        // index 5.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0,
                new String[]{"worker_diversity_question_header"},
                new int[]{5},
                new int[]{R.layout.worker_diversity_question_header});
        // Views with no binding expressions are mapped by id to indices 3 and 4, so mapBindings
        // places them there.
        sparseIdMap = new SparseIntArray();
        sparseIdMap.put(R.id.question_separator, 3);
        sparseIdMap.put(R.id.instructionalText_separator, 4);
    }
    /**
     * Bit 0x1 marks a divider change, 0x2 a new billing line and 0x8 a full refresh; 0x10 and 0x20
     * record the blank-text branch. The value starts as -1, with all bits set, until the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public WorkerDiversityQuestionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sparseIdMap));
    }

    private WorkerDiversityQuestionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 4 and 3 are the separators, wrapped in SimpleViewBinding when present. Index 5
        // is the included header binding and index 1 is the label TextView. The 1 declares a
        // single observed field, which is localFieldId 0.
        super(bindingComponent, root, 1
                , bindings[4] != null ? SimpleViewBinding.bind((View) bindings[4]) : null
                , (app.databinding.LabelToggleBinding) bindings[5]
                , bindings[3] != null ? SimpleViewBinding.bind((View) bindings[3]) : null
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerGroup = (Group) bindings[2];
        this.headerGroup.setTag(null);
        // Registers the included binding as a child so it follows this binding.
        setContainedBinding(this.divider);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so the full-refresh bit 0x8 replaces any pending bits.
            // The next pass still applies everything because the 0xa mask includes 0x8.
            dirtyFlags = 0x8L;
        }
        divider.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while this object or the divider has dirty bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (divider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 86 and 70 are the declared variables. Any other id returns false, which tells the
        // caller the variable is not declared here.
        if (86 == variableId) {
            setBillingLine((BillingLineModel) variable);
        }
        else if (70 == variableId) {
            setShowDivider((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBillingLine(@Nullable BillingLineModel BillingLine) {
        this.billingLine = BillingLine;
        synchronized(this) {
            // Bit 0x2 marks the billing line as changed, and notifyPropertyChanged(86) informs
            // observers of this binding.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    public void setShowDivider(@Nullable Boolean ShowDivider) {
        this.visible = ShowDivider;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        divider.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the included divider binding; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onQuestionnaireChanged((app.databinding.LabelToggleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onQuestionnaireChanged(app.databinding.LabelToggleBinding Questionnaire, int fieldId) {
        // Only fieldId 0, a change to the whole object, sets a dirty bit.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a setter running during execution
        // sets bits for the next pass, and those bits are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int headerGroupVISIBLEVISIBLEGONE = 0;
        boolean textUtilsIsBlankQuestionnaireInstructionalText = false;
        BillingLineModel billingLine = this.billingLine;
        java.lang.String questionnaireInstructionalText = null;
        java.lang.String questionnaireHeaderText = null;
        QuestionnaireHeader questionnaire = null;

        // 0xa is 0x2 or 0x8, so this block runs after a new billing line or a full refresh.
        if ((dirtyFlags & 0xaL) != 0) {

        // A null billing line or header leaves both texts null.
        if (billingLine != null) {
            // read billingLine.header
            questionnaire = billingLine.getHeader();
        }
        if (questionnaire != null) {
            // read questionnaire.headerText
            questionnaireHeaderText = questionnaire.getHeaderText();
            // read questionnaire.instructionalText
            questionnaireInstructionalText = questionnaire.getInstructionalText();
        }

        // read TextUtils.isBlank(questionnaire.instructionalText)
        textUtilsIsBlankQuestionnaireInstructionalText = TextUtils.isBlank(questionnaireInstructionalText);
        // Records the branch bit only in the local copy; the field was already cleared above.
        if ((dirtyFlags & 0xaL) != 0) {
            if(textUtilsIsBlankQuestionnaireInstructionalText) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // GONE when isBlank reports true for the instructional text, otherwise VISIBLE.
        headerGroupVISIBLEVISIBLEGONE = ((textUtilsIsBlankQuestionnaireInstructionalText) ? (View.GONE) : (View.VISIBLE));

        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.headerGroup.setVisibility(headerGroupVISIBLEVISIBLEGONE);
            this.divider.setLabel(questionnaireHeaderText);
            OptionListAdapter.bindText(this.label, questionnaireInstructionalText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full refresh, which sets the divider's enabled state to false.
            this.divider.setEnabled(Boolean.FALSE);
        }
        // Runs the divider's pending bindings after this binding's own, so the label set above
        // appears in the same pass.
        executeBindingsOn(divider);
    }
}
