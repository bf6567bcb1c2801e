/*
 * Hosts the daily time-card slider. It copies the launching intent's extras into the arguments of
 * a new pager fragment under the same keys, using 0, 0L or false for any extra that is missing. On
 * first creation it puts the pager in the content frame. Its click handler only handles the
 * header's left button, which goes back.
 */
package com.obrano.wand.manager.actionitems.time.ui.daily;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;

public class TimeCardDailyDetailsActivity extends ManagerBaseActivity implements View.OnClickListener {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgr_action_item_time_daily_activity);

        TimeCardDailyDetailsSliderPagerFragment pager = new TimeCardDailyDetailsSliderPagerFragment();
        Intent intent = getIntent();
        int cardSubIndex = intent.getIntExtra("CARD_SUB_INDEX", 0);
        long cardActionId = intent.getLongExtra("CARD_ID", 0L);
        boolean isTelvaRo = intent.getBooleanExtra("CARD_IS_PROJECT_BILLING", false);
        boolean isFromWorkforce = intent.getBooleanExtra("IS_FROM_WORKFORCE", false);
        boolean isReadOnly = intent.getBooleanExtra("IS_READ_ONLY", false);
        boolean isFrom = intent.getBooleanExtra("FROM", false);
        boolean isApproved = intent.getBooleanExtra("IS_APPROVED", false);
        boolean blockMultipleTimeCards = intent.getBooleanExtra("BLOCK_MULTIPLE_TIME_CARDS", false);

		Bundle args = new Bundle();
        args.putLong("CARD_ID", cardActionId);
        args.putInt("CARD_SUB_INDEX", cardSubIndex);
        args.putBoolean("CARD_IS_PROJECT_BILLING", isTelvaRo);
        args.putBoolean("IS_FROM_WORKFORCE", isFromWorkforce);
        args.putBoolean("IS_READ_ONLY", isReadOnly);
        args.putBoolean("FROM", isFrom);
        args.putBoolean("IS_APPROVED", isApproved);
        args.putBoolean("BLOCK_MULTIPLE_TIME_CARDS", blockMultipleTimeCards);
        // A pager is built on every creation, but it is committed only below, when there is no
        // saved state.
        pager.setArguments(args);

        // On first creation the pager replaces whatever fills the content frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pager).commit();
        }
    }

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// Only the header's left button is handled; clicks from other views do nothing.
		if (viewId == R.id.ibtn_header_left) {
			onBackPressed();
		}
	}

}
