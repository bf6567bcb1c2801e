/*
 * Hosts a time card rollup slide pager in the activity's content area and passes it the rollup id,
 * the "from" action type and the card type from the launching intent. When a screen started with
 * request code 1234 returns an intent that sets quit_activity, the activity finishes with result
 * 1001 so its own caller can react.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

public class RollupPagerActivity extends ManagerBaseActivity {

    /**
     * Only the quit flag in the returned data matters here, and resultCode is ignored; a null
     * intent or a false flag leaves the activity open.
     */
    private void handleResult(int resultCode, Intent data) {
        if (data != null) {
            boolean shouldQuitActivity = data.getBooleanExtra("quit_activity", false);
            if(shouldQuitActivity){
                setResult(1001);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            handleResult(resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing id or action type defaults to 0, and a missing card type becomes the empty
        // string, so the fragment never receives a null type.
        long supplierId = intent.getLongExtra("com.obrano.wand.manger_rollup_id", 0);
        int actionType = intent.getIntExtra("from", 0);
        String type = intent.getStringExtra("com.obrano.wand.manger_rollup_time_card_type") != null ? intent.getStringExtra("com.obrano.wand.manger_rollup_time_card_type") : "";
        Bundle args = new Bundle();
        args.putLong("com.obrano.wand.manger_rollup_id", supplierId);
        args.putInt("from", actionType);
        args.putString("com.obrano.wand.manger_rollup_time_card_type", type);
        Fragment slidePager = new TimeCardRollupSlidePagerFragment();
        slidePager.setArguments(args);
        // The pager is added only on first creation; after recreation the fragment manager
        // restores the existing one, and replacing it would discard that restored state.
        if (savedInstanceState == null) FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, slidePager);
    }
}
