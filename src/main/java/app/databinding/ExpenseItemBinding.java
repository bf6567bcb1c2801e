/*
 * Binds one text view to a view model. The view's text is the row text of the model's see-all
 * results row, and a click on it calls the model's onSeeAllClicked. Setters and observable
 * callbacks only OR bits into mDirtyFlags under the object lock and then request a rebind.
 * executeBindings later takes and clears those bits and updates only the view parts that each bit
 * affects. Bit 0x1 marks a change to the row, 0x2 a change to the view model, and 0x4 a full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.search2.SearchRowItem;
import search3.SeeAllCategoryViewModel;

public class ExpenseItemBinding extends ExpenseItemBindingBase  {

    /**
     * There are no included layouts and no id-indexed views, so mapBindings gets null for both and
     * fills a single slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdIndex;
    static {
        sIncludes = null;
        sViewIdIndex = null;
    }
    /**
     * Created on first need in executeBindings and reused on every later pass; only the view model
     * it points at changes.
     */
    private ExpenseClickListener mClickListener;

    /**
     * The initial -1 never survives: the constructor's invalidateAll replaces it with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = -1;
    public ExpenseItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewIdIndex));
    }
    private ExpenseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 2 reserves observable id 0 for the results row and id 1 for the
        // view model.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[0]
            );
        this.expenseText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills both the text and the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone is enough, because both masks tested in executeBindings (0x7
                // and 0x6) include that bit.
                mDirtyFlags = 0x4L;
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
        // Only variable id 115 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (115 == variableId) {
            setExpenseViewModel((SeeAllCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpenseViewModel(@Nullable SeeAllCategoryViewModel ExpenseViewModel) {
        // Registering at id 1 moves the observer from the previous view model to this one, and
        // null just detaches it.
        updateRegistration(1, ExpenseViewModel);
        this.expenseViewModel = ExpenseViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExpenseSummary((SearchRowItem) object, fieldId);
            case 1 :
                return onChangeExpenseViewModel((SeeAllCategoryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExpenseSummary(SearchRowItem ExpenseSummary, int fieldId) {
        // fieldId 0 is the id data binding sends when all properties change; single-property
        // notifications return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpenseViewModel(SeeAllCategoryViewModel ExpenseViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpenseClickListener expenseViewModelOnSeeAllClickedAndroidViewViewOnClickListener = null;
        java.lang.String expenseSummaryGetRowText = null;
        search3.SeeAllCategoryViewModel expenseViewModel = this.expenseViewModel;
        app.search2.SearchRowItem expenseSummary = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (expenseViewModel != null) {
                // read expenseViewModel.getSeeAllResultsRow()
                expenseSummary = expenseViewModel.getSeeAllResultsRow();
            }
            // Re-registered on every pass so id 0 always observes the row the model currently
            // returns; a null row unregisters the old one.
            updateRegistration(0, expenseSummary);
            if (expenseSummary != null) {
                // read expenseSummary.getRowText()
                expenseSummaryGetRowText = expenseSummary.getRowText();
            }
            // Only a view model change or a full invalidation retargets the listener. A row-only
            // change (0x1) leaves it alone. With a null model the local stays null, so the view's
            // click handler is cleared.
            if ((dirtyFlags & 0x6L) != 0 && expenseViewModel != null) {
                ExpenseClickListener listener = mClickListener;
                if (listener == null) {
                    listener = new ExpenseClickListener();
                    mClickListener = listener;
                }
                expenseViewModelOnSeeAllClickedAndroidViewViewOnClickListener = listener.setValue(expenseViewModel);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.expenseText.setOnClickListener(expenseViewModelOnSeeAllClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a row notification alone gives dirtyFlags 0x1, so 0x7 matches and the text
            // is rewritten, while the 0x6 click step is skipped.
            TextViewBindingAdapter.setText(this.expenseText, expenseSummaryGetRowText);
        }
    }
    public static class ExpenseClickListener implements android.view.View.OnClickListener{
        private SeeAllCategoryViewModel value;
        public ExpenseClickListener setValue(SeeAllCategoryViewModel value) {
            this.value = value;
            // Returning null for a null model means a listener with no target is never attached to
            // the view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSeeAllClicked(arg0);
        }
    }
}
