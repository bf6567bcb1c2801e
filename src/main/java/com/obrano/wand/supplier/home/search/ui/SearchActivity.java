/*
 * Shows the search layout and, on a fresh start, asks the app navigator to open the full search
 * fragment.
 */
package com.obrano.wand.supplier.home.search.ui;

import android.os.Bundle;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

import viewmodel.SearchMode;

public final class SearchActivity extends Hilt_SearchActivity {
    /**
     * Returns silently when no navigator is set. The full search opens, tied to no request.
     */
    private final void setupActionBar() {
        AppNavigator appNavigator = getAppNavigator();
        if (appNavigator == null) {
            return;
        }
        appNavigator.showSearchFragment(SearchMode.INSTANCE.FULL(), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Skipped when restoring from saved state, so the navigator is not asked to open the
        // search a second time.
        if (savedInstanceState == null) setupActionBar();
    }
}
