/*
 * Binds a worker profile response and a WorkerProfileViewModel to a profile layout. The profile's
 * image URL, first name and last name fill the image and the texts, and a resume link is hidden
 * when the resume is empty. Setters set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and refreshes only the views whose inputs
 * changed. The model is read only at click time in onClick2, so it is not needed to draw the
 * views.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import app.flags3.WorkerProfileViewModel;

/**
 * Binds one worker profile to the layout. Both click forwarders report back through
 * onClick2, and their source id picks the action.
 */
public class ProfileBindingImpl extends WorkerProfileBinding implements ClickForwarder.ClickCallback{

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no expression to their slots: information goes to 6 and
     * bottom_view to 7, after the tagged views in slots 0 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.information, 6);
        sViewsWithIds.put(R.id.bottom_view, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Receives the circular image loaded from the profile's image URL.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Shows the worker's last name.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Resume link. It carries mCallback7 and is hidden when the resume is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * mCallback7 (source id 1) leads to openResume, and mCallback8 (source id 2) is attached to
     * actionButton and leads to reportWorkerProfile.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * mapBindings walks the root view and fills an 8-slot array with the tagged views and the two
     * id-only views, which the private constructor then unpacks.
     */
    public ProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 5, 7, 6 and 2 go to the superclass, and slots 0, 1, 3 and 4 are kept here. The 1 is
     * the number of observed fields, which matches the single registration slot 0 used for the
     * view model.
     */
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Space) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Resets the tags that mapBindings matched on, now that each view is held in a field.
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.titleText.setTag(null);
        // Records this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback7 = new ClickForwarder(this, 1);
        // The ids 1 and 2 given to the two forwarders are the values onClick2 switches on.
        mCallback8 = new ClickForwarder(this, 2);
        // Sets the full-refresh bit 0x4, so the first executeBindings attaches the listeners and
        // reads the profile even if no setter has run.
        invalidateAll();
    }

    /**
     * True while any dirty bit is set. Reading under the lock keeps the answer consistent with
     * setters running on other threads.
     */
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
    public void invalidateAll() {
        // Replaces the flags rather than ORing them. Bit 0x4 alone reaches every branch in
        // executeBindings, because each mask tested there (0x6 and 0x4) includes it.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Dispatches by variable id: 133 goes to setModel and 136 to setWorkerProfile. Any other id
     * returns false so the caller knows it was not accepted. A matched id with the wrong object
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (133 == variableId) {
            setModel((WorkerProfileViewModel) variable);
        }
        else if (136 == variableId) {
            setWorkerProfile((com.obrano.wand.supplier.actionitems.expense.worker.model.WorkerProfileResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable WorkerProfileViewModel ViewModel) {
        // Registers the model as observed field 0 so that its changes reach onFieldChange. Passing
        // null drops the registration.
        updateRegistration(0, ViewModel);
        this.model = ViewModel;
        synchronized(this) {
            // Bit 0x1 gates no view update in executeBindings, because the model is only read
            // inside onClick2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Override
    public void setWorkerProfile(@Nullable com.obrano.wand.supplier.actionitems.expense.worker.model.WorkerProfileResponse WorkerProfile) {
        // The profile is not registered for observation. Changes made inside the same profile
        // object are not shown until setWorkerProfile is called again.
        this.workerProfile = WorkerProfile;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    /**
     * Only local field 0, the registered view model, is handled. Any other id returns false,
     * meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActions((WorkerProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActions(WorkerProfileViewModel ViewModelActions, int fieldId) {
        // Only field id 0 marks the model dirty. Any other property id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means setters that run during binding set
        // fresh bits and schedule another pass, so their changes are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean viewModelActionsBoolean0 = false;
        com.obrano.wand.supplier.actionitems.expense.worker.model.WorkerProfileResponse workerProfile = this.workerProfile;
        java.lang.String workerProfileImgURL = null;
        java.lang.String workerProfileWorkerLastName = null;
        java.lang.String workerProfileResume = null;
        java.lang.String workerProfileWorkerFirstName = null;

        // Mask 0x6 combines the profile bit and the full-refresh bit. For example, after
        // invalidateAll the flags are 0x4, and 0x4 & 0x6 is nonzero, so the profile is read even
        // though it never changed.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null profile leaves every value null. The texts are then cleared, the image
                // gets a null URL, and the resume link is hidden because TextUtils.isEmpty(null)
                // is true.
                if (workerProfile != null) {
                    // read workerProfile.imgURL
                    workerProfileImgURL = workerProfile.getImgURL();
                    // read workerProfile.workerFirstName
                    workerProfileWorkerFirstName = workerProfile.getWorkerFirstName();
                    // read workerProfile.resume
                    workerProfileResume = workerProfile.getResume();
                    // read workerProfile.workerLastName
                    workerProfileWorkerLastName = workerProfile.getWorkerLastName();
                }


                // read TextUtils.isEmpty(workerProfile.resume)
                viewModelActionsBoolean0 = TextUtils.isEmpty(workerProfileResume);
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelActionsBoolean0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // The two forwarders are fixed objects, so they are attached only on a full refresh, not
        // on each profile change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(mCallback8);
            this.mboundView4.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters.loadCircleImage(this.mboundView1, workerProfileImgURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, workerProfileWorkerLastName);
            // An empty or null resume sets the link to GONE so it takes no space. A non-empty
            // resume makes it VISIBLE.
            this.mboundView4.setVisibility(((viewModelActionsBoolean0) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, workerProfileWorkerFirstName);
        }
    }
    /**
     * Reads the model and the profile at click time, so a click always uses the values set at that
     * moment.
     */
    @Override
    public final void onClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        WorkerProfileViewModel viewModel = this.model;
        // workerProfile != null
        boolean workerProfileJavaLangObjectNull = false;
        // workerProfile
        com.obrano.wand.supplier.actionitems.expense.worker.model.WorkerProfileResponse workerProfile = this.workerProfile;



        // A source id without a case matches nothing and the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null && workerProfile != null
                boolean viewModelJavaLangObjectNullWorkerProfileJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    workerProfileJavaLangObjectNull = (workerProfile) != (null);
                    viewModelJavaLangObjectNullWorkerProfileJavaLangObjectNull = viewModelJavaLangObjectNull && workerProfileJavaLangObjectNull;
                }
                // openResume runs only when both the model and the profile are non-null. The
                // resume string passed to it may still be null or empty.
                if (viewModelJavaLangObjectNullWorkerProfileJavaLangObjectNull) {



                    viewModel.openResume(workerProfile.getResume());
                }
                break;
            }
            // This case needs only a non-null model. The profile is not consulted.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;

                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {




                    viewModel.reportWorkerProfile();
                }
                break;
            }
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): workerProfile
        flag 2 (0x4L): null
    flag mapping end*/
}
