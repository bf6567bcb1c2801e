/*
 * Binds a questionnaire option row: a checkbox and a title show the option's selected state and
 * display text from a checkable view model. Data flows both ways. executeBindings pushes the
 * option's selected state into the checkbox, the inverse listener copies a changed checked state
 * back into the option, and a tap also calls toggle on the model. setViewModel and invalidateAll
 * set bits in a lock-guarded dirty word; executeBindings takes and clears it, sets values on a
 * model change and wires listeners on a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callbacks.ClickForwarder;
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire;
import questionnaire.model.CheckableModel;

public class QuestionnaireOptionBinding extends CheckBoxBinding implements ClickForwarder.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    private long dirtyFlags;
    @Nullable
    private final View.OnClickListener clickListener;
    private InverseBindingListener checkedListener;

    public QuestionnaireOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: 0 is the root layout, 1 the checkbox and 2 the title TextView.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includedLayouts, viewIdMap));
    }

    private QuestionnaireOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[1]);
        // Two-way binding: writes the checkbox state back into the bound option.
        this.checkedListener = new InverseBindingListener() {
            // Reads the checkbox's current state and stores it with setSelected; if the model or
            // its option is null, the change is not recorded.
            public void onChange() {
                boolean checkBoxCheckedOld = checkBox.isChecked();
                CheckableModel model = mViewModel;
                int viewModelNotNull = 1;
                if ((model != null ? 1 : 0) != 0) {
                    ViewQuestionnaire.Data.Questionnaire.Option optionGetterResult = model.getOption();
                    if ((optionGetterResult == null ? 0 : viewModelNotNull) != 0) {
                        optionGetterResult.setSelected(checkBoxCheckedOld);
                    }

                }
            }
        };
        // The -1 is overwritten with bit 2 by invalidateAll below, so the first rebind attaches
        // both listeners.
        this.dirtyFlags = -1L;
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.setRootTag(root);
        // Source id 1 is the only click source here, so onClick2 does not check sourceId.
        this.clickListener = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable CheckableModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 refreshes only the checked state and the title.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg_0) {
        CheckableModel viewModel = this.mViewModel;
        if ((mViewModel != null ? 1 : 0) != 0) {
            mViewModel.toggle();
        }

    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean optionIsSelectedViewModelOption = false;
        String optionOptionDisplayViewModelOption = null;
        CheckableModel viewModel = this.mViewModel;
        ViewQuestionnaire.Data.Questionnaire.Option viewModelOption = null;
        // With a null model or option, the title is cleared and the checkbox is shown unchecked.
        if ((dirtyFlags & 3L) != 0L) {
            if (mViewModel != null) {
                viewModelOption = mViewModel.getOption();
            }

            if (viewModelOption != null) {
                optionOptionDisplayViewModelOption = viewModelOption.getOptionDisplay();
                optionIsSelectedViewModelOption = viewModelOption.isSelected();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            // setChecked changes the checkbox only when its state differs, and the checked-change
            // listener then writes that same value back into the option, so the pushed value and
            // the stored one agree.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, optionIsSelectedViewModelOption);
            TextViewBindingAdapter.setText(this.titleText, optionOptionDisplayViewModelOption);
        }

        // Bit 2 is only set by invalidateAll: listeners are attached once.
        if ((dirtyFlags & 2L) != 0L) {
            this.checkBox.setOnClickListener(this.clickListener);
            // Passing null adds no separate checked-change callback, so only the inverse listener
            // reacts to state changes.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkedListener);
        }

    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (86 == variableId) {
            // Only id 86, the same id that setViewModel announces, is accepted; any other id
            // returns false.
            this.setViewModel((CheckableModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        includedLayouts = null;
        viewIdMap = null;
    }
}
