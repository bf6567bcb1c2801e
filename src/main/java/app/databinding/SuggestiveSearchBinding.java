/*
 * Connects a ToggleCellViewModel to a search row and observes two things: the view model in local
 * slot 1 and its checked ObservableField<Boolean> in slot 0. A change report from either sets a
 * dirty bit, and executeBindings copies and clears the bits under the instance lock. The view
 * model or invalidate-all bits (mask 6) redo the subtitle and value texts and the row's click
 * listener, while any bit (mask 7) re-reads the checked state and the cell note and passes them to
 * BindingAdapters.setErrorState. Clicks on the row go to the view model's onSubmitClick.
 */
package app.databinding;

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

import addcandidate.cell.CheckboxCell;
import app.binding.adapters.BindingAdapters;
import app.candidate.viewmodels.ToggleCellViewModel;

import com.obrano.wand.R;

public class SuggestiveSearchBinding extends CandidateSearchRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    // Dirty bits: 1 = checked field, 2 = view model, 4 = invalidate all
    private long pendingFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Created once and rebound to the current view model on each pass that has mask 6 set.
     */
    private SearchClickListener searchClickListener;

    public SuggestiveSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array; slot 0 is the root RelativeLayout kept in
        // rootLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdsMap));
    }

    private SuggestiveSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (View) bindings[6], (View) bindings[5], (TextView) bindings[7], (TextView) bindings[1], (ImageView) bindings[4], (TextView) bindings[2], (RelativeLayout) bindings[3]);
        // All bits stay set until invalidateAll replaces them with 4.
        this.pendingFlags = -1;
        this.subtitleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only report id 0 marks the view model bit (2) and returns true.
     */
    private boolean onViewModelChanged(ToggleCellViewModel viewModel, int viewModelFlags) {
        if (viewModelFlags == 0) {
            synchronized (this) {
                this.pendingFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Report id 0 on the checked field marks bit 1, so the next pass refreshes only the error
     * state.
     */
    private boolean onSearchFieldChanged(ObservableField<Boolean> observableField, int searchFieldFlags) {
        if (searchFieldFlags == 0) {
            synchronized (this) {
                this.pendingFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 4 is the only id this binding takes its view model under; any other id returns false.
        if (4 != variableId) {
            return false;
        }
        setViewModel((ToggleCellViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ToggleCellViewModel viewModel) {
        // Slot 1 holds the view model; slot 0 is left for the checked field, which executeBindings
        // registers.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.pendingFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeFlags) {
        switch (localFieldId) {
            case 0:
                return onSearchFieldChanged((ObservableField) object, fieldChangeFlags);
            case 1:
                return onViewModelChanged((ToggleCellViewModel) object, fieldChangeFlags);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        SearchClickListener searchClickListenerValue = null;
        boolean searchFieldBoxed = false;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        String viewModelCellKey = null;
        String viewModelCellValue = null;
        ToggleCellViewModel viewModel = this.viewModel;
        String viewModelCellHelpText = null;
        // Example: a change only to checked gives flags 1; 1 & 7 is nonzero, so checked and the
        // note are re-read, but 1 & 6 is zero, so the texts and listener keep their values and
        // only setErrorState runs.
        if ((7 & dirtyFlags) != 0) {
            ObservableField<Boolean> searchField = null;
            CheckboxCell viewModelCell = null;
            if (viewModel != null) {
                searchField = viewModel.getChecked();
                viewModelCell = viewModel.getCell();
            }
            // Registered on each such pass so slot 0 follows whichever field the current view
            // model returns; null stops observing the previous field.
            updateRegistration(0, searchField);
            Boolean safeUnbox = searchField != null ? searchField.get() : null;
            viewModelCellHelpText = viewModelCell != null ? viewModelCell.getNote() : null;
            // safeUnbox turns a null Boolean, from a missing view model or an empty field, into
            // false.
            searchFieldBoxed = ViewDataBinding.safeUnbox(safeUnbox);
            if (((6 & dirtyFlags) != 0) && viewModelCell != null) {
                viewModelCellKey = viewModelCell.getKey();
                viewModelCellValue = viewModelCell.getValue();
            }
            if (((6 & dirtyFlags) != 0) && viewModel != null) {
                if (this.searchClickListener == null) {
                    this.searchClickListener = new SearchClickListener();
                }
                searchClickListenerValue = this.searchClickListener.bind(viewModel);
            }
        }
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelCellKey);
            // A null listener here removes row clicks when there is no view model.
            this.rootLayout.setOnClickListener(searchClickListenerValue);
            TextViewBindingAdapter.setText(this.valueText, viewModelCellValue);
        }
        if ((7 & dirtyFlags) != 0) {
            // Runs on a checked-only change too, because it takes the checked value along with the
            // cell note.
            BindingAdapters.setErrorState(this.rootLayout, searchFieldBoxed, viewModelCellHelpText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 4, which both mask 6 and mask 7 treat as a full rebind.
            this.pendingFlags = 4;
        }
        requestRebind();
    }

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Slots 3 to 7 match the constructor's casts: 3 RelativeLayout, 4 ImageView, 5 and 6 View,
        // 7 TextView.
        viewIdsMap.put(R.id.suggestive_search_layout, 3);
        viewIdsMap.put(R.id.search_icon, 4);
        viewIdsMap.put(R.id.divider, 5);
        viewIdsMap.put(R.id.bottom_view, 6);
        viewIdsMap.put(R.id.error_tv, 7);
    }

    public static class SearchClickListener implements View.OnClickListener {
        private ToggleCellViewModel viewModel;

        /**
         * Returns null for a null value so no listener is attached without a view model to call.
         */
        public SearchClickListener bind(ToggleCellViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onSubmitClick(arg0);
        }
    }
}
