/*
 * Routes callbacks from the quote, supplier, candidate, resume and rejection screens to the next
 * screen. Each callback does one of three things: starts an Activity with intent extras, puts a
 * fragment into android.R.id.content through FragmentNavigator, or hands a resume to the hosting
 * ManagerBaseActivity. Most screens replace the current one with a back-stack entry, so Back
 * returns to the caller. The web view and attachment viewer are added on top instead, and the
 * rejection screens pop the current entry before replacing it. onReasonSubmitted decides whether
 * to update or create a rejection screen by looking at what currently fills android.R.id.content.
 */
package ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.candidate.CandidateSelectionListener;
import app.config2.AppConfig;
import app.labels.LocalizedLabels;
import app.manager.settings.ManagerSettingsHandler;
import app.util.CallUtils;

import com.obrano.wand.common.ui.AttachmentViewerFragment;
import com.obrano.wand.common.ui.CommonWebviewFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.supplier.ui.SupplierDetailFragment;
import com.obrano.wand.manager.common.supplier.ui.SupplierReviewFragment;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateListingFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateProfileActivity;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateRequestDetailPagerFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateResumeListFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.RejectionSubmitFragment;
import com.obrano.wand.manager.belvalia.common.RejectReasonsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuoteAssignConfirmFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuoteDetailsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuoteOtherDetailsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuoteSignaturesFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesAttachmentsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesByRequestFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesDetailActivity;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesPositionsListingFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesProposedScopeOfWorkFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesRejectionSubmitFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesByRequestQuoteCell;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesListingQuoteCell;
import com.obrano.wand.manager.posting.ui.PostingDetailPagerFragment;

import java.io.File;
import java.util.List;

/**
 * Util class to handle fragment navigation and transitions
 *
 */
public class NavigationHandler extends ManagerSettingsHandler implements QuotesAttachmentsFragment.AttachmentListener, QuotesByRequestFragment.QuoteSelectionListener,
        QuotesListingQuoteCell.QuoteClickListener, QuoteDetailsFragment.QuoteDetailsFragmentListener,
        QuotesRejectionSubmitFragment.RejectionReasonListener, QuotesByRequestQuoteCell.QuoteCellListener,
        RejectReasonsFragment.RejectReasonsListener,RejectReasonsFragment.FreeTextListener,
        SupplierDetailFragment.SupplierDetailFragmentListener, CandidateResumeListFragment.OnResumeClickListener,
        CandidateListingFragment.CandidateActionListener, CandidateSelectionListener {

    /**
     * This context starts activities and is also cast to ManagerBaseActivity in the resume
     * callbacks, so it must be that activity when those fire.
     */
    private final Context context;
    private final FragmentManager fragmentManager;

    public NavigationHandler(Context context, FragmentManager fragmentManager) {
        // The superclass gets the same context and manager, plus the application object taken from
        // that context.
        super(context, fragmentManager, (Application) context.getApplicationContext());
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void showPortfolioDetails(String url, String title) {
        // Added rather than replaced, so the current screen stays underneath the web view.
        FragmentNavigator.addFragmentWithTransition(fragmentManager, android.R.id.content, CommonWebviewFragment.newInstance(url, title, 0));
    }

    @Override
    public void downloadPortfolio(String url, String name, String type, String category) {
        FragmentNavigator.addFragmentWithTransition(fragmentManager, android.R.id.content, AttachmentViewerFragment.newInstance(3, url, name, type, category));
    }

    @Override
    public void onQuoteSelected(long requestId, long quoteId) {
        Intent intent = new Intent(context, QuotesDetailActivity.class);
        intent.putExtra("requestId", requestId);
        intent.putExtra("quoteId", quoteId);
        intent.putExtra("page", 2);
        context.startActivity(intent);
    }

    @Override
    public void onProposedSowTapped(String sow) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, new QuotesProposedScopeOfWorkFragment(sow));
    }

    @Override
    public void onEmailTapped(String email) {
        // Wraps the single address in an array for the compose call.
        CallUtils.composeEmail(context, new String[] {email});
    }

    @Override
    public void openSupplierReviews(long supplier, long quoteId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, SupplierReviewFragment.newInstance(supplier, quoteId));
    }

    @Override
    public void onProjectDetails(long quoteId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, PostingDetailPagerFragment.newInstance(1, quoteId, 5, 0));
    }

    @Override
    public void onClicked() {
        // Unlike onQuoteSelected, this passes no request or quote id; only page and from are set.
        Intent intent = new Intent(context, QuotesDetailActivity.class);
        intent.putExtra("page", 3);
        intent.putExtra("from", 3);
        context.startActivity(intent);
    }

    @Override
    public void onAttachmentSelected(String attachmentName, String attachmentLink, String category, long quoteId) {
        // A null or empty name shows the attachment-not-found message instead of opening the
        // viewer.
        if(!TextUtils.isEmpty(attachmentName)){
            // The flag is set only for the exact name "SOW.pdf", which onSowFileOpened always
            // passes.
            boolean onPrem = ("SOW.pdf".equals(attachmentName));
            // The link is made absolute with resolveUrl, and the quote id is passed as text.
            AttachmentViewerFragment frag = AttachmentViewerFragment.newInstanceWithAuth(3,
                    resolveUrl(attachmentLink), attachmentName, category, String.valueOf(quoteId), onPrem);
            // Added with a back-stack entry, so Back closes the viewer and leaves the list below
            // intact.
            FragmentNavigator.addFragmentWithBackStack(fragmentManager, android.R.id.content, frag);
        }else{
            UiUtils.showMessageWithOk(context, LocalizedLabels.instance.getAttachmentNotFoundMessage(context), null);
        }

    }

    @Override
    public void onSignatureRequested(long quoteId, String supplierName, float total) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, QuoteSignaturesFragment.newInstance(quoteId,supplierName, total));
    }

    @Override
    public void onSupplierClick(long supplierId, long quoteId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, SupplierDetailFragment.newInstance(supplierId, quoteId));
    }

    @Override
    public void onPositionTapped(long supplierId, long quoteId, String name) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, QuotesPositionsListingFragment.newInstance(supplierId, quoteId, name));
    }

    @Override
    public void onAssignRequested(Fragment fragment, String requestName, long requestId, String name, float total) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, QuoteAssignConfirmFragment.newInstance(fragment, requestName, requestId, name, total));
    }

    @Override
    public void onRejectRequested(Fragment fragment, String requestName, long requestId, String name, float total) {
        QuotesRejectionSubmitFragment frag = QuotesRejectionSubmitFragment.newInstance(fragment, name, total, requestName, requestId);
        // Starts with no free text and reason key -1, so the rejection screen opens with no reason
        // chosen.
        frag.setRejectionContext(null, -1);
        // Pops the current entry before replacing it, so the rejection screen takes the requesting
        // screen's place instead of stacking on it.
        FragmentNavigator.popAndReplaceWithBackStack(fragmentManager, android.R.id.content, frag);
    }

    @Override
    public void onAssignConfirmed(long requestId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, QuoteOtherDetailsFragment.newInstance(requestId));
    }

    @Override
    public void onAttachmentsClick() {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, QuotesAttachmentsFragment.newInstanceFrom(4));
    }

    @Override
    public void onAttachmentsViewRequested() {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, QuotesAttachmentsFragment.newInstanceFrom(1));
    }

    @Override
    public void onSowFileOpened(String link, long quoteId) {
        // Routes through onAttachmentSelected with the one fixed name that sets the on-prem flag
        // there.
        onAttachmentSelected("SOW.pdf", link, "BelvaLia_Quotes", quoteId);
    }

    @Override
    public void onCandidateClick(CandidateItem item) {
        Intent intent = new Intent(context, CandidateProfileActivity.class);
        // The candidate travels under the same key that onFreeTextRequired uses in its argument
        // bundle.
        intent.putExtra("com.obrano.wand.CANDIDATE", item);
        context.startActivity(intent);
    }

    @Override
    public void onResumeClicked(CandidateItem.Resume resume, long managerId) {
        ManagerBaseActivity activity = (ManagerBaseActivity) context;
        // Throws ClassCastException when the context is not a ManagerBaseActivity.
        activity.showResume(resume.fileUrl, managerId, resume.fileName);
    }

    private String resolveUrl(String path) {
        // Joins base_url and the path, adding a separator only when the path lacks one. Both
        // "docs/a.pdf" and "/docs/a.pdf" become base_url followed by "/docs/a.pdf", and a null
        // path throws.
        String folder = File.separator;
        return (path.startsWith(folder) ? AppConfig.getInstance(context).getValue("base_url")+path :AppConfig.getInstance(context).getValue("base_url")+File.separator+ path);
    }

    @Override
    public void onCandidateSelected(CandidateItem candidateItem) {
        List<CandidateItem.Resume> resumes = candidateItem.resumeList;
        // A null or empty list does nothing. More than one resume opens the list screen, and
        // exactly one is shown directly, passing the candidate id as the second argument.
        if (resumes != null && !resumes.isEmpty()) {
            if (candidateItem.resumeList.size() > 1) {
                FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, CandidateResumeListFragment.newInstance(candidateItem));
            } else {
                ManagerBaseActivity activity = (ManagerBaseActivity) context;
                activity.showResume(candidateItem.resumeList.get(0).fileUrl, candidateItem.id, candidateItem.resumeList.get(0).fileName);
            }
        }
    }

    @Override
    public void onFreeTextRequired(CandidateItem candidateItem) {
        // Passing the candidate as a Parcelable argument lets the fragment rebuild it after
        // recreation.
        Fragment fragment = new RejectionSubmitFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obrano.wand.CANDIDATE", candidateItem);
        fragment.setArguments(bundle);
        // Replaces the current screen rather than stacking on it, the same move as
        // onRejectRequested.
        FragmentNavigator.popAndReplaceWithBackStack(fragmentManager, android.R.id.content, fragment);
    }

    @Override
    public void onCandidateDetailsRequested(int requestType, int position, CandidateItem item) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, CandidateRequestDetailPagerFragment.newInstance(requestType, 3));
    }

    @Override
    public void onSupplierDetailsRequested(long supplierId, long quoteId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, SupplierDetailFragment.newInstance(supplierId, quoteId));
    }

    @Override
    public void onReasonSubmitted(String rejFreeText, int reasonKey, Fragment fragment, String requestName, String name, float total, long requestId, boolean isEdit) {
        // For a new reason, the pushed reasons screen is popped synchronously so the lookup below
        // sees the screen underneath. An asynchronous pop would let the lookup find the reasons
        // screen, and when editing the pop is skipped.
        if(!isEdit){
            fragmentManager.popBackStackImmediate();
        }
        Fragment frag = fragmentManager.findFragmentById(android.R.id.content);
        // An already-showing rejection screen is updated in place. Its reason is set, it is told
        // of the submission with empty quote details, and it is committed again without a
        // back-stack entry.
        if (frag instanceof QuotesRejectionSubmitFragment) {
            QuotesRejectionSubmitFragment rejectionFragment = (QuotesRejectionSubmitFragment) frag;
            rejectionFragment.setRejectionContext(rejFreeText, reasonKey);
            rejectionFragment.onReasonSubmitted(rejFreeText, reasonKey, null, null, null, 0, 0, false);
            fragmentManager.beginTransaction().replace(android.R.id.content, rejectionFragment).commit();
        } else {
            // Otherwise a new rejection screen is built with the submitted reason and swapped in
            // with pop-and-replace.
            QuotesRejectionSubmitFragment rejectionFragment = QuotesRejectionSubmitFragment.newInstance(fragment, requestName, total, name, requestId);
            rejectionFragment.setRejectionContext(rejFreeText, reasonKey);
            FragmentNavigator.popAndReplaceWithBackStack(fragmentManager, android.R.id.content, rejectionFragment);
        }
    }

    @Override
    public void onRejectReasonRequested(int reasoneKey, String freeText) {
        // Passes the current key and free text, with null and zero for the quote-specific
        // arguments.
        RejectReasonsFragment frag = RejectReasonsFragment.newInstance(null, 0, null, 0, LocalizedLabels.instance.getRejectionReasons(context), reasoneKey, false, freeText);
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, frag);
    }
}
