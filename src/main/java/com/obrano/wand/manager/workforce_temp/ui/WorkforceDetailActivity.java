/*
 * Detail screen that, on first creation, fills its content area with a
 * WorkforceDetailPagerFragment built from the intent's request id, request type and sort option.
 * For results of request code 9998 it either finishes with result 1001 or reloads the current
 * expense roll-up of a WorkforceBillingPagerFragment. Attachment clicks from project time cards
 * open an attachments list on the back stack.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardRollupProjectFragment;
import com.obrano.wand.manager.actionitems.ui.ActionItemDetailBaseActivity;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesAttachmentsFragment;

public class WorkforceDetailActivity
        extends ActionItemDetailBaseActivity
        implements TimeCardRollupProjectFragment.OnAttachmentClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();

        // Skipped when restoring from saved state, since the fragment manager restores the
        // existing fragment then; missing extras default to 0.
        if (args != null && savedInstanceState == null)
        {

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentNavigator.popAllAndReplace(fragmentManager,
                    android.R.id.content,
                    WorkforceDetailPagerFragment.newInstance(2,
                            args.getLong("request_id", 0L),
                            args.getInt("com.obrano.wand.REQUEST_TYPE", 0),
                            args.getInt("com.obrano.wand.SORT_OPTION", 0))
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9998)
        {
            handleResult(resultCode, data);
        }
    }

    private void handleResult(int resultCode, Intent data)
    {
        // A quit flag in the returned data takes precedence over the result code: this activity
        // passes 1001 on to its caller and closes as well.
        if (data != null && data.getBooleanExtra("quit_activity", false))
        {
            setResult(1001);
            finish();
            return;
        }

        if (resultCode == 1001)
        {
            // The reload happens only when the fragment in the content area is a
            // WorkforceBillingPagerFragment.
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof WorkforceBillingPagerFragment)
            {
                ((WorkforceBillingPagerFragment) fragment).reloadCurrentRollup();
            }
        }
    }

    @Override
    public void onAttachmentClick(TimeCardRollupDetailedProject item)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Added to the back stack, so Back returns to the detail pages; the item's supplier name
        // and id choose the attachments shown.
        FragmentNavigator.replaceFragmentWithBackStack(fragmentManager,
                android.R.id.content,
                QuotesAttachmentsFragment.newInstanceWithName(8, item.data.supplierName, item.data.id));
    }
}
