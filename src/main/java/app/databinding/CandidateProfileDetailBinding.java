/*
 * Binds a candidate profile detail layout that holds four included item bindings, and shows or
 * hides the availability and classification rows depending on whether the profile's strings are
 * empty. Setting the profile through setCandidateProfile or setVariable sets a dirty bit and
 * requests a rebind. executeBindings later takes a snapshot of the dirty bits and clears them
 * under the object's lock. It recomputes visibility only when the profile bit or the
 * invalidate-all bit is set, then runs pending bindings on each included binding. Change callbacks
 * from observed slots arrive through onFieldChange and only set dirty bits, so mDirtyFlags is the
 * state shared by setters, callbacks and the binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.items.StubViewModel;

/**
 * The fields leftButton, centerView, rightButton, footerButton, container, viewModel and
 * candidateProfile are inherited from ProfileSummaryBinding; this class fills them and drives
 * their updates.
 */
public class CandidateProfileDetailBinding extends ProfileSummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots, 0 to 8; layout slots 1 and 2 each host two included layouts, whose
        // bindings land in slots 7, 8 and 5, 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The view in slot 1, later stored as detailsLayout, includes two copies of
        // key_value_item, whose bindings go to slots 7 and 8.
        sIncludes.setIncludes(1, 
            new String[] {"key_value_item", "key_value_item"},
            new int[] {7, 8},
            new int[] {com.obrano.wand.R.layout.key_value_item,
                com.obrano.wand.R.layout.key_value_item});
        // The view in slot 2 includes key_value_item into slot 5 and key_value_item_right into
        // slot 6; slot 6 is cast to ViewModelBinding in the constructor, so that included layout's
        // binding must be of that type or construction fails with a ClassCastException.
        sIncludes.setIncludes(2, 
            new String[] {"key_value_item", "key_value_item_right"},
            new int[] {5, 6},
            new int[] {com.obrano.wand.R.layout.key_value_item,
                com.obrano.wand.R.layout.key_value_item_right});
        // Null means no extra views are looked up by ID when the layout is mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout detailsLayout;
    @NonNull
    private final android.view.View availabilityView;
    @NonNull
    private final android.view.View classificationView;
    // 0x1-0x10: view model and included bindings, 0x20: candidate profile, 0x40: everything invalidated
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree once and returns the nine-slot array that the private
     * constructor unpacks.
     */
    public CandidateProfileDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to the superclass is the number of observed slots, matching localFieldId 0 to 4
     * in onFieldChange; slots 7, 6, 8, 5 and 2 are handed to the superclass in that argument
     * order.
     */
    private CandidateProfileDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (KeyValueItemBinding) bindings[7]
            , (ViewModelBinding) bindings[6]
            , (KeyValueItemBinding) bindings[8]
            , (KeyValueItemBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Marks each included binding as contained by this one, so its rebind requests are routed
        // through this binding; the fields are usable here because super() has just assigned them.
        setContainedBinding(this.leftButton);
        setContainedBinding(this.centerView);
        setContainedBinding(this.rightButton);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the marker the layout used to locate this view for binding.
        this.rootLayout.setTag(null);
        this.detailsLayout = (android.widget.LinearLayout) bindings[1];
        this.detailsLayout.setTag(null);
        // Slots 3 and 4 are plain views whose visibility executeBindings toggles together with the
        // left and right included items.
        this.availabilityView = (android.view.View) bindings[3];
        this.availabilityView.setTag(null);
        this.classificationView = (android.view.View) bindings[4];
        this.classificationView.setTag(null);
        setContainedBinding(this.footerButton);
        this.container.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full binding pass; without it, the visibility rules would not run
        // until a profile is first set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against setters and callbacks running on other threads; 0x40
        // alone is enough because executeBindings tests it inside the 0x60 mask.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own dirty state, so each one is invalidated separately
        // before a single rebind is requested.
        footerButton.invalidateAll();
        centerView.invalidateAll();
        leftButton.invalidateAll();
        rightButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first under the lock, then each included binding in turn, and
        // returns at the first one that has unprocessed changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footerButton.hasPendingBindings()) {
            return true;
        }
        if (centerView.hasPendingBindings()) {
            return true;
        }
        if (leftButton.hasPendingBindings()) {
            return true;
        }
        if (rightButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 routes to setViewModel and id 30 to setCandidateProfile; any other id returns
        // false, so callers know this layout does not use that variable; a value of the wrong type
        // fails the cast.
        if (26 == variableId) {
            setViewModel((StubViewModel) variable);
        }
        else if (30 == variableId) {
            setCandidateProfile((com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StubViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.viewModel = ViewModel;
    }
    @Override
    public void setCandidateProfile(@Nullable com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile CandidateProfile) {
        // Null is accepted; executeBindings then treats both strings as empty and hides both rows.
        this.candidateProfile = CandidateProfile;
        synchronized(this) {
            // Bit 0x20 is one of the two bits in the 0x60 mask that make executeBindings recompute
            // visibility.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of property id 30, the same id setVariable accepts for the profile,
        // before scheduling the rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which observed slot changed; each handler maps its slot to one
        // dirty bit, 0 to 0x1 through 4 to 0x10, and unknown ids return false, meaning no rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StubViewModel) object, fieldId);
            case 1 :
                return onChangeKeyValueItemPhone((KeyValueItemBinding) object, fieldId);
            case 2 :
                return onChangeKeyValueItemEmail((KeyValueItemBinding) object, fieldId);
            case 3 :
                return onChangeKeyValueItemRight((ViewModelBinding) object, fieldId);
            case 4 :
                return onChangeKeyValueItemAddress((KeyValueItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StubViewModel ViewModel, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the slot dirty; a change reported for a
        // specific property id returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeyValueItemPhone(KeyValueItemBinding KeyValueItemPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeyValueItemEmail(KeyValueItemBinding KeyValueItemEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeyValueItemRight(ViewModelBinding KeyValueItemRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeKeyValueItemAddress(KeyValueItemBinding KeyValueItemAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footerButton.setLifecycleOwner(lifecycleOwner);
        centerView.setLifecycleOwner(lifecycleOwner);
        leftButton.setLifecycleOwner(lifecycleOwner);
        rightButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen together under the lock, so a change that arrives
        // during the pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local so the whole pass sees one profile, even if the setter
        // runs at the same time.
        com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile candidateProfile = this.candidateProfile;
        java.lang.String candidateProfileAvailability = null;
        java.lang.String candidateProfileSupplierFlSAClassification = null;
        boolean candidateProfileSupplierFlSAClassificationIsEmpty = false;
        boolean candidateProfileAvailabilityIsEmpty = false;

        // 0x60 covers the profile bit 0x20 and the invalidate-all bit 0x40; changes in bits 0x1 to
        // 0x10 alone skip the visibility work.
        if ((dirtyFlags & 0x60L) != 0) {



                // With a null profile both strings stay null, and TextUtils.isEmpty treats null as
                // empty, so both rows end up hidden.
                if (candidateProfile != null) {
                    // read candidateProfile.supplierFlSAClassification
                    candidateProfileSupplierFlSAClassification = candidateProfile.getSupplierFlSAClassification();
                    // read candidateProfile.availability
                    candidateProfileAvailability = candidateProfile.getAvailability();
                }


                // read android.text.TextUtils.isEmpty(candidateProfile.supplierFlSAClassification)
                candidateProfileSupplierFlSAClassificationIsEmpty = android.text.TextUtils.isEmpty(candidateProfileSupplierFlSAClassification);
                // read android.text.TextUtils.isEmpty(candidateProfile.availability)
                candidateProfileAvailabilityIsEmpty = android.text.TextUtils.isEmpty(candidateProfileAvailability);
            if((dirtyFlags & 0x60L) != 0) {
                if(candidateProfileSupplierFlSAClassificationIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(candidateProfileAvailabilityIsEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            int classificationVisibility = 0;
                    int availabilityVisibility = 0;



                    // read android.text.TextUtils.isEmpty(candidateProfile.supplierFlSAClassification) ? View.GONE : View.VISIBLE
                    classificationVisibility = ((candidateProfileSupplierFlSAClassificationIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read android.text.TextUtils.isEmpty(candidateProfile.availability) ? View.GONE : View.VISIBLE
                    availabilityVisibility = ((candidateProfileAvailabilityIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

            // Example: availability "" and classification "Full time" give availabilityVisibility
            // GONE and classificationVisibility VISIBLE, so the left item and availabilityView
            // hide while the right item and classificationView show.
            if ((dirtyFlags & 0x60L) != 0) {
                // The left included item follows availability and the right one follows
                // classification, each matched with the plain view in slot 3 or 4.
                this.leftButton.getRoot().setVisibility(availabilityVisibility);
                this.rightButton.getRoot().setVisibility(classificationVisibility);
                this.availabilityView.setVisibility(availabilityVisibility);
                this.classificationView.setVisibility(classificationVisibility);
            }
        }
        // Included bindings are flushed on every pass, whatever this binding's own dirty bits are,
        // so their pending changes are applied now.
        executeBindingsOn(footerButton);
        executeBindingsOn(centerView);
        executeBindingsOn(leftButton);
        executeBindingsOn(rightButton);
    }
}
