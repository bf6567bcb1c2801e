/*
 * Binds one project engagement row by filling thirteen views from a ProjectEngagementViewModel
 * with text, counts, a logo URL, a progress value and two click targets. Changes arrive three
 * ways: invalidateAll marks everything, setEngagement marks the model, and each of four observed
 * ObservableFields marks only its own bit through onFieldChange. Every path ORs a bit into
 * mDirtyFlags under the object lock and asks for a rebind. executeBindings then takes and clears
 * the flags in one step and updates only the views whose masks intersect them, using the bits
 * named in the mapping at the end.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

public class EngagementRowBindingImpl extends ProjectEngagementRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only client_logo_layout is found by id, at slot 13; slots 0 to 12 are the tagged views cast
     * in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.client_logo_layout, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.Button mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.google.android.material.progressindicator.LinearProgressIndicator mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private ApproveClickListener mApproveClickAndroidViewViewOnClickListener;
    private WithdrawClickListener mWithdrawClickAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to the full-refresh bit 0x20.
     */
    private long mDirtyFlags = -1L;
    public EngagementRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 covers slots 0 to 13: the thirteen tagged views plus the id-mapped
        // logo container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private EngagementRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed fields, matching local ids 0 to 3 in updateRegistration
        // and onFieldChange. Slot 13 goes to the superclass as the logo container.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[13]
            );
        // Each view is cast from its slot, and its lookup tag is cleared once the view is held in
        // a field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Ties this binding to the root view, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them. Bit 0x20 is in every mask in
     * executeBindings, so the next bind recomputes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Any set bit means executeBindings has work to do; reading under the same lock that guards
     * every write gives an up-to-date value.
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

    /**
     * Only variable id 133 is accepted and passed to setEngagement. Any other id returns false and
     * changes nothing, and a value of the wrong type for 133 throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (133 == variableId) {
            setEngagement((app.feature.toggles.ProjectEngagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model in the superclass field and sets bit 0x10, which every mask includes, then
     * announces property 133 and requests a rebind. The new model's observable fields are
     * registered only during that bind.
     */
    @Override
    public void setEngagement(@Nullable app.feature.toggles.ProjectEngagementViewModel Engagement) {
        this.mEngagement = Engagement;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    /**
     * The local id is the first argument given to updateRegistration: 0 is progress, 1 subtitle, 2
     * title and 3 detail. An unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEngagementProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeEngagementSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEngagementTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEngagementDetail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is acted on. It sets bit 0x1, which only the 0x31 masks test, so only the
     * progress bar is refreshed; any other field id returns false and leaves the flags alone.
     */
    private boolean onChangeEngagementProgress(androidx.databinding.ObservableField<java.lang.Integer> EngagementProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same pattern: bit 0x2 refreshes only mboundView7, and bits 0x4 and 0x8 below do
     * the same for mboundView3 and mboundView5.
     */
    private boolean onChangeEngagementSubtitle(androidx.databinding.ObservableField<java.lang.String> EngagementSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEngagementTitle(androidx.databinding.ObservableField<java.lang.String> EngagementTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEngagementDetail(androidx.databinding.ObservableField<java.lang.String> EngagementDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and clears mDirtyFlags under the lock, then works from the local copy. A change that
     * lands during the bind sets a fresh bit and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String engagementSubtitleGet = null;
        java.lang.String engagementGetTitle = null;
        java.lang.String valueOfEngagementGetPositionKt = null;
        android.view.View.OnClickListener engagementGetIsBillableGetApproveAndroidViewViewOnClickListener = null;
        java.lang.String engagementGetPositionKt = null;
        java.lang.Integer engagementProgressGet = null;
        java.lang.String engagementGetLogoUrl = null;
        java.lang.String engagementTitleGet = null;
        boolean engagementGetIsBillable = false;
        boolean engagementGetIsWorkerKt = false;
        app.feature.toggles.ProjectEngagementViewModel engagement = mEngagement;
        int engagementProgressGetDynamicUtilSafeUnbox1 = 0;
        android.view.View.OnClickListener engagementGetIsBillableGetWithdrawAndroidViewViewOnClickListener = null;
        com.obrano.wand.supplier.engagements.model.Engagement engagementGetKt = null;
        int engagementGetPositionCountKt = 0;
        int engagementGetApprovedMaterialsKt = 0;
        int engagementGetTotalPositionKt = 0;
        java.lang.String valueOfEngagementGetTotalPositionKt = null;
        java.lang.String valueOfEngagementGetApprovedMaterialsKt = null;
        androidx.databinding.ObservableField<java.lang.String> engagementSubtitle = null;
        java.lang.String engagementGetName = null;
        androidx.databinding.ObservableField<java.lang.String> engagementTitle = null;
        androidx.databinding.ObservableField<java.lang.String> engagementDetail = null;
        java.lang.String engagementDetailGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> engagementProgress = null;

        // 0x3f covers bits 0 to 5, that is the four observed fields, the model and the full
        // refresh. When none of them is set nothing is read, and every later block is skipped as
        // well, because each mask is a subset of 0x3f.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Model-level values are recomputed only when the model was replaced or everything was
            // invalidated; a change inside one ObservableField leaves them alone.
            if ((dirtyFlags & 0x30L) != 0) {

                // With a null model every value here keeps its default: the billable flag is
                // false, both listeners stay null and the nested engagement stays null.
                if (engagement != null) {
                    // read engagement.isBillable
                    engagementGetIsBillable = engagement.isBillable();
                    // read engagement::openEngagement
                    engagementGetIsBillableGetApproveAndroidViewViewOnClickListener = (((mApproveClickAndroidViewViewOnClickListener == null) ? (mApproveClickAndroidViewViewOnClickListener = new ApproveClickListener()) : mApproveClickAndroidViewViewOnClickListener).setValue(engagement));
                    // read engagement::openProject
                    engagementGetIsBillableGetWithdrawAndroidViewViewOnClickListener = (((mWithdrawClickAndroidViewViewOnClickListener == null) ? (mWithdrawClickAndroidViewViewOnClickListener = new WithdrawClickListener()) : mWithdrawClickAndroidViewViewOnClickListener).setValue(engagement));
                    // read engagement.engagement
                    engagementGetKt = engagement.getEngagement();
                }
            // Bits 0x100 and 0x200 record in the local copy which side of the billable test was
            // taken, as named in the mapping below.
            if((dirtyFlags & 0x30L) != 0) {
                if(engagementGetIsBillable) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                    // If the nested engagement is null, the name, title and logo URL stay null and
                    // the three counts stay 0. The count views then show "0", and the label uses
                    // the positions string.
                    if (engagementGetKt != null) {
                        // read engagement.engagement.accountName
                        engagementGetName = engagementGetKt.getClientName();
                        // read engagement.engagement.totalPosition
                        engagementGetTotalPositionKt = engagementGetKt.getMileStones();
                        // read engagement.engagement.logoUrl
                        engagementGetLogoUrl = engagementGetKt.getClientLogo();
                        // read engagement.engagement.title
                        engagementGetTitle = engagementGetKt.getProjectName();
                        // read engagement.engagement.isWorker
                        engagementGetIsWorkerKt = engagementGetKt.getHasSolvoZa();
                        // read engagement.engagement.positionCount
                        engagementGetPositionCountKt = engagementGetKt.getPositionsCount();
                        // read engagement.engagement.approvedMaterials
                        engagementGetApprovedMaterialsKt = engagementGetKt.getMaterials();
                    }
                // Bits 0x40 and 0x80 record in the same way which side of the isWorker test
                // applied.
                if((dirtyFlags & 0x30L) != 0) {
                    if(engagementGetIsWorkerKt) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // The counts are ints turned into text, so 12 positions becomes "12". The
                    // label in front of them is resolved through mboundView8's resources: the
                    // workers string when isWorker is true, the positions string otherwise.
                    valueOfEngagementGetTotalPositionKt = java.lang.String.valueOf(engagementGetTotalPositionKt);
                    // read engagement.engagement.isWorker ? @string/workers : @string/positions
                    engagementGetPositionKt = ((engagementGetIsWorkerKt)
                        ? (mboundView8.getResources().getString(R.string.workers))
                        : (mboundView8.getResources().getString(R.string.positions)));
                    valueOfEngagementGetPositionKt = java.lang.String.valueOf(engagementGetPositionCountKt);
                    valueOfEngagementGetApprovedMaterialsKt = java.lang.String.valueOf(engagementGetApprovedMaterialsKt);
            }
            // Bit 0x1 or a model-level bit refetches the progress field and registers it again at
            // local id 0. This moves the listener to the new model's field after a model swap, and
            // a null field drops the earlier listener.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (engagement != null) {
                        // read engagement.progress
                        engagementProgress = engagement.getPercentage();
                    }
                    updateRegistration(0, engagementProgress);


                    // A null field and a null value both end at progress 0, because safeUnbox
                    // turns a null Integer into 0; a value of 65, for example, sets the bar to 65.
                    if (engagementProgress != null) {
                        // read engagement.progress.get()
                        engagementProgressGet = engagementProgress.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(engagement.progress.get())
                    engagementProgressGetDynamicUtilSafeUnbox1 = androidx.databinding.ViewDataBinding.safeUnbox(engagementProgressGet);
            }
            // The subtitle uses the same refetch and re-registration pattern at local id 1; a null
            // field or value clears mboundView7's text.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (engagement != null) {
                        // read engagement.subtitle
                        engagementSubtitle = engagement.getDaysLeftText();
                    }
                    updateRegistration(1, engagementSubtitle);


                    if (engagementSubtitle != null) {
                        // read engagement.subtitle.get()
                        engagementSubtitleGet = engagementSubtitle.get();
                    }
            }
            // The title field is registered at local id 2, and its text goes to mboundView3.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (engagement != null) {
                        // read engagement.title
                        engagementTitle = engagement.getIdText();
                    }
                    updateRegistration(2, engagementTitle);


                    if (engagementTitle != null) {
                        // read engagement.title.get()
                        engagementTitleGet = engagementTitle.get();
                    }
            }
            // The detail field is registered at local id 3, and its text goes to mboundView5.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (engagement != null) {
                        // read engagement.detail
                        engagementDetail = engagement.getDescriptionText();
                    }
                    updateRegistration(3, engagementDetail);


                    if (engagementDetail != null) {
                        // read engagement.detail.get()
                        engagementDetailGet = engagementDetail.get();
                    }
            }
        }
        // All model-level outputs are written together, using the values computed above. With a
        // null model they clear the texts and listeners and hide the button.
        if ((dirtyFlags & 0x30L) != 0) {

            // A click on the whole row calls openEngagement. The button below calls openProject instead.
            this.mboundView0.setOnClickListener(engagementGetIsBillableGetApproveAndroidViewViewOnClickListener);
            app.binding.adapters.BindingAdapters.loadCircleImage(this.mboundView1, engagementGetLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, valueOfEngagementGetApprovedMaterialsKt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, valueOfEngagementGetTotalPositionKt);
            // The button is shown only for billable engagements; otherwise it is set to GONE, so
            // it takes no space in the row.
            this.mboundView12.setVisibility(((engagementGetIsBillable) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.mboundView12.setOnClickListener(engagementGetIsBillableGetWithdrawAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, engagementGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, engagementGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, engagementGetPositionKt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, valueOfEngagementGetPositionKt);
        }
        // Each observed field writes only its own view, so a title change updates mboundView3
        // without touching the rest of the row.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, engagementTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, engagementDetailGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView6.setProgress(engagementProgressGetDynamicUtilSafeUnbox1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, engagementSubtitleGet);
        }
    }
    // Listener Stub Implementations
    public static class WithdrawClickListener implements android.view.View.OnClickListener{
        private app.feature.toggles.ProjectEngagementViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener. Otherwise it stores
         * the model and returns itself, which lets executeBindings reuse one instance across
         * rebinds.
         */
        public WithdrawClickListener setValue(app.feature.toggles.ProjectEngagementViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to openProject on the stored model. In this class the listener
         * is installed only on the button mboundView12.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openProject(arg0); 
        }
    }
    public static class ApproveClickListener implements android.view.View.OnClickListener{
        private app.feature.toggles.ProjectEngagementViewModel value;
        /**
         * Follows the same contract as WithdrawClickListener.setValue. Its onClick forwards to
         * openEngagement and is installed on the row root, mboundView0.
         */
        public ApproveClickListener setValue(app.feature.toggles.ProjectEngagementViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openEngagement(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): engagement.progress
        flag 1 (0x2L): engagement.subtitle
        flag 2 (0x4L): engagement.title
        flag 3 (0x8L): engagement.detail
        flag 4 (0x10L): engagement
        flag 5 (0x20L): null
        flag 6 (0x40L): engagement.engagement.isWorker ? @string/workers : @string/positions
        flag 7 (0x80L): engagement.engagement.isWorker ? @string/workers : @string/positions
        flag 8 (0x100L): engagement.isBillable ? View.VISIBLE : View.GONE
        flag 9 (0x200L): engagement.isBillable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
