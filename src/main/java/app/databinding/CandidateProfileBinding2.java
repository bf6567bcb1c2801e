/*
 * Fills a candidate card with an avatar image, a name and a resume button, using two variables. A
 * CandidateProfile supplies the image URL, full name and resume URL. A CandidateProfileViewModel,
 * observed as local field 0, is the click target for the resume button through a reused
 * CandidateClickHandler. Bits 0x1 (view model), 0x2 (profile) and 0x4 (full refresh) decide which
 * views executeBindings updates.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.adapters.BindingAdapters;

public class CandidateProfileBinding2 extends CandidateProfileBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the information container needs an explicit id mapping, to slot 4; slots 0 to 3
        // hold the root, avatar, name text and resume button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obrano.wand.R.id.information, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView resumeButton;
    /**
     * Created on first use and then reused, so a new view model changes the target without
     * creating a new listener.
     */
    private CandidateClickHandler mHandler;
    private long mDirtyFlags = -1L;
    public CandidateProfileBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CandidateProfileBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field: the candidate view model registered in setCandidateViewModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[2]
            );
        this.avatar.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resumeButton = (android.widget.TextView) bindings[3];
        this.resumeButton.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it is included in both masks, 0x5 and 0x6.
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
        // Accepts id 31 for the view model and id 30 for the profile, matching what each setter
        // reports; any other id returns false.
        if (31 == variableId) {
            setCandidateViewModel((app.items.CandidateProfileViewModel) variable);
        }
        else if (30 == variableId) {
            setProfile((com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCandidate((app.items.CandidateProfileViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Any change the view model reports with fieldId 0 marks 0x1, which rebuilds the click
     * listener on the next pass.
     */
    private boolean onChangeCandidate(app.items.CandidateProfileViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setProfile(@Nullable com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile Profile) {
        // The profile is not registered for changes, so edits to it show only after setProfile or
        // invalidateAll.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setCandidateViewModel(@Nullable app.items.CandidateProfileViewModel CandidateViewModel) {
        // Moves the listener on local field 0 to the new view model; passing null clears it.
        updateRegistration(0, CandidateViewModel);
        this.mCandidateViewModel = CandidateViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileFullName = null;
        java.lang.String profileImageURL = null;
        app.items.CandidateProfileViewModel candidateViewModel = mCandidateViewModel;
        com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile profile = mProfile;
        CandidateClickHandler androidViewViewOnClickCandidateAndroidViewView = null;
        int profileResumeURLIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String profileResumeURL = null;
        boolean profileResumeURLIsEmpty = false;

        // Mask 0x5 covers a new view model or a full refresh. A null view model leaves the
        // listener null, which removes the button's click handler.
        if ((dirtyFlags & 0x5L) != 0) {



                if (candidateViewModel != null) {

                    // setValue stores the target and returns the handler itself, so the same
                    // object goes to setOnClickListener.
                    androidViewViewOnClickCandidateAndroidViewView = (((mHandler == null) ? (mHandler = new CandidateClickHandler()) : mHandler)).setValue(candidateViewModel);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null profile leaves the name, image URL and resume URL all null.
                if (profile != null) {
                    // read profile.fullName
                    profileFullName = profile.getFullName();
                    // read profile.imageURL
                    profileImageURL = profile.getImageURL();
                    // read profile.resumeURL
                    profileResumeURL = profile.getResumeURL();
                }


                // read TextUtils.isEmpty(profile.resumeURL)
                profileResumeURLIsEmpty = android.text.TextUtils.isEmpty(profileResumeURL);
            if((dirtyFlags & 0x6L) != 0) {
                if(profileResumeURLIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(profile.resumeURL) ? View.GONE : View.VISIBLE
                profileResumeURLIsEmptyViewGONEViewVISIBLE = (profileResumeURLIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.resumeButton.setOnClickListener(androidViewViewOnClickCandidateAndroidViewView);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The image, button visibility and name update together whenever the profile changes
            // or everything is invalidated; the image URL may be null.
            BindingAdapters.loadImageUrl(this.avatar, profileImageURL);
            this.resumeButton.setVisibility(profileResumeURLIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, profileFullName);
        }
    }
    /**
     * Passes the button's click on to the view model's onResumeClick, along with the clicked view.
     */
    public static class CandidateClickHandler  implements android.view.View.OnClickListener {
        private app.items.CandidateProfileViewModel value;
        public CandidateClickHandler setValue(app.items.CandidateProfileViewModel value) {
            this.value = value;
            // Returns null for a null value, so the binding can clear the listener instead of
            // installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onResumeClick(arg0); 
        }
    }
}
