/*
 * Turns posting-screen events into navigation: each method builds a destination fragment through
 * its factory and hands it to FragmentNavigator.replaceFragmentWithBackStack for
 * android.R.id.content. The class acts as the listener for posting details, approval selection and
 * supplier lists, all through the FragmentManager given to the constructor. Two paths, showing
 * candidates and selecting a supplier, first write a request or supplier ID into the
 * CandidateSession singleton, so that session state is already set before the new fragment is
 * created.
 */
package ui.navigation;

import androidx.fragment.app.FragmentManager;

import app.candidate.requests.CandidateSession;
import app.manager.settings.ManagerSettingsHandler;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.supplier.ui.SupplierDetailFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.CandidateRequestDetailPagerFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuoteDetailsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesAttachmentsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesByRequestViewPagerFragment;
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse;
import com.obrano.wand.manager.posting.ui.PostingApprovalDetailFragment;
import com.obrano.wand.manager.posting.ui.PostingApprovalListFragment;
import com.obrano.wand.manager.posting.ui.PostingCustomFieldsListFragment;
import com.obrano.wand.manager.posting.ui.PostingDetailFragment;
import com.obrano.wand.manager.posting.ui.PostingSupplierListFragment;
import com.obrano.wand.manager.workforce_temp.ui.JobDetailsFragment;

public class PostingNavigator extends ManagerSettingsHandler implements PostingDetailFragment.PostingDetailListener,
        PostingApprovalListFragment.ApprovalSelectListener,
        PostingSupplierListFragment.SupplierCallbacks {

    /**
     * Held for the navigator's lifetime; every method swaps content through this same manager.
     */
    private final FragmentManager fragmentManager2;
    public PostingNavigator(FragmentManager fm){
        this.fragmentManager2 = fm;
    }

    @Override
    public void showCandidates(long requestId) {
        // Stored in the CandidateSession singleton before navigating, so the session already holds
        // this request when the pager fragment is built.
        CandidateSession.getInstance().setRequestId(requestId);
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,
                CandidateRequestDetailPagerFragment.newPostingInstance(0,
                        1,  requestId, true));    }

    @Override
    public void showAttachments(long requestId, String title) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,
                QuotesAttachmentsFragment.newInstanceWithName(7,
                        title, requestId));
    }

    @Override
    public void showJobDetail(long jobPostingId) {
        // showJobDetail and showProjectDescription both open JobDetailsFragment with a 0 second
        // argument; they differ only in the last argument, false here and true for the project
        // description.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,
                JobDetailsFragment.newInstance(jobPostingId, 0, false));
    }

    @Override
    public void onApprovalSelected(int approvalType,String date, long requestId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,
                PostingApprovalDetailFragment.newInstance(approvalType,date, requestId));
    }

    @Override
    public void showCustomFields(long requestId, String title) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,
                PostingCustomFieldsListFragment.newInstance(0, requestId, title));
    }

    @Override
    public void onSupplierSelected(long requestId, PostingSupplierListResponse.SupplierItem item) {
        // Only the supplier ID from the item goes into the session; the full item is still passed
        // to the fragment factory.
        CandidateSession.getInstance().setSupplierId(item.supplierId);
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,
                CandidateRequestDetailPagerFragment.newSupplierInstance( 0, 2, requestId,item));
    }

    @Override
    public void showQuotes(long requestId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,QuotesByRequestViewPagerFragment.newInstanceByRequestId(requestId));
    }

    @Override
    public void showProjectDescription(long requestId) {
        // Same destination as showJobDetail, but with the final flag set to true.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,JobDetailsFragment.newInstance(requestId, 0, true));
    }

    @Override
    public void showApprovals(long id, String code, int approvalType, int status) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,
                PostingApprovalListFragment.newInstance(0,id,code,approvalType,status));
    }


    @Override
    public void onSupplierQuoteSelected(long quoteId, long supplierId) {
        // Selecting a supplier's quote opens the supplier detail screen keyed by both the quote
        // and supplier IDs.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,SupplierDetailFragment.newInstance(quoteId,supplierId));
    }

    @Override
    public void onQuoteRejected(long postingId, long quoteId) {
        // A rejected quote opens the details screen for that quote within its posting.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,QuoteDetailsFragment.newInstance(postingId,quoteId));
    }

    @Override
    public void showSuppliers(long postingId, String quoteStatus,int quoteType) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager2, android.R.id.content,PostingSupplierListFragment.newInstance(postingId,quoteStatus,quoteType));
    }
}
