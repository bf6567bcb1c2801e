/*
 * Turns manager-view navigation callbacks into screen changes. Fragment screens go into the
 * activity's content view through the held FragmentManager, while expense details and request
 * details start activities from the held Context. Opening an engagement adds a pager fragment.
 * Request approvals and public profiles replace the content and, going by the helper used, go onto
 * the back stack.
 */
package app.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.manager.settings.ManagerSettingsHandler;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.changes.ui.ChangeDetailFragment;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseDetailActivity;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseRollupFragment;
import com.obrano.wand.manager.actionitems.request.ui.CandidateHireApprovalFragment;
import com.obrano.wand.manager.actionitems.request.ui.RequestDetailActivity;
import com.obrano.wand.manager.actionitems.ui.RequestListFragment;
import com.obrano.wand.manager.common.ui.PublicProfileFragment;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceDetailPagerFragment;

import profile.ProfilePageCallBack;

/**
 * Opens detail screens, public profiles and requests for the manager views.
 */
public class WandNavigator extends ManagerSettingsHandler implements RequestListFragment.RequestListFragmentListener,
        ChangeDetailFragment.EngagementNavigator,
        ExpenseRollupFragment.ExpenseRollupListener,
        ProfilePageCallBack {
    private final FragmentManager fragmentManager;
    private final Context context;

    /**
     * The superclass needs getApplicationContext() to return an Application, and openRollupItem
     * casts the context itself to Activity, so an Activity context fits both uses.
     */
    public WandNavigator(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager, (Application) context.getApplicationContext());
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void openEngagement(int managerId, int initialItem, String searchString) {
        // A null searchString maps to id 0; otherwise it must parse as a long, so "42" becomes 42.
        // A non-numeric string throws NumberFormatException before any fragment is shown.
        WorkforceDetailPagerFragment fragment = WorkforceDetailPagerFragment.newInstance(managerId,
                searchString == null ? 0 : Long.parseLong(searchString), initialItem, 0);
        FragmentNavigator.addFragmentWithTransition(fragmentManager, android.R.id.content, fragment);
    }

    @Override
    public void openRequestDetails(Fragment targetFragment, long requestId, String title, String subtitle, int accountId,
                                   String locationName, long startTime, long endTime, String shiftName,
                                   String roleName, String proposedBillRate) {
        CandidateHireApprovalFragment fragment = CandidateHireApprovalFragment.newInstance(requestId, title, subtitle, accountId,
                locationName, startTime, endTime, shiftName, roleName, proposedBillRate);
        // The caller is not made the target fragment: setTargetFragment receives null with request
        // code 123, and the caller reaches the approval fragment through setSourceFragment
        // instead.
        fragment.setTargetFragment(null, 123);
        fragment.setSourceFragment(targetFragment);
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, fragment);
    }

    @Override
    public void openRollupItem(int position, int fromScreen, int billType, boolean isApproved, boolean isEditable, String title) {
        Intent intent = new Intent(context, ExpenseDetailActivity.class);
        // The six extras are keyed by fixed strings, including the plain key "from", so changing a
        // key means the receiving activity must read the new one. The intent is then started for a
        // result with request code 9998 on the context cast to Activity.
        intent.putExtra("com.obrano.wand.manger_view_pager_position", position);
        intent.putExtra("from", fromScreen);
        intent.putExtra("com.obrano.wand.expense_manager_bill_type", billType);
        intent.putExtra("com.obrano.wand.manger.expense.is.editable", isEditable);
        intent.putExtra("com.obrano.wand.manger.expense.title", title);
        intent.putExtra("com.obrano.wand.manger.expense.Approved", isApproved);
        ((Activity) context).startActivityForResult(intent, 9998);
    }

    @Override
    public void showProfile(long talentId, int filterCompanyId, int viewType) {
        // A talentId of 0 counts as no profile, and nothing opens.
        if (talentId == 0) {
            return;
        }
        // Only filterCompanyId 2 sets the boolean flag: 2 gives true, while 0, 1 or any other
        // value gives false.
        PublicProfileFragment fragment = PublicProfileFragment.newInstance(talentId, filterCompanyId == 2);
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, fragment);
    }

    @Override
    public void onRequestSelected(long id) {
        // Unlike openRollupItem, this starts RequestDetailActivity without asking for a result,
        // passing the id under the "request_id" extra.
        Intent intent = new Intent(context, RequestDetailActivity.class);
        intent.putExtra("request_id", id);
        context.startActivity(intent);
    }
}
