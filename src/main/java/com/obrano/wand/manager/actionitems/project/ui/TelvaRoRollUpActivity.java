/*
 * Hosts the rollup pager fragment in the full-screen content view and relays results back to it.
 * onCreate reads the ITEM_ID and from extras and installs the pager fragment; onActivityResult
 * sends request 9998 to handleBillingResult, which either finishes with result 1001 or asks the
 * pager to reload its current expense page. Attachment clicks from time card pages push an
 * attachments fragment on the back stack.
 */
package com.obrano.wand.manager.actionitems.project.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject;
import com.obrano.wand.manager.actionitems.time.ui.TimeCardRollupProjectFragment;
import com.obrano.wand.manager.actionitems.ui.ActionItemDetailBaseActivity;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesAttachmentsFragment;

public class TelvaRoRollUpActivity extends ActionItemDetailBaseActivity implements TimeCardRollupProjectFragment.OnAttachmentClickListener {


    private void handleBillingResult(int resultCode, Intent data) {
        // If the flag indicating to quit the activity is true:
        if (data != null && data.getBooleanExtra("quit_activity", false)) {
            // Result 1001 is passed on to this activity's caller before finishing.
            setResult(1001);
            finish();
        }else{
            // With no quit request, result 1001 reloads the current expense page, provided the
            // pager fragment is what fills the content view.
            if(resultCode == 1001){
                Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
                if(fragment instanceof  TelvaRoRollUpPagerFragment){
                    ((TelvaRoRollUpPagerFragment)fragment).reloadExpenseFragment();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9998) {
            handleBillingResult(resultCode, data);
        }
    }

    @Override
    /**
     * @param savedInstanceState - data previously saved.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras default to 0 when absent.
        long entityID = intent.getLongExtra("ITEM_ID", 0);
        int from = intent.getIntExtra("from",0);
        // Only on first creation; after recreation the fragment manager restores the pager
        // fragment itself.
        if (savedInstanceState == null) FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content, TelvaRoRollUpPagerFragment.newInstance(entityID,from));
    }

    @Override
    public void onAttachmentClick(TimeCardRollupDetailedProject  project) {

        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, QuotesAttachmentsFragment.newInstanceWithName(8, project.data.supplierName, project.data.id));
    }
}
