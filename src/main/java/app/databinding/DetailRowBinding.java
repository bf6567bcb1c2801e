/*
 * Binds a FrameLayout row to a PendingAcceptanceCardViewModel. It shows the title and amount
 * together in one TextView and shows a details container while the model reports loading.
 * setDetails, and changes from the model or its two ObservableField texts, set bits in dirtyFlags
 * and request a rebind; executeBindings clears them and refreshes only what they touch. The bits
 * are 0x1 for the amount field, 0x2 for the title field, 0x4 for details and 0x8 for a full
 * refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obrano.wand.R;

import app.actioncards.PendingAcceptanceCardViewModel;
import app.binding.adapters.BindingAdapters;

public class DetailRowBinding extends HomeCardPendingAcceptanceItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts viewIdsHolder = null;

    @Nullable
    private static final SparseIntArray viewIdsHolder2 = new SparseIntArray();

    static {
        viewIdsHolder2.put(R.id.icon, 3);
        viewIdsHolder2.put(com.obrano.wand.R.id.type, 4);
        viewIdsHolder2.put(R.id.title, 5);
        viewIdsHolder2.put(com.obrano.wand.R.id.tv_more_details, 6);
    }

    // views
    @NonNull
    private final TextView titleView;

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    private final LinearLayout detailsContainer;

    /**
     * All bits stay set until the constructor's invalidateAll narrows the value to 0x8.
     */
    private long dirtyFlags = -1L;

public DetailRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, viewIdsHolder, viewIdsHolder2));
        }
private DetailRowBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Three local fields are observed: 0 is the amount, 1 the title and 2 the details. The
        // superclass receives slots 3, 5, 6 and 4 in that order.
        super(bindingComponent, root, 3,
                (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.detailsContainer = (android.widget.LinearLayout) bindings[2];
        this.detailsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          if (92 == variableId) {
                setDetails((PendingAcceptanceCardViewModel) variable);
          }
          else {
              variableSet = false;
          }
        return variableSet;
      }

        @Override
    public void setDetails(@Nullable PendingAcceptanceCardViewModel Details) {
        // Moves the slot 2 listener to the new model so its changes reach onDetailsChanged.
        updateRegistration(2, Details);
        this.details = Details;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits in one locked step, so updates that arrive during
            // the pass are not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> detailsFirstText = null;
        PendingAcceptanceCardViewModel details = this.details;
        androidx.databinding.ObservableField<java.lang.String> detailsSecondText = null;
        boolean detailsLoading = false;
        java.lang.String detailsFirstTextGet = null;
        java.lang.String detailsSecondTextGet = null;
        int detailsContainerViewShowBinding = 0;

        // Any bit causes both texts to be read, because highlightText needs both; a null model
        // gives null for each.
        if ((dirtyFlags & 0xfL) != 0) {


                if (details != null) {
                    // read details.getAmount()
                    detailsFirstText = details.getAmount();
                    // read details.getTitle()
                    detailsSecondText = details.getTitle();
                }
            // Re-points slots 0 and 1 at the current ObservableFields, dropping the listener when
            // a field is null, so a later set on either one reaches onFieldChange.
            updateRegistration(0, detailsFirstText);
            updateRegistration(1, detailsSecondText);


            // The texts are read even when unchanged, so highlightText always gets the current
            // pair.
            if (detailsFirstText != null) {
                // read details.getAmount().get()
                detailsFirstTextGet = detailsFirstText.get();
            }
            if (detailsSecondText != null) {
                // read details.getTitle().get()
                detailsSecondTextGet = detailsSecondText.get();
            }
        }
        // Visibility depends only on the model itself. A change to the amount alone (0x1) skips
        // this block and leaves the container as it was.
        if ((dirtyFlags & 0xcL) != 0) {



                if (details != null) {
                    // read details.isLoading()
                    detailsLoading = details.isLoading();
                }
            if((dirtyFlags & 0xcL) != 0) {
                // Loading true gives VISIBLE; false, or a null model, gives GONE for the
                // container.
                if(detailsLoading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read details.isLoading() ? View.VISIBLE : View.GONE
            detailsContainerViewShowBinding = ((detailsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            // The title (second text) is shown with the count (first text) in bold.
            BindingAdapters.highlightText(this.titleView, detailsSecondTextGet, detailsFirstTextGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.detailsContainer.setVisibility(detailsContainerViewShowBinding);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each local field slot to its handler; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onFirstTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSecondTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onDetailsChanged((PendingAcceptanceCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its own bit only for fieldId 0 and returns true to request a rebind; any
     * other fieldId is ignored.
     */
    private final boolean onFirstTextChanged(androidx.databinding.ObservableField<java.lang.String> firstText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private final boolean onSecondTextChanged(androidx.databinding.ObservableField<java.lang.String> secondText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private final boolean onDetailsChanged(PendingAcceptanceCardViewModel details, int fieldId) {
        // Marks 0x4, which passes both the 0xf and 0xc checks, so both the text and the container
        // are refreshed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

}
