/*
 * Hosts the change-order detail pager. It reads the selected item id and a flag from the launching
 * intent, then shows a ChangesDetailPagerFragment in the activity's content container.
 */
package com.obrano.wand.manager.actionitems.changes.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.actionitems.ui.ActionItemDetailBaseActivity;

public class ChangeDetailActivity extends ActionItemDetailBaseActivity {
	private int selectedItemId = 0;
	private boolean nonDelegateSelected;

	/**
	 * When the intent or either extra is missing, the fields keep their defaults of 0 and false,
	 * so the pager opens at item 0.
	 */
	private void readIntentExtras(Intent intent) {
		if (intent != null) {
			nonDelegateSelected = intent.getBooleanExtra("com.obrano.wand.changes.nondelegate.selected_index", false);
			selectedItemId = intent.getIntExtra("com.obrano.wand.changes.selected_item_id", 0);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras(getIntent());
		// Runs on first creation only; a recreated activity keeps its restored pager. The extras
		// must be read first.
		if (savedInstanceState == null) showDetailFragment();
	}

	private void showDetailFragment() {
		ChangesDetailPagerFragment fragment =
				ChangesDetailPagerFragment.newInstanceForIndex(selectedItemId, nonDelegateSelected);
		FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);
	}
}
