/*
 * Handles navigation requests from the workforce detail and billing listing screens by swapping
 * fragments into the activity's content container. Most methods replace the content with a new
 * fragment and add the change to the back stack, so Back returns to the previous screen.
 * showBilling instead uses a tagged replace, and first clears two shared ActionItemManager lists.
 * The superclass ManagerSettingsHandler gets the same context and fragment manager, plus the
 * Application. contactMsp is the one path that does not change fragments; it sends an email
 * through CallUtils.
 */
package app.paging;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import actionitems.manager.ActionItemManager;
import app.manager.settings.ManagerSettingsHandler;
import app.util.CallUtils;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.supplier.ui.SupplierDetailFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuoteDetailsFragment;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesAttachmentsFragment;
import com.obrano.wand.manager.posting.ui.PostingApprovalListFragment;
import com.obrano.wand.manager.posting.ui.PostingCustomFieldsListFragment;
import com.obrano.wand.manager.workforce.dto.PwEngagement;
import com.obrano.wand.manager.workforce_temp.ui.JobDetailsFragment;
import com.obrano.wand.manager.workforce_temp.ui.ManagerSolvoZaFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceBillingListingFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceBillingPagerFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailPagerFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceSolvoZaPositionsFragment;

public class WorkforceNavigator extends ManagerSettingsHandler implements WorkforceDetailFragment.WorkforceDetailNavigator, WorkforceBillingListingFragment.ItemPager {
    /**
     * The same context that is passed to the superclass; only contactMsp uses it here.
     */
    private final Context context3;
    /**
     * Every navigation method replaces fragments in android.R.id.content through this manager.
     */
    private final FragmentManager fragmentManager3;

    public WorkforceNavigator(Context context, FragmentManager fragmentManager) {
        // The cast throws ClassCastException if the application context is not an Application.
        super(context, fragmentManager, (Application) context.getApplicationContext());
        // Here the context is used only to send the contact email. All other navigation goes
        // through the fragment manager.
        this.context3 = context;
        this.fragmentManager3 = fragmentManager;
    }

    @Override
    public void openItem(int selectedPosition, int approvalFilter) {
        // Passes the position and the filter unchanged to the pager fragment.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, WorkforceBillingPagerFragment.newInstance(selectedPosition, approvalFilter));
    }

    @Override
    public void showSolvoZa(long projectId, String projectName) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, WorkforceSolvoZaPositionsFragment.Companion.newInstance(projectId, projectName));

    }

    @Override
    public void showAttachments(String orgUnitName, long orgUnitId) {

        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, QuotesAttachmentsFragment.newInstanceWithName(5, orgUnitName, orgUnitId));
    }

    @Override
    public void showApprovals(long projectId, String projectName, int postingId, int itemCount) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3, android.R.id.content,
                PostingApprovalListFragment.newInstance(1, projectId, projectName, postingId, itemCount));
    }

    @Override
    public void showCustomFields(long postingID, String jobTitle) {
        // postingID and jobTitle are passed on after a fixed leading 1, as in showApprovals.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content,
                PostingCustomFieldsListFragment.newInstance(1, postingID, jobTitle));
    }

    @Override
    public void showJobDetails(long postingId, boolean isBelvaLiaMode) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, JobDetailsFragment.newInstance(postingId, 1, isBelvaLiaMode));
    }



    @Override
    public void showBilling(int billingId, String billingStatus, long organizationId) {
        // Both lists are cleared in place before the listing opens; a list that is null is
        // skipped.
        if (ActionItemManager.getInstance().timeCardSourceItems != null)
            ActionItemManager.getInstance().timeCardSourceItems.clear();
        if (ActionItemManager.getInstance().projectCardSourceItems != null)
            ActionItemManager.getInstance().projectCardSourceItems.clear();

        // Uses the class name as the fragment tag, through a different helper from the back-stack
        // one used elsewhere.
        FragmentNavigator.replaceFragmentWithTag(fragmentManager3,
                android.R.id.content, WorkforceBillingListingFragment.class.getName(),
                WorkforceBillingListingFragment.newInstance(billingId, billingStatus, organizationId));
    }

    @Override
    public void contactMsp(String msp, String recipient) {

        // Wraps msp as the only entry of the address array; recipient is passed on unchanged as
        // the next argument.
        CallUtils.sendEmail(context3, new String[]{msp}, recipient, "", null);


    }

    @Override
    public void showEngagement(PwEngagement engagement) {
        // Only the engagement id is read, so engagement must not be null; the other arguments are
        // fixed. This builds the same fragment as showEngagementSummary.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, WorkforceDetailPagerFragment.newInstance(8, engagement.getEngagementId(), 6, 0));
    }



    @Override
    public void showQuote(long stepId, long orgUnitId, long stakeholderId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, QuoteDetailsFragment.newEngagementInstance(stepId, orgUnitId, stakeholderId, true, 1));
    }


    @Override
    public void showSupplierFinancials(long stepId, long supplierStakeholderId) {
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, SupplierDetailFragment.newInstance(stepId, supplierStakeholderId));

    }

    @Override
    public void showParentEngagement(int engagementId, long parentEngagementId, int startIndex, int orgUnitId) {
        // Unlike showEngagement, every argument comes from the caller.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, WorkforceDetailPagerFragment.newInstance(engagementId, parentEngagementId, startIndex, orgUnitId));
    }

    @Override
    public void showEngagementSummary(PwEngagement engagement) {
        // Builds the same fragment, with the same fixed arguments, as showEngagement.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, WorkforceDetailPagerFragment.newInstance(8, engagement.getEngagementId(), 6, 0));
    }

    @Override
    public void showEngagementFilter(Long engagementId, String classification, Long postingTitle, int stakeholderTypeId, int engagementCount) {
        // The Long parameters are boxed and may be null; they are passed on as they are.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager3,
                android.R.id.content, ManagerSolvoZaFragment.Companion.newInstance(engagementId, classification, postingTitle, stakeholderTypeId, engagementCount));
    }
}
