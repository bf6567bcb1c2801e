/*
 * Binds a submitted candidate record and a review view model into a candidate summary card. The
 * candidate supplies six strings that become the text of six text views and, on newer platforms,
 * the content description of five of them. The review view model is observed as local field 0. It
 * is only consulted when the avatar or header is tapped, and it routes the tap to showing the
 * profile or opening the detail. Setters and change notifications set dirty bits and request a
 * rebind. executeBindings consumes the bits, rewrites the texts when the candidate changed, and
 * attaches the two click forwarders only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callbacks.ClickForwarder;
import app.items.SubmittedCandidateViewModel;

import com.obrano.wand.R;
import com.obrano.wand.supplier.interviews.candidate.model.SubmittedCandidateResponse;

public class SubmittedCandidateBinding extends CandidateDetailBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Views without bound values are found by id and placed in slots 9 to 24. Slots 1 to 8
        // hold the tagged views and slot 0 the root, which fills the 25-slot array.
        VIEW_IDS.put(R.id.client_logo_layout, 9);
        VIEW_IDS.put(R.id.candidate_image, 10);
        VIEW_IDS.put(R.id.view, 11);
        VIEW_IDS.put(R.id.status_layout, 12);
        VIEW_IDS.put(R.id.status_title, 13);
        VIEW_IDS.put(R.id.withdraw, 14);
        VIEW_IDS.put(R.id.view_status, 15);
        VIEW_IDS.put(R.id.reason_layout, 16);
        VIEW_IDS.put(R.id.int_status_title, 17);
        VIEW_IDS.put(R.id.rejected_title, 18);
        VIEW_IDS.put(R.id.view_reason, 19);
        VIEW_IDS.put(R.id.rate_layout, 20);
        VIEW_IDS.put(R.id.bill_rate, 21);
        VIEW_IDS.put(R.id.est_budget_title, 22);
        VIEW_IDS.put(R.id.bill_amt, 23);
        VIEW_IDS.put(R.id.rate_type, 24);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final View.OnClickListener firstClickListener;

    @Nullable
    private final View.OnClickListener secondClickListener;
    /**
     * Bit 0x1 marks the review model, 0x2 the candidate and 0x4 a full rebind. -1 keeps every bit
     * set until invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    public SubmittedCandidateBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree once, filling the 25 slots from binding tags and
        // VIEW_IDS.
        this(component, view, mapBindings(component, view, 25, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private SubmittedCandidateBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 reserves observed local field 0 for the review model; the other arguments hand the
        // mapped views from their slots to the superclass.
        super(component, view, 1
                , (TextView) bindings[7]
                , (RelativeLayout) bindings[23]
                , (TextView) bindings[21]
                , (ImageView) bindings[10]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[22]
                , (TextView) bindings[17]
                , (RelativeLayout) bindings[20]
                , (TextView) bindings[24]
                , (RelativeLayout) bindings[16]
                , (TextView) bindings[5]
                , (TextView) bindings[18]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (View) bindings[11]
                , (TextView) bindings[4]
                , (View) bindings[19]
                , (View) bindings[15]
                , (TextView) bindings[14]
        );
        // Clears the tags that mapBindings used to find the bound views.
        this.emailText.setTag(null);
        this.locationText.setTag(null);
        this.statusText.setTag(null);
        this.rateText.setTag(null);
        this.resumeText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText.setTag(null);
        this.avatar.setTag(null);
        this.sourceText.setTag(null);
        setRootTag(view);
        // listeners
        firstClickListener = new ClickForwarder(this, 1);
        // Source id 1 (avatar) and source id 2 (header text) let onClick2 tell the two taps apart.
        secondClickListener = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((SubmittedCandidateViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the review model dirty; other ids return false.
     */
    private boolean onViewModelChanged(SubmittedCandidateViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setReviewStatus(@Nullable SubmittedCandidateViewModel ReviewStatus) {
        // Registering again moves the change listener from the previous review model to this one,
        // or drops it when the new model is null.
        updateRegistration(0, ReviewStatus);
        this.mReviewStatus = ReviewStatus;
        synchronized (this) {
            // This bit requests a rebind, but executeBindings never reads it; taps read
            // mReviewStatus at the moment they happen.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public void setCandidate(@Nullable SubmittedCandidateResponse.Candidate Candidate) {
        this.mCandidate = Candidate;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared under the lock, so a setter called during binding lands in
        // the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String candidateClientFullName = null;
        java.lang.String candidateCurrency = null;
        java.lang.String candidateEstimatedBudgetWithCurrency = null;
        java.lang.String candidateStatusReason = null;
        java.lang.String candidateDisplayStatus = null;
        java.lang.String candidateBillRateWithRateType = null;
        SubmittedCandidateResponse.Candidate candidate = this.mCandidate;

        // 0x6 fires for a new candidate or a full rebind. A null candidate leaves all six strings
        // null, which clears every text view below.
        if ((dirtyFlags & 0x6L) != 0) {

                if (mCandidate != null) {
                    // read candidate.clientFullName
                    candidateClientFullName = mCandidate.getClientFullName();
                    // read candidate.currency
                    candidateCurrency = mCandidate.getCurrency();
                    // read candidate.estimatedBudgetWithCurrency
                    candidateEstimatedBudgetWithCurrency = mCandidate.getEstimatedBudgetWithCurrency();
                    // read candidate.statusReason
                    candidateStatusReason = mCandidate.getStatusReason();
                    // read candidate.displayStatus
                    candidateDisplayStatus = mCandidate.getDisplayStatus();
                    // read candidate.billRateWithRateType
                    candidateBillRateWithRateType = mCandidate.getBillRateWithRateType();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Each string goes to the view named on its line, for example clientFullName to
                // emailText and displayStatus to resumeText. Changing these pairs also means
                // changing the matching content descriptions below.
                TextViewBindingAdapter.setText(this.emailText, candidateClientFullName);
                TextViewBindingAdapter.setText(this.locationText, candidateCurrency);
                TextViewBindingAdapter.setText(this.statusText, candidateEstimatedBudgetWithCurrency);
                TextViewBindingAdapter.setText(this.rateText, candidateStatusReason);
                TextViewBindingAdapter.setText(this.resumeText, candidateDisplayStatus);
                TextViewBindingAdapter.setText(this.sourceText, candidateBillRateWithRateType);
            // Content descriptions are set only when the platform level is at least 4. Each one
            // mirrors its view's text; locationText gets none.
            if(getBuildSdkInt() >= 4) {
                    this.emailText.setContentDescription(candidateClientFullName);
                    this.statusText.setContentDescription(candidateEstimatedBudgetWithCurrency);
                    this.rateText.setContentDescription(candidateStatusReason);
                    this.resumeText.setContentDescription(candidateDisplayStatus);
                    this.sourceText.setContentDescription(candidateBillRateWithRateType);
            }
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
                this.avatar.setOnClickListener(firstClickListener);
                this.headerText.setOnClickListener(secondClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick2(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // reviewStatus != null
        boolean reviewStatusJavaLangObjectNull = false;
        // reviewStatus
        SubmittedCandidateViewModel reviewStatus = this.mReviewStatus;



        // Source 1 is the avatar and source 2 the header text. Any other id does nothing, and so
        // does a tap while no review model is set.
        switch(sourceId) {
            case 1: {
                reviewStatusJavaLangObjectNull = (mReviewStatus) != (null);
                if (reviewStatusJavaLangObjectNull) {


                    mReviewStatus.showCandidateProfile();
                }
                break;
            }
            case 2: {
                reviewStatusJavaLangObjectNull = (mReviewStatus) != (null);
                if (reviewStatusJavaLangObjectNull) {


                    mReviewStatus.openCandidateDetail();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 73 and 29 select the review model and the candidate; any other id returns false.
        if (73 == variableId) {
            setReviewStatus((SubmittedCandidateViewModel) variable);
        }
        else if (29 == variableId) {
            setCandidate((SubmittedCandidateResponse.Candidate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
