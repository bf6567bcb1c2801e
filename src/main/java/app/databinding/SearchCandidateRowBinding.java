/*
 * Shows one candidate search result: the primary text gets the candidate's email, the secondary
 * text gets the first and last name joined by a space, and tapping the row calls the view model's
 * onItemClick. Both the view model and the row object it returns are registered as observables. A
 * change to either sets a dirty bit and schedules executeBindings, which recomputes all text from
 * the current model. Clicks reach onClick2 through a ClickForwarder built once in the constructor.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callbacks.ClickForwarder;

import com.obrano.wand.R;
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse;
import com.obrano.wand.supplier.home.search.model.SearchResultRow;

import search3.SearchCandidateViewModel;

public class SearchCandidateRowBinding extends SearchCandidateBinding implements ClickForwarder.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // next_image has no binding expression, so it is found by id and lands in slot 3.
    viewIds.put(R.id.next_image, 3);
  }

  // bit 0: the row data, bit 1: the view model, bit 2: initial bind
  private long dirtyFlags = -1;
  @NonNull
  private final RelativeLayout rootLayout;
  @Nullable
  private final View.OnClickListener rootClickListener;


  public SearchCandidateRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    private SearchCandidateRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Two local fields: slot 0 observes the row returned by the model and slot 1 the model
      // itself, matching the onFieldChange switch.
      super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            );
    this.primaryText.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondaryText.setTag(null);
    setRootTag(root);
    // Source id 1 is handed back to onClick2, which does not read it.
    rootClickListener = new ClickForwarder(this, 1);
    // Resets the -1 start value to the initial-bind bit 0x4, which makes the first pass attach the
    // click listener as well as write the text.
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x4L;
    }
    requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // Only variable id 135 is handled; other ids return false, and an object of the wrong type
        // fails at the cast.
        if (135 == variableId) {
            setItem((SearchCandidateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SearchCandidateViewModel Item) {
        // Observing the model itself means any whole-object change it reports sets bit 1 and
        // rereads the row. Registering a new model also drops the old one's observer.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSearchCandidateChanged((SearchResultRow) object, fieldId);
            case 1 :
                return onCandidateViewModelChanged((SearchCandidateViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onSearchCandidateChanged(SearchResultRow SearchCandidate, int fieldId) {
        // Only a whole-object change counts, which is field id 0; changes reported for a single
        // property id are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCandidateViewModelChanged(SearchCandidateViewModel CandidateViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String candidateFullName = null;
        String candidateDetailEmail = null;
        String candidateDetailFirstName = null;
        String candidateDetailLastName = null;
        SearchCandidateResponse.Detail searchCandidateRowDetail = null;
        SearchResultRow searchCandidateRow = null;
        SearchCandidateViewModel candidateViewModel = mItem;

        // 0x7 covers every bit, so any change rereads the email and both names from the current
        // model.
        if ((dirtyFlags & 0x7L) != 0) {
                if (candidateViewModel != null) {
                    searchCandidateRow = candidateViewModel.getCandidate();
                }
            // Re-registering here moves the slot 0 observer to the current row, even when that row
            // is null, so a replaced row stops triggering rebinds.
            updateRegistration(0, searchCandidateRow);

            if (searchCandidateRow != null) {
                searchCandidateRowDetail = searchCandidateRow.getDetail();
            }

            if (searchCandidateRowDetail != null) {
                candidateDetailEmail = searchCandidateRowDetail.getEmail();
                candidateDetailFirstName = searchCandidateRowDetail.getFirstName();
                candidateDetailLastName = searchCandidateRowDetail.getLastName();
            }

                // Example: first name "Ann" and last name "Lee" give "Ann Lee". A missing name
                // is written as blank text.
                candidateFullName = String.format("%s %s", candidateDetailFirstName == null ? "" : candidateDetailFirstName, candidateDetailLastName == null ? "" : candidateDetailLastName);
        }
        // With no model or detail, the email text is cleared to null, but the name text is never
        // null: when both parts are missing it is a single space.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, candidateDetailEmail);
            TextViewBindingAdapter.setText(this.secondaryText, candidateFullName);
        }
        // The forwarder never changes, so it is attached only on the initial-bind bit, which
        // invalidateAll sets again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }

    @Override
    public final void onClick2(int sourceId, View view) {
        // The model is read at click time, so a row rebound to another model sends the click
        // there; with no model, the click does nothing.
        SearchCandidateViewModel CandidateViewModel = mItem;
        boolean candidateViewModelNotNull = false;

        candidateViewModelNotNull = (CandidateViewModel) != (null);
        if (candidateViewModelNotNull) {
            CandidateViewModel.onItemClick();
        }
    }
}
